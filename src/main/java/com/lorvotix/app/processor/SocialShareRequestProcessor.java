/*
 * Fetches share content for a product. loadContent() fills a SocialShareRequest with the product
 * id, share type and product type, and a fresh LoadTask sends it to SOCIAL_SHARE_LOAD without
 * cache. Results arrive through SocialShareRequestListener, either as the response or as a
 * RestRequestException. Unlike the order processors, no session id is set on this request.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SocialShareRequest;
import com.lorvotix.app.model.entity.sso.SocialShareResponse;

public class SocialShareRequestProcessor extends BaseProcessorV2<SocialShareRequestProcessor.SocialShareRequestListener>{

    public SocialShareRequestProcessor(Context context) {
        super(context);
    }

    public void loadContent(int oid, int shareType , int productType){
        SocialShareRequest request = new SocialShareRequest();
        // The oid argument becomes the request's product id.
        request.setProductId(oid);
        request.setShareType(shareType);
        request.setProductType(productType);

        LoadTask task = new LoadTask();
        task.executeWithoutCache(request);

    }
    public interface SocialShareRequestListener {
        void onLoadSuccess(SocialShareResponse response);
        void onLoadFailed(RestRequestException e);
    }
    protected class LoadTask extends ProcessorTask<SocialShareRequest, SocialShareResponse>{

        @Override
        protected void requestCallback(SocialShareResponse data, boolean isFromFileCache) {

            // A successful flag with a null body still counts as failure and yields an exception
            // built from the inherited mErrorCode.
            if(mSuccess && data!= null)
                mListener.onLoadSuccess(data);
            else{
                RestRequestException e = new RestRequestException(mErrorCode);
                mListener.onLoadFailed(e);

            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.SOCIAL_SHARE_LOAD;
        }

        @Override
        protected void onError(RestRequestException e) {
            // Base error handling runs before the listener hears of the failure.
            super.onError(e);
            mListener.onLoadFailed(e);
        }
    }

}
