/*
 * Shows one ticket order's details. It reads the order id and product fields from the launching
 * Intent and builds a ListView with an inflated header (product, status, price, dates) and a
 * footer (pick-up info and a wallet button). It then asks TicketOrderDetailProcessor to load the
 * order. The load callback fills those views, may add an ad as a second footer, and sets the
 * bottom button to pay or comment according to the order's action code. On wallet-compatible
 * devices, a registered receiver and the WalletIdProcessor callbacks move mWalletStatus among
 * three states, and that status decides what a wallet button tap does. initContentView reads
 * mProductName and mProductImage, so getIntentData must have run first.
 */
package com.lorvotix.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.component.wallet.samsung.SamsungWalletReceiver;
import com.lorvotix.app.component.wallet.samsung.SamsungWalletStatusListener;
import com.lorvotix.app.component.wallet.samsung.SamsungWalletUtil;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.OrderAction;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.Ad;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;
import com.lorvotix.app.model.entity.orderdetail.TicketOrderDetailData;
import com.lorvotix.app.model.entity.wallet.WalletIdData;
import com.lorvotix.app.processor.TicketOrderDetailProcessor;
import com.lorvotix.app.processor.WalletIdProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.TicketOrderDetailAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * Order detail
 *
 */
public class TicketOrderDetailActivity extends BaseActivity implements
        TicketOrderDetailProcessor.TicketOrderDetailListener, SamsungWalletStatusListener,
        WalletIdProcessor.WalletIdListener {

    /**
     * Samsung wallet installed;
     */
    private static final int STATUS_TO_LOAD = 1;

    /**
     * Samsung wallet uninstalled;
     */
    private static final int STATUS_NOT_INSTALLED = 0;

    /**
     * Samsung wallet installed and loaded ticket
     */
    private static final int STATUS_TO_VIEW = 2;

    /**
     * Ad can be closed by the user
     */
    private static final int CAN_CANCEL = 1;

    /**
     * Order id from the Intent, 0 when the extra is missing; initData only requests a load when it
     * is positive.
     */
    private int mOrderId;

    private int mProductId;

    private int mProductType;

    /**
     * Stays 0 until a load supplies the order's scenic id, so productOnClick ignores taps made
     * before that.
     */
    private int mScenicId;

    private String mProductName;

    private String mProductImage;

    /**
     * Raw price from the loaded data, passed to the pay screen as "order_price".
     */
    private int mOrderPrice;

    /**
     * Ad id and URL are set in setAdView; the click handler reads them for the close and open
     * actions.
     */
    private int mAdId;

    private String mAdUrl;

    /**
     * Inflated on the first ad shown and then reused, with its AdViewHolder kept as its tag.
     */
    private View mAdconvertView;

    private TicketOrderDetailProcessor mProcessor;

    private WalletIdProcessor mWalletIdProcessor;

    private TicketOrderDetailAdapter mOrderDetailAdapter;

    private ListView mOrderDetailListView;

    private View mOrderDetailListHeader;

    private View mOrderDetailListFooter;

    private View mLayoutProduct;

    private View mLayoutOrderPrice;

    private View mLayoutPickUpAddress;

    private TextView mOrderStatusTextView;

    private TextView mOrderPriceTextView;

    private TextView mOrderIdTextView;

    private TextView mOrderDateTextView;

    private TextView mOrderPlanDateTextView;

    private TextView mPickUpTypeTextView;

    private TextView mPickUpAddressTextView;

    private Button mBottomView;

    private ImageButton mWalletButton;

    /**
     * Wallet ticket id, taken either from the loaded order or from a newly created wallet id;
     * viewTicket and checkTicket use it.
     */
    private String mTicketId;

    /**
     * Set only when the device is wallet compatible; gates the wallet checks in the load callback.
     */
    private boolean isSamsungWalletEnable;

    /**
     * Holds one of the STATUS constants. Its default of 0 equals STATUS_NOT_INSTALLED until
     * initData sets it.
     */
    private int mWalletStatus;

    /**
     * Cleared on the first load callback so that the header and pick-up footer are added to the
     * list only once.
     */
    private boolean mIsLoadFirstTime = true;

    private SamsungWalletReceiver mSamsungWalletReceiver;

    /**
     * Action code from the loaded order; OrderAction.payable and remarkable decide the bottom
     * button from it.
     */
    private int mAction = 0;

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_order_ticket);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Missing extras fall back to 0 for ids and 1 for productType.
        mOrderId = intent.getIntExtra("order_id", 0);
        mProductType = intent.getIntExtra("productType", 1);
        mProductImage = intent.getStringExtra("productImage");
        mProductName = intent.getStringExtra("productName");
        mProductId = intent.getIntExtra("productId", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.order_detail);

        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Inflated without a parent; the first load callback attaches it through addHeaderView.
        mOrderDetailListHeader = getLayoutInflater().inflate(
                R.layout.list_title_ticket_order_detail, null);
        TextView productNameTextView = (TextView) mOrderDetailListHeader
                .findViewById(R.id.tv_product_name);
        productNameTextView.setText(mProductName);

        TextView productTypeTextView = (TextView) mOrderDetailListHeader
                .findViewById(R.id.tv_product_type);
        productTypeTextView.setText(getString(R.string.ticket));

        RatioImageView imageView = (RatioImageView) mOrderDetailListHeader
                .findViewById(R.id.iv_product_image);
        // The image is only requested for a non-empty URL; a 5dp corner radius is converted to
        // pixels for the transformation.
        if (!StringUtil.isNullOrEmpty(mProductImage)) {
            PicassoUtilDelegate.loadImage(this, mProductImage, new RoundCornerTransformation(
                            ExtendUtils.dip2px(this, 5f), 15),
                    R.drawable.icon_image_default, imageView);
        }

        mLayoutProduct = mOrderDetailListHeader.findViewById(R.id.layout_product);
        mLayoutProduct.setOnClickListener(productOnClick);

        mOrderStatusTextView = (TextView) mOrderDetailListHeader
                .findViewById(R.id.tv_order_detail_status);

        mOrderPriceTextView = (TextView) mOrderDetailListHeader
                .findViewById(R.id.tv_order_detail_price);

        mLayoutOrderPrice = mOrderDetailListHeader.findViewById(R.id.layout_order_price);

        mOrderIdTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_order_detail_id);
        mOrderDateTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_order_date);
        mOrderPlanDateTextView = (TextView) mOrderDetailListHeader
                .findViewById(R.id.tv_order_plan_date);

        mOrderDetailListView = (ListView) findViewById(R.id.lv_order_detail);
        mOrderDetailListFooter = getLayoutInflater().inflate(
                R.layout.list_footer_ticket_order_detail, null);

        mPickUpTypeTextView = (TextView) mOrderDetailListFooter
                .findViewById(R.id.tv_ticket_order_pick_up_type);
        mPickUpAddressTextView = (TextView) mOrderDetailListFooter
                .findViewById(R.id.tv_ticket_order_pick_up_address);

        mLayoutPickUpAddress = mOrderDetailListFooter
                .findViewById(R.id.layout_ticket_order_pick_up_address);

        mWalletButton = (ImageButton) mOrderDetailListFooter.findViewById(R.id.ib_to_samsung_wallet);
        // The activity itself handles this click; onClick dispatches on the view id.
        mWalletButton.setOnClickListener(this);

        // The adapter is only set on the list after the header and footer are added, since older
        // ListView versions require addHeaderView before setAdapter.
        mOrderDetailAdapter = new TicketOrderDetailAdapter(this);
        mBottomView = (Button) findViewById(R.id.bt_bottom);
    }

    @Override
    protected void initData() {
        super.initData();
        // Dismissed in onTicketOrderDetailLoad or onCreateWalletId.
        DialogUtils.showProgressDialog(this, R.string.loading);
        mProcessor = new TicketOrderDetailProcessor(this);
        mProcessor.registerListener(this);
        mWalletIdProcessor = new WalletIdProcessor(this);
        mWalletIdProcessor.registerListener(this);
        if (mOrderId > 0) {
            if (SamsungWalletUtil.walletCompatible(this)) {
                isSamsungWalletEnable = true;
                // Compatible devices load with the partner id as well; the else branch loads with
                // the order id alone.
                mProcessor.loadTicketOrderDetail(mOrderId, AppConfig.getPartner());

                // The receiver exists only in this branch, which is why onDestroy checks it for
                // null before unregistering.
                mSamsungWalletReceiver = new SamsungWalletReceiver();
                mSamsungWalletReceiver.setStatusListener(this);
                registerReceiver(mSamsungWalletReceiver, SamsungWalletReceiver.SAMSUNG_WALLET_INTENT_FILTER);

                // This is only the starting status; onCheckResult and onLoaded can change it
                // later.
                if (SamsungWalletUtil.isWalletInstalled(this)) {
                    setWalletStatus(STATUS_TO_LOAD);
                } else {
                    setWalletStatus(STATUS_NOT_INSTALLED);
                }

            } else {
                mProcessor.loadTicketOrderDetail(mOrderId);
            }
        }
    }

    /**
     * Stores the status and swaps the button image to match. A value outside the three constants
     * is stored but leaves the image unchanged.
     */
    private void setWalletStatus(int status) {
        mWalletStatus = status;
        if (mWalletStatus == STATUS_NOT_INSTALLED) {
            mWalletButton.setImageResource(R.drawable.bg_btn_samsung_wallet_download);
        } else if (mWalletStatus == STATUS_TO_LOAD) {
            mWalletButton.setImageResource(R.drawable.bg_btn_samsung_wallet_loadto);
        } else if (mWalletStatus == STATUS_TO_VIEW) {
            mWalletButton.setImageResource(R.drawable.bg_btn_samsung_wallet_view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after unregistering keeps a second pass through here from
        // unregistering it again.
        if (mSamsungWalletReceiver != null) {
            unregisterReceiver(mSamsungWalletReceiver);
            mSamsungWalletReceiver = null;
        }
        mProcessor.destroy();
    }

    private View.OnClickListener productOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap before data loads, or on an order without a scenic id, does nothing.
            if (mScenicId > 0) {
                Intent intent = new Intent();
                intent.setClass(TicketOrderDetailActivity.this, TicketDetailActivity.class);
                intent.putExtra("scenicId", mScenicId);
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener bottomButtonOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // payable is tested first, so an action that is both payable and remarkable opens the
            // pay screen.
            if (OrderAction.payable(mAction)) {
                Intent intent = new Intent(TicketOrderDetailActivity.this, OrderPayInfoActivity.class);
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("productName", mProductName);
                intent.putExtra("order_price", mOrderPrice);
                intent.putExtra("productType", mProductType);
                startActivity(intent);
            } else if (OrderAction.remarkable(mAction)) {
                Intent intent = new Intent();
                intent.setClass(TicketOrderDetailActivity.this, OrderCommentActivity.class);
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("productType", mProductType);
                intent.putExtra("productImage", mProductImage);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_to_samsung_wallet:
                // The tap depends on the current status: not installed opens the wallet install
                // flow, to-load requests a wallet id from the server, and to-view opens the stored
                // ticket.
                if (mWalletStatus == STATUS_NOT_INSTALLED) {
                    SamsungWalletUtil.installWalletApp(this);
                } else if (mWalletStatus == STATUS_TO_LOAD) {
                    // The request carries the order id, session id and partner id; the answer
                    // arrives in onCreateWalletId, which also dismisses the dialog shown below.
                    OrderDetailInputInfo orderDetailInputInfo = new OrderDetailInputInfo();
                    orderDetailInputInfo.setOrderId(mOrderId);
                    orderDetailInputInfo.setSessionID(AppConfig.getSessionId());
                    orderDetailInputInfo.setPartnerId(AppConfig.getPartner());
                    mWalletIdProcessor.saveToSamsungWallet(orderDetailInputInfo);
                    DialogUtils.showProgressDialog(this, R.string.loading);
                } else if (mWalletStatus == STATUS_TO_VIEW) {
                    SamsungWalletUtil.viewTicket(this, mTicketId);
                }
                break;
            case R.id.riv_adv:
                // The ad image opens mAdUrl with whatever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mAdUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URL, so the tap does nothing.
                }
                break;
            case R.id.iv_close_adv:
                // setAdView stored the ad's container view as this close view's tag, so hiding the
                // tag hides the whole ad.
                AppConfig.prohibitAd(mAdId, 1);
                ((View) v.getTag()).setVisibility(View.GONE);
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onTicketOrderDetailLoad(TicketOrderDetailData data, boolean fromCache) {
        DialogUtils.dismissProgressDialog(this);
        // The load callback can run more than once, for example for cached and then fresh data;
        // the flag stops the header and footer from being added twice.
        if (mIsLoadFirstTime) {
            mOrderDetailListView.addHeaderView(mOrderDetailListHeader);
            mOrderDetailListView.addFooterView(mOrderDetailListFooter);
            mIsLoadFirstTime = false;
        }

        // This runs after the flag is cleared, so setAdView always sees the pick-up footer already
        // in the list.
        Ad ad = data.getAd();
        setAdView(ad);

        mOrderDetailListView.setAdapter(mOrderDetailAdapter);
        mOrderStatusTextView.setText(data.getStatusDesc());
        // When the status equals 6 the price row is hidden; otherwise the price text is formatted
        // through R.string.yuan.
        if (data.getStatus() == 6) {
            mLayoutOrderPrice.setVisibility(View.GONE);
        } else {
            mOrderPriceTextView.setText(getString(R.string.yuan,data.getPriceDesc()));
        }

        mOrderIdTextView.setText(String.valueOf(mOrderId));
        mOrderDateTextView.setText(data.getOrderTime());
        mOrderPlanDateTextView.setText(data.getPlanDate());

        mOrderDetailAdapter.setAdapterData(data);
        mOrderDetailAdapter.notifyDataSetChanged();

        mPickUpTypeTextView.setText(data.getPickUpType());

        if (StringUtil.isNullOrEmpty(data.getPickUpAddress())) {
            mLayoutPickUpAddress.setVisibility(View.GONE);
        } else {
            mLayoutPickUpAddress.setVisibility(View.VISIBLE);
            mPickUpAddressTextView.setText(data.getPickUpAddress());
        }

        // These values are cached for the click listeners that run after the load.
        mScenicId = data.getScenicId();
        mOrderPrice = data.getPrice();
        mAction = data.getAction();

        // The bottom button shows "pay now" for payable actions, "comment" for remarkable ones,
        // and is hidden with its listener removed otherwise.
        if (OrderAction.payable(mAction)) {
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.setText(R.string.pay_now);
            mBottomView.setOnClickListener(bottomButtonOnClick);
        } else if (OrderAction.remarkable(mAction)) {
            mBottomView.setText(R.string.order_comment_now);
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.setOnClickListener(bottomButtonOnClick);
        } else {
            mBottomView.setVisibility(View.GONE);
            mBottomView.setOnClickListener(null);
        }

        // if samsung is compatible
        // check the state of ticket
        if (isSamsungWalletEnable && !fromCache) {
            // Wallet state is only checked for fresh data on compatible devices. An empty ticket
            // id shows the button at once with its current status. A non-empty id in the to-load
            // state calls checkTicket, and onCheckResult then shows the button.
            mTicketId = data.getWalletTicketId();
            if (StringUtil.isNullOrEmpty(mTicketId)) {
                mWalletButton.setVisibility(View.VISIBLE);
            } else {

                if (mWalletStatus == STATUS_TO_LOAD) {
                    SamsungWalletUtil.checkTicket(this, mTicketId);
                }

            }
        }
    }

    /**
     * Adds the ad as a list footer when the ad exists, is not prohibited, and the footer count is
     * exactly 1. Example: the first load finds 1 footer (pick-up) and adds the ad, making 2; a
     * later load finds 2, so no duplicate ad is added.
     */
    private void setAdView(Ad ad) {
        boolean loaded = !mIsLoadFirstTime; // once loaded, the pick-up footer
                                            // is already in the list
        if (ad != null
                && !AppConfig.isProhibitAd(ad.getAdId(), 3)
                && mOrderDetailListView.getFooterViewsCount() == (loaded ? 1 : 0)) {
            mAdId = ad.getAdId();
            mAdUrl = ad.getAdUrl();
            AdViewHolder adViewHolder;
            // The view holder is built only once; later calls fetch it from the cached view's tag.
            if (mAdconvertView == null) {
                adViewHolder = new AdViewHolder();
                mAdconvertView = LayoutInflater.from(this)
                        .inflate(R.layout.list_item_ad, null);
                adViewHolder.containerView = mAdconvertView.findViewById(R.id.rl_ad_container);
                adViewHolder.adImageView = (RatioImageView) mAdconvertView.findViewById(R.id.riv_adv);
				adViewHolder.closeView = mAdconvertView.findViewById(R.id.iv_close_adv);
				adViewHolder.closeView.setTag(adViewHolder.containerView);
                mAdconvertView.setTag(adViewHolder);
            } else {
                adViewHolder = (AdViewHolder) mAdconvertView.getTag();
            }
            // The click listener and image are applied again on each call, so a reload shows the
            // new ad's image.
            adViewHolder.adImageView.setOnClickListener(this);
            PicassoUtilDelegate.loadImage(this, ad.getImageUrl(), R.drawable.icon_image_default,
                    adViewHolder.adImageView);

            // The close icon is shown and made clickable only when the ad's cancel flag equals
            // CAN_CANCEL.
            if (ad.getCanCancel() == CAN_CANCEL) {
                adViewHolder.closeView.setVisibility(View.VISIBLE);
                adViewHolder.closeView.setOnClickListener(this);
            } else {
                adViewHolder.closeView.setVisibility(View.GONE);
            }
            mOrderDetailListView.addFooterView(mAdconvertView);
        }
    }

    @Override
    public void onCheckResult(boolean exist) {
        if (exist) {
            setWalletStatus(STATUS_TO_VIEW);
        } else {
            setWalletStatus(STATUS_TO_LOAD);
        }
        mWalletButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded() {
        setWalletStatus(STATUS_TO_VIEW);
    }


    @Override
    public void onCreateWalletId(WalletIdData data) {
        DialogUtils.dismissProgressDialog(this);
        if (data != null) {
            mTicketId = data.getWalletTicketId();
            SamsungWalletUtil.downloadTicket(this, mTicketId);
        }
    }

    /**
     * Caches the ad's image, close and container views so that reusing mAdconvertView needs no
     * further findViewById calls.
     */
    private class AdViewHolder {
        RatioImageView adImageView;
        View closeView;
        View containerView;
    }
}
