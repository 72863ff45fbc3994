/*
 * Fills a list of recommended ticket products. Each row shows a rounded-corner image loaded
 * through Picasso, the product name, the lowest promo price, and the optional address and opening
 * time. The adapter also acts as the item click listener, opening the detail screen for the tapped
 * product's scenic spot, but the caller must register it on the AdapterView. setAdapterData only
 * stores the list and does not refresh it.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketDetailActivity;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

/**
 * <p>景点游的 推荐门票Adapter</p>
 *
 */
public class TicketSpotRecommendAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private RoundCornerTransformation mTransformation;

    private List<TicketsProductInfo> mRecommendList;

    private Context mContext;

    public  TicketSpotRecommendAdapter(Context context) {
        mContext = context;
        // The corner radius is 2 dp converted to pixels, and this single transformation object is
        // shared by all rows.
        mTransformation = new RoundCornerTransformation(ExtendUtils.dip2px(mContext, 2f), 15);
    }

    public void setAdapterData(List<TicketsProductInfo> list) {
        mRecommendList = list;
    }

    @Override
    public int getCount() {
        return mRecommendList == null ? 0 : mRecommendList.size();
    }

    @Override
    public TicketsProductInfo getItem(int position) {
        // Out-of-range positions, and any position while no list is set, give null.
        return position >= 0 && position < getCount() ? mRecommendList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TicketsProductInfo item = getItem(position);
        // When there is no item for the position, getView returns null instead of a view.
        if (item != null) {

            ViewHolder vh;
            if(convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_spot_recommend, null);
                vh.mProductImageView = (ImageView) convertView.findViewById(R.id.iv_product_small_image);
                vh.mProductTitleView = (TextView) convertView.findViewById(R.id.tv_product_title);
                vh.mProductPriceView = (TextView) convertView.findViewById(R.id.tv_price);
                vh.mAddressView = (TextView) convertView.findViewById(R.id.tv_address);
                vh.mOpenTimeView = (TextView) convertView.findViewById(R.id.tv_open_time);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            PicassoUtilDelegate.loadImage(mContext, item.getSmallImage(), mTransformation, R.drawable.icon_image_default, vh.mProductImageView);
            vh.mProductTitleView.setText(item.getName());
            vh.mProductPriceView.setText(mContext.getString(R.string.yuan, item.getLowestPromoPrice()));

            if (!StringUtil.isAllNullOrEmpty(item.getAddress())) {
                vh.mAddressView.setVisibility(View.VISIBLE);
                vh.mAddressView.setText(mContext.getResources().getString(R.string.ticket_address, item.getAddress()));
            } else {
                // INVISIBLE rather than GONE keeps the space of the address line in the row
                // layout.
                vh.mAddressView.setVisibility(View.INVISIBLE);
            }

            // The opening time follows the same show-or-keep-space rule as the address.
            if (!StringUtil.isAllNullOrEmpty(item.getOpenTime())) {
                vh.mOpenTimeView.setVisibility(View.VISIBLE);
                vh.mOpenTimeView.setText(mContext.getResources().getString(R.string.ticket_opentime, item.getOpenTime()));
            } else {
                vh.mOpenTimeView.setVisibility(View.INVISIBLE);
            }

            view = convertView;
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position comes from the AdapterView, so it lines up with this adapter's items only
        // when the list has no header rows.
        TicketsProductInfo product = getItem(position);
        Intent intent = new Intent(mContext, TicketDetailActivity.class);
        // Only the scenic id is passed, and the detail screen is started without expecting a
        // result.
        intent.putExtra("scenicId", product.getScenicId());
        mContext.startActivity(intent);
    }

    private static class ViewHolder {
        ImageView mProductImageView;
        TextView  mProductTitleView;
        TextView  mProductPriceView;
        TextView  mAddressView;
        TextView  mOpenTimeView;
    }
}
