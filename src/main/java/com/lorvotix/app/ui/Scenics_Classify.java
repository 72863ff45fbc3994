/*
 * Shows a two-level category browser: a background thread loads the first-level categories, the
 * main-thread handler fills the first list, and tapping a row slides in a second panel listing
 * that row's subcategories. Tapping a subcategory opens ScenicListActivity with its name and id.
 * The tap, scroll and handler paths share mLastClickPosition and categoryInfoList. They are
 * coordinated through mHandler message codes: 1 for data loaded, 2 for no data, 3 to re-show the
 * panel after a slide-out, 4 for a toast text and 5 to hide the second list after a scroll.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.R;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.model.CategoryInfo;
import com.lorvotix.app.model.CategorysInfo;
import com.lorvotix.app.util.OtherHelper;

import java.util.ArrayList;

public class Scenics_Classify extends Activity implements AbsListView.OnScrollListener{

	Button backBtn = null;
	ArrayList<CategorysInfo> categorysInfoList = null;
	ArrayList<CategoryInfo> categoryInfoList = null;
	ListView lv_firstClass = null;
	Scenics_ClassifyAdapter sc_adapter = null;
	ListView lv_secondClass = null;
	Scenics_ClassifySubAdapter sc_subadapter = null;
	RelativeLayout regionLayout = null;
	RelativeLayout firstLayout = null;
	RelativeLayout sencondLayout = null;
	ImageView noDataView = null;
	private ProgressDialog mDialog = null;
	/**
	 * Index of the first-level row whose subcategories are open, or -1 when none; a repeat tap on
	 * that row is ignored, and a scroll resets it to -1 so the same row can reopen the panel.
	 */
	private int mLastClickPosition = -1;
	/**
	 * The last toast from showMsg, kept so that a new message cancels it instead of waiting behind
	 * it.
	 */
	private Toast mToast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.scenics_classify);	
		backBtn = (Button)findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		noDataView = (ImageView)findViewById(R.id.nodata);
		regionLayout = (RelativeLayout)findViewById(R.id.content_linearlayout);
		firstLayout = (RelativeLayout)findViewById(R.id.firstClassLayout);
		lv_firstClass = (ListView)findViewById(R.id.lv_firstClass);
		sc_adapter = new Scenics_ClassifyAdapter(this);
		lv_firstClass.setAdapter(sc_adapter);
		// Scrolling the first list collapses the second panel; see onScrollStateChanged.
		lv_firstClass.setOnScrollListener(this);
		sencondLayout = (RelativeLayout)findViewById(R.id.secondClassLayout);
		lv_secondClass = (ListView)findViewById(R.id.lv_secondClass);
		sc_subadapter = new Scenics_ClassifySubAdapter(this);
		lv_secondClass.setAdapter(sc_subadapter);
		lv_firstClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(mLastClickPosition == position){
					return ;
				}
				mLastClickPosition = position;
				sc_adapter.setSelectedPosotion(position);
				sc_adapter.notifyDataSetChanged();
				// Clears any subcategory selection left over from the previously chosen row.
				sc_subadapter.setSelection(-1);
				// This must be set before message 3 is sent, because the handler reads this field
				// when the delayed message arrives.
				categoryInfoList = categorysInfoList.get(position).categorys;
				
				// If the panel is already open, it slides out first, and message 3 slides it back
				// in with the new list 300 ms later.
				if(sencondLayout.getVisibility() == View.VISIBLE){
					sencondLayout.startAnimation(AnimationUtils.loadAnimation(Scenics_Classify.this, R.anim.right_out));
					mHandler.sendEmptyMessageDelayed(3, 300);
				}else{
					// Drops a pending message 5 from a recent scroll, which would otherwise hide
					// lv_secondClass just after it is shown here.
					mHandler.removeMessages(5);
					sencondLayout.setVisibility(View.VISIBLE);
					sencondLayout.startAnimation(AnimationUtils.loadAnimation(Scenics_Classify.this, R.anim.right_in));
					if(lv_secondClass.getVisibility() != View.VISIBLE){
						lv_secondClass.setVisibility(View.VISIBLE);
					}
					sc_subadapter.setData(categoryInfoList);
					sc_subadapter.notifyDataSetChanged();
				}
			}
		});
		lv_secondClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Row data comes from the holder filled by Scenics_ClassifySubAdapter.getView,
				// because that adapter's getItem returns only the position.
				Scenics_ClassifySubAdapter.ViewHolder holder = (Scenics_ClassifySubAdapter.ViewHolder) view.getTag();
				String regionId = holder.regionId;
				String subName = holder.subName;
				
				Intent intent = new Intent();
				intent.setClass(Scenics_Classify.this, ScenicListActivity.class);
				intent.putExtra("cityName", subName);
				intent.putExtra("regionId", regionId);
				Scenics_Classify.this.startActivity(intent);
			}
		});
		initialData();		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(Scenics_Classify.this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(Scenics_Classify.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The dialog is dismissed and dropped here; the handler checks for null, so a load that
		// finishes after the pause still updates the views.
		if(mDialog != null){
			mDialog.dismiss();
			mDialog = null;
		}
	}
	
	/**
	 * Shows a cancelable loading dialog, where cancelling closes the activity, then fetches
	 * categories off the main thread. The result is reported as message 1 or 2, so the views are
	 * only touched on the main thread.
	 */
	private void initialData(){
		mDialog = new ProgressDialog(this);
		OtherHelper.showProgressDialog(getResources().getString(
				R.string.loading), mDialog, this);
		mDialog.setCancelable(true);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				Scenics_Classify.this.finish();
			}
		});
		Thread thread = new Thread() {
			@Override
			public void run() {
				
				// mHandler is passed along, so this call can also post to it, for example a
				// message 4 with text.
				categorysInfoList = ScenicInfoDataAccess.getCategoryInfo(Scenics_Classify.this, mHandler);
				
				// A null list and an empty list are both treated as no data.
				if(categorysInfoList != null && categorysInfoList.size() > 0){
					mHandler.sendEmptyMessage(1);
				}else{
					mHandler.sendEmptyMessage(2);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * Every message, including 3, 4 and 5, dismisses a loading dialog that is still showing.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			if (1 == msg.what) {
				firstLayout.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
				sc_adapter.setData(categorysInfoList);
				sc_adapter.notifyDataSetChanged();
			} else if (2 == msg.what) {
				// With no data the whole content area is hidden and only the no-data image
				// remains.
				regionLayout.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}else if(3 == msg.what){
				// Second half of a row switch: the panel slides back in and is rebound to the
				// categoryInfoList chosen by the latest tap.
				sencondLayout.startAnimation(AnimationUtils.loadAnimation(Scenics_Classify.this, R.anim.right_in));
				if(sencondLayout.getVisibility() != View.VISIBLE){
					sencondLayout.setVisibility(View.VISIBLE);
				}
				if(lv_secondClass.getVisibility() != View.VISIBLE){
					lv_secondClass.setVisibility(View.VISIBLE);
				}
				sc_subadapter.setData(categoryInfoList);
				sc_subadapter.notifyDataSetChanged();
			}else if(4 == msg.what){
				// msg.obj must be a String, or the cast throws.
				String str = (String)msg.obj;
				showMsg(str);
			}else if(5 == msg.what){
				if(lv_secondClass.getVisibility() != View.GONE){
					lv_secondClass.setVisibility(View.GONE);
				}
			}
		}
	};
	
	private void showMsg(String str) {
		if (mToast!=null) {
			mToast.cancel();
			mToast=null;
		}
		mToast = Toast.makeText(Scenics_Classify.this,
				str,
				Toast.LENGTH_LONG);		
		mToast.show();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	/**
	 * Any scroll state change on the first list closes an open panel. It removes a pending message
	 * 3 so the panel does not reopen, and it clears the row highlight. The panel is hidden at
	 * once, and message 5 hides the inner list 300 ms later.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(sencondLayout.getVisibility() != View.GONE){
			sencondLayout.startAnimation(AnimationUtils.loadAnimation(Scenics_Classify.this, R.anim.right_out));
			mHandler.removeMessages(3);
			mLastClickPosition = -1;
			sc_adapter.setSelectedPosotion(-1);
			sc_adapter.notifyDataSetChanged();
			sencondLayout.setVisibility(View.GONE);
			mHandler.sendEmptyMessageDelayed(5, 300);
		}
	}
	
}
