/*
 * Loads one page of customer reviews for a product from the PRODUCT_REMARK endpoint and gives the
 * ProductRemarkData to the RemarkListener, or null when the request fails. Each request asks for a
 * fixed page size, and only the first page is file-cached.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.remark.ProductRemarkData;
import com.lorvotix.app.model.entity.remark.ProductRemarkRequest;

public class RemarkProcessor extends BaseProcessorV2<RemarkProcessor.RemarkListener> {
    public RemarkProcessor(Context context) {
        super(context);
    }

    public void loadRemarkList(int productId, int productType, int page) {
        ProductRemarkRequest request = new ProductRemarkRequest();
        request.setProductType(productType);
        request.setProductId(productId);
        request.setPage(page);
        // The page size is fixed at ten reviews per request.
        request.setLimit(10);

        LoadRemarkTask task = new LoadRemarkTask();
        // Only page 1 gets a file cache, stored under "customer_evaluation" for seven days and
        // keyed as productId_productType; for example, product 123 of type 4 uses the key 123_4.
        // Later pages go through the same executeWithCache call without that cache enabled.
        if (page == 1){
            task.enableFileCache("customer_evaluation", productId + "_" + productType, 7 * 24 * 60 * 60 * 1000L);
        }
        task.executeWithCache(request);
    }

    public interface RemarkListener {
        void onRemarkLoaded(ProductRemarkData data);

    }

    private class LoadRemarkTask extends ProcessorTask<ProductRemarkRequest, ProductRemarkData> {
        @Override
        protected void requestCallback(ProductRemarkData data, boolean fromCache) {
            // Both callbacks skip the listener when it is null.
            if (null != mListener) {
                mListener.onRemarkLoaded(data);
            }
        }

        @Override
        protected void onError(RestRequestException error) {
            super.onError(error);
            if (null != mListener) {
                mListener.onRemarkLoaded(null);
            }
        }

        @Override
        protected UrlConstant getRequestUrl() {
            return UrlConstant.PRODUCT_REMARK;
        }
    }
}
