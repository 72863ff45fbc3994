/*
 * Completes binding for a phone number that is not yet registered. The user types the SMS code,
 * and the confirm button sends it, with the number and social identity from the intent, to
 * SSOCheckValidateCodeProcessor. The resend link asks SSOValidateCodeRequestProcessor for a new
 * code. After any non-null check result, and after a check failure, the resend link is disabled
 * and a java.util.Timer posts a message each second to mResendHandler. The handler counts down on
 * the link's text and re-enables the link when the count runs out. A result code of 1 stores the
 * login and closes the screen.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOCheckValidateCodeResponse;
import com.lorvotix.app.model.entity.sso.SSOResendValidateCodeResponse;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.processor.SSOCheckValidateCodeProcessor;
import com.lorvotix.app.processor.SSOValidateCodeRequestProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.SharedPreferenceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Binds the SSO account to a new user by checking the SMS validate code
 * sent to the given phone number.
 */
public class SSOBindNewUserActivity extends BaseActivity implements
		SSOValidateCodeRequestProcessor.SSOResendValidateCodeListener,
		SSOCheckValidateCodeProcessor.SSOCheckValidateCodeListener {

	/** The validate code. */
	private EditText mEdtValidataCode = null;

	/** The confirm button. */
	private Button mBtnOkay = null;

	/** The resend code text. */
	private TextView mResendCode = null;

	/** The header title. */
	private TextView mTxtHeader = null;

	/** The resend validat code processor */
	SSOValidateCodeRequestProcessor mResendCodeProcessor = null;

	/** The check validat code processor */
	SSOCheckValidateCodeProcessor mCheckCodeProcessor = null;

	/**
	 * SSo user information
	 */
	SSOUserSocialIdentity mUserIdentity = null;

	/** The phone number . */
	private String mPhoneNum = null;

	/** The time task. */
	private TimerTask mTimerTask = null;

	/** The timer. */
	private Timer mTimer = null;

	/** Countdown ticks (one per second) before the code can be resent */
	private static final int ONE_MINUTE = 10;
	/**
	 * Counts down from ONE_MINUTE to 0 in mResendHandler. Both cancelTimer and the end of the
	 * countdown put it back to ONE_MINUTE.
	 */
	private int mTimeTick = ONE_MINUTE;

	private static final int UPDATE = 1;

	private String mResendText = "";

	@Override
	protected int getContentLayout() {
		return R.layout.activity_sso_bind_new_user;
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		mTxtHeader = (TextView) findViewById(R.id.tv_header_title);
		mTxtHeader.setText(R.string.sso_bind_header);
		mEdtValidataCode = (EditText) findViewById(R.id.validatecode);
		mResendCode = (TextView) findViewById(R.id.sms_resend);
		mResendCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The link stays disabled until onResendSuccess or onResendFailed re-enables it,
				// so it cannot start a second resend while one is pending.
				mResendCode.setEnabled(false);

				mResendCodeProcessor.resendValidateCode(
						mUserIdentity.getPltType(), mUserIdentity.getUid(),
						mPhoneNum);

			}
		});
		mBtnOkay = (Button) findViewById(R.id.confirm);
		mBtnOkay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops any running countdown before the check; a new countdown starts when the
				// check result arrives.
				cancelTimer();

				// Long.parseLong throws NumberFormatException if the identity's expiry string is
				// not a number, and nothing here catches it.
				mCheckCodeProcessor.checkValidateCode(mPhoneNum,
						mEdtValidataCode.getText().toString(),
						mUserIdentity.getPltType(), mUserIdentity.getUid(),
						mUserIdentity.getToken(),
						Long.parseLong(mUserIdentity.getExpiresTime()));

			}
		});
		mResendCodeProcessor = new SSOValidateCodeRequestProcessor(
				getApplicationContext());
		mResendCodeProcessor.registerListener(this);

		mCheckCodeProcessor = new SSOCheckValidateCodeProcessor(
				getApplicationContext());
		mCheckCodeProcessor.registerListener(this);

		// The base text is kept so the countdown can append the remaining ticks to it and restore
		// it at the end.
		mResendText = getString(R.string.sso_bind_phone_auth_sms_code_resend);
	}

	@Override
	public void onResendSuccess(SSOResendValidateCodeResponse data) {
		mResendCode.setEnabled(true);

		if (data != null) {
			Toast.makeText(getApplicationContext(),
					R.string.sso_bind_phone_auth_sms_hint, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onResendFailed(RestRequestException error) {
		mResendCode.setEnabled(true);
		Toast.makeText(getApplicationContext(),
				R.string.sso_bind_resend_failed, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCheckSuccess(SSOCheckValidateCodeResponse data) {

		// For every non-null result, resend stays disabled and the countdown restarts. A null
		// response leaves the link disabled with no countdown.
		mResendCode.setEnabled(false);

		if (data != null) {
			startTimerTask();

			// A code of 1 stores the phone number as logged in with no name and closes the screen.
			// A code of 2 asks the user to resend the code, and any other code shows the failure
			// message.
			switch (data.getResultCode()) {
			case 1:
				Toast.makeText(getApplicationContext(),
						R.string.sso_new_user_bind_success, Toast.LENGTH_LONG)
						.show();
				SharedPreferenceUtils.setIsLogin(this, true, mPhoneNum, null);
				finish();
				break;
			case 2:
				Toast.makeText(getApplicationContext(),
						R.string.sso_bind_resend_vode, Toast.LENGTH_LONG)
						.show();
				break;
			default:
				Toast.makeText(getApplicationContext(),
						R.string.sso_new_user_bind_failed, Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	}

	@Override
	public void onCheckFailed(RestRequestException error) {
		Toast.makeText(
				getApplicationContext(),
				(error != null) ? error.toString()
						: "server error", Toast.LENGTH_LONG)
				.show();

		mResendCode.setEnabled(false);

		startTimerTask();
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

		// The check and resend calls both need the phone number and the identity, so the screen
		// closes if either one is missing.
		if (mUserIdentity == null || mPhoneNum == null) {
			finish();
		}

	}

	private void startTimerTask() {

		// Cancelling first ensures that only one timer feeds the handler and that the count starts
		// again from ONE_MINUTE.
		cancelTimer();
		mTimer = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				Message message = new Message();
				message.what = UPDATE;
				mResendHandler.sendMessage(message);
			}
		};

		// The first tick comes after 1000 ms, then one every 1000 ms. run executes on the Timer's
		// own thread, so it only sends a message and leaves the view changes to the handler.
		mTimer.scheduleAtFixedRate(mTimerTask, 1 * 1000, 1 * 1000);

	}

	/**
	 * The handler is created on the thread that builds the activity, so handleMessage runs there.
	 * With ONE_MINUTE = 10, ticks 1 to 10 show the text followed by (10) down to (1). The eleventh
	 * tick, about 11 seconds in, finds mTimeTick at 0: it restores the plain text, stops the
	 * timer, re-enables the link and resets the count.
	 */
	private Handler mResendHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg != null && msg.what == UPDATE) {
				if (mTimeTick <= 0) {
					mResendCode.setText(mResendText);
					mTimer.cancel();
					mTimer = null;
					mResendCode.setEnabled(true);
					mTimeTick = ONE_MINUTE;
				} else {
					mResendCode.setText(mResendText + "(" + mTimeTick + ")");
					mTimeTick--;
				}
			}
		}
	};

	/**
	 * Works when no timer is running. It still resets the count, so the next countdown starts from
	 * ONE_MINUTE.
	 */
	public void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		mTimeTick = ONE_MINUTE;
	}
}
