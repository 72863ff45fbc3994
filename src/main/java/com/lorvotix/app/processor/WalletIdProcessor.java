/*
 * Sends an order's details to the ticket-voucher creation endpoint and reports the resulting
 * wallet id data to a WalletIdListener. saveToSamsungWallet creates a new SaveToSamsungWalletTask
 * for each call and runs it without any cache. The task calls onCreateWalletId with the data on
 * success and with null on error, so the listener must accept a null argument.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;
import com.lorvotix.app.model.entity.wallet.WalletIdData;

public class WalletIdProcessor extends BaseProcessorV2<WalletIdProcessor.WalletIdListener> {

    public WalletIdProcessor(Context context) {
        super(context);
    }

    private class SaveToSamsungWalletTask extends ProcessorTask<OrderDetailInputInfo, WalletIdData> {
        
        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.CREATE_TICKET_VOUCHER;
        }

        @Override
        protected void onError(RestRequestException error) {
            // The superclass error handling runs first, then null tells the listener that no
            // wallet id was created.
            super.onError(error);
            mListener.onCreateWalletId(null);
        }

        @Override
        protected void requestCallback(WalletIdData data, boolean fromCache) {
            mListener.onCreateWalletId(data);
        }
             
    }

    /**
     * 调用添加到三星wallet
     * @param orderDetailInputInfo
     */
    public void saveToSamsungWallet(OrderDetailInputInfo orderDetailInputInfo) {
        SaveToSamsungWalletTask saveToSamsungWalletTask = new SaveToSamsungWalletTask();
        saveToSamsungWalletTask.executeWithoutCache(orderDetailInputInfo);
    }


    /**
     * Wallet Processor 调用方
     * 
     */
    public static interface WalletIdListener {
       
        public void onCreateWalletId(WalletIdData WalletIdData);


    }
}
