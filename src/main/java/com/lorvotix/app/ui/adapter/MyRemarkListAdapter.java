/*
 * Lists the user's own remarks, one row per MyRemark, in a view that reuses rows. getView builds a
 * ViewHolder the first time a row view is created, including a sub-remark ListView adapter and an
 * image GridView adapter that live with that view. On every call it rebinds all fields from the
 * remark, showing or hiding award, sub-remark and image sections by their data. fillBackTextView
 * renders each award as a label and value pair in a MultiTextViewGroup.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvotix.app.model.entity.remark.MyRemark;
import com.lorvotix.app.model.entity.remark.RemarkImage;
import com.lorvotix.app.model.entity.remark.SubRemark;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.MultiTextViewGroup;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class MyRemarkListAdapter extends BaseAdapter {

    private List<MyRemark> mRemarkList;

    /**
     * Only stores the list; the caller must call notifyDataSetChanged for the list view to redraw.
     */
    public void setAdapterData(List<MyRemark> remarkList) {
        this.mRemarkList = remarkList;
    }

    @Override
    public int getCount() {

        return mRemarkList == null ? 0 : mRemarkList.size();
    }

    @Override
    public MyRemark getItem(int position) {
        // Out-of-range positions give null instead of throwing, which getView checks for.
        if (position < 0 || position >= getCount())
            return null;

        return mRemarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyRemark remark = getItem(position);
        // Returns null without building a view when there is no remark at the position or the
        // parent has no context.
        if (remark == null)
            return null;
        final Context context = parent.getContext();
        if (context == null)
            return null;

        final ViewHolder holder;
        // Views, styles and nested adapters are created once per row view and kept in its tag;
        // recycled views only get their data rebound below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(parent.getContext(),
                    R.layout.list_item_my_remark, null);

            holder.productNameTextView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.satisfactionRatingBar = (RatingBar) convertView.findViewById(R.id.rb_satisfaction_rate);
            holder.recommendRemarkTextView = (TextView) convertView.findViewById(R.id.tv_recommend_remark);
            holder.remarkTypeTextView = (TextView) convertView.findViewById(R.id.tv_remark_type);
            holder.remarkAwardLayout = convertView.findViewById(R.id.layout_remark_award);
            holder.couponBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_coupon);
            holder.travelCouponBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_travel_coupon);
            holder.cashBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_cash);
            holder.scoreBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_score);
            // One label style and one value style per row are shared by all four award groups;
            // fillBackTextView resets their text before each addTextView call.
            holder.leftText = new MultiTextViewGroup.TextViewInfo();
            holder.leftText.setTextSize(12);
            holder.leftText.setTextColor(Color.WHITE);
            holder.leftText.setBackgroundRes(R.color.orange);
            holder.leftText.setPadding(5, 0, 5, 0);
            holder.rightText = new MultiTextViewGroup.TextViewInfo();
            holder.rightText.setTextSize(12);
            holder.rightText.setTextColor(context.getResources().getColor(R.color.orange));
            holder.rightText.setBackgroundRes(R.drawable.bg_with_orange_border);
            holder.rightText.setPadding(5, 0, 5, 0);

            holder.remarkSubListView = (ListView) convertView.findViewById(R.id.lv_remark_sub);
            // Each row view owns its own sub-remark and image adapters, which are handed new data
            // on every bind.
            holder.subRemarkListAdapter = new SubRemarkListAdapter();
            holder.remarkSubListView.setAdapter(holder.subRemarkListAdapter);

            holder.remarkContentTextView = (TextView) convertView.findViewById(R.id.tv_remark_content);

            holder.remarkImagesGridView = (GridView) convertView.findViewById(R.id.gv_remark_images);
            holder.remarkImageListAdapter = new RemarkImageListAdapter();
            holder.remarkImagesGridView.setAdapter(holder.remarkImageListAdapter);
            holder.remarkImagesGridView.setOnItemClickListener(holder.remarkImageListAdapter);

            holder.remarkDateTextView = (TextView) convertView.findViewById(R.id.tv_remark_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.productNameTextView.setText(remark.getProductName());
        // Satisfaction is scaled to a rating out of 3, e.g. 80 gives 240 / 100f = 2.4 stars and
        // 100 gives 3.0.
        float userRating = ((remark.getSatisfaction()) * 3 / 100f);
        holder.satisfactionRatingBar.setRating(userRating);
        if (remark.getGoodMark())
            holder.recommendRemarkTextView.setVisibility(View.VISIBLE);
        else
            holder.recommendRemarkTextView.setVisibility(View.GONE);

        holder.remarkTypeTextView.setText(remark.getTravelTypeName());

        // The award block appears only when the cash or coupon amount is positive; travel coupon
        // and score are shown only inside it, so a remark with only a score hides the whole block.
        if (remark.getMoneyAmount() > 0 || remark.getCouponAmount() > 0) {
            holder.remarkAwardLayout.setVisibility(View.VISIBLE);
            fillBackTextView(remark.getCouponAmount(), holder.couponBackView, holder.leftText, holder.rightText,
                R.string.remark_award_coupon, context, true);
            fillBackTextView(remark.getTravelCouponAmount(), holder.travelCouponBackView, holder.leftText, holder.rightText,
                    R.string.travel_coupon, context, true);
            fillBackTextView(remark.getMoneyAmount(), holder.cashBackView, holder.leftText, holder.rightText,
                    R.string.remark_award_cash, context, true);
            fillBackTextView(remark.getScoreAmount(), holder.scoreBackView, holder.leftText, holder.rightText,
                    R.string.remark_award_score, context, false);

        } else {
            holder.remarkAwardLayout.setVisibility(View.GONE);
        }

        final List<SubRemark> subRemarkList = remark.getSubRemark();
        if (subRemarkList != null && subRemarkList.size() > 0) {
            holder.remarkSubListView.setVisibility(View.VISIBLE);

            // The adapter belongs to a row that may have been recycled, so it must be told that
            // its data changed to drop the previous remark's sub-remarks.
            holder.subRemarkListAdapter.setAdapterData(subRemarkList);
            holder.subRemarkListAdapter.notifyDataSetChanged();
        } else {
            holder.remarkSubListView.setVisibility(View.GONE);
        }

        // Null or empty content shows a placeholder string rather than a blank line.
        if (StringUtil.isNullOrEmpty(remark.getContent())) {
            holder.remarkContentTextView.setText(R.string.remark_no_content);
        } else {
            holder.remarkContentTextView.setText(remark.getContent());
        }

        final List<RemarkImage> remarkImageList = remark.getImages();
        if (remarkImageList != null && remarkImageList.size() > 0) {
            holder.remarkImagesGridView.setVisibility(View.VISIBLE);

            holder.remarkImageListAdapter.setAdapterData(remarkImageList);
            // The grid's adapter is also its click listener, so clicks act on the images set here.
            holder.remarkImageListAdapter.notifyDataSetChanged();
        } else {
            holder.remarkImagesGridView.setVisibility(View.GONE);
        }

        holder.remarkDateTextView.setText(remark.getRemarkTime());

        return convertView;
    }

    /**
     * Hides the group when the value is zero or below; otherwise fills it with the label and, for
     * money, the value formatted through money_symbol, e.g. 5 yuan cash, or the plain number for
     * scores.
     */
    private void fillBackTextView(int value, MultiTextViewGroup backView,
            MultiTextViewGroup.TextViewInfo leftText, MultiTextViewGroup.TextViewInfo rightText, int lableResID,
                                  Context context, boolean isMoney) {
        if (value <= 0) {
            backView.setVisibility(View.GONE);
            return;
        }
        leftText.setTextContent(context.getString(lableResID));
        if(isMoney)
            rightText.setTextContent(context.getString(R.string.money_symbol, value));
        else
            rightText.setTextContent(String.valueOf(value));
        // Clearing first stops a recycled row from piling up text views from earlier binds.
        backView.clearAllViews();
        backView.addTextView(0, leftText);
        backView.addTextView(1, rightText);
        backView.setVisibility(View.VISIBLE);
    }

    private class ViewHolder {
        TextView productNameTextView;

        RatingBar satisfactionRatingBar;

        TextView recommendRemarkTextView;

        TextView remarkTypeTextView;

        View remarkAwardLayout;

        MultiTextViewGroup couponBackView;

        MultiTextViewGroup travelCouponBackView;

        MultiTextViewGroup cashBackView;

        MultiTextViewGroup scoreBackView;

        MultiTextViewGroup.TextViewInfo leftText;

        MultiTextViewGroup.TextViewInfo rightText;

        ListView remarkSubListView;

        SubRemarkListAdapter subRemarkListAdapter;

        TextView remarkContentTextView;

        GridView remarkImagesGridView;

        RemarkImageListAdapter remarkImageListAdapter;

        TextView remarkDateTextView;
    }
}
