/*
 * Fills the rows of the ticket list for one scenic spot and opens the term-choosing screen when a
 * row is tapped. Each row shows the ticket name, optional coupon and cashback badges, the promo
 * price, a struck-through original price when it differs, and the payment name. Each badge is
 * built from two styled label pieces. setData and setPlanDate only store values: the list is read
 * in getView and again in onClick, while the plan date is read only at click time. The row's view
 * id carries its position from getView to onClick.
 */
package com.lorvotix.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.TicketArray;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketGroupTermChooseActivity;
import com.lorvotix.app.ui.customview.MultiTextViewGroup;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

public class TicketAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private List<TicketArray> mList;
    private int mScenicId;
    private String mPlanDate;

    public TicketAdapter(Context context, int scenicId) {
        mContext = context;
        mScenicId = scenicId;
    }

    public void setData(List<TicketArray> ticketArray) {
        mList = ticketArray;
    }

    public void setPlanDate(String planDate) {
        mPlanDate = planDate;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the TicketArray, so onClick reads the ticket from the
        // list directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {

        ViewHolder viewHolder = null;
        if (view == null) {
            view = View.inflate(mContext, R.layout.list_item_ticket, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_ticket_name);
            viewHolder.couponView = (MultiTextViewGroup) view.findViewById(R.id.tv_coupon);
            viewHolder.cashBackView = (MultiTextViewGroup) view.findViewById(R.id.tv_cash_back);
            viewHolder.preferentialPriceView = (TextView) view.findViewById(R.id.tv_preferential_price);
            viewHolder.ogrginalPriceView = (TextView) view.findViewById(R.id.tv_ogrginal_price);
            viewHolder.payTypeView = (TextView) view.findViewById(R.id.tv_pay_type);
            viewHolder.bookView = (TextView) view.findViewById(R.id.tv_book);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The row id is set to the position so that onClick, which this adapter handles, can find
        // the ticket again. A recycled row gets its new position here.
        view.setId(position);
        view.setOnClickListener(this);

        TicketArray ticket = mList.get(position);
        viewHolder.nameView.setText(ticket.getTicketName());

        // The left piece is white text on a filled red background, and the right piece is red text
        // inside a red border. The coupon and cashback groups both use these same two objects;
        // only their text is changed between the groups.
        MultiTextViewGroup.TextViewInfo leftTexts = new MultiTextViewGroup.TextViewInfo();
        leftTexts.setTextSize(12);
        leftTexts.setTextColor(Color.WHITE);
        leftTexts.setBackgroundRes(R.color.red_light_3);
        leftTexts.setPadding(5, 0, 5, 0);

        MultiTextViewGroup.TextViewInfo rightTexts = new MultiTextViewGroup.TextViewInfo();
        rightTexts.setTextSize(12);
        rightTexts.setTextColor(mContext.getResources().getColor(R.color.red_light_3));
        rightTexts.setBackgroundRes(R.drawable.bg_with_red_border);
        rightTexts.setPadding(5, 0, 5, 0);

        // 优惠券
        if (ticket.getCouponUseLimit() > 0) {
            // A coupon limit of 0 or less hides the whole group. For a limit of 20, the group
            // shows the preferential label next to the money_symbol string formatted with 20.
            leftTexts.setTextContent(mContext.getString(R.string.preferential));
            rightTexts.setTextContent(mContext.getString(R.string.money_symbol, ticket.getCouponUseLimit()));
            // The group is cleared before the two pieces are added at indexes 0 and 1, because a
            // recycled row may still hold the pieces of an earlier ticket.
            viewHolder.couponView.clearAllViews();
            viewHolder.couponView.addTextView(0, leftTexts);
            viewHolder.couponView.addTextView(1, rightTexts);
            viewHolder.couponView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.couponView.setVisibility(View.GONE);
        }

        // 返现额度
        if (ticket.getCashback() > 0) {
            leftTexts.setTextContent(mContext.getString(R.string.cashback));
            rightTexts.setTextContent(mContext.getString(R.string.money_symbol, ticket.getCashback()));
            viewHolder.cashBackView.clearAllViews();
            viewHolder.cashBackView.addTextView(0, leftTexts);
            viewHolder.cashBackView.addTextView(1, rightTexts);
            viewHolder.cashBackView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cashBackView.setVisibility(View.GONE);
        }

        // 优惠价
        viewHolder.preferentialPriceView.setText(String.valueOf(ticket.getLowestPromoPrice()));
        // 原价
        if (ticket.getLowestPrice() == ticket.getLowestPromoPrice()) {
            // When the lowest price equals the lowest promo price, for example 80 and 80, there is
            // no discount and the original price is hidden. With 100 and 80, it is shown as the
            // yuan string for 100.
            viewHolder.ogrginalPriceView.setVisibility(View.GONE);
        } else {
            viewHolder.ogrginalPriceView.setVisibility(View.VISIBLE);
            // Strike-through is added to the existing paint flags, so anti-aliasing and the rest
            // are kept.
            viewHolder.ogrginalPriceView.setPaintFlags(
                    viewHolder.ogrginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.ogrginalPriceView
                    .setText(mContext.getResources().getString(R.string.yuan, ticket.getLowestPrice()));
        }

        viewHolder.payTypeView.setText(ticket.getPaymentName());

        viewHolder.bookView.setTag(position);
        // The padding of 35 dp left and right and 5 dp top and bottom is converted to pixels for
        // the screen density on each bind.
        viewHolder.bookView.setPadding(ExtendUtils.dip2px(mContext, 35), ExtendUtils.dip2px(mContext, 5),
                ExtendUtils.dip2px(mContext, 35), ExtendUtils.dip2px(mContext, 5));

        return view;
    }

    @Override
    public void onClick(View v) {
        // Records a tracking event through TrackerUtil before the ticket screen opens.
        TrackerUtil.markDot(mContext, 2, 1, 0, 1);

        // Reads back the position stored by setId in getView, so the list must not have shrunk
        // between binding and the tap.
        int pos = v.getId();

        // The tapped ticket, the scenic id from the constructor and the plan date from setPlanDate
        // are passed as extras. The result returns to the hosting Activity under request code 8,
        // so mContext must be an Activity.
        Intent intent = new Intent(mContext, TicketGroupTermChooseActivity.class);
        intent.putExtra("ticket", mList.get(pos));
        intent.putExtra("scenicId", mScenicId);
        intent.putExtra("productPlanDate", mPlanDate);
        ((Activity) mContext).startActivityForResult(intent, 8);
    }

    private class ViewHolder {
        TextView nameView;
        MultiTextViewGroup couponView;
        MultiTextViewGroup cashBackView;
        TextView preferentialPriceView;
        TextView ogrginalPriceView;
        TextView payTypeView;
        TextView bookView;
    }

}
