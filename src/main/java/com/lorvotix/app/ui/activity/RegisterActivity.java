/*
 * Registration screen with phone and email tabs, each showing its own fragment in
 * R.id.layout_container, starting with phone. After registration, onRegisterSuccess closes the
 * screen and, if the caller named an activity class in the context_call_login extra, opens that
 * activity.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.fragment.EmailRegisterFragment;
import com.lorvotix.app.ui.fragment.PhoneRegisterFragment;
import com.lorvotix.app.utils.StringUtil;

public class RegisterActivity extends BaseActivity {

    //view
    private TextView mPhoneRegisterTabView, mEmailRegisterTabView;
    //fragment
    private Fragment mPhoneRegisterFragment, mEmailRegisterFragment;
    private String mTargetActivity;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mTargetActivity = getIntent().getStringExtra("context_call_login");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mPhoneRegisterTabView = (TextView) findViewById(R.id.tv_phone_register);
        mEmailRegisterTabView = (TextView) findViewById(R.id.tv_email_register);

        // Both fragments are created once and reused, so each tab switch puts the same instance
        // back into the container.
        mPhoneRegisterFragment = new PhoneRegisterFragment();
        mEmailRegisterFragment = new EmailRegisterFragment();
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.layout_container, mPhoneRegisterFragment).
                commit();

        mPhoneRegisterTabView.setOnClickListener(this);
        mEmailRegisterTabView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_register:
                // The selected tab gets its rounded white background, and passing 0 clears the
                // other tab's background.
                mPhoneRegisterTabView.setBackgroundResource(R.drawable.bg_corner_left_white);
                mEmailRegisterTabView.setBackgroundResource(0);
                getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.layout_container, mPhoneRegisterFragment).
                        commit();
                break;
            case R.id.tv_email_register:
                mPhoneRegisterTabView.setBackgroundResource(0);
                mEmailRegisterTabView.setBackgroundResource(R.drawable.bg_corner_right_white);
                getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.layout_container, mEmailRegisterFragment).
                        commit();
                break;
            default:
                // Other clicks fall through to BaseActivity's handling.
                super.onClick(v);
                break;
        }
    }

    public void onRegisterSuccess() {
        // The screen finishes whether or not a target is given. With a target, setClassName
        // resolves it against this app's package and starts it. Any exception, such as one for an
        // unknown class name, is swallowed, so the method still completes.
        finish();
        if (!StringUtil.isNullOrEmpty(mTargetActivity)) {
            try {
                Intent intent = new Intent();
                intent.setClassName(this, mTargetActivity);
                startActivity(intent);
            } catch (Exception e) {
                //ignore exception
            }
        }
    }
}
