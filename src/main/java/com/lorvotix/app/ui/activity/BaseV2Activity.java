/*
 * Base for screens that set their own content. It gives them the same tracker session and JPush
 * lifecycle calls, the same shared progress dialog and a shortcut back to HomeActivity. onCreate
 * requests a window with no title, and that feature must be requested before content is added, so
 * subclasses must call super.onCreate before setContentView.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.helper.IProgressDialog;
import com.lorvotix.app.utils.TrackerUtil;

public abstract class BaseV2Activity extends Activity implements View.OnClickListener, IProgressDialog {

    /**
     * 日志TAG.
     */
    private static final String LOG_TAG = BaseV2Activity.class.getSimpleName();

    /**
     * Created lazily by showProgressDialog. onPause dismisses and clears it, while
     * dismissProgressDialog only hides it for reuse.
     */
    private volatile ProgressDialog mProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerUtil.onStartUMSession(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackerUtil.onEndUMSession(this);
        JPushInterface.onPause(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        LogUtils.d(LOG_TAG, "clear progress dialog #{}", this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.onStartSession(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        TrackerUtil.onEndSession(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public synchronized void showProgressDialog(int message) {
        if (mProgressDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            mProgressDialog = progressDialog;
        } 
        mProgressDialog.setMessage(getResources().getString(message));
        
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        
        LogUtils.d(LOG_TAG, "Show progress dialog #{}", this);
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            LogUtils.d(LOG_TAG, "Dismiss progress dialog #{}", this);
        }
    }
    
    /**
     * Starts HomeActivity with home_fragment set to 0. FLAG_ACTIVITY_CLEAR_TOP removes any
     * activities above an existing HomeActivity in the task instead of stacking another one on top
     * of them.
     */
    void jumpToHomeActivity() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.putExtra("home_fragment", 0);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }
}
