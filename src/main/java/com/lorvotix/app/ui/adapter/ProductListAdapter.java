/*
 * Binds a list of ProductInfo items to product rows in a ListView, using a holder cached in each
 * row's tag so that recycled rows skip view lookups. Each bind formats the promo price as a span
 * and shows a struck-through original price only when it differs. It also picks a traveller-count
 * label and icon by magnitude, and defaults satisfaction to 100. The adapter itself is every row's
 * click listener: getView stores the row position under R.id.position, and onClick reads it back
 * to open the product detail screen.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.lorvotix.app.model.entity.productlist.ProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class ProductListAdapter extends BaseAdapter implements
        View.OnClickListener {
    /**
     * These constants are the thresholds and divisors for the traveller-count label, plus the
     * default satisfaction value.
     */
    private static final int HUNDRED = 100;
    private static final int THOUSAND = 1000;
    private static final int TEN_THOUSAND = 10000;
    private static final int ONE_HUNDRED_THOUSAND = 100000;
    private static final int TEN = 10;

    private Context mContext;
    private List<ProductInfo> mProductInfoList;

    public ProductListAdapter(Context context, int categoryId) {
        mContext = context;
    }

    /**
     * The list is kept as given rather than copied, and a null list gives zero rows.
     */
    public void setAdapterData(List<ProductInfo> list) {
        mProductInfoList = list;
    }
    
    @Override
    public int getCount() {
        return mProductInfoList == null ? 0 : mProductInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no list this returns the boxed position instead of an item.
        return mProductInfoList == null ? position : mProductInfoList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder holder = null;
        // The strike-through paint flag and the click listener are set once at inflation and
        // persist through recycling, so binding never has to reapply them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_product_v400, null);
            holder = new ProductItemHolder();
            holder.mProductTitleView = (TextView) convertView
                    .findViewById(R.id.tv_product_title);
            holder.mProductSmallImageView = (RatioImageView) convertView
                    .findViewById(R.id.iv_product_small_image);
            holder.mProductPriceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.mOrginalPriceView = (TextView) convertView
                    .findViewById(R.id.tv_original_price);
            // 价格上的删除线
            holder.mOrginalPriceView.setPaintFlags(holder.mOrginalPriceView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.mReturnCashView = (TextView) convertView
                    .findViewById(R.id.tv_cash_back);
            holder.mSatisfactionView = (TextView) convertView
                    .findViewById(R.id.tv_satisfaction);
            holder.mDistanceView = (TextView) convertView
                    .findViewById(R.id.tv_product_distance);
            holder.mTourMemberCountView = (TextView) convertView
                    .findViewById(R.id.tv_travel_count);
            holder.mFirstDescription = (TextView) convertView
                    .findViewById(R.id.tv_item1);
            holder.mSecondDescription = (TextView) convertView
                    .findViewById(R.id.tv_item2);

            convertView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ProductItemHolder) convertView.getTag();
        }

        // An empty list skips binding and leaves the position tag unset, which onClick relies on.
        if (mProductInfoList != null && !mProductInfoList.isEmpty()) {

            ProductInfo productInfo = mProductInfoList.get(position);
            holder.mProductTitleView.setText(ExtendUtils
                    .getProductTitle(mContext, productInfo.getName()));
            // The distance view is hidden on every bind, so recycled rows never show it.
            holder.mDistanceView.setVisibility(View.GONE);

            // A missing open time leaves the second line blank instead of showing the bare format.
            holder.mSecondDescription
                    .setText(StringUtil.isNullOrEmpty(productInfo
                            .getOpenTime()) ? "" : mContext.getResources()
                            .getString(R.string.ticket_opentime,
                                    productInfo.getOpenTime()));
            String price = mContext.getResources().getString(
                    R.string.item_price, productInfo.getLowestPromoPrice());
            holder.mProductPriceView.setText(loadPrice(price));
            // The original price appears only when it is positive and differs from the promo
            // price. For example, 120 against a promo of 99 is shown, while 0 is hidden.
            if (productInfo.getLowestPrice() != productInfo
                    .getLowestPromoPrice()
                    && productInfo.getLowestPrice() > 0) {
                holder.mOrginalPriceView.setVisibility(View.VISIBLE);
                holder.mOrginalPriceView.setText(mContext.getResources()
                        .getString(R.string.yuan, productInfo.getLowestPrice()));
            } else {
                holder.mOrginalPriceView.setVisibility(View.GONE);
            }

            holder.mReturnCashView
                    .setVisibility(productInfo.getIsScenicReturnCash() == 0 ? View.GONE
                            : View.VISIBLE);
            // Counts from 1 to 9999 are shown as is, and counts of 0 or less show the new-product
            // label and icon. For an integer count of 10000 to 99999, 23456 / 1000 = 23 is floored
            // and divided by 10 to give 2.3. Counts of 100000 and above use whole division, so
            // 234567 / 10000 = 23.
            String shopString;
            if (productInfo.getTravelCount() > 0 && productInfo.getTravelCount() < TEN_THOUSAND) {
                shopString = mContext.getResources().getString(
                        R.string.tour_member_count, productInfo.getTravelCount());
                leftPicture(holder, R.drawable.icon_traveller_count);
            } else if(productInfo.getTravelCount() >= TEN_THOUSAND && productInfo.getTravelCount() < ONE_HUNDRED_THOUSAND){
                shopString = mContext.getResources().getString(
                        R.string.tour_member_count_above_ten_thousand,
                        (Math.floor(productInfo.getTravelCount() / THOUSAND) / TEN));
                leftPicture(holder, R.drawable.icon_traveller_count);
            } else if(productInfo.getTravelCount() >= ONE_HUNDRED_THOUSAND){
                shopString = mContext.getResources().getString(
                        R.string.tour_member_count_above_ten_thousand,
                        productInfo.getTravelCount() / TEN_THOUSAND);
                leftPicture(holder, R.drawable.icon_traveller_count);
            } else {
                shopString = mContext.getResources().getString(R.string.new_product);
                leftPicture(holder, R.drawable.icon_product_new);
            }
            holder.mTourMemberCountView.setText(shopString);
            // A satisfaction of 0 or less is shown as 100 instead.
            holder.mSatisfactionView.setText(productInfo.getSatisfaction() > 0 ? mContext
                    .getResources().getString(
                            R.string.satisfaction_count_list,
                            productInfo.getSatisfaction()) :
                            mContext.getResources().getString(R.string.satisfaction_count_list, HUNDRED));
            PicassoUtilDelegate.loadImage(
                    mContext,
                    productInfo.getSmallImage(),
                    new RoundCornerTransformation(ExtendUtils.dip2px(mContext,
                            3.0F), 15), holder.mProductSmallImageView);

            // onClick reads this tag to find the item, so it must be set on every bind for
            // recycled rows to open the right product.
            convertView.setTag(R.id.position, position);
        }
        return convertView;
    }

    public class ProductItemHolder {
        public RatioImageView mProductSmallImageView;
        public TextView mProductTitleView;
        public TextView mProductPriceView;
        public TextView mOrginalPriceView;
        public TextView mReturnCashView;
        public TextView mSatisfactionView;
        public TextView mDistanceView;
        public TextView mTourMemberCountView;
        public TextView mProductTypeView;
        public TextView mFirstDescription;
        public TextView mSecondDescription;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed directly, which assumes getView has already bound this row.
        int pos = (Integer) v.getTag(R.id.position);
        if (mProductInfoList != null && !mProductInfoList.isEmpty()) {
            ProductInfo info = mProductInfoList.get(pos);
            ExtendUtils.startProductDetailActivity(mContext,
                    info.getProductId(), info.getProductType());
        }
    }

    /**
     * The helper positions mark the size and bold range, with start moved two characters before
     * the first reported position. This range gets 17 dip bold text. The orange colour spans from
     * index 0 to one before the last character.
     */
    private Spannable loadPrice(String price) {
        Spannable wordtoSpan = new SpannableString(price);
        int start = ExtendUtils.getNumberPositionFromString(price, 0, true) - 2;
        int end = ExtendUtils.getNumberPositionFromString(price, 0, false);

        wordtoSpan.setSpan(new AbsoluteSizeSpan(17, true), start, end,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start,
                end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        wordtoSpan.setSpan(
                new ForegroundColorSpan(mContext.getResources().getColor(
                        R.color.orange_3)), 0, price.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return wordtoSpan;
    }

    /**
     * setCompoundDrawables draws nothing useful without bounds, so the drawable is sized to its
     * minimum dimensions first. Only the left slot is set, which clears any other compound
     * drawables.
     */
    private void leftPicture(ProductItemHolder hodler, int resourceId) {
        Drawable drawable = mContext.getResources().getDrawable(resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        hodler.mTourMemberCountView.setCompoundDrawables(drawable, null, null,
                null);
    }
}
