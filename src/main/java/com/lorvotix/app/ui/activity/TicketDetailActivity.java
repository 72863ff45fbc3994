/*
 * Shows a scenic-spot ticket detail screen by filling in the hooks of ProductDetailBaseActivity:
 * it supplies the processor, request input, adapters and view stub ids, and returns false for
 * purchase and null for every booking intent. When the base detail arrives, bindDateToView fills
 * the image header, the title, open-time and address area and, if tickets exist, the summary
 * adapter. The route tab instead loads a scenic introduction through ScenicIntroductionProcessor,
 * keyed by mScenicId, which is only set in getSubTitleStr, so that call must come before
 * loadRouteDetailData. The footer offers only a phone-call action.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.image.RatioImageView;
import com.lorvotix.app.model.Image;
import com.lorvotix.app.model.entity.productdetail.ProductDetailBaseInfo;
import com.lorvotix.app.model.entity.productdetail.ProductDetailInputInfo;
import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.model.entity.productdetail.TicketProductDetailInfo;
import com.lorvotix.app.model.entity.ticket.ScenicIntroduction;
import com.lorvotix.app.model.entity.ticket.ScenicIntroductionFormat;
import com.lorvotix.app.model.entity.ticket.SummaryInputInfo;
import com.lorvotix.app.processor.ProductDetailBaseProcessor;
import com.lorvotix.app.processor.ScenicIntroductionProcessor;
import com.lorvotix.app.processor.TicketProductDetailProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ProductDetailBaseAdapter;
import com.lorvotix.app.ui.adapter.ScenicDetailAdapter;
import com.lorvotix.app.ui.adapter.TicketProductDetailSummaryAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 景点门票详情
 */
public class TicketDetailActivity extends ProductDetailBaseActivity implements ScenicIntroductionProcessor.ScenicIntroductionListener {
    private TicketProductDetailSummaryAdapter mSummaryAdapter;
    private ScenicDetailAdapter mDetailAdapter;
    /**
     * Filled in by getSubTitleStr and read by loadScenicDetailData; it stays 0 until
     * getSubTitleStr has run.
     */
    private int mScenicId;
    private ScenicIntroductionProcessor mScenicIntroductionProcessor;

    @Override
    public String getSubTitleStr(int productId) {
        // Side effect: the subtitle request is also where the scenic id is recorded for the later
        // introduction load.
        mScenicId = productId;
        return getResources().getString(R.string.product_scenic_id, productId);
    }

    @Override
    protected ProductDetailBaseProcessor getProductDetailProcessor() {
        return new TicketProductDetailProcessor(this);
    }

    @Override
    protected ProductDetailInputInfo getProductDetailInputInfo(int productId, int productType) {
        // Passes AppConfig's big-image width and height with the product id, so the request
        // carries the size used for the header image.
        ProductDetailInputInfo info = new ProductDetailInputInfo(4, AppConfig.getBigImageWidth(this),
                AppConfig.getBigImageHeight(this), productId);
        return info;
    }

    @Override
    protected boolean isVisaLinkVisible(String visaLinkUrl) {
        return false;
    }

    @Override
    public UrlConstant getProductDetailUrl() {
        return UrlConstant.SCENIC_DETAIL;
    }

    @Override
    public boolean isProductSummaryVisible() {
        return true;
    }

    @Override
    public boolean isProductSummaryApterMode() {
        return true;
    }

    @Override
    public ProductDetailBaseAdapter getProductSummaryApter() {
        // Created once and reused; bindDateToView and onActivityResult use mSummaryAdapter
        // directly, so they depend on this getter having created it first.
        if (mSummaryAdapter == null) {
            mSummaryAdapter = new TicketProductDetailSummaryAdapter(this);
        }
        return mSummaryAdapter;
    }

    @Override
    public boolean isProductRouteVisible() {
        return true;
    }

    @Override
    public boolean isProductEvaluateVisible() {
        return true;
    }

    @Override
    public int getProductSummaryViewId() {
        return R.id.rl_product_detail_summary_date_and_recommendation;
    }

    @Override
    public boolean isProductCanPurchase(ProductDetailBaseInfo productDetailInfo) {
        return false;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        // The base header shows a right function icon; this screen hides it.
        ImageView rightFunctionIconView = (ImageView) findViewById(R.id.iv_right_function);
        rightFunctionIconView.setVisibility(View.GONE);
    }

    @Override
    protected void bindDateToView(ProductDetailBaseInfo productDetailInfo, View viewAboveTab, View summaryViewContainer) {
        // Only TicketProductDetailInfo is accepted; any other info type ends in an
        // IllegalArgumentException.
        if ((productDetailInfo instanceof TicketProductDetailInfo)) {
            TicketProductDetailInfo detailInfo = (TicketProductDetailInfo) productDetailInfo;
            //////////////处理mImageRlayout区域//////////////
            View imageArea = viewAboveTab.findViewById(R.id.rl_product_image_area);
            bindProductHeaderInfo(imageArea, detailInfo.getImages(), detailInfo.getSatisfaction(), detailInfo.getTravelCount());
            //////////////处理title_area区域//////////////
            View titleArea = viewAboveTab.findViewById(R.id.lv_product_detail_scenic_title_area);
            bindProductTitleInfo(titleArea, detailInfo.getName(), detailInfo.getOpenTime(), detailInfo.getAddress());
            ///////主要处理summary精要和推荐区域////////////////
            if (detailInfo.getTicketList() != null && !detailInfo.getTicketList().isEmpty()) {
                mSummaryAdapter.setSummaryData(detailInfo);
                mSummaryAdapter.setRecommendData(detailInfo.getRecommendation());
                mSummaryAdapter.setScenicId(detailInfo.getScenicId());
                // The same mode value 2 is passed when the route adapter is set after a successful
                // load.
                setTicketSummaryAdapter(mSummaryAdapter, 2);
            }
        } else {
            throw new IllegalArgumentException("TicketProductDetailActivity: bindDateToView() Illegal Argument");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 8 brings back a chosen plan date, which is pushed into the summary
            // adapter and redrawn.
            case 8:
                // a cancelled result carries no intent
                if (data != null) {
                    mSummaryAdapter.setPlanDate(data.getStringExtra("productPlanDate"));
                    mSummaryAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    private void bindProductHeaderInfo(View convertView, List<Image> images, int satisfaction, int travelCount) {
        if (convertView != null) {
            ProductHeaderViewHolder viewHolder;
            // The holder is cached in the view's tag, so later binds reuse the looked-up views
            // instead of searching again.
            if (convertView.getTag() == null) {
                viewHolder = new ProductHeaderViewHolder();
                viewHolder.mProductHeaderImageView = (RatioImageView) convertView.findViewById(R.id.iv_product_detail_image);
                // Fixes the header image at a 2:1 width-to-height ratio.
                viewHolder.mProductHeaderImageView.setRatio(2, 1);
                viewHolder.mProductTypeView = (TextView) convertView.findViewById(R.id.tv_product_type);
                viewHolder.mStartCityView = (TextView) convertView.findViewById(R.id.tv_start_from_city);
                viewHolder.mSatisfactionView = (TextView) convertView.findViewById(R.id.tv_satisfaction);
                viewHolder.mTravelCountView = (TextView) convertView.findViewById(R.id.tv_travel_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ProductHeaderViewHolder) convertView.getTag());
            }

            // Only the first image's big-image URL is loaded; with no images or an empty URL the
            // image view is left as it was.
            if (images != null && !images.isEmpty() && !StringUtil.isNullOrEmpty(images.get(0).getBimage())) {
                PicassoUtilDelegate.loadImage(this, images.get(0).getBimage(), viewHolder.mProductHeaderImageView);
            }

            viewHolder.mProductTypeView.setText(R.string.ticket_home);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_circle_tickets);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.mProductTypeView.setCompoundDrawables(drawable, null, null, null);
            viewHolder.mStartCityView.setVisibility(View.GONE);
            // A satisfaction of 0 is shown as 100 through the percent string; any other value,
            // such as 87, is shown as given.
            if (satisfaction == 0) {
                viewHolder.mSatisfactionView.setText(getString(R.string.percent, 100));
            } else {
                viewHolder.mSatisfactionView.setText(getString(R.string.percent, satisfaction));
            }
            // A count of 0 or less shows the new-product label instead of a formatted traveller
            // count.
            if (travelCount > 0) {
                viewHolder.mTravelCountView.setText(ExtendUtils.formatTravellerCount(this, travelCount));
            } else {
                viewHolder.mTravelCountView.setText(R.string.new_product);
            }
        }
    }

    private void bindProductTitleInfo(View convertView, String name, String openTime, String address) {
        if (convertView != null) {
            ProductTitleViewHolder viewHolder;
            // Same tag-cached holder pattern as the header.
            if (convertView.getTag() == null) {
                viewHolder = new ProductTitleViewHolder();
                viewHolder.mScenicTitleView = (TextView) findViewById(R.id.tv_product_name);
                viewHolder.mScenicOpenTimeView = (TextView) findViewById(R.id.tv_ticket_open_time_content);
                viewHolder.mScenicAddressView = (TextView) findViewById(R.id.tv_ticket_address_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ProductTitleViewHolder) convertView.getTag());
            }

            // A null or empty name shows as blank, while an empty open time or address falls back
            // to the now_empty text.
            viewHolder.mScenicTitleView.setText(StringUtil.isNullOrEmpty(name) ? "" : name);
            viewHolder.mScenicOpenTimeView.setText(StringUtil.isNullOrEmpty(openTime) ? getResources().getString(R.string.now_empty) : openTime);
            viewHolder.mScenicAddressView.setText(StringUtil.isNullOrEmpty(address) ? getResources().getString(R.string.now_empty) : address);
        }
    }

    private class ProductHeaderViewHolder {

        RatioImageView mProductHeaderImageView;
        TextView mProductTypeView;
        TextView mStartCityView;
        TextView mSatisfactionView;
        TextView mTravelCountView;

    }

    private class ProductTitleViewHolder {
        TextView mScenicTitleView;
        TextView mScenicOpenTimeView;
        TextView mScenicAddressView;
    }

    @Override
    public boolean isRetailProduct() {
        return false;
    }

    @Override
    protected int[] getAboveTabDisplayViewStubIds() {
        // Only the title and open-time stub is shown above the tabs for this product type.
        int[] displayViewIds = {
                R.id.rl_product_detail_title_opentime_area,
        };
        return displayViewIds;
    }

    @Override
    protected int getBottomViewStubId() {
        return R.id.rl_product_detail_bottom_call;
    }

    @Override
    public void updateFooterView(boolean canPurchase, int productPrice, boolean isRetail) {
        // The parameters are ignored; the footer is only wired so that a tap on the phone layout
        // reaches onClick below.
        View callLayoutView = findViewById(R.id.ll_phone);
        callLayoutView.setOnClickListener(this);
    }

    @Override
    protected Intent getTermChooseActivityIntent(Context context) {
        // Returns null, as do the next three intent getters, because purchase and booking are
        // turned off for this product type.
        return null;
    }

    @Override
    protected Intent getBookNoticeActivityIntent(Context context, int productId, int productType, ProductOrder productOrder) {
        return null;
    }

    @Override
    protected Intent getFeeIntroductionActivityIntent(Context context, int productId, int productType, ProductOrder productOrder) {
        return null;
    }

    @Override
    protected Intent getBookActivityIntent(Context context, ProductOrder productOrder) {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                // Opens the call dialog with the number from AppConfig; other ids are handled by
                // the base class.
                DialogUtils.showCallForDetailDialog(this, AppConfig.getTuniuPhoneNumber());
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    protected ProductDetailBaseAdapter getRouteAdapter(int productId, int productType) {
        // Shared with the introduction callbacks, which also create it if it is missing, so the
        // adapter exists whichever runs first.
        if (mDetailAdapter == null) {
            mDetailAdapter = new ScenicDetailAdapter(this);
        }
        return mDetailAdapter;
    }

    @Override
    protected void loadRouteDetailData(int productId, int productType) {
        // The product id and type are ignored; the request is keyed by mScenicId instead.
        loadScenicDetailData();
    }

    private void loadScenicDetailData() {
        // The processor is built and the listener registered only once, so repeated loads reuse it
        // without registering the listener again.
        if (mScenicIntroductionProcessor == null) {
            mScenicIntroductionProcessor = new ScenicIntroductionProcessor(this);
            mScenicIntroductionProcessor.registerListener(this);
        }

        // A fresh input carrying only the scenic id is built for each load.
        SummaryInputInfo inputInfo = new SummaryInputInfo();
        inputInfo.setScenicId(mScenicId);
        mScenicIntroductionProcessor.loadScenicIntroduction(inputInfo);
    }

    private List<Object> getDetailData(ScenicIntroduction data) {
        List<Object> dataList = new ArrayList<Object>();
        if (data != null) {
            // The whole format list goes in as one element, so the result holds at most one entry;
            // null data gives an empty list.
            dataList.add(data.getIntroductionFormat());
        }

        return dataList;
    }

    @Override
    public void onScenicIntroductionLoaded(ScenicIntroduction data) {
        if (mDetailAdapter == null) {
            mDetailAdapter = new ScenicDetailAdapter(this);
        }

        mDetailAdapter.setDetailData(getDetailData(data));

        List<Image> imageList = new ArrayList<Image>();
        // Null data or a null format list leaves the image list empty, but it is still set on the
        // adapter.
        List<ScenicIntroductionFormat> formatList = data != null ? data.getIntroductionFormat() : null;
        if (formatList != null) {
            for (ScenicIntroductionFormat formatData : formatList) {
                // Only entries whose type is IS_IMAGE become images, with their content used as
                // both the small and the big image.
                if (formatData != null && formatData.getType() == GlobalConstant.SCENIC_CONTENT_TYPE.IS_IMAGE) {
                    Image image = new Image();
                    image.setSiamge(formatData.getContent());
                    image.setBimage(formatData.getContent());
                    imageList.add(image);
                }
            }
        }
        mDetailAdapter.setImageList(imageList);

        // Mode 2 is used after a successful load, while the failure path below passes 1.
        setRouteDetailAdapter(mDetailAdapter, 2);
    }

    @Override
    public void onScenicIntroductionLoadFailed() {
        if (mDetailAdapter == null) {
            mDetailAdapter = new ScenicDetailAdapter(this);
        }

        // On failure the adapter is attached with mode 1 and receives no new detail or image data.
        setRouteDetailAdapter(mDetailAdapter, 1);
    }
}
