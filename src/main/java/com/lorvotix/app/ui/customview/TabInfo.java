package com.lorvotix.app.ui.customview;

/**
 * 标签页信息：id、标题和该页显示的Fragment类，供TitleIndicator显示标签。
 */
public class TabInfo {

    private int id;

    private String name;

    private Class<?> fragmentClass;

    public TabInfo(int id, String name, Class<?> fragmentClass) {
        this.id = id;
        this.name = name;
        this.fragmentClass = fragmentClass;
    }

    public String getName() {
        return name;
    }
}
