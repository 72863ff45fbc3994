/*
 * Loads ticket product details for a scenic spot, caching them per scenic id under
 * "product_detail". loadProductDetail overrides the base processor's entry point and runs a
 * LoadProductDetailTask with executeWithCache. Results and failures reach the listener only when
 * one is registered.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.productdetail.ProductDetailInputInfo;
import com.lorvotix.app.model.entity.productdetail.TicketProductDetailInfo;

public class TicketProductDetailProcessor extends ProductDetailBaseProcessor {

	public TicketProductDetailProcessor(Context mContext) {
		super(mContext);
	}

	private class LoadProductDetailTask extends
			ProcessorTask<ProductDetailInputInfo, TicketProductDetailInfo> {

		@Override
		protected void requestCallback(
				TicketProductDetailInfo ticketProductDetailInfo, boolean fromCache) {
			if (mListener != null) {
				mListener.onProductDetailLoaded(ticketProductDetailInfo);
			}
		}

		@Override
		protected UrlConstant getRequestUrl() {
			// The listener may choose the endpoint; a missing listener or a null choice falls back
			// to PRODUCT_DETAIL.
			UrlConstant urlConstant = null;
			if (mListener != null) {
				urlConstant = mListener.getProductDetailRequestUrl();
			}
			if(urlConstant == null) {
				urlConstant = UrlConstant.PRODUCT_DETAIL;
			}
			return urlConstant;
		}

		@Override
		protected void onError(RestRequestException e) {
			// The base error handling runs first, then the listener, if present, is told the load
			// failed.
			super.onError(e);
			if (mListener != null) {
				mListener.onProductDetailLoadedFail();
			}
		}
	}

	@Override
	public void loadProductDetail(ProductDetailInputInfo inputInfo) {
		LoadProductDetailTask task = new LoadProductDetailTask();
		task.enableFileCache("product_detail",
				String.valueOf(inputInfo.getScenicId()),
				604800000L);
		task.executeWithCache(inputInfo);
	}

}
