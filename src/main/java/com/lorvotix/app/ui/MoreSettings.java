package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.FeedbackActivity;

public class MoreSettings extends Activity implements OnClickListener {

	Button btn_back = null;

	RelativeLayout feedback;

	RelativeLayout moreApp;

	RelativeLayout aboutTicket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moresettings);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		feedback = (RelativeLayout) findViewById(R.id.line1);
		feedback.setOnClickListener(this);
		moreApp = (RelativeLayout) findViewById(R.id.line2);
		moreApp.setOnClickListener(this);
		aboutTicket = (RelativeLayout) findViewById(R.id.line3);
		aboutTicket.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// start Flurry
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// end flurry
		FlurryAgent.onEndSession(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.line1:
			Intent intent1 = new Intent();
			intent1.setClass(MoreSettings.this, FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.line2:
			Intent intent2 = new Intent();
			intent2.setClass(MoreSettings.this, AppsList.class);
			startActivity(intent2);
			break;
		case R.id.line3:
			Intent intent3 = new Intent();
			intent3.setClass(MoreSettings.this, AboutTickets.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

}
