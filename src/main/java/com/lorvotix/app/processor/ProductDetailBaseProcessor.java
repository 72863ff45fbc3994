/*
 * Defines the listener contract shared by product detail processors. The listener supplies the
 * request URL through getProductDetailRequestUrl and receives either the loaded detail or a
 * failure signal.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.productdetail.ProductDetailBaseInfo;
import com.lorvotix.app.model.entity.productdetail.ProductDetailInputInfo;

/**
 * 产品详情页面的Processor的基类
 */
public abstract class ProductDetailBaseProcessor extends BaseProcessorV2<ProductDetailBaseProcessor.ProductDetailLoadedListener> {
	
	/**
	 * ProductDetailBaseProcessor的监听器
	 */
	public interface ProductDetailLoadedListener {
		UrlConstant getProductDetailRequestUrl();
		void onProductDetailLoaded(ProductDetailBaseInfo productDetail);
		void onProductDetailLoadedFail();
	}

	public ProductDetailBaseProcessor(Context context) {
		super(context);
	}

	/**
	 * Each subclass decides how the input is sent and reports through the listener held by the
	 * base class.
	 */
	public abstract void loadProductDetail(final ProductDetailInputInfo inputInfo);
		
}
