/*
 * Shows the sign notice for an order and submits the user's agreement before moving on to payment.
 * The intent must carry an order id and a product type, or the activity finishes.
 * SignNoticeRequestProcessor fetches the notice, and its URL is loaded into a WebView whose
 * JavaScript bridge records item choices in the options map. Submit is enabled only after the
 * notice loads. It also requires a non-empty email and a ticked checkbox, and it sends each option
 * as an "item:value" string through SubmitSignRequestProcessor. On success the same order extras
 * are forwarded to OrderPayActivity. The options map is shared between the bridge and the UI
 * thread and is guarded by synchronizing on it.
 */
package com.lorvotix.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.order.SignNoticeResponse;
import com.lorvotix.app.model.entity.order.SubmitSignResponse;
import com.lorvotix.app.processor.SignNoticeRequestProcessor;
import com.lorvotix.app.processor.SubmitSignRequestProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("JavascriptInterface")
public class SignNoticeActivity extends BaseActivity implements SignNoticeRequestProcessor.SignNoticeRequestListener,
		SubmitSignRequestProcessor.SubmitSignRequestListener {

	/**
	 * Dialog id handled by onCreateDialog, for an alert whose OK button finishes the activity.
	 */
	private static final int DIALOG_CONFIRM = 1;
	
	/**
	 * The -1 defaults mark a missing extra, and getIntentData finishes the activity when either
	 * order id or product type is -1.
	 */
	int mOrderId = -1;
	int mProductType = -1;
	int mOrderPrice = 0;
	String mProductName = null;
	WebView mWebView = null;
	SignNoticeRequestProcessor mSignNoticeLoad = null;
	SubmitSignRequestProcessor mSubmitProcessor = null;
	
	EditText mEmail = null;
	CheckBox mCheckBox = null;
	SignNoticeResponse mSignContent = null;
	Button mSubmit = null;
	TextView mTvProductName = null;
	/**
	 * Marked volatile because onPageStarted writes it, while the bridge method, which WebView
	 * calls on a thread other than the UI thread, reads it.
	 */
	private volatile String mCurrentPageUrl = null;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_sign_notice;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = this.getIntent();
		if(intent == null){
			finish();
		}else{
			mOrderId = intent.getIntExtra("order_id", -1);
			mProductType = intent.getIntExtra("productType", -1);
			mProductName = intent.getStringExtra("productName");
			mOrderPrice = intent.getIntExtra("order_price", 0);
			if(mOrderId == -1 || mProductType == -1){
				finish();
			}
		}
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView title = (TextView)this.findViewById(R.id.tv_title);
		ImageView more = (ImageView)this.findViewById(R.id.iv_operation);
		TextView operation = (TextView)this.findViewById(R.id.tv_operation);

		title.setText(R.string.sign_notice_title);
		
		this.setViewGone(more,operation);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		mTvProductName = (TextView)this.findViewById(R.id.ordername);
		mTvProductName.setText(mProductName);
		
		mWebView = (WebView)findViewById(R.id.webview);
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages can call this object under the name "signnotice". Its handler ignores any page
        // whose origin differs from the notice URL.
        mWebView.addJavascriptInterface(new WebAppInterface(this), "signnotice");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mCurrentPageUrl = url;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns true in every case, so the WebView never navigates on its own. URLs
				// containing "testapp" are dropped, and every other URL is reloaded in this same
				// view.
				if(!url.contains("testapp")){
					view.loadUrl(url);
				}
				return true;
			}
		});
		mSignNoticeLoad = new SignNoticeRequestProcessor(getApplicationContext());
		mSignNoticeLoad.registerListener(this);
		// The fetch starts at once, and its result arrives in onLoadSuccess or onLoadFailed.
		mSignNoticeLoad.load(mOrderId, mProductType);
		
		mSubmitProcessor = new SubmitSignRequestProcessor(getApplicationContext());
		mSubmitProcessor.registerListener(this);
		
		mSubmit = (Button)this.findViewById(R.id.submit);
		// Stays disabled until onLoadSuccess, so nothing can be submitted before the notice is
		// shown.
		mSubmit.setEnabled(false);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkEmail() && checkAgree()){
					// Disabling before the request blocks a double submit. onSubmitFailed
					// re-enables the button.
					mSubmit.setEnabled(false);
					doSubmit();
				}
			}
		});
		
		mEmail = (EditText)this.findViewById(R.id.email);
		mCheckBox = (CheckBox)this.findViewById(R.id.checked);
	}

	 public boolean checkEmail() {
		 boolean flag;
		 // The only check is that the text is not empty. On failure the field shakes and the
		 // method returns false.
		 if(!StringUtil.isNullOrEmpty(mEmail.getEditableText().toString())){
			 flag = true;
		 }else{
			 Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			 mEmail.startAnimation(shake);
			 flag = false;
		 }
		 return flag;
	 }
	 
	 public boolean checkAgree() {
		 boolean flag;
		 if(mCheckBox.isChecked()){
			 flag = true;
		 }else{
			 Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			 mCheckBox.startAnimation(shake);
			 flag = false;
		 }
		 return flag;
	 }

	 /**
	  * Maps each notice item to its most recent clicked value, as reported by the page.
	  */
	 private final Map<String, Integer> options = new HashMap<String, Integer>();
	 private void doSubmit(){
		 List<String> data = new ArrayList<String>();
		 // Copies the entries under the lock so the bridge cannot change the map while it is being
		 // iterated. HashMap gives no ordering, so the entry order is unspecified.
		 synchronized (options) {
			 Set<String> keys = options.keySet();
			 Iterator<String> it = keys.iterator();
			 String key = null;
			 while(it.hasNext()){
				 key = it.next();
				 // Example: item "a" with value 1 becomes "a:1".
				 data.add(key + ":" + String.valueOf(options.get(key)));
			 }
		 }
		 mSubmitProcessor.submit(mOrderId, true, mEmail.getEditableText().toString(), data);
	 }

	 private boolean isSignNoticePage(String url) {
		 SignNoticeResponse content = mSignContent;
		 if (url == null || content == null || content.getUrl() == null) {
			 return false;
		 }
		 Uri page = Uri.parse(url);
		 Uri notice = Uri.parse(content.getUrl());
		 // Only scheme, host (ignoring case) and port are compared, and the path is ignored.
		 // Example: the same scheme and host with a different path matches, but an explicit port
		 // 443 against no port (-1) does not.
		 return page.getScheme() != null && page.getScheme().equalsIgnoreCase(notice.getScheme())
				 && page.getHost() != null && page.getHost().equalsIgnoreCase(notice.getHost())
				 && page.getPort() == notice.getPort();
	 }
	 
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
	}

	@Override
	public void onLoadSuccess(SignNoticeResponse data) {
		this.mSignContent = data;
		mWebView.loadUrl(data.getUrl());
		mSubmit.setEnabled(true);
	}

	@Override
	public void onLoadFailed(RestRequestException error) {
		// The submit button stays disabled after a load failure, so the user cannot submit without
		// a notice.
		Toast.makeText(getApplicationContext(), R.string.sign_notice_request_failed,
				Toast.LENGTH_LONG).show();
	}
	

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case DIALOG_CONFIRM:
			// Built on first request for DIALOG_CONFIRM. Any other id returns null.
			dialog = new AlertDialog.Builder(SignNoticeActivity.this)
				.setTitle(R.string.order_comment_success_dialog_title)
				.setMessage(R.string.order_comment_success_dialog_msg)
				.setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
					 
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							finish();
						}
				 
				}).create();
			dialog.setCanceledOnTouchOutside(true);
			break;
		default:
			break;
		}
		return dialog;
	}


	@Override
	public void onSubmitSuccess(SubmitSignResponse data) {
		// Forwards the order extras this activity received, so the payment screen gets the same
		// order context.
		Intent intent = new Intent();
		intent.putExtra("order_id", mOrderId);
		intent.putExtra("productType", mProductType);
		intent.putExtra("productName", mProductName);
		intent.putExtra("order_price", mOrderPrice);
		intent.setClass(getApplicationContext(), OrderPayActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onSubmitFailed(RestRequestException error) {
		Toast.makeText(getApplicationContext(), R.string.sign_notice_submit_failed,
				Toast.LENGTH_LONG).show();
		mSubmit.setEnabled(true);
	}
	
	
	public final class WebAppInterface {
		
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;
	    }
	    @JavascriptInterface
	    public void onItemClicked(String item, int clicked) {
            // Clicks from a page outside the notice's origin are ignored before anything is
            // recorded.
            if (!isSignNoticePage(mCurrentPageUrl)) {
                return;
            }
            Toast.makeText(mContext, "item :" + item + "; clicked:" + clicked, Toast.LENGTH_SHORT).show();
            synchronized (options) {
                // A later click on the same item overwrites the earlier value.
                options.put(item, clicked);
            }
        }

	}
}
