/*
 * Shows the departure cities as list rows under a header row for the city the device is currently
 * in. initData builds the adapter, pre-selecting the saved default start city, and starts loading
 * the departure cities. When that load succeeds, onCityLoaded starts a location fix. A successful
 * fix starts a current-city lookup, and the header moves through idle, getting, succeeded and
 * failed states that decide what a header tap does. Taps on rows or on the header go to the
 * CityListViewListener, and onDestroy releases the processors and the location client.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.CurrentCityData;
import com.lorvotix.app.model.GPSInputInfo;
import com.lorvotix.app.model.entity.city.CityInfo;
import com.lorvotix.app.model.entity.city.DepartureCitiesData;
import com.lorvotix.app.processor.CurrentCityProcessor;
import com.lorvotix.app.processor.DepartureCitiesProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.CityListAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.ui.view.QuickLocationRightView;
import com.lorvotix.app.utils.LocationUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市列表看view
 *
 */
public class ChooseCityListView extends ListView implements View.OnClickListener, LocationUtils.LocationListener,
		CurrentCityProcessor.CurrentCityListener, DepartureCitiesProcessor.BookCityListener,
		AdapterView.OnItemClickListener, QuickLocationRightView.OnLocatePositionChangedListener {

	/**
	 * Header states: IDLE until the first fix, GETTING while the current-city lookup runs, SUCCEED
	 * once a city name came back, and FAILED after a failed fix or lookup. onClick picks its
	 * action from these.
	 */
	private static final int STATE_CURRENT_CITY_IDLE = 0;
	private static final int STATE_CURRENT_CITY_GETTING = 1;
	private static final int STATE_CURRENT_CITY_SUCCEED = 2;
	private static final int STATE_CURRENT_CITY_FAILED = 3;

	private int mCurrentCityState = STATE_CURRENT_CITY_IDLE;

	private Animation mRotateAnimation;
	private Context mContext;
	private CityListAdapter mAdapter;
	private LocationClient mLocationClient;
	private View mCurrentCityContainerView, mCurrentCityView;
	private ImageView mCurrentCityIcon, mSelectedCityIcon;
	private TextView mCurrentCityTextView;
	private DepartureCitiesProcessor mDepartureCitiesProcessor;
	private CurrentCityProcessor mCurrentCityProcessor;
	/**
	 * Set only in onLoadCurrentCitySuccess, from the supported type. It decides whether a tap on a
	 * succeeded header reports the city.
	 */
	private boolean isCityInList;
	/**
	 * Filled only when the located city is supported and has a non-empty code. Otherwise they keep
	 * their earlier values.
	 */
	private String mGPSCityName, mGPSCityCode;
	/**
	 * Backs the rows. Row position minus one indexes it, because the header takes position 0.
	 */
	private List<CityInfo> mCityInfoList = new ArrayList<CityInfo>();
	private OnCityInfoLoadListener mOnCityLoadListener;
	private CityListViewListener mCityListViewListener;

	public ChooseCityListView(Context context) {
		super(context);
		this.mContext = context;
		setOnItemClickListener(this);
		// Each constructor adds the header before any adapter is set, since older ListView
		// versions reject addHeaderView after setAdapter.
		initHeaderView();
	}

	public ChooseCityListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setOnItemClickListener(this);
		initHeaderView();
	}

	public ChooseCityListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setOnItemClickListener(this);
		initHeaderView();
	}

	/**
	 * 设置当前城市获取完毕后的监听
	 * 
	 * @param listener
	 *            城市获取完毕后的监听
	 */
	public void setOnCityLoadListener(OnCityInfoLoadListener listener) {
		this.mOnCityLoadListener = listener;
	}

	public void setCityListViewListener(CityListViewListener listener) {
		this.mCityListViewListener = listener;
	}

	/**
	 * 初始化头部视图
	 */
	private void initHeaderView() {
		mRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.hotel_loading_rotate);// 加载动画对象

		View listHeader = LayoutInflater.from(mContext).inflate(R.layout.list_header_hotel_current_city, null);
		((TextView) listHeader.findViewById(R.id.tv_title)).setText(R.string.current_book_city);
		mCurrentCityContainerView = listHeader.findViewById(R.id.ll_container);
		mCurrentCityView = listHeader.findViewById(R.id.layout_current_city);
		mCurrentCityIcon = (ImageView) listHeader.findViewById(R.id.iv_current_city_icon);
		mCurrentCityTextView = (TextView) listHeader.findViewById(R.id.tv_name);
		mSelectedCityIcon = (ImageView) listHeader.findViewById(R.id.iv_selected_city_icon);

		// Only the inner current-city view handles taps. A tap on the header row as a list item
		// arrives at onItemClick with position 0, and that method ignores it.
		mCurrentCityView.setOnClickListener(this);
		addHeaderView(listHeader);
	}

    /**
     * ListView 初始化数据
     */
	public void initData() {
		mAdapter = new CityListAdapter(mContext);
		// Pre-selects the saved default start city only when its code is non-empty.
		if (!StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityCode())) {
			mAdapter.setSelectedCity(AppConfig.getDefaultStartCityCode(), AppConfig.getDefaultStartCityName());
		}
		setAdapter(mAdapter);

		mDepartureCitiesProcessor = new DepartureCitiesProcessor(mContext);
		mDepartureCitiesProcessor.registerListener(this);
		// The result comes back through onCityLoaded or onCityLoadFailed, because this view
		// registered itself as the listener.
		mDepartureCitiesProcessor.loadDepartureCities();
	}

	/**
	 * 退出当前activity时
	 */
	public void onDestroy() {

		// Each one is still null if initData or a lookup never ran, so the null checks let
		// onDestroy run at any time.
		if (mCurrentCityProcessor != null) {
			mCurrentCityProcessor.destroy();
		}
		if (mDepartureCitiesProcessor != null) {
			mDepartureCitiesProcessor.destroy();
		}

		if (mLocationClient != null) {
			LocationUtils.unRegisterLocationListener(mLocationClient);
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	/**
	 * 获取当前城市
	 */
	private void refreshGPSView() {
		// Created on the first request and reused by later retries. The fix result arrives in
		// onLocationed.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(mContext);
		}
		// 根据GPS定位结果，显示当前城市
		LocationUtils.getBDLocation(mContext, this, mLocationClient, true);
	}

	/**
	 * 设置是否显示GPS定位view
	 * 
	 * @param isShowGPS
	 */
	public void setShowGPS(boolean isShowGPS) {
		if (isShowGPS) {
			mCurrentCityContainerView.setVisibility(View.VISIBLE);
		} else {
			mCurrentCityContainerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_current_city:
			// IDLE and FAILED start a new fix, GETTING ignores the tap, and SUCCEED reports the
			// GPS city only when it is supported. After onLocationFailed the view is disabled, so
			// a disabled view gets no clicks and a retry by tap only happens after a failed
			// lookup.
			switch (mCurrentCityState) {
			case STATE_CURRENT_CITY_IDLE:
				refreshGPSView();
				break;
			case STATE_CURRENT_CITY_GETTING:
				break;
			case STATE_CURRENT_CITY_SUCCEED:
				if (isCityInList) {
					mCityListViewListener.onItemClick(mGPSCityCode, mGPSCityName);
				}
				break;
			case STATE_CURRENT_CITY_FAILED:
				refreshGPSView();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断当前城市是否在城市列表中
	 * 
	 * @param currentCityCode
	 *            当前城市的ID
	 * @return true 当前城市在列表中
	 * @return false 当前城市不在列表中
	 */
	private boolean isCurrentCityInList(String currentCityCode) {
		if (mCityInfoList != null && !mCityInfoList.isEmpty()) {
			for (CityInfo city : mCityInfoList) {
				if (currentCityCode.equalsIgnoreCase(city.getCityCode())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * GPS定位结果
	 * 
	 * @param isLocationSucceed
	 *            是否定位成功
	 */
	@Override
	public void onLocationed(boolean isLocationSucceed) {

		// A successful fix leads to the current-city lookup. A failed fix shows the cannot-locate
		// header.
		if (isLocationSucceed) {
			onLoadingCurrentCity();
		} else {
			onLocationFailed();
		}

		// The client is stopped after every result, so each later fix has to go through
		// refreshGPSView again.
		if (mLocationClient != null) {
			LocationUtils.unRegisterLocationListener(mLocationClient);

			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	/**
	 * 定位成功后，加载当前城市
	 */
	private void onLoadingCurrentCity() {
		// Shows the header even if setShowGPS(false) was called earlier.
		setShowGPS(true);
		mCurrentCityView.setEnabled(true);
		mCurrentCityProcessor = new CurrentCityProcessor(mContext, this);
		GPSInputInfo info = new GPSInputInfo();
		// The coordinates come from AppConfig's static fields, not from the onLocationed callback.
		info.setLat(AppConfig.sLat);
		info.setLng(AppConfig.sLng);
		mCurrentCityProcessor.loadCurrentCity(info);
		mCurrentCityState = STATE_CURRENT_CITY_GETTING;
		mCurrentCityIcon.setImageResource(R.drawable.browser_refresh);
		mCurrentCityTextView.setText(R.string.geting_current_city);
		mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// The refresh icon spins until onLoadCurrentCitySuccess or onLoadCurrentCityFailed clears
		// it.
		mCurrentCityIcon.startAnimation(mRotateAnimation);

	}

	/**
	 * 加载当前城市成功
	 * 
	 * @param currentCityData
	 *            当前城市数据
	 */
	private void onLoadCurrentCitySuccess(CurrentCityData currentCityData) {
		// A response with an empty city name is handled the same way as a failed lookup.
		if (StringUtil.isNullOrEmpty(currentCityData.getCityName())) {
			onLoadCurrentCityFailed();
		} else {
			AppConfig.setCurrentCityName(currentCityData.getCityName());
			mCurrentCityState = STATE_CURRENT_CITY_SUCCEED;
			mCurrentCityIcon.clearAnimation();
			// Resource id 0 clears the icon.
			mCurrentCityIcon.setImageResource(0);
			mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// Shows the check mark when the located city code matches the saved default start
			// city, ignoring case.
			if (!StringUtil.isNullOrEmpty(currentCityData.getCityCode())
					&& currentCityData.getCityCode().equalsIgnoreCase(AppConfig.getDefaultStartCityCode())) {
				mSelectedCityIcon.setVisibility(View.VISIBLE);
			}
			// Only a supported type of 1 shows the city name and makes a tap report it. Any other
			// value, or an empty code, shows the not-supported text instead.
			isCityInList = currentCityData.getSupportedType() == 1 ? true : false;
			if (isCityInList && !StringUtil.isNullOrEmpty(currentCityData.getCityCode())) {
				mCurrentCityTextView.setText(currentCityData.getCityName());
				mGPSCityCode = currentCityData.getCityCode();
				mGPSCityName = currentCityData.getCityName();
			} else {
				mCurrentCityTextView.setText(mContext.getResources().getString(R.string.current_city_not_support_book));
			}
		}
	}

	/**
	 * 加载当前的城市失败
	 */
	private void onLoadCurrentCityFailed() {
		// Unlike onLocationFailed, this leaves the view enabled, so a tap in the FAILED state
		// retries. The load listener gets null for both code and name.
		mCurrentCityState = STATE_CURRENT_CITY_FAILED;
		mCurrentCityIcon.clearAnimation();
		mCurrentCityIcon.setImageResource(0);
		mCurrentCityTextView.setText(R.string.get_current_city_failed);
		mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		if (mOnCityLoadListener != null) {
			mOnCityLoadListener.onCityInfoLoaded(null, null);
		}
	}

	/**
	 * 定位失败
	 */
	private void onLocationFailed() {
		// Disables the view so taps do nothing, and shows the cannot-locate text at a smaller
		// 12sp.
		setShowGPS(true);
		mCurrentCityView.setEnabled(false);
		mCurrentCityState = STATE_CURRENT_CITY_FAILED;
		mCurrentCityIcon.clearAnimation();
		mCurrentCityIcon.setImageResource(R.drawable.icon_about);
		mCurrentCityTextView.setText(R.string.cannot_get_location);
		mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
	}

	/**
	 * 当前城市加载结果
	 * 
	 * @param currentCityData
	 *            当前城市
	 */
	@Override
	public void onCurrentCityLoaded(CurrentCityData currentCityData) {
		// A null result is handled the same way as a request error.
		if (currentCityData != null) {
			onLoadCurrentCitySuccess(currentCityData);
		} else {
			onLoadCurrentCityFailed();
		}
	}

	/**
	 * 加载当前城市失败请求错误的异常信息的实体类
	 * 
	 * @param exception
	 *            错误的异常信息
	 */
	@Override
	public void onCurrentCityLoadFailed(RestRequestException exception) {
		onLoadCurrentCityFailed();
	}

	@Override
	public void onCityLoaded(DepartureCitiesData departureCitiesData) {
		// Only this success path starts the location fix and dismisses the progress dialog.
		// onCityLoadFailed does neither.
		refreshGPSView();
		DialogUtils.dismissProgressDialog(mContext);
		if (departureCitiesData != null) {
			if (mCityInfoList == null) {
				mCityInfoList = new ArrayList<CityInfo>();
			}
			// The cleared list is the same instance given to the listener and then to the adapter.
			// Whatever the listener puts into it is what the rows show, because this method adds
			// nothing.
			mCityInfoList.clear();

			if (mCityListViewListener != null) {
				mCityListViewListener.onQuickRightDataLoaded(mCityInfoList, departureCitiesData);
			}
			// When the data is null, the adapter keeps its old rows.
			mAdapter.setAdapterData(mCityInfoList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCityLoadFailed(RestRequestException exception) {
		// Reports the failure as a null code and a null name.
		if (mOnCityLoadListener != null) {
			mOnCityLoadListener.onCityInfoLoaded(null, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Skips the header at position 0 and shifts the rest by one. For example, position 3 reads
		// mCityInfoList.get(2).
		if (mCityInfoList != null && position > 0) {
			String cityCode = mCityInfoList.get(position - 1).getCityCode();
			String cityName = mCityInfoList.get(position - 1).getCityName();
			if (mCityListViewListener != null) {
				mCityListViewListener.onItemClick(cityCode, cityName);
			}
		}
	}

	/**
	 * 城市列表右侧View回调接口
	 */
	public interface CityListViewListener {

		/**
		 * 选择城市回调
		 * 
		 * @param cityCode
		 *            城市编码
		 * @param cityName
		 *            城市名称
		 */
		public void onItemClick(String cityCode, String cityName);

		/**
		 * 存供城市右侧view提供数据
		 * 
		 * @param cityInfoList
		 * @param cityData
		 */
		public void onQuickRightDataLoaded(List<CityInfo> cityInfoList, DepartureCitiesData cityData);
	}

	/**
	 * 加载城市信息之后的监听器
	 * 
	 */
	public interface OnCityInfoLoadListener {

		/**
		 * 当前城市信息的数据
		 * 
		 * @param cityCode
		 *            当前城市的id
		 * @param cityName
		 *            当前城市名称
		 */
		public void onCityInfoLoaded(String cityCode, String cityName);

	}

	@Override
	public void onLocatePosition(int position, int offset) {
		// Scrolls so the row at position sits offset pixels below the top of the list.
		setSelectionFromTop(position, offset);
	}

}
