/*
 * Shows one product's detail screen as an expandable list with a header block, a three-tab bar
 * (summary, route, evaluate) and a footer inflated from a stub that a subclass chooses. The tab
 * bar is built twice: once inside the list header and once as a separate view that starts hidden.
 * Both copies are handed, with the title bar height, to a ViewSuspendListener, and every tab click
 * updates both. onCreate reads the product id and type, starts the detail request and posts view
 * setup to run later. onProductDetailLoaded waits until that setup has built the adapter, then
 * fills the order model, header, summary view, favorite state and remark count, and starts route
 * and remark loading. Remark pages load on demand while the evaluate tab is open, guarded by a
 * Boolean tag on the list so requests never overlap.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.model.entity.collect.CancelCollectInputInfo;
import com.lorvotix.app.model.entity.collect.CollectInputInfo;
import com.lorvotix.app.model.entity.collect.CollectListInfo;
import com.lorvotix.app.model.entity.productdetail.ProductDetailBaseInfo;
import com.lorvotix.app.model.entity.productdetail.ProductDetailInputInfo;
import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.model.entity.productdetail.Recommendation;
import com.lorvotix.app.model.entity.remark.ProductRemarkData;
import com.lorvotix.app.processor.CollectProcessor;
import com.lorvotix.app.processor.ProductDetailBaseProcessor;
import com.lorvotix.app.processor.RemarkProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ProductDetailAdapter;
import com.lorvotix.app.ui.adapter.ProductDetailBaseAdapter;
import com.lorvotix.app.ui.adapter.TicketProductDetailSummaryAdapter;
import com.lorvotix.app.ui.customview.SocialShareDialog;
import com.lorvotix.app.ui.listener.ViewSuspendListener;
import com.lorvotix.app.ui.view.CustomNotificationControl;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the processor, request URL, adapters, tab visibility, stub ids and target
 * intents for each kind of product. This base class receives detail results, favorite results,
 * remark pages, clicks and summary-view requests.
 */
public abstract class ProductDetailBaseActivity extends BaseV2Activity implements CollectProcessor.CollectListener,
		View.OnClickListener, ProductDetailBaseProcessor.ProductDetailLoadedListener,
		ProductDetailAdapter.ProductSummaryViewListener, RemarkProcessor.RemarkListener {

	/**
	 * Passed to the header image's setRatio in initProductContainerView.
	 */
	private static final float ROUTE_IMAGE_PROPORTION = 0.5f;
	/**
	 * Remark counts at or above this show the capped evaluate string instead of the number.
	 */
	private static final int LIMIT_REMARK_COUNT = 10000;
	/**
	 * Passed as the duration argument to Toast.makeText in showToast.
	 */
	private static final int TOAST_DURATION = 1000;

	/**
	 * Also used as storage through its view tags. The unkeyed tag holds the Boolean "remark
	 * request in flight" flag, and keyed tags hold the header container, the footer view and the
	 * summary view.
	 */
	protected ExpandableListView mDetailExpandableListView;
	/**
	 * mHoverTabView sits outside the list and mTabView inside the header container. Each carries a
	 * TabViewHolder tag. mSummaryView is inflated once, on first request.
	 */
	private View mHoverTabView, mTabView, mSummaryView;
	/**
	 * When true, back navigates to HomeActivity instead of simply closing this screen.
	 */
	private boolean isFromNotification;
	private ProductDetailBaseProcessor mProductDetailProcessor;
	private CollectProcessor mCollectProcessor;
	/**
	 * Read from the "scenicId" key and written back to the same key on save.
	 */
	private int mProductId;
	private int mProductType;
	private ProductDetailAdapter mProductDetailAdapter;
	/**
	 * Created lazily, the first time remarks are needed, by loadOtherData or by switching to the
	 * evaluate tab.
	 */
	RemarkProcessor mRemarkProcessor;
	/**
	 * Set after each successful detail load to whether the plan date list is non-empty.
	 */
	private boolean hasTermDate = false;

	/**
	 * Filled by bindData, replaced by the book notice result, and passed into the booking-related
	 * intents.
	 */
	private ProductOrder mProductOrder = new ProductOrder();
	private SocialShareDialog mShareMenu;
	/**
	 * Kept and reused so a new failure message replaces the text of the one already shown.
	 */
	private Toast mFailToast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail_base);
		// Must run before the processor request below, because the request is built from the id
		// and type read here.
		getIntentData(savedInstanceState);
		// A subclass that returns no detail processor closes the screen immediately.
		if (!initDataProcessor()) {
			finish();
		} else {
			mProductDetailProcessor.loadProductDetail(getProductDetailInputInfo(mProductId, mProductType));
			// View setup is posted so it runs after onCreate returns. The detail response may
			// arrive before it, which is why onProductDetailLoaded retries while the adapter is
			// still null.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					initHeaderView();
					initFooterView();
					initProductContainerView();
				}
			});
			// Dismissed by onProductDetailLoaded on success or onProductDetailLoadedFail on
			// failure.
			showProgressDialog(R.string.loading);
		}
	}

	private void getIntentData(Bundle savedInstanceState) {
		// Saved state takes precedence over the intent, so a recreated activity shows the same
		// product. Product type defaults to 4 in both paths, and the id defaults to 0.
		if (savedInstanceState != null) {
			mProductType = savedInstanceState.getInt("productType", 4);
			mProductId = savedInstanceState.getInt("scenicId");
			isFromNotification = savedInstanceState.getBoolean("productdetailfromnotification", false);
		} else {
			mProductType = getIntent().getIntExtra("productType", 4);
			mProductId = getIntent().getIntExtra("scenicId", 0);
			isFromNotification = getIntent()
					.getBooleanExtra("productdetailfromnotification", false);
		}
		// Opening from the notification clears that notification.
		if (isFromNotification) {
			CustomNotificationControl.getInstance().cancelCustomNotification();
		}
	}

	/**
	 * Returns false only when the subclass returns no detail processor. The collect processor is
	 * created only alongside it, which is why destroyDataProcessor frees both under one null
	 * check.
	 */
	private boolean initDataProcessor() {
		mProductDetailProcessor = getProductDetailProcessor();
		boolean hasProcessor;
		if (mProductDetailProcessor == null) {
			hasProcessor = false;
		} else {
			mProductDetailProcessor.registerListener(this);
			mCollectProcessor = new CollectProcessor(this);
			mCollectProcessor.registerListener(this);
			hasProcessor = true;
		}
		return hasProcessor;
	}

	protected abstract ProductDetailBaseProcessor getProductDetailProcessor();

	private void destroyDataProcessor() {
		if (mProductDetailProcessor != null) {
			mProductDetailProcessor.destroy();
			mCollectProcessor.destroy();
		}
		if (mRemarkProcessor != null) {
			mRemarkProcessor.destroy();
		}
	}

	/**
	 * The argument comes from the reload button's Integer tag. 0 re-requests the detail, 1 reloads
	 * route data, and 2 clears loaded remarks and restarts at page 1.
	 */
	private void reloadData(int loadDateType) {
		switch (loadDateType) {
		case 0:
			mProductDetailProcessor.loadProductDetail(getProductDetailInputInfo(mProductId, mProductType));
			break;
		case 1:
			loadRouteDetailData(mProductId, mProductType);
			break;
		case 2:
			mProductDetailAdapter.clearRemarkAdapterData();
			loadRemarkList(1);
		default:
			break;
		}
	}
	
	protected abstract ProductDetailInputInfo getProductDetailInputInfo(int productId, int productType);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the book notice screen, which may return an updated order. Request
		// code 2 is the login screen, started from the favorite button.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Serializable orderInfo = data.getSerializableExtra("productOrder");
				if (orderInfo != null) {
					mProductOrder = (ProductOrder) orderInfo;
				}
			}
			break;
		case 2:
			// A favorite is added only when login succeeded. Otherwise the favorite button is
			// re-enabled, because onClick disabled it before starting login.
			if (resultCode == RESULT_OK && AppConfig.isLogin()) {
				setProductFavoriteStatus(mCollectProcessor, mProductId, mProductType, true);
			} else {
				ImageView rightFavoriteView = (ImageView) findViewById(R.id.iv_right_function);
				rightFavoriteView.setClickable(true);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Clears everything above the home screen and opens home fragment 0, so back from a
		// notification-opened detail lands on home.
		if (isFromNotification) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("home_fragment", 0);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones getIntentData reads back.
		outState.putBoolean("productdetailfromnotification", isFromNotification);
		outState.putInt("productType", mProductType);
		outState.putInt("scenicId", mProductId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops processors after the activity tears down so no further callbacks are requested.
		destroyDataProcessor();
	}

	protected void initHeaderView() {
		View backBtn = findViewById(R.id.tv_back);
		backBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.product_detail);

		ImageView shareView = (ImageView) findViewById(R.id.iv_global_menu);
		shareView.setImageResource(R.drawable.share_button_bg);
		shareView.setOnClickListener(this);

		ImageView leftFavoriteView = (ImageView) findViewById(R.id.iv_right_function);
		leftFavoriteView.setImageResource(R.drawable.favorite_button_bg);
		// The favorite button starts tagged as not favorite. onClick ignores the button while its
		// tag is null, and the isFavorite callback replaces this value later.
		leftFavoriteView.setTag(false);
		leftFavoriteView.setOnClickListener(this);

		TextView headerSubTitleView = (TextView) findViewById(R.id.tv_sub_header_title);
		String subTitle = getSubTitleStr(mProductId);
		// The subtitle line is hidden entirely when the subclass returns null or empty text.
		if (StringUtil.isNullOrEmpty(subTitle)) {
			headerSubTitleView.setVisibility(View.GONE);
		} else {
			headerSubTitleView.setText(subTitle);
		}
	}

	public abstract String getSubTitleStr(int productId);

	/**
	 * 初始化底部view
	 */
	private void initFooterView() {
		// The stub id comes from the subclass. Inflating replaces the stub in the hierarchy, so
		// this runs once per activity.
		ViewStub bottomView = (ViewStub) findViewById(getBottomViewStubId());
		bottomView.inflate();
	}

	protected abstract int getBottomViewStubId();

	/**
	 * The "load more" footer appears only on the evaluate tab (2), and only while more remark
	 * pages exist or a request is in flight. For example, on tab 2 with no more pages but the flag
	 * still true, the footer stays until the response clears the flag. On every other tab it is
	 * removed.
	 */
	private void refreshGetMoreFooterView(){
		if (mProductDetailAdapter.getCurrentCheckedTab() == 2) {
			if (mProductDetailAdapter.hasMoreRemarkPage() || (mDetailExpandableListView.getTag() != null && (Boolean)mDetailExpandableListView.getTag())) {
				View footerView = (View) mDetailExpandableListView.getTag(R.layout.list_footer_view);
				if (footerView == null) {
					// The footer is inflated once and cached under the list_footer_view tag key,
					// so later removal finds the same instance.
					footerView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
					mDetailExpandableListView.setTag(R.layout.list_footer_view, footerView);
				}
				// Prevents adding the footer a second time when it is already attached.
				if (mDetailExpandableListView.getFooterViewsCount() == 0) {
					mDetailExpandableListView.addFooterView(footerView);
				}
			} else {
				if (mDetailExpandableListView.getFooterViewsCount() > 0) {
					View footerView = (View) mDetailExpandableListView.getTag(R.layout.list_footer_view);
					mDetailExpandableListView.removeFooterView(footerView);
				}
			}
		} else {
			if (mDetailExpandableListView.getFooterViewsCount() > 0) {
				View footerView = (View) mDetailExpandableListView.getTag(R.layout.list_footer_view);
				mDetailExpandableListView.removeFooterView(footerView);
			}
		}
	}

	/**
	 * 初始化ExpandableListView
	 */
	private void initProductContainerView() {
		mDetailExpandableListView = (ExpandableListView) findViewById(R.id.elv_product_detail_content);
		// The header block holds the product image and the in-list tab bar. It is cached under the
		// product_detail_container tag key, which onProductDetailLoaded reads back for
		// bindDateToView.
		View detailContainer = View.inflate(this, R.layout.product_detail_container, null);
		RatioImageView imageView = (RatioImageView) detailContainer.findViewById(R.id.iv_product_detail_image);
		imageView.setRatio(ROUTE_IMAGE_PROPORTION);
		int[] displayViewStubs = getAboveTabDisplayViewStubIds();
		// A null or empty array from the subclass inflates nothing extra above the tabs.
		if (displayViewStubs != null && displayViewStubs.length > 0) {
			for (int i = 0; i < displayViewStubs.length; i++) {
				int viewId = displayViewStubs[i];
				ViewStub stub = (ViewStub) detailContainer.findViewById(viewId);
				stub.inflate();
			}
		}
		mDetailExpandableListView.addHeaderView(detailContainer);
		mDetailExpandableListView.setTag(R.layout.product_detail_container, detailContainer);
		mHoverTabView = findViewById(R.id.ll_product_detail_hover_view);
		mHoverTabView.setVisibility(View.GONE);
		mTabView = detailContainer.findViewById(R.id.rl_product_detail_tab_title_area);
		initTabView(mHoverTabView);
		initTabView(mTabView);
		// The threshold passed to the scroll listener is the title bar height plus the status bar.
		// For example, 96 px plus 48 px gives 144.
		int statusBarHeight = getStatusBarHeight();
		int headerHeight = (int) getResources().getDimension(R.dimen.h_header)
				+ statusBarHeight;
		ViewSuspendListener scrollListener = new ViewSuspendListener(mTabView, mHoverTabView, headerHeight);
		scrollListener.setScrollStateChangedListener(mScrollListener);
		mDetailExpandableListView.setOnScrollListener(scrollListener);
		// The adapter is fully configured before setAdapter. Tab 0 is checked to match the
		// selectedPos of 0 that initTabView gives both tab bars.
		mProductDetailAdapter = new ProductDetailAdapter(this, this);
		mProductDetailAdapter.setTabVisible(0, isProductSummaryVisible());
		mProductDetailAdapter.setTabVisible(1, isProductRouteVisible());
		mProductDetailAdapter.setTabVisible(2, isProductEvaluateVisible());
		mProductDetailAdapter.setCurrentCheckedTab(0);
		mProductDetailAdapter.setRouteDetailAdapter(getRouteAdapter(mProductId, mProductType));
		mProductDetailAdapter.setSummaryAdapterMode(isProductSummaryApterMode());
		mProductDetailAdapter.setTicketSummaryAdapter(getProductSummaryApter());
		mDetailExpandableListView.setAdapter(mProductDetailAdapter);
	}

	protected abstract int[] getAboveTabDisplayViewStubIds();

	private void loadOtherData() {
		// Runs on each successful detail load. Because the remark processor is created at most
		// once, page 1 of remarks is requested only on the first load. Route data is requested
		// while the adapter reports route status 0.
		if (mRemarkProcessor == null && isProductEvaluateVisible()) {
			mRemarkProcessor = new RemarkProcessor(this);
			mRemarkProcessor.registerListener(this);
			loadRemarkList(1);
		}
		if (mProductDetailAdapter.getRouteDataStatus() == 0 && isProductRouteVisible()) {
			loadRouteDetailData(mProductId, mProductType);
		}
	}

	/**
	 * Uses the top of the window's visible frame. If that is not positive, the height is read from
	 * the platform's internal dimen class by reflection. If reflection throws, it falls back to 25
	 * dp rounded up; for example, density 2.75 gives 68.75, which becomes 69.
	 */
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		if (statusBarHeight <= 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
				statusBarHeight = (int) Math.ceil(25 * getResources().getDisplayMetrics().density);
			}
		}
		return statusBarHeight;
	}

	/**
	 * Only visible tabs get a click listener and have their title, divider and selected-mark
	 * fields filled. Hidden tabs are set GONE and their fields stay null.
	 */
	private void initTabView(View tabView) {
		if (tabView != null) {
			TabViewHolder tabViewHolder = new TabViewHolder();
			tabViewHolder.mSummary = tabView.findViewById(R.id.rl_summary);
			if (isProductSummaryVisible()) {
				tabViewHolder.mSummary.setOnClickListener(this);
				tabViewHolder.mSummaryTile = (TextView) tabView.findViewById(R.id.tv_summary);
				tabViewHolder.mSummaryDivider = tabView.findViewById(R.id.v_summary_right_divider);
				tabViewHolder.mSummarySelectedMark = tabView.findViewById(R.id.v_summary_selected_mark);
			} else {
				tabViewHolder.mSummary.setVisibility(View.GONE);
			}

			tabViewHolder.mRoute = tabView.findViewById(R.id.rl_route);
			if (isProductRouteVisible()) {
				tabViewHolder.mRoute.setOnClickListener(this);
				tabViewHolder.mRouteTile = (TextView) tabView.findViewById(R.id.tv_route);
				tabViewHolder.mRouteDivider = tabView.findViewById(R.id.v_route_right_divider);
				tabViewHolder.mRouteSelectedMark = tabView.findViewById(R.id.v_route_selected_mark);
			} else {
				tabViewHolder.mRoute.setVisibility(View.GONE);
			}
			tabViewHolder.mEvaluate = tabView.findViewById(R.id.rl_evaluate);
			if (isProductEvaluateVisible()) {
				tabViewHolder.mEvaluate.setOnClickListener(this);
				tabViewHolder.mEvaluateTile = (TextView) tabView.findViewById(R.id.tv_evaluate);
				tabViewHolder.mEvaluateSelectedMark = tabView.findViewById(R.id.v_evaluate_selected_mark);
			} else {
				tabViewHolder.mEvaluate.setVisibility(View.GONE);
				// The route divider is null when the route tab is hidden, hence the check.
				if (tabViewHolder.mRouteDivider != null) {
					tabViewHolder.mRouteDivider.setVisibility(View.GONE);
				}
			}
			tabViewHolder.selectedPos = 0;
			tabView.setTag(tabViewHolder);
		}
	}

	public abstract boolean isProductEvaluateVisible();

	public abstract boolean isProductRouteVisible();

	public abstract boolean isProductSummaryVisible();

	/**
	 * Keeps both tab bars in step, switches the adapter's checked tab, then loads or expands
	 * content for the new tab. A click on the tab already selected returns with no change.
	 */
	private void updateTabView(View coverTabView, View tabView, int clickPos) {
		if (coverTabView == null || tabView == null) {
			return;
		}
		TabViewHolder coverTabViewHolder = (TabViewHolder) coverTabView.getTag();
		TabViewHolder tabViewHolder = (TabViewHolder) tabView.getTag();
		// Both holders are given the same selectedPos here, so the in-list bar's value stands for
		// both.
		int preClickPos = tabViewHolder.selectedPos;
		if (preClickPos == clickPos) {
			return;
		}
		tabViewHolder.selectedPos = clickPos;
		coverTabViewHolder.selectedPos = clickPos;
		setTabItemSelectStatus(clickPos, coverTabViewHolder, true);
		setTabItemSelectStatus(clickPos, tabViewHolder, true);
		setTabItemSelectStatus(preClickPos, coverTabViewHolder, false);
		setTabItemSelectStatus(preClickPos, tabViewHolder, false);

		mProductDetailAdapter.setCurrentCheckedTab(clickPos);
		mProductDetailAdapter.notifyDataSetChanged();
		// The evaluate tab starts the remark processor and page 1 on first use. The route tab
		// loads its data while its status is 0 and otherwise just expands. The summary tab only
		// expands.
		if (clickPos == 2) {
			if (mRemarkProcessor == null) {
				mRemarkProcessor = new RemarkProcessor(this);
				mRemarkProcessor.registerListener(this);
				loadRemarkList(1);
			}
		} else if (clickPos == 1) {
			if (mProductDetailAdapter.getRouteDataStatus() == 0) {
				loadRouteDetailData(mProductId, mProductType);
			} else {
				expandChildView();
			}
		} else if (clickPos == 0) {
			expandChildView();
		}
		// Runs last so the footer matches the newly checked tab.
		refreshGetMoreFooterView();
	}

	/**
	 * Expands every group of the composite adapter so the current tab's sections show open.
	 */
	protected void expandChildView() {
		int groupCount = mProductDetailAdapter.getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			mDetailExpandableListView.expandGroup(i);
		}
	}

	protected abstract void loadRouteDetailData(int productId, int productType);

	protected abstract ProductDetailBaseAdapter getRouteAdapter(int productId, int productType);

	/**
	 * Writes the same text to the evaluate title of both tab bars.
	 */
	private void updateTabEvaluateCount(View coverTabView, View tabView, int count) {
		if (coverTabView == null || tabView == null) {
			return;
		}
		TabViewHolder coverTabViewHolder = (TabViewHolder) coverTabView.getTag();
		TabViewHolder tabViewHolder = (TabViewHolder) tabView.getTag();
		// Zero or negative counts leave the evaluate title unchanged, and so does any count while
		// the evaluate tab is hidden. At 10000 or more the capped string is shown, e.g. 12345 uses
		// evaluate_count_max.
		if (count > 0 && isProductEvaluateVisible()) {
			String evaluateStr;
			if (count >= LIMIT_REMARK_COUNT) {
				evaluateStr = getString(R.string.evaluate_count_max);
			} else {
				evaluateStr = getString(R.string.evaluate_count, count);
			}
			coverTabViewHolder.mEvaluateTile.setText(evaluateStr);
			tabViewHolder.mEvaluateTile.setText(evaluateStr);
		}
	}

	private void setTabItemSelectStatus(int setItemPos, TabViewHolder tabViewHolder, boolean isSelected) {
		TextView selectTabItem;
		View selectTabMark;
		// Any position other than 0, 1 or 2 returns without changing anything.
		switch (setItemPos) {
		case 0:
			selectTabItem = tabViewHolder.mSummaryTile;
			selectTabMark = tabViewHolder.mSummarySelectedMark;
			break;
		case 1:
			selectTabItem = tabViewHolder.mRouteTile;
			selectTabMark = tabViewHolder.mRouteSelectedMark;
			break;
		case 2:
			selectTabItem = tabViewHolder.mEvaluateTile;
			selectTabMark = tabViewHolder.mEvaluateSelectedMark;
			break;

		default:
			return;
		}
		if (isSelected) {
			selectTabItem.setTextColor(getResources().getColor(R.color.green_light_2));
			selectTabMark.setVisibility(View.VISIBLE);
		} else {
			selectTabItem.setTextColor(getResources().getColor(R.color.black));
			// INVISIBLE keeps the mark's layout space, so the tab row does not shift between
			// selected and unselected states.
			selectTabMark.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The base version only switches the phone label to the call-to-book text for retail products.
	 * Overrides receive the purchase flag and lowest promo price as well.
	 */
	protected void updateFooterView(boolean canPurchase, int productPrice, boolean isRetail) {
		if (isRetail) {
			((TextView) findViewById(R.id.tv_phone)).setText(R.string.call_for_book);
		}
	}

	public abstract boolean isRetailProduct();

	protected abstract void bindDateToView(final ProductDetailBaseInfo productDetailInfo, final View productContainerView, View summaryView);

	protected abstract Intent getFeeIntroductionActivityIntent(Context context, int productId, int productType, ProductOrder productOrder);

	protected abstract Intent getBookNoticeActivityIntent(Context context, int productId, int productType, ProductOrder productOrder);

	protected abstract Intent getTermChooseActivityIntent(Context context);

	protected abstract Intent getBookActivityIntent(Context context, ProductOrder productOrder);

	protected abstract boolean isVisaLinkVisible(String linkUrl);

	public abstract boolean isProductCanPurchase(ProductDetailBaseInfo mProductDetailInfo);

	public abstract boolean isProductSummaryApterMode();

	public abstract ProductDetailBaseAdapter getProductSummaryApter();

	public abstract UrlConstant getProductDetailUrl();

	public abstract int getProductSummaryViewId();

	/**
	 * The detail processor asks for its request URL here, and the subclass decides it.
	 */
	@Override
	public UrlConstant getProductDetailRequestUrl() {
		return getProductDetailUrl();
	}

	@Override
	public void onProductDetailLoaded(final ProductDetailBaseInfo productDetailInfo) {
		// A null result is treated the same as a failed request.
		if (null == productDetailInfo) {
			onProductDetailLoadedFail();
		} else {
			// If the posted view setup has not built the adapter yet, the same result is retried
			// every 50 ms until it has.
			if (mProductDetailAdapter != null) {
				loadOtherData();
			} else {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						onProductDetailLoaded(productDetailInfo);
					}
				}, 50L);
				return;
			}
			findViewById(R.id.ll_load_fail_view).setVisibility(View.GONE);
			bindData(productDetailInfo);
			sendScreen(null);
			ImageView shareView = (ImageView) findViewById(R.id.iv_global_menu);
			// The first image's big image and the product name are stored on the share button.
			// onClick shares only once the image tag is set, so sharing waits for a successful
			// load.
			shareView.setTag(R.id.iv_product_detail_image, productDetailInfo.getImages().get(0).getBimage());
			shareView.setTag(R.id.tv_product_title, productDetailInfo.getName());

			CollectInputInfo collectInputInfo = new CollectInputInfo();
			collectInputInfo.setProductId(productDetailInfo.getProductId());
			collectInputInfo.setSessionID(AppConfig.getSessionId());
			// The answer arrives through isFavorite, which sets the button's icon and tag.
			mCollectProcessor.isFavorite(collectInputInfo);

			// Ensures the summary view exists and is cached under its tag key before
			// bindDateToView reads it.
			if (mSummaryView == null) {
				getProductSummaryView();
			}
			bindDateToView(productDetailInfo, (View) mDetailExpandableListView.getTag(R.layout.product_detail_container),
					(View) mDetailExpandableListView.getTag(getProductSummaryViewId()));
			updateTabEvaluateCount(mHoverTabView, mTabView, productDetailInfo.getRemarkCount());
			updateFooterView(isProductCanPurchase(productDetailInfo), productDetailInfo.getLowestPromoPrice(),
					isRetailProduct());
			findViewById(R.id.v_product_detail_view_cover).setClickable(false);

			hasTermDate = productDetailInfo.getPlanDates() != null && productDetailInfo.getPlanDates().size() > 0;

			dismissProgressDialog();
		}
	}

	/**
	 * Copies the fields the booking screens need into the shared order model.
	 */
	private void bindData(final ProductDetailBaseInfo productDetailInfo) {
		mProductOrder.setmProductId(productDetailInfo.getProductId());
		mProductOrder.setmProductName(productDetailInfo.getName());
		mProductOrder.setmProductType(productDetailInfo.getProductType());
		mProductOrder.setmBookHelpUrl(productDetailInfo.getBookHelpUrl());
		mProductOrder.setmAdultCount(productDetailInfo.getDefaultAdultNum());
		mProductOrder.setmChildCount(productDetailInfo.getDefaultChildNum());
		mProductOrder.setmProductPlanDatesList(productDetailInfo.getPlanDates());
	}

	@Override
	public void onProductDetailLoadedFail() {
		dismissProgressDialog();
		View loadFailView = findViewById(R.id.ll_load_fail_view);
		loadFailView.setVisibility(View.VISIBLE);
		View reloadBtn = loadFailView.findViewById(R.id.btn_reload);
		// Tag 0 makes the reload click re-request the product detail through reloadData.
		reloadBtn.setTag(0);
		reloadBtn.setOnClickListener(this);
	}

	@Override
	public void onCollect(boolean isSuccess, String message) {
		// Success shows the button as favorite. Failure shows it as not favorite, and either way
		// the button becomes clickable again.
		if (isSuccess) {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
		updateProductCollectViewState(isSuccess);
	}

	@Override
	public void onCancelCollect(boolean deleted, String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// The icon reverts to not favorite only when the delete succeeded.
		updateProductCollectViewState(!deleted);
	}

	@Override
	public void onCollectListLoaded(CollectListInfo listInfo) {

	}

	@Override
	public void onCollectListLoadFailed() {

	}

	@Override
	public void isFavorite(boolean isFavorite) {
		updateProductCollectViewState(isFavorite);
	}

	/**
	 * Stores the Boolean state as the button's tag, which onClick reads to decide between add and
	 * remove, and re-enables the button.
	 */
	private void updateProductCollectViewState(boolean isFavorite) {
		ImageView rightFavoriteView = (ImageView) findViewById(R.id.iv_right_function);
		if (isFavorite) {
			rightFavoriteView.setImageResource(R.drawable.icon_added_fav);
		} else {
			rightFavoriteView.setImageResource(R.drawable.favorite_button_bg);
		}
		rightFavoriteView.setTag(isFavorite);
		rightFavoriteView.setClickable(true);
	}

	/**
	 * With isCollect true it sends an add request carrying session id, product id and type.
	 * Otherwise it sends a cancel request for a one-element id list.
	 */
	private void setProductFavoriteStatus(CollectProcessor collectProcessor, int productId, int productType,
			boolean isCollect) {
		if (isCollect) {
			CollectInputInfo info = new CollectInputInfo();
			info.setSessionID(AppConfig.getSessionId());
			try {
				info.setProductId(productId);
				info.setProductType(productType);
			} catch (NumberFormatException e) {
				info.setProductId(0);
				info.setProductType(0);
			}
			collectProcessor.startCollect(info);
		} else {
			CancelCollectInputInfo info = new CancelCollectInputInfo();
			info.setSessionID(AppConfig.getSessionId());
			List<Integer> productIds = new ArrayList<Integer>();
			productIds.add(productId);
			info.setProductIds(productIds);
			collectProcessor.startCancelCollect(info);
		}
	}

	private void shareProduct(View clickView, int poductId, int productType, String shareImageUrl, String shareProductTitle) {
		// The dialog is built once with the first values passed; later calls only show it again.
		if (mShareMenu == null) {
			mShareMenu = new SocialShareDialog(this);
			mShareMenu.setProductId(poductId);
			mShareMenu.setProductType(productType);
			mShareMenu.setProductImageUrl(shareImageUrl);
			mShareMenu.setProductName(shareProductTitle);
		}
		mShareMenu.show(clickView);
	}

	/**
	 * At the end of the list on the evaluate tab with more pages, and with the in-flight flag
	 * explicitly false, it advances the page count and requests that page. For example, page count
	 * 1 becomes 2 and page 2 is requested. A null flag means remarks never started, so nothing
	 * loads.
	 */
	private ViewSuspendListener.ScrollStateChanged mScrollListener = new ViewSuspendListener.ScrollStateChanged() {

		@Override
		public void scrollToTheEnd(AbsListView view, int scrollState) {
			if (mProductDetailAdapter != null && mProductDetailAdapter.getCurrentCheckedTab() == 2 && mProductDetailAdapter.hasMoreRemarkPage()) {
				if (mDetailExpandableListView.getTag() != null && !(Boolean)mDetailExpandableListView.getTag()) {
					mProductDetailAdapter.addRemarkDataPageCount();
					loadRemarkList(mProductDetailAdapter.getLoadedPageCount());
				}
			}
		}
	};

	/**
	 * Drops the call while a request is in flight. The flag is set before the request, and
	 * onRemarkLoaded clears it on both success and failure.
	 */
	private void loadRemarkList(int page) {
		if (mDetailExpandableListView.getTag() == null || !((Boolean)mDetailExpandableListView.getTag())) {
			mDetailExpandableListView.setTag(true);
			mRemarkProcessor.loadRemarkList(mProductId, mProductType, page);
		}
	}

	/**
	 * Subclasses call this when route data changes. The list redraws and expands only if the route
	 * tab is showing.
	 */
	protected void setRouteDetailAdapter(ProductDetailBaseAdapter routeDetailAdapter, int dataStatus) {
		if (mProductDetailAdapter != null) {
			mProductDetailAdapter.setRouteDetailAdapter(routeDetailAdapter);
			mProductDetailAdapter.setRouteDataStatus(dataStatus);
			if (mProductDetailAdapter.getCurrentCheckedTab() == 1) {
				mProductDetailAdapter.notifyDataSetChanged();
				expandChildView();
			}
		}
	}

	protected void setTicketSummaryAdapter(TicketProductDetailSummaryAdapter ticketSummaryAdapter, int dataStatus) {
		// Applies only when the subclass uses summary adapter mode. The ticket adapter's groups
		// are expanded only while the summary tab is checked.
		if (mProductDetailAdapter != null && isProductSummaryApterMode()) {
			mProductDetailAdapter.setTicketSummaryAdapter(ticketSummaryAdapter);
			mProductDetailAdapter.setDataStatus(dataStatus);
			if (mProductDetailAdapter.getCurrentCheckedTab() == 0) {
				int groutCount = ticketSummaryAdapter.getGroupCount();
				for (int i = 0; i < groutCount; i++) {
					mDetailExpandableListView.expandGroup(i);
				}
			}
			mProductDetailAdapter.notifyDataSetChanged();
		}
	}

	protected void notifyRouteDataSetChanged() {
		if (mProductDetailAdapter != null && mProductDetailAdapter.getCurrentCheckedTab() == 1) {
			mProductDetailAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRemarkLoaded(ProductRemarkData remarkData) {
		// Failure sets remark status 1 and clears the in-flight flag, but leaves the footer as it
		// was.
		if (remarkData == null) {
			mProductDetailAdapter.setRemarkDataStatus(1);
			mProductDetailAdapter.notifyDataSetChanged();
			mDetailExpandableListView.setTag(false);
		} else {
			// Page 1 replaces earlier remarks, as after a reload; later pages append to them.
			if (mProductDetailAdapter.getLoadedPageCount() == 1) {
				mProductDetailAdapter.clearRemarkAdapterData();
			}
			mProductDetailAdapter.addRemarkAdapterData(remarkData);
			mProductDetailAdapter.setRemarkDataStatus(2);
			if (mProductDetailAdapter.getCurrentCheckedTab() == 2) {
				mProductDetailAdapter.notifyDataSetChanged();
			}
			mDetailExpandableListView.setTag(false);
			refreshGetMoreFooterView();
		}
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// One dispatcher for header, footer, reload and tab clicks; reLoadViewOnclick also routes
		// here.
		switch (view.getId()) {
		case R.id.tv_back:
			onBackPressed();
			break;
		case R.id.rl_book_notice:
			// Result code 1 is handled in onActivityResult, which takes back the updated order.
			startActivityForResult(
					getBookNoticeActivityIntent(this, mProductId, mProductType, mProductOrder),
					1);
			break;
		case R.id.btn_reload:
			// The tag selects what reloadData fetches; a pending failure toast is dismissed.
			if (view.getTag() != null) {
				int loadDataType = (Integer) view.getTag();
				reloadData(loadDataType);
				dismissToast();
			}
			break;
		case R.id.iv_right_function:
			// While the load-failed view is visible, favoriting only shows a toast.
			if (findViewById(R.id.ll_load_fail_view).getVisibility() == View.VISIBLE) {
				showToast(getString(R.string.social_favorite_failed));
				break;
			}
			if (view.getTag() != null) {
				// Disabled until a collect result or login result re-enables it, so a double tap
				// sends one request.
				view.setClickable(false);
				Boolean isFavorite = (Boolean) view.getTag();
				// Removing a favorite skips the login check. Adding one needs login, or the login
				// screen opens with request code 2.
				if (isFavorite || AppConfig.isLogin()) {
					setProductFavoriteStatus(mCollectProcessor, mProductId, mProductType, !isFavorite);
					return;
				}
				intent.setClass(this, LoginActivity.class);
				startActivityForResult(intent, 2);
			}
			break;
		case R.id.iv_global_menu:
			// While the load-failed view is visible, sharing only shows a toast.
			if (findViewById(R.id.ll_load_fail_view).getVisibility() == View.VISIBLE) {
				showToast(getString(R.string.social_share_failed));
				break;
			}
			if (view.getTag(R.id.iv_product_detail_image) != null) {
				String shareImageUrl = (String) view.getTag(R.id.iv_product_detail_image);
				String shareProductTitle = (String) view.getTag(R.id.tv_product_title);
				shareProduct(view, mProductId, mProductType, shareImageUrl, shareProductTitle);
			}
			break;
		case R.id.rl_summary:
			updateTabView(mHoverTabView, mTabView, 0);
			break;
		case R.id.rl_route:
			updateTabView(mHoverTabView, mTabView, 1);
			break;
		case R.id.rl_evaluate:
			updateTabView(mHoverTabView, mTabView, 2);
			break;
		}
	}

	@Override
	public View getProductSummaryView() {
		// Inflated once. The stub id comes from the subclass, and the view is cached under a tag
		// key equal to that id, the same key onProductDetailLoaded uses to pass it to
		// bindDateToView.
		if (mSummaryView == null) {
			mSummaryView = LayoutInflater.from(this).inflate(R.layout.product_detail_summary_container, null);
			int summaryViewId = getProductSummaryViewId();
			ViewStub dateAndRecommend = (ViewStub) mSummaryView.findViewById(summaryViewId);
			dateAndRecommend.inflate();
			mDetailExpandableListView.setTag(summaryViewId, mSummaryView);
		}
		return mSummaryView;
	}

	/**
	 * Caches the recommendation views of one convertView through its tag.
	 */
	protected class ProductRecommendViewHolder {
		TextView recommendContentOld, recommendTitle, recommendContent;
		View recommendation;
	}

	/**
	 * Non-empty raw text takes precedence and hides the structured block. Otherwise summaries are
	 * joined with a comma after each, so "A" and "B" give "A,B,". A null list leaves the content
	 * text unchanged.
	 */
	protected void bindProductRecommendInfo(View convertView, String rawRecommendation, List<Recommendation> recommendation) {
		if (convertView != null) {
			ProductRecommendViewHolder viewHolder;
			if (convertView.getTag() == null) {
				viewHolder = new ProductRecommendViewHolder();
				viewHolder.recommendContentOld = (TextView) convertView.findViewById(R.id.tv_recommend_content_old);
				viewHolder.recommendation = convertView.findViewById(R.id.rl_recommendation);
				viewHolder.recommendTitle = (TextView) convertView.findViewById(R.id.tv_recommend_title);
				viewHolder.recommendContent = (TextView) convertView.findViewById(R.id.tv_recommend_content);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ProductRecommendViewHolder) convertView.getTag();
			}
			if (!StringUtil.isNullOrEmpty(rawRecommendation)) {
				viewHolder.recommendContentOld.setText(rawRecommendation);
				viewHolder.recommendContentOld.setVisibility(View.VISIBLE);
				viewHolder.recommendation.setVisibility(View.GONE);
			} else {
				viewHolder.recommendContentOld.setVisibility(View.GONE);
				viewHolder.recommendation.setVisibility(View.VISIBLE);
				viewHolder.recommendTitle.setText(R.string.product_feature);
				if (recommendation != null) {
					StringBuffer recommendContent = new StringBuffer();
					for (int i = 0; i < recommendation.size(); i++) {
						recommendContent.append(recommendation.get(i).getSummary());
						recommendContent.append(",");
					}
					viewHolder.recommendContent.setText(recommendContent);
				}
			}
		}
	}

	/**
	 * One per tab bar, stored as that bar's tag. selectedPos is the checked tab, 0 to 2.
	 */
	public class TabViewHolder {
		View mSummary;
		View mRoute;
		View mSummaryDivider;
		TextView mSummaryTile;
		View mRouteDivider;
		View mEvaluate;
		TextView mRouteTile;
		View mSummarySelectedMark;
		View mRouteSelectedMark;
		View mEvaluateSelectedMark;
		TextView mEvaluateTile;
		int selectedPos;
	}

	@Override
	public void reLoadViewOnclick(View loadFailView) {
		onClick(loadFailView);
	}

	/**
	 * Empty text is ignored. One toast instance is reused so messages replace each other.
	 */
	private void showToast(String text) {
		if (StringUtil.isNullOrEmpty(text))
			return;
		if (mFailToast == null) {
			mFailToast = Toast.makeText(this, text, TOAST_DURATION);
		}
		mFailToast.setText(text);
		mFailToast.show();
	}

	private void dismissToast() {
		if (mFailToast != null) {
			mFailToast.cancel();
		}
	}

	/**
	 * Product type 1 may pass a sub-type description; every other call sends an empty one.
	 * onProductDetailLoaded passes null, so it also sends an empty one.
	 */
	private void sendScreen(String productSubTypeScreenDesc) {
		if (mProductType == 1) {
			if (!StringUtil.isNullOrEmpty(productSubTypeScreenDesc)) {
				TrackerUtil.sendScreen(this, getScreenNameRes(mProductType), mProductId, productSubTypeScreenDesc);
			} else {
				TrackerUtil.sendScreen(this, getScreenNameRes(mProductType), mProductId, "");
			}
		} else {
			TrackerUtil.sendScreen(this, getScreenNameRes(mProductType), mProductId, "");
		}
	}

	/**
	 * Types 2, 8 and 3 map to their own screen names. Every other type, including the default 4,
	 * maps to the package screen name.
	 */
	private int getScreenNameRes(int productType) {
		return productType == 2 ? R.string.screen_product_diy
				: productType == 8 ? R.string.screen_product_drive
				: productType == 3 ? R.string.screen_product_cruise_ship : R.string.screen_product_package_department;
	}
}
