/*
 * Lets the user request a password recovery for a phone number. Tapping the get-password button
 * shows a progress dialog and starts a thread that checks the number and calls
 * UserDataAccess.forgotPassword. The thread posts message 1 for a bad number, or message 2 with
 * the result code in arg1. mHandler dismisses the dialog and shows one toast chosen by that code.
 * onPause clears both the dialog and the toast.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.R;
import com.lorvotix.app.dal.UserDataAccess;
import com.lorvotix.app.util.OtherHelper;

public class RecoverPWD extends Activity implements View.OnClickListener{
	Button backBtn = null;
	EditText phoneEdit = null;
	Button sendPswBtn = null;
	ProgressDialog mDialog = null;
	Toast mToast = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recoverpwd); 
		backBtn=(Button)findViewById(R.id.btn_home);
		backBtn.setOnClickListener(this);
		phoneEdit=(EditText)findViewById(R.id.et_fillRegisterCellphoneNo);
		sendPswBtn=(Button)findViewById(R.id.btn_getNewPWD);
		sendPswBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session when the screen becomes visible; onStop ends it.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
	
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_home:
				finish();
				break;
			case R.id.btn_getNewPWD:
				mDialog = new ProgressDialog(this);
				OtherHelper.showProgressDialog(getResources().getString(R.string.loading), mDialog, this);
                new Thread(new Runnable() {
					
					@Override
					public void run() {
						String phoneNum = phoneEdit.getText().toString();
						// Only the length is checked: any 11 characters pass, while "12345" or an
						// empty field posts message 1 without contacting the server.
						if(phoneNum == null || phoneNum.length() != 11){
							mHandler.sendEmptyMessage(1);
							return;
						}
						// The handler maps only the codes -2, -1, 0 and 1 to messages; any other
						// value still closes the dialog but shows nothing.
						int result = UserDataAccess.forgotPassword(phoneNum, RecoverPWD.this);
						Message msg = mHandler.obtainMessage();
						msg.arg1 = result;
						msg.what = 2;
						mHandler.sendMessage(msg);
					}
				}).start();
				break;
		}
	}
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			int what = msg.what;
			// The dialog is closed for every message before the outcome is shown, so it never
			// stays up after the thread finishes.
			if(mDialog != null && mDialog.isShowing()){
				mDialog.dismiss();
			}
			switch(what){
			case 1:
				showMsg(R.string.phonecantnull);
				break;
			case 2:
				int result = msg.arg1;
				switch(result){
				case -2:
					showMsg(R.string.getfail_2);
					break;
				case -1:
					showMsg(R.string.getfail_1);
					break;
				case 0:
					showMsg(R.string.getfail_0);
					break;
				case 1:
					showMsg(R.string.getsuc);
					break;
				}
			}
		}
	};
	
	private void showMsg(int resId){
		// Any earlier toast is cancelled first so quick repeated results replace each other
		// instead of queueing.
		if(mToast != null){
			mToast.cancel();
			mToast = null;
		}
		mToast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
		mToast.show();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Nulling the dialog here means a result that arrives later skips the dismiss step but
		// still shows its toast.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
			mDialog = null;
		}
		if(mToast != null){
			mToast.cancel();
			mToast = null;
		}
	}

}
