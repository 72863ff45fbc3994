/*
 * Collects feedback text and contact details and sends them through SettingProcessor, showing a
 * loading dialog until onFeedback answers. On success the loading dialog is replaced by a
 * confirmation dialog whose button closes the screen. On failure a short error toast appears and
 * the screen stays open. The processor is created in initData and destroyed in onDestroy, which
 * also drops the view fields.
 */
package com.lorvotix.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.upgrade.UpgradeDataInfo;
import com.lorvotix.app.processor.SettingProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity implements SettingProcessor.ISettingProcessorListener {
    EditText mEtFeedback = null;
    EditText mEtContact = null;
    Button mSubmitFeedback = null;

    SettingProcessor mSettingProcessor = null;
    
    @Override
    protected int getContentLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if (mSettingProcessor != null ) {
        	// Setting the field to null after destroy lets the null checks in onClick skip sending
        	// once the screen is torn down.
        	mSettingProcessor.destroy();
        	mSettingProcessor = null;
        }
        mEtContact = null;
        mEtFeedback = null;
        mSubmitFeedback = null;
        
    }

    @Override
    protected void initData() {
        super.initData();
        mSettingProcessor = new SettingProcessor(this);
        mSettingProcessor.registerListener(this);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView headerTitle = (TextView) findViewById(R.id.tv_title);
        TextView headerSubTitle = (TextView)findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView)findViewById(R.id.iv_operation);
        TextView operationText = (TextView)findViewById(R.id.tv_operation);
        headerTitle.setText(R.string.opnion_feedback);
        setViewGone(headerSubTitle, operationImageView, operationText);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mEtFeedback = (EditText) findViewById(R.id.et_feedback);
        mEtContact = (EditText) findViewById(R.id.et_contact);
        mSubmitFeedback = (Button) findViewById(R.id.bt_submit_feedback);
        setOnClickListener(mSubmitFeedback);
    }

    boolean canSendFeedback(String message) {
        // Null, empty and a single space are rejected, but other blank text such as two spaces
        // passes. On rejection the feedback field shakes and takes focus.
        if(message == null || "".equals(message) || " ".equals(message)) {
             Animation shakeAnimation =  AnimationUtils.loadAnimation(this,R.anim.shake);
             mEtFeedback.startAnimation(shakeAnimation);
             mEtFeedback.requestFocus();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class onClick runs first, then the submit button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_submit_feedback :
                //隐藏软键盘
                ExtendUtils.hideSoftInput(this, mEtFeedback);
                // The request is sent only when the text passes canSendFeedback and the processor
                // and both fields are still set. The loading dialog then waits for onFeedback.
                if(canSendFeedback(mEtFeedback.getText().toString()) && mSettingProcessor != null && mEtFeedback != null && mEtContact != null) {
                    mSettingProcessor.sendFeedback(mEtFeedback.getText().toString(),mEtContact.getText().toString());
                    DialogUtils.showLoadingDialog(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Upgrade results play no part on this screen, so this callback does nothing.
     */
    @Override
    public void onCheckUpgrade(UpgradeDataInfo newUpgradeVersion) {

    }

    @Override
    public void onFeedback(boolean isSuccess) {
        // Both branches first dismiss the loading dialog that onClick opened.
        if (isSuccess)  {
            DialogUtils.dismissProgressDialog(this);
            showDialog();
        } else {
            DialogUtils.dismissProgressDialog(this);
            // On failure only a toast is shown, so the typed text stays for another try.
            DialogUtils.showShortPromptToast(this,R.string.system_error_toast);
            return;
        }
    }

    void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.submit_feedback_success);
        builder.setMessage(R.string.feedback_success);
        builder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes the activity and then dismisses the dialog itself.
                finish();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
