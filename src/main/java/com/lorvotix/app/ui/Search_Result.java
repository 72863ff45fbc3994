/*
 * Activity that shows the search_result layout; its initialData builds a loading dialog that
 * cannot be dismissed with back.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;

import com.lorvotix.app.R;
import com.lorvotix.app.util.OtherHelper;

public class Search_Result extends Activity {

	private Button btn_empty = null;
	private ProgressDialog mDialog = null;
	
	private void initialData(){
		mDialog = new ProgressDialog(this);
		OtherHelper.showProgressDialog(getResources().getString(
				R.string.loading), mDialog, this);
		// Not cancelable, so only code can close this dialog.
		mDialog.setCancelable(false);
		System.out.println("adfa");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result); 
        System.out.println("-------ceshi----------");

	}

}
