package com.lorvotix.app.ui.view;

/**
 * 泛型对象列表ListView及Adapter代理
 */
public interface TNRefreshListAgent<ITEM> extends TNListAgent<ITEM> {

    /**
     * 加载更多监听
     */
    public void onLoadMore();

    /**
     * 下拉刷新监听
     */
    public void onRefresh();

}
