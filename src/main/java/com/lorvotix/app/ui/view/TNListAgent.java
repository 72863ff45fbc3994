package com.lorvotix.app.ui.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * 泛型对象列表ListView及Adapter代理
 */
public interface TNListAgent<ITEM> {

    /**
     * 获取该项的view
     *
     * @param item
     * @param position
     * @param convertView
     * @param parent
     */
    View getView(ITEM item, int position, View convertView, ViewGroup parent);

    /**
     * onItemClick事件
     *
     * @param contentItem
     */
    void onItemClick(ITEM contentItem);
}
