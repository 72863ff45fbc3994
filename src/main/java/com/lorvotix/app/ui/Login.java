package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.UserInfo;
import com.lorvotix.app.util.OtherHelper;

public class Login extends Activity {

	private Button backBtn = null;

	private EditText userNameView = null;

	private EditText passwordView = null;

	private Button btn_login = null;

	private TextView tv_regiest = null;

	private TextView tv_recoverPWD = null;

	UserInfo info = null;
	
	Toast mToast = null;
	
	String classto = null;
	
	ProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		classto = getIntent().getStringExtra("startTo");
		userNameView = (EditText) findViewById(R.id.et_tuniuAccount);
		passwordView = (EditText) findViewById(R.id.et_tuniuPassword);
		backBtn = (Button) findViewById(R.id.btn_home);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// (1) 获取登录用户名
				final String userName = userNameView.getText().toString();
				final String password = passwordView.getText().toString();
				if (!"".equals(userName) && !"".equals(password)) {
					mDialog = new ProgressDialog(Login.this);
					OtherHelper.showProgressDialog(getResources().getString(R.string.loading), mDialog, Login.this);
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							info = UserDataAccess.login(userName, password, Login.this);
							Message msg = mHandler.obtainMessage();
							if (info != null) {
								msg.what = 1;
							} else {
								msg.what = 2;
							}
							mHandler.sendMessage(msg);
							
						}
					}).start();
				} else {
					showMsg(R.string.canotnull);
				}

			}
		});
		tv_recoverPWD = (TextView) findViewById(R.id.tv_recoverPWD);
		tv_recoverPWD.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Login.this, RecoverPWD.class);
				startActivity(intent);
			}
		});
		tv_regiest = (TextView) findViewById(R.id.tv_register);
		tv_regiest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Login.this, Register.class);
				startActivity(intent);
			}
		});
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (mToast != null) {
			mToast.cancel();
			mToast.cancel();
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (what) {
			case 1:
				if(info.status.equals("0"))
				{
					showMsg(R.string.systemerro);
				}else if(info.status.equals("-1"))
				{
					showMsg(R.string.accounterro);
				}else{
					SharedPreferencesManager.setSharedPreferences("uuid", info.status, Login.this);
					SharedPreferencesManager.setSharedPreferences("realName", info.realName, Login.this);
					SharedPreferencesManager.setSharedPreferences("tel", info.tel, Login.this);
					SharedPreferencesManager.setSharedPreferences("email", info.email, Login.this);
					SharedPreferencesManager.setSharedPreferences("private_code", info.private_code, Login.this);
					SharedPreferencesManager.setSharedPreferences("isLogin", String.valueOf(1), Login.this);
					((TicketsCache)Login.this.getApplication()).isLogin = 1;
					showMsg(R.string.successtologin);
					if("mytickets".equals(classto)){
						Intent intent = new Intent();
						intent.setClass(Login.this, MyTickets.class);
						startActivity(intent);
					}
					finish();
				}
				
				break;
			case 2:
				showMsg(R.string.failtologin);
				break;
			default:
				break;
			}
		};
	};

	private void showMsg(int id) {
		if (mToast != null) {
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(this, id, Toast.LENGTH_LONG);
		mToast.show();
	}

}
