/*
 * First step of registration. It reads a phone number and password, calls UserDataAccess.register
 * on a worker thread, and posts the outcome to mHandler, which runs on the main thread. A status
 * equal to the phone number counts as success and opens CompleteRegistration with both values. Any
 * other non-empty status is parsed as an integer error code and shown as a toast. mDialog and
 * mToast are shared by the click path, the handler and onPause.
 */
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
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.model.UserInfo;
import com.lorvotix.app.util.OtherHelper;

/***
 * @descripton :注册，第一步
 */
public class Register extends Activity implements OnClickListener{

	private Button backBtn = null;
	private EditText phoneNumView = null;
	private EditText pswView = null;
	private Button btn_nextStep = null;
	Toast mToast = null;
	ProgressDialog mDialog = null;
	/**
	 * Built on the main thread, so handleMessage can touch views; what 1 is success, 3 is failure,
	 * and 2 only closes the dialog.
	 */
	Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			int msgWhat = msg.what;
			if(mDialog!=null){
				if(mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
			switch(msgWhat){
			case 1:
				//注册成功
				Bundle b=msg.getData();
				Intent intent=new Intent();
				// Carries the phone and psw entries into CompleteRegistration.
				intent.putExtras(b);
				intent.setClass(Register.this, CompleteRegistration.class);
				startActivity(intent);
				finish();
				break;
			case 3:
				//注册失败
				int reason = msg.arg1;
				switch(reason){
					case -1:
						showMes(R.string.registerfailed_1);
						break;
					case -2:
						showMes(R.string.registerfailed_2);
						break;
					case -3:
						showMes(R.string.registerfailed_3);
						break;
					case -4:
						showMes(R.string.registerfailed_4);
						break;
					case -11:
						showMes(R.string.registerfailed_11);
						break;
					case 0:
						showMes(R.string.registerfailed0);
						break;
			}
				break;
			}
		}
		
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		
		//获取可操作控制对象
		backBtn = (Button) findViewById(R.id.btn_home);
		backBtn.setOnClickListener(this);
		phoneNumView = (EditText) findViewById(R.id.et_cellphoneNo);
		pswView = (EditText) findViewById(R.id.et_password);
		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		btn_nextStep.setOnClickListener(this);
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
	
	
	
	/**
	 * The previous toast is cancelled first, so messages replace each other instead of queueing.
	 */
	private void showMes(int resourceid){
		if(mToast!=null){
			mToast.cancel();
			mToast = null;
		}	
		mToast = Toast.makeText(this, resourceid, Toast.LENGTH_LONG);
		mToast.show();
	}
	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mDialog!=null){
			if(mDialog.isShowing()){
				mDialog.dismiss();
				// mDialog is cleared only when it was showing.
				mDialog = null;
			}
		}
		
		if(mToast!=null){
			mToast.cancel();
			mToast = null;
		}	
		
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_home:
			Register.this.finish();
			break;
			
		case R.id.btn_nextStep:
			//先判断手机号，密码域是否为空
			
			final String phoneNum = phoneNumView.getText().toString();
			final String psw = pswView.getText().toString();
			// Only exactly empty fields are rejected; whitespace counts as input.
			if("".equals(phoneNum) ||"".equals(psw) ){
				showMes(R.string.tip_cantnull);
			}else{
				//提交请求到服务器
				mDialog = new ProgressDialog(this);
				OtherHelper.showProgressDialog(getResources().getString(R.string.loading), mDialog,Register.this);
				
				
				// The network call runs off the main thread; results come back only through
				// mHandler.
				new Thread(new Runnable(){

					@Override
					public void run() {
						UserInfo info = UserDataAccess.register(phoneNum,psw,"","reg","",Register.this);
						// A status equal to the submitted phone number means the account was
						// created.
						if(info!=null && phoneNum.equals(info.status)){
							//成功了
							Message msg = mHandler.obtainMessage();
							Bundle b=new Bundle();
							b.putString("phone", phoneNum);
							b.putString("psw",psw);
							msg.setData(b);
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						else if(info!=null && info.status!=null && !info.status.equals("")){
							// Any other non-empty status is taken as a numeric failure code, which
							// is passed in arg1.
							int status = Integer.parseInt(info.status);
							Message msg = mHandler.obtainMessage();
							msg.arg1 = status;
							msg.what = 3;
							mHandler.sendMessage(msg);
						}
						else{
							// A null response or an empty status sends what 2, which only closes
							// the dialog.
							mHandler.sendEmptyMessage(2);
						}
					}
					
				}).start();
				
			}
			
			break;
			
		}
	}

}
