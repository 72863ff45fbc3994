/*
 * Screen for picking a departure city. initData requests the city list and slides the layout in.
 * When the list arrives it is flattened into sections for StartCityAdapter and a GPS fix is
 * requested. A fix is sent to CurrentCityProcessor to resolve the city shown in the list header,
 * while a Handler message posted 30 seconds after each attempt reports failure if no result has
 * arrived by then. mCurrentCityState decides what tapping that header does. Choosing a city stores
 * its code and name in AppConfig, sets the result and closes the screen once the slide-out
 * animation ends.
 */
package com.lorvotix.app.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.CurrentCityData;
import com.lorvotix.app.model.GPSInputInfo;
import com.lorvotix.app.model.entity.city.CityInfo;
import com.lorvotix.app.model.entity.city.CityInfoWrapper;
import com.lorvotix.app.model.entity.city.DepartureCitiesData;
import com.lorvotix.app.model.entity.city.DepartureCity;
import com.lorvotix.app.model.entity.city.DepartureCityWrapper;
import com.lorvotix.app.processor.CurrentCityProcessor;
import com.lorvotix.app.processor.DepartureCitiesProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.SectionCityAdapter;
import com.lorvotix.app.ui.adapter.StartCityAdapter;
import com.lorvotix.app.ui.customview.ChooseCityListView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.LocationUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市界面
 */
public class ChooseCityActivity extends BaseActivity implements ChooseCityListView.OnCityInfoLoadListener,
        DepartureCitiesProcessor.BookCityListener, LocationUtils.LocationListener,
        CurrentCityProcessor.CurrentCityListener, SectionCityAdapter.OnCityClickListener {
    private final String LOG_TAG = ChooseCityActivity.class.getSimpleName();
    /**
     * This hides Activity.RESULT_OK (which is -1), so the caller receives 1 as the result code of
     * a successful pick.
     */
    public static final int RESULT_OK = 1;
    /**
     * IDLE until the first location attempt, GETTING while the current-city request is in flight,
     * SUCCEED or FAILED once it ends; SUCCEED is also set when the city cannot be booked.
     */
    private static final int STATE_CURRENT_CITY_IDLE = 0;
    private static final int STATE_CURRENT_CITY_GETTING = 1;
    private static final int STATE_CURRENT_CITY_SUCCEED = 2;
    private static final int STATE_CURRENT_CITY_FAILED = 3;
    // 城市列表item类型：普通城市
    private static final int CITY_TYPE_NORMAL = 1;
    // 城市列表item类型：拼音索引标题
    private static final int CITY_TYPE_TITLE = 2;
    // 城市列表
    private ListView mCityListView;
    // 当前城市控件（内部包括图标、不可点击的当前城市）
    private View mCurrentCityContainerView;
    // 可点击的当前城市
    private View mCurrentCityView;
    // 当前城市图标
    private ImageView mCurrentCityIcon;
    // 当前城市名称
    private TextView mCurrentCityTextView;
    // 已选中的图标
    private ImageView mSelectedCityIcon;
    // 左上角图标
    private ImageView mBackView;
    // 进场动画
    private Animation mInAnimation;
    // 退场动画
    private Animation mOutAnimation;
    // 图标旋转动画
    private Animation mRotateAnimation;
    // 城市列表适配器
    private StartCityAdapter mCityAdapter;
    // 转换后的城市数据
    private List<DepartureCityWrapper> mConvertData;
    // GPSCityCode
    private String mGPSCityCode;
    // GPSCityName
    private String mGPSCityName;
    // 当前城市状态
    private int mCurrentCityState = STATE_CURRENT_CITY_IDLE;
    // 获取当前城市接口
    private CurrentCityProcessor mCurrentCityProcessor;

    private LocationClient mLocationClient;
    private DepartureCitiesProcessor mDepartureCitiesProcessor;

    private final int HANDLER_LOCATION_FAIL = 1;
    /**
     * 30 * 1000 = 30000 ms, the time allowed for locating plus resolving the city before the
     * header shows failure.
     */
    private final int LOCATION_FAIL_DELAYED = 30 * 1000;
    /**
     * Set only when a resolved city has a code and a supported type of 1, and then gates whether
     * tapping the header selects the GPS city.
     */
    private boolean isCityInList;
    /**
     * Reset by each refreshGPSView and set once a current-city result or the timeout has been
     * handled, so a late timeout does not overwrite a result already shown.
     */
    private boolean hasEndLocation = false;
    /**
     * Created with no looper argument, so messages run on the thread that constructed the
     * activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LOCATION_FAIL:
                    // The failure view is applied only if no current-city callback has ended this
                    // attempt first.
                    if(!hasEndLocation) {
                        hasEndLocation = true;
                        onLocationFailed();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected int getContentLayout() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        final TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);

        headerTitle.setText(R.string.choose_city);
        mBackView = (ImageView) findViewById(R.id.iv_back);
        mBackView.setVisibility(View.VISIBLE);
        mBackView.setOnClickListener(this);

        mInAnimation = AnimationUtils.loadAnimation(ChooseCityActivity.this, R.anim.slide_in_from_bottom);
        mOutAnimation = AnimationUtils.loadAnimation(ChooseCityActivity.this, R.anim.slide_out_to_bottom);
        // Every exit path (back icon, back key, choosing a city) plays this animation, and the
        // activity finishes only when it ends.
        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mRootLayout != null) {
                    mRootLayout.setVisibility(View.GONE);
                }
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mRotateAnimation = AnimationUtils.loadAnimation(ChooseCityActivity.this, R.anim.hotel_loading_rotate);
        // Inflated with no parent because ListView.addHeaderView attaches it.
        View currentCityHeaderView = LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.list_header_hotel_current_city, null);
        final TextView headerView = (TextView) currentCityHeaderView.findViewById(R.id.tv_title);
        headerView.setText(R.string.current_book_city);
        mCurrentCityContainerView = currentCityHeaderView.findViewById(R.id.ll_container);
        mCurrentCityView = currentCityHeaderView.findViewById(R.id.layout_current_city);
        mCurrentCityIcon = (ImageView) currentCityHeaderView.findViewById(R.id.iv_current_city_icon);
        mCurrentCityTextView = (TextView) currentCityHeaderView.findViewById(R.id.tv_name);
        mSelectedCityIcon = (ImageView) currentCityHeaderView.findViewById(R.id.iv_selected_city_icon);
        mCurrentCityView.setOnClickListener(this);

        mCityListView = (ListView) findViewById(R.id.lv_content);
        // The header becomes position 0 of the ListView, ahead of every adapter row.
        mCityListView.addHeaderView(currentCityHeaderView);
        mCityAdapter = new StartCityAdapter(this, new ArrayList<DepartureCityWrapper>());
        mCityAdapter.setClickListener(this);
        mCityListView.setAdapter(mCityAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        mDepartureCitiesProcessor = new DepartureCitiesProcessor(this);
        mDepartureCitiesProcessor.registerListener(this);
        // Location is not started here; it starts in onCityLoaded once the list response arrives.
        mDepartureCitiesProcessor.loadDepartureCities();
        mRootLayout.startAnimation(mInAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                mRootLayout.clearAnimation();
                mRootLayout.startAnimation(mOutAnimation);
                break;
            case R.id.layout_current_city:
                // IDLE and FAILED start a new location attempt, GETTING ignores taps, and SUCCEED
                // selects the GPS city only when it is bookable.
                switch (mCurrentCityState) {
                    case STATE_CURRENT_CITY_IDLE:
                        refreshGPSView();
                        break;
                    case STATE_CURRENT_CITY_GETTING:
                        break;
                    case STATE_CURRENT_CITY_SUCCEED:
                        if(isCityInList) {
                            OnItemClick(mGPSCityCode, mGPSCityName, CITY_TYPE_NORMAL, 0);
                        }
                        break;
                    case STATE_CURRENT_CITY_FAILED:
                        refreshGPSView();
                        break;
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the slide-out animation; every other key
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mRootLayout.clearAnimation();
            mRootLayout.startAnimation(mOutAnimation);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending timeouts are removed so the handler does not update this screen's views after it
        // is destroyed.
        mHandler.removeMessages(HANDLER_LOCATION_FAIL);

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

    @Override
    public void onCityInfoLoaded(String cityCode, String cityName) {
        if (!StringUtil.isNullOrEmpty(cityCode) && !StringUtil.isNullOrEmpty(cityName)) {
            AppConfig.setDefaultStartCityCode(cityCode);
            AppConfig.setDefaultStartCityName(cityName);
        }
        setOnClickEnable(mBackView);
    }

    /**
     * Creates the client on first use, resets hasEndLocation, and replaces any pending timeout
     * with a fresh 30-second one before asking LocationUtils for a fix with this activity as
     * listener.
     */
    private void refreshGPSView() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
        }
        hasEndLocation = false;
        mHandler.removeMessages(HANDLER_LOCATION_FAIL);
        mHandler.sendEmptyMessageDelayed(HANDLER_LOCATION_FAIL, LOCATION_FAIL_DELAYED);
        LocationUtils.getBDLocation(this, this, mLocationClient, true);
    }

    /**
     * 设置当前所在城市控件是否可见
     * @param isShow 是否显示
     */
    public void setCurrentCityVisibility(boolean isShow) {
        if (isShow) {
            mCurrentCityContainerView.setVisibility(View.VISIBLE);
        } else {
            mCurrentCityContainerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCityLoaded(DepartureCitiesData data) {
        // Location starts even when data is null; only a non-null list replaces the adapter data.
        refreshGPSView();
        DialogUtils.dismissProgressDialog(ChooseCityActivity.this);
        if (data != null) {
            mConvertData = convertToDepartureCityWrapperInfo(data);
            mCityAdapter.setData(mConvertData);
        }
    }

    /**
     * Output order is the hot section, then the pinyin index section, then one section per source
     * tag. For example, 4 hot cities and tags A (2 cities) and B (3 cities) give [hot(4), index(A,
     * B), A(2), B(3)]. The index holds one CITY_TYPE_TITLE entry per tag, carrying the tag in its
     * city name.
     */
    private List<DepartureCityWrapper> convertToDepartureCityWrapperInfo(DepartureCitiesData data) {
        List<DepartureCityWrapper> list = new ArrayList<>();
        List<CityInfo> hotList = data.getPopularCities();
        DepartureCityWrapper hotDepartureCityWrapper = new DepartureCityWrapper();
        List<CityInfoWrapper> hotCities = new ArrayList<>();
        for(CityInfo info : hotList) {
            CityInfoWrapper cityInfoWrapper = new CityInfoWrapper();
            cityInfoWrapper.setCityName(info.getCityName());
            cityInfoWrapper.setCityCapital(info.getCityCapital());
            cityInfoWrapper.setCityCode(info.getCityCode());
            cityInfoWrapper.setCityPingYin(info.getCityPingYin());
            cityInfoWrapper.setType(CITY_TYPE_NORMAL);
            hotCities.add(cityInfoWrapper);
        }
        hotDepartureCityWrapper.setTagName(getResources().getString(R.string.hot_city));
        hotDepartureCityWrapper.setCityArray(hotCities);
        list.add(hotDepartureCityWrapper);

        List<DepartureCity> cityList = data.getDepartureCities();
        DepartureCityWrapper quickDepartureCityWrapper = new DepartureCityWrapper();
        List<CityInfoWrapper> quickCityInfoWrapperList = new ArrayList<>();
        quickDepartureCityWrapper.setTagName(getResources().getString(R.string.pinyin_search));
        for(DepartureCity departureCity : cityList) {
            DepartureCityWrapper cityDepartureCityWrapper = new DepartureCityWrapper();
            List<CityInfoWrapper> cityCityInfoWrapper = new ArrayList<>();
            CityInfoWrapper quickInfo = new CityInfoWrapper();
            quickInfo.setCityName(departureCity.getTagName());
            quickInfo.setType(CITY_TYPE_TITLE);
            quickCityInfoWrapperList.add(quickInfo);
            List<CityInfo> cityInfos = departureCity.getCityArray();
            cityDepartureCityWrapper.setTagName(departureCity.getTagName());
            for(CityInfo info : cityInfos) {
                CityInfoWrapper cityInfoWrapper = new CityInfoWrapper();
                cityInfoWrapper.setCityName(info.getCityName());
                cityInfoWrapper.setCityPingYin(info.getCityPingYin());
                cityInfoWrapper.setCityCode(info.getCityCode());
                cityInfoWrapper.setCityCapital(info.getCityCapital());
                cityInfoWrapper.setType(CITY_TYPE_NORMAL);
                cityCityInfoWrapper.add(cityInfoWrapper);
            }
            cityDepartureCityWrapper.setCityArray(cityCityInfoWrapper);
            list.add(cityDepartureCityWrapper);
        }
        quickDepartureCityWrapper.setCityArray(quickCityInfoWrapperList);
        // Inserted after the loop because the index entries are collected during it; inserting at
        // 1 shifts every tag section right by one.
        list.add(1, quickDepartureCityWrapper);
        return list;
    }

    @Override
    public void onCityLoadFailed(RestRequestException error) {
        // A failed list load starts no location and only re-enables the back icon.
        onCityInfoLoaded(null, null);
    }

    @Override
    public void onLocationed(boolean success) {
        if (success) {
            onLoadingCurrentCity();
        } else {
            onLocationFailed();
        }
        if (mLocationClient != null) {
            LocationUtils.unRegisterLocationListener(mLocationClient);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    private void onLoadingCurrentCity() {
        setCurrentCityVisibility(true);
        mCurrentCityView.setEnabled(true);
        // A new processor is made for each fix, and the field keeps only the latest one for
        // onDestroy to release.
        mCurrentCityProcessor = new CurrentCityProcessor(this, this);
        GPSInputInfo inputInfo = new GPSInputInfo();
        // Coordinates are read from the static AppConfig.sLat and sLng rather than passed in by
        // the callback.
        inputInfo.setLat(AppConfig.sLat);
        inputInfo.setLng(AppConfig.sLng);
        mCurrentCityProcessor.loadCurrentCity(inputInfo);
        // While GETTING, header taps are ignored until a current-city callback or the timeout
        // changes the state.
        mCurrentCityState = STATE_CURRENT_CITY_GETTING;
        mCurrentCityIcon.setImageResource(R.drawable.browser_refresh);
        mCurrentCityTextView.setText(R.string.geting_current_city);
        mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mCurrentCityIcon.startAnimation(mRotateAnimation);
    }

    private void onLocationFailed() {
        setCurrentCityVisibility(true);
        mCurrentCityView.setEnabled(true);
        // FAILED makes the next header tap retry; the smaller 12sp text fits the longer failure
        // message.
        mCurrentCityState = STATE_CURRENT_CITY_FAILED;
        mCurrentCityIcon.clearAnimation();
        mCurrentCityIcon.setImageResource(R.drawable.icon_about);
        mCurrentCityTextView.setText(R.string.cannot_get_location);
        mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    @Override
    public void onCurrentCityLoaded(CurrentCityData data) {
        // Cancelling the timeout and marking the attempt ended keeps the handler from replacing
        // this result with the location failure view.
        mHandler.removeMessages(HANDLER_LOCATION_FAIL);
        hasEndLocation = true;
        if(data != null) {
            onLoadCurrentCitySuccess(data);
        } else {
            onLoadCurrentCityFailed();
        }
    }

    @Override
    public void onCurrentCityLoadFailed(RestRequestException error) {
        mHandler.removeMessages(HANDLER_LOCATION_FAIL);
        hasEndLocation = true;
        onLoadCurrentCityFailed();
    }

    private void onLoadCurrentCitySuccess(CurrentCityData data) {
        // A response without a city name is treated the same as a failed request.
        if(StringUtil.isNullOrEmpty(data.getCityName())) {
            onLoadCurrentCityFailed();
        } else {
            AppConfig.setCurrentCityName(data.getCityName());
            mCurrentCityState = STATE_CURRENT_CITY_SUCCEED;
            mCurrentCityIcon.clearAnimation();
            mCurrentCityIcon.setImageResource(R.drawable.icon_location);
            mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The tick shows when the GPS city code equals the stored default start city code,
            // ignoring case; it is made visible here but never hidden in this class.
            if(!StringUtil.isNullOrEmpty(data.getCityCode()) && data.getCityCode().equalsIgnoreCase(AppConfig.getDefaultStartCityCode())) {
                mSelectedCityIcon.setVisibility(View.VISIBLE);
            }
            // 1 表示当前城市在可预订城市列表中
            // A city code is also required. Without one, the "not supported" text is shown and the
            // stored GPS code and name are left unchanged.
            isCityInList = (data.getSupportedType() == 1) && !StringUtil.isNullOrEmpty(data.getCityCode());
            if(isCityInList) {
                mCurrentCityTextView.setText(data.getCityName());
                mGPSCityCode = data.getCityCode();
                mGPSCityName = data.getCityName();
            } else {
                mCurrentCityTextView.setText(getResources().getString(R.string.current_city_not_support_book));
            }
        }
    }

    private void onLoadCurrentCityFailed() {

        // setImageResource(0) clears the icon. Calling onCityInfoLoaded with nulls only re-enables
        // the back icon and leaves the stored city unchanged.
        mCurrentCityState = STATE_CURRENT_CITY_FAILED;
        mCurrentCityIcon.clearAnimation();
        mCurrentCityIcon.setImageResource(0);
        mCurrentCityTextView.setText(R.string.get_current_city_failed);
        mCurrentCityTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        onCityInfoLoaded(null, null);
    }

    @SuppressLint("NewApi")
    @Override
    public void OnItemClick(String cityCode, String cityName, int type, int position) {
        // NORMAL saves the city and sets the result before the slide-out animation finishes the
        // activity; TITLE only scrolls the list.
        switch(type) {
            case CITY_TYPE_NORMAL:
                AppConfig.setDefaultStartCityCode(cityCode);
                AppConfig.setDefaultStartCityName(cityName);
                mRootLayout.clearAnimation();
                mRootLayout.startAnimation(mOutAnimation);
                setResult(RESULT_OK);
                break;
            case CITY_TYPE_TITLE:
                // position comes from the adapter and 3 is added before it is used as a ListView
                // index, where index 0 is the current-city header.
                mCityListView.setSelection(position + 3);
                break;
            default:
                LogUtils.w(LOG_TAG, "OnClick:invalid type = " + type);
                break;
        }
    }

}
