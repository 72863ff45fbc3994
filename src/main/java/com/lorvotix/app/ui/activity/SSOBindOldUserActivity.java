/*
 * Binds a social sign-in identity to an already registered phone number by logging in with that
 * account's password. The number and identity come from the intent. The confirm button checks that
 * a password was typed and passes everything to SSOBindLoginRequestProcessor, whose result arrives
 * in onBindLoginSuccess or onBindLoginFailed. A successful bind stores the login with the returned
 * phone number and real name and closes the screen. The forgotten-password link opens
 * ResetPasswordActivity.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.model.entity.sso.SSOBindLoginResponse;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.processor.SSOBindLoginRequestProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

public class SSOBindOldUserActivity extends BaseActivity implements
		SSOBindLoginRequestProcessor.SSOBindLoginListener {

	/** The header title. */
	private TextView mTxtHeader = null;
	/** The password */
	private TextView mTxtPassword = null;
	/** The confirm button. */
	private Button mBtnOkay = null;

	private TextView mForgetPass;
	/**
	 * SSo user information
	 */
	private SSOUserSocialIdentity mUserIdentity = null;

	/** The phone number . */
	private String mPhoneNum = null;

	private SSOBindLoginRequestProcessor mBindLoginProcessor = null;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_sso_bind_old_user;
	}

	@Override
	protected void getIntentData() {

		super.getIntentData();
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		mPhoneNum = intent.getStringExtra("user_social_pohonenum");

		mUserIdentity = (SSOUserSocialIdentity) intent
				.getSerializableExtra("user_social_identity");

		// The bind login call needs both values, so the screen closes if either one is missing.
		if (mUserIdentity == null || mPhoneNum == null) {
			finish();
		}

	}

	@Override
	protected void initContentView() {
		super.initContentView();

		mTxtHeader = (TextView) findViewById(R.id.tv_header_title);
		mTxtHeader.setText(R.string.sso_bind_header);
		mTxtPassword = (TextView) findViewById(R.id.password);
		mBtnOkay = (Button) findViewById(R.id.confirm);
		mBtnOkay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null editable yields a null pwd, which is passed as it is to the
				// isAllNullOrEmpty check below.
				String pwd = (mTxtPassword.getEditableText() == null) ? null
						: mTxtPassword.getEditableText().toString();

				if (StringUtil.isAllNullOrEmpty(pwd)) {
					Toast.makeText(getApplicationContext(),
							R.string.user_password_hint, Toast.LENGTH_LONG)
							.show();
				} else {
					// Long.parseLong throws NumberFormatException for a non-numeric expiry string,
					// and the call is not guarded here.
					mBindLoginProcessor.doSSOBindLogin(
							mUserIdentity.getPltType(), mUserIdentity.getUid(),
							mUserIdentity.getToken(),
							Long.parseLong(mUserIdentity.getExpiresTime()), mPhoneNum, pwd);
				}

			}
		});

		// Registering this activity is what routes results to onBindLoginSuccess and
		// onBindLoginFailed.
		mBindLoginProcessor = new SSOBindLoginRequestProcessor(
				getApplicationContext());
		mBindLoginProcessor.registerListener(this);
		mForgetPass = (TextView) findViewById(R.id.forgetpass);

		mForgetPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts ResetPasswordActivity with no extras and keeps this screen open beneath
				// it.
				Intent intent = new Intent();
				intent.setClass(SSOBindOldUserActivity.this,
						ResetPasswordActivity.class);
				startActivity(intent);
			}
		});

	}

	@Override
	public void onBindLoginSuccess(SSOBindLoginResponse data) {
		// A null response and a response whose getIsSuccess is false show the same failure toast.
		// Only a success stores the login and closes the screen.
		if (data == null) {
			Toast.makeText(getApplicationContext(), R.string.sso_bind_failed,
					Toast.LENGTH_SHORT).show();
		} else if (data.getIsSuccess()) {
			Toast.makeText(getApplicationContext(), R.string.sso_bind_success,
					Toast.LENGTH_SHORT).show();
			SharedPreferenceUtils.setIsLogin(this, true, data.getLoginInfo()
					.getPhoneNum(), data.getLoginInfo().getRealName());
			finish();
		} else {
			Toast.makeText(getApplicationContext(), R.string.sso_bind_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBindLoginFailed(String error) {
		// The error text from the processor is shown unchanged.
		Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT)
				.show();
	}

}
