/*
 * Shows one order's details. Product data from the launching intent fills a list header, and an
 * asynchronous OrderDetailProcessor request then fills the status, the price, the detail rows and
 * an optional advertisement footer. getIntentData stores the extras that initContentView and
 * initData later read. initData registers this activity as the processor's listener, so the result
 * arrives in onOrderDetailLoad. That callback stores the order's action flags and price, and the
 * bottom button's listener reads them at tap time to open the pay, contract-sign or comment
 * screen, while ad taps come back through this activity's own onClick.
 */
package com.lorvotix.app.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.OrderAction;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.Ad;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailData;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;
import com.lorvotix.app.processor.OrderDetailProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.OrderDetailAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailProcessor.OrderDetailListener {

    /**
     * Makes sure the list header is added only on the first load, so later loads don't stack
     * another copy of it.
     */
    private boolean mIsLoadFirstTime = true;

    /**
     * Holds the action flags of the last loaded order. They are tested through OrderAction to
     * choose what the bottom button shows and what it opens.
     */
    private int mAction = 0;
    /**
     * When Ad.getCanCancel() returns this value, the ad's close button is shown.
     */
    private static final int CAN_CANCEL = 1;

    // 订单Id
    private int mOrderId;
    // 产品类型
    private int mProductType;
    /**
     * These fields and mProductType come only from the intent, not from the loaded order, and are
     * forwarded to the product, pay and comment screens.
     */
    private String mProductImage;
    private String mProductName;
    private int mProductId;

    // 广告ID
    private int mAdId;
    // 广告链接地址
    private String mAdUrl;

    private TextView mOrderPriceTextView;
    private TextView mOrderStatusTextView;
    private ListView mOrderDetailListView;
    private View mOrderDetailListHeader;
    private OrderDetailAdapter mOrderDetailAdapter;
    private OrderDetailProcessor mProcessor;
    private Button mBottomView;
    private View mLayoutOrderPrice;
    private View mAdView;
    private View mLayoutProduct;
    /**
     * Holds the price from the last load, which is sent as the "order_price" extra when a pay
     * screen is opened.
     */
    private int mOrderPrice;
    
    @Override
    protected void onStart() {
        super.onStart();
        sendScreen();
    }
    
    /**
     * Maps the product type to a screen-name string resource for TrackerUtil. A type with no case,
     * such as 5, sends nothing.
     */
    private void sendScreen() {
        switch (mProductType) {
            case 3:
                TrackerUtil.sendScreen(this, R.string.screen_order_cruise_ship);
                break;
            case 2:
                TrackerUtil.sendScreen(this, R.string.screen_order_diy);
                break;
            case 1:
                TrackerUtil.sendScreen(this, R.string.screen_order_package);
                break;
            case 8:
                TrackerUtil.sendScreen(this, R.string.screen_order_drive);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        // Missing extras default to 0 for the IDs and to 1 for the product type. With type 1, the
        // header shows the group-travel label and the tracker reports the package screen.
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
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.order_detail);
        // Hides the shared header's operation icon and text, because this screen has no header
        // action.
        setViewGone(operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // 初始化头部视图
        mOrderDetailListHeader = getLayoutInflater().inflate(R.layout.list_title_order_detail, null);
        TextView productNameTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_product_name);
        productNameTextView.setText(mProductName);

        TextView productTypeTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_product_type);
        // getProductTypeName has its own labels only for types 2 and 3. Type 8 gets a separate
        // screen name in sendScreen, but here it falls through to the group-travel label.
        productTypeTextView.setText(getProductTypeName(this, mProductType));

        // 加载产品图片
        RatioImageView imageView = (RatioImageView) mOrderDetailListHeader.findViewById(R.id.iv_product_image);
        // When there is no image URL, no load is started and the image view keeps whatever the
        // layout gives it.
        if (!StringUtil.isNullOrEmpty(mProductImage)) {
            // The corner radius is 5dp converted to pixels for the current screen density.
            PicassoUtilDelegate.loadImage(
                this,
                mProductImage,
                new RoundCornerTransformation(ExtendUtils.dip2px(this , 5.0F) , 15),
                R.drawable.icon_image_default,
                imageView);
        }
        
        mLayoutProduct = mOrderDetailListHeader.findViewById(R.id.layout_product);
        // Tapping the product area opens the product detail screen using the product ID and type
        // from the intent.
        mLayoutProduct.setOnClickListener(productOnClick);

        // These header views are written on every load, so they must be looked up here, before
        // onOrderDetailLoad can run.
        mOrderStatusTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_order_detail_status);
        mOrderPriceTextView = (TextView) mOrderDetailListHeader.findViewById(R.id.tv_order_detail_price);
        mLayoutOrderPrice = mOrderDetailListHeader.findViewById(R.id.layout_order_price);

        mOrderDetailListView = (ListView) findViewById(R.id.lv_order_detail);
        // The adapter starts empty and is attached to the list only on the first load, after the
        // header has been added.
        mOrderDetailAdapter = new OrderDetailAdapter(this);

        mBottomView = (Button) findViewById(R.id.bt_bottom);
    }

    @Override
    protected void initData() {
        super.initData();

        // 加载数据
        DialogUtils.showProgressDialog(this, R.string.loading);
        // The listener is registered before the request is sent, so the result always has a
        // target.
        mProcessor = new OrderDetailProcessor(this);
        mProcessor.registerListener(this);

        // An order ID of 0, which is the default when the extra is missing, sends no request.
        if (mOrderId > 0) {
            OrderDetailInputInfo dataInfo = new OrderDetailInputInfo();
            dataInfo.setSessionID(AppConfig.getSessionId());
            dataInfo.setOrderId(mOrderId);
            dataInfo.setProductType(mProductType);

            mProcessor.loadOrderDetailData(dataInfo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the processor that initData created.
        mProcessor.destroy();
    }

    @Override
    public void onOrderDetailLoad(OrderDetailData data) {
        DialogUtils.dismissProgressDialog(this);
        // The ad footer is handled first. setAdView itself stops a second footer from being added
        // on reloads.
        setAdView(data.getAd());
        // On older Android versions, ListView rejects a header added after setAdapter. So the
        // header is added once, before the adapter, and later loads only attach the same adapter
        // again.
        if (mIsLoadFirstTime) {
            mOrderDetailListView.addHeaderView(mOrderDetailListHeader);
            mOrderDetailListView.setAdapter(mOrderDetailAdapter);
            mIsLoadFirstTime = false;
        } else {
            mOrderDetailListView.setAdapter(mOrderDetailAdapter);
        }
        mOrderStatusTextView.setText(data.getStatusDesc());
        // 状态6时不显示价格
        if (data.getStatus() == 6) {
            mLayoutOrderPrice.setVisibility(View.GONE);
        } else {
            mOrderPriceTextView.setText(data.getPriceDesc());
        }
        mOrderDetailAdapter.setAdapterData(data);
        mOrderDetailAdapter.notifyDataSetChanged();
        mOrderPrice = data.getPrice();
        mAction = data.getAction();
        // Payable is checked before remarkable, so an order that is both shows the pay button.
        // When neither applies, the button is hidden and its listener is cleared, so taps do
        // nothing.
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
    }
    
    private View.OnClickListener productOnClick = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ExtendUtils.startProductDetailActivity(OrderDetailActivity.this,
                mProductId, mProductType);
        }
    };

    /**
     * Tests mAction again at tap time, so the choice follows the latest load rather than the state
     * when the listener was set.
     */
    private View.OnClickListener bottomButtonOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (OrderAction.payable(mAction)) {
                Intent intent = new Intent();
                // Orders that also need signing go to the contract screen and all others go to the
                // pay info screen. Of these extras, the pay info screen reads only order_id and
                // productType.
                if (OrderAction.signable(mAction)) {
                    intent.setClass(OrderDetailActivity.this, OrderContractSignActivity.class);
                } else {
                    intent.setClass(OrderDetailActivity.this, OrderPayInfoActivity.class);
                }
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("productName", mProductName);
                intent.putExtra("order_price", mOrderPrice);
                intent.putExtra("productType", mProductType);
                OrderDetailActivity.this.startActivity(intent);
            } else if (OrderAction.remarkable(mAction)) {
                // The comment screen receives the image URL from the intent, not anything from the
                // loaded order.
                Intent intent = new Intent();
                intent.setClass(OrderDetailActivity.this, OrderCommentActivity.class);
                intent.putExtra("order_id", mOrderId);
                intent.putExtra("productType", mProductType);
                intent.putExtra("productImage", mProductImage);
                OrderDetailActivity.this.startActivity(intent);
            }
        }
    };

    /**
     * Adds the ad as a list footer at most once. It returns early when the ad is prohibited or
     * when any footer already exists, so mAdId and mAdUrl keep the ad that was first shown. A null
     * ad adds nothing.
     */
    private void setAdView(Ad ad) {
        if (ad != null) {
            boolean isProhibited = AppConfig.isProhibitAd(ad.getAdId(), 3);
            if (isProhibited || mOrderDetailListView.getFooterViewsCount() != 0) {
                return;
            }
            mAdId = ad.getAdId();
            mAdUrl = ad.getAdUrl();
            AdViewHolder adViewHolder;
            // The footer view and its holder are built on first use and kept in the view's tag,
            // and later calls reuse them.
            if (mAdView == null) {
                adViewHolder = new AdViewHolder();
                mAdView = LayoutInflater.from(this).inflate(R.layout.list_item_ad, null);
                adViewHolder.containerView = mAdView.findViewById(R.id.rl_ad_container);
                adViewHolder.adImageView = (RatioImageView) mAdView.findViewById(R.id.riv_adv);
                adViewHolder.closeView = mAdView.findViewById(R.id.iv_close_adv);
                // The close button carries its container in its tag, so onClick can hide the
                // container without looking it up.
                adViewHolder.closeView.setTag(adViewHolder.containerView);
                mAdView.setTag(adViewHolder);
            } else {
                adViewHolder = (AdViewHolder) mAdView.getTag();
            }

            // Taps on the image and on the close button both go to this activity's onClick, which
            // tells them apart by view ID.
            adViewHolder.adImageView.setOnClickListener(this);
            PicassoUtilDelegate.loadImage(this, ad.getImageUrl(),
                R.drawable.icon_image_default, adViewHolder.adImageView);
            if (ad.getCanCancel() == CAN_CANCEL) {
                adViewHolder.closeView.setVisibility(View.VISIBLE);
                adViewHolder.closeView.setOnClickListener(this);
            } else {
                adViewHolder.closeView.setVisibility(View.GONE);
            }
            mOrderDetailListView.addFooterView(mAdView);
        }
    }

    // 获取产品类型对应的名称
    private static String getProductTypeName(Context context, int productType) {
        String name;
        // Types 3 and 2 have their own labels. Every other value, including 1 and 8, gets the
        // group-travel label.
        switch (productType) {
            case 3:
                name = context.getString(R.string.cruise_travel);
                break;
            case 2:
                name = context.getString(R.string.selfhelp_travel);
                break;
            default:
                name = context.getString(R.string.group_travel);
                break;
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // Handles the ad's image and close taps here and passes any other view ID to the base
        // class.
        switch (v.getId()) {
            case R.id.riv_adv:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the stored ad URL in whichever app handles ACTION_VIEW for it.
                intent.setData(Uri.parse(mAdUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this URL, so the tap does nothing.
                }
                break;
            case R.id.iv_close_adv:
                // Only the container is hidden, and the footer itself stays in the list.
                // getFooterViewsCount therefore stays above zero, and later loads skip adding a
                // footer in setAdView.
                AppConfig.prohibitAd(mAdId, 1);
                View containerView = (View) v.getTag();
                containerView.setVisibility(View.GONE);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Holds the footer's child views, so setAdView looks them up only once per footer view.
     */
    private class AdViewHolder {
        View containerView;
        RatioImageView adImageView;
        View closeView;
    }
}
