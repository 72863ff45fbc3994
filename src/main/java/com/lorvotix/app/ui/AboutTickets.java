/*
 * Shows the about screen with the installed version name and four buttons: back, AboutAppActivity,
 * an SMS invite, and a store search for the app. Every button is dispatched in onClick by view id,
 * and onStart and onStop open and close an analytics session around each visible period.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.AboutAppActivity;

public class AboutTickets extends Activity implements OnClickListener {
	private Button btn_back = null;
	private Button btn_newFunctions = null;
	private Button btn_scoreApp = null;
	private Button btn_invition = null;
	private TextView mVersionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.abouttickets);
		btn_back = (Button) this.findViewById(R.id.btn_backHome);
		btn_back.setOnClickListener(this);
		btn_newFunctions = (Button) this.findViewById(R.id.btn_newFunctions);
		btn_newFunctions.setOnClickListener(this);
		btn_scoreApp = (Button) this.findViewById(R.id.btn_scoreApplication);
		btn_scoreApp.setOnClickListener(this);
		btn_invition = (Button) this.findViewById(R.id.btn_inviteFriends);
		btn_invition.setOnClickListener(this);
		
		mVersionView = (TextView) findViewById(R.id.tv_verson);
		// Stays empty if the package lookup fails, so the label still renders, just without a
		// version name.
		String sv = "";
		try {
			PackageInfo pkinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			sv = pkinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mVersionView.setText(getResources().getString(R.string.version, sv));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session opened here is closed in onStop, so each visible period counts as one
		// session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_backHome:
			// Back only closes this screen, returning to whichever activity opened it.
			finish();
			break;
		case R.id.btn_newFunctions:{
			Intent intentNewFunctions = new Intent();
			intentNewFunctions.setClass(this, AboutAppActivity.class);
			startActivity(intentNewFunctions);
			break;
		}
		case R.id.btn_inviteFriends: {
			// 通过短信邀请好友
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Together with ACTION_VIEW and the mms-sms type set below, the sms_body extra opens a
			// messaging screen with the invite text already filled in.
			intent.putExtra("sms_body", getResources().getString(R.string.message_content));
			intent.setType("vnd.android-dir/mms-sms");
			startActivity(intent);
			break;
		}

		case R.id.btn_scoreApplication: {
			// Opens the store's search results for this app in whatever activity handles the URI.
			Uri uri = Uri.parse("https://market.android.com/search?q=exampletickets&c=apps");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
		}
	}
}
