/*
 * Lists recommended apps loaded in the background and opens an app's URL when its row is tapped.
 * onCreate builds the views with an empty adapter, then initData starts LoadRecommendAppTask,
 * whose result is handed to AppListAdapter on the UI thread. The adapter binds rows through a
 * ViewHolder and fetches missing icons with ImageLoader, caching each bitmap on its AppInfo so
 * later binds reuse it. initData and onDestroy both act on the task held in mLoadRecommendAppTask.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.model.AppInfo;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppsList extends Activity implements OnClickListener {

	/**
	 * 应用类别Type标志
	 */
	private static final String APP_TYPE = "3";
	
	private Button mHomeButton;
	private Button mBackButton;
	private TextView mTitleView;
	private ListView mAppListView;
	private AppListAdapter mAppListAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_related_app_list);
		// initView must run first, because the task's onPostExecute writes to mAppListAdapter,
		// which initView creates.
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
		// cancel(true) may interrupt the load; a cancelled AsyncTask calls onCancelled instead of
		// onPostExecute, so a destroyed activity's adapter is not touched.
		if (mLoadRecommendAppTask != null && !mLoadRecommendAppTask.isCancelled()) {
			mLoadRecommendAppTask.cancel(true);
		}
		super.onDestroy();
	}
	private void initView(){
		mHomeButton = (Button) findViewById(R.id.btn_home);
		mHomeButton.setOnClickListener(this);
		mBackButton = (Button) findViewById(R.id.btn_back);
		mBackButton.setOnClickListener(this);
		mTitleView = (TextView) findViewById(R.id.top_title);
		mTitleView.setText(R.string.related_app_list);
		mAppListView = (ListView) findViewById(R.id.id_related_app_list);
		mAppListAdapter = new AppListAdapter(this);
		mAppListView.setAdapter(mAppListAdapter);
		
	}
	
	private void initData(){
		// Any earlier task is cancelled without interruption; a new instance is needed each time
		// because an AsyncTask can be executed only once.
		if(mLoadRecommendAppTask != null && !mLoadRecommendAppTask.isCancelled()){
			mLoadRecommendAppTask.cancel(false);
		}
		
		mLoadRecommendAppTask = new LoadRecommendAppTask();
		mLoadRecommendAppTask.execute(new String[]{APP_TYPE});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// If HomeActivity is already in the task, CLEAR_TOP drops every activity above it;
			// finish then closes this one as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}
		 
	}
	
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView appNameView;
		TextView appDescriptionView;
		ImageView appIconView;

	}
	
	private class AppListAdapter extends BaseAdapter {
		
		private ImageLoader imageLoader;
		
		/**
		 * Null until setAppInfoList is called; getCount and getItem treat null as no rows.
		 */
		private List<AppInfo> mAppInfoList;

		private Context mContext;

		public AppListAdapter(Context context) {
			this.mContext = context;
			imageLoader = new ImageLoader(context);

		}

		/**
		 * Stores the list by reference; the caller calls notifyDataSetChanged afterwards to
		 * redraw.
		 */
		public void setAppInfoList(ArrayList<AppInfo> appInfoList) {
			mAppInfoList = appInfoList;
		}
		
		@Override
		public int getCount() {
			// Returning 0 for a null list means the ListView never asks getView for a row before
			// data arrives.
			return (null == mAppInfoList) ? 0 : mAppInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return (null == mAppInfoList) ? null : mAppInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (null == convertView) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_related_app_list_item, null);
				holder.appNameView = (TextView) convertView.findViewById(R.id.id_tv_app_name);
				holder.appDescriptionView = (TextView) convertView.findViewById(R.id.id_tv_app_description);
				holder.appIconView = (ImageView) convertView.findViewById(R.id.id_iv_app_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AppInfo appInfo = mAppInfoList.get(position);

			if (null != appInfo) {
				holder.appNameView.setText(appInfo.title);
				holder.appDescriptionView.setText(appInfo.desc);
				// A recycled row may still show the previous item's icon, so the background is set
				// on both branches: placeholder until a bitmap is cached.
				if(appInfo.listBitmap == null){
					holder.appIconView.setBackgroundResource(R.drawable.order_kuang_bg);
				}else{
					Drawable drawableIcon = new BitmapDrawable(appInfo.listBitmap);
					holder.appIconView.setBackgroundDrawable(drawableIcon);
				}
				// Starts a download only while no bitmap is cached; once imageLoaded stores one,
				// later binds of this item skip it.
				if (appInfo.listBitmap == null && appInfo.icon != null) {
					setViewImage(appInfo);
				}
				
				// The URL goes in a keyed tag, separate from the ViewHolder tag, and the listener
				// reads it back from the view, so a recycled row opens its current item's URL.
				convertView.setTag(R.id.indexPosition, appInfo.url);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到该列表对应的URL页
						String toUrl = (String) v.getTag(R.id.indexPosition);
						if (toUrl != null && !"".equals(toUrl.trim())) {
							Uri uri = Uri.parse(toUrl);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								startActivity(intent);
							} catch (ActivityNotFoundException e) {
								// No installed app handles this URL, so the tap does nothing.
							}
						}
					}
				});
			}
			return convertView;
		}
		public void setViewImage(final AppInfo appInfo) {
			imageLoader.loadImages(appInfo.icon, new ImageLoader.ICallBack() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					// A missing bitmap falls back to the decoded placeholder, so listBitmap is set
					// either way and no further load starts for this item.
					if (null != bitmap) {
						appInfo.listBitmap = bitmap;
					} else {
						appInfo.listBitmap = BitmapFactory.decodeResource(getResources(),
								R.drawable.order_kuang_bg);
					}
					notifyDataSetChanged();
				}
				
				@Override
				public void imageLoading() {
				}
				
				// On failure listBitmap stays null, so the next bind of that row requests the icon
				// again.
				@Override
				public void imageLoadFailed() {
				}
			});
		}
		
	}
	private class LoadRecommendAppTask extends AsyncTask<String, Void, ArrayList<AppInfo>> {
		
		@Override
		protected ArrayList<AppInfo> doInBackground(String... params) {
			// Runs off the UI thread; params[0] is the APP_TYPE passed by initData.
			return UserDataAccess.getRecommendAppList(params[0], getApplicationContext());
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfo> result) {
			// A null or empty result leaves the adapter untouched, so the list keeps whatever it
			// showed before.
			if(result != null && !result.isEmpty()){
				mAppListAdapter.setAppInfoList(result);
				mAppListAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * The current loader task; initData replaces it and onDestroy cancels it.
	 */
	private LoadRecommendAppTask mLoadRecommendAppTask;
}
