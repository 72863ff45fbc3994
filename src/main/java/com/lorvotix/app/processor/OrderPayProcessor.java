/*
 * Sends two kinds of payment requests for an order and reports the results to the OrderPayListener
 * held by the base processor: the list of allowed pay types, and the pay page details for one pay
 * type. Each public method builds a query with the current session id from AppConfig, the order id
 * and the product type. It then starts a new ProcessorTask through executeWithoutCache, so no
 * cached result is used. Each task names its endpoint in getRequestUrl and passes the decoded
 * response to the matching listener method in requestCallback.
 */
package com.lorvotix.app.processor;

import android.content.Context;

import com.lorvotix.app.component.pay.OrderPayType;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.model.entity.pay.OrderPay;
import com.lorvotix.app.model.entity.pay.OrderPayQuery;
import com.lorvotix.app.model.entity.pay.OrderPayTypeQuery;

import java.util.List;

public class OrderPayProcessor extends BaseProcessorV2<OrderPayProcessor.OrderPayListener>{
	
	/**
	 * OrderPayProcessor的监听器
	 */
	public interface OrderPayListener {
		public void onOrderPay(OrderPay orderPay, OrderPayType payType);
		public void onOrderPayTypesLoad(List<Integer> payTypes);
	}

	public OrderPayProcessor(Context context) {
		super(context);
	}

	/**
	 * 检测某些支付方式是否合法
	 * @param orderId 订单id
	 * @param productType 产品类型
	 */
	public void getValidPayTypes(final int orderId, final int productType) {
		OrderPayTypeQuery query = new OrderPayTypeQuery();
		query.setSessionID(AppConfig.getSessionId());
		query.setOrderId(orderId);
		query.setProductType(productType);

		OrderPayProcessor.OrderPayTypesTask task = new OrderPayProcessor.OrderPayTypesTask();

		task.executeWithoutCache(query);
	}
	
	/**
	 * 支付信息 - 获取支付页面信息
	 * @param orderId 订单编号
     * @param productType 产品类型
     * @param payType 支付类型
	 */
	public void queryOrderPayInfo(int orderId, int productType, OrderPayType payType) {		
		// Passes -1 as the price so that the four-argument overload leaves the pay price unset on
		// the query.
		queryOrderPayInfo(orderId, productType, -1, payType);
	}
	
	/**
	 * 支付信息 - 获取支付页面信息
	 * @param orderId 订单编号
     * @param productType 产品类型
     * @param payPrice 实际支付金额
     * @param payType 支付类型
	 */
	public void queryOrderPayInfo(int orderId, int productType, int payPrice, OrderPayType payType) {
		// 构造查询参数
		OrderPayQuery query = new OrderPayQuery();
		query.setSessionID(AppConfig.getSessionId());
		query.setOrderId(orderId);
		query.setProductType(productType);
		// Only a positive price is sent; zero, or the -1 from the three-argument overload, leaves
		// the query's default price in place.
		if (payPrice > 0){
			query.setPayPrice(payPrice);
		}
		// payType must not be null, because getValue is called on it here before the task is
		// created.
		query.setPayType(payType.getValue());

		// 新建异步线程
		OrderPayProcessor.OrderPayQueryTask task = new OrderPayProcessor.OrderPayQueryTask(payType);
		// 不需要缓存
		task.executeWithoutCache(query);
	}
	
	/**
	 * 查询订单支付方式列表
	 */
	private class OrderPayTypesTask extends ProcessorTask<OrderPayTypeQuery, List<Integer>> {
		
		@Override
		protected void requestCallback(List<Integer> data, boolean fromCache) {
			mListener.onOrderPayTypesLoad(data);			
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.ORDER_PAY_TYPE;
		}

	}
	
	/**
	 * 查询订单支付页面信息
	 */
	private class OrderPayQueryTask extends ProcessorTask<OrderPayQuery, OrderPay> {
		/**
		 * The pay type given at creation is returned with the response, so the listener knows
		 * which pay option the page info belongs to.
		 */
		private OrderPayType mPayType;
		
		public OrderPayQueryTask(OrderPayType payType) {
			super();
			this.mPayType = payType;
		}

		@Override
		protected void requestCallback(OrderPay orderPay, boolean fromCache) {
			mListener.onOrderPay(orderPay, mPayType);			
		}

		@Override
		protected UrlConstant getRequestUrl() {
			return UrlConstant.ORDER_PAY;
		}

	}
}
