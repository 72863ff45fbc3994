/*
 * Shows nearby scenic products as rows with name, price, rounded image, opening time and address,
 * and opens the detail screen when one is tapped. The data list is never null: the constructor and
 * setData both turn null into an empty list. getView reuses row views through a ViewHolder kept in
 * the view tag. Since the adapter is also an item click listener, it must be set as the list's
 * listener as well as its adapter for taps to work.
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
import com.squareup.picasso.Transformation;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketDetailActivity;
import com.lorvotix.app.ui.view.RoundedTransformationBuilder;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyProductAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private final String LOG_TAG = NearbyProductAdapter.class.getSimpleName();

    private Context mContext;

    private List<TicketsProductInfo> mData;
    private Transformation mTransformation;

    public NearbyProductAdapter(Context context, List<TicketsProductInfo> data) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem never see null.
        if (data == null)
            mData = new ArrayList<TicketsProductInfo>();
        else
            mData = data;
        // One transformation with 4dp rounded, non-oval corners is built once and shared by every
        // image load.
        mTransformation = new RoundedTransformationBuilder().cornerRadiusDp(4).oval(false).build();
    }

    public void setData(List<TicketsProductInfo> data) {
        if (data == null)
            mData = new ArrayList<TicketsProductInfo>();
        else
            mData = data;
        // setData refreshes the list right away, unlike a plain field assignment.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mData == null ? 0 : mData.size();
    }

    @Override
    public TicketsProductInfo getItem(int position) {

        // Positions past the end give null, which getView and onItemClick check for.
        return position >= getCount() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end map to -1.
        return position >= getCount() ? -1 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // The holder is made only when a new row view is inflated; recycled views bring their
        // cached holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_recommend_product, null, false);
            vh = new ViewHolder();
            vh.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            vh.priceView = (TextView)convertView.findViewById(R.id.tv_price);
            vh.imageView = (ImageView)convertView.findViewById(R.id.iv_image);
            vh.timeView = (TextView)convertView.findViewById(R.id.tv_time);
            vh.addressView = (TextView)convertView.findViewById(R.id.tv_address);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder)convertView.getTag();
        TicketsProductInfo info = getItem(position);
        // With no item the problem is only logged, and a recycled row keeps the previous item's
        // contents.
        if (info == null) {
            LogUtils.w(LOG_TAG, "getView:position = " + position + ",info = null");
        } else {
            vh.nameView.setText(info.getName());
            vh.priceView.setText(mContext.getString(R.string.yuan_symbol,
                    info.getLowestPromoPrice()));
            // The image is requested at 60dp square in pixels, with icon_image_default passed as
            // the default drawable.
            int size = ExtendUtils.dip2px(mContext, 60);
            PicassoUtilDelegate.loadImage(mContext, info.getLargeImage(), mTransformation,
                    R.drawable.icon_image_default, vh.imageView, size, size);
            vh.timeView.setText(mContext.getString(R.string.open_time,
                    info.getOpenTime()));
            vh.addressView.setText(mContext.getString(R.string.address,
                    info.getAddress()));
        }

        return convertView;
    }

    /**
     * 去景点详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opens TicketDetailActivity for the tapped item, sending its scenic id under the key
        // "scenicId"; a position with no item is logged and ignored.
        TicketsProductInfo info = getItem(position);
        if (info == null) {
            LogUtils.w(LOG_TAG, "onItemClick:position = " + position
                    + ";info = null");
            return;
        }
        Intent intent = new Intent(mContext, TicketDetailActivity.class);
        intent.putExtra("scenicId", info.getScenicId());
        mContext.startActivity(intent);

    }

    private class ViewHolder {
        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView addressView;
        TextView timeView;
    }

}
