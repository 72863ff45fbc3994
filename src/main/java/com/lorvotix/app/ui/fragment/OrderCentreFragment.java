/*
 * Shows a paged list of the user's orders of one order type, asking OrderProcessor for pages of 10
 * and appending each result as the list is scrolled to its end. The inner adapter draws each order
 * row with price and status styling and one action button. Tapping a row opens a detail screen,
 * and the button opens a pay, sign or comment screen or confirms a cancel through
 * OrderCancelProcessor. mCurrentPage, mPageCount and isLoading are shared between the scroll
 * callbacks and the load callbacks. setOrderType must run before the content view and data are
 * initialised, since both read mOrderType.
 */
package com.lorvotix.app.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.constant.OrderAction;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.entity.order.OrderInfo;
import com.lorvotix.app.model.entity.order.OrderInputInfo;
import com.lorvotix.app.model.entity.order.OrderListInfo;
import com.lorvotix.app.processor.OrderCancelProcessor;
import com.lorvotix.app.processor.OrderProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.OrderCommentActivity;
import com.lorvotix.app.ui.activity.OrderContractSignActivity;
import com.lorvotix.app.ui.activity.OrderDetailActivity;
import com.lorvotix.app.ui.activity.OrderPayInfoActivity;
import com.lorvotix.app.ui.activity.SignNoticeActivity;
import com.lorvotix.app.ui.activity.TicketOrderDetailActivity;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Fragment
 */
public class OrderCentreFragment extends BaseFragment implements OrderProcessor.OrderListener,
		AbsListView.OnScrollListener, OrderCancelProcessor.OrderCancelListener {

	/** 分页查询订单列表时, 每一页显示的订单个数 */
	private static final int PAGE_LIMIT = 10;

	/** 订单类型 */
	private int mOrderType = 1;

	/** Context对象 */
	private Context mContext;

	/** 订单列表 */
	private ListView mOrderListView;

	/** 订单列表数据适配器对象 */
	private OrderListAdapter mOrderListAdapter;

	/** 存储订单信息的List数组 */
	private List<OrderInfo> mOrderInfoList;

	/** 订单处理类对象 */
	private OrderProcessor mOrderProcessor;

	/** 订单取消处理类对象 */
	private OrderCancelProcessor mOrderCancelProcessor;

	/** 列表滑动的最后一个item索引值 */
	private int mLastVisibleIndex;

	/** 是否正在加载数据 */
	private boolean isLoading;

	/** 当前页索引 */
	private int mCurrentPage = 1;

	/** 总页数 */
	private int mPageCount = 0;

	/** 订单列表页的"加载更多"页 */
	private View mFooterView;

	/** 无订单时显示的View */
	private View mEmptyView;

	/** 无订单时的显示标题 */
	private TextView mEmptyTextView;

	/**
	 * 设置订单列表数据的类型
	 *
	 * @param orderType
	 */
	public void setOrderType(int orderType) {
		// Only stores the type; it does not reload the list or change the empty text, which
		// initContentView and each page request read.
		mOrderType = orderType;
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		
		// The hosting activity serves as the context for the adapter, the dialogs and both
		// processors.
		mContext = getActivity();

		// 没有订单时展示的view
		mEmptyView = mRootLayout.findViewById(R.id.empty_view);
		mEmptyTextView = (TextView) mEmptyView.findViewById(R.id.tv_no_order);

		// footer
		mFooterView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_view, null);

		// listview
		mOrderListView = (ListView) mRootLayout.findViewById(R.id.lv_my_order_list);
		// The ListView shows mEmptyView by itself whenever the adapter has no orders.
		mOrderListView.setEmptyView(mEmptyView);
		// The footer is added before setAdapter, which older ListView versions require;
		// onOrderListLoaded later removes it or adds it back.
		mOrderListView.addFooterView(mFooterView);
		// onScroll records the last visible row and onScrollStateChanged uses it to request the
		// next page.
		mOrderListView.setOnScrollListener(this);
		mOrderListAdapter = new OrderListAdapter(mContext, mOrderListView);
		mOrderListView.setAdapter(mOrderListAdapter);
		// One adapter object both supplies the rows and handles row taps.
		mOrderListView.setOnItemClickListener(mOrderListAdapter);

		// 没有订单时, 需要做提示
		switch (mOrderType) {
		// Types other than 0, 1 and 2 keep whatever text the layout gives tv_no_order.
		case 0:
			mEmptyTextView.setText(R.string.no_order);
			break;
		case 1:
			mEmptyTextView.setText(R.string.no_deal_order);
			break;
		case 2:
			mEmptyTextView.setText(R.string.no_travel_order);
			break;
		}
	}

	@Override
	protected void initData() {

		// Any open progress dialog is closed first so two dialogs do not stack; onOrderListLoaded
		// closes this one.
		DialogUtils.dismissProgressDialog(getActivity());
		DialogUtils.showProgressDialog(mContext, R.string.loading);

		mOrderProcessor = new OrderProcessor(mContext);
		mOrderProcessor.registerListener(this);
		// Requests page 1, the initial mCurrentPage, as soon as the list listener is registered.
		loadOrderList();

		mOrderCancelProcessor = new OrderCancelProcessor(mContext);
		mOrderCancelProcessor.registerListener(this);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_my_order_list;
	}

	/**
	 * 取消订单
	 *
	 * @param orderId
	 * @param productType
	 */
	public void cancelOrder(int orderId, int productType) {
		// The result comes back in onOrderCancel, which only shows a toast; the list is not
		// reloaded here.
		mOrderCancelProcessor.cancelOrder(orderId, productType);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when the footer is the last visible row. With 10 orders the ListView holds 11
		// rows and the footer is row 10, so firstVisibleItem 4 and visibleItemCount 7 give 4 + 7 -
		// 1 = 10, which equals the list size. It also needs scrolling to have stopped, pages to
		// remain and no request to be pending.
		if (view.equals(mOrderListView)
				&& mOrderInfoList != null
				&& mOrderInfoList.size() > 0
				&& mLastVisibleIndex == mOrderInfoList.size()
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& mCurrentPage < mPageCount
				&& !isLoading) {
			mCurrentPage++;
			loadOrderList();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen, counting the footer as a row.
		mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onOrderCancel(boolean canceled) {

		DialogUtils.dismissProgressDialog(getActivity());

		if (canceled) {
			DialogUtils.showShortPromptToast(mContext, R.string.order_cancel_success);
		} else {
			DialogUtils.showShortPromptToast(mContext, R.string.order_cancel_fail);
		}
	}

	@Override
	public void onOrderListLoaded(OrderListInfo orderListInfo) {

		// Ends the loading dialog that initData showed, on every load result.
		DialogUtils.dismissProgressDialog(getActivity());

		// Cleared first so a later idle scroll can ask for the next page.
		isLoading = false;

		// 初始化list对象
		if (mOrderInfoList == null) {
			mOrderInfoList = new ArrayList<OrderInfo>();
		}

		// Page 1 replaces the contents; later pages append to them.
		if (mCurrentPage <= 1) {
			mOrderInfoList.clear();
		}

		if (orderListInfo != null && orderListInfo.getOrders() != null) {
			// The page count is taken from every successful reply, so it can change between pages.
			mPageCount = orderListInfo.getPageCount();
			mOrderInfoList.addAll(orderListInfo.getOrders());
		} else if (mCurrentPage > 1) {
			// A failed page is stepped back, so the next scroll requests it again.
			mCurrentPage--;
		}

		// The adapter keeps this same list object, not a copy, so notifyDataSetChanged is what
		// makes new orders appear.
		mOrderListAdapter.setAdapterData(mOrderInfoList);
		mOrderListAdapter.notifyDataSetChanged();

		// 判断分页底部
		if (mOrderInfoList == null || mCurrentPage >= mPageCount) {
			// At or past the last page the footer is dropped. For example, with pageCount 3 and
			// currentPage 3 it is removed, and an empty result with pageCount 0 also removes it.
			mOrderListView.removeFooterView(mFooterView);
		} else {
		    // Added back only when it is absent, so the footer is never added twice.
		    if (mOrderListView.getFooterViewsCount() == 0) {
		        mOrderListView.addFooterView(mFooterView);
		    }
		}
	}

	@Override
	public void onOrderListLoadedFailed() {
		// Stepping back a page lets the next idle scroll request the same page again.
		isLoading = false;
		if (mCurrentPage > 1) {
			mCurrentPage--;
		}
	}

	/**
	 * 分页加载订单列表
	 */
	private void loadOrderList() {
		// Set before the request so scroll events during the request do not send a second one.
		isLoading = true;
		OrderInputInfo inputInfo = new OrderInputInfo();
		inputInfo.setSessionID(AppConfig.getSessionId());
		inputInfo.setOrderType(mOrderType);
		inputInfo.setPage(mCurrentPage);
		inputInfo.setLimit(PAGE_LIMIT);
		// Every request uses the ticket product type, whatever mOrderType is.
		inputInfo.setProductType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);
		// The reply arrives in onOrderListLoaded or onOrderListLoadedFailed.
		mOrderProcessor.getOrderList(inputInfo);
	}

	@Override
	public void onDestroy() {

		if (mOrderProcessor != null) {
			// Both processors are destroyed before the fragment itself, and only if initData
			// created them.
			mOrderProcessor.destroy();
		}

		if (mOrderCancelProcessor != null) {
			mOrderCancelProcessor.destroy();
		}

		super.onDestroy();
	}

	/**
	 * 订单列表展示的Adapter对象
	 *
	 */
	private class OrderListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {

		/** Context对象 */
		private Context mContext;

		/** list对象 */
		private List<OrderInfo> mOrderInfoList;

		/** ListView对象 */
		private ListView mListView;

		/**
		 * Shared by every row's image load so the same rounded-corner transform is reused.
		 */
		private RoundCornerTransformation mTransformation;

		public OrderListAdapter(Context context, ListView listView) {
			mContext = context;
			mListView = listView;
			// The corner size is 3dp converted to pixels; the second argument is passed as it
			// stands.
			mTransformation = new RoundCornerTransformation(ExtendUtils.dip2px(mContext, 3), 15);
		}

		public void setAdapterData(List<OrderInfo> orderInfoList) {
			// Keeps the caller's list reference; changes to it show after notifyDataSetChanged.
			mOrderInfoList = orderInfoList;
		}

		@Override
		public int getCount() {
			return mOrderInfoList == null ? 0 : mOrderInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions at or past the end return null. With 10 orders, tapping the footer at
			// position 10 returns null, so onItemClick does nothing.
			return mOrderInfoList != null && mOrderInfoList.size() > position ? mOrderInfoList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh holder is used only for newly inflated rows; recycled rows take theirs from
			// the tag.
			ItemHolder holder = new ItemHolder();

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_order, null);
				holder.mSmallImageView = (ImageView) convertView.findViewById(R.id.iv_my_order_image);
				holder.mOrderTitleView = (TextView) convertView.findViewById(R.id.tv_order_title);
				holder.mPriceView = (TextView) convertView.findViewById(R.id.tv_price);
				holder.mStartTravelDateView = (TextView) convertView.findViewById(R.id.tv_start_date);
				holder.mOrderStatusView = (TextView) convertView.findViewById(R.id.tv_order_status);
				holder.mOrderActionButton = (Button) convertView.findViewById(R.id.bt_order_action);
				convertView.setTag(holder);
			} else {
				holder = (ItemHolder) convertView.getTag();
			}

			OrderInfo info = mOrderInfoList.get(position);

			if (info != null) {
				convertView.setId(position);
				// Stores the order id and product type on the row under resource-id tag keys,
				// separate from the holder tag.
				convertView.setTag(R.id.position, info.getOrderId());
				convertView.setTag(R.id.indexPosition, info.getProductType());
				// Loads the thumbnail with the rounded transform, showing the default product
				// image as placeholder.
				PicassoUtilDelegate.loadImage(mContext, info.getSmallImage(), mTransformation, R.drawable.default_product_image, holder.mSmallImageView);

				holder.mOrderTitleView.setText(info.getProductName());
				holder.mPriceView.setText(mContext.getResources().getString(R.string.order_total_price,
                        info.getPrice()));
				String time = info.getBeginTime();
				// The begin time is reparsed and reformatted; if parsing fails, the raw string
				// from the order is shown.
				try {
					time = ExtendUtils.sDateFormatter.format(ExtendUtils.sTimeFormatter.parse(info.getBeginTime()));
				} catch (Exception e) {
				}
				// Hotel orders label the date as check-in; all other types label it as the travel
				// start.
				if (info.getProductType() == GlobalConstant.ProductConstant.PRODUCT_TYPE_HOTEL) {
					holder.mStartTravelDateView.setText(mContext.getString(R.string.hotel_order_check_in_date, time));
				} else {
					holder.mStartTravelDateView.setText(mContext.getString(R.string.start_travel_date, time));
				}
				holder.mOrderStatusView.setText(mContext.getResources().getString(
                        R.string.order_status, info.getStatusDesc()));
				// Colours the status description black by default; status 4 below recolours it
				// red.
				ExtendUtils.setSpan(holder.mOrderStatusView, info.getStatusDesc(), 6,
                        mContext.getResources().getColor(R.color.black));
				// Reset because a recycled row may have had its price hidden by status 6.
				holder.mPriceView.setVisibility(View.VISIBLE);
				// Status 1 replaces the price with the awaiting-confirmation text, 4 shows the
				// price in light red, 6 hides the price, and any other status shows it in gray.
				switch (info.getStatus()) {
				case 1:
					holder.mPriceView.setText(R.string.due_to_confirm);
					break;
				case 4:
					ExtendUtils.setSpan(holder.mPriceView, String.valueOf(info.getPrice()),
                            5, mContext.getResources().getColor(R.color.light_red), 1);
					ExtendUtils.setSpan(holder.mOrderStatusView, info.getStatusDesc(), 6,
                            mContext.getResources().getColor(R.color.red));
					break;
				case 6:
					holder.mPriceView.setVisibility(View.GONE);
					ExtendUtils.setSpan(holder.mOrderStatusView, info.getStatusDesc(), 6,
                            mContext.getResources().getColor(R.color.black));
					break;
				default:
					ExtendUtils.setSpan(holder.mPriceView, String.valueOf(info.getPrice()), 5,
                            mContext.getResources().getColor(R.color.gray), 1);
					ExtendUtils.setSpan(holder.mOrderStatusView, info.getStatusDesc(), 6,
                            mContext.getResources().getColor(R.color.black));
					break;
				}
				// The button offers the action onClick takes for the order's flags (pay, comment,
				// sign, cancel, checked in that order). Without one it is hidden and its listener
				// cleared, so a recycled row cannot fire a stale action.
				if (OrderAction.payable(info.getAction())) {
					holder.mOrderActionButton.setVisibility(View.VISIBLE);
					holder.mOrderActionButton.setText(R.string.pay_now);
					holder.mOrderActionButton.setOnClickListener(this);
					holder.mOrderActionButton.setEnabled(true);
				} else if (OrderAction.remarkable(info.getAction())) {
					holder.mOrderActionButton.setText(R.string.order_comment_now);
					holder.mOrderActionButton.setVisibility(View.VISIBLE);
					holder.mOrderActionButton.setOnClickListener(this);
					holder.mOrderActionButton.setEnabled(true);
				} else if (OrderAction.signable(info.getAction()) || OrderAction.cancelable(info.getAction())) {
					// When an order is both signable and cancelable, the label reads sign,
					// matching onClick, which tests sign before cancel.
					holder.mOrderActionButton.setText(OrderAction.signable(info.getAction()) ? R.string.order_sign_now : R.string.order_cancel);
					holder.mOrderActionButton.setVisibility(View.VISIBLE);
					holder.mOrderActionButton.setOnClickListener(this);
					holder.mOrderActionButton.setEnabled(true);
				} else {
					holder.mOrderActionButton.setVisibility(View.GONE);
					holder.mOrderActionButton.setOnClickListener(null);
				}
			}

			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			OrderInfo info = (OrderInfo) getItem(position);
			if (info != null) {
				// Product types without a mapped detail screen make the tap do nothing.
				Class<?> clazz = getOrderDetailActivityClass(info.getProductType());
				if (clazz != null) {
					Intent intent = new Intent();
					intent.setClass(mContext, clazz);
					intent.putExtra("order_id", info.getOrderId());
					intent.putExtra("productType", info.getProductType());
					intent.putExtra("productName", info.getProductName());
					intent.putExtra("productImage", info.getSmallImage());
					intent.putExtra("productId", info.getProductId());
					mContext.startActivity(intent);
				}
			}
		}

		@Override
		public void onClick(View v) {
			// All rows share this listener, so the row is found from the clicked button's place in
			// the ListView; a view not in the list gives INVALID_POSITION and is ignored.
			int position = mListView.getPositionForView(v);
			if (position != AdapterView.INVALID_POSITION) {
				final OrderInfo orderInfo = (OrderInfo) getItem(position);
				// A payable order that is also signable goes to contract signing instead of the
				// payment info screen.
				if (OrderAction.payable(orderInfo.getAction())) {
					Intent intent = new Intent();
					if (OrderAction.signable(orderInfo.getAction())) {
						intent.setClass(mContext, OrderContractSignActivity.class);
					} else {
						intent.setClass(mContext, OrderPayInfoActivity.class);
					}
					intent.putExtra("order_id", orderInfo.getOrderId());
					intent.putExtra("productName", orderInfo.getProductName());
					intent.putExtra("order_price", orderInfo.getPrice());
					intent.putExtra("productType", orderInfo.getProductType());
					mContext.startActivity(intent);
				} else if (OrderAction.remarkable(orderInfo.getAction())) {
					Intent intent = new Intent(mContext, OrderCommentActivity.class);
					intent.putExtra("order_id", orderInfo.getOrderId());
					intent.putExtra("productType", orderInfo.getProductType());
					intent.putExtra("productImage", orderInfo.getSmallImage());
					mContext.startActivity(intent);
				} else if (OrderAction.signable(orderInfo.getAction())) {
					Intent intent = new Intent(mContext, SignNoticeActivity.class);
					intent.putExtra("productName", orderInfo.getProductName());
					intent.putExtra("order_id", orderInfo.getOrderId());
					intent.putExtra("productType", orderInfo.getProductType());
					intent.putExtra("order_price", orderInfo.getPrice());
					mContext.startActivity(intent);
				} else if (OrderAction.cancelable(orderInfo.getAction())) {
					// Cancelling asks for confirmation first; orderInfo is final so the dialog
					// callback can pass its id and product type to cancelOrder.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(R.string.order_cancel);
					builder.setMessage(R.string.order_cancel_confirm);
					builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							OrderCentreFragment.this.cancelOrder(orderInfo.getOrderId(), orderInfo.getProductType());
							dialog.dismiss();
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}

		/**
		 * 根据产品类型获取订单详情页的类名
		 *
		 * @param productType
		 * @return
		 */
		private Class<?> getOrderDetailActivityClass(int productType) {
			// Product types 1, 2, 3 and 8 share the general detail screen, 4 uses the ticket
			// detail screen, and every other type gives null.
			Class<?> c;
			switch (productType) {
			case 1:
			case 2:
			case 3:
			case 8:
				c = OrderDetailActivity.class;
				break;
			case 4:
				c = TicketOrderDetailActivity.class;
				break;
			default:
				c = null;
				break;
			}
			return c;
		}

		/**
		 * Holds a row's views so they are looked up once, when the row is inflated, and stored as
		 * the row's tag.
		 */
		private class ItemHolder {
			ImageView mSmallImageView;
			TextView mOrderTitleView;
			TextView mPriceView;
			TextView mStartTravelDateView;
			TextView mOrderStatusView;
			Button mOrderActionButton;
		}
	}
}
