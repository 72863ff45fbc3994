/*
 * Lets the user edit and send a share message to one of two social platforms, chosen by an integer
 * id from the launching intent. getIntentData reads the platform, product ids and any prefilled
 * share content, and closes the screen when the platform id is not a key of sMap. initContentView
 * builds the header and input. It then either fills the text at once or asks
 * SocialShareRequestProcessor for the content and fills it in onLoadSuccess. Sending goes through
 * SocialManager, whose results return via onShareSuccess and onShareFailed, while Weibo SSO
 * authorization results are forwarded from onActivityResult.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SocialShareResponse;
import com.lorvotix.app.processor.SocialShareRequestProcessor;
import com.lorvotix.app.sso.SocialInterface;
import com.lorvotix.app.sso.SocialManager;
import com.lorvotix.app.sso.SocialManagerImpl;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SocialShareActivity extends BaseActivity 
implements TextWatcher,SocialInterface.SocialShareListener,IWeiboHandler.Response,SocialShareRequestProcessor.SocialShareRequestListener{
	
	public final static String SOCIAL_SHARE_RESPONSE = "social_share_response";

	//平台ID与资源ID的映射表
	final static Map<Integer,Integer> sMap = new HashMap<Integer,Integer>();
	static{
		sMap.put(1, R.string.social_share_menu_sina);
		sMap.put(0, R.string.social_share_menu_tecent);
	}
	
	/**
	 * After getIntentData passes, this holds a key of sMap, 1 or 0. It picks the header name and
	 * decides whether the input is length-capped.
	 */
	int mSocialPLT = 0;
	
	/**分享按钮*/
	Button mBtnSend = null;
	
	/**最大输入字数*/
	int MAX_INPUT = 140;
	
	/**文字提示框*/
	TextView mEnterHint;
	
	/**输入框*/
	EditText mTxInput;
	SocialManager mSocialMgr = null;
	
	/**
	 * These ids go, with the platform id, to loadContent only when the intent carried no share
	 * content; each defaults to -1 when absent.
	 */
	int mProductId = 0;
	int mProductType = 0;
	
	/**分享内容*/
	SocialShareResponse mResponseData = null;
	
	/**用于获取分享内容*/
	SocialShareRequestProcessor mSocialRequestProcessor;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_social_share;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		if(null ==intent) {
			finish();
		} else {
			// A missing extra gives -1, which is not a key of sMap, so the check below closes the
			// screen.
			mSocialPLT = intent.getIntExtra("social_plt_id", -1);
			mProductId = intent.getIntExtra("productId", -1);
			mProductType = intent.getIntExtra("productType", -1);
			mResponseData = (SocialShareResponse) intent.getSerializableExtra(SOCIAL_SHARE_RESPONSE);
			if(!sMap.keySet().contains(mSocialPLT)){ //不包含的ID，则直接退出页面
				finish();
			}
		}
	}
	
	@Override
	protected void initContentView() {
		// A screen closed in getIntentData has no platform to show.
		if (isFinishing()) {
			return;
		}
		findViewById(R.id.tv_back).setVisibility(View.GONE);
        super.initContentView();
		/**头部信息*/
		TextView tv = (TextView)findViewById(R.id.tv_header_title);
		tv.setText(
				getString(R.string.social_share_send_title, getString(sMap.get(mSocialPLT)))
		);
		
		TextView right = (TextView)findViewById(R.id.tv_right_function);
		right.setVisibility(View.VISIBLE);
		right.setText(R.string.cancel);
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
			
		});
		
		
		mTxInput = (EditText)findViewById(R.id.comment);
		mBtnSend = (Button)findViewById(R.id.submit);
		mBtnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 submit();
			}
		});
		mEnterHint = (TextView) findViewById(R.id.enterHint);
		
		// Created only here, and submit and onActivityResult both use it, so they depend on this
		// method having run past the isFinishing check.
		mSocialMgr = new SocialManagerImpl(this);
	
		if(null == mResponseData){ //没有初始化数据，则请求
			/**发送获取分享内容的请求*/
			mSocialRequestProcessor = new SocialShareRequestProcessor(getApplicationContext());
			mSocialRequestProcessor.registerListener(this);
			mSocialRequestProcessor.loadContent(mProductId, mSocialPLT,mProductType);
		}else{ //有初始化数据，则直接设置显示的内容
			initInputText();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	   
	@Override
	public void afterTextChanged(Editable s) {
		// Empty text needs no trimming and leaves the remaining-count hint unchanged.
		if (StringUtil.isNullOrEmpty(s.toString())) {
            return;
        }
        int editStart = mTxInput.getSelectionStart();
        int editEnd = mTxInput.getSelectionEnd();
 
        // 先去掉监听器，否则会出现栈溢出
        mTxInput.removeTextChangedListener(this);
 
        // Each pass deletes the character just before the cursor and moves the cursor back one.
        // For example, 141 characters with the cursor at 141 deletes index 140 once, leaving 140
        // characters, the cursor at 140 and a hint of 0 remaining.
        while (s.toString().length() > MAX_INPUT) {
            s.delete(editStart - 1, editEnd);
            editStart--;
            editEnd--;
        }
        
        mTxInput.setSelection(editStart);
        mEnterHint.setText(getString(
        		R.string.order_comment_word_remain, 
        		MAX_INPUT - s.toString().length()));
        // 恢复监听器
        mTxInput.addTextChangedListener(this);

	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);  
		 // 微博SSO授权回调
		 if (requestCode == SocialInterface.SINA.REQUEST_CODE_SSO_AUTH){
			 mSocialMgr.resultCallBack(SocialInterface.SINA.ID
					 ,requestCode, resultCode, data);  
	     }
	}
	
	public void submit(){
		
		// Blank input shows a prompt and sends nothing.
		if(StringUtil.isAllNullOrEmpty(mTxInput.getEditableText().toString())){
			Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_LONG).show();
			return ;
		}
		// The big image URL comes from the loaded share content, and an empty string is passed
		// when none has been set.
		mSocialMgr.share(mSocialPLT, mTxInput.getEditableText().toString(), this, 
				mResponseData!=null?mResponseData.getBigImageUrl():"");
	}

	@Override
	public void onShareSuccess() {
		// For platform 0, when the package named here is not installed, the screen closes without
		// the success toast; every other success shows the toast before closing.
		if(mSocialPLT == 0 
				&& !ExtendUtils.isPackageInstalled(getApplicationContext(), "com.tencent.mobileqq")){
			finish();
		}else{
			Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_LONG).show();
			finish();
		}
	}
	
	@Override
	public void onShareFailed() {
		Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Called by the Weibo SDK. Codes 0, 1 and 2 each show a toast, and any other code does
		// nothing.
		switch (baseResp.errCode) {
		case 0:
			 Toast.makeText(this, "okay", Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, "ERR_CANCEL", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(this, "Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
			break;
		}
	}
	
	@Override
	public void onLoadSuccess(SocialShareResponse data) {
		mResponseData = data;
		// A null result leaves the input empty with no watcher attached.
		if(null != mResponseData) initInputText();
	}


	private void initInputText() {
		// The watcher is attached after setText, so filling the text does not run
		// afterTextChanged. Other platforms get the full content with no cap and no watcher.
		if(mSocialPLT == 1) {//sina weibo max input 140
        	String content = mResponseData.getContent();
        	// Long content is cut to MAX_INPUT - 1 characters; for example, 200 characters become
        	// 139 and the hint shows 1 remaining.
        	if(content.length() > MAX_INPUT) {
        		content = content.substring(0, MAX_INPUT - 1);
        	}
        	mEnterHint.setText(getString(
        			R.string.order_comment_word_remain,
        			MAX_INPUT - content.length()));
            mTxInput.setText(content);
            mTxInput.addTextChangedListener(this);
        }else {
        	mTxInput.setText(mResponseData.getContent());
        }
	}

	@Override
	public void onLoadFailed(RestRequestException error) {
		Toast.makeText(getApplicationContext(), "内容加载失败", Toast.LENGTH_LONG).show();
	}
}
