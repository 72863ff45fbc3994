/*
 * Completes a phone registration using the phone number and password passed in the launching
 * intent. The user submits the code sent by text message, and a countdown controls when a new code
 * can be requested. Calls to UserDataAccess.register run on plain background threads and report
 * back only through mHandler, which runs on the main thread and updates views, toasts and the
 * timer. Message codes link the two sides: 1 is a countdown tick, 2 a failed resend, 3 success, 4
 * no usable reply and 5 a server status carried in arg1. The countdown starts in onCreate and is
 * stopped in onDestroy.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.model.UserInfo;
import com.lorvotix.app.util.OtherHelper;

public class CompleteRegistration extends Activity {

	Button registerBtn = null;
	EditText msgCodeView = null;
	TextView tv_resend = null;
	TextView tv_timer = null;
	/**
	 * Seconds left before a resend is allowed; each tick decrements it, and a successful resend
	 * resets it to 60.
	 */
	int count = 60;
	ProgressDialog mDialog = null;
	Toast mToast = null;

	String phoneNum = null;
	String psw = null;

	UserInfo loginInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_registration);

		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with "phone" and "psw" set.
		Bundle bundle = getIntent().getExtras();
		phoneNum = bundle.getString("phone");
		psw = bundle.getString("psw");
		msgCodeView = (EditText) findViewById(R.id.et_fillIdentifyingCode);
		registerBtn = (Button) findViewById(R.id.btn_registerAndLoad);
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String msgCode = msgCodeView.getText().toString();
				// An empty code is rejected locally, without a network call.
				if (msgCode.equals("")) {
					showMsg(R.string.msgcodecantnull);
					return;
				}
				mDialog = new ProgressDialog(CompleteRegistration.this);
				OtherHelper.showProgressDialog(getResources().getString(
						R.string.loading), mDialog, CompleteRegistration.this);
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The "doreg" action with the entered code completes registration; the
						// result reaches the UI only through mHandler.
						UserInfo info = UserDataAccess.register(phoneNum, psw, "",
								"doreg", msgCode, CompleteRegistration.this);
						// status must be numeric text, since parseInt throws otherwise; a positive
						// value means success, while zero or a negative value is a failure code
						// passed on in arg1.
						if (info != null && info.status != null
								&& Integer.parseInt(info.status) > 0) {
							mHandler.sendEmptyMessage(3);
						} else if (info != null && info.status != null) {
							Message msg = mHandler.obtainMessage();
							msg.arg1 = Integer.parseInt(info.status);
							msg.what = 5;
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(4);
						}
					}
				}).start();
			}
		});

		tv_resend = (TextView) findViewById(R.id.tv_resend);
		tv_resend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						// The "reg" action with an empty code asks for a new code; the reply
						// counts as success only when its status equals the phone number.
						UserInfo info = UserDataAccess.register(phoneNum, psw, "",
								"reg", "", CompleteRegistration.this);
						if (info != null
								&& phoneNum.equals(info.status)) {
							// Posted to the main thread so count is reset on the same thread that
							// decrements it; removing pending ticks first keeps a single countdown
							// chain running.
							mHandler.post(new Runnable() {
								public void run() {
									mHandler.removeMessages(1);
									count = 60;
									mHandler.sendEmptyMessageDelayed(1, 1000);
								}
							});
						} else {
							mHandler.sendEmptyMessage(2);
						}
					}
				}).start();
				// Disabled at once so repeated taps cannot start several requests; it becomes
				// clickable again after a failed resend or when the countdown reaches zero.
				v.setClickable(false);
			}
		});
		tv_timer = (TextView) findViewById(R.id.tv_timer);
		// The first tick comes one second after creation, and each tick schedules the next.
		mHandler.sendEmptyMessageDelayed(1, 1000);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the countdown stops updating views once the activity is
		// destroyed.
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			final int what = msg.what;
			// Every message, even a timer tick, dismisses an open progress dialog.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (what) {
			case 1:
				count--;
				tv_timer.setText("(" + count + ")");
				// The timer counts down to (0); at zero no further tick is scheduled and resend is
				// enabled.
				if (count > 0) {
					mHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					tv_resend.setClickable(true);
				}
				break;
			case 2:
				showMsg(R.string.resendfail);
				tv_resend.setClickable(true);
				break;

			case 3: {
				showMsg(R.string.registersuc);
				finish();
				break;
			}
			case 4:
				showMsg(R.string.registerfailed);
				break;
			case 5:
				// Each known failure status maps to its own message; any other value shows
				// nothing.
				int status = msg.arg1;
				switch (status) {
				case 0:
					showMsg(R.string.registerfailed0);
					break;
				case -1:
					showMsg(R.string.registerfailed_1);
					break;
				case -2:
					showMsg(R.string.registerfailed_2);
					break;
				case -3:
					showMsg(R.string.registerfailed_3);  
					break;
				case -4:
					showMsg(R.string.registerfailed_4);
					break;
				case -11:
					showMsg(R.string.registerfailed_11);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Cancels a toast that is still showing so a new message replaces it instead of queueing
	 * behind it.
	 */
	private void showMsg(int resId) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		mToast.show();
	}

	@Override
	protected void onPause() {
		// Closes the dialog and toast when the screen leaves the foreground; a reply that arrives
		// later still reaches mHandler and can show a new toast.
		super.onPause();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
	}
}
