/*
 * Shows scenic spots near the user, either as a list that can be re-sorted or as markers on a
 * Baidu map. Startup asks LocationHelper for a fix, and replies arrive on mHander. Message 12
 * stores the position, centres the map and calls initialData, which fetches spots on a worker
 * thread, stores them in infoList and sends message 1. Message 1 either fills the list adapter or
 * starts a thread that sends one message 5 per spot, and each of those adds a marker on the main
 * thread. Moving the map starts a new search around the new centre. Sort buttons go through
 * setArrangeState, which posts in-place sorts of infoList and then message 3 to refresh the list.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.model.ScenicsInfo;
import com.lorvotix.app.util.BMapUtil;
import com.lorvotix.app.util.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 周边景点
 */

public class AroundScenicActivity extends Activity implements View.OnClickListener,
		MKMapViewListener, PopupClickListener {

	/**
	 * Search radius handed to getAroundScenics until the first map move or animation, which
	 * replaces distance with a value derived from the visible span.
	 */
	private final static String DEFAULT_DISTANCE = "50.0";
	// 返回
	private Button btn_back = null;
	// 地图与列表切换
	private Button btn_map_list = null;
	// 热门景点button
	private Button mHotScenicButton;
	// scenic listLayout
	private RelativeLayout listLayout = null;
	// 是否按订单排序
	private boolean arrangeByOrderSum = true;
	// 是否按评价排序
	private boolean arrangeByPraise = false;
	// 是否按销量排序
	private boolean arrangeBySales = false;
	// 是否按价格排序
	private boolean arrangeByPrice = false;
	// 是否按距离排序
	private boolean arrangeByDistance = false;
	// 满意景点button
	private Button mSatisfactionScenicButton;
	// 热销景点button
	private Button mSalesScenicButton;
	// 便宜景点button
	private Button mPriceScenicButton;
	// 最近景点button
	private Button mDistanceScenicButton;
	/**
	 * The one toast showMsg keeps, so each new message cancels the one before it instead of
	 * queueing behind it.
	 */
	private Toast mToast;
	private View popView = null;
	/**
	 * Item last tapped in MyOverlay.onTap(int); onClickedPopup reads its title to decide what the
	 * popup click opens.
	 */
	private OverlayItem mCurrentItem;
	private TextView mPopupNameText;
	private TextView mPopupPlaceText;
	// map layout
	private FrameLayout mapLayout = null;
	// map view
	private MapView mMapView = null;
	// title view
	private TextView countView;
	// pop view cache
	private View mViewCache = null;
	// map controller
	private MapController mMapController = null;

	// popup overlay
	private PopupOverlay mPopupOverlay = null;
	/**
	 * Handed to LocationHelper and stopped in onDestroy; initLoacation replaces it with a new
	 * client each time it runs.
	 */
	private LocationClient mLocClient;
	/**
	 * User's fix in millionths of a degree, set by message 12; while it is null addCurrentPoint
	 * adds nothing.
	 */
	private GeoPoint mCurrentPoint;
	/**
	 * Centre of the next search. Before the first fix both values are 0, and initialData takes 0,0
	 * as "no position yet". After a map move they follow the map centre.
	 */
	private double longitude = 0;
	private double latitude = 0;

	/**
	 * User's own fix, set only by message 12 and left unchanged by map moves; sent to the data
	 * layer next to the search centre.
	 */
	private double plongitude = 0;
	private double platitude = 0;

	/**
	 * True while a fetch is running. The marker thread checks it on each step, so starting a new
	 * search stops markers from the previous result. Worker threads and the main thread both write
	 * it.
	 */
	boolean isSearching = false;

	// no data image
	private ImageView noDataTip = null;
	// progress dialog
	private ProgressDialog mDialog = null;
	/**
	 * Starts empty; it gets rows from message 1 and again from message 3 after each sort.
	 */
	private Nearby_ScenicsAdapter ns_adapter = null;
	private ListView scenicListView = null;
	/**
	 * Current results, shared by threads. The loading thread replaces it, posted runnables sort it
	 * in place on the main thread, and it is null when a search finds nothing.
	 */
	private ArrayList<ScenicInfo> infoList = null;
	/**
	 * Stored as a string because it is passed straight into the data-layer call.
	 */
	private String distance = DEFAULT_DISTANCE;

	private MyOverlay mOverlay;

	/**
	 * Maps a spot's name to its id as markers are added; the popup only knows the title, so two
	 * spots with the same name keep just the last id.
	 */
	private HashMap<String, String> mScenicInfoIdMap;

	/**
	 * Application object; message 12 reads the located coordinates from its lng and lat fields.
	 */
	private TicketsCache mApp = null;

	// 区分是否在地图或列表下（默认为列表）(true是列表，false为地图)
	boolean isList = true;

	/**
	 * The engine manager is set up before setContentView inflates the layout that holds the
	 * MapView. Replies sent to mHander are handled only after onCreate returns, so initialView has
	 * found every view before location results use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TicketsCache.getInstance().initEngineManager(this);
		setContentView(R.layout.nearby_scenics_list);
		mApp = (TicketsCache) getApplication();
		initLoacation();
		initialView();
	}

	/**
	 * Starts the analytics session; onStop ends it, so each visible period counts as one session.
	 */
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

	/**
	 * The map is destroyed and location stopped first. The list bitmaps are then recycled on a
	 * background thread, skipping null or already recycled ones, and a collection is requested at
	 * the end.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.destroy();
		if (mLocClient != null)
			mLocClient.stop();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (infoList != null) {
					Bitmap bitmap = null;
					int length = infoList.size();
					for (int i = 0; i < length; i++) {
						bitmap = infoList.get(i).listmap;
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					System.gc();
				}
			}
		}).start();
	}

	/**
	 * The MapView is told about resume and pause, as the map library expects.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * The dialog and the toast are dropped on pause so neither stays on screen over another
	 * activity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		dismissProgressDialog();
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}

	// init views
	private void initialView() {
		// Every sort and toggle button sends its clicks to this activity's onClick, which switches
		// on the view id.
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		btn_map_list = (Button) findViewById(R.id.btn_map);
		btn_map_list.setOnClickListener(this);
		mHotScenicButton = (Button) findViewById(R.id.btn_hot);
		mHotScenicButton.setOnClickListener(this);
		mSatisfactionScenicButton = (Button) findViewById(R.id.btn_praise);
		mSatisfactionScenicButton.setOnClickListener(this);
		mSalesScenicButton = (Button) findViewById(R.id.btn_sales);
		mSalesScenicButton.setOnClickListener(this);
		mPriceScenicButton = (Button) findViewById(R.id.btn_price);
		mPriceScenicButton.setOnClickListener(this);
		mDistanceScenicButton = (Button) findViewById(R.id.btn_distance);
		mDistanceScenicButton.setOnClickListener(this);
		noDataTip = (ImageView) findViewById(R.id.nodata);
		// The adapter is created empty; rows arrive with message 1.
		ns_adapter = new Nearby_ScenicsAdapter(this);
		scenicListView = (ListView) findViewById(R.id.lv_scenics);
		scenicListView.setAdapter(ns_adapter);
		scenicListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// Id and name come from the ViewHolder tag the adapter sets on the row,
						// not from infoList, so a click opens the spot shown even after a re-sort.
						Nearby_ScenicsAdapter.ViewHolder holder = (Nearby_ScenicsAdapter.ViewHolder) arg1.getTag();
						Intent intent = new Intent();
						intent.setClass(AroundScenicActivity.this,
								ScenicDetails.class);
						intent.putExtra("scenicId", holder.id);
						intent.putExtra("scenicName", holder.scenicName);
						startActivity(intent);
					}
				});
		// list layout
		listLayout = (RelativeLayout) findViewById(R.id.list_content_layout);
		// map layout
		mapLayout = (FrameLayout) findViewById(R.id.map_contain);
		// map view
		mMapView = (MapView) findViewById(R.id.mapContainer);
		// Taps are enabled so marker taps reach MyOverlay, and the map starts at zoom 10.5 with
		// the built-in zoom controls.
		mMapController = mMapView.getController();
		// 设置地图是否响应点击事件
		mMapController.enableClick(true);
		// 设置缩放级别
		mMapController.setZoom(10.5f);
		// 设置启用内置的缩放控件
		mMapView.setBuiltInZoomControls(true);
		// map title
		countView = (TextView) findViewById(R.id.map_title);
		// pop view
		popView = LayoutInflater.from(this).inflate(R.layout.popview, null);
		// Kept hidden; marker taps show their popup through mPopupOverlay using a bitmap of
		// mViewCache instead.
		popView.setVisibility(View.GONE);
		mMapView.addView(popView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mMapView.setClickable(true);
		// Registering here delivers onMapMoveFinish and onMapAnimationFinish, and each of those
		// starts a new search.
		mMapView.regMapViewListener(TicketsCache.getInstance().mBMapManager,
				this);
		// add overlay to mapView
		mOverlay = new MyOverlay(getResources().getDrawable(
				R.drawable.my_location_icon), mMapView);
		// A single overlay holds every marker. The code adds the current-position item first, and
		// onTap(int) depends on that by treating index 0 as the user.
		mMapView.getOverlays().add(mOverlay);
		// init popupOverlay
		mPopupOverlay = new PopupOverlay(mMapView, this);
		// Never attached to a window: its two text views are rewritten and the view is turned into
		// a bitmap for each popup.
		mViewCache = LayoutInflater.from(this).inflate(R.layout.map_pop, null);
		mPopupNameText = (TextView) mViewCache.findViewById(R.id.scenic_name);
		mPopupPlaceText = (TextView) mViewCache
				.findViewById(R.id.scenic_place);
	}

	// 获取当前位置(经度纬度)
	private void initLoacation() {
		// Cancelling the "locating" dialog closes the whole screen, because nothing useful can be
		// shown without a position.
		showProgressDialog(R.string.location);
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				AroundScenicActivity.this.finish();
			}
		});
		mLocClient = new LocationClient(this);
		// 获取最新地理位置
		LocationHelper.getLocation(this, mHander, mLocClient);

	}

	/**
	 * Starts a search around (longitude, latitude) with radius distance. isSearching is set first
	 * so a running marker thread stops. List mode shows a cancelable loading dialog; map mode gets
	 * message 8 from its callers instead. If both coordinates are still 0 it asks for a location
	 * again, and message 12 calls back here.
	 */
	private void initialData() {
		// searching flag
		isSearching = true;
		if (isList) {
			// 加载提示
			showProgressDialog(R.string.loading);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					AroundScenicActivity.this.finish();
				}
			});
		}
		// Example: a press before any fix arrives sees 0 and 0, so no fetch is made and location
		// is requested again.
		if (longitude == 0 && latitude == 0) {
			initLoacation();
		} else {
			// 获取网络数据
			Thread loadingThread = new Thread() {

				@Override
				public void run() {
					// The application context is used because this code runs off the main thread.
					// mHander is passed to the data layer along with the stringified coordinates.
					Context context = AroundScenicActivity.this
							.getApplicationContext();
					String lng = String.valueOf(longitude);
					String lat = String.valueOf(latitude);
					String plng = String.valueOf(plongitude);
					String plat = String.valueOf(platitude);

					Log.i("AroundScenicActivity", "lng is " + lng + " lat is "
							+ lat + " distance is " + distance);
					ScenicsInfo scenics = ScenicInfoDataAccess
							.getAroundScenics(lng, lat, plng, plat, distance,
									context, mHander);
					// A null result and an empty list both end up as null, so later code checks
					// only for null (or size 0 after a sort creates an empty list).
					if (scenics != null && scenics.scenicsInfoList.size() != 0) {
						infoList = scenics.scenicsInfoList;
					} else {
						infoList = null;
					}
					// Cleared before message 1 is sent so the marker thread that message starts
					// actually enters its loop.
					isSearching = false;
					// data loaded
					mHander.sendEmptyMessage(1);
				}
			};
			loadingThread.start();
		}
	}

	/**
	 * Handles every result, location and UI event on the main thread. Codes: 1 results ready or
	 * view switched, 3 list re-sorted, 4 show msg.obj as a toast, 5 add one marker, 8 show
	 * "loading" in the map title, 11 location failed, 12 location found; 2 and 6 do nothing.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// Every message except the title-only 8 closes the progress dialog, including each
			// per-marker 5, so a loading dialog shown after an 8 stays up.
			if (8 != what)
				dismissProgressDialog();
			// data loaded
			if (1 == what) {
				// Title count: for example 12 spots formats total_spot with 12, and a null list
				// formats it with 0.
				countView.setText(getResources().getString(R.string.total_spot,
						infoList == null ? 0 : infoList.size()));
				// List mode shows the rows and resets the sort to "hot", which posts a sort and
				// then message 3. With no results the four sort buttons are disabled; the hot
				// button stays enabled.
				if (isList) {
					if (infoList != null && infoList.size() > 0) {
						setBtnEnable(true);
						scenicListView.setVisibility(View.VISIBLE);
						noDataTip.setVisibility(View.GONE);
						ns_adapter.setData(infoList);
						ns_adapter.notifyDataSetChanged();
						setArrangeState(true, false, false, false, false);
					} else {
						setBtnEnable(false);
						scenicListView.setVisibility(View.GONE);
						noDataTip.setVisibility(View.VISIBLE);
					}
				} else {

					// The overlay is cleared and the current position re-added first, so it sits
					// at index 0 before any spot marker.
					if (mOverlay != null) {
						mOverlay.removeAll();
						addCurrentPoint();
					}

					// A copy, so the marker thread walks a fixed list while infoList may be
					// replaced by a new search or sorted in place.
					final ArrayList<ScenicInfo> markerList = infoList == null ? null
							: new ArrayList<ScenicInfo>(infoList);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// This thread never touches the overlay itself; it sends each spot as
							// message 5 so all overlay changes happen on the main thread.
							int length = 0;
							Drawable markerDrawable = getResources()
									.getDrawable(R.drawable.mis_usemobile);
							ScenicInfo scenicInfo = null;
							markerDrawable.setBounds(0, 0,
									markerDrawable.getIntrinsicWidth(),
									markerDrawable.getIntrinsicHeight());
							if (markerList != null) {
								length = markerList.size();
							}
							if (length > 0) {
								// The loop stops as soon as a new search sets isSearching, so old
								// spots stop arriving once a newer search has begun.
								for (int i = 0; i < length && !isSearching; i++) {
									scenicInfo = markerList.get(i);
									Message msg = mHander.obtainMessage();
									msg.obj = scenicInfo;
									// add a point to the map
									msg.what = 5;
									mHander.sendMessage(msg);
									scenicInfo = null;
								}
							}
						}
					}).start();

				}
			} else if (2 == what) {
			} else if (3 == what) {
				// list re-sorted
				ns_adapter.setData(infoList);
				ns_adapter.notifyDataSetChanged();
			} else if (4 == what) {
				// network failure message
				String tips = (String) msg.obj;
				// msg.obj must be a String here; the text is shown as a long toast.
				showMsg(tips);
			} else if (5 == what) {
				// add a point to the map
				ScenicInfo scenicInfo = (ScenicInfo) msg.obj;
				double lat = 0, lng = 0;
				try {
					lat = Double.parseDouble(scenicInfo.latitude);
					lng = Double.parseDouble(scenicInfo.longitude);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// GeoPoint takes millionths of a degree: 31.23 becomes 31230000. If either string
				// fails to parse, no marker is added.
				GeoPoint point = new GeoPoint((int) (lat * 1000000),
						(int) (lng * 1000000));
				// The title is the spot name, which the popup shows and mScenicInfoIdMap is keyed
				// on; the snippet holds the spot's location text for the popup's second line.
				OverlayItem overlay = new OverlayItem(point, scenicInfo.name,
						"");
				overlay.setMarker(getResources().getDrawable(
						R.drawable.mis_usemobile));
				overlay.setSnippet(scenicInfo.location);
				if (!mOverlay.getAllItem().contains(overlay))
					mOverlay.addItem(overlay);
				// The map is redrawn after each marker, so spots appear one by one as their
				// messages arrive.
				mMapView.refresh();
				if (null == mScenicInfoIdMap)
					mScenicInfoIdMap = new HashMap<String, String>();
				// Filled here rather than from infoList so only spots that actually got a marker
				// can be opened from a popup.
				mScenicInfoIdMap.put(scenicInfo.name, scenicInfo.id);
			} else if (6 == what) {

			} else if (8 == what) {
				// show search tips
				if (!isList)
					countView.setText(getResources().getString(R.string.loading));
			} else if (11 == msg.what) {
				// location failed
				showMsg(getResources().getString(R.string.location_failed));
				// Location failure leaves the list hidden, the no-data image showing, and sorting
				// disabled.
				setBtnEnable(false);
				scenicListView.setVisibility(View.GONE);
				noDataTip.setVisibility(View.VISIBLE);
			} else if (12 == what) {
				// location succeeded
				showMsg(getResources().getString(R.string.location_success));
				// Coordinates are read from the application object, not from the message. Search
				// centre and own position both start at the fix.
				longitude = mApp.lng;
				latitude = mApp.lat;
				platitude = mApp.lat;
				plongitude = mApp.lng;
				mHander.sendEmptyMessage(8);

				// Degrees become millionths: for example 121.47 becomes 121470000. initialData
				// runs before addCurrentPoint; in map mode message 1 later clears the overlay and
				// adds the current position again.
				mCurrentPoint = new GeoPoint((int) (latitude * 1000000),
						(int) (longitude * 1000000));
				mMapController.setCenter(mCurrentPoint);
				initialData();
				addCurrentPoint();
			}
		}
	};

	/**
	 * Adds one more current-position item without removing earlier ones, so callers clear the
	 * overlay first when it must appear only once.
	 */
	private void addCurrentPoint() {
		if (mCurrentPoint == null)
			return;
		// add current point
		OverlayItem overlay = new OverlayItem(mCurrentPoint, getResources()
				.getString(R.string.current_position), "");
		overlay.setMarker(getResources().getDrawable(
				R.drawable.my_location_icon));
		mOverlay.addItem(overlay);
		mMapView.refresh();
	}

	/**
	 * Any toast still showing is cancelled so a burst of messages shows only the latest one.
	 */
	private void showMsg(String msg) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(AroundScenicActivity.this, msg,
				Toast.LENGTH_LONG);
		mToast.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// back
		case R.id.btn_back:
			finish();
			break;
		// toggle the view
		case R.id.btn_map:
			if (isList) {
				listLayout.setVisibility(View.GONE);
				mapLayout.setVisibility(View.VISIBLE);
				btn_map_list.setBackgroundResource(R.drawable.btn_top_list);
				isList = false;
			} else {
				mapLayout.setVisibility(View.GONE);
				listLayout.setVisibility(View.VISIBLE);
				btn_map_list.setBackgroundResource(R.drawable.map);
				isList = true;
			}
			// Message 1 redraws the current infoList in the new mode without fetching again: rows
			// in list mode, markers in map mode.
			mHander.sendEmptyMessage(1);
			break;
		// hot scenic
		case R.id.btn_hot:
			if (!arrangeByOrderSum) {
				setArrangeState(true, false, false, false, false);
			}
			break;
		// sales
		case R.id.btn_sales:
			if (!arrangeBySales) {
				setArrangeState(false, false, true, false, false);
			}
			break;
		// satisfaction
		case R.id.btn_praise:
			if (!arrangeByPraise) {
				setArrangeState(false, true, false, false, false);
			}
			break;
		// price
		case R.id.btn_price:
			setArrangeState(false, false, false, true, false);
			break;
		case R.id.btn_distance:
			setArrangeState(false, false, false, false, true);
			break;
		}
	}

	/**
	 * The hot button is left out, so "hot" stays usable even when there are no results.
	 */
	private void setBtnEnable(boolean tag) {
		mSatisfactionScenicButton.setEnabled(tag);
		mSalesScenicButton.setEnabled(tag);
		mPriceScenicButton.setEnabled(tag);
		mDistanceScenicButton.setEnabled(tag);
	}

	/**
	 * Each caller passes exactly one true flag. The matching branch posts a sort to mHander, so it
	 * runs after the current click or message finishes, then restyles all five buttons and records
	 * the active key. Every posted sort turns a null list into an empty one and replaces any
	 * pending message 3 with one, so the adapter refreshes once per sort.
	 */
	private void setArrangeState(boolean orderSumTag, boolean praiseTag,
			boolean salesTag, boolean priceTag, boolean distanceTag) {
		if (orderSumTag) {
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (infoList == null)
						infoList = new ArrayList<ScenicInfo>();
					Collections.sort(infoList, new Comparator<ScenicInfo>() {
						// 降序排列
						public int compare(ScenicInfo o1, ScenicInfo o2) {
							// Missing or empty values are written back into the ScenicInfo as "0",
							// so blanks rank as zero from then on. Example: orderSum "30" against
							// "5" gives 5 - 30 = -25, so "30" comes first (descending). A value
							// that is not a whole number, such as "12.5", makes Integer.parseInt
							// throw during the sort.
							if (o2.orderSum == null || (o2.orderSum.equals(""))) {
								o2.orderSum = "0";
							}
							if (o1.orderSum == null || (o1.orderSum.equals(""))) {
								o1.orderSum = "0";
							}
							return Integer.parseInt(o2.orderSum)
									- Integer.parseInt(o1.orderSum);
						}
					});

					// Dropping a pending 3 before sending a new one means quick successive sorts
					// cause one adapter refresh each, not a backlog.
					if (mHander.hasMessages(3)) {
						mHander.removeMessages(3);
					}
					mHander.sendEmptyMessage(3);
				}
			});
			// 热门
			mHotScenicButton.setTextColor(getResources().getColor(
					R.color.orange));
			mHotScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_selected, 0);
			// 热销
			mSalesScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSalesScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 满意
			mSatisfactionScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSatisfactionScenicButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.icon_order_default, 0);
			// 价格
			mPriceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 最近
			mDistanceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 热门
			mHotScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			// 热销
			mSalesScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 满意
			mSatisfactionScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 价格
			mPriceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 最近
			mDistanceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// These flags are what onClick checks to ignore repeat presses of hot, praise and
			// sales.
			arrangeByOrderSum = true;
			arrangeByPraise = false;
			arrangeByPrice = false;
			arrangeBySales = false;
			arrangeByDistance = false;

		}
		if (praiseTag) {
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (infoList == null)
						infoList = new ArrayList<ScenicInfo>();
					Collections.sort(infoList, new Comparator<ScenicInfo>() {
						// 降序排列
						public int compare(ScenicInfo o1, ScenicInfo o2) {
							if (o2.satisfaction == null
									|| (o2.satisfaction.equals(""))) {
								o2.satisfaction = "0";
							}
							if (o1.satisfaction == null
									|| (o1.satisfaction.equals(""))) {
								o1.satisfaction = "0";
							}
							return Integer.parseInt(o2.satisfaction)
									- Integer.parseInt(o1.satisfaction);
						}
					});

					if (mHander.hasMessages(3)) {
						mHander.removeMessages(3);
					}
					mHander.sendEmptyMessage(3);
				}
			});
			// 热门
			mHotScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mHotScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 热销
			mSalesScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSalesScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 满意
			mSatisfactionScenicButton.setTextColor(getResources().getColor(
					R.color.orange));
			mSatisfactionScenicButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.icon_order_selected, 0);
			// 价格
			mPriceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 最近
			mDistanceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 热门
			mHotScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 热销
			mSalesScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 满意
			mSatisfactionScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			// 价格
			mPriceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 最近
			mDistanceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			arrangeByOrderSum = false;
			arrangeByPraise = true;
			arrangeByPrice = false;
			arrangeBySales = false;
			arrangeByDistance = false;
		}
		if (salesTag) {
			mHander.post(new Runnable() {

				@Override
				public void run() {
					if (infoList == null)
						infoList = new ArrayList<ScenicInfo>();
					Collections.sort(infoList, new Comparator<ScenicInfo>() {
						// 降序排列
						public int compare(ScenicInfo o1, ScenicInfo o2) {
							if (o2.sales == null || (o2.sales.equals(""))) {
								o2.sales = "0";
							}
							if (o1.sales == null || (o1.sales.equals(""))) {
								o1.sales = "0";
							}
							return Integer.parseInt(o2.sales)
									- Integer.parseInt(o1.sales);
						}
					});

					if (mHander.hasMessages(3)) {
						mHander.removeMessages(3);
					}
					mHander.sendEmptyMessage(3);
				}
			});
			// 热门
			mHotScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mHotScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 热销
			mSalesScenicButton.setTextColor(getResources().getColor(
					R.color.orange));
			mSalesScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_selected, 0);
			// 满意
			mSatisfactionScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSatisfactionScenicButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.icon_order_default, 0);
			// 价格
			mPriceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 最近
			mDistanceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 热门
			mHotScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 热销
			mSalesScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			// 满意
			mSatisfactionScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 价格
			mPriceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 最近
			mDistanceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);

			arrangeByOrderSum = false;
			arrangeByPraise = false;
			arrangeByPrice = false;
			arrangeBySales = true;
			arrangeByDistance = false;
		}
		// arrangeByPrice is a direction toggle: false means the next click sorts ascending and
		// sets it true with the up icon; true means the next click sorts descending and sets it
		// false. Example prices "80", "20", "50": first click gives 20, 50, 80; second gives 80,
		// 50, 20.
		if (priceTag) {
			// 热门
			mHotScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mHotScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 热销
			mSalesScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSalesScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 满意
			mSatisfactionScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSatisfactionScenicButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.icon_order_default, 0);
			// 最近
			mDistanceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 价格
			mPriceScenicButton.setTextColor(getResources().getColor(
					R.color.orange));
			// 热门
			mHotScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 热销
			mSalesScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 满意
			mSatisfactionScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 价格
			mPriceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			// 最近
			mDistanceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			arrangeByOrderSum = false;
			arrangeByPraise = false;
			arrangeByDistance = false;
			arrangeBySales = false;
			// The other branches reset arrangeByPrice to false, so coming back to price from
			// another key always starts ascending.
			if (arrangeByPrice) {
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (infoList == null)
							infoList = new ArrayList<ScenicInfo>();
						Collections.sort(infoList, new Comparator<ScenicInfo>() {
							// 降序排列
							public int compare(ScenicInfo o1, ScenicInfo o2) {
								if (o2.ticket_price == null
										|| (o2.ticket_price.equals(""))) {
									o2.ticket_price = "0";
								}
								if (o1.ticket_price == null
										|| (o1.ticket_price.equals(""))) {
									o1.ticket_price = "0";
								}
								return Integer.parseInt(o2.ticket_price)
										- Integer.parseInt(o1.ticket_price);
							}
						});

						if (mHander.hasMessages(3)) {
							mHander.removeMessages(3);
						}
						mHander.sendEmptyMessage(3);
					}
				});
				mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_order_down_selected, 0);
				arrangeByPrice = false;
			} else {
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (infoList == null)
							infoList = new ArrayList<ScenicInfo>();
						Collections.sort(infoList, new Comparator<ScenicInfo>() {
							// 升序排列
							public int compare(ScenicInfo o1, ScenicInfo o2) {
								if (o2.ticket_price == null
										|| (o2.ticket_price.equals(""))) {
									o2.ticket_price = "0";
								}
								if (o1.ticket_price == null
										|| (o1.ticket_price.equals(""))) {
									o1.ticket_price = "0";
								}
								return Integer.parseInt(o1.ticket_price)
										- Integer.parseInt(o2.ticket_price);
							}
						});

						if (mHander.hasMessages(3)) {
							mHander.removeMessages(3);
						}
						mHander.sendEmptyMessage(3);
					}
				});
				mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0,
						0, R.drawable.icon_order_up_selected, 0);
				arrangeByPrice = true;
			}
		}
		// Same toggle as price, using arrangeByDistance: the first click sorts nearest first with
		// the up icon, the next farthest first. Distances are compared as whole numbers and blanks
		// become "0".
		if (distanceTag) {
			// 热门
			mHotScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mHotScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 热销
			mSalesScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSalesScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_default, 0);
			// 满意
			mSatisfactionScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mSatisfactionScenicButton.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, R.drawable.icon_order_default, 0);
			// 最近
			mDistanceScenicButton.setTextColor(getResources().getColor(
					R.color.orange));
			mPriceScenicButton.setTextColor(getResources().getColor(
					R.color.dark_gray));
			mPriceScenicButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_order_up_down_default, 0);
			// 热门
			mHotScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 热销
			mSalesScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 满意
			mSatisfactionScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 价格
			mPriceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			// 最近
			mDistanceScenicButton
					.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			arrangeByOrderSum = false;
			arrangeByPraise = false;
			arrangeByPrice = false;
			arrangeBySales = false;

			// true here means the previous distance click sorted ascending, so this click reverses
			// it to descending.
			if (arrangeByDistance) {
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (infoList == null)
							infoList = new ArrayList<ScenicInfo>();
						Collections.sort(infoList, new Comparator<ScenicInfo>() {
							// 降序排列
							public int compare(ScenicInfo o1, ScenicInfo o2) {
								if (o2.distance == null
										|| (o2.distance.equals(""))) {
									o2.distance = "0";
								}
								if (o1.distance == null
										|| (o1.distance.equals(""))) {
									o1.distance = "0";
								}
								return Integer.parseInt(o2.distance)
										- Integer.parseInt(o1.distance);
							}
						});

						if (mHander.hasMessages(3)) {
							mHander.removeMessages(3);
						}
						mHander.sendEmptyMessage(3);
					}
				});
				mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, R.drawable.icon_order_down_selected, 0);
				arrangeByDistance = false;
			} else {
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (infoList == null)
							infoList = new ArrayList<ScenicInfo>();
						Collections.sort(infoList, new Comparator<ScenicInfo>() {
							// 升序排列
							public int compare(ScenicInfo o1, ScenicInfo o2) {
								if (o2.distance == null
										|| (o2.distance.equals(""))) {
									o2.distance = "0";
								}
								if (o1.distance == null
										|| (o1.distance.equals(""))) {
									o1.distance = "0";
								}
								return Integer.parseInt(o1.distance)
										- Integer.parseInt(o2.distance);
							}
						});

						if (mHander.hasMessages(3)) {
							mHander.removeMessages(3);
						}
						mHander.sendEmptyMessage(3);
					}
				});
				mDistanceScenicButton.setCompoundDrawablesWithIntrinsicBounds(
						0, 0, R.drawable.icon_order_up_selected, 0);
				arrangeByDistance = true;
			}
		}

		// 热门
		mHotScenicButton
				.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0,
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0);
		// 热卖
		mSalesScenicButton
				.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0,
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0);
		// 满意
		mSatisfactionScenicButton
				.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_small), 0,
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_small), 0);
		// 价格
		mPriceScenicButton
				.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0,
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0);
		// 距离
		mDistanceScenicButton
				.setPadding(
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0,
						getResources().getDimensionPixelSize(
								R.dimen.scenic_order_tag_padding_middle), 0);
	}

	/**
	 * One dialog is reused while it exists, and a showing one is dismissed before the new text is
	 * set. Because dismissProgressDialog nulls the field, the next call builds a fresh dialog, and
	 * callers attach the cancel listener after this returns.
	 */
	private void showProgressDialog(int resId) {
		if (null == mDialog) {
			mDialog = new ProgressDialog(this);
		}
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog.setMessage(getResources().getString(resId));
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(true);
		mDialog.show();
	}

	/**
	 * Nulling the field makes the next showProgressDialog create a new dialog, so an old cancel
	 * listener is not carried over.
	 */
	private void dismissProgressDialog() {
		if (null != mDialog) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public void onClickMapPoi(MapPoi arg0) {

	}

	@Override
	public void onGetCurrentMap(Bitmap arg0) {

	}

	/**
	 * After a zoom animation the search moves to the map centre, converted from millionths to
	 * degrees. The radius is the smaller span divided by 20000: for spans of 200000 and 150000 the
	 * radius becomes "7.5". Message 8 updates the title, then a new search starts.
	 */
	@Override
	public void onMapAnimationFinish() {
		latitude = mMapView.getMapCenter().getLatitudeE6() / 1000000d;
		longitude = mMapView.getMapCenter().getLongitudeE6() / 1000000d;
		distance = String.valueOf(Math.min(mMapView.getLongitudeSpan(),
				mMapView.getLatitudeSpan()) / 20000d);
		mHander.sendEmptyMessage(8);
		initialData();
	}

	@Override
	public void onMapLoadFinish() {

	}

	/**
	 * Same recalculation as after an animation, so panning also searches around the new centre
	 * with a radius that follows the visible span.
	 */
	@Override
	public void onMapMoveFinish() {
		latitude = mMapView.getMapCenter().getLatitudeE6() / 1000000d;
		longitude = mMapView.getMapCenter().getLongitudeE6() / 1000000d;
		distance = String.valueOf(Math.min(mMapView.getLongitudeSpan(),
				mMapView.getLatitudeSpan()) / 20000d);
		mHander.sendEmptyMessage(8);
		initialData();
	}

	/**
	 * Holds the current-position item and the spot markers, and shows or hides the shared popup on
	 * taps.
	 */
	public class MyOverlay extends ItemizedOverlay {
		public MyOverlay(Drawable defaultMarker, MapView mapView) {
			super(defaultMarker, mapView);
		}

		/**
		 * A tap on empty map hides any popup; returning false leaves the tap for other handlers.
		 */
		@Override
		public boolean onTap(GeoPoint arg0, MapView arg1) {
			if (mPopupOverlay != null) {
				mPopupOverlay.hidePop();
			}
			return false;
		}

		/**
		 * Fills the popup from the tapped item and shows it at the item's point. Index 0 is where
		 * the code places the current-position item, so that popup hides the place line and every
		 * other index shows the snippet.
		 */
		@Override
		protected boolean onTap(int arg0) {
			OverlayItem overlayItem = getItem(arg0);
			mCurrentItem = overlayItem;
			mPopupNameText.setText(overlayItem.getTitle());
			if (arg0 == 0) {
				mPopupPlaceText.setVisibility(View.GONE);
			} else {
				mPopupPlaceText.setVisibility(View.VISIBLE);
				mPopupPlaceText.setText(overlayItem.getSnippet());
			}
			mPopupOverlay.showPopup(BMapUtil.getBitmapFromView(mViewCache),
					overlayItem.getPoint(), 32);
			return true;
		}
	}

	@Override
	public void onClickedPopup(int arg0) {
		// Taps on the current-position popup are ignored by comparing its title with the
		// current_position string. Other popups open details by name, and add the id only when
		// mScenicInfoIdMap has that name.
		if (!getResources().getString(R.string.current_position)
				.equals(mCurrentItem.getTitle())) {
			Intent intent = new Intent();
			intent.setClass(this, ScenicDetails.class);
			intent.putExtra("scenicName", mCurrentItem.getTitle());
			if (mScenicInfoIdMap.containsKey(mCurrentItem.getTitle()))
				intent.putExtra("scenicId",
						mScenicInfoIdMap.get(mCurrentItem.getTitle()));
			startActivity(intent);
		}
	}
}
