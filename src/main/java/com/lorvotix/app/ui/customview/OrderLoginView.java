/*
 * Order-form block that collects a booker's name, mobile number, optional email and, for
 * registered numbers, a password. Text watchers toggle each field's hint icon and clear button. An
 * 11-character mobile entry triggers a registration check through CheckRegisterProcessor, whose
 * callback reveals the password row and tells the OrderLoginListener to relabel its bottom action.
 * The forgot-password link sends a reset request and turns into a 60-second countdown driven by a
 * self-rescheduling Handler. Login runs through UserProcessor, its result is saved to shared
 * preferences before the listener continues booking, and destroy() releases all three processors.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.book.CheckRegisterInputPhone;
import com.lorvotix.app.processor.CheckRegisterProcessor;
import com.lorvotix.app.processor.ResetPasswordProcessor;
import com.lorvotix.app.processor.UserProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;

@SuppressLint("NewApi")
public class OrderLoginView extends LinearLayout implements View.OnClickListener,
		CheckRegisterProcessor.CheckRegisterListener, UserProcessor.UserListener,
		ResetPasswordProcessor.ResetPasswordListener {
	/**
	 * Callbacks to the hosting screen: whether its bottom action is enabled, whether that action
	 * should read as for a registered user, and continuation once login succeeds.
	 */
	public interface OrderLoginListener {
		public void onBottomEnabled(boolean b);

		public void onBottomTextChanged(boolean isVipUser);

		public void loginToBook();
	}

	// 60s
	private static final int MAX_TIME_DELAY = 60;

	/**
	 * Optional: every call on it is guarded by a null check, so the view works before a listener
	 * is registered.
	 */
	private OrderLoginListener mOrderLoginListener;
	private View mContentView;

	private ImageView mNamePromptView;
	private ImageView mClearNameButton;

	private ImageView mMobilePromptView;
	private ImageView mClearMobileButton;

	private View mNameFillLayout;
	private View mVipUserLayout;

	private EditText mUserNameView;
	private EditText mUserMobileView;
	private EditText mUserPasswordView;
	private TextView mForgetPasswordView;

	private ImageView mEmailPromptView;
	private ImageView mClearEmailButton;
	private EditText mUserEmailView;
	private View mEmailDividerView;
	private View mEmailFillLayout;

	private TextView mMobileTitleView;
	/**
	 * Set true only when the registration check succeeds. Reset to false when the check fails or
	 * the mobile number changes away from 11 characters.
	 */
	private boolean isVIPUser;

	private CheckRegisterProcessor mCheckRegisterProcessor;
	private UserProcessor mUserProcessor;

	private ResetPasswordProcessor mResetPasswordProcessor;

	/**
	 * Seconds remaining on the forgot-password countdown. It is set by showCountDown and
	 * decremented by mHandler.
	 */
	private int mResendTimeLeft;

	/**
	 * Each message with what 0 shows the current count, schedules the next tick a second later and
	 * then decrements. Removing pending messages first keeps a single tick chain. Traced from 60:
	 * the link reads 60, 59, … 1, and the tick after the one that drops the count to 0 restores
	 * the link text, colour and clickability.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (mResendTimeLeft == 0) {
				mForgetPasswordView.setText(R.string.forget_password);
				mForgetPasswordView.setTextColor(getResources().getColor(R.color.green_light_2));
				mForgetPasswordView.setEnabled(true);
			} else {
				mForgetPasswordView.setText(String.valueOf(mResendTimeLeft));

				if (mHandler.hasMessages(0)) {
					mHandler.removeMessages(0);
				}
				mHandler.sendEmptyMessageDelayed(0, 1000);

				mResendTimeLeft--;
			}
		}
	};

	public OrderLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Every constructor inflates before creating processors. This order holds up because the
		// only prefill happens when already logged in, and the mobile watcher starts a
		// registration check only when not logged in, so the not-yet-created processor is never
		// reached.
		initContentView();
		initProcessor();

	}

	public OrderLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initContentView();
		initProcessor();
	}

	public OrderLoginView(Context context) {
		super(context);

		initContentView();
		initProcessor();

	}

	public void registerOrderLoginListener(OrderLoginListener listener) {
		mOrderLoginListener = listener;
	}

	private void initProcessor() {
		mCheckRegisterProcessor = new CheckRegisterProcessor(getContext());
		mCheckRegisterProcessor.registerListener(this);

		mUserProcessor = new UserProcessor(getContext());
		mUserProcessor.registerListener(this);

		mResetPasswordProcessor = new ResetPasswordProcessor(getContext());
		mResetPasswordProcessor.registerListener(this);
	}

	/**
	 * Releases the processors and any pending countdown tick, then clears the handler, so
	 * showCountDown must not run after this.
	 */
	public void destroy() {
		mCheckRegisterProcessor.destroy();
		mUserProcessor.destroy();
		mResetPasswordProcessor.destroy();
		if (mHandler.hasMessages(0)) {
			mHandler.removeMessages(0);
		}
		mHandler = null;
	}

	private void initContentView() {
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.order_login_view, this);

		mNamePromptView = (ImageView) mContentView.findViewById(R.id.iv_name_prompt);
		mClearNameButton = (ImageView) mContentView.findViewById(R.id.iv_clear_name);

		mMobilePromptView = (ImageView) mContentView.findViewById(R.id.iv_mobile_prompt);
		mClearMobileButton = (ImageView) mContentView.findViewById(R.id.iv_clear_text);

		// Watchers are attached before the logged-in prefill below so that its setText runs them.
		// Every view they touch is looked up before that prefill.
		mUserNameView = (EditText) mContentView.findViewById(R.id.et_name);
		mUserNameView.addTextChangedListener(new MyTextWatcher(mUserNameView));
		mUserMobileView = (EditText) mContentView.findViewById(R.id.et_mobile);
		mUserMobileView.addTextChangedListener(new MyTextWatcher(mUserMobileView));
		mNameFillLayout = findViewById(R.id.layout_fill_name);

		mMobileTitleView = (TextView) findViewById(R.id.tv_mobile);

		mEmailDividerView = findViewById(R.id.email_divider);
		mEmailFillLayout = findViewById(R.id.layout_fill_email);

		mEmailPromptView = (ImageView) mContentView.findViewById(R.id.iv_email_prompt);
		mClearEmailButton = (ImageView) mContentView.findViewById(R.id.iv_clear_email);
		mUserEmailView = (EditText) mContentView.findViewById(R.id.et_email);
		mUserEmailView.addTextChangedListener(new MyTextWatcher(mUserEmailView));

		mVipUserLayout = mContentView.findViewById(R.id.layout_vip_user);
		mUserPasswordView = (EditText) mContentView.findViewById(R.id.et_password);
		mForgetPasswordView = (TextView) mContentView.findViewById(R.id.tv_forget_password);

		// Hint icons start visible only for empty fields. The clear buttons keep their layout
		// state until a watcher runs.
		if (mUserNameView.getText().toString().length() == 0) {
			mNamePromptView.setVisibility(View.VISIBLE);
		} else {
			mNamePromptView.setVisibility(View.GONE);
		}

		if (mUserMobileView.getText().toString().length() == 0) {
			mMobilePromptView.setVisibility(View.VISIBLE);
		} else {
			mMobilePromptView.setVisibility(View.GONE);
		}

		if (mUserEmailView.getText().toString().length() == 0) {
			mEmailPromptView.setVisibility(View.VISIBLE);
		} else {
			mEmailPromptView.setVisibility(View.GONE);
		}

		if (AppConfig.isLogin()) {
			mUserNameView.setText(AppConfig.getRealName());
			mUserMobileView.setText(AppConfig.getPhoneNumber());
		}

		// The helper skips null entries, so any of these lookups coming back null does not break
		// setup.
		setOnClickListener(mClearNameButton, mClearMobileButton, mClearEmailButton, mForgetPasswordView);
	}

	/**
	 * Hides the registered-user password row once the user is logged in, and leaves it untouched
	 * otherwise.
	 */
	public void bindLoginView() {
		if (AppConfig.isLogin()) {
			if (mVipUserLayout.getVisibility() == View.VISIBLE) {
				mVipUserLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setEmailViewEnable() {
		mEmailDividerView.setVisibility(View.VISIBLE);
		mEmailFillLayout.setVisibility(View.VISIBLE);
	}

	public void setUserNameViewDisable() {
		mNameFillLayout.setVisibility(View.GONE);
	}

	/**
	 * Replaces the mobile label and moves the hint icon to 80dp left / 8dp top and the input to
	 * 17dp left. Both casts require these views to sit inside a RelativeLayout.
	 */
	public void setBookMobileTitle(int resId) {
		mMobileTitleView.setText(resId);

		RelativeLayout.LayoutParams pramas = (RelativeLayout.LayoutParams) mMobilePromptView.getLayoutParams();
		pramas.setMargins(ExtendUtils.dip2px(getContext(), 80), ExtendUtils.dip2px(getContext(), 8), 0, 0);
		mMobilePromptView.setLayoutParams(pramas);

		RelativeLayout.LayoutParams pramasEt = (RelativeLayout.LayoutParams) mUserMobileView.getLayoutParams();
		pramasEt.setMargins(ExtendUtils.dip2px(getContext(), 17), 0, 0, 0);
		mUserMobileView.setLayoutParams(pramasEt);
	}

	private void setOnClickListener(View... view) {
		for (int i = 0; i < view.length; i++) {
			if (view[i] != null) {
				view[i].setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password:

			// The untrimmed field text is sent. The countdown starts at once without waiting for
			// onReset, which only shows a toast.
			String phone = mUserMobileView.getText().toString();
			mResetPasswordProcessor.resetPassword(phone);
			showCountDown();

			break;
		case R.id.iv_clear_name:
			mUserNameView.setText("");
			break;
		case R.id.iv_clear_email:
			mUserEmailView.setText("");
			break;
		case R.id.iv_clear_text:
			mUserMobileView.setText("");
			break;
		default:
			break;
		}
	}

	/**
	 * One watcher class serves all three inputs. It picks its branch by comparing its own EditText
	 * with the fields, so each instance must be built with one of them.
	 */
	private class MyTextWatcher implements TextWatcher {

		private EditText mEditText;

		public MyTextWatcher(EditText view) {
			mEditText = view;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mEditText.equals(mUserMobileView)) {
				if (s.length() == 0) {
					mMobilePromptView.setVisibility(View.VISIBLE);
					mClearMobileButton.setVisibility(View.GONE);
				} else {
					mMobilePromptView.setVisibility(View.GONE);
					mClearMobileButton.setVisibility(View.VISIBLE);
				}

				// Exactly 11 characters starts a registration check unless logged in. Any other
				// length collapses a visible password row: for example, deleting one digit from 11
				// down to 10 clears the typed password, drops the registered flag and tells the
				// listener to switch back.
				if (s.length() == 11) {
					if (!AppConfig.isLogin()) {
						startCheckRegister(s.toString());
					}
				} else {
					if (mVipUserLayout.getVisibility() == View.VISIBLE) {
						mVipUserLayout.setVisibility(View.GONE);
						mUserPasswordView.setText("");
						setVIPUser(false);
						if (mOrderLoginListener != null) {
							mOrderLoginListener.onBottomTextChanged(false);
						}
					}
				}
			} else if (mEditText.equals(mUserNameView)) {
				if (s.length() == 0) {
					mNamePromptView.setVisibility(View.VISIBLE);
					mClearNameButton.setVisibility(View.GONE);
				} else {
					mNamePromptView.setVisibility(View.GONE);
					mClearNameButton.setVisibility(View.VISIBLE);
				}
			} else if (mEditText.equals(mUserEmailView)) {

				if (s.length() == 0) {
					mEmailPromptView.setVisibility(View.VISIBLE);
					mClearEmailButton.setVisibility(View.GONE);
				} else {
					mEmailPromptView.setVisibility(View.GONE);
					mClearEmailButton.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * Disables and greys the link, then posts an immediate tick so the handler takes over the
	 * count.
	 */
	private void showCountDown() {
		mResendTimeLeft = MAX_TIME_DELAY;
		mForgetPasswordView.setEnabled(false);
		mForgetPasswordView.setText(String.valueOf(mResendTimeLeft));
		mForgetPasswordView.setTextColor(getResources().getColor(R.color.dark_gray));

		mHandler.sendEmptyMessage(0);
	}

	private void startCheckRegister(String phoneNumber) {
		CheckRegisterInputPhone inputInfo = new CheckRegisterInputPhone();
		inputInfo.setPhoneNum(phoneNumber);

		mCheckRegisterProcessor.startCheckRegister(inputInfo);
	}

	/**
	 * Shows a progress dialog and starts login. The outcome arrives in onLogin.
	 */
	public void startLogin(String loginId, String password) {
		DialogUtils.showProgressDialog(getContext(), R.string.loading);
		mUserProcessor.login(loginId, password);
	}

	/**
	 * Re-applies the logged-in name and phone and recomputes the name and mobile hint icons. The
	 * email field is left as it is.
	 */
	public void refreshContentView() {
		if (AppConfig.isLogin()) {
			mUserNameView.setText(AppConfig.getRealName());
			mUserMobileView.setText(AppConfig.getPhoneNumber());
		}

		if (mUserNameView.getText().toString().length() == 0) {
			mNamePromptView.setVisibility(View.VISIBLE);
		} else {
			mNamePromptView.setVisibility(View.GONE);
		}

		if (mUserMobileView.getText().toString().length() == 0) {
			mMobilePromptView.setVisibility(View.VISIBLE);
		} else {
			mMobilePromptView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReset(boolean result) {
		if (result) {
			DialogUtils.showShortPromptToast(getContext(), R.string.reset_password_success);
		} else {
			DialogUtils.showShortPromptToast(getContext(), R.string.reset_password_fail);

		}
	}

	@Override
	public void onPreRegister(boolean result, int second) {
	}

	@Override
	public void onRegister(boolean result, int userId) {

	}

	@Override
	public void onLogin(boolean result, String phoneNumber, String realName) {
		// On success the login state, phone and name are persisted before the listener continues
		// to booking. On failure the dialog is closed and the bottom action re-enabled so the user
		// can try again.
		if (result) {
			SharedPreferenceUtils.setIsLogin(getContext(), result, phoneNumber, realName);

			if (mOrderLoginListener != null) {
				mOrderLoginListener.loginToBook();
			}
		} else {
			DialogUtils.showShortPromptToast(getContext(), R.string.login_failed);
			DialogUtils.dismissProgressDialog(getContext());
			if (mOrderLoginListener != null) {
				mOrderLoginListener.onBottomEnabled(true);
			}
		}
	}

	@Override
	public void logout(boolean result) {

	}

	@Override
	public void onCheckRegisterFinished(boolean result) {
		// A true result means the number is registered, so the password row appears and takes
		// focus.
		if (result) {
			mVipUserLayout.setVisibility(View.VISIBLE);
			setVIPUser(true);
			mUserPasswordView.requestFocus();

			if (mOrderLoginListener != null) {
				mOrderLoginListener.onBottomTextChanged(true);
			}
		} else {
			mVipUserLayout.setVisibility(View.GONE);
			setVIPUser(false);

			if (mOrderLoginListener != null) {
				mOrderLoginListener.onBottomTextChanged(false);
			}
		}
	}

	public boolean isVIPUser() {
		return isVIPUser;
	}

	public void setVIPUser(boolean isVIPUser) {
		this.isVIPUser = isVIPUser;
	}

	/**
	 * All four getters return trimmed text, so leading and trailing spaces never reach the caller.
	 */
	public String getUserName() {
		String userName = mUserNameView.getText().toString().trim();
		return userName;
	}

	public String getUserMobile() {
		String userMobile = mUserMobileView.getText().toString().trim();
		return userMobile;
	}

	public String getUserPassword() {
		String userPassword = mUserPasswordView.getText().toString().trim();
		return userPassword;
	}

	public String getUserEmail() {
		String userEmail = mUserEmailView.getText().toString().trim();
		return userEmail;
	}
}
