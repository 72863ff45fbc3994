/*
 * Shows a web page inside a pull-to-refresh WebView, with back, close and share buttons in the
 * header. BaseActivity's onCreate runs getIntentData, initHeaderView and initContentView in that
 * order. So the title and URL are known before the header is filled, and the header views exist
 * before the WebView callbacks touch them. Before loading, the URL's first {} is replaced by an
 * encoded payload of session and device values. When a page finishes, injected JavaScript reads
 * share fields from it and passes them through the ShareJsObj bridge into the share dialog.
 */
package com.lorvotix.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.sso.AdvertiseShareResponseData;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.SocialShareDialog;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.ui.view.CustomNotificationControl;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 广告宣传页面.
 * 
 */
public class AdvertiseH5Activity extends BaseActivity {
    
    private static final String LOG_TAG = AdvertiseH5Activity.class.getSimpleName();

    /**
     * Name under which ShareJsObj is exposed to page scripts; the script injected in
     * onPageFinished checks window for this same name, so the two must match.
     */
    private static final String SHARE_ADVERTISE = "tn_app_share_advertise";
    
    /**
     * 标题.
     */
    public static final String H5_TITLE = "h5_title";
    
    /**
     * URL.
     */
    public static final String H5_URL = "h5_url";

    private WebView mAdvertiseWebView;
    
    private ImageView mCloseButton;
    
    private SocialShareDialog mShareMenu;
    
    private String mTitle;
    
    private String mUrl;
    
    /**
     * Set from the h5fromnotification extra. When true, back actions close the screen instead of
     * walking the page history, and the tracker's screen path is cleared on start.
     */
    private boolean isFromNotification;

    /**
     * Reused for every page: each bridge call overwrites its fields and hands it to mShareMenu
     * again.
     */
    private AdvertiseShareResponseData mAdvertiseShareResponseData;
    
    private PullToRefreshWebView mPullToRefreshWebView;
    
    private TextView mBackView;
    
    private ImageView mImgShare;
    
    @Override
    protected int getContentLayout() {
        return R.layout.activity_advertise_h5;
    }
    

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mTitle = getIntent().getStringExtra(H5_TITLE);
        mUrl = getIntent().getStringExtra(H5_URL);
        isFromNotification = getIntent().getBooleanExtra(
                "h5fromnotification", false);
        if (isFromNotification) {
            CustomNotificationControl.getInstance().cancelCustomNotification();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        
        TextView headerTextView = (TextView) findViewById(R.id.tv_header_title);
        headerTextView.setText(mTitle);
        
        mCloseButton = (ImageView) findViewById(R.id.iv_close);
        mBackView = (TextView) findViewById(R.id.tv_back);
        // Both start hidden, and onPageStarted hides them again for each new page; onPageFinished
        // shows only the share button.
        mCloseButton.setVisibility(View.GONE);
        mImgShare = (ImageView) findViewById(R.id.iv_share);
        mImgShare.setVisibility(View.GONE);
        setOnClickListener(mCloseButton, mBackView, mImgShare);
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initContentView() {
        super.initContentView();
        mPullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
        CookieManager.getInstance().setAcceptCookie(true);
        mAdvertiseWebView = mPullToRefreshWebView.getRefreshableView();
        mAdvertiseWebView.setWebViewClient(new WebViewClient() {
            
            @Override
            public void onPageFinished(WebView view, String url) {
                // Showing share here and hiding it in onPageStarted keeps it unavailable while a
                // page is loading. The script passes an empty string as imageUrl and the shareImg
                // element's src as thumbUrl, so the bridge's fourth argument is always empty.
                mImgShare.setVisibility(View.VISIBLE);
                //显示分享, JS 提前获取分享内容
                view.loadUrl("javascript:if(window.tn_app_share_advertise){"+
                    "window.tn_app_share_advertise.onShareContentReceived("+
                    "document.getElementById('shareLink').value, "+
                    "document.getElementById('shareTitle').value, "+
                    "document.getElementById('shareDesc').value, "+
                    "'', "+
                    "document.getElementById('shareImg').src"+
                    ")};");

                super.onPageFinished(view, url);
                // Whether a load ends here or in onReceivedError, the progress dialog and the
                // pull-to-refresh spinner are cleared, so neither stays up after a failure.
                DialogUtils.dismissProgressDialog(AdvertiseH5Activity.this);
                mPullToRefreshWebView.onRefreshComplete();
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                
                mCloseButton.setVisibility(View.GONE);
                mImgShare.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                DialogUtils.dismissProgressDialog(AdvertiseH5Activity.this);
                mPullToRefreshWebView.onRefreshComplete();
            }
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean shouldOverride;
                // mailto: and tel: links go to the system as ACTION_VIEW intents and are always
                // reported as handled, so the WebView never loads them itself. If no app takes the
                // intent, the failure is only logged.
                if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.w(LOG_TAG, "No activity found to handle url.", e);
                    }
                    shouldOverride = true;
                } else {
                    shouldOverride = super.shouldOverrideUrlLoading(view, url);
                }
                
                return shouldOverride;
            }
        });
        
        mAdvertiseWebView.setWebChromeClient(new WebChromeClient() {
            
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d(LOG_TAG, "{} -- From line {}", consoleMessage.message(),
                        consoleMessage.lineNumber());
                return true;
            }
            
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed in the intent wins; only when it is null or empty does the page's
                // own title fill the header.
                if (StringUtil.isNullOrEmpty(mTitle)) {
                    TextView headerTextView = (TextView) findViewById(R.id.tv_header_title);
                    headerTextView.setText(title);
                }
                
                super.onReceivedTitle(view, title);
            }
        });
        
        WebSettings webSetting = mAdvertiseWebView.getSettings();
        // JavaScript must be on for the injected share script and the bridge to run.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        
        // Registered before loadUrl so the object is present for the first page's scripts.
        mAdvertiseWebView.addJavascriptInterface(new ShareJsObj(), SHARE_ADVERTISE);
        String requestUrl = buildAdvertiseUrl(mUrl);
        // the built URL carries the session id, so only the template is logged
        LogUtils.d(LOG_TAG, "The request advertise url: {}", mUrl);
        mAdvertiseWebView.loadUrl(requestUrl);
        DialogUtils.showProgressDialog(this, R.string.loading);
        // Created only after loading starts; the bridge checks the response object for null and
        // onClick checks the dialog.
        mAdvertiseShareResponseData = new AdvertiseShareResponseData();
        mShareMenu = new SocialShareDialog(this);
        mPullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {

            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                LogUtils.d(LOG_TAG, "The refresh advertise url: {}", mAdvertiseWebView.getUrl());
                // Reload uses the URL currently shown, so a refresh after navigating reloads that
                // page rather than the built request URL. The spinner stops in onPageFinished or
                // onReceivedError.
                mAdvertiseWebView.reload();
            }
        });
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Clearing first makes a screen opened from a notification start a new tracked path.
        if (isFromNotification) {
            TrackerUtil.clearScreenPath();
        }
        TrackerUtil.sendScreen(this, R.string.screen_advertise, mTitle);
    }
    
    /**
     * Null or empty input is returned unchanged. Otherwise a JSON object is built from the session
     * id, the partner, the fixed clientType 21 and deviceType 1, the app version name, the Android
     * ID as token and the default start city. It is Base64-encoded and URL-encoded, then put in
     * place of the first literal {} in the template. A template without {} comes back as is.
     */
    private String buildAdvertiseUrl(String baseUrl) {
        String requestUrl = baseUrl;
        
        if (!StringUtil.isNullOrEmpty(baseUrl)) {
            String sessionId = AppConfig.getSessionId();
            int partner = AppConfig.getPartner();
            String version = ExtendUtils.getCurrentVersionName(this);
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String cityCode = AppConfig.getDefaultStartCityCode();
            String content = "{"
                    + "\"sessionID\":\""
                    + sessionId
                    + "\",\"partner\":"
                    + partner
                    + ",\"clientType\":21,\"deviceType\":1,\"version\":\""
                    + version
                    + "\",\"token\":\""
                    + androidId
                    + "\",\"cityCode\":\""
                    + cityCode
                    + "\"}";
            
            // Base64.DEFAULT wraps its output with newlines, which are removed so the value stays
            // one token. URL encoding then turns +, / and = into %2B, %2F and %3D; a payload
            // ending in == becomes one ending in %3D%3D. If encoding fails, the unencoded Base64
            // text is used.
            String userId = Base64.encodeToString(content.getBytes(), Base64.DEFAULT)
                    .replace("\n", "");
            try {
                userId = URLEncoder.encode(userId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.w(LOG_TAG, "URL encoding failed.", e);
            }
            
            requestUrl = baseUrl.replaceFirst("\\{\\}", userId);
        }
        
        return requestUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_close:
            finish();
            break;
        case R.id.iv_share:
            if (mShareMenu != null) {
                mShareMenu.show(v);
            }
            break;
        case R.id.tv_back:
            // From a notification, back always closes. Otherwise it steps back through the page
            // history and closes only when there is no history left.
            if (isFromNotification) {
                finish();
            } else {
                if (mAdvertiseWebView.canGoBack()) {
                    mAdvertiseWebView.goBack();
                } else {
                    finish();
                }
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back button; when it does not
        // step back, the key goes to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFromNotification && mAdvertiseWebView.canGoBack()) {
            mAdvertiseWebView.goBack();
            
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdvertiseWebView != null) {
            // Child views are removed before destroy, and the field is cleared so later code sees
            // null instead of a destroyed WebView.
            mAdvertiseWebView.removeAllViews();
            mAdvertiseWebView.destroy();
            mAdvertiseWebView = null;
        }
    }
    
    @Override
    public void onBackPressed() {
        if (isFromNotification) {
            finish();
        }
        super.onBackPressed();
    }
    
    final class ShareJsObj {
        @JavascriptInterface
        public void onShareContentReceived(String url, String title, 
                String content, String imageUrl, String thumbUrl) {
            LogUtils.d( LOG_TAG,
                    "onShareContentReceived called, url is {}, title is {}, content is {}" +
                    ", imageUrl is {}, thumbUrl is {} ",
                       url, title, content, imageUrl, thumbUrl);
            if(mAdvertiseShareResponseData != null) {
                mAdvertiseShareResponseData.setContent(content);
                mAdvertiseShareResponseData.setImageUrl(imageUrl);
                mAdvertiseShareResponseData.setThumbUrl(thumbUrl);
                mAdvertiseShareResponseData.setTitle(title);
                mAdvertiseShareResponseData.setUrl(url);
                mShareMenu.setAdvertiseShareResponseData(mAdvertiseShareResponseData);
            }
        }
    }
}
