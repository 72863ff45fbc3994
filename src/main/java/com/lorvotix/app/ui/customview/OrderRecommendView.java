/*
 * Shows products recommended after an order in a CustomerListView. initData shows a progress
 * dialog and asks OrderRecommendProcessor for the list. onProductRecommended closes the dialog,
 * makes this view visible and hands the list to the adapter through the shared
 * mOrderRecommendDataList field. The adapter renders ticket and hotel items with separate row
 * layouts, filling image, name and price, plus address and opening time where the row has those
 * views.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.order.OrderRecommendData;
import com.lorvotix.app.model.entity.order.OrderRecommendInputInfo;
import com.lorvotix.app.processor.OrderRecommendProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

@SuppressLint("NewApi")
public class OrderRecommendView extends LinearLayout implements OrderRecommendProcessor.OnProductRecommendListener {

	private static final String LOG_TAG = OrderRecommendView.class.getSimpleName();
	private Context mContext;

	private View mContentView;
	private CustomerListView mCustomerListView;
	private OrderRecommendProcessor mOrderRecommendProcessor;
	/**
	 * Read directly by RecommendAdapter. It is null until data arrives, and the adapter then
	 * reports zero rows.
	 */
	private List<OrderRecommendData> mOrderRecommendDataList;
	private RoundCornerTransformation mTransformation;

	/**
	 * Item view types must stay within 0 to ITEM_COUNT minus 1, because getViewTypeCount tells the
	 * list there are exactly ITEM_COUNT types.
	 */
	private static final int ITEM_TYPE_TICKET = 0;
	private static final int ITEM_TYPE_HOTEL = 1;

	private static final int ITEM_COUNT = 2;

	private RecommendAdapter mRecommendAdapter;

	public OrderRecommendView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContentView(context);
	}

	public OrderRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContentView(context);
	}

	public OrderRecommendView(Context context) {
		super(context);
		initContentView(context);
	}

	private void initContentView(Context context) {
		mContext = context;

		mTransformation = new RoundCornerTransformation(ExtendUtils.dip2px(mContext, 2), 15);

		mContentView = LayoutInflater.from(mContext).inflate(R.layout.list_product_recommend_for_pay_success, this);
		mCustomerListView = (CustomerListView) mContentView.findViewById(R.id.clv_product_recommend);
		mRecommendAdapter = new RecommendAdapter();
		mCustomerListView.setAdapter(mRecommendAdapter);
	}

	public void setAdapterData(List<OrderRecommendData> dataList) {
		mOrderRecommendDataList = dataList;
		mRecommendAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call creates and registers a new processor. destroy releases only the most recent one.
	 */
	public void initData(int orderId, int productType) {
		DialogUtils.showProgressDialog(mContext, R.string.loading);

		mOrderRecommendProcessor = new OrderRecommendProcessor(mContext);
		mOrderRecommendProcessor.registerListener(this);

		OrderRecommendInputInfo inputInfo = new OrderRecommendInputInfo();
		inputInfo.setOrderId(orderId);
		inputInfo.setProductType(productType);
		inputInfo.setSessionID(AppConfig.getSessionId());
		mOrderRecommendProcessor.loadOrderRecommendList(inputInfo);
	}

	public void destroy() {
		// The processor is null when initData was never called.
		if (mOrderRecommendProcessor != null) {
			mOrderRecommendProcessor.destroy();
		}
	}

	@Override
	public void onProductRecommended(List<OrderRecommendData> data) {
		DialogUtils.dismissProgressDialog(mContext);
		// A null result leaves the view's visibility and the current list unchanged.
		if (data != null) {
			setVisibility(View.VISIBLE);
			setAdapterData(data);
		}
	}

	private static class ViewHolder {
		ImageView mProductImageView;
		TextView mProductTitleView;
		TextView mProductPriceView;

		TextView mAddressView;
		TextView mOpenTimeView;
	}

	private class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mOrderRecommendDataList == null ? 0 : mOrderRecommendDataList.size();
		}

		@Override
		public int getViewTypeCount() {
			return ITEM_COUNT;
		}

		@Override
		public int getItemViewType(int position) {
			// Missing items and unknown product types fall back to the ticket layout. For example,
			// type 6 gives 1, while type 4 or type 5 gives 0.
			OrderRecommendData recommendData = getItem(position);
			int type = ITEM_TYPE_TICKET;
			if (recommendData != null) {
				int productType = recommendData.getProductType();
				// product type 4 is a ticket, 6 a hotel
				switch (productType) {
				case 4:
					type = ITEM_TYPE_TICKET;
					break;
				case 6:
					type = ITEM_TYPE_HOTEL;
					break;
				}
			}
			return type;
		}

		@Override
		public OrderRecommendData getItem(int position) {
			// Out-of-range positions return null, and so does every position while the list is
			// null, since getCount is then 0.
			return position < 0 || position >= getCount() ? null : mOrderRecommendDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			OrderRecommendData recommendData = getItem(position);
			LogUtils.d(LOG_TAG, "recommendData is {}", recommendData.toString());
			if (recommendData != null) {
				ViewHolder holder;
				// The list hands back a recycled convertView only for the same view type. A reused
				// row therefore already has the matching layout and its holder in the tag.
				if (convertView == null) {
					holder = new ViewHolder();
					LogUtils.d(LOG_TAG, "product type is {}", getItemViewType(position));
					if (getItemViewType(position) == ITEM_TYPE_TICKET) {
						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_spot_recommend,
								null);
					} else if (getItemViewType(position) == ITEM_TYPE_HOTEL) {
						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_hotel_recommend, null);
					} else {
						convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_spot_recommend,
								null);
					}
					holder.mProductImageView = (ImageView) convertView.findViewById(R.id.iv_product_small_image);
					holder.mProductTitleView = (TextView) convertView.findViewById(R.id.tv_product_title);
					holder.mProductPriceView = (TextView) convertView.findViewById(R.id.tv_price);

					// These two lookups can return null when a row layout lacks the view. The null
					// checks below then skip that field.
					holder.mAddressView = (TextView) convertView.findViewById(R.id.tv_address);
					holder.mOpenTimeView = (TextView) convertView.findViewById(R.id.tv_open_time);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				PicassoUtilDelegate.loadImage(mContext, recommendData.getSmallImage(), mTransformation,
						R.drawable.icon_image_default, holder.mProductImageView);
				holder.mProductTitleView.setText(recommendData.getName());
				holder.mProductPriceView.setText(mContext.getString(R.string.yuan,
						recommendData.getLowestPromoPrice()));

				if (holder.mAddressView != null) {
					if (!StringUtil.isAllNullOrEmpty(recommendData.getAddress())) {
						holder.mAddressView.setVisibility(View.VISIBLE);
						holder.mAddressView.setText(mContext.getResources().getString(R.string.address,
								recommendData.getAddress()));
					} else {
						// INVISIBLE rather than GONE keeps the row's space when there is no
						// address. The opening-time view below is handled the same way.
						holder.mAddressView.setVisibility(View.INVISIBLE);
					}
				}

				if (holder.mOpenTimeView != null) {
					if (!StringUtil.isAllNullOrEmpty(recommendData.getOpenTime())) {
						holder.mOpenTimeView.setVisibility(View.VISIBLE);
						holder.mOpenTimeView.setText(mContext.getResources().getString(R.string.ticket_opentime,
								recommendData.getOpenTime()));
					} else {
						holder.mOpenTimeView.setVisibility(View.INVISIBLE);
					}
				}

				LogUtils.d(LOG_TAG, "convertView is {}", convertView);
				view = convertView;
			}
			return view;
		}

	}
}
