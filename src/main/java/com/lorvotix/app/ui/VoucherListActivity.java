/*
 * Shows a voucher list screen whose title and balance label depend on the integer "type" extra;
 * any other value, including the -1 used when the extra is missing, closes the screen. The
 * ListView is backed by VoucherAdapter, which draws one VoucharInfo per row from the list it
 * holds. VoucherThread posts a message with what 1 to mHandler, which runs on the main thread and
 * reads msg.obj as a voucher list. Back finishes the screen; home returns to HomeActivity.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.model.VoucharInfo;

import java.util.ArrayList;

/**
 * 代金券列表
 *
 */
public class VoucherListActivity extends Activity implements View.OnClickListener{
	Button backButton = null; //返回
	Button homeButton = null; //首页
	TextView titleView = null; //标题 TextView
	TextView totalCostStrView = null; //总金额
	TextView totalCostView = null; //总金额数
	ListView varchargeList = null;//代金券列表
	VoucherAdapter adapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.varcharlist);
		// initView runs first because initData writes into titleView and totalCostStrView.
		initView();
		initData();
	}
	
	@Override
	 protected void onStart() {
	  super.onStart();
	  FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	 }
	 
	 @Override
	 protected void onStop() {
	  super.onStop();
	  FlurryAgent.onEndSession(this);
	 }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	private void initView(){
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		totalCostStrView = (TextView) findViewById(R.id.total_cost_str);
		totalCostView = (TextView) findViewById(R.id.total_cost);
		varchargeList = (ListView) findViewById(R.id.varchargelist);
		adapter = new VoucherAdapter(this);
		varchargeList.setAdapter(adapter);
	}
	
	private void initData(){
		Intent argIntent = getIntent();
		// A missing extra yields -1, which falls through to the final else.
		int type = argIntent.getIntExtra("type", -1);
		if (type == 2){//现金券
			titleView.setText(R.string.cashvarchar);
			totalCostStrView.setText(R.string.cashAccountBalance);
		}else if(type == 32){//旅游券
			titleView.setText(R.string.travelvarchar);//旅游券
			totalCostStrView.setText(R.string.tourismCouponBalance);
		}else if(type == 512){//积分券
			// Type 512 reuses the travelvarchar title and only changes the balance label.
			titleView.setText(R.string.travelvarchar);
			totalCostStrView.setText(R.string.couponBalance);
		}else{
			// finish takes effect after onCreate returns, so the layout is still set up before the
			// screen closes.
			this.finish();
		}
	}
	
	/**
	 * 代金券列表的子线程
	 *  flag 代金券类型
	 *
	 */
	class VoucherThread extends Thread{
		/**
		 * Stays -1 unless a flag is passed, and then none of the branches match.
		 */
		int type = -1;
		public VoucherThread(int flag){
			type = flag;
		}
		public void run(){
			if (type == 2){//现金券
				
			}else if (type == 32){//旅游券

			}else if (type == 512){//积分券
			
			}
			// mHandler acts only on what 1.
			Message msg = new Message();
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Created as a field, so it binds to the thread that constructs the activity, the main thread,
	 * and handleMessage runs there.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1){
				// The cast is unchecked: msg.obj must be an ArrayList of VoucharInfo or null,
				// otherwise it throws ClassCastException.
				ArrayList<VoucharInfo> vouchars = (ArrayList<VoucharInfo>)msg.obj;
			}
		}
	};
	
	//ListView 数据适配器
	class VoucherAdapter extends BaseAdapter{
		
		Context mContext; //上下文
		int type ;
		public void setType(int flag){
			type = flag;
		}
		public int getType(){
			return type;
		}
		
		ArrayList<VoucharInfo> vouchars = new ArrayList<VoucharInfo>();
		/**
		 * Replaces the list reference without calling notifyDataSetChanged, so the caller must
		 * call it for the ListView to redraw.
		 */
		public void setAdapterData(ArrayList<VoucharInfo> data){
			vouchars = data;
		}
		
		public ArrayList<VoucharInfo> getAdapterData(){
			return vouchars;
		}
		
		public VoucherAdapter(Context ctx){
			mContext = ctx;
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty, which keeps getView from being called.
			return vouchars==null?0:vouchars.size();
		}

		@Override
		public Object getItem(int position) {
			return vouchars==null?null:vouchars.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mValue = null;
			VoucharInfo mVoucharInfo = null;
			
			if (convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.varcgar_item, null);
				mValue = new ViewHolder();
				mValue.costView = (TextView) convertView.findViewById(R.id.ticket_list_item_price_textview);
				mValue.typeView = (TextView) convertView.findViewById(R.id.ticket_list_item_coupon_get_type_textview);
				mValue.addTimeView = (TextView) convertView.findViewById(R.id.ticket_list_item_add_time_textview);
				mValue.overTimeView = (TextView) convertView.findViewById(R.id.ticket_list_item_over_time_textview);
				convertView.setTag(mValue);
			}else{
				mValue = (ViewHolder) convertView.getTag();
			}
			// position is within range because getCount bounds the rows the ListView asks for.
			mVoucharInfo = vouchars.get(position);
			
			mValue.costView.setText(mVoucharInfo.getCost());
			mValue.typeView.setText(mVoucharInfo.getType());
			mValue.addTimeView.setText(mVoucharInfo.getAddTime());
			mValue.overTimeView.setText(mVoucharInfo.getOverTime());
			return convertView;
		}
		
		class ViewHolder{
			public TextView costView;
			public TextView typeView;
			public TextView addTimeView;
			public TextView overTimeView;
		}
		
	}

}
