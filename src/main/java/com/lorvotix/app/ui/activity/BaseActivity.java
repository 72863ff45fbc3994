/*
 * Base for screens that inflate one layout and build themselves in overridable steps. onCreate
 * inflates getContentLayout and sets it as content, then calls getIntentData, initHeaderView,
 * initContentView, initFooterView and initData in that order. Lifecycle callbacks report session
 * start and end to TrackerUtil and resume and pause to JPush, and pause drops any progress dialog.
 * A rightward swipe seen in dispatchTouchEvent finishes the screen unless setBolckFling turns that
 * off.
 */
package com.lorvotix.app.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.IProgressDialog;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.TrackerUtil;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener, IProgressDialog {

    /**
     * 日志TAG.
     */
    private static final String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * 上下文对象.
     */
    protected Context mContext;
    
    /**
     * When true, dispatchTouchEvent skips gesture detection, so swipe-to-close cannot fire.
     */
    private boolean bolckFling = false;

    /**
     * 根布局.
     */
    protected View mRootLayout;
    
    protected GestureDetector mGestureDetector;

    /**
     * Set when a closing swipe is detected; dispatchTouchEvent then consumes ACTION_UP so views
     * under the finger get no click while the screen closes.
     */
    private boolean isFling;

    /**
     * Created lazily by showProgressDialog and reused until onPause dismisses and clears it, so
     * the next show after a pause builds a new dialog.
     */
    private volatile ProgressDialog mProgressDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;
        Context context = this;
        // Inflated with a null parent and kept in mRootLayout so that initHeaderView can look up
        // header views in it.
        mRootLayout = LayoutInflater.from(context).inflate(
                getContentLayout(), null);
        bolckFling = false;
        setContentView(mRootLayout);
        
        getIntentData();
        initHeaderView();
        initContentView();
        initFooterView();
        initData();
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

    /**
     * 获取内容布局资源ID.
     * 
     * @return 实际内容的布局资源ID.
     */
    protected abstract int getContentLayout();

    /**
     * 获取从其他界面传过来的数据.
     */
    protected void getIntentData() {

    }

    /**
     * 初始化并设置Header内容.
     */
    protected void initHeaderView() {
        // Subclasses overriding this must still call super, because it creates mGestureDetector
        // and dispatchTouchEvent uses it on every touch. Header views missing from a layout come
        // back null and are skipped by the helpers below.
        mGestureDetector = new GestureDetector(this, new MyGestureDetector());
        TextView mBackView = (TextView) mRootLayout.findViewById(R.id.tv_back);
        ImageView mOperationView = (ImageView) mRootLayout.findViewById(R.id.iv_operation);
        TextView mSubTitleView = (TextView) mRootLayout.findViewById(R.id.tv_sub_title);
        setOnClickListener(mBackView, mOperationView);
        setViewGone(mSubTitleView);
    }

    /**
     * 初始化并设置内容View.
     */
    protected void initContentView() {

    }

    /**
     * 初始化Footer.
     */
    protected void initFooterView() {

    }

    /**
     * 处理初始化数据的操作.
     */
    protected void initData() {

    }

    /**
     * 为View添加点击事件.
     *
     * @param views 需要添加在点击事件的View对象(可以是多个).
     */
    protected void setOnClickListener(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
    
    /**
     * 设置View点击可用.
     * 
     * @param views 要设置的View.
     */
    protected void setOnClickEnable(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setClickable(true);
            }
        }
    }
    
    /**
     * 设置View点击不可用.
     * 
     * @param views 要设置的View.
     */
    protected void setOnClickDisable(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setClickable(false);
            }
        }
    }
    
    /**
     * 设置View不显示.
     * 
     * @param views 要设置的View.
     */
    protected void setViewGone(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 设置View显示.
     * 
     * @param views 要设置的View.
     */
    protected void setViewVisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * 设置View不可见.
     * 
     * @param views 要设置的View.
     */
    protected void setViewInvisible(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public synchronized void showProgressDialog(int message) {
        // Each call only replaces the message and shows the dialog if it is hidden, so repeated
        // calls never stack dialogs.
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
        // Hides the dialog without clearing the field, so the next showProgressDialog reuses the
        // same dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            LogUtils.d(LOG_TAG, "Dismiss progress dialog #{}", this);
        }
    }
    
    /**
     * Default handling for header views: the operation icon opens PersonalCenterActivity and back
     * finishes. A subclass that overrides onClick without calling super loses these actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_operation:
        	Intent intent=new Intent(mContext,PersonalCenterActivity.class);
        	startActivity(intent);
            break;
        case R.id.tv_back:
            finish();
            break;
        default:
            break;
        }
    }

    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float a, final float b) {
            // Closes only on a swipe to the right whose horizontal travel exceeds both its
            // vertical travel and 150 dp. For example, 200 dp right and 50 dp down closes; 200 dp
            // right with 220 dp down does not, and neither does 120 dp right.
            if (e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())&&e2.getX() - e1.getX() > ExtendUtils.dip2px(BaseActivity.this, 150.0F)) {
                isFling = true;
                finish();
                return true;
            }
            return super.onFling(e1, e2, a, b);
        }
        
    }
    
    protected void gestureTouchEvent(MotionEvent ev) {
        mGestureDetector.onTouchEvent(ev);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before normal dispatch, and the event is still passed on
        // unless it is an ACTION_UP after a closing swipe.
        if (!bolckFling) {
            gestureTouchEvent(ev);
            switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (isFling) {
                    return true;
                }
                break;
            default:
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBolckFling(boolean boo) {
        bolckFling = boo;
    }
}
