/*
 * Shows a popup grid of share targets at the bottom of the window and carries out the chosen
 * share. A click records the target's type code in mClicked. Codes 0, 3 and 4 share through a
 * lazily created SocialManagerImpl, either right away from advertisement data or, without it,
 * after SocialShareRequestProcessor loads the product content and onLoadSuccess runs. Code 1 opens
 * SocialShareActivity instead. Product name, id, type and image must be set before the user picks
 * a target, and results come back as toasts.
 */
package com.lorvotix.app.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.AdvertiseShareResponseData;
import com.lorvotix.app.model.entity.sso.SocialShareResponse;
import com.lorvotix.app.processor.SocialShareRequestProcessor;
import com.lorvotix.app.sso.SocialInterface;
import com.lorvotix.app.sso.SocialManager;
import com.lorvotix.app.sso.SocialManagerImpl;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.SocialShareActivity;
import com.lorvotix.app.ui.adapter.SharePopMenuAdapter;

public class SocialShareDialog implements SocialShareRequestProcessor.SocialShareRequestListener,
        SocialInterface.SocialShareListener {

    private Activity mContext;

    private GridView mPopGrid;

    private SharePopMenuAdapter mPopMenuAdapter = null;

    private PopupWindow mPopWindow;

    private String mProductName = null;

    private String mProductImageUrl = null;

    /** productType. */
    private int mProductType;

    /** product id. */
    private int mProductId;
    
    private AdvertiseShareResponseData mAdvertiseShareResponseData;
    /**
     * third party social application manager class.
     */
    SocialManager mSocialMgr = null;

    SocialShareResponse mResponseData = null;

    SocialShareRequestProcessor mSocialRequestProcessor;

    /**
     * Type code of the most recently clicked grid item. onLoadSuccess reads it later, so the
     * loaded content goes to whichever target was clicked last.
     */
    private int mClicked = 0;

    public SocialShareDialog(Activity context) {
        mContext = context;
        initWindow();
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setProductId(int businessId) {
        mProductId = businessId;
    }

    public void setProductType(int productType) {
        mProductType = productType;
    }

    public String getProductImageUrl() {
        return mProductImageUrl;
    }

    public void setProductImageUrl(String productImageUrl) {
        mProductImageUrl = productImageUrl;
    }

    /**
     * Shown at the bottom of the anchor's window; does nothing if it is already showing.
     */
    public void show(View achor) {
        if (mPopWindow != null && !mPopWindow.isShowing()) {
            mPopWindow.showAtLocation(achor, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    private void initWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.social_share_popupmenu, null);
        mPopGrid = (GridView) popupView.findViewById(R.id.lv_popup_list);

        mPopWindow = new PopupWindow(popupView);
        mPopWindow.setAnimationStyle(R.style.AnimationPopupWindow);
        // Focusable so the popup takes input focus while it is open.
        mPopWindow.setFocusable(true);

        /** set the adapter of list view. */
        mPopMenuAdapter = new SharePopMenuAdapter(mContext);
        mPopGrid.setAdapter(mPopMenuAdapter);

        mPopGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharePopMenuAdapter.SocialAppInfo openAppInfo = (SharePopMenuAdapter.SocialAppInfo) mPopMenuAdapter
                        .getItem(position);
                // Codes other than 0, 1, 3 and 4 match no case and only dismiss the popup.
                mClicked = openAppInfo.type;
                switch (mClicked) {
                    case 0: // QQ
                    case 3: // weixin
                    case 4: // weixin

                        // Created on the first direct share and reused after that. shareAdvertise
                        // and onLoadSuccess both rely on it having been set here.
                        if (mSocialMgr == null) {
                            mSocialMgr = new SocialManagerImpl(mContext);
                        }

                        // Advertisement data, when present, takes priority over requesting product
                        // content.
                        if (mAdvertiseShareResponseData != null) {
                            shareAdvertise(mAdvertiseShareResponseData, mClicked);

                        } else {
                            startSocailShareRequest(mClicked);
                        }

                        break;
                    case 1:
                        /**
                         * startUpSocialShareActivity.
                         */
                        Intent it = new Intent();
                        it.setClass(mContext, SocialShareActivity.class);
                        it.putExtra("social_plt_id", openAppInfo.type);
                        it.putExtra("productType", mProductType);
                        it.putExtra("productId", mProductId);
                        // With advertisement data the activity gets prebuilt content. Otherwise it
                        // gets only the platform code, product type and product id.
                        if (mAdvertiseShareResponseData != null) {
                            SocialShareResponse response = getResponseData();
                            it.putExtra("social_share_response", response);  
                        }
                        

                        mContext.startActivity(it);
                        break;
                }
                /** popup window dismiss immediately. */
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });

        // Full width with height wrapping its content, so the grid sits across the bottom of the
        // screen.
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 如果想要实现点击PopUpWindow能够消隐，PopUpWindow必须具有Background，否则setOutsideTouchable不起作用
        mPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.group_container));
        mPopWindow.setOutsideTouchable(true);

        View cancelButton = popupView.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                }
            }
        });
    }
    
    /**
     * Joins title, a full-width colon, content, a space, the URL, "@" and a string resource.
     * Example: title "Sale", content "50% off" and URL U give "Sale：50% off U@" followed by that
     * string. The big image is the advertisement's image URL.
     */
    private SocialShareResponse getResponseData() {
        SocialShareResponse response = new SocialShareResponse();
        response.setContent(mAdvertiseShareResponseData.getTitle() + "：" + mAdvertiseShareResponseData.getContent() + " "
                + mAdvertiseShareResponseData.getUrl() + "@" + mContext.getResources().getString(R.string.at_tuniu));
        response.setBigImageUrl(mAdvertiseShareResponseData.getImageUrl());
        return response;
    }

    /**
     * The processor is created and registered once, then reused. Results arrive in onLoadSuccess
     * or onLoadFailed.
     */
    private void startSocailShareRequest(final int clicked) {
        if (mSocialRequestProcessor == null) {
            mSocialRequestProcessor = new SocialShareRequestProcessor(mContext);
            mSocialRequestProcessor.registerListener(this);
        }
        mSocialRequestProcessor.loadContent(mProductId, clicked, mProductType);
    }
    
    private void shareAdvertise(AdvertiseShareResponseData response, int clicked) {
        // Codes 3 and 4 pass thumb, title and URL in that order, while code 0 passes title, URL
        // and thumb, so the argument order depends on the code.
        if (clicked == 4 || clicked == 3) {
            /** share content to weixin friends or circles. */
            mSocialMgr.share(mClicked, response.getContent(), SocialShareDialog.this, response.getThumbUrl(), response
                    .getTitle(), response.getUrl());
        } else if (clicked == 0) {
            /** share content to QQ personal. */
            String url = (response != null) ? response.getUrl() : "http://m.travel-shop.example";
            String content = (response != null) ? response.getContent() : "";
            String title = (response != null) ? response.getTitle() : "";
            String imageUrl = (response != null) ? response.getThumbUrl() : "";
            mSocialMgr.share(mClicked, content, SocialShareDialog.this, title, url, imageUrl);
        }
    }

    @Override
    public void onLoadSuccess(SocialShareResponse response) {
        mResponseData = response;

        // Uses the product image URL, except when mProductType is 101, where the response's big
        // image is used instead. The title falls back to the social_share_title string when no
        // product name is set.
        if ((mClicked == 4) || (mClicked == 3)) {
            String imageUrl = getProductImageUrl();
            
            if (mProductType == 101) {
            	imageUrl = response.getBigImageUrl();
            }
            String title = (getProductName() == null) ? mContext.getResources().getString(
                    R.string.social_share_title) : getProductName();
            
            /** share content to weixin friends or circles. */
            mSocialMgr.share(mClicked, mResponseData.getContent(), SocialShareDialog.this,
                    imageUrl, title, mResponseData.getUrl());
        } else if (mClicked == 0) {
            // For code 0, the product name is the title and the response's big image is the image.
            String url = (mResponseData != null) ? mResponseData.getUrl() : "http://m.travel-shop.example";
            String content = (mResponseData != null) ? mResponseData.getContent() : "";
            /** share content to QQ personal. */
            mSocialMgr.share(mClicked, content, SocialShareDialog.this,
                    getProductName(), url, response.getBigImageUrl());
        }

    }

    @Override
    public void onLoadFailed(RestRequestException exception) {
        // Only a toast appears; mResponseData keeps its previous value.
        Toast.makeText(mContext, R.string.social_share_content_load_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShareSuccess() {
        Toast.makeText(mContext, R.string.social_share_success, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onShareFailed() {
        Toast.makeText(mContext, R.string.social_share_failed, Toast.LENGTH_LONG).show();
    }
    
    public AdvertiseShareResponseData getAdvertiseShareResponseData() {
        return mAdvertiseShareResponseData;
    }

    public void setAdvertiseShareResponseData(AdvertiseShareResponseData advertiseShareResponseData) {
        this.mAdvertiseShareResponseData = advertiseShareResponseData;
    }
}
