package com.lorvotix.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Fragment基类，与BaseActivity相同的初始化流程：
 * 根布局由getContentLayout()指定并保存在mRootLayout，随后依次调用initContentView()和initData()。
 *
 * The root layout is built only once per fragment instance. When the pager asks for the view
 * again, the same view is handed back without running the init steps a second time.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 根布局.
     */
    protected View mRootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootLayout == null) {
            mRootLayout = inflater.inflate(getContentLayout(), container, false);
            initContentView();
            initData();
        } else {
            // 已创建过的根布局可能还挂在旧的父View上
            ViewParent parent = mRootLayout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mRootLayout);
            }
        }
        return mRootLayout;
    }

    /**
     * 获取内容布局资源ID.
     *
     * @return 实际内容的布局资源ID.
     */
    protected abstract int getContentLayout();

    /**
     * 初始化并设置内容View.
     */
    protected void initContentView() {

    }

    /**
     * 处理初始化数据的操作.
     */
    protected void initData() {

    }
}
