package com.lorvotix.app.ui.customview;

/**
 * 标签页信息：TitleIndicator显示的标题。构造时给的id和Fragment类没有人读（页面的Adapter按位置
 * 自己创建Fragment），这里不保存。
 */
public class TabInfo {

    private String name;

    public TabInfo(int id, String name, Class<?> fragmentClass) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
