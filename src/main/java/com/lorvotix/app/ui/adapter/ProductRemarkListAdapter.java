/*
 * Binds a flat list of remarks, each row showing the author, a rating, the travel type, award
 * tags, sub-remarks, text, images and date. The list given to setAdapterData is stored as given
 * and backs getCount and getItem. getView inflates a row and its holder only when nothing is
 * recycled, then binds every field and hides the sections that have no data. fillBackTextView
 * turns one award amount into a two-part tag, using two text descriptions kept in each row's
 * holder.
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

import com.lorvotix.app.model.entity.remark.ProductRemark;
import com.lorvotix.app.model.entity.remark.RemarkImage;
import com.lorvotix.app.model.entity.remark.SubRemark;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.MultiTextViewGroup;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

/**
 * 点评List的Adapter
 */
public class ProductRemarkListAdapter extends BaseAdapter {
    /**
     * Held by reference; null counts as an empty list.
     */
    private List<ProductRemark> mRemarkList;

    public void setAdapterData(List<ProductRemark> data) {
        mRemarkList = data;
    }

    @Override
    public int getCount() {
        return mRemarkList == null ? 0 : mRemarkList.size();
    }

    @Override
    public ProductRemark getItem(int position) {
        // Out-of-range positions give null, which getView turns into a null view.
        return position >= 0 && position < getCount() ? mRemarkList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        ProductRemark aRemark = getItem(position);
        if (aRemark == null) {
            return null;
        }

        Context mContext = parent.getContext();
        if (mContext == null) {
            return null;
        }

        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = View.inflate(parent.getContext(), R.layout.list_item_remark, null);
            viewHolder.customerNameTextView = (TextView) convertView.findViewById(R.id.tv_customer_name);
            viewHolder.satisfactionRatingBar = (RatingBar) convertView.findViewById(R.id.rb_satisfaction_rate);
            viewHolder.recommendRemarkTextView = (TextView) convertView.findViewById(R.id.tv_recommend_remark);
            viewHolder.remarkTypeTextView = (TextView) convertView.findViewById(R.id.tv_remark_type);

            viewHolder.remarkAwardLayout = convertView.findViewById(R.id.layout_remark_award);
            // Four award tag groups, all filled from two text descriptions built once per row
            // view: a white-on-orange label and an orange-bordered value.
            viewHolder.couponBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_coupon);
            viewHolder.travelCouponBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_travel_coupon);
            viewHolder.cashBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_cash);
            viewHolder.scoreBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_score);
            viewHolder.leftText = new MultiTextViewGroup.TextViewInfo();
            viewHolder.leftText.setTextSize(12);
            viewHolder.leftText.setTextColor(Color.WHITE);
            viewHolder.leftText.setBackgroundRes(R.color.orange);
            viewHolder.leftText.setPadding(5, 0, 5, 0);

            viewHolder.rightText = new MultiTextViewGroup.TextViewInfo();
            viewHolder.rightText.setTextSize(12);
            viewHolder.rightText.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.rightText.setBackgroundRes(R.drawable.bg_with_orange_border);
            viewHolder.rightText.setPadding(5, 0, 5, 0);

            viewHolder.remarkSubListView = (ListView) convertView.findViewById(R.id.lv_remark_sub);
            viewHolder.subRemarkListAdapter = new SubRemarkListAdapter();
            viewHolder.remarkSubListView.setAdapter(viewHolder.subRemarkListAdapter);
            viewHolder.remarkContentTextView = (TextView) convertView.findViewById(R.id.tv_remark_content);
            viewHolder.remarkImagesGridView = (GridView) convertView.findViewById(R.id.gv_remark_images);
            viewHolder.remarkImageListAdapter = new RemarkImageListAdapter();
            viewHolder.remarkImagesGridView.setAdapter(viewHolder.remarkImageListAdapter);
            viewHolder.remarkImagesGridView.setOnItemClickListener(viewHolder.remarkImageListAdapter);
            viewHolder.remarkDateTextView = (TextView) convertView.findViewById(R.id.tv_remark_date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.customerNameTextView.setText(aRemark.getRealName());

        // Satisfaction times 3 over 100, e.g. 60 gives a rating of 1.8.
        float rate = ((float) aRemark.getSatisfaction() * 3) / 100;
        viewHolder.satisfactionRatingBar.setRating(rate);

        if (aRemark.getGoodMark()) {
            viewHolder.recommendRemarkTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.recommendRemarkTextView.setVisibility(View.GONE);
        }
        viewHolder.remarkTypeTextView.setText(aRemark.getTravelTypeName());

        // As in the user's own remark list: the award block shows when cash or coupon is
        // positive, and each award tag is hidden on its own when its value is zero or below.
        if (aRemark.getMoneyAmount() > 0 || aRemark.getCouponAmount() > 0) {
            viewHolder.remarkAwardLayout.setVisibility(View.VISIBLE);
            // Travel coupon and score are shown only inside this branch, so a remark whose only
            // awards are score or travel coupon shows no award block at all.
            fillBackTextView(aRemark.getCouponAmount(), viewHolder.couponBackView, viewHolder.leftText,
                    viewHolder.rightText, R.string.remark_award_coupon, mContext, true);
            fillBackTextView(aRemark.getTravelCouponAmount(), viewHolder.travelCouponBackView, viewHolder.leftText,
                    viewHolder.rightText, R.string.travel_coupon, mContext, true);
            fillBackTextView(aRemark.getMoneyAmount(), viewHolder.cashBackView, viewHolder.leftText,
                    viewHolder.rightText, R.string.remark_award_cash, mContext, true);
            fillBackTextView(aRemark.getScoreAmount(), viewHolder.scoreBackView, viewHolder.leftText,
                    viewHolder.rightText, R.string.remark_award_score, mContext, false);
        } else {
            viewHolder.remarkAwardLayout.setVisibility(View.GONE);
        }

        List<SubRemark> subRemarks = aRemark.getSubRemark();
        if (subRemarks != null && subRemarks.size() > 0) {
            viewHolder.remarkSubListView.setVisibility(View.VISIBLE);
            // Each row view owns its own sub-remark adapter, so rebinding swaps that adapter's
            // data and refreshes it.
            viewHolder.subRemarkListAdapter.setAdapterData(subRemarks);
            viewHolder.subRemarkListAdapter.notifyDataSetChanged();
        } else {
            viewHolder.remarkSubListView.setVisibility(View.GONE);
        }

        if (StringUtil.isNullOrEmpty(aRemark.getContent())) {
            // Null or empty text shows the placeholder string instead of a blank line.
            viewHolder.remarkContentTextView.setText(R.string.remark_no_content);
        } else {
            viewHolder.remarkContentTextView.setText(aRemark.getContent());
        }
        List<RemarkImage> remarkImages = aRemark.getImages();
        if (remarkImages != null && remarkImages.size() > 0) {
            viewHolder.remarkImagesGridView.setVisibility(View.VISIBLE);
            // The row's image adapter is reused and only has its list replaced and refreshed.
            viewHolder.remarkImageListAdapter.setAdapterData(remarkImages);
            viewHolder.remarkImageListAdapter.notifyDataSetChanged();
        } else {
            viewHolder.remarkImagesGridView.setVisibility(View.GONE);
        }

        viewHolder.remarkDateTextView.setText(aRemark.getRemarkTime());
        return convertView;
    }

    /**
     * 填充奖励数据 为0不显示
     */
    private void fillBackTextView(int value, MultiTextViewGroup backView, MultiTextViewGroup.TextViewInfo title, MultiTextViewGroup.TextViewInfo content, int descId,
            Context context, boolean needMoneyClass) {
        // Zero or negative values hide the tag. Otherwise the label comes from descId, and the
        // value is either formatted through money_symbol (e.g. with 20 as its argument) or, for
        // score, written as plain digits such as 50.
        if (value <= 0) {
            backView.setVisibility(View.GONE);
        } else {
            title.setTextContent(context.getString(descId));

            if (needMoneyClass) {
                content.setTextContent(context.getString(R.string.money_symbol, value));
            } else {
                content.setTextContent(String.valueOf(value));
            }
            // The label and value descriptions are shared by all four tags of a row and their text
            // is overwritten just above, so each tag is rebuilt from them here, after clearing
            // what the group held: label at index 0, value at index 1.
            backView.clearAllViews();

            backView.addTextView(0, title);
            backView.addTextView(1, content);
            backView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * References to one row's views, plus the two shared award text descriptions and the nested
     * adapters reused across rebinding.
     */
    private class ViewHolder {
        TextView customerNameTextView;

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
