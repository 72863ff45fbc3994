/*
 * Lets a user request a password reset by phone number or by email, using two tabs that swap which
 * input field, hint and submit button are visible. Each field's text watcher enables its submit
 * button only while the text passes the matching ExtendUtils format check. Submitting disables the
 * button, shows a progress dialog and hands the value to ResetPasswordProcessor, which reports
 * back through onReset. The tab switches set mCurrentSelectType, and onReset reads it to choose
 * which button to re-enable and which message to show. After a success the screen closes two
 * seconds later.
 */
package com.lorvotix.app.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotix.app.processor.ResetPasswordProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;

public class ResetPasswordActivity extends BaseActivity implements
		ResetPasswordProcessor.ResetPasswordListener, View.OnClickListener {

	private TextView mPhoneRegisterTab, mEmailRegisterTab;
	private Button mResetPhoneButton, mResetEmailButton;

	private View mPhoneRegisterLayout, mEmailRegisterLayout;

	private ResetPasswordProcessor mResetPasswordProcessor;

	/**
	 * 0 means the phone tab and 1 the email tab. Starting at 0 treats the phone tab as already
	 * shown, so switchToPhoneTab does nothing until the email tab has been chosen once.
	 */
	private int mCurrentSelectType = 0;

	private TextView mHintTextView;
	private EditText mPhoneEditText, mEmailEditText;

	protected int getContentLayout() {
		return R.layout.activity_reset_password_with_email;
	}

	protected void initHeaderView() {
		super.initHeaderView();

		((TextView) findViewById(R.id.tv_header_title))
				.setText(R.string.reset_password);
	}

	protected void initContentView() {
		super.initContentView();
		super.initContentView();

		mPhoneRegisterTab = (TextView) findViewById(R.id.tv_phone_reset_tab);
		mEmailRegisterTab = (TextView) findViewById(R.id.tv_email_reset_tab);

		mPhoneRegisterLayout = findViewById(R.id.layout_find_password_by_mobile);
		mEmailRegisterLayout = findViewById(R.id.layout_find_password_by_email);

		mPhoneEditText = (EditText) findViewById(R.id.reset_phone);
		mEmailEditText = (EditText) findViewById(R.id.reset_email);
		mHintTextView = (TextView) findViewById(R.id.tv_find_password_hint);

		mResetPhoneButton = (Button) findViewById(R.id.reset_password_submit_phone);
		mResetEmailButton = (Button) findViewById(R.id.reset_password_submit_email);

		setOnClickListener(mPhoneRegisterTab, mEmailRegisterTab,
				mResetPhoneButton, mResetEmailButton);

		// Both fields use the MyTextWatcher class, but each instance is bound to its own field so
		// onTextChanged can tell which submit button to update.
		mPhoneEditText.addTextChangedListener(new MyTextWatcher(mPhoneEditText));
		mEmailEditText.addTextChangedListener(new MyTextWatcher(mEmailEditText));
	}

	protected void initData() {
		// onClick submits to the processor built here, and onDestroy destroys it. Registering this
		// activity is what routes results to onReset.
		mResetPasswordProcessor = new ResetPasswordProcessor(this);
		mResetPasswordProcessor.registerListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mResetPasswordProcessor.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_phone_reset_tab:
			switchToPhoneTab();
			break;
		case R.id.tv_email_reset_tab:
			switchToEmailTab();
			break;
		case R.id.reset_password_submit_phone:
			String phone = mPhoneEditText.getText().toString();
			mResetPasswordProcessor.resetPassword(phone);
			// The button stays disabled until onReset re-enables it, so tapping it again while the
			// progress dialog is up sends nothing.
			mResetPhoneButton.setEnabled(false);
			DialogUtils.showProgressDialog(this, R.string.finding_password);
			break;
		case R.id.reset_password_submit_email:
			String emailAddress = mEmailEditText.getText().toString();
			mResetPasswordProcessor.resetPassword(1, emailAddress);
			mResetEmailButton.setEnabled(false);
			DialogUtils.showProgressDialog(this, R.string.finding_password);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * Acts only on a real change of tab: it styles the phone tab as selected and shows the phone
	 * layout, hint and submit button while hiding the email ones. switchToEmailTab mirrors this
	 * for mCurrentSelectType 1.
	 */
	private void switchToPhoneTab() {
		if (mCurrentSelectType != 0) {
			mCurrentSelectType = 0;

			mPhoneRegisterTab.setBackgroundResource(R.drawable.bg_corner_left_green);
			mPhoneRegisterTab.setTextColor(getResources().getColor(
					R.color.white));

			// A background resource id of 0 clears the background, so only the selected tab is
			// drawn with its green corner shape.
			mEmailRegisterTab.setBackgroundResource(0);
			mEmailRegisterTab.setTextColor(getResources().getColor(
					R.color.green_light_2));

			mPhoneRegisterLayout.setVisibility(View.VISIBLE);
			mEmailRegisterLayout.setVisibility(View.GONE);
			
			mHintTextView.setText(R.string.reset_password_desc);
			
			mResetPhoneButton.setVisibility(View.VISIBLE);
			mResetEmailButton.setVisibility(View.GONE);
		}
	}

	private void switchToEmailTab() {
		if (mCurrentSelectType != 1) {
			mCurrentSelectType = 1;

			mPhoneRegisterTab.setBackgroundResource(0);
			mPhoneRegisterTab.setTextColor(getResources().getColor(
					R.color.green_light_2));

			mEmailRegisterTab
					.setBackgroundResource(R.drawable.bg_corner_right_green);
			mEmailRegisterTab.setTextColor(getResources().getColor(
					R.color.white));

			mPhoneRegisterLayout.setVisibility(View.GONE);
			mEmailRegisterLayout.setVisibility(View.VISIBLE);
			
			mHintTextView.setText(R.string.reset_password_desc_email);
			
			mResetPhoneButton.setVisibility(View.GONE);
			mResetEmailButton.setVisibility(View.VISIBLE);
		}
	}

	private class MyTextWatcher implements TextWatcher {

		private EditText mEditText;

		public MyTextWatcher(EditText editText) {
			this.mEditText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// The full current text is checked on every change, so the button follows the latest
			// input. For example, if deleting a digit makes isPhoneNumber fail, the phone button
			// is disabled again.
			if (mEditText.equals(mPhoneEditText)) {
				String phoneNum = s.toString();
				if (ExtendUtils.isPhoneNumber(phoneNum)) {
					mResetPhoneButton.setEnabled(true);
				} else {
					mResetPhoneButton.setEnabled(false);
				}
			} else if (mEditText.equals(mEmailEditText)) {
				String emailAddress = s.toString();
				if (ExtendUtils.isNameAdressFormat(emailAddress)) {
					mResetEmailButton.setEnabled(true);
				} else {
					mResetEmailButton.setEnabled(false);
				}

			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	private Runnable closeActivityRunnable = new Runnable() {

		@Override
		public void run() {
			finish();
		}
	};

	@Override
	public void onReset(boolean success) {
		// The handler posts to the looper of the thread that calls onReset. On success, finish
		// runs 2000 ms later, after the success toast has been shown.
		Handler handler = new Handler();
		DialogUtils.dismissProgressDialog(this);

		// The branch follows the tab selected when the result arrives, not when the request was
		// sent. It picks the matching button to re-enable and the matching success or failure
		// string.
		if (mCurrentSelectType == 0) {
			mResetPhoneButton.setEnabled(true);
			if (success) {
				DialogUtils.showShortPromptToast(this,
						R.string.reset_password_success);
				handler.postDelayed(closeActivityRunnable, 2000L);
			} else {
				DialogUtils.showShortPromptToast(this,
						R.string.reset_password_fail);
			}
		} else {
			mResetEmailButton.setEnabled(true);
			if (success) {
				DialogUtils.showShortPromptToast(this,
						R.string.reset_password_success_email);
				handler.postDelayed(closeActivityRunnable, 2000L);
			} else {
				DialogUtils.showShortPromptToast(this,
						R.string.reset_password_fail_email);
			}
		}
	}
}
