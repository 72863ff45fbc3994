/*
 * Shows a paged list of scenic spots for one region, with four sort buttons that reorder it.
 * initData fetches one page on a worker thread through ScenicInfoDataAccess and posts the result
 * to mHandler. On the UI thread, mHandler swaps scenicList into ScenicAdapter and adds or removes
 * the loading footer. Scrolling to that footer asks for the next page in the same order, while a
 * sort button calls arrange, which restyles the buttons and reloads from page one in a new order.
 * The worker thread and the handler both read and write count, mCurrentOrderType, totalCount and
 * scenicList. The adapter fetches each row image once through ImageLoader and caches it on its
 * ScenicInfo, and onDestroy recycles those cached bitmaps.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.R;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.model.ScenicsInfo;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.util.ImageLoader;
import com.lorvotix.app.util.OtherHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Serves as its own click listener for the header and sort buttons and as its own scroll listener
 * for the list.
 */
public class ScenicListActivity extends Activity implements View.OnClickListener,AbsListView.OnScrollListener{
	private Button backBtn = null;
	private Button homeBtn = null;
	private TextView titleView = null;
	private Button mScenicHotButton = null;
	private Button mScenicSalesButton = null;
	private Button mScenicSatisfactionButton = null;
	private Button mScenicPriceButton = null;
	private ImageView noDataView = null;
	private ListView scenicsListView = null;
	private ProgressDialog mDialog;
	private LinearLayout listViewFooter;
	private ScenicAdapter adapter;
	
	/**
	 * Rows now shown; each load posts a fresh list that the handler assigns here on the UI thread.
	 * It stays null until the first page arrives, which is how initData tells the first load from
	 * later ones.
	 */
	private ArrayList<ScenicInfo> scenicList = null;
	private String cityName = null;
	private String regionId = null;
	/**
	 * Server row total, set only by the first successful load; the handler drops the footer once
	 * the list reaches it.
	 */
	private int totalCount = 0;
	/**
	 * Page number last requested, counting from 1.
	 */
	private int count = 0;
	/**
	 * Position of the last visible list item, footer included, kept by onScroll for
	 * onScrollStateChanged.
	 */
	private int mLastItem = 0;
	// True while a next-page load started from scrolling has not yet been answered.
	private boolean mLoadingMore = false;
	/**
	 * Order code of the rows on screen; the loader thread moves it to a new code only after that
	 * order's first page arrives.
	 */
	private int mCurrentOrderType = 0;
	/**
	 * Rows per page; a list whose size is a multiple of this is taken to have more pages.
	 */
	private static final int LIMIT = 10;
	private Toast mToast;
	
	/**
	 * Which sort button is active; arrangeByPrice also holds the price direction and is true after
	 * an ascending load.
	 */
	private boolean arrangeByHot=true;
	private boolean arrangeByPraise=false;
	private boolean arrangeBySales=false;
	private boolean arrangeByPrice=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, since window features have to be requested before any
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenic_list);	
		cityName = getIntent().getStringExtra("cityName");
		regionId = getIntent().getStringExtra("regionId");
		initView();
		// Both the argument and mCurrentOrderType are 0 here, so the first load shows no progress
		// dialog, only the footer spinner.
		initData(mCurrentOrderType);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Opens an analytics session that onStop closes with onEndSession.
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
		// Frees each cached row bitmap on a background thread; after recycle those bitmaps can no
		// longer be drawn.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if (scenicList != null) {
					int size = scenicList.size();
					for (int i = 0; i < size; i++) {
						Bitmap bitmap = scenicList.get(i).listmap;
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					
					System.gc();
				}
				
			}
		}).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The dialog is dropped, not just hidden, so the next initData builds a new one and the
		// handler's null check skips it.
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		} 
		
		// Cancels a pending toast so it does not keep showing after the screen leaves.
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
	
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		//返回按钮
		case R.id.btn_back:
		{
			finish();
		}
			break;
		//首页按钮
		case R.id.btn_home:
		{
			Intent homeIntent = new Intent();
			homeIntent.setClass(this, HomeActivity.class);
			// CLEAR_TOP returns to an existing HomeActivity and closes the screens above it; this
			// screen then finishes too.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			this.finish();
			break;
		}
		case R.id.btn_hot:
		{
			// Tapping the active hot, sales or praise button does nothing, while price is always
			// passed on because each tap flips its direction.
			if(!arrangeByHot){
				arrange(true, false, false,false);
			}
		}
			break;
		case R.id.btn_sales:
		{
			if(!arrangeBySales){
				arrange(false, false, true,false);
			}
		}
			break;
		case R.id.btn_praise:
		{
			if(!arrangeByPraise){
				arrange(false, true, false,false);
			}
		}
			break;
		case R.id.btn_price:
		{
			arrange(false, false, false,true);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Built on the main thread, so handleMessage runs on the UI thread and is where worker results
	 * reach the views. Codes: 1 is a grown list, 2 means nothing to show, 3 is the first page of a
	 * new order, and 4 is error text.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message ends the progress dialog, errors included.
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			int what = msg.what;
			switch (what) {
			// no data
			case 2:
				mLoadingMore = false;
				// An empty or failed page leaves any rows already shown in place.
				if (scenicList == null || scenicList.isEmpty()) {
					scenicsListView.setVisibility(View.GONE);
					noDataView.setVisibility(View.VISIBLE);
				}
				break;
			// list reloaded with a new order type
			case 3:
				mLoadingMore = false;
				scenicList = (ArrayList<ScenicInfo>) msg.obj;
				adapter.setAdapterData(scenicList);
				adapter.notifyDataSetChanged();
				// Re-adds a footer removed earlier, but only when the new first page is full: 10
				// rows add it, 7 rows do not.
				if (listViewFooter != null && scenicsListView.getFooterViewsCount() == 0
						&& scenicList.size() % LIMIT == 0) {
					scenicsListView.addFooterView(listViewFooter);
				}
				// Jumps back to the top because the rows are now in a different order.
				scenicsListView.setSelection(0);
				break;
			// more data appended
			case 1:
				mLoadingMore = false;
				scenicList = (ArrayList<ScenicInfo>) msg.obj;
				// Also undoes the no-data state that case 2 may have set.
				scenicsListView.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				// Without the footer no further page loads start, since onScrollStateChanged needs
				// a visible position equal to the row count. For example, 23 rows leave 3 over and
				// remove it, 20 rows with totalCount 20 remove it, and 20 of 35 keep it.
				if ((scenicList.size() % LIMIT != 0 || scenicList.size() == totalCount) && listViewFooter != null) {
					scenicsListView.removeFooterView(listViewFooter);
				}
				adapter.setAdapterData(scenicList);
				adapter.notifyDataSetChanged();
				break;
			// error message
			case 4:
			{
				// Here msg.obj must be a String; it is shown as a long toast.
				String info = (String) msg.obj;
				showMsg(info);
			}
				break;
			
			default:
				break;
			}
		}
	};
	
	private void initView(){
		backBtn = (Button) this.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.top_title);
		titleView.setText(cityName);
		homeBtn = (Button) this.findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(this);
		
		mScenicHotButton = (Button) findViewById(R.id.btn_hot);
		mScenicHotButton.setOnClickListener(this);
		
		mScenicSatisfactionButton = (Button) findViewById(R.id.btn_praise);
		mScenicSatisfactionButton.setOnClickListener(this);
		mScenicSalesButton = (Button) findViewById(R.id.btn_sales);
		mScenicSalesButton.setOnClickListener(this);
		
		mScenicPriceButton = (Button) findViewById(R.id.btn_price);
		mScenicPriceButton.setOnClickListener(this);
		
		noDataView = (ImageView) findViewById(R.id.nodata);
		scenicsListView = (ListView) this.findViewById(R.id.lv_scenics);
		
		// Spinner and loading text built in code; this footer row is the one onScrollStateChanged
		// watches to load more.
		listViewFooter = new LinearLayout(this);
		listViewFooter.setGravity(Gravity.CENTER);
		listViewFooter.setOrientation(LinearLayout.HORIZONTAL);
		listViewFooter.setMinimumHeight(60);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ProgressBar mProgressBar = new ProgressBar(this);
		mProgressBar.setPadding(0, 0, 15, 0);
		listViewFooter.addView(mProgressBar, progressParams);
		TextView tipView = new TextView(this);
		tipView.setText(R.string.loading);
		listViewFooter.addView(tipView, tipParams);
		//底部添加等待界面
		scenicsListView.addFooterView(listViewFooter);
		
		// The footer is added before setAdapter, which older ListView versions require.
		adapter = new ScenicAdapter(this);
		scenicsListView.setAdapter(adapter);
		scenicsListView.setOnScrollListener(this);

		scenicsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				// Each data row carries its ViewHolder as the tag, and the holder also stores the
				// id and name passed on below.
				ScenicAdapter.ViewHolder holder = (ScenicAdapter.ViewHolder) view.getTag();
				// the loading footer has no holder
				if (holder == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ScenicListActivity.this, ScenicDetails.class);
				intent.putExtra("scenicId", holder.scenicId);
				intent.putExtra("scenicName", holder.scenicName);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 初始化景点列表
	 */
	private void initData(final int orderType){
		// Reused across loads and rebuilt after onPause drops it.
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
		}
		// The dialog appears only on a sort change; the first load and next-page loads rely on the
		// footer spinner instead.
		if (mCurrentOrderType != orderType) {
			OtherHelper.showProgressDialog(this.getResources().getString(R.string.loading),mDialog,ScenicListActivity.this);
		}
		new Thread(new Runnable() {
			
			public void run() {
	            // When the order is unchanged, count steps to the next page; a new order restarts
	            // at page 1, the first page. Because mCurrentOrderType also starts at 0, the first
	            // load from onCreate already sends count 1. A page that fails is asked for again
	            // by the next load.
	            int lastCount = count;
	            if(mCurrentOrderType == orderType){
	                count++;
	            }else{
	            	count = 1;
	            }
				// Page size is passed as 10, equal to LIMIT; the call also receives this activity
				// and mHandler.
				ScenicsInfo info = ScenicInfoDataAccess.getClassFiledScenics(regionId, count, 10, orderType,(Context)ScenicListActivity.this, mHandler);

				List<ScenicInfo> tmpScenicList = new ArrayList<ScenicInfo>();
				if (info != null && info.scenicsInfoList != null) {
					if (scenicList == null) {
						// totalCount comes from the server count string when present, otherwise
						// from the size of this first page.
						if (info.count != null && !"".equals(info.count)) {
							totalCount = Integer.parseInt(info.count);
						} else {
							totalCount = info.scenicsInfoList.size();
						}
						tmpScenicList = info.scenicsInfoList;
						mCurrentOrderType = orderType;
					} else {
						// A new order replaces the list: its first page goes out as message 3 and
						// the method returns before the append path, leaving totalCount as it was.
						if (mCurrentOrderType != orderType) {
							mCurrentOrderType = orderType;
							tmpScenicList.addAll(info.scenicsInfoList);
							Message msg = mHandler.obtainMessage();
							msg.obj = tmpScenicList;
							msg.what = 3;
							mHandler.sendMessage(msg);
							return;
						} else {
							// Builds a new list of the old rows plus the new page instead of
							// changing scenicList on this thread; 20 rows plus 10 gives 30 in
							// message 1.
							tmpScenicList.addAll(scenicList);
							tmpScenicList.addAll(info.scenicsInfoList);
						}
					}
				} else {
					// For example, count goes from 3 back to 2, so the next load in the same order
					// asks for page 3 again.
					count = lastCount;
				}
				if(null != tmpScenicList && tmpScenicList.size() > 0){
					Message msg = mHandler.obtainMessage();
					msg.obj = tmpScenicList;
					msg.what = 1;
					mHandler.sendMessage(msg);
				}else{
					// Also sent when the fetch returns nothing. The no-data image replaces the list
					// only while no rows are shown.
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}
	
	/**
	 * Cancels the previous toast so a new message replaces it instead of waiting behind it.
	 */
	private void showMsg(String message) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
		mToast.show();
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible 15 with 6 visible gives 20; with 20 rows, position 20 is the
		// footer.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads the next page only when scrolling has stopped with the footer in view, the row
		// count is a multiple of LIMIT and no page load is pending. For example, 20 rows with the
		// footer visible load page 3.
		if (scenicList != null && scenicList.size() > 0 && mLastItem == scenicList.size()
				&& scrollState == SCROLL_STATE_IDLE && mLastItem % LIMIT == 0 && !mLoadingMore) {

			// Set before initData so later idle events start no second load; handler cases 1, 2
			// and 3 clear it.
			mLoadingMore = true;
			initData(mCurrentOrderType);
		}
	}
	
	/**
	 * Binds ScenicInfo rows to scenics_list_item views and fetches each row's image once, storing
	 * it on the item.
	 */
	class ScenicAdapter extends BaseAdapter {

		Context mContext;
		/**
		 * The list the activity holds, handed over by setAdapterData before each
		 * notifyDataSetChanged; null means no rows.
		 */
		ArrayList<ScenicInfo> scenicList;
		ImageLoader mImageLoader;
		/**
		 * Image addresses whose load is still in flight.
		 */
		private final HashSet<String> loadingUrls = new HashSet<String>();

		public ScenicAdapter(Context context) {
			this.mContext = context;
			this.mImageLoader = new ImageLoader(mContext);
		}

		public void setAdapterData(ArrayList<ScenicInfo> scenicList) {
			this.scenicList = scenicList;
		}

		public int getCount() {
			return scenicList == null ? 0 : scenicList.size();
		}

		public Object getItem(int position) {
			return scenicList == null ? null : scenicList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when none is recycled; a recycled row reuses the holder in its
			// tag, and every field below is rebound so no earlier values remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.scenics_list_item, null);
				holder = new ViewHolder();
				holder.scenicImgView = (ImageView) convertView
						.findViewById(R.id.iv_img);				
				holder.scenicNameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.scenicPriceView = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.scenicSatisfactionTitleView = (TextView) convertView
				.findViewById(R.id.tv_satisfaction_title);
				holder.scenicSalesView = (TextView) convertView
						.findViewById(R.id.tv_sales);
				holder.scenicDistanceView = (TextView) convertView
						.findViewById(R.id.tv_distance);
						
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ScenicInfo scenicInfo = scenicList.get(position);
			// The id and name are copied onto the holder so the item click handler can read them
			// from the tag.
			holder.scenicId = scenicInfo.id;
			holder.scenicName = scenicInfo.name;
			holder.scenicNameView.setText(scenicInfo.name);
			holder.scenicPriceView.setText(ScenicListActivity.this.getResources().getString(R.string.ticketprice, scenicInfo.ticket_price));
			holder.scenicDistanceView.setText(scenicInfo.location);
			
			String satisfationCount = scenicInfo.satisfaction;
			// A satisfaction value of exactly "0" shows the no-rating text.
			if ("0".equals(satisfationCount)) {
				holder.scenicSatisfactionTitleView.setText(ScenicListActivity.this.getResources().getString(
						R.string.nosatisfaction));
			} else {
				holder.scenicSatisfactionTitleView.setText(ScenicListActivity.this.getResources().getString(
						R.string.satisfactiontitle, scenicInfo.satisfaction));
				SpannableStringBuilder style = new SpannableStringBuilder(
						holder.scenicSatisfactionTitleView.getText().toString());
				// Colours from offset 4 up to 5 plus the value's length, end excluded; a value
				// "95" colours offsets 4 through 6.
				style.setSpan(new ForegroundColorSpan(Color.RED), 4, 5 + scenicInfo.satisfaction.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.scenicSatisfactionTitleView.setText(style);
			}
			
			String salesCount = scenicInfo.sales;
			// A sales value of exactly "0" shows the new-spot text instead of a count.
			if ("0".equals(salesCount)) {
				holder.scenicSalesView.setText(ScenicListActivity.this.getResources().getString(R.string.newviewspot));
			} else {
				holder.scenicSalesView.setText(ScenicListActivity.this.getResources().getString(R.string.saleticketsnum, scenicInfo.sales));
			}
			
			// The image is set as a background, with the placeholder shown until a bitmap is
			// stored on the item.
			if (scenicInfo.listmap == null) {
				holder.scenicImgView.setBackgroundResource(R.drawable.order_kuang_bg);
			} else {
				Drawable drawable = new BitmapDrawable(scenicInfo.listmap);
				holder.scenicImgView.setBackgroundDrawable(drawable);
			}
			
			// loadingUrls holds the addresses still loading, so repeated binds of a row start no
			// duplicate load, and an address whose load failed is tried again on a later bind.
			if (scenicInfo.listmap == null && scenicInfo.imgUrl != null && loadingUrls.add(scenicInfo.imgUrl)) {
				setViewImage(scenicInfo, scenicInfo.imgUrl);
			}
			
			return convertView;
		}

		/**
		 * Stores the result on the given item rather than on a view, so a recycled row now showing
		 * another item keeps its own image.
		 */
		public void setViewImage(final ScenicInfo scenicInfo, String url) {
			// Kept so the callbacks remove the address that was requested, not the url they are
			// handed.
			final String requestUrl = url;
			mImageLoader.loadImages(url, new ImageLoader.ICallBack() {

				public void imageLoaded(Bitmap bitMap, String url) {
					loadingUrls.remove(requestUrl);
					// Only a null bitmap passed here stores the placeholder, so listmap becomes
					// non-null and the image is not requested again. ImageLoader reports a failed
					// load through imageLoadFailed instead, which frees the address for another
					// try.
					if (bitMap != null) {
						scenicInfo.listmap = bitMap;
					} else {
						scenicInfo.listmap = BitmapFactory.decodeResource(ScenicListActivity.this.getResources(), R.drawable.order_kuang_bg);
					}
					// Rebinding the visible rows puts the new bitmap on whichever row now shows
					// this item.
					ScenicAdapter.this.notifyDataSetChanged();
				}

				public void imageLoading() {

				}

				public void imageLoadFailed() {
					loadingUrls.remove(requestUrl);
				}
			});
		}

		/**
		 * Stored as each row's tag so rebinding skips findViewById; the two strings serve the item
		 * click handler.
		 */
		class ViewHolder {
			String scenicId;
			String scenicName;
			ImageView scenicImgView;
			TextView scenicNameView;
			TextView scenicPriceView;
			TextView scenicSatisfactionTitleView;
			TextView scenicSalesView;
			TextView scenicDistanceView;
		}

	}
	
	/**
	 * onClick passes exactly one true tag. Its branch reloads through initData and then restyles:
	 * the chosen button gets orange text, the selected icon and the highlighted background, and
	 * the others return to dark gray with default icons.
	 */
	private void arrange(boolean hotTag,boolean praiseTag,boolean salesTag,boolean priceTag){
		if(hotTag){
			// order by hot
			initData(0);
			mScenicHotButton.setTextColor(this.getResources().getColor(R.color.orange));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicSalesButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			
			arrangeByHot=true;
			arrangeByPraise=false;
			arrangeBySales=false;
			arrangeByPrice=false;
		}
		if(praiseTag){
			// order by praise
			initData(4);
			mScenicHotButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(this.getResources().getColor(R.color.orange));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicPriceButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			
			arrangeByHot=false;
			arrangeByPraise=true;
			arrangeBySales=false;
			arrangeByPrice=false;
		}
		if(salesTag){
			// order by sales
			initData(2);
			mScenicHotButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(this.getResources().getColor(R.color.orange));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicSatisfactionButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			
			arrangeByHot=false;
			arrangeBySales=true;
			arrangeByPraise=false;
			arrangeByPrice=false;
		}
		// Price alternates direction. The first tap after another order finds arrangeByPrice
		// false, loads code 6 and sets it true; the next tap loads 7 and sets it false, then 6
		// again. Each tap changes the code, so every tap reloads from page one with the dialog.
		if(priceTag){
			mScenicHotButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(this.getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			
			arrangeByHot=false;
			arrangeByPraise=false;
			arrangeBySales=false;
			//如果是升序
			if(arrangeByPrice){
				mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_down_selected, 0);
				arrangeByPrice=false;
				// price descending
				initData(7);
			}
			//如果是降序
			else{
				mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_selected, 0);
				arrangeByPrice=true;
				// price ascending
				initData(6);	
			}
		}
		// Padding is reapplied after the backgrounds because setting a background resource can
		// replace a view's padding with the drawable's own.
		mScenicHotButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
				getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
		mScenicSalesButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
				getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
		mScenicSatisfactionButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_middle), 0,
				getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_middle), 0);
		mScenicPriceButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
				getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
	}
	
}
