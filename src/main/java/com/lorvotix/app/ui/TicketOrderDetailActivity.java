/*
 * Shows the details of one ticket order. onCreate reads the order id from the launching Intent,
 * looks up the header and field views, and starts an AsyncTask that fetches the order off the main
 * thread. When the fetch finishes, onPostExecute fills the views, hides the pickup-address row
 * when there is no address, and loads the thumbnail; a null result shows a toast and closes the
 * screen. The running task is kept in mLoadTask so a reload or onDestroy can cancel it. An
 * analytics session is opened in onStart and closed in onStop.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.model.OrderDetailInfo;
import com.lorvotix.app.util.ImageLoader;

public class TicketOrderDetailActivity extends Activity implements View.OnClickListener{

	private TextView mTitleView;
	private Button mBackButton;
	private Button mHomeButton;
	
	private TextView mTicketStateView;
	private TextView mTicketNameView;
	private TextView mTicketPriceView;
	private TextView mTicketCountView;
	private TextView mTicketIdView;
	private TextView mTicketOrderTimeView;
	private TextView mTravelDateView;
	private TextView mTicketTypeView;
	private TextView mTicketDeliveryModeView;
	private TextView mTicketGetAddressView;
	private ImageView mTicketIconView;
	private View mTicketAddressLayout;
	private View mTicketDeliveryModeLayout;
	
	/**
	 * Stays null when the Intent has no "orderId" extra, and is still passed to the task in that
	 * case.
	 */
	private String mOrderId;
	
	/**
	 * Held so that initData can cancel a previous fetch and onDestroy can cancel the current one.
	 */
	private LoadTicketOrderDetailAsyncTask mLoadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_ticket_order_detail);
		
		// initOrderId must come before initData, because initData hands mOrderId to the background
		// task.
		initOrderId();
		initHead();
		initView();
		initData();
	}
	
	@Override
	 protected void onStart() {
	  super.onStart();
	  // Paired with onEndSession in onStop, so each period in which the screen is visible is one
	  // session.
	  FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	 }
	 
	 @Override
	 protected void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	 }
	
	private void initHead() {
		mHomeButton = (Button) this.findViewById(R.id.btn_home);
		mHomeButton.setOnClickListener(this);
		mBackButton = (Button) this.findViewById(R.id.btn_back);
		mBackButton.setOnClickListener(this);
		mTitleView = (TextView) this.findViewById(R.id.top_title);
		mTitleView.setText(R.string.order_detail);
	}
	
	private void initView() {
		mTicketStateView = (TextView) findViewById(R.id.id_tv_ticket_order_state);
		mTicketNameView = (TextView) findViewById(R.id.id_tv_ticket_order_name);
		mTicketPriceView = (TextView) findViewById(R.id.id_tv_ticket_order_price);
		mTicketCountView = (TextView) findViewById(R.id.id_tv_ticket_order_count);
		mTicketIconView = (ImageView) findViewById(R.id.id_iv_ticket_order_icon);
		
		mTicketIdView = (TextView) findViewById(R.id.id_tv_ticket_order_number);
		mTicketOrderTimeView = (TextView) findViewById(R.id.id_tv_ticket_order_time);
		mTravelDateView = (TextView) findViewById(R.id.id_tv_ticket_travel_time);
		mTicketTypeView = (TextView) findViewById(R.id.id_tv_ticket_order_type);
		mTicketDeliveryModeView = (TextView) findViewById(R.id.id_tv_ticket_distribution_mode);
		mTicketGetAddressView = (TextView) findViewById(R.id.id_tv_ticket_get_address);
		mTicketAddressLayout = findViewById(R.id.id_ticket_get_address_layout);
		mTicketDeliveryModeLayout = findViewById(R.id.id_ticket_delivery_mode_layout);
	}
	
	private void initOrderId() {
		Intent intent = getIntent();
		if (intent.hasExtra("orderId")) {
			mOrderId = intent.getStringExtra("orderId");
		}
	}
	
	private void initData() {
        // cancel(false) lets a fetch that is already running finish, but AsyncTask then calls
        // onCancelled instead of onPostExecute, so a stale result never reaches the views.
        if(mLoadTask != null && !mLoadTask.isCancelled()) {
        	mLoadTask.cancel(false);
        }
        mLoadTask = new LoadTicketOrderDetailAsyncTask();
        mLoadTask.execute(mOrderId);
	}
	
	private void loadOrderThumb(String url) {
		// A new ImageLoader is built on each call. A null bitmap shows the order_kuang_bg frame.
		// imageLoading and imageLoadFailed do nothing, so a failure leaves the icon as the layout
		// set it.
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.loadImages(url, new ImageLoader.ICallBack() {
			@Override
			public void imageLoading() {
			}
			
			@Override
			public void imageLoaded(Bitmap drawable, String imageUrl) {
				if (drawable != null) {
					Drawable result = new BitmapDrawable(drawable);
					mTicketIconView.setImageDrawable(result);
				} else {
					mTicketIconView.setImageResource(R.drawable.order_kuang_bg);
				}
			}
			
			@Override
			public void imageLoadFailed() {
			}
		});
	}
	
	private void setTicketAddressView(String address) {
		// With no address, the address row is hidden and the delivery-mode row becomes the last
		// row. It therefore gets the bottom background, and the padding is set after the
		// background because setting a background can replace a view's padding.
		if (address == null || "".equals(address)) {
			mTicketAddressLayout.setVisibility(View.GONE);
			mTicketDeliveryModeLayout.setBackgroundResource(R.drawable.moresetting_content_down);
			mTicketDeliveryModeLayout.setPadding(
			getResources().getDimensionPixelSize(R.dimen.padding_ticket_order_detail),
			getResources().getDimensionPixelSize(R.dimen.padding_ticket_order_detail),
			getResources().getDimensionPixelSize(R.dimen.padding_ticket_order_detail),
			getResources().getDimensionPixelSize(R.dimen.padding_ticket_order_detail));

		} else {
			mTicketGetAddressView.setText(address);
		}	
	}
	
	private void bindOrderDetailView(OrderDetailInfo orderDetailInfo) {
		// A null from UserDataAccess counts as a failed fetch and leads to the else branch.
		if (orderDetailInfo != null) {
			mTicketStateView.setText(orderDetailInfo.status);
			mTicketNameView.setText(orderDetailInfo.placename);
			// Price and count go through format strings, with cost and orderCount as the single
			// argument.
			mTicketPriceView.setText(getResources().getString(R.string.ticket_order_price, orderDetailInfo.cost));
			mTicketCountView.setText(getResources().getString(R.string.ticket_order_count, orderDetailInfo.orderCount));
			mTicketIdView.setText(orderDetailInfo.id);
			mTicketOrderTimeView.setText(orderDetailInfo.add_time);
			mTravelDateView.setText(orderDetailInfo.tourDate);
			mTicketTypeView.setText(orderDetailInfo.ticket_type);
			mTicketDeliveryModeView.setText(orderDetailInfo.send_type);
			setTicketAddressView(orderDetailInfo.address);	
			loadOrderThumb(orderDetailInfo.img);
		} else {
			// The application context keeps the toast showing after finish below has closed this
			// screen.
			Toast.makeText(getApplicationContext(), 
					getResources().getString(R.string.get_order_detail_failed),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
    protected void onDestroy() {
        if(mLoadTask != null && !mLoadTask.isCancelled()) {
        	// cancel(true) also interrupts the worker thread, and it stops onPostExecute from
        	// writing to the views of a destroyed activity.
        	mLoadTask.cancel(true);
        }
    	super.onDestroy();
    }
	
	/**
	 * As an inner class it calls the activity's bindOrderDetailView directly; params[0] is the
	 * mOrderId passed to execute.
	 */
	private  class LoadTicketOrderDetailAsyncTask extends AsyncTask<String, Void, OrderDetailInfo> {

		@Override
		protected OrderDetailInfo doInBackground(String... params) {
			OrderDetailInfo orderDetailInfo = UserDataAccess.getTicketDetailInfo(params[0]);
			return orderDetailInfo;
		}
		
		@Override
		protected void onPostExecute(OrderDetailInfo result) {
			bindOrderDetailView(result);
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomeActivity and removes the activities
			// above it; finish then closes this screen as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
	    }
	}

}
