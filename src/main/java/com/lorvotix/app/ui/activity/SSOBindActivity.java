/*
 * Links a social sign-in identity to a phone number. It reads the identity and profile passed in
 * the intent, shows the profile picture and name, and sends the typed number to
 * SSOValidateMobileProcessor. The response decides the next screen: a number already in use goes
 * to SSOBindOldUserActivity for password login, and an unused one goes to SSOBindNewUserActivity
 * for SMS code binding. Both screens receive the number and the identity under the same extra
 * keys. The quit link returns to HomeActivity instead.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.sso.SSOUserSocialIdentity;
import com.lorvotix.app.model.entity.sso.SSOUserSocialProfile;
import com.lorvotix.app.model.entity.sso.SSOValidateMobileResponse;
import com.lorvotix.app.processor.SSOValidateMobileProcessor;
import com.lorvotix.app.ui.R;

/**
 * The SSOActivity, get the SSO info, and jump to the next activity
 * 
 */
public class SSOBindActivity extends BaseActivity implements
		SSOValidateMobileProcessor.SSOValidateListener {
	/**
	 * The user profile image.
	 */
	private ImageView mUserImg = null;
	/**
	 * The user nick name or user real name.
	 */
	private TextView mTxtUserName = null;

	/** The bind hint. */
	private TextView mTxtHint = null;

	/** The header title. */
	private TextView mTxtHeader = null;

	/** The phone auth button. */
	private Button mBtnPhoneAuth = null;

	/** The phone number. */
	private EditText mEtPhoneNumber = null;

	/**
	 * SSo user information
	 */
	SSOUserSocialIdentity mUserIdentity = null;
	SSOUserSocialProfile mUserProfile = null;

	/** The quit login */
	private TextView mQuitLogin = null;

	/** The validate mobile processor */
	SSOValidateMobileProcessor mValidateMobileProcessor;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_sso_bind;
	}

	@Override
	protected void initContentView() {
		super.initContentView();

		// The back button in the header
		View btBack = findViewById(R.id.tv_back);
		btBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		mUserImg = (ImageView) findViewById(R.id.user_image);
		mTxtUserName = (TextView) findViewById(R.id.user_name);
		// The avatar and name are filled only when mUserProfile is already set at this point;
		// otherwise both views keep what the layout gives them.
		if (mUserProfile != null) {
			PicassoUtilDelegate.loadImage(this, mUserProfile.getProfileUrl(),
					R.drawable.icon_image_default, mUserImg);
			mTxtUserName.setText(getResources().getString(
					R.string.sso_bind_user_name,
					mUserProfile.getProfileNickName()));
		}
		mTxtHint = (TextView) findViewById(R.id.bind_hint);
		mTxtHint.setText(R.string.sso_bind_hint);
		mTxtHeader = (TextView) findViewById(R.id.tv_header_title);
		mTxtHeader.setText(R.string.sso_bind_header);
		mBtnPhoneAuth = (Button) findViewById(R.id.phone_auth);
		mBtnPhoneAuth.setOnClickListener(this);
		mEtPhoneNumber = (EditText) findViewById(R.id.phoneNum);

		/** Init the validate processor */
		mValidateMobileProcessor = new SSOValidateMobileProcessor(
				getApplicationContext());
		mValidateMobileProcessor.registerListener(this);

		mQuitLogin = (TextView) findViewById(R.id.quit_login);
		mQuitLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SSOBindActivity.this,
						HomeActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing HomeActivity in
				// the task, and the finish call drops this screen as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v != null && v.getId() == R.id.phone_auth) {
			// The number is sent exactly as typed; no format check is done here.
			mValidateMobileProcessor.validateMobile(mEtPhoneNumber
					.getEditableText().toString());
		}
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}
		mUserIdentity = (SSOUserSocialIdentity) intent
				.getSerializableExtra("user_social_identity");
		mUserProfile = (SSOUserSocialProfile) intent
				.getSerializableExtra("user_social_profile");

		// Without an identity there is nothing to bind, so the screen closes. A missing profile is
		// allowed and only leaves the avatar and name unset.
		if (mUserIdentity == null) {
			finish();
		}
	}

	@Override
	public void onValidateSuccess(SSOValidateMobileResponse data) {
		// A null response does nothing and leaves the user on this screen. getIsUsed picks the
		// next screen. Both intents carry the identity, but not the profile, plus the phone
		// number, which is read again from the field at the moment the response arrives.
		if (data != null) {
			if (data.getIsUsed()) {
				Intent intent = new Intent();

				intent.putExtra("user_social_pohonenum",
						mEtPhoneNumber.getEditableText().toString());
				intent.putExtra("user_social_identity", mUserIdentity);

				intent.setClass(this, SSOBindOldUserActivity.class);

				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("user_social_pohonenum",
						mEtPhoneNumber.getEditableText().toString());
				intent.putExtra("user_social_identity", mUserIdentity);

				intent.setClass(this, SSOBindNewUserActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onValidateFailed(RestRequestException error) {
		// Shows fixed text and ignores the details of the error.
		Toast.makeText(getApplicationContext(), "onValidateFailed",
				Toast.LENGTH_LONG).show();
	}

}
