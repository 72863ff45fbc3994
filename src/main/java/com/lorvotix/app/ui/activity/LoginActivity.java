/*
 * Login screen offering account-and-password login and social sign-in through Sina or Tencent. The
 * password path runs from loginSubmit to UserProcessor.login to onLogin, which stores the login
 * state and opens the optional target activity named in the CONTEXT_CLASS extra. The social path
 * runs from mSocialMgr.login to onLoginSuccess, which sends a bind request for the identity saved
 * under mClickedSSO. A bound account logs in directly. An unbound one fetches the user profile and
 * opens SSOBindActivity. finish is overridden so every exit sets RESULT_OK and picks the exit
 * animation.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOBindResponse;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;
import com.lorvotix.app.processor.SSOBindRequestProcessor;
import com.lorvotix.app.processor.UserProcessor;
import com.lorvotix.app.sso.SocialDataManager;
import com.lorvotix.app.sso.SocialInterface;
import com.lorvotix.app.sso.SocialManager;
import com.lorvotix.app.sso.SocialManagerImpl;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements UserProcessor.UserListener, SocialInterface.SSOLoginListener, SocialInterface.SSOGetUserInforListener, SSOBindRequestProcessor.SSOBindRequestListener
{
	/**
	 * Intent extra key whose value is the fully qualified class name of the activity to open after
	 * a successful login.
	 */
	public static final String CONTEXT_CLASS = "context_call_login";
	/**
	 * ID of the social platform tapped last. Every later SSO callback reads the stored identity
	 * with it, and it stays 0 until a partner icon is tapped.
	 */
	private int mClickedSSO=0;
	
	private EditText			_textLoginId, _textLoginPassword;
	private UserProcessor		_userProcessor;
	private String				mTargetActivity;
	
	SocialManager mSocialMgr=null;
	private SSOBindRequestProcessor bindRequestProcessor=null;
	
	/**
	 * <p>是否点击了 注册按钮.</p>  
	 */
	private boolean mIsRegisterClicked = false;
	
	@Override
	protected int getContentLayout() {
		return R.layout.activity_login;
	}
	
	@Override
	protected void getIntentData() {
		super.getIntentData();
		mTargetActivity = getIntent().getStringExtra(CONTEXT_CLASS);
	}
	
	@Override
	protected void initContentView() {
		super.initContentView();
		_textLoginId = (EditText) findViewById(R.id.login_id);
		_textLoginPassword = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_submit).setOnClickListener(this);
		findViewById(R.id.reset_password).setOnClickListener(this);
		findViewById(R.id.login_register).setOnClickListener(this);
		findViewById(R.id.iv_partner_sina).setOnClickListener(this);
		findViewById(R.id.iv_partner_qq).setOnClickListener(this);
		findViewById(R.id.bt_login_back).setOnClickListener(this);
		findViewById(R.id.iv_partner_sina).setOnClickListener(this);
		findViewById(R.id.iv_partner_qq).setOnClickListener(this);
		findViewById(R.id.bt_login_back);
		mSocialMgr = new SocialManagerImpl(this);
		// The bind processor gets the application context and reports to this activity through
		// onBindRequestSuccess and onBindRequestFailed.
		bindRequestProcessor=new SSOBindRequestProcessor(getApplicationContext());
		bindRequestProcessor.registerListener(this);
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
			case R.id.bt_login_back:
				this.onBackPressed();
				break;
			case R.id.reset_password:
				resetPassword();
				break;
				
			case R.id.login_register:
				loginRegister();
				break;
				
			case R.id.login_submit:
				loginSubmit();
				break;
				
			case R.id.iv_partner_qq:
				// The platform is recorded before login starts, because the success callbacks
				// depend on mClickedSSO.
				mClickedSSO=SocialInterface.TENCENT.ID;
				mSocialMgr.login(SocialInterface.TENCENT.ID, this);
				break;
				
			case R.id.iv_partner_sina:
				mClickedSSO=SocialInterface.SINA.ID;
				mSocialMgr.login(SocialInterface.SINA.ID, this);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected void initData()
	{
		super.initData();
		// The processor registered here is destroyed in onDestroy.
		_userProcessor = new UserProcessor(this);
		_userProcessor.registerListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_userProcessor.destroy();
		ExtendUtils.hideSoftInput(this, _textLoginId);
		ExtendUtils.hideSoftInput(this, _textLoginPassword);
	}
	
	/**
	 * 登陆
	 */
	private void loginSubmit()
	{
		String loginId = _textLoginId.getText().toString();
		// The login ID is rejected when empty after trimming. The password is rejected only when
		// truly empty, so a password made only of spaces is sent as typed.
		if(loginId == null || loginId.trim().length() == 0)
		{
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			_textLoginId.startAnimation(shake);
			_textLoginId.requestFocus();
		}
		else
		{
			String loginPassword = _textLoginPassword.getText().toString();
			if(loginPassword == null || loginPassword.length() == 0)
			{
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				_textLoginPassword.startAnimation(shake);
				_textLoginPassword.requestFocus();
			}
			else
			{
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    		// The soft keyboard is hidden before the progress dialog appears.
	    		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    		
				DialogUtils.showProgressDialog(this, R.string.logging);
				// The result arrives in onLogin, which dismisses this progress dialog.
				_userProcessor.login(loginId, loginPassword);
			}
		}
	}
	
	/**
	 * 重置密码
	 */
	private void resetPassword()
	{
		Intent intent = new Intent();
		intent.setClass(this, ResetPasswordActivity.class);
		startActivity(intent);
	}
	
	private void loginRegister()
	{
		// The flag stays true while finish runs, so the overridden finish skips the slide-out
		// animation when moving to registration. It is reset afterwards.
		mIsRegisterClicked = true;
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		startActivity(intent);
		finish();
		//设置还原
		mIsRegisterClicked = false;
	}
	
	@Override
	public void onLogin(boolean isSuccess, String phoneNumber, String realName)
	{
		DialogUtils.dismissProgressDialog(this);
		
		if (isSuccess)
		{
			// The login state is saved before jumping, so the target activity already sees the
			// user as logged in.
			SharedPreferenceUtils.setIsLogin(this, isSuccess, phoneNumber, realName);
			jumpToTargetActivity();
			finish();
		}
		else
			Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onPreRegister(boolean isSuccess, int code) {}
	
	@Override
	public void onRegister(boolean isSuccess, int code) {}
	
	@Override
	public void logout(boolean isSuccess) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博授权页返回
		if (requestCode==SocialInterface.SINA.REQUEST_CODE_SSO_AUTH) {
			mSocialMgr.resultCallBack(SocialInterface.SINA.ID, requestCode, resultCode, data);
		}
	}

	@Override
	public void onLoginSuccess() {
		SSOUserSocialIdentity identity=SocialDataManager.readUserIdentity(getApplicationContext(), mClickedSSO);
		// The stored expiry time is a string and is parsed to a long for the bind request.
		bindRequestProcessor.doSSOBind(mClickedSSO, identity.getUid(), identity.getToken(), Long.parseLong(identity.getExpiresTime()));
	}
	
	@Override
	public void onLoginFailed() {
	}

	@Override
	public void onGetUserInforSuccess(SSOUserSocialProfile profile) {
		// A null profile does nothing, so the user stays on this screen.
		if(profile!=null){
			Intent intent=new Intent();
			SSOUserSocialIdentity identity=SocialDataManager.readUserIdentity(getApplicationContext(), mClickedSSO);
			intent.putExtra("user_social_identity", identity);
			intent.putExtra("user_social_profile", profile);
			intent.setClass(this, SSOBindActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
	public void onGetUserInforFailed() {
		// Without a profile, SSOBindActivity receives only the social identity.
		Intent intent=new Intent();
		SSOUserSocialIdentity identity=SocialDataManager.readUserIdentity(getApplicationContext(), mClickedSSO);
		intent.putExtra("user_social_identity", identity);
		intent.setClass(this, SSOBindActivity.class);
		startActivity(intent);
	}

	@Override
	public void onBindRequestSuccess(SSOBindResponse data) 
	{
		if(data != null)
		{
			// If the account is already bound, the server's login info marks the user as logged
			// in, and MyOrderCentreActivity is reopened only when it was the caller. If it is not
			// bound, the profile is fetched, which leads to onGetUserInforSuccess or
			// onGetUserInforFailed.
			if (data.getIsBinded()) 
			{
				finish();
				SharedPreferenceUtils.setIsLogin(this, true , data.getLoginInfo().getPhoneNum(),  data.getLoginInfo().getRealName());
				String parentActivityName = getIntent().getStringExtra(CONTEXT_CLASS);
				if(parentActivityName != null && parentActivityName.equals(MyOrderCentreActivity.class.getName()))
				{
					Intent intent=new Intent();
					intent.setClassName(this, parentActivityName);
					startActivity(intent);
				}
			}else {
				mSocialMgr.getUserInfor(mClickedSSO, this);
			}
		}
	}

	@Override
	public void onBindRequestFailed(RestRequestException error) {
		
	}
	
	@Override
	public void finish() {
		// RESULT_OK is set on every finish, including Back and the jump to registration.
		setResult(RESULT_OK);
		super.finish();
		if(!mIsRegisterClicked ){//跳转注册页时不使用退出动画
			overridePendingTransition(R.anim.activity_translate_bottom_in, R.anim.activity_translate_bottom_out);
		}
	}
	
	/**
	 * 跳转到所需的Activity,如果有的话
	 */
	private void jumpToTargetActivity()
	{
		// setClassName resolves the name within this app's package. Any failure to start it, such
		// as an unknown class, is swallowed, and the login still completes.
		if(!StringUtil.isNullOrEmpty(mTargetActivity))
		{
			try
			{
				Intent intent = new Intent();
				intent.setClassName(this, mTargetActivity);
				startActivity(intent);
			}
			catch(Exception e)
			{
				// Ignore an invalid target activity
			}
		}
	}
}
