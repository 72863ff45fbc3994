/*
 * An Android screen that shows one scenic spot's details in five panels: ticket booking, an
 * introduction with a map, comments, consultations and images. onCreate reads the spot id, builds
 * every view and starts a worker thread that fetches the detail. Results come back as numbered
 * messages to mHandler, which applies them on the UI thread. Comments and consultations are
 * fetched on the first visit to their panel and then ten at a time as the list is scrolled to its
 * end. clickEvent switches panels and sets the is* flags, which the scroll callbacks read to
 * decide which list they are tracking.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.model.CommentionInfo;
import com.lorvotix.app.model.ConsulationInfo;
import com.lorvotix.app.model.ScenicDetail;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.customview.HackyViewPager;
import com.lorvotix.app.util.OtherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every tab and button and as the scroll listener for both paged
 * lists.
 */
public class ScenicDetails extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, PrebookAdapter.OnExpandListener {
	private Button backBtn = null, homeBtn = null;
	private TextView titleView = null;
	private ListView ticketsView = null;
	private PrebookAdapter preAdapter = null;
	private RelativeLayout introduceLayout = null;
	private MapView scenicImage = null;
	private TextView addressView = null;
	private Button routeBtn = null;
	private TextView introduceView = null;
	private ImageView openBtn = null;
	private TextView drivingTrack = null, busTrack = null;
	/**
	 * False means the introduction text is collapsed to eight lines; openOrCloseIntroDuce flips
	 * it.
	 */
	private boolean isIntroduceOpen = false;
	private FrameLayout imageLayout = null;
	private HackyViewPager mGallery = null;
	private TextView imgPostion = null;
	private ImagePagerAdapter imageAdapter = null;
	private RelativeLayout consulationLayout = null, noDataReminder = null;
	private ListView consulationView = null;
	private ConsultAdapter conAdapter = null;
	private RelativeLayout commentLayout = null;
	private ListView commentView = null;
	private RelativeLayout noCommentView = null;
	private CommentAdapter comAdapter = null;
	private LinearLayout listFooterLayout = null, footerLayout = null;
	private ImageView orderBtn = null, introduceBtn = null, commentBtn = null,
			consulationBtn = null, imagesBtn = null;
	private TextView countComment = null, countConsulation = null,
			countImages = null;

	/**
	 * Assigned on the loader thread in initData before message 1 or 2 is sent, and null until
	 * then, so handler cases and click paths that read it depend on that load having finished.
	 */
	private ScenicDetail detail = null;

	private ArrayList<CommentionInfo> commentInfos = null;
	private ArrayList<ConsulationInfo> consulationInfos = null;
	private ProgressDialog mProgressDialog = null;
	private Toast mToast = null;

	/**
	 * Holds the intent extra "scenicId"; it is used to fetch the detail and the consultations.
	 */
	private String holidayId = null;
	/**
	 * Starts empty and is replaced by detail.senicId in message 1 only when detail.holidayId is
	 * non-empty; comments are fetched with this value.
	 */
	private String scenicId = "";
	private String scenicName = null;

	/**
	 * Number of pages merged so far; the next request asks for this plus one.
	 */
	private int commentPage = 0;
	private int consulationPage = 0;
	private final static int LIMIT = 10;
	/**
	 * Set both by clickEvent and by the loader threads, so a panel's data is fetched once and
	 * later visits only scroll back to the top.
	 */
	private boolean hasLoadComment = false;
	private boolean hasLoadConsultion = false;
	/**
	 * Scroll positions written by onScroll and compared with list sizes to decide whether another
	 * page is due.
	 */
	private int commentLastItem = 0;
	private int consultLastItem = 0;

	/**
	 * After any clickEvent call with a single tag, exactly one of these is true; they start on the
	 * booking panel.
	 */
	private boolean isPrebook = true, isIntroduce = false, isComment = false,
			isConsulate = false, isImage = false;

	private Animation rightIn = null;
	private TicketsCache mApp = null;
	private WebView mNeedKnowView;
	private View mFooterView;
	private TextView mSatisfactionCountView;
	private TextView mViewpotSatisfactionCountView;
	private TextView mBookSatisfactionCountView;
	private TextView mCommentCountView;
	private View mCommentListHeader;
	private ScrollView mIntroduceScrollView;
	private TextView mTicketAndCashBackView;
	private LinearLayout mScenicImageLayout;
	private TextView mAddCommentButton;

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the UI thread. Codes: 1 detail loaded, 2 no detail, 3 a merged page, 4 a text to
	 * toast, 5 an empty list, 7 no further page, 9 refresh images, 10 image position.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 1:
				// The booking policy is HTML, loaded into the WebView in the ticket list footer;
				// the null check covers the WebView that onDestroy has already released.
				if (detail.ticketsList != null) {
					if (detail.bookingPolicy != null
							&& !"".equals(detail.bookingPolicy)
							&& null != mNeedKnowView) {
						mNeedKnowView.loadDataWithBaseURL(null,
								detail.bookingPolicy, "text/html", "utf-8",
								null);
					}
					preAdapter.setAdapterData(detail.ticketsList);
					preAdapter.notifyDataSetChanged();
				}

				if (null != detail.holidayId && !"".equals(detail.holidayId)) {
					scenicId = detail.senicId;
				}

				// A count of "0" hides the badge. clickEvent later reads these badge texts to
				// decide whether a panel has anything to fetch.
				if ("0".equals(detail.comments)) {
					countComment.setVisibility(View.GONE);
				} else {
					countComment.setVisibility(View.VISIBLE);
					countComment.setText(detail.comments);
				}

				if ("0".equals(detail.consulation)) {
					countConsulation.setVisibility(View.GONE);
				} else {
					countConsulation.setVisibility(View.VISIBLE);
					countConsulation.setText(detail.consulation);
				}

				if (detail.imageUrls == null) {
					countImages.setVisibility(View.GONE);
				} else {
					countImages.setVisibility(View.VISIBLE);
					countImages.setText(String.valueOf(detail.imageUrls.size()));
				}

				if (detail.lat != null && !"".equals(detail.lat)
						&& detail.lng != null && !"".equals(detail.lng)) {
					showLocation(detail.lat, detail.lng);
				}
				addressView.setText(detail.address);
				introduceView.setText(detail.briefIntroduction);
				drivingTrack.setText(detail.driverRoute);
				busTrack.setText(detail.busRoute);
				setCommentHeaderView(detail);
				break;
			case 2:
				setBtnEnable(false);
				showMsg(getResources().getString(R.string.nodetials));
				break;
			case 3:
				// The list goes to the loader that sent it, which arg1 marks as 1 for comments and
				// 2 for consultations, as it does for 5 and 7.
				if (msg.arg1 == 1) {
					commentInfos = (ArrayList<CommentionInfo>) msg.obj;
					// The loading footer is removed when the last visible position is under ten or
					// not a multiple of ten, e.g. 7 or 23, which is read as the final page; at 10
					// or 20 it stays.
					if (commentLastItem % LIMIT != 0
							|| commentLastItem < LIMIT) {
						if (listFooterLayout != null) {
							commentView.removeFooterView(listFooterLayout);
						}
					}
					// The cash-back total and detail.sales fill the red-marked line in the comment
					// header each time a comment page arrives.
					int allCommentCashBack = getAllCommentCashBack();
					setTicketAndCommentCashBackView(detail.sales, ""
							+ allCommentCashBack);
					comAdapter.setAdapterDate(commentInfos);
					comAdapter.notifyDataSetChanged();
				}

				if (msg.arg1 == 2) {
					consulationInfos = (ArrayList<ConsulationInfo>) msg.obj;
					if (consultLastItem % LIMIT != 0
							|| consultLastItem < LIMIT) {
						if (listFooterLayout != null) {
							consulationView.removeFooterView(listFooterLayout);
						}
					}

					conAdapter.setAdapterData(consulationInfos);
					conAdapter.notifyDataSetChanged();
				}
				break;
			case 4:
				String message = (String) msg.obj;
				showMsg(message);
				break;
			case 5:
				// An empty result replaces the list with its placeholder view.
				if (msg.arg1 == 1) {
					commentView.setVisibility(View.GONE);
					noCommentView.setVisibility(View.VISIBLE);
				}
				if (msg.arg1 == 2) {
					consulationView.setVisibility(View.GONE);
					noDataReminder.setVisibility(View.VISIBLE);
				}
				break;
			case 7:
				// Sent when a fetch brings no new page, so the loading footer is removed from that
				// list.
				if (listFooterLayout != null) {
					if (msg.arg1 == 1) {
						commentView.removeFooterView(listFooterLayout);
					}

					if (msg.arg1 == 2) {
						consulationView.removeFooterView(listFooterLayout);
					}
				}
				break;
			case 9:
				// Posted when the images panel opens, so the pager picks up detail.imageUrls.
				imageAdapter.setAdapterData(detail.imageUrls);
				imageAdapter.notifyDataSetChanged();
				break;

			// Skips this position update when a newer one is queued, so only the latest is shown.
			case 10:
				if (mHandler.hasMessages(10)) {
					break;
				}
				// Shows the position as "(3/12)" for arg1 3 and arg2 12.
				imgPostion.setText("(" + msg.arg1 + "/" + msg.arg2 + ")");
				break;
			default:
				break;
			}
			// Every handled code ends here, so any message also closes the loading dialog.
			dismissProgressDialog();
		};
	};

	/**
	 * 方法说明：设置点评区域
	 */
	private void setCommentHeaderView(ScenicDetail scenicDetails) {
		// Each satisfaction value is placed into the same format string; the comment count uses
		// its own.
		mSatisfactionCountView.setText(getResources().getString(
				R.string.satisfaction, scenicDetails.satisfaction));
		mViewpotSatisfactionCountView.setText(getResources().getString(
				R.string.satisfaction, scenicDetails.scenicSatisfaction));
		mBookSatisfactionCountView.setText(getResources().getString(
				R.string.satisfaction, scenicDetails.bookSatisfaction));
		mCommentCountView.setText(getResources().getString(
				R.string.commentnumber, scenicDetails.comments));
		// Reads back the formatted text so the count inside it can be colored.
		String commentStr = mCommentCountView.getText().toString();
		SpannableStringBuilder commentStyle = new SpannableStringBuilder(
				commentStr);

		// Colors from character 2 for as many characters as the count string, e.g. comments "35"
		// colors characters 2 to 4; the format string must keep the count at that offset.
		commentStyle.setSpan(new ForegroundColorSpan(Color.RED), 2,
				scenicDetails.comments.length() + 2,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// 设置评论数颜色
		mCommentCountView.setText(commentStyle);

	}

	/**
	 * Returns 0 when amountTotal is null, empty or not an integer, e.g. "12.5" gives 0.
	 */
	private int getAllCommentCashBack() {
		int cashBack = 0;
		if (detail.amountTotal != null && !"".equals(detail.amountTotal)) {
			try {
				cashBack = Integer.parseInt(detail.amountTotal);
			} catch (Exception e) {

			}

		}
		return cashBack;
	}

	/**
	 * Two red spans are laid over fixed offsets in the formatted text. For ticketCount "120" and
	 * cashBack "30", the first covers characters 4 to 7 and the second 14 to 16, since it starts
	 * eleven past the ticket count's length.
	 */
	private void setTicketAndCommentCashBackView(String ticketCount,
			String cashBack) {
		mTicketAndCashBackView.setText(getResources().getString(
				R.string.ticket_count_and_cash_back, ticketCount, cashBack));
		String satStr = mTicketAndCashBackView.getText().toString();
		SpannableStringBuilder cashbackStyle = new SpannableStringBuilder(
				satStr);
		cashbackStyle.setSpan(new ForegroundColorSpan(Color.RED), 4,
				ticketCount.length() + 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		cashbackStyle.setSpan(new ForegroundColorSpan(Color.RED),
				ticketCount.length() + 11,
				ticketCount.length() + 11 + cashBack.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTicketAndCashBackView.setText(cashbackStyle);

	}

	/* 创建 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView, which inflates the MapView held in scenicImage.
		TicketsCache.getInstance().initEngineManager(this);// 百度地图
		setContentView(R.layout.scenicdetails);

		holidayId = getIntent().getStringExtra("scenicId");
		scenicName = getIntent().getStringExtra("scenicName");
		mApp = (TicketsCache) getApplication();

		// The views must exist before initData, whose handler messages fill them, and before
		// clickEvent opens the booking panel.
		initView();
		initData();
		clickEvent(true, false, false, false, false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// flurry在onStart中注册
		FlurryAgent.onStartSession(ScenicDetails.this,
				"YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// flurry 在onStop中解除注册
		FlurryAgent.onEndSession(ScenicDetails.this);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending detail message so it cannot fill views after teardown; other codes are
		// left queued.
		if (mHandler.hasMessages(1)) {
			mHandler.removeMessages(1);
		}
		scenicImage.destroy();
		// The WebView is destroyed and nulled; the handler checks for null before loading into it.
		if (mNeedKnowView != null) {
			mNeedKnowView.setVisibility(View.GONE);
			mNeedKnowView.removeAllViews();
			mNeedKnowView.destroy();
			mNeedKnowView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		scenicImage.onResume(); // 百度地图
	}

	@Override
	protected void onPause() {
		super.onPause();
		scenicImage.onPause(); // 百度地图
		// Closes the dialog while the activity is not shown and nulls it, so the next
		// showProgressDialog builds a fresh one.
		if ((mProgressDialog != null) && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// CLEAR_TOP returns to an existing home screen and removes the screens above it.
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

		// 预定
		case R.id.btn_prebook:
			// Each tab acts only when it is not already current, so tapping it again changes
			// nothing and fetches nothing.
			if (!isPrebook)
				clickEvent(true, false, false, false, false);
			break;

		case R.id.btn_introduce:
			if (!isIntroduce)
				clickEvent(false, true, false, false, false);
			break;

		// 点评
		case R.id.btn_comment:
			if (!isComment)
				clickEvent(false, false, true, false, false);
			break;

		case R.id.btn_consultion:
			if (!isConsulate)
				clickEvent(false, false, false, true, false);
			break;

		case R.id.btn_images:
			if (!isImage) {
				// Refuses to open the images panel when the image badge reads "0".
				if (countImages.getText().toString().equals("0")) {
					showMsg(getResources().getString(R.string.noimage));
				} else {
					clickEvent(false, false, false, false, true);
				}
			}
			break;

		case R.id.introduce:
		case R.id.open_close_switch:
			openOrCloseIntroDuce();
			break;

		case R.id.rightButton:
			try {
				// Builds a map marker URL from the coordinates, with the name and address
				// percent-encoded, and opens it with ACTION_VIEW. Any failure, such as no app able
				// to open it or a tap before detail has loaded, falls to the toast below.
				String uri = "http://api.map.baidu.com/marker?location="
						+ detail.lat + "," + detail.lng + "&title="
						+ Uri.encode(detail.senicName) + "&content=" + Uri.encode(detail.address)
						+ "&output=html&src=Acme|tickets";
				// 通过Action和Uri创建一个Intent对象
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				// 为Intent设置Flags属性
				it.addFlags(0);
				// 使用常来启动另外一个Activity
				startActivity(it);
			} catch (Exception e) {
				showMsg(getResources().getString(R.string.getroutefail));
				Log.i("ScenicDetail", "getroute failed", e);
			}
			break;
		}
	}

	private void openOrCloseIntroDuce() {
		// Collapsed shows eight lines; expanded lifts the limit, and the arrow icon follows the
		// state.
		if (isIntroduceOpen) {
			introduceView.setMaxLines(8);
			openBtn.setBackgroundResource(R.drawable.detail_down);
			isIntroduceOpen = false;
		} else {
			introduceView
					.setMaxLines(Integer.MAX_VALUE /* 目前取的最大的行数吧 */);
			openBtn.setBackgroundResource(R.drawable.detail_up);
			isIntroduceOpen = true;
		}

	}

	private void startMyTicket() {
		Intent intent = new Intent();
		intent.setClass(this, MyTickets.class);
		startActivity(intent);
	}

	/**
	 * Opens the login screen with the extra "startTo" set to "mytickets".
	 */
	private void startLogin() {
		Intent intent = new Intent();
		intent.setClass(this, Login.class);
		intent.putExtra("startTo", "mytickets");
		startActivity(intent);
	}

	private void showLocation(String lat, String lng) {

		double dlat = 0;
		double dlng = 0;
		// Bounds are set from the drawable's own size, so it draws at its natural dimensions.
		Drawable drawable = getResources().getDrawable(
				R.drawable.mis_usemobile);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());

		// Unparsable coordinates log the error and leave the map unchanged.
		try {
			dlat = Double.parseDouble(lat);
			dlng = Double.parseDouble(lng);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		MapController mapController = scenicImage.getController(); // 得到控制器
		mapController.enableClick(true);
		mapController.setZoom(13); // 设置地图的变焦级别
		scenicImage.setBuiltInZoomControls(true); // 设置启用用内置的缩放控件,
		// The map point takes integer micro-degrees, so 39.915 becomes 39915000. If either string
		// fails to parse, no point is shown.
		GeoPoint p = new GeoPoint((int) (dlat * 1000000),
				(int) (dlng * 1000000));
		mapController.setCenter(p); // 设置地图中心点

		// One overlay holding a single marker at the spot. It is added to the map's overlays when
		// that list exists; each call adds another overlay.
		OverlayItem item1 = new OverlayItem(p, detail.senicName, "");
		item1.setMarker(getResources().getDrawable(R.drawable.mis_usemobile)); // 描点的时候就把图标设置好
		ItemizedOverlay overLay = new ItemizedOverlay(getResources()
				.getDrawable(R.drawable.mis_usemobile), scenicImage);
		overLay.addItem(item1);
		if (scenicImage.getOverlays() != null) {
			scenicImage.getOverlays().add(overLay);
		}
		scenicImage.refresh();
	}

	/**
	 * Cancels any toast still showing, so a new message replaces the old one instead of waiting
	 * behind it.
	 */
	private void showMsg(String str) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(this, str, Toast.LENGTH_LONG);
		mToast.show();

	}

	private void initView() {
		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		homeBtn = (Button) findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(scenicName);

		ticketsView = (ListView) findViewById(R.id.tickets);
		// The footer holding the booking-policy WebView is added before setAdapter, which older
		// Android versions require for list footers.
		mFooterView = LayoutInflater.from(this).inflate(
				R.layout.layout_scenic_book_footer, null);
		mNeedKnowView = (WebView) mFooterView
				.findViewById(R.id.wedview_book_need_notice);
		mNeedKnowView.setHorizontalScrollBarEnabled(false);
		mNeedKnowView.setVerticalScrollBarEnabled(false);
		mNeedKnowView.setBackgroundResource(R.drawable.bg);
		ticketsView.addFooterView(mFooterView);
		preAdapter = new PrebookAdapter(this);
		preAdapter.setOnExpandListener(this);
		ticketsView.setAdapter(preAdapter);

		introduceLayout = (RelativeLayout) findViewById(R.id.content_layout_introduction);
		mIntroduceScrollView = (ScrollView) findViewById(R.id.introduce_sv);
		mScenicImageLayout = (LinearLayout) findViewById(R.id.scenic_image_layout);
		scenicImage = (MapView) findViewById(R.id.scenic_iamge);
		// While a finger is down or moving on the map, the enclosing ScrollView is told not to
		// intercept, so the map can pan; ACTION_UP hands scrolling back. Returning false lets the
		// map handle the event itself.
		scenicImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mIntroduceScrollView.requestDisallowInterceptTouchEvent(false);
				} else {
					mIntroduceScrollView.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		addressView = (TextView) findViewById(R.id.middleText);
		routeBtn = (Button) findViewById(R.id.rightButton);
		routeBtn.setOnClickListener(this);
		introduceView = (TextView) findViewById(R.id.introduce);
		introduceView.setOnClickListener(this);
		openBtn = (ImageView) findViewById(R.id.open_close_switch);
		openBtn.setOnClickListener(this);
		drivingTrack = (TextView) findViewById(R.id.drivingContent);
		busTrack = (TextView) findViewById(R.id.publiccontent);

		imageLayout = (FrameLayout) findViewById(R.id.content_layout_images);
		mGallery = (HackyViewPager) findViewById(R.id.g_images);
		imgPostion = (TextView) findViewById(R.id.image_postion);
		// The adapter is given the handler, so it can post to this screen.
		imageAdapter = new ImagePagerAdapter(this, mHandler);
		mGallery.setAdapter(imageAdapter);
		mGallery.setVerticalFadingEdgeEnabled(false);
		mGallery.setHorizontalFadingEdgeEnabled(false);

		consulationLayout = (RelativeLayout) findViewById(R.id.content_layout_consulation);
		noDataReminder = (RelativeLayout) findViewById(R.id.remider_relativelayout);
		consulationView = (ListView) findViewById(R.id.consult_list);
		// One loading footer is shared by the consultation and comment lists and is removed from
		// a list once its own paging ends.
		listFooterLayout = new LinearLayout(this);
		listFooterLayout.setGravity(Gravity.CENTER);
		listFooterLayout.setOrientation(LinearLayout.HORIZONTAL);
		ProgressBar bar = new ProgressBar(this);
		bar.setPadding(0, 0, 15, 0);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(this);
		tv.setText(R.string.loading);
		listFooterLayout.addView(bar, params);
		listFooterLayout.addView(tv, params);
		consulationView.addFooterView(listFooterLayout);
		conAdapter = new ConsultAdapter(this);
		consulationView.setAdapter(conAdapter);
		consulationView.setOnScrollListener(this);

		commentLayout = (RelativeLayout) findViewById(R.id.content_layout_comment);
		mCommentListHeader = LayoutInflater.from(this).inflate(
				R.layout.layout_scenics_detail_comment_list_header, null);
		mSatisfactionCountView = (TextView) mCommentListHeader
				.findViewById(R.id.satisfaction_count);
		mViewpotSatisfactionCountView = (TextView) mCommentListHeader
				.findViewById(R.id.viewpot_satisfaction);
		mBookSatisfactionCountView = (TextView) mCommentListHeader
				.findViewById(R.id.book_satisfaction);
		mCommentCountView = (TextView) mCommentListHeader
				.findViewById(R.id.comments_count);
		mTicketAndCashBackView = (TextView) mCommentListHeader
				.findViewById(R.id.ticket_count_and_cash_back_tv);
		mAddCommentButton = (TextView) mCommentListHeader
				.findViewById(R.id.bt_add_comment);
		commentView = (ListView) findViewById(R.id.comment_list);
		noCommentView = (RelativeLayout) findViewById(R.id.noComment_relativelayout);
		// The header and footer go in before setAdapter; the header takes position 0 of the
		// comment list.
		commentView.addHeaderView(mCommentListHeader);
		commentView.addFooterView(listFooterLayout);
		comAdapter = new CommentAdapter(this);
		commentView.setAdapter(comAdapter);
		commentView.setOnScrollListener(this);

		footerLayout = (LinearLayout) findViewById(R.id.footer);
		orderBtn = (ImageView) findViewById(R.id.btn_prebook);
		orderBtn.setOnClickListener(this);
		introduceBtn = (ImageView) findViewById(R.id.btn_introduce);
		introduceBtn.setOnClickListener(this);
		commentBtn = (ImageView) findViewById(R.id.btn_comment);
		commentBtn.setOnClickListener(this);
		consulationBtn = (ImageView) findViewById(R.id.btn_consultion);
		consulationBtn.setOnClickListener(this);
		imagesBtn = (ImageView) findViewById(R.id.btn_images);
		imagesBtn.setOnClickListener(this);
		countComment = (TextView) findViewById(R.id.count_comment);
		countConsulation = (TextView) findViewById(R.id.count_consulation);
		countImages = (TextView) findViewById(R.id.count_images);
		rightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
	}

	/**
	 * Called when no detail could be loaded, so the tabs stop responding to clicks.
	 */
	private void setBtnEnable(boolean bool) {
		orderBtn.setClickable(bool);
		introduceBtn.setClickable(bool);
		commentBtn.setClickable(bool);
		consulationBtn.setClickable(bool);
		imagesBtn.setClickable(bool);
	}

	/**
	 * Reuses the current dialog if there is one, closing it first when it is already showing, and
	 * keeps it cancelable.
	 */
	private void showProgressDialog(int resid) {
		if (null == mProgressDialog) {
			mProgressDialog = new ProgressDialog(this);
		}
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog.setMessage(getResources().getString(resid));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	private void initData() {
		// This first dialog finishes the activity when cancelled, so backing out during the
		// initial load closes the screen. Dialogs made later by showProgressDialog have no such
		// listener.
		mProgressDialog = new ProgressDialog(this);
		OtherHelper.showProgressDialog(
				getResources().getString(R.string.loading), mProgressDialog,
				this);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				finish();
			}
		});

		// The detail is fetched off the UI thread; detail is assigned before code 1 or 2 is
		// posted.
		new Thread(new Runnable() {

			@Override
			public void run() {
				detail = ScenicInfoDataAccess.getScenicDetail(holidayId,
						ScenicDetails.this, mHandler);
				if (detail == null) {
					mHandler.sendEmptyMessage(2);

				} else {
					mHandler.sendEmptyMessage(1);
				}
			}
		}).start();

	}

	private void initCommentData() {
		showProgressDialog(R.string.loading);

		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {

				// The next page is requested, so the first request asks for page 1, and the counter
				// advances only when a page returns. Comments are fetched by scenicId, which case 1
				// may replace with detail.senicId.
				ArrayList<CommentionInfo> temList = ScenicInfoDataAccess
						.getScenicCommentions(scenicId, commentPage + 1, LIMIT,
								ScenicDetails.this, mHandler);
				// The first page is used as is; later pages are appended after a copy of the
				// loaded items, e.g. 10 loaded plus a page of 10 posts a 20-item list.
				List<CommentionInfo> tmpList = new ArrayList<CommentionInfo>();
				if (temList != null) {
					commentPage++;
					if (commentInfos == null) {
						tmpList = temList;
					} else {
						tmpList.addAll(commentInfos);
						tmpList.addAll(temList);
					}
				}
				hasLoadComment = true;

				// A null result leaves tmpList empty and posts code 5. A non-null page, even an
				// empty one, posts code 3 when the merged list has items.
				if ((tmpList != null) && !tmpList.isEmpty()) {
					if (temList != null) {
						Message msg = mHandler.obtainMessage();
						msg.obj = tmpList;
						msg.what = 3;
						msg.arg1 = 1;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendMessage(mHandler.obtainMessage(7, 1, 0));
					}
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(5, 1, 0));
				}
			}
		}).start();
	}

	private void initConsulationData() {

		showProgressDialog(R.string.loading);

		// Same flow as initCommentData; results go to the same handler codes with arg1 set to 2.
		new Thread(new Runnable() {

			@SuppressWarnings("unchecked")
			@Override
			public void run() {

				// Consultations are fetched by holidayId, not scenicId. As for comments, the counter
				// advances only when a page returns.
				ArrayList<ConsulationInfo> tempList = ScenicInfoDataAccess
						.getScenicConsulations(holidayId, consulationPage + 1,
								LIMIT, ScenicDetails.this, mHandler);

				List<ConsulationInfo> tmpList = new ArrayList<ConsulationInfo>();
				if (tempList != null) {
					consulationPage++;
					if (consulationInfos == null) {
						tmpList = tempList;
					} else {
						tmpList.addAll(consulationInfos);
						tmpList.addAll(tempList);
					}
				}
				hasLoadConsultion = true;

				if ((tmpList != null) && !tmpList.isEmpty()) {
					if (tempList != null) {
						Message msg = mHandler.obtainMessage();
						msg.obj = tmpList;
						msg.what = 3;
						msg.arg1 = 2;
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendMessage(mHandler.obtainMessage(7, 2, 0));
					}
				} else {
					mHandler.sendMessage(mHandler.obtainMessage(5, 2, 0));
				}

			}
		}).start();
	}

	/**
	 * Each tag block shows its panel, hides the other four, selects the matching button and resets
	 * all five flags; if several tags were true, the last block run would win.
	 */
	private void clickEvent(boolean orderTag, boolean introTag,
			boolean commentTag, boolean consulationTag, boolean imageTag) {

		if (orderTag) {
			ticketsView.setVisibility(View.VISIBLE);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			consulationLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);

			orderBtn.setSelected(true);
			introduceBtn.setSelected(false);
			commentBtn.setSelected(false);
			consulationBtn.setSelected(false);
			imagesBtn.setSelected(false);

			isPrebook = true;
			isIntroduce = false;
			isComment = false;
			isConsulate = false;
			isImage = false;
		}

		if (introTag) {
			ticketsView.setVisibility(View.GONE);
			introduceLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
			consulationLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);

			orderBtn.setSelected(false);
			introduceBtn.setSelected(true);
			commentBtn.setSelected(false);
			consulationBtn.setSelected(false);
			imagesBtn.setSelected(false);

			isPrebook = false;
			isIntroduce = true;
			isComment = false;
			isConsulate = false;
			isImage = false;
		}

		if (commentTag) {
			ticketsView.setVisibility(View.GONE);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.VISIBLE);
			consulationLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.GONE);

			orderBtn.setSelected(false);
			introduceBtn.setSelected(false);
			commentBtn.setSelected(true);
			consulationBtn.setSelected(false);
			imagesBtn.setSelected(false);

			isPrebook = false;
			isIntroduce = false;
			isComment = true;
			isConsulate = false;
			isImage = false;

			// The first visit fetches only when the badge shows a count other than "" or "0";
			// otherwise the placeholder is shown. Either way the flag is set so the panel is not
			// fetched again.
			if (!hasLoadComment) {
				if ((countComment.getText() != null)
						&& !(countComment.getText().toString().equals(""))
						&& !(countComment.getText().toString().equals("0")))
					initCommentData();
				else {
					commentView.setVisibility(View.GONE);
					noCommentView.setVisibility(View.VISIBLE);
				}

				hasLoadComment = true;
			} else {
				// Later visits jump back to the top when the list has rows.
				if (!(countComment.getText().toString().equals("0"))
						&& (commentView.getCount() > 0)) {
					commentView.setSelection(0);
				}
			}
		}

		if (consulationTag) {
			ticketsView.setVisibility(View.GONE);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			consulationLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);

			orderBtn.setSelected(false);
			introduceBtn.setSelected(false);
			commentBtn.setSelected(false);
			consulationBtn.setSelected(true);
			imagesBtn.setSelected(false);

			isPrebook = false;
			isIntroduce = false;
			isComment = false;
			isConsulate = true;
			isImage = false;
			if (!hasLoadConsultion) {
				if ((countConsulation.getText() != null)
						&& !(countConsulation.getText().toString().equals(""))
						&& !(countConsulation.getText().toString().equals("0")))
					initConsulationData();
				else {
					consulationView.setVisibility(View.GONE);
					noDataReminder.setVisibility(View.VISIBLE);
				}
				hasLoadConsultion = true;
			} else {
				if (!(countConsulation.getText().toString().equals("0"))
						&& (consulationView.getCount() > 0)) {
					consulationView.setSelection(0);
				}
			}
		}

		if (imageTag) {
			ticketsView.setVisibility(View.GONE);
			introduceLayout.setVisibility(View.GONE);
			commentLayout.setVisibility(View.GONE);
			consulationLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
			// The refresh runs through the handler, which also closes any open loading dialog.
			mHandler.sendEmptyMessage(9);

			orderBtn.setSelected(false);
			introduceBtn.setSelected(false);
			commentBtn.setSelected(false);
			consulationBtn.setSelected(false);
			imagesBtn.setSelected(true);

			isPrebook = false;
			isIntroduce = false;
			isComment = false;
			isConsulate = false;
			isImage = true;
		}
	}

	/**
	 * Records the last visible position for the current panel only. The comment value subtracts
	 * one, matching the header row at position 0; e.g. first 0 with 11 visible gives 10 for
	 * comments and 11 for consultations.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (isConsulate) {
			consultLastItem = firstVisibleItem + visibleItemCount;
		}
		if (isComment) {
			commentLastItem = firstVisibleItem + visibleItemCount - 1;
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fetches the next page when scrolling stops with the last position equal to the loaded
		// count, that count a multiple of ten and below the total in the detail. E.g. 20 of 35
		// loaded asks for page 3; at 35 the check fails and paging stops.
		if (isConsulate) {
			if (consulationInfos != null
					&& consulationInfos.size() > 0
					&& consultLastItem == consulationInfos.size()
					&& consultLastItem % LIMIT == 0
					&& scrollState == SCROLL_STATE_IDLE
					&& consulationInfos.size() < Integer
							.parseInt(detail.consulation)) {
				initConsulationData();
			}
		}

		if (isComment) {
			if (commentInfos != null
					&& commentInfos.size() > 0
					&& commentLastItem == commentInfos.size()
					&& commentLastItem % LIMIT == 0
					&& scrollState == SCROLL_STATE_IDLE
					&& commentInfos.size() < Integer.parseInt(detail.comments)) {
				initCommentData();
			}
		}
	}

	@Override
	public void onExpandChange(boolean isExpand) {
	}

}
