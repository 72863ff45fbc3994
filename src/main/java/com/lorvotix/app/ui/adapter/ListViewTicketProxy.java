/*
 * Renders one product row of a ticket list from either a TicketsProductInfo or a NearbyScenicInfo.
 * getBindView copies the fields the row needs from whichever entity it gets into a Share, so
 * getView can fill the row through one code path whatever the source. getView inflates the row
 * layout when no recycled view is passed, and getHolder finds the child views once and caches them
 * in the view's tag. The price text is styled by loadPrice, and the traveller-count line gets its
 * left icon through leftPicture.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.entity.ticket.NearbyScenicInfo;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

public class ListViewTicketProxy {

	// searchType,1--景点门票，2--周边Wifi
	private int mSearchType;
	private Context mContext;
	/**
	 * Thresholds and divisors for the traveller-count text in getView; HUNDRED is also the
	 * satisfaction shown when an item has none.
	 */
	private final static int TEN = 10;
	private final static int HUNDRED = 100;
	private final static int THOUSAND = 1000;
	private final static int TEN_THOUSAND = 10000;
	private final static int ONE_HUNDRED_THOUSAND = 100000;
	/**
	 * Values held in Share.type: getBindView sets TYPE_TICKET for TicketsProductInfo and
	 * TYPE_TICKETNEARBY for NearbyScenicInfo, and any other object leaves the type at 0, which
	 * hides the distance and leaves the second description as it was.
	 */
	private final static int TYPE_WIFI = 2;
	private final static int TYPE_TICKET = 1;
	private final static int TYPE_TICKETNEARBY = 3;

	public ListViewTicketProxy(Context mContext) {
		super();
		this.mContext = mContext;
	}

	public ListViewTicketProxy(Context mContext, int searchType) {
		super();
		this.mContext = mContext;
		this.mSearchType = searchType;
	}

	/**
	 * Accepts any object; if it is neither entity type, the Share keeps Java defaults (zeros and
	 * nulls) and the row is still drawn from them, for example with price 0 and the new-product
	 * label.
	 */
	public View getBindView(View convertView, int position, Object objItem) {
		Share share = new Share();
		if (objItem instanceof TicketsProductInfo) {
			TicketsProductInfo ticketItem = (TicketsProductInfo) objItem;
			share.Id = ticketItem.getScenicId();
			share.name = ticketItem.getName();
			share.productTypeName = ticketItem.getProductTypeName();
			share.largeImage = ticketItem.getLargeImage();
			share.smallImage = ticketItem.getSmallImage();
			share.lowestPromoPrice = ticketItem.getLowestPromoPrice();
			share.travelCount = ticketItem.getTravelCount();
			share.satisfaction = ticketItem.getSatisfaction();
			share.remarkCount = ticketItem.getRemarkCount();
			share.address = ticketItem.getAddress();
			share.openTime = ticketItem.getOpenTime();
			share.originPrice = ticketItem.getOriginPrice();
			share.type = TYPE_TICKET;
			share.distance = ticketItem.getDistance();
			share.distanceDesc = ticketItem.getDistanceDesc();
			share.isReturnCash = ticketItem.getIsReturnCash();
		} else if (objItem instanceof NearbyScenicInfo) {
			// Here the numeric distance comes from getDistanceValue and the display text from
			// getDistance, and the scenic image fills smallImage, the only image getView loads;
			// largeImage and remarkCount stay at their defaults.
			NearbyScenicInfo nearbyTicketItem = (NearbyScenicInfo) objItem;
			share.type = TYPE_TICKETNEARBY;
			share.Id = nearbyTicketItem.getScenicId();
			share.name = nearbyTicketItem.getName();
			share.productTypeName = nearbyTicketItem.getProductTypeName();
			share.smallImage = nearbyTicketItem.getScenicImage();
			share.lowestPromoPrice = nearbyTicketItem.getLowestPromoPrice();
			share.travelCount = nearbyTicketItem.getTravelCount();
			share.satisfaction = nearbyTicketItem.getSatisfaction();
			share.address = nearbyTicketItem.getAddress();
			share.openTime = nearbyTicketItem.getOpenTime();
			share.distance = nearbyTicketItem.getDistanceValue();
			share.distanceDesc = nearbyTicketItem.getDistance();
			share.originPrice = nearbyTicketItem.getOriginalPrice();
			share.isReturnCash = nearbyTicketItem.getIsReturnCash();

		}
		return getView(convertView, position, share);
	}

	/**
	 * Expects a view inflated from list_item_product_v400; the first call builds the holder and
	 * stores it as the untagged view tag, and later calls on a recycled view return that cached
	 * holder without any findViewById lookups.
	 */
	private ProductItemHolder getHolder(View convertView) {

		if (convertView.getTag() == null) {
			ProductItemHolder holder = new ProductItemHolder();
			holder.mProductTitleView = (TextView) convertView.findViewById(R.id.tv_product_title);
			holder.mProductSmallImageView = (RatioImageView) convertView
					.findViewById(R.id.iv_product_small_image);
			holder.mProductPriceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mOrginalPriceView = (TextView) convertView.findViewById(R.id.tv_original_price);
			// The strike-through flag is added only when the holder is built, so it is applied
			// once per view and the original price always renders crossed out.
			holder.mOrginalPriceView.setPaintFlags(holder.mOrginalPriceView.getPaintFlags()
					| Paint.STRIKE_THRU_TEXT_FLAG);
			holder.mReturnCashView = (TextView) convertView.findViewById(R.id.tv_cash_back);
			holder.mTourMemberCountView = (TextView) convertView.findViewById(R.id.tv_travel_count);
			holder.mSatisfactionView = (TextView) convertView.findViewById(R.id.tv_satisfaction);
			holder.mDistanceView = (TextView) convertView.findViewById(R.id.tv_product_distance);
			holder.mFirstDescription = (TextView) convertView.findViewById(R.id.tv_item1);
			holder.mSecondDescription = (TextView) convertView.findViewById(R.id.tv_item2);
			convertView.setTag(holder);
			return holder;
		} else {
			ProductItemHolder holder = (ProductItemHolder) convertView.getTag();
			return holder;
		}
	}

	private View getView(View convertView, int position, Share result) {
		if (null == convertView) {
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_product_v400, null);
		}
		ProductItemHolder holder = getHolder(convertView);

		holder.mProductTitleView.setText(ExtendUtils.getProductTitle(mContext, result.name));
		if (result.type == TYPE_WIFI)
			holder.mDistanceView.setVisibility(View.GONE);
		// Distance shows only for the two ticket types with a positive distance, e.g. distance
		// 1200 shows distanceDesc, while 0 or a negative value hides the view.
		if ((result.type == TYPE_TICKET || result.type == TYPE_TICKETNEARBY) && result.distance > 0) {
			holder.mDistanceView.setVisibility(View.VISIBLE);
			holder.mDistanceView.setText(result.distanceDesc);
		} else
			holder.mDistanceView.setVisibility(View.GONE);
		if (result.type == TYPE_WIFI)
			holder.mSecondDescription.setText(!StringUtil.isNullOrEmpty(result.openTime)
					? mContext.getResources().getString(R.string.wifi_opentime, result.openTime) : "");
		else if (result.type == TYPE_TICKET || result.type == TYPE_TICKETNEARBY)
			holder.mSecondDescription.setText(!StringUtil.isNullOrEmpty(result.openTime)
					? mContext.getResources().getString(R.string.ticket_opentime, result.openTime) : "");

		String price = mContext.getResources().getString(R.string.item_price, result.lowestPromoPrice);
		holder.mProductPriceView.setText(loadPrice(price));
		// The struck-through original price appears only when it is positive and differs from the
		// promo price, e.g. origin 120 and promo 98 shows it, while origin 98 and promo 98 or
		// origin 0 hides it.
		if (result.originPrice != result.lowestPromoPrice && result.originPrice > 0) {
			holder.mOrginalPriceView.setVisibility(View.VISIBLE);
			holder.mOrginalPriceView.setText(mContext.getResources().getString(R.string.yuan, result.originPrice));
		} else {
			holder.mOrginalPriceView.setVisibility(View.GONE);
		}
		holder.mReturnCashView.setVisibility(result.isReturnCash == 0 ? View.GONE : View.VISIBLE);
		String temp;
		// Counts from 1 to 9999 are shown as they are, with the traveller icon.
		if (result.travelCount > 0 && result.travelCount < TEN_THOUSAND) {
			temp = mContext.getResources().getString(R.string.tour_member_count, result.travelCount);
			leftPicture(holder, R.drawable.icon_traveller_count);
		} else if (result.travelCount >= TEN_THOUSAND && result.travelCount < ONE_HUNDRED_THOUSAND) {
			// The integer division runs first, so for 23456 it gives 23, Math.floor keeps 23.0,
			// and dividing by TEN gives 2.3 for the ten-thousand format.
			temp = mContext.getResources().getString(R.string.tour_member_count_above_ten_thousand,
					Math.floor(result.travelCount / THOUSAND) / TEN);
			leftPicture(holder, R.drawable.icon_traveller_count);
		}  else if (result.travelCount >= ONE_HUNDRED_THOUSAND) {
			// For 100000 and above the integer division drops the fraction, e.g. 234567 / 10000
			// gives 23.
			temp = mContext.getResources().getString(R.string.tour_member_count_above_ten_thousand,
					result.travelCount / TEN_THOUSAND);
			leftPicture(holder, R.drawable.icon_traveller_count);
		} else {
			// A count of zero or below labels the item as new and swaps in the new-product icon.
			temp = mContext.getResources().getString(R.string.new_product);
			leftPicture(holder, R.drawable.icon_product_new);
		}
		holder.mTourMemberCountView.setText(temp);
		// A satisfaction of zero or below is shown as 100.
		holder.mSatisfactionView
				.setText(result.satisfaction > 0
						? mContext.getResources().getString(R.string.satisfaction_count_list, result.satisfaction)
						: mContext.getResources().getString(R.string.satisfaction_count_list, HUNDRED));

		// update picture here
		PicassoUtilDelegate.loadImage(mContext, result.smallImage,
				new RoundCornerTransformation(ExtendUtils.dip2px(mContext, 3),15)
						, holder.mProductSmallImageView);

		// Keyed tag, kept apart from the untagged holder tag that getHolder reads, so both can sit
		// on the same view.
		convertView.setTag(R.id.position, position);

		return convertView;
	}

	/**
	 * Enlarges the price digits to 17dip and bolds them, and colours the text orange.
	 */
	private Spannable loadPrice(String s) {
		Spannable spannable = new SpannableString(s);
		int end = ExtendUtils.getNumberPositionFromString(s, 0, false);
		// setSpan rejects a negative start, so the price format must put at least two characters
		// before the position returned with true.
		int start = ExtendUtils.getNumberPositionFromString(s, 0, true) - 2;

		spannable.setSpan(new AbsoluteSizeSpan(17, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The colour span ends at length - 1, so it covers every character except the last one.
		spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_3)), 0, s.length() - 1,
				Spanned.SPAN_INCLUSIVE_INCLUSIVE);

		return spannable;
	}

	/**
	 * Flat carrier filled by getBindView and read only by getView, so both entity types reach one
	 * rendering path.
	 */
	public class Share {
		private int Id;
		private String name;
		private String productTypeName;
		private String largeImage;
		private String smallImage;
		private String feature;
		private int originPrice;
		private int lowestPromoPrice;
		private int type;
		private int distance;
		private String distanceDesc;
		private int isReturnCash;
		private int travelCount;
		private int satisfaction;
		private int remarkCount;
		private String address;
		private String openTime;

	}

	public class ProductItemHolder {
		public TextView mProductTypeView;
		public TextView mProductTitleView;
		public TextView mProductPriceView;
		public TextView mOrginalPriceView;
		public TextView mTourMemberCountView;
		public TextView mSatisfactionView;
		public RatioImageView mProductSmallImageView;
		public TextView mDistanceView;
		public TextView mReturnCashView;
		public TextView mFirstDescription;
		public TextView mSecondDescription;
	}

	/**
	 * setCompoundDrawables draws a drawable with its current bounds, so they are set here to its
	 * minimum size; without this the icon would have empty bounds.
	 */
	private void leftPicture(ProductItemHolder holder, int id) {
		Drawable drawabel_addr = mContext.getResources().getDrawable(id);
		drawabel_addr.setBounds(0, 0, drawabel_addr.getMinimumWidth(), drawabel_addr.getMinimumHeight());
		holder.mTourMemberCountView.setCompoundDrawables(drawabel_addr, null, null, null);
	}
}
