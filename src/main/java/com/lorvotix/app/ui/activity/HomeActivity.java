/*
 * Drives the app's home screen: a recommended product in a large header image, scenic-type tiles,
 * four fixed entry tiles and a city selector, with taps routed to other activities. onCreate
 * builds the views, creates the processors with this activity as their listener, and starts the
 * phone-number, upgrade and location requests. onResume and pull-to-refresh reload the home
 * content for the default start city held in AppConfig. Location results flow from onLocationed
 * through loadCurrentCity to onCurrentCityLoaded, which compares the located city with the default
 * one and may raise a choose or switch dialog. The shared mHandler bounds the location wait and
 * resets the double-back exit flag, and the TO_NEARBY flag changes how the location callbacks
 * finish.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView2;
import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.JPushManager;
import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.CurrentCityData;
import com.lorvotix.app.model.GPSInputInfo;
import com.lorvotix.app.model.entity.home.Advertise;
import com.lorvotix.app.model.entity.home.HomeRecommendInput;
import com.lorvotix.app.model.entity.home.HomeRecommendOutput;
import com.lorvotix.app.model.entity.phone.PhoneData;
import com.lorvotix.app.model.entity.phone.PhoneInputInfo;
import com.lorvotix.app.model.entity.setting.CheckUpgradeInputInfo;
import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.model.entity.ticket.TicketHomeData;
import com.lorvotix.app.model.entity.ticket.TicketHomeInputInfo;
import com.lorvotix.app.model.entity.ticket.TicketsProductInfo;
import com.lorvotix.app.model.entity.upgrade.Splash;
import com.lorvotix.app.model.entity.upgrade.UpgradeDataInfo;
import com.lorvotix.app.processor.CurrentCityProcessor;
import com.lorvotix.app.processor.GetPhoneNumProcessor;
import com.lorvotix.app.processor.HomeRecommendProcessor;
import com.lorvotix.app.processor.SettingProcessor;
import com.lorvotix.app.processor.TicketHomeDataProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.CustomerScrollView;
import com.lorvotix.app.ui.customview.DynamicChildGroupView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.ui.imageloader.ImageLoader;
import com.lorvotix.app.utils.CacheFile;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.FileUtils;
import com.lorvotix.app.utils.LocationUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements every listener the page needs, so each processor, scroll view and dialog reports back
 * to this one instance; most of these callbacks write to view fields, so they rely on initViews
 * having run first.
 */
public class HomeActivity extends Activity implements View.OnClickListener,
        PullToRefreshScrollView2.OnScrollChangedListener,
        DynamicChildGroupView.OnItemClickListener,
        GetPhoneNumProcessor.PhoneNumListener,
        LocationUtils.LocationListener,
        CurrentCityProcessor.CurrentCityListener,
        HomeRecommendProcessor.HomeRecommendListener,
        PullToRefreshBase.OnRefreshListener<ScrollView>,
        TicketHomeDataProcessor.TicketHomeDataListener,
        CustomerScrollView.OnScrollVerticalChangedListener,
        SettingProcessor.ISettingProcessorListener,
        ImageLoader.ImageCallBack {

    private final String LOG_TAG = HomeActivity.class.getSimpleName();
    /**
     * Price limit stored in AppConfig when the phone-number request fails.
     */
    public static final int THOUSAND = 1000;
    /**
     * Phone number stored in AppConfig when the phone-number request fails.
     */
    public static final String DEFAULT_PHONE_NUM = "4000000000";
    private static final int HOT_SPOT_TOPIC = 1;

    /**
     * Header bar height in pixels, 50 density units; at a density of 3.0 this is 150 px. It is
     * subtracted from the cover height and added to the product layout's top margin while the page
     * scrolls.
     */
    private final int HEIGHT_HEADER = (int) (AppConfig.getDensity() * 50);
    //正常图片高宽比例
    private final float RATE_HEIGHT_WIDTH = 1.0F;
    //显示优惠金额图片高宽比例
    private final float RATE_SHOW_HEIGHT_WIDTH = 0.75F;

    /**
     * The what codes for mHandler: this one ends a location attempt that never reported back, and
     * the next one clears the pending exit flag.
     */
    private final int HANDLER_LOCATION_FAIL = 101;
    private final int HANDLER_CONFIRM_EXIT_FAIL = 102;
    /**
     * Milliseconds, 30 s, that a location request may take before mHandler treats it as failed.
     */
    private final int LOCATION_FAIL_DELAYED = 30000;
    private ImageView mCenterView;
    private EditText mSearchView;

    private View mProductLayout;
    private RatioImageView mProductImageView;
    private TextView mProductNameView;
    private TextView mProductAddressView;
    private TextView mProductPriceView;

    //首页单个产品内容
    private HomeRecommendOutput mProductInfo;

    /**
     * Section holding the four scenic-type tiles; it is hidden until bindScenicTypes gets a
     * non-empty list.
     */
    private View mSpotLayout;
    //景区类型
    private View mScenicTypes1;
    private View mScenicTypes2;
    private View mScenicTypes3;
    private View mScenicTypes4;
    //景区类型list
    private List<ScenicTypeInfo> mScenicList;
    //遮罩层
    private View mCoverView;

    /**
     * Pull-to-refresh container; its scroll and refresh callbacks come back to onScrollChanged and
     * onRefresh in this activity.
     */
    private PullToRefreshScrollView2 mScrollView;
    //活动专题
    private List<Advertise> mPromotionList;
    //景点/景区内容
    private List<TicketsProductInfo> mNearbyProductList;

    private LocationClient mLocationClient;
    //切换城市对话框
    private Dialog mChooseCityDailog;

    /**
     * Progress dialog for the nearby flow only, created lazily by showProgressDialog and then
     * reused; the startup loading dialog is a separate one handled through DialogUtils.
     */
    private volatile ProgressDialog mProgressDialog;

    private GetPhoneNumProcessor mGetPhoneNumProcessor;
    private CurrentCityProcessor mCurrentCityProcessor;
    private HomeRecommendProcessor mHomeRecommendProcessor;
    private TicketHomeDataProcessor mHomeDataProcessor;

    /**
     * Upgrade prompt built in onCheckUpgrade; each city dialog dismisses it before showing, and
     * onCheckUpgrade shows nothing while a city dialog is up, so the city dialog wins when both
     * are due.
     */
    private Dialog mNeededUpgradeDialog;
    private Context mContext;

    private View mLocationLayout;
    private ImageView mLocationImageView;
    private TextView mLocationTextView;

    /**
     * mGestureDetector turns raw touches on the cover view into single taps, which
     * mGestureListener then hit-tests against the header views.
     */
    private GestureDetector mGestureDetector;
    private GestureDetector.SimpleOnGestureListener mGestureListener;

    /**
     * 连续两次回退退出应用程序
     */
    private boolean mIsPressBack = false;
    /**
     * 是否是去附近view
     */
    private boolean TO_NEARBY = false;

    /**
     * A new instance is created by each checkUpgrade call and destroyed in onDestroy.
     */
    private SettingProcessor mSettingProcessor;

    /**
     * 定位失败及退出确认超时处理
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A location-fail message treats a silent location request like a failed city lookup
            // by calling onCurrentCityLoadFailed with a null error; an exit message closes the
            // two-second window opened by onBackPressed.
            switch (msg.what) {
                case HANDLER_LOCATION_FAIL:
                    onCurrentCityLoadFailed(null);
                    break;
                case HANDLER_CONFIRM_EXIT_FAIL:
                    mIsPressBack = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化ui
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews fills the view fields, initProcessor creates the processors,
        // and initData starts requests whose callbacks use both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // 赋值
        mContext = this;
        // 页面元素初始化
        initViews();
        // 处理器初始化
        initProcessor();
        // 初始化展示内容
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // analytics
        TrackerUtil.clearScreenPath();
        // Clears the tracked screen path and pushes this screen's category before sending the
        // screen view, so each start begins a fresh path.
        TrackerUtil.pushScreenPath(R.string.screen_category);
        TrackerUtil.sendScreen(this, R.string.screen_list_ticket);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the city label and home content
        // follow whatever default start city AppConfig holds when the page comes back to the
        // front.
        setLocationState();
        loadHomeData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists AppConfig's default start city name and code under the keys default_city and
        // default_city_code each time the page leaves the screen.
        SharedPreferenceUtils.setSharedPreferences("default_city", AppConfig.getDefaultStartCityName(), mContext);
        SharedPreferenceUtils.setSharedPreferences("default_city_code", AppConfig.getDefaultStartCityCode(), mContext);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps a queued location-fail or exit-reset message from
        // running after the activity is gone; a location-fail message would otherwise call
        // onCurrentCityLoadFailed and try to show a dialog.
        mHandler.removeCallbacksAndMessages(null);
        // The location client is stopped here as well, covering a request that never reached
        // onLocationed.
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (null != mCurrentCityProcessor) {
            mCurrentCityProcessor.destroy();
        }
        if (null != mHomeRecommendProcessor) {
            mHomeRecommendProcessor.destroy();
        }
        if (null != mHomeDataProcessor) {
            mHomeDataProcessor.destroy();
        }
        if (null != mGetPhoneNumProcessor) {
            mGetPhoneNumProcessor.destroy();
        }

        if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
            mChooseCityDailog.dismiss();
        }
        if (null != mSettingProcessor) {
            mSettingProcessor.destroy();
        }
    }

    /**
     * 页面元素初始化
     */
    private void initViews() {
        mProductLayout = findViewById(R.id.layout_product);
        mCoverView = findViewById(R.id.v_cover);
        mProductImageView = (RatioImageView) findViewById(R.id.iv_product_image);

        mLocationLayout = findViewById(R.id.layout_location);
        mLocationImageView = (ImageView) findViewById(R.id.iv_location);
        mLocationTextView = (TextView) findViewById(R.id.tv_location);

        mCenterView = (ImageView) findViewById(R.id.iv_center);
        mSearchView = (EditText) findViewById(R.id.ev_search);

        mProductNameView = (TextView) findViewById(R.id.tv_info_name);
        mProductAddressView = (TextView) findViewById(R.id.tv_info_address);
        mProductPriceView = (TextView) findViewById(R.id.tv_info_price);

        mSpotLayout = findViewById(R.id.layout_spot);

        mScenicTypes1 = findViewById(R.id.layout_spot_1);
        mScenicTypes2 = findViewById(R.id.layout_spot_2);
        mScenicTypes3 = findViewById(R.id.layout_spot_3);
        mScenicTypes4 = findViewById(R.id.layout_spot_4);

        // The product image starts square, and the explicit height set below, screen width times
        // RATE_HEIGHT_WIDTH, keeps it square.
        mProductImageView.setRatio(1, 1);
        mScrollView = (PullToRefreshScrollView2) findViewById(R.id.layout_scroll_view);
        // 影藏专题应用
        mSpotLayout.setVisibility(View.GONE);
        // 注册点击事件
        setClickListener(mLocationLayout, mSearchView, mCenterView);
        // Overlay Layout
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) mProductImageView.getLayoutParams();
        // Pulls the image up by an eighth of the screen width so it overlaps the header; on a 1080
        // px wide screen the top margin is -(1080 * 0.25 / 2) = -135.
        layout.topMargin = (int) (-AppConfig.getScreenWidth() * 0.25F / 2);
        mProductImageView.setLayoutParams(layout);

        ViewGroup.LayoutParams params = mProductImageView.getLayoutParams();
        // On a 1080 px screen with a 150 px header, the image is 1080 tall, the product layout
        // 1080 * 0.75 = 810, and the cover 810 - 150 = 660, the product layout height less the
        // header.
        params.height = (int) (AppConfig.getScreenWidth() * RATE_HEIGHT_WIDTH);
        mProductLayout.getLayoutParams().height = (int) (AppConfig.getScreenWidth() * RATE_SHOW_HEIGHT_WIDTH);
        mCoverView.getLayoutParams().height = (int) (AppConfig.getScreenWidth() * RATE_SHOW_HEIGHT_WIDTH - HEIGHT_HEADER);

        // 几个推荐景点的布局项
        initHomeItem(R.id.layout_one_yuan, R.string.home_one_yuan_title, R.color.home_promotion_title,
                R.string.home_one_yuan_content, R.drawable.home_promotion);
        initHomeItem(R.id.layout_ranking, R.string.home_ranking_title, R.color.home_ranking_title,
                R.string.home_ranking_content, R.drawable.home_ranking);
        initHomeItem(R.id.layout_region, R.string.home_region_title, R.color.home_region_title,
                R.string.home_region_content, R.drawable.home_region);
        initHomeItem(R.id.layout_recommend, R.string.home_recommend_title, R.color.home_recommend_title,
                R.string.home_recommend_content, R.drawable.home_recommend);
        // 拉动刷新监听
        mScrollView.setMaximumPullScroll((int) (AppConfig.getScreenWidth() * 0.25F));
        // The pull limit of a quarter of the screen width, 270 px on a 1080 px screen, matches the
        // bound that onScrollChanged checks before resizing the header.
        mScrollView.setOnScrollChangedListener(this);
        mScrollView.setOnRefreshListener(this);
        ((CustomerScrollView) mScrollView.getRefreshableView()).setOnScrollVerticalChangedListener(this);
        // 设置覆盖页面触摸监听者
        mCoverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cover consumes every touch by returning true, so the views under it, such as
                // the search box, never get those events; the gesture listener rebuilds their taps
                // by hit-testing.
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        // 设置景点分类的点击事件监听
        setClickListener(mScenicTypes1, mScenicTypes2, mScenicTypes3, mScenicTypes4);
        // 初始化手势检测监听者
        mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rectangles are taken in screen coordinates and compared with the raw event
                // coordinates, so the test holds however far the page has scrolled; the checks run
                // in the order search, city, personal centre.
                Rect rectSearch = new Rect();
                mSearchView.getGlobalVisibleRect(rectSearch);
                Rect rectCity = new Rect();
                mLocationLayout.getGlobalVisibleRect(rectCity);
                Rect rectMenu = new Rect();
                mCenterView.getGlobalVisibleRect(rectMenu);
                if (rectSearch.contains((int) e.getRawX(), (int) e.getRawY())) {
                    // 点击了搜索条
                    Intent intent = new Intent(mContext, GlobalSearchActivity.class);
                    startActivity(intent);
                } else if (rectCity.contains((int) e.getRawX(), (int) e.getRawY())) {
                    // 点击了位置选择
                    Intent intent = new Intent(mContext, ChooseCityActivity.class);
                    startActivity(intent);
                } else if (rectMenu.contains((int) e.getRawX(), (int) e.getRawY())) {
                    // 回到个人中心
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    startActivity(intent);
                } else if (null != mProductInfo) {
                    Intent intent = new Intent(mContext, TicketDetailActivity.class);
                    intent.putExtra("scenicId", mProductInfo.getProductId());
                    startActivity(intent);
                }
                return true;
            }
        };
        // 创建手势检测器
        mGestureDetector = new GestureDetector(mGestureListener);
    }

    /**
     * Three processors take the listener in their constructor, while the ticket home processor
     * gets it through registerListener; all four must exist before initData and onResume call
     * them.
     */
    private void initProcessor() {
        // 获取电话号码初始化
        mGetPhoneNumProcessor = new GetPhoneNumProcessor(mContext, this);
        // 获取当前城市的处理器
        mCurrentCityProcessor = new CurrentCityProcessor(mContext, this);
        // 加载首页基本数据
        mHomeRecommendProcessor = new HomeRecommendProcessor(mContext, this);
        // 加载首页的景点分类等信息
        mHomeDataProcessor = new TicketHomeDataProcessor(mContext);
        mHomeDataProcessor.registerListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Shown through DialogUtils and closed by onTicketHomeDataLoaded, so it stays up until the
        // first ticket home reply arrives, whether that reply comes from cache or from the
        // network.
        DialogUtils.showProgressDialog(this, R.string.loading);
        // 加载电话号码等信息
        loadPhoneNumAndPriceLimit();
        // 检查更新
        checkUpgrade();
        // 开始定位
        refreshGPSView();
    }

    /**
     * 配置首页的基本信息的排版
     *
     * @param id           排版资源
     * @param title        标题
     * @param colorId      标颜色
     * @param contentId    内容
     * @param drawableId   标题icon
     * @return
     */
    private View initHomeItem(int id, int title, int colorId, int contentId, int drawableId) {
        // Fills one of the four fixed entry tiles from resources; a layout id with no matching
        // view skips the filling and returns null, and setClickListener ignores the null.
        View layout = findViewById(id);
        if (null != layout) {
            TextView titleView = (TextView) layout.findViewById(R.id.tv_title);
            TextView contentView = (TextView) layout.findViewById(R.id.tv_content);
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_image);
            // 内容设置
            titleView.setText(title);
            titleView.setTextColor(getResources().getColor(colorId));
            imageView.setImageResource(drawableId);
            contentView.setText(contentId);
        }
        // 设置点击事件监听
        setClickListener(layout);
        return layout;
    }

    /**
     * 设置监听
     *
     * @param views
     */
    private void setClickListener(View... views) {
        // Null views are skipped, so callers can pass views that a layout may not contain.
        for (View view : views) {
            if (null != view) {
                view.setOnClickListener(this);
            }
        }
    }

    private void setLocationState() {
        // An empty default start city means no city has been settled yet, so the header shows the
        // locating icon and text instead of a city name.
        if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityName())) {
            mLocationImageView.setImageResource(R.drawable.ic_locatting);
            mLocationTextView.setText(R.string.locating_title);
        } else {
            mLocationImageView.setImageResource(R.drawable.ic_location);
            mLocationTextView.setText(AppConfig.getDefaultStartCityName());
        }
    }

    /**
     * 检查更新
     */
    private void checkUpgrade() {
        // A fresh processor is created on each call, and the listener is registered before the
        // request goes out, so the reply reaches onCheckUpgrade.
        mSettingProcessor = new SettingProcessor(this);
        mSettingProcessor.registerListener(this);
        CheckUpgradeInputInfo inputInfo = new CheckUpgradeInputInfo();
        Splash splash = null;
        // 从缓存读取启动画面
        CacheFile cacheFile = FileUtils.getStringCache("splash",
                "splash", this);
        // A missing cache file or undecodable JSON leaves splash null, and the request then
        // reports a splash id of 0.
        if (null != cacheFile) {
            try {
                // 解析缓存的启动画面
                splash = JsonUtils.decode(
                        cacheFile.getFile_content(), Splash.class);
            } catch (Exception e) {
                LogUtils.w(LOG_TAG,
                        "Something wrong when parse cached data.", e);
            }
        }
        inputInfo.setSplashId(null == splash ? 0 : splash.getSplashId());
        inputInfo.setHeight(AppConfig.getScreenHeight());
        inputInfo.setWidth(AppConfig.getScreenWidth());

        // A version saved by onCheckUpgrade after a non-forced prompt takes precedence; the
        // installed version name is used only when nothing is stored.
        String version = SharedPreferenceUtils.getSharedPreferences(
                "latest_version", this);
        if (StringUtil.isNullOrEmpty(version)) {
            version = ExtendUtils.getCurrentVersionName(this);
        }
        inputInfo.setCurrentVersion(version);
        // 检查是否需要更新
        mSettingProcessor.checkUpgrade(inputInfo);
    }

    /**
     * 加载电话号码和价格上限
     */
    private void loadPhoneNumAndPriceLimit() {
        // Results arrive in onPhoneLoaded or onPhoneLoadFailed, which store the phone number and
        // price limit in AppConfig.
        PhoneInputInfo inputInfo = new PhoneInputInfo();
        inputInfo.setSessionID(AppConfig.getSessionId());
        inputInfo.setPartnerId(AppConfig.getPartner());
        mGetPhoneNumProcessor.getPhoneNum(inputInfo);
    }

    /**
     * 加载首页中的信息
     */
    private void loadHomeData() {
        // 初始化首页参数
        HomeRecommendInput recommendInput = new HomeRecommendInput();
        // 门票信息
        TicketHomeInputInfo homeInfo = new TicketHomeInputInfo();
        //设置城市的code
        if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityCode())) {
            // Both requests use the same city: the default start city code, or the
            // default_city_code resource while none is set.
            recommendInput.setCityCode(getString(R.string.default_city_code));
            homeInfo.setCityCode(getString(R.string.default_city_code));
        } else {
            recommendInput.setCityCode(AppConfig.getDefaultStartCityCode());
            homeInfo.setCityCode(AppConfig.getDefaultStartCityCode());
        }
        //设置列表的尺寸
        recommendInput.setImageWidth(AppConfig.getScreenWidth());
        // The recommendation image is requested square at the full screen width.
        recommendInput.setImageHeight(AppConfig.getScreenWidth());

        // Ticket home images are half the screen width wide and width * 9 / 32 tall, in integer
        // arithmetic; on a 1080 px screen that is 540 by 9720 / 32 = 303.
        homeInfo.setWidth(AppConfig.getScreenWidth() / 2);
        homeInfo.setHeight(AppConfig.getScreenWidth() * 9 / 32);
        // 推荐加载首页
        mHomeRecommendProcessor.loadHomeData(recommendInput);
        // 加载首页门票信息
        mHomeDataProcessor.getTicketHomeData(homeInfo);
    }

    /**
     * 绑定景点类型，此处最复杂
     */
    private void bindScenicTypes() {
        // Tags and visibility are reset before refilling, so a list shorter than the last one
        // leaves no stale tile showing or clickable.
        if (null != mScenicList && mScenicList.size() > 0) {
            mSpotLayout.setVisibility(View.VISIBLE);
            // 清除标签
            mScenicTypes1.setTag(null);
            mScenicTypes2.setTag(null);
            mScenicTypes3.setTag(null);
            mScenicTypes4.setTag(null);
            // 不显示
            mScenicTypes1.setVisibility(View.INVISIBLE);
            mScenicTypes2.setVisibility(View.INVISIBLE);
            mScenicTypes3.setVisibility(View.INVISIBLE);
            mScenicTypes4.setVisibility(View.INVISIBLE);
            // 排序
            Collections.sort(mScenicList, new Comparator<ScenicTypeInfo>() {
                @Override
                public int compare(ScenicTypeInfo lhs, ScenicTypeInfo rhs) {
                    // Sorts mScenicList in place by hot, highest first.
                    return rhs.getHot() - lhs.getHot();
                }
            });
            // 景点类型
            int count = 0;
            // Fills at most three slots with entries whose typeId is non-zero, then puts the
            // built-in all-types entry in the next free slot. Example: hot values 9, 5 and 3 with
            // type ids 0, 7 and 4; id 0 is skipped, ids 7 and 4 fill slots 0 and 1, count ends at
            // 2, the all-types entry lands in slot 2, and slot 3 stays invisible.
            for (int i = 0; i < mScenicList.size(); i++) {
                if (count >= 3) {
                    break;
                }
                if (mScenicList.get(i).getTypeId() != 0) {
                    initScenicTypeItem(count, mScenicList.get(i));
                    count++;
                }
            }
            //添加最后一个全部景点的layout
            ScenicTypeInfo scenicAllType = new ScenicTypeInfo();
            // The synthetic entry uses typeId 0, which onClick and initScenicTypeItem treat as the
            // all-types case rather than a real type.
            scenicAllType.setHot(0);
            scenicAllType.setTypeId(0);
            scenicAllType.setTypeName(getResources().getString(R.string.scenic_type_all));
            initScenicTypeItem(count, scenicAllType);

        } else {
            mSpotLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化景点的显示
     *
     * @param position
     * @param info
     */
    private void initScenicTypeItem(int position, ScenicTypeInfo info) {
        // The position picks one of the four tile views and its background; a position outside 0
        // to 3 leaves the views null, so only the warning and error logs run.
        TextView textView;
        ImageView bgImageView;
        ImageView imageView;
        if (null == info) {
            LogUtils.e(LOG_TAG, "initScenicType:position = " + position
                    + ";layout = " + "null" + ";or info = " + info);
        } else {
            textView = null;
            bgImageView = null;
            imageView = null;

            switch (position) {
                case 0:
                    mScenicTypes1.setTag(info);

                    textView = (TextView) mScenicTypes1.findViewById(R.id.tv_title);
                    bgImageView = (ImageView) mScenicTypes1.findViewById(R.id.iv_bg_image);
                    imageView = (ImageView) mScenicTypes1.findViewById(R.id.iv_image);

                    bgImageView.setBackgroundResource(R.drawable.bg_hot_topic_1);
                    mScenicTypes1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mScenicTypes2.setTag(info);

                    textView = (TextView) mScenicTypes2.findViewById(R.id.tv_title);
                    bgImageView = (ImageView) mScenicTypes2.findViewById(R.id.iv_bg_image);
                    imageView = (ImageView) mScenicTypes2.findViewById(R.id.iv_image);

                    bgImageView.setBackgroundResource(R.drawable.bg_hot_topic_2);
                    mScenicTypes2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mScenicTypes3.setTag(info);

                    textView = (TextView) mScenicTypes3.findViewById(R.id.tv_title);
                    bgImageView = (ImageView) mScenicTypes3.findViewById(R.id.iv_bg_image);
                    imageView = (ImageView) mScenicTypes3.findViewById(R.id.iv_image);

                    bgImageView.setBackgroundResource(R.drawable.bg_hot_topic_3);
                    mScenicTypes3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mScenicTypes4.setTag(info);

                    textView = (TextView) mScenicTypes4.findViewById(R.id.tv_title);
                    bgImageView = (ImageView) mScenicTypes4.findViewById(R.id.iv_bg_image);
                    imageView = (ImageView) mScenicTypes4.findViewById(R.id.iv_image);

                    // Slot 3 always gets the all-types background, and bindScenicTypes only
                    // reaches slot 3 with the synthetic entry, after three real types have filled
                    // the first three slots.
                    bgImageView.setBackgroundResource(R.drawable.bg_hot_topic_all);
                    mScenicTypes4.setVisibility(View.VISIBLE);
                    break;
            }

            if (null != textView) {
                textView.setText(info.getTypeName());
            } else {
                LogUtils.w(LOG_TAG, "initScenicTypeItem:position = "
                        + position + "textView = " + "null");
            }

            if (null != imageView) {
                // Real types load their theme image with a transparent placeholder; the typeId 0
                // entry gets only a transparent background and no image load.
                if (info.getTypeId() != 0) {
                    PicassoUtilDelegate.loadImage(mContext, info.getThemeImage(), R.color.transparent, imageView);
                } else {
                    imageView.setBackgroundResource(R.color.transparent);
                }
            } else {
                LogUtils.e(LOG_TAG, "initScenicTypeItem:position = "
                        + position + "imageView = " + "null");
            }
        }
    }


    @Override
    public void onBackPressed() {
        // With no decor view yet, back presses are ignored. A first press shows a toast and arms
        // mIsPressBack, and a second press while it is armed finishes the activity.
        if (null != getWindow().peekDecorView()) {
            if (mIsPressBack) {
                finish();
            } else {
                Toast.makeText(mContext, R.string.exit_after_press_again, Toast.LENGTH_SHORT)
                        .show();
                mIsPressBack = true;
                // After 2000 ms this message clears mIsPressBack, so a slower second press only
                // shows the toast again.
                mHandler.sendEmptyMessageDelayed(HANDLER_CONFIRM_EXIT_FAIL, 2000);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_spot_1:
            case R.id.layout_spot_2:
            case R.id.layout_spot_3:
            case R.id.layout_spot_4: {
                // 景点分类点击事件
                ScenicTypeInfo info = (ScenicTypeInfo) v.getTag();
                // 启动门票列表视图
                if (null != info) {
                    // The tag set by initScenicTypeItem decides the target. typeId 0 opens the
                    // all-types page with the whole mScenicList, already sorted by
                    // bindScenicTypes. Any other id opens the ticket list, with region extras
                    // added only when set.
                    if(info.getTypeId() == 0) {
                        intent = new Intent(mContext, ScenicTypesActivity.class);
                        intent.putExtra("scenic_types", (Serializable) mScenicList);
                        startActivity(intent);
                    }else {
                        intent = new Intent(mContext, TicketListActivity.class);
                        intent.putExtra("scenic_id", info.getTypeId());
                        intent.putExtra("scenic_name", info.getTypeName());
                        if (info.getRegionId() != 0) {
                            intent.putExtra("region_id", info.getRegionId());
                        }
                        if (!StringUtil.isNullOrEmpty(info.getRegionName())) {
                            intent.putExtra("region_name", info.getRegionName());
                        }
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.layout_one_yuan:
                // 一元抢购
                if (null != mPromotionList && mPromotionList.size() > 0 && mPromotionList.get(0) != null) {
                    Advertise info = mPromotionList.get(0);
                    // 启动一元抢购
                    intent = new Intent(this, AdvertiseH5Activity.class);
                    intent.putExtra("h5_title", info.getTitle());
                    intent.putExtra("h5_url", info.getUrl());
                    startActivity(intent);
                }
                break;
            case R.id.layout_ranking:
                //景点排行榜
                intent = new Intent(mContext, TicketRankingActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_region:
                //地区观光
                intent = new Intent(mContext, RegionActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_recommend:
                //附近观光
                TO_NEARBY = true;
                // The nearby tile opens no page directly: it sets TO_NEARBY and locates again, and
                // onCurrentCityLoaded opens the nearby products page once a city code comes back.
                showProgressDialog(R.string.locating);
                refreshGPSView();
                break;
            case R.id.layout_location:
                //选择城市
                intent = new Intent(mContext, ChooseCityActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_center:
                // 个人中心
                intent = new Intent(mContext, PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ev_search:
                // 全局搜索
                intent = new Intent(mContext, GlobalSearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 刷新GPS等信息
     */
    private void refreshGPSView() {
        // The location client is created once and reused on later refreshes.
        if (null == mLocationClient) {
            mLocationClient = new LocationClient(this);
        }
        // 设置延时的handler检查,GPS定位失败，30秒后取消
        mHandler.sendEmptyMessageDelayed(HANDLER_LOCATION_FAIL, LOCATION_FAIL_DELAYED);
        // The fail message is queued before the request starts, so a request that never reports
        // back still ends after 30 s in onCurrentCityLoadFailed. onLocationed removes every queued
        // message with this code, including a second one from a repeated call.
        LocationUtils.getBDLocation(this, this, mLocationClient, true);
    }

    /**
     * 加载当前城市
     */
    private void loadCurrentCity() {
        LogUtils.d(LOG_TAG, "onLoadingCurrentCity called");
        // The processor is normally made in initProcessor; it is recreated here, with the
        // application context, only if it is missing.
        if (null == mCurrentCityProcessor) {
            mCurrentCityProcessor = new CurrentCityProcessor(getApplicationContext(), this);
        }
        GPSInputInfo inputInfo = new GPSInputInfo();
        // Coordinates come from the static AppConfig.sLat and sLng fields, the same values
        // onLocationed passes to the push tag call.
        inputInfo.setLat(AppConfig.sLat);
        inputInfo.setLng(AppConfig.sLng);
        mCurrentCityProcessor.loadCurrentCity(inputInfo);
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // The listener is unregistered before the client is stopped, and stop is called only on a
        // client that is running.
        if (null != mLocationClient) {
            LocationUtils.unRegisterLocationListener(mLocationClient);
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }
    }

    // -----------------------加载定位后的回调------------------
    @Override
    public void onLocationed(boolean result) {
        // 移除定位失败的延时消息
        mHandler.removeMessages(HANDLER_LOCATION_FAIL);
        // On success, push tags get the coordinates and the city is looked up. On failure in the
        // nearby flow, the locating dialog is dismissed, the nearby flag cleared and a toast shown.
        // Otherwise it falls through to the no-city handling.
        if (result) {
            JPushManager.getInstance(this).loadPushTag(
                    AppConfig.sLat, AppConfig.sLng);
            loadCurrentCity();
        } else {
            // 去附近
            if (TO_NEARBY) {
                dismissProgressDialog();
                TO_NEARBY = false;
                DialogUtils.showLongPromptToast(getApplicationContext(),getString(R.string.get_location_failed));
            } else {
                // 没有位置进行设置
                onCurrentCityLoadFailed(null);
            }
        }
        // Runs for both outcomes, so location tracking ends once a result has been handled; the
        // next refreshGPSView call requests location again.
        stopLocation();
    }

    // -----------------------加载当前城市后的回调------------------
    @Override
    public void onCurrentCityLoaded(CurrentCityData currentCityDataInfo) {
        // 去附近
        if (TO_NEARBY) {
            // In the nearby flow, the located city is only stored as the current city and used for
            // the nearby page; the default start city and the header stay as they were.
            dismissProgressDialog();
            // 服务器返回
            if (null != currentCityDataInfo && !StringUtil.isNullOrEmpty(currentCityDataInfo.getCityCode())) {
                updateCityInfo(currentCityDataInfo);
                TO_NEARBY = false;
                // Passes AppConfig's current city code, which updateCityInfo has just written from
                // the reply.
                jumpToNearbyScenicsActivity(AppConfig.getCurrentCityCode());
            } else {
                // 获取城市失败
                onCurrentCityLoadFailed(null);
            }
        } else {
            // 移除选择城市的提示
            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                mChooseCityDailog.dismiss();
            }
            if (null != currentCityDataInfo) {
                String currentCityName = currentCityDataInfo.getCityName();
                String currentCityCode = currentCityDataInfo.getCityCode();
                // The current city is recorded even when its name is empty; that case is then
                // handed on to onCurrentCityLoadFailed.
                AppConfig.setCurrentCityName(currentCityName);
                AppConfig.setCurrentCityCode(currentCityCode);

                if (StringUtil.isNullOrEmpty(currentCityName)) {
                    // 城市名字为空，则提示
                    onCurrentCityLoadFailed(null);
                } else {
                    boolean isCurrentCityInList = false;
                    // A supported type of 1 with a city code is taken to mean the located city is
                    // in the supported list.
                    if (1 == currentCityDataInfo.getSupportedType() && !StringUtil.isNullOrEmpty(currentCityCode)) {
                        // 存在这样一个城市
                        isCurrentCityInList = true;
                    }
                    // Three cases follow: no default city yet, a default that differs from the
                    // located one, and a matching default, which changes nothing. Example: default
                    // A, located B with supported type 1; the user is offered a switch, and
                    // choosing change makes MyCurrentCityChangeListener copy B into the default
                    // city and reload.
                    if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityName())) {
                        // 一开始没有设置
                        if (isCurrentCityInList) {
                            // 设置为当前城市
                            AppConfig.setDefaultStartCityName(currentCityName);
                            AppConfig.setDefaultStartCityCode(currentCityCode);
                            mLocationImageView.setImageResource(R.drawable.ic_location);
                            mLocationTextView.setText(AppConfig.getDefaultStartCityName());
                            // Adopting the located city as the default reloads the home data at
                            // once for that city code.
                            loadHomeData();
                        } else {
                            // 在列表中没有这样的城市
                            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                                mChooseCityDailog.dismiss();
                            }
                            Resources res = getResources();
                            mChooseCityDailog = DialogUtils.createAlertDialog(this,
                                    res.getString(R.string.dialog_location_choose_city_title),
                                    res.getString(R.string.dialog_location_choose_city_message_failed),
                                    res.getString(R.string.dialog_location_choose_city),
                                    res.getString(R.string.dialog_location_default_city),
                                    new MyChooseCityListener(),
                                    new MyDefaultCityListener());
                            // Any visible upgrade dialog is dismissed before a city dialog is
                            // shown.
                            if (null != mNeededUpgradeDialog && mNeededUpgradeDialog.isShowing()) {
                                mNeededUpgradeDialog.dismiss();
                            }
                            mChooseCityDailog.show();
                        }
                    } else if (!(AppConfig.getDefaultStartCityName()).equals(currentCityName)) {
                        // 与当前城市不一致
                        if (isCurrentCityInList) {
                            // 切换为当前城市
                            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                                mChooseCityDailog.dismiss();
                            }
                            Resources res = getResources();
                            String msg = getString(R.string.dialog_location_current_city_change_message, currentCityName);
                            mChooseCityDailog = DialogUtils.createAlertDialog(this,
                                    res.getString(R.string.dialog_location_current_city_change_title), msg,
                                    res.getString(R.string.dialog_location_change),
                                    res.getString(R.string.dialog_location_cancel),
                                    new MyCurrentCityChangeListener(),
                                    null);
                            if (null != mNeededUpgradeDialog && mNeededUpgradeDialog.isShowing()) {
                                mNeededUpgradeDialog.dismiss();
                            }
                            mChooseCityDailog.show();
                        } else {
                            // 没有支持
                            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                                mChooseCityDailog.dismiss();
                            }
                            Resources res = getResources();
                            mChooseCityDailog = DialogUtils.createAlertDialog(this,
                                    res.getString(R.string.dialog_location_current_city_change_title),
                                    res.getString(R.string.dialog_location_current_city_change_message_default),
                                    res.getString(R.string.dialog_location_choose_city),
                                    res.getString(R.string.dialog_location_cancel),
                                    new MyChooseCityListener(),
                                    null);
                            if (null != mNeededUpgradeDialog && mNeededUpgradeDialog.isShowing()) {
                                mNeededUpgradeDialog.dismiss();
                            }
                            mChooseCityDailog.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCurrentCityLoadFailed(RestRequestException error) {
        // The nearby progress dialog is closed, and TO_NEARBY is cleared at the end, so the next
        // location result takes the normal path.
        if (TO_NEARBY) {
            dismissProgressDialog();
        }
        if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
            mChooseCityDailog.dismiss();
        }
        // 提示对话框
        if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityName())) {
            // 当前还是不可用
            Resources res = getResources();
            // The choose-city dialog appears only while no default start city is set; with one
            // set, a failure leaves the page as it is.
            mChooseCityDailog = DialogUtils.createAlertDialog(this,
                    res.getString(R.string.dialog_location_failed_title),
                    res.getString(R.string.dialog_location_choose_city_message_failed),
                    res.getString(R.string.dialog_location_choose_city),
                    res.getString(R.string.dialog_location_default_city),
                    new MyChooseCityListener(),
                    new MyDefaultCityListener());
            if (null != mNeededUpgradeDialog && mNeededUpgradeDialog.isShowing()) {
                mNeededUpgradeDialog.dismiss();
            }
            mChooseCityDailog.show();
        }
        TO_NEARBY = false;
    }

    /**
     * 更新城市信息
     *
     * @param currentCityDataInfo 当前城市数据信息
     */
    private void updateCityInfo(CurrentCityData currentCityDataInfo) {
        // A null reply or one without a city code is ignored, leaving AppConfig's current city
        // unchanged.
        if (null != currentCityDataInfo && !StringUtil.isNullOrEmpty(currentCityDataInfo.getCityCode())) {
            AppConfig.setCurrentCityCode(currentCityDataInfo.getCityCode());
            AppConfig.setCurrentCityName(currentCityDataInfo.getCityName());
        }
    }

    /**
     * 切换到附近景点
     *
     * @param cityCode 城市代码
     */
    private void jumpToNearbyScenicsActivity(String cityCode) {
        // An empty code falls back to AppConfig's current city code, then to the default start
        // city code; with neither, a toast reports the failure and no page opens.
        if (StringUtil.isNullOrEmpty(cityCode)) {
            if (!StringUtil.isNullOrEmpty(AppConfig.getCurrentCityCode())) {
                cityCode = AppConfig.getCurrentCityCode();
            } else if (!StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityCode())) {
                cityCode = AppConfig.getDefaultStartCityCode();
            } else {
                DialogUtils.showLongPromptToast(getApplicationContext(), getString(R.string.get_location_failed));
                return;
            }
        }
        Intent intent = new Intent(mContext, NearbyProductActivity.class);
        intent.putExtra("city_code", cityCode);
        startActivity(intent);
    }

    /**
     * 拉动刷新时回调
     *
     * @param scrollValue 拉动值
     */
    @Override
    public void onScrollChanged(int scrollValue) {
        // Resizes the header only while the value is at most a quarter of the screen width below
        // zero; any value of zero or more passes. On a 1080 px screen with scrollValue -100, the
        // top margin is (int)(-135 - (-100 / 2)) = -85 and the layout height 810 + 100 = 910. The
        // division by 2 is integer division.
        if (-scrollValue <= AppConfig.getScreenWidth() * 0.25F) {
            // Overlay Layout
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams)
                    mProductImageView.getLayoutParams();
            layout.topMargin = (int) (-AppConfig.getScreenWidth() * 0.25F / 2 - scrollValue / 2);
            mProductImageView.setLayoutParams(layout);
            mProductImageView.requestLayout();
            // 约束图片的返回
            mProductLayout.getLayoutParams()
                    .height = (int) (AppConfig.getScreenWidth() * RATE_SHOW_HEIGHT_WIDTH - scrollValue);
        }
    }

    /**
     * 电话号码加载完成
     *
     * @param phoneData 电话号码
     */
    @Override
    public void onPhoneLoaded(PhoneData phoneData) {
        // The phone number replaces AppConfig's value only when it is non-empty.
        if (!StringUtil.isNullOrEmpty(phoneData.getPhoneNum())) {
            //电话号码
            AppConfig.setTuniuPhoneNumber(phoneData.getPhoneNum());
        }
        int priceLimit;
        // A price that does not parse as an integer is logged and leaves the previous limit in
        // place.
        try {
            priceLimit = Integer.parseInt(phoneData.getPrice());
            AppConfig.setPriceLimit(priceLimit);
        } catch (Exception e) {
            Log.d(LOG_TAG, "fail to set priceLimit", e);
        }
    }

    @Override
    public void onPhoneLoadFailed(RestRequestException error) {
        // 设置默认电话号码
        AppConfig.setTuniuPhoneNumber(DEFAULT_PHONE_NUM);
        // 设置为1000元以内
        AppConfig.setPriceLimit(THOUSAND);
    }

    @Override
    public void onItemClick(int id, String result1, int id2, String result2) {

    }

    /**
     * 推荐景点加载成功
     *
     * @param response 景点推荐响应response
     */
    @Override
    public void onHomeRecommendLoaded(HomeRecommendOutput response) {
        // The refresh indicator is ended first, so it stops whether or not the reply is usable.
        mScrollView.onRefreshComplete();
        if (null == response) {
            onHomeRecommendFail();
        } else {
            // Storing the reply enables the tap on the cover that opens this product's detail
            // page.
            mProductInfo = response;
            mProductNameView.setText(mProductInfo.getProductName());
            mProductAddressView.setText(mProductInfo.getAddress());
            mProductPriceView.setText(String.valueOf(mProductInfo.getPrice()));
            PicassoUtilDelegate.loadImage(mContext, mProductInfo.getImageUrl(), R.drawable.bg_home_default, mProductImageView);
        }
    }

    @Override
    public void onHomeRecommendFail() {
        mScrollView.onRefreshComplete();
    }

    /**
     * 下拉刷新数据
     *
     * @param refreshView
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Reloads both home requests; each reply calls onRefreshComplete on its own, so the first
        // reply to arrive ends the indicator.
        loadHomeData();
    }


    /**
     * 加载首页内容  活动专题和附近景点内容
     *
     * @param response  门票首页data
     * @param fromCache 是否是从缓存加载
     */
    @Override
    public void onTicketHomeDataLoaded(TicketHomeData response, boolean fromCache) {
        // Closes the startup loading dialog from initData and ends any pull refresh; cached and
        // network replies are handled the same way. A null response keeps the previous lists and
        // tiles.
        DialogUtils.dismissProgressDialog(this);
        mScrollView.onRefreshComplete();
        if (null != response) {
            mPromotionList = response.getAdvertise();
            // bindScenicTypes sorts this list in place, so later clicks hand an already sorted
            // list to the all-types page.
            mScenicList = response.getScenicTypes();
            // 景点展示
            bindScenicTypes();
            mNearbyProductList = response.getList();
        }
    }

    @Override
    public void onScrollVerticalChanged(int currentVertical, int direction) {
        // Moves the image and the product layout up as the page scrolls. For currentVertical 200
        // on a 1080 px screen with a 150 px header, the image margin is -200 - 135 = -335 and the
        // layout margin -200 - 135 + 150 = -185, one header height below the image.
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) mProductImageView.getLayoutParams();
        layout.topMargin = (int) (-currentVertical - AppConfig.getScreenWidth() * 0.125F);
        mProductImageView.setLayoutParams(layout);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mProductLayout.getLayoutParams();
        params.topMargin = (int) (-currentVertical - AppConfig.getScreenWidth() * 0.125F + HEIGHT_HEADER);
        mProductLayout.setLayoutParams(params);
    }

    @Override
    public void onFeedback(boolean result) {

    }

    @Override
    public void onCheckUpgrade(UpgradeDataInfo upgradeDataInfo) {
        if (null != upgradeDataInfo) {
            //有广告，先缓存广告
            Splash splash = upgradeDataInfo.getSplash();
            // Only splashes with a positive id are handled. A non-empty URL caches the encoded
            // splash with the current time, while an empty one deletes the cache, so the next
            // checkUpgrade reports splash id 0.
            if (null != splash && splash.getSplashId() > 0) {
                try {
                    if (!StringUtil.isNullOrEmpty(splash.getSplashUrl())) {
                        // 保存缓存
                        FileUtils.saveStringToCache(this, "splash",
                                "splash", System.currentTimeMillis(),
                                JsonUtils.encode(upgradeDataInfo.getSplash()));
                    } else {
                        // 删除缓存
                        FileUtils.deleteCacheFile(this,
                                "splash", "splash");
                    }
                } catch (IOException e) {
                    LogUtils.w(LOG_TAG,
                            "can not transform Splash to json", e);
                }
                // 加载开机启动画面
                ImageLoader.getInstance(TuniuApplication.getInstance()).loadImages(upgradeDataInfo.getSplash().getSplashUrl(), this, 0);
            }

            //提示升级
            if ((null == mChooseCityDailog || !mChooseCityDailog.isShowing())) {
                // A prompt is built only when an upgrade reason exists and no city dialog is
                // showing. A forced upgrade with a path shows it. Otherwise a needed upgrade with
                // a path shows it and records the latest version number, which checkUpgrade then
                // reports as the current version. With no path, the dialog is created but not
                // shown.
                if (null != upgradeDataInfo && null != upgradeDataInfo.getUpgradeReason()) {
                    mNeededUpgradeDialog = DialogUtils.createNeededUpgradeDialog(this, upgradeDataInfo.getUpgradeReason(), upgradeDataInfo.getUpgradePath());
                    if (upgradeDataInfo.getIsForceUpgrade()
                            && !StringUtil.isNullOrEmpty(upgradeDataInfo.getUpgradePath())) {
                        mNeededUpgradeDialog.show();
                    } else if (upgradeDataInfo.getIsUpgradeNeeded()
                            && !StringUtil.isNullOrEmpty(upgradeDataInfo.getUpgradePath())) {
                        mNeededUpgradeDialog.show();
                        SharedPreferenceUtils.setSharedPreferences(
                                "latest_version", upgradeDataInfo.getLatestVersionNumber(), this);
                    }
                }
            }
        }
    }

    /**
     * 图片加载回调
     *
     * @param bitmap 显示图片
     * @param url    url
     */
    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {

    }

    @Override
    public void onImageStartLoad() {

    }

    @Override
    public void onImageLoadFailed() {

    }

    @Override
    public void loadDefault() {

    }

    @Override
    public int getPosition() {
        return 0;
    }

    /**
     * 切换当前城市
     */
    private class MyCurrentCityChangeListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Copies the current city name and code into the default start city, reloads the home
            // data for it and updates the header label and icon.
            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                mChooseCityDailog.dismiss();
            }
            AppConfig.setDefaultStartCityName(AppConfig.getCurrentCityName());
            AppConfig.setDefaultStartCityCode(AppConfig.getCurrentCityCode());
            HomeActivity.this.loadHomeData();
            mLocationImageView.setImageResource(R.drawable.ic_location);
            mLocationTextView.setText(AppConfig.getDefaultStartCityName());
        }
    }

    /**
     * 选择了默认城市
     */
    private class MyDefaultCityListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                mChooseCityDailog.dismiss();
            }
            // Fills the default start city code and name from resources only where they are empty,
            // so an existing default is kept; the header then shows that name.
            if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityCode())) {
                AppConfig.setDefaultStartCityCode(getString(R.string.default_city_code));
            }
            if (StringUtil.isNullOrEmpty(AppConfig.getDefaultStartCityName())) {
                AppConfig.setDefaultStartCityName(getString(R.string.default_city));
            }
            mLocationImageView.setImageResource(R.drawable.ic_location);
            mLocationTextView.setText(AppConfig.getDefaultStartCityName());
        }
    }

    private class MyChooseCityListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Opens city selection; when this page returns to the front, onResume refreshes the
            // label and home content from AppConfig.
            if (null != mChooseCityDailog && mChooseCityDailog.isShowing()) {
                mChooseCityDailog.dismiss();
            }
            //进入选择城市
            Intent intent = new Intent(mContext, ChooseCityActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Show a progress dialog to the user. If a progress dialog is already
     * visible, it is not shown again.
     */
    public synchronized void showProgressDialog(int resId) {
        // The dialog is built once and later calls reuse it, so the message from the first resId
        // stays even when another id is passed. It is cancelable, so back can close it during
        // locating.
        if (null == mProgressDialog) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage(getResources().getString(resId));
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);
            mProgressDialog = dialog;
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        LogUtils.d(LOG_TAG, "Show progress dialog #{}", this);
    }

    /**
     * Dismiss the progress dialog.
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog was ever created; the instance is kept for reuse by
        // showProgressDialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            LogUtils.d(LOG_TAG, "Dismiss progress dialog #{}", this);
        }
    }
}
