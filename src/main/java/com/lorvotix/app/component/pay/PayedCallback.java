package com.lorvotix.app.component.pay;

/**
 * 支付结果回调，由发起支付的Activity实现。PayClientAli/PayClientUnion/PayClientWX
 * 在主线程上调用它。
 */
public interface PayedCallback {

    /** 支付成功 */
    public void onSuccess();

    /**
     * 支付失败
     *
     * @param failedMsg 给用户看的失败原因
     */
    public void onFailed(String failedMsg);

    /** 用户取消了支付 */
    public void onCanceled();
}
