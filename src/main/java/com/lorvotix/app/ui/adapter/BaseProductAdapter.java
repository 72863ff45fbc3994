/*
 * Generic list adapter that renders ticket products as rows, drawing only elements that are
 * TicketsProductInfo. getView hands off to getTicketListItemView, which inflates or reuses a row
 * and gets its child views from getHolder, cached in the row's tag. It fills each child from the
 * item, using loadPrice for the styled price and leftPicture for the icon beside the traveller
 * line. Every branch sets or hides its view, so recycled rows never keep another item's values.
 * setData swaps the backing list and asks the list view to redraw.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class BaseProductAdapter<T> extends BaseAdapter {

    /**
     * Backing list, possibly null; getCount treats null as empty and setData replaces it by
     * reference.
     */
    private List<T> mData;

    private Context mContext;

    /**
     * Thresholds and divisors for the traveller-count text in getTicketListItemView; HUNDRED is
     * the satisfaction shown when an item has none.
     */
    private static final int THOUSAND = 1000;

    private static final int TEN_THOUSAND = 10000;

    private static final int ONE_HUNDRED_THOUSAND = 100000;

    private static final int TEN = 10;

    private static final int HUNDRED = 100;

    public BaseProductAdapter(Context context, List<T> mData) {
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions and a null list return null rather than throwing.
        return position < getCount() && position >= 0 && mData != null ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // -1 marks a position outside the data.
        return position < getCount() && position >= 0 ? position : -1;
    }

    public void setData(List<T> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T t = getItem(position);
        if (t instanceof TicketsProductInfo) {
        	return getTicketListItemView(convertView, position, (TicketsProductInfo)t);
        }
        return null;
    }

    private ProductItemHolder getHolder(View convertView) {
        ProductItemHolder holder;
        // The holder is stored as the view's plain tag; the position stored later under
        // R.id.position uses a keyed tag and does not collide with it.
        if (convertView.getTag() == null) {
            holder = new ProductItemHolder();
            holder.mProductTitleView = (TextView) convertView.findViewById(R.id.tv_product_title);
            holder.mProductSmallImageView = (RatioImageView) convertView
                    .findViewById(R.id.iv_product_small_image);
            holder.mProductPriceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mOrginalPriceView = (TextView) convertView.findViewById(R.id.tv_original_price);
            // The strike-through flag is added once, when the holder is built; recycled rows skip
            // this branch and keep it.
            holder.mOrginalPriceView.setPaintFlags(holder.mOrginalPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mReturnCashView = (TextView) convertView.findViewById(R.id.tv_cash_back);
            holder.mSatisfactionView = (TextView) convertView.findViewById(R.id.tv_satisfaction);
            holder.mDistanceView = (TextView) convertView.findViewById(R.id.tv_product_distance);
            holder.mTourMemberCountView = (TextView) convertView
                    .findViewById(R.id.tv_travel_count);
            holder.mFirstDescription = (TextView) convertView.findViewById(R.id.tv_item1);
            holder.mSecondDescription = (TextView) convertView.findViewById(R.id.tv_item2);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }
        return holder;
    }

   
    private View getTicketListItemView(View convertView, int position, TicketsProductInfo item) {
    	
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_product_v400,
                    null);
        }
        ProductItemHolder holder = getHolder(convertView);
        holder.mProductTitleView.setText(ExtendUtils.getProductTitle(mContext, item.getName()));//标题
        
        // The distance line appears only for a positive distance; otherwise it is removed from
        // layout so a recycled row cannot show an old value.
        if (item.getDistance() > 0) {
            holder.mDistanceView.setVisibility(View.VISIBLE);
            holder.mDistanceView.setText(item.getDistanceDesc());
        } else {
            holder.mDistanceView.setVisibility(View.GONE);
        }
        // An empty string is set instead of leaving the view alone, so a recycled row never keeps
        // another item's opening time.
        holder.mSecondDescription.setText(
                !StringUtil.isNullOrEmpty(item.getOpenTime()) ? mContext.getResources().getString(
                        R.string.ticket_opentime, item.getOpenTime()) : "");//营业时间
        
        String temp = mContext.getResources().getString(R.string.item_price, item.getLowestPromoPrice());
        Spannable spannableC = loadPrice(temp);
        holder.mProductPriceView.setText(spannableC);//价格
        
        // The original price is hidden when it equals the promo price or is not positive, so a
        // struck-through price only appears when it differs from the sale price.
        if (item.getOriginPrice() == item.getLowestPromoPrice() || item.getOriginPrice() <= 0) {
            holder.mOrginalPriceView.setVisibility(View.GONE);
        } else {
            holder.mOrginalPriceView.setVisibility(View.VISIBLE);
            holder.mOrginalPriceView.setText(mContext.getResources().getString(R.string.yuan,
                    item.getOriginPrice()));
        }
        holder.mReturnCashView.setVisibility(item.getIsReturnCash() == 0 ? View.GONE : View.VISIBLE);//是否返现
        
         
        // Traveller text by range: 1 to 9999 shows the count as is, 10000 to 99999 shows tens of
        // thousands with one decimal, 100000 and up shows whole tens of thousands, and 0 or less
        // shows the new-product label and icon. With an integer count, 23456 gives 23456 / 1000 =
        // 23, then 23.0 / 10 = 2.3, while 234567 gives 234567 / 10000 = 23.
        if(item.getTravelCount()>0&&item.getTravelCount()<TEN_THOUSAND){
        	temp = mContext.getResources().getString(R.string.tour_member_count, item.getTravelCount());
        	leftPicture(holder,R.drawable.icon_traveller_count);
        	
        }else if(item.getTravelCount()>=TEN_THOUSAND&&item.getTravelCount()<ONE_HUNDRED_THOUSAND){
        	temp = mContext.getResources().getString(R.string.tour_member_count_above_ten_thousand,
                           (Math.floor(item.getTravelCount() / THOUSAND)) / TEN);
        	leftPicture(holder,R.drawable.icon_traveller_count);
        	
        }else if(item.getTravelCount()>=ONE_HUNDRED_THOUSAND){
        	temp = mContext.getResources().getString(R.string.tour_member_count_above_ten_thousand,
                           item.getTravelCount() / TEN_THOUSAND);
        	leftPicture(holder,R.drawable.icon_traveller_count);
        	
        }else{
        	temp = mContext.getResources().getString(R.string.new_product);
        	leftPicture(holder,R.drawable.icon_product_new);
        	
        }        
        holder.mTourMemberCountView.setText(temp);//出行人数等
        
        
        // A satisfaction of 0 or less is shown as 100 in the same format.
        holder.mSatisfactionView.setText(item.getSatisfaction() > 0 ? mContext.getResources().getString(R.string.satisfaction_count_list, 
        		item.getSatisfaction())
        		: mContext.getResources().getString(R.string.satisfaction_count_list, HUNDRED));
        
        PicassoUtilDelegate.loadImage(mContext, item.getSmallImage(),
                new RoundCornerTransformation(ExtendUtils.dip2px(mContext, 3), 15),
                holder.mProductSmallImageView);
        // The row position is kept under the R.id.position key, so it can be read back from the
        // view.
        convertView.setTag(R.id.position, position);
        return convertView;
    }
    
    /**
     * Styles the formatted price. Size 17 dip and bold run from two characters before the position
     * ExtendUtils reports for the first digit to the position it reports for the last. The orange
     * colour covers index 0 up to one character before the end of the string.
     */
    private Spannable loadPrice(String temp){
        int digitStartPosition = ExtendUtils.getNumberPositionFromString(temp, 0, true) - 2;
        int digitLastPosition = ExtendUtils.getNumberPositionFromString(temp, 0, false);
        Spannable spannable = new SpannableString(temp);
        spannable.setSpan(new AbsoluteSizeSpan(17, true), digitStartPosition,
            digitLastPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), digitStartPosition, digitLastPosition,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.orange_3)), 0,
        		temp.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);     
        return spannable;
    }

    private void leftPicture(ProductItemHolder holder,int id) {
		Drawable drawable = mContext.getResources().getDrawable(id);
		// setCompoundDrawables draws with the bounds already on the drawable, so they are set to
		// its minimum size before it is attached to the left of the traveller text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		holder.mTourMemberCountView.setCompoundDrawables(drawable, null, null, null);
	}
    
    /**
     * Child views looked up once per inflated row, so rebinding a recycled row skips the
     * findViewById calls.
     */
    public class ProductItemHolder {
        public TextView mProductTitleView;

        public TextView mProductPriceView;

        public TextView mOrginalPriceView;

        public TextView mTourMemberCountView;

        public TextView mFirstDescription;

        public TextView mSecondDescription;

        public RatioImageView mProductSmallImageView;

        public TextView mProductTypeView;

        public TextView mDistanceView;

        public TextView mReturnCashView;

        public TextView mSatisfactionView;

    }

}
