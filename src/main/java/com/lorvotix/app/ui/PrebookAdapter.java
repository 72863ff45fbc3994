/*
 * Shows a list of ticket offers, one inflated row per TicketsInfo, and sends both row taps and
 * "prebook" button taps to a single onClick. Tapping a row animates its extra-info panel open or
 * closed and animates shut any other open row, tracking open state per row View in mExpandMap.
 * Tapping the button opens the login screen when no stored "uuid" exists. Otherwise it shows a
 * progress dialog and loads the booking detail on a worker thread. The worker posts message 13 or
 * 14 to mHandler, which closes the dialog and either opens the date chooser or shows a toast.
 */
package com.lorvotix.app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.R;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.TicketsInfo;
import com.lorvotix.app.util.ExpandAnimation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class PrebookAdapter extends BaseAdapter implements View.OnClickListener{
	/**
	 * The offers being shown; while null the list reports zero rows and getItem returns null.
	 * setAdapterData only swaps this reference and does not itself redraw the list.
	 */
	ArrayList<TicketsInfo> tickets = null;
	private OnExpandListener mOnExpandListener;
	
	/**
	 * Keyed by the row View object, not by position, so a recycled view carries its open state to
	 * whatever ticket it shows next; true means the extra-info panel is open, and a view missing
	 * from the map is treated as closed.
	 */
	private ConcurrentHashMap<View, Boolean> mExpandMap = new ConcurrentHashMap<View, Boolean>();
	/**
	 * Shared by showProgressDialog and dismissProgressDialog; dismissing also nulls it, so the
	 * next show builds a fresh dialog with the context passed in.
	 */
	private ProgressDialog mProgressDialog;
	
	//显示一个ProgressDialog阻止用户的其它操作
	private void showProgressDialog(int resId, Context context)
	{
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(context);
		}
		// A dialog already on screen is dismissed before its message is replaced and it is shown
		// again, so only one progress dialog is visible at a time.
		if(mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		mProgressDialog.setMessage(context.getResources().getString(
				resId));
		mProgressDialog.setIndeterminate(false);
		// The user can cancel the dialog, but the worker thread keeps running and its result
		// message is still handled.
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	//销毁已显示的ProgressDialog
	private void dismissProgressDialog()
	{
		if (mProgressDialog != null) 
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	
	public interface OnExpandListener{
		public void onExpandChange(boolean isExpand);
	}
	
	public void setOnExpandListener(OnExpandListener mOnExpandListener)	{
		this.mOnExpandListener = mOnExpandListener;
	}
	/**
	 * Created without an explicit Looper, so it is bound to the thread that builds the adapter;
	 * the worker thread in getBookDetail posts here so that dialog, toast and startActivity calls
	 * run on that thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what){
				case 13: // book detail loaded
					dismissProgressDialog();
					BookDetail info = (BookDetail) msg.obj;
					// A detail with no tour periods is treated like having no bookable dates, so
					// the user gets the ticket_no_date toast instead of the date chooser.
					if(info != null && info.toursPeriodList != null && !info.toursPeriodList.isEmpty()){
						Intent intent = new Intent();
						intent.setClass(mContext, TicketBook_ChooseDate.class);
						intent.putExtra("bookDetail",info);
						mContext.startActivity(intent);
					}else{
						Toast.makeText(mContext,
								mContext.getResources().getString(R.string.ticket_no_date),
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 14: // book detail could not be loaded
					dismissProgressDialog();
					Toast.makeText(mContext,
							mContext.getResources().getString(R.string.nobookdetail), Toast.LENGTH_LONG)
							.show();
					break;
			}
		}
	};
	
	Context mContext;
	public PrebookAdapter(Context context){
		mContext = context;
	}
	
	public void setAdapterData(ArrayList<TicketsInfo> tickets){
		this.tickets = tickets;
	}
	
	public ArrayList<TicketsInfo> getAdapterData(){
		return tickets;
	}
	
	@Override
	public int getCount() {
		return tickets == null ? 0 : tickets.size();
	}
	
	@Override
	public Object getItem(int position) {
		return tickets == null ? null : tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip
	 * findViewById and onClick can reach mOtherInfoView and mExpandIcon through the tag.
	 */
	class ViewHolder{
		public TextView titleView;
		public TextView oriPriceView;
		public TextView nowPriceView;
		public TextView payMethodView;
		public TextView saveAndPaybackView;
		public TextView payBackMoneyView;
		public TextView validatyView;
		public TextView getWayView;
		public TextView wayInto;
		public TextView titleMoreView;
		public Button prebookBtn;
		
		public View mOtherInfoView;
		public View mExpandIcon;
		
		public String ticketId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.prebook_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
			viewHolder.oriPriceView = (TextView)convertView.findViewById(R.id.ori_price);
			viewHolder.nowPriceView = (TextView)convertView.findViewById(R.id.now_price);
			viewHolder.payMethodView = (TextView)convertView.findViewById(R.id.pay_method);
			viewHolder.saveAndPaybackView = (TextView)convertView.findViewById(R.id.save);
			viewHolder.prebookBtn = (Button)convertView.findViewById(R.id.prebook);
			
			// The button shares this adapter as its listener; onClick tells it apart from a row
			// tap because the button keeps its R.id.prebook id while each row's id is overwritten
			// with its position.
			viewHolder.prebookBtn.setOnClickListener(this);
			
			viewHolder.validatyView = (TextView)convertView.findViewById(R.id.valitity);
			viewHolder.getWayView = (TextView)convertView.findViewById(R.id.get_ticketay_way);
			viewHolder.wayInto = (TextView)convertView.findViewById(R.id.wayinto);
			viewHolder.payBackMoneyView = (TextView)convertView.findViewById(R.id.back_money);
			viewHolder.mOtherInfoView = convertView.findViewById(R.id.extend_info);
			viewHolder.mExpandIcon = convertView.findViewById(R.id.open_close_switch);
			
			viewHolder.titleMoreView = (TextView)convertView.findViewById(R.id.title_more);
			
			convertView.setTag(viewHolder);
			// Row taps also arrive in onClick; they are recognised because setId below gives each
			// row an id between 0 and size - 1.
			convertView.setOnClickListener(this);
			
			// Only a freshly inflated view at position 0 starts open, with its panel's bottom
			// margin zeroed; a recycled view that lands at position 0 keeps whatever state
			// mExpandMap holds for it.
			if(position == 0){
				mExpandMap.put(convertView, true);
				LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) viewHolder.mOtherInfoView.getLayoutParams();
				params.bottomMargin = 0;
				viewHolder.mOtherInfoView.setLayoutParams(params);
			}
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Reassigned on every bind because a recycled view may have held another position; onClick
		// uses this id both to recognise row taps and to check the range.
		convertView.setId(position);
		// recycled rows must point the button at the row's current position
		viewHolder.prebookBtn.setTag(position);
		TicketsInfo ticket = tickets.get(position);
		viewHolder.ticketId = ticket.tikcetId;
		viewHolder.titleView.setMaxLines(Integer.MAX_VALUE);
		viewHolder.titleView.setText(ticket.ticketname);
		
		// Empty prices are replaced with "0" and written back into the TicketsInfo, so the list
		// data itself changes on first display.
		if (null == ticket.marketPrice || "".equals(ticket.marketPrice)) {
			ticket.marketPrice = "0";
		}
		
		if (null == ticket.tuniuPrice || "".equals(ticket.tuniuPrice)) {
			ticket.tuniuPrice = "0";
		}
		viewHolder.oriPriceView.setText(mContext.getResources().getString(R.string.ticketprice, ticket.marketPrice));
		// Strike-through is added to the existing paint flags, so anti-aliasing and the rest are kept.
		viewHolder.oriPriceView.setPaintFlags(viewHolder.oriPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		viewHolder.nowPriceView.setText(mContext.getResources().getString(R.string.ticketprice, ticket.tuniuPrice));
		viewHolder.payMethodView.setText(ticket.modleOfPayment);

		if (null == ticket.cashBack || "".equals(ticket.cashBack)) {
			ticket.cashBack = "0";
		}

		if (null == ticket.backMoney || "".equals(ticket.backMoney)) {
			ticket.backMoney = "0";
		}

		// Empty or null amounts were defaulted to "0" above, and those defaults are written back
		// into the TicketsInfo. Any other non-numeric text makes parseDouble throw.
		double cashBack = Double.parseDouble(ticket.cashBack);
		double backMoney = Double.parseDouble(ticket.backMoney);
		// Both views are made visible again first because a recycled row may have had them hidden
		// by a previous ticket with no refund amounts.
		viewHolder.saveAndPaybackView.setVisibility(View.VISIBLE);
		viewHolder.payBackMoneyView.setVisibility(View.VISIBLE);
		// Example: cashBack "5" and backMoney "0" take the second branch, so both views show only
		// the cash-back strings; if both are "0" the last branch hides both views.
		if (cashBack > 0 && backMoney > 0) {
			viewHolder.saveAndPaybackView.setText(mContext.getResources()
					.getString(R.string.backmoney_and_cashback,
							ticket.cashBack, ticket.backMoney));
			viewHolder.payBackMoneyView.setText(mContext.getResources()
					.getString(R.string.back_money_and_cash_back,
							ticket.cashBack, ticket.backMoney));
		} else if (cashBack > 0 && backMoney <= 0) {
			viewHolder.saveAndPaybackView.setText(mContext.getResources()
					.getString(R.string.cashback, ticket.cashBack));
			viewHolder.payBackMoneyView.setText(mContext.getResources()
					.getString(R.string.cash_back, ticket.cashBack));
		} else if (cashBack <= 0 && backMoney > 0) {
			viewHolder.saveAndPaybackView.setText(mContext.getResources()
					.getString(R.string.backmoney, ticket.backMoney));
			viewHolder.payBackMoneyView.setText(mContext.getResources()
					.getString(R.string.back_money, ticket.backMoney));
		} else {
			viewHolder.saveAndPaybackView.setVisibility(View.GONE);
			viewHolder.payBackMoneyView.setVisibility(View.GONE);
		}

		// The validity, entry-way and ticket-way lines are all rewritten on every bind, so nothing
		// left from a recycled row's earlier ticket stays on screen.
		if (null == ticket.sindate || "".equals(ticket.sindate)) {
			viewHolder.validatyView.setVisibility(View.GONE);
		} else {
			viewHolder.validatyView
					.setText(mContext.getResources().getString(R.string.validate,
							ticket.sindate));
			viewHolder.validatyView.setVisibility(View.VISIBLE);
		}

		viewHolder.getWayView.setText(mContext.getResources().getString(
				R.string.getticketway, ticket.wayOfTickets));

		if (null == ticket.admissionWay || "".equals(ticket.admissionWay)) {
			viewHolder.wayInto.setVisibility(View.GONE);
		} else {
			viewHolder.wayInto.setText(mContext.getResources().getString(
					R.string.wayinto, ticket.admissionWay));
			viewHolder.wayInto.setVisibility(View.VISIBLE);
		}
		
		// A view not yet in the map is recorded as closed, so the loop in onClick will later find
		// and toggle it like any other row.
		if (!mExpandMap.containsKey(convertView) || !mExpandMap.get(convertView)) {
			viewHolder.mOtherInfoView.setVisibility(View.GONE);
			viewHolder.mExpandIcon.setBackgroundResource(R.drawable.prebook_image_switch_close);
			mExpandMap.put(convertView, false);
		} else {
			viewHolder.mOtherInfoView.setVisibility(View.VISIBLE);
			viewHolder.mExpandIcon.setBackgroundResource(R.drawable.prebook_image_switch_open);
			
		}
		// The task does no background work; it only defers the line-count check to onPostExecute
		// on the main thread, and the earlier setMaxLines(Integer.MAX_VALUE) undoes any previous
		// two-line clamp so the count covers the whole title.
		new CalmLineTask(ticket.ticketname, viewHolder.titleView,viewHolder.titleMoreView).execute();
		
		return convertView;
		
	}
	
	/**
	 * Runs the data-access call off the calling thread and passes mHandler into it as well; a
	 * non-null BookDetail is sent as message 13 and a null result as message 14.
	 */
	private void getBookDetail(final String ticketId, final String userId, TicketsInfo mTicket){
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				BookDetail info = ScenicInfoDataAccess.getBookDetail(ticketId, userId, mContext, mHandler);
				if(info != null){
					Message message = mHandler.obtainMessage(13);
					message.obj = info;
					mHandler.sendMessage(message);
				}else{
					mHandler.sendEmptyMessage(14);
				}
			}
		});
		thread.start();
	}
	
	private void startLogin(){
		Intent intent = new Intent();
		intent.setClass(mContext, Login.class);
		mContext.startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		// Rows carry their position as id, while the button keeps R.id.prebook, so the range check
		// below routes each tap to the right branch.
		int id = v.getId();
		if (id >= 0 && id < tickets.size()) {
			// Iterating a ConcurrentHashMap key set while putting values for existing keys does
			// not throw ConcurrentModificationException.
			Iterator<View> iter = mExpandMap.keySet().iterator();
			while (iter.hasNext()) {
				View mView = iter.next();
				// Every tracked view that is the tapped row or is currently open gets animated.
				// Example: row A is open and row B is tapped, so A is animated and set to false
				// and B is animated and set to true; tapping A again while it is open animates
				// only A, back to false.
				if (mView.equals(v)
						|| (mExpandMap.containsKey(mView) && mExpandMap
								.get(mView))) {

					ExpandAnimation expandAni = new ExpandAnimation(
							((ViewHolder) mView.getTag()).mOtherInfoView, 200);
					((ViewHolder) mView.getTag()).mOtherInfoView.clearAnimation();
					((ViewHolder) mView.getTag()).mOtherInfoView.startAnimation(expandAni);

					// The new state and icon are chosen from the animation's isVisibleAfter
					// result, not from the old map value, and the stored value is its opposite.
					if (expandAni.isVisibleAfter()) {
						((ViewHolder) mView.getTag()).mExpandIcon.setBackgroundResource(R.drawable.prebook_image_switch_close);
						this.mExpandMap.put(mView, false);
					} else {
						((ViewHolder) mView.getTag()).mExpandIcon.setBackgroundResource(R.drawable.prebook_image_switch_open);
						this.mExpandMap.put(mView, true);
					}
				}
			}
			
			if (this.mOnExpandListener != null) {
				// The listener gets true on every row tap, whether the row was opened or closed.
				this.mOnExpandListener.onExpandChange(true);
			}
			
		} else if(id == R.id.prebook){
			// The tag holds the position set during the most recent getView for this button, so a
			// recycled row books the ticket it currently shows.
			int currPosition = (Integer)v.getTag();
			TicketsInfo mTicket = tickets.get(currPosition);
			// A missing or empty stored "uuid" counts as logged out and sends the user to the
			// login screen instead of loading the detail.
			String userId=SharedPreferencesManager.getSharedPreferences("uuid",mContext);
			if(userId == null || "".equals(userId)){
				startLogin();
			}else{
				showProgressDialog(R.string.get_book_detail_now,mContext);
				getBookDetail(mTicket.tikcetId, userId, mTicket);
			}
		} 
	}
	
	/**
	 * Clamps a title to two lines ending in an ellipsis and, only when the full title needs more
	 * than two lines, shows the whole title in the extra title view.
	 */
	class CalmLineTask extends AsyncTask<Void, Void, Void> {
		private TextView titleView;
		private TextView titleMoreView;
		private String title;

		public CalmLineTask(String title, TextView titleView, TextView titleMoreView) {
			this.title = title;
			this.titleView = titleView;
			this.titleMoreView = titleMoreView;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Example: a title that wraps to 3 lines is cut to 2 with "…" and titleMoreView shows
			// the full text; a title of 1 or 2 lines hides titleMoreView.
			if (titleView.getLineCount() <= 2) {
				this.titleMoreView.setVisibility(View.GONE);
			} else {
				titleView.setMaxLines(2);
				titleView.setEllipsize(TextUtils.TruncateAt.END);
				this.titleMoreView.setVisibility(View.VISIBLE);
				this.titleMoreView.setText(title);
			}
			super.onPostExecute(result);
		}
	}
}
