package com.lorvotix.app.ui.helper;

/**
 * 加载网络请求提示框接口
 * 
 */

public interface IProgressDialog
{
    /**
     * 开启加载网络请求提示框
     * 
     * @param msgId 提示框中显示的提示语Id
     */
    public void showProgressDialog(int msgId);
    
    /**
     * 关闭加载网络请求提示框
     */
    public void dismissProgressDialog();
}
