/*
 * Binds a list of comment records to rows of a list view. Each row is built from the comment_item
 * layout, and its text views are cached in a holder stored as the row's tag, so recycled rows skip
 * the lookups. A row shows the user name, the formatted satisfaction and date, the comment text,
 * an optional badge, and a coupon and cashback line whose amounts are colored red with spans
 * placed by string offsets. The caller supplies the list, and a null list gives no rows.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.CommentionInfo;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so getCount works before any data arrives; setAdapterDate can later replace it
	 * with the caller's list or with null.
	 */
	ArrayList<CommentionInfo> commentionInfos = new ArrayList<CommentionInfo>();
	Context mContext;
	
	public CommentAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Keeps a reference to the given list rather than copying into the existing one, so later
	 * edits to that list show up on the next getCount or getView call.
	 */
	public void setAdapterDate(ArrayList<CommentionInfo> relist) {
		commentionInfos = relist;
	}

	@Override
	public int getCount() {
		return commentionInfos == null ? 0 : commentionInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return commentionInfos == null ? null : commentionInfos.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if(null == contentView) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout root's layout parameters are not resolved
			// against the list view.
			contentView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, null); 
			
			holder.satisfactionView = (TextView) contentView.findViewById(R.id.satisfaction);
			holder.couponAmountCashView = (TextView) contentView.findViewById(R.id.couponamount_and_cashback);
			holder.contentView = (TextView) contentView.findViewById(R.id.comment_content);
			holder.userNameView = (TextView) contentView.findViewById(R.id.comment_username);
			holder.dateView = (TextView) contentView.findViewById(R.id.comment_date);
			holder.googMarkView = (TextView) contentView.findViewById(R.id.comment_good);
			
			contentView.setTag(holder);
		} else {
			// A recycled row already carries the holder set when it was first inflated.
			holder = (ViewHolder)contentView.getTag();
		}
		
		CommentionInfo info = commentionInfos.get(postion);
		holder.userNameView.setText(info.userName);
		
		holder.satisfactionView.setText(mContext.getResources().getString(R.string.satisfactioncomment, info.satisfaction));
		holder.dateView.setText(mContext.getResources().getString(R.string.comment_time, info.date));
		holder.contentView.setText(info.content);
		// Reset to visible first because a recycled row may have been hidden by the first branch
		// for an earlier comment.
		holder.couponAmountCashView.setVisibility(View.VISIBLE);
		// Amounts inside the formatted text are highlighted in red
		if(!isCommentWithCashBack(info.cashBack) && "0".equals(info.couponAmount)) {
			// No cashback (null, empty or "0") and a coupon of exactly "0", so the line is hidden.
			holder.couponAmountCashView.setVisibility(View.GONE);
		} else if(isCommentWithCashBack(info.cashBack) && "0".equals(info.couponAmount)) {
			// Cashback only. The span runs from cashBack's length plus one back from the end up to
			// the end; for example, a 10-character text with cashBack "8" colors indices 8 and 9.
			holder.couponAmountCashView.setText(mContext.getResources().getString(R.string.cashbycomment, info.cashBack));
			String str = holder.couponAmountCashView.getText().toString();
			SpannableStringBuilder style=new SpannableStringBuilder(str); 
			style.setSpan(new ForegroundColorSpan(Color.RED), str.length() - info.cashBack.length() -1, str.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			holder.couponAmountCashView.setText(style);
		} else if(!isCommentWithCashBack(info.cashBack) && !"0".equals(info.couponAmount)) {
			// Coupon only, meaning couponAmount is any text other than "0". The span stops one
			// character before the end: a 12-character text with couponAmount "50" colors indices
			// 9 and 10.
			holder.couponAmountCashView.setText(mContext.getResources().getString(R.string.couponamountbycomment, info.couponAmount));
			String str = holder.couponAmountCashView.getText().toString();
			SpannableStringBuilder style=new SpannableStringBuilder(str); 
			style.setSpan(new ForegroundColorSpan(Color.RED), str.length() - info.couponAmount.length() - 1, str.length() - 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
			holder.couponAmountCashView.setText(style);
		} else {
			// Both present. The cashback span starts at the fixed offset 6 and spans cashBack's
			// length, and the coupon span is placed as in the coupon-only case; for cashBack "15"
			// and couponAmount "50" in a 20-character text, indices 6 to 7 and 17 to 18 are red.
			holder.couponAmountCashView.setText(mContext.getResources().getString(R.string.couponamountandcash, info.cashBack, info.couponAmount));
			String str = holder.couponAmountCashView.getText().toString();
			SpannableStringBuilder style=new SpannableStringBuilder(str); 
			style.setSpan(new ForegroundColorSpan(Color.RED), 6, 6 + info.cashBack.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(Color.RED), str.length() - info.couponAmount.length() - 1, str.length() - 1,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.couponAmountCashView.setText(style);
		}
		
		// Set in both directions so a recycled row does not keep the previous comment's badge
		// state.
		if(info.googMark) {
			holder.googMarkView.setVisibility(View.VISIBLE);
		} else {
			holder.googMarkView.setVisibility(View.GONE);
		}
		return contentView;
	}
	
	/**
	 * Treats null, empty and "0" as no cashback; any other text, such as "0.0", counts as
	 * cashback.
	 */
	private boolean isCommentWithCashBack(String cashBack)
	{
		return cashBack != null && !cashBack.equals("") && !cashBack.equals("0");
	}
	
	/**
	 * Per-row cache of the six text views, kept as the row's tag.
	 */
	class ViewHolder {
		public TextView userNameView;
		public TextView satisfactionView;
		public TextView couponAmountCashView;
		public TextView dateView;
		public TextView contentView;
		public TextView googMarkView;
	}
}
