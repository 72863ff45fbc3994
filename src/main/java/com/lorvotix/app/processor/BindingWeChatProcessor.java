/*
 * Asks the server whether a WeChat account is bound for an order. The request carries the current
 * session ID and the order ID. Every outcome, including errors and not-logged-in, ends in exactly
 * one onBinded call.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.book.BindingWeChatData;
import com.lorvotix.app.model.entity.book.BindingWeChatRequest;

/**
 * 查询是否已经绑定了微信账号处理
 *
 */
public class BindingWeChatProcessor extends BaseProcessorV2<BindingWeChatProcessor.BindingWeChatListener>
{

    public interface BindingWeChatListener
    {
        void onBinded(boolean isBinded, String bindPrompt, String bindCode);
    }

    public BindingWeChatProcessor(Context context)
    {
        super(context);
    }

    /**
     * The session ID is read from AppConfig at call time. The task runs without a file cache,
     * replacing any earlier binding check still running.
     */
    public void checkWeChatBinding(int orderId)
    {
        BindingWeChatRequest bq = new BindingWeChatRequest();
        bq.setSessionID(AppConfig.getSessionId());
        bq.setOrderId(orderId);

        CheckWeChatBindingTask task = new CheckWeChatBindingTask();
        task.executeWithoutCache(bq);
    }

    private class CheckWeChatBindingTask extends ProcessorTask<BindingWeChatRequest, BindingWeChatData>
    {

        private CheckWeChatBindingTask()
        {
            super();
        }

        @Override
        protected void requestCallback(BindingWeChatData data, boolean fromCache)
        {
            // A null response is reported as not bound, with null prompt and code.
            if (data != null)
            {
                boolean isBinded = data.getBinded();
                String bindPrompt = data.getBindPrompt();
                String bindCode = data.getBindCode();

                mListener.onBinded(isBinded, bindPrompt, bindCode);
            }
            else
            {
                mListener.onBinded(false, null, null);
            }

        }

        @Override
        protected UrlConstant getRequestUrl()
        {
            return UrlConstant.BINDING_WECHAT;
        }

        @Override
        protected void onError(RestRequestException exception)
        {
            // Does not call super, so no error dialog, prompt or tracking happens. The listener
            // just gets "not bound".
            mListener.onBinded(false, null, null);
        }

		@Override
		protected void onNotLogin() 
		{
			// Overrides the base redirect, so a not-logged-in reply neither opens the login screen
			// nor clears the saved login state.
			mListener.onBinded(false, null, null);
		}

    }


}
