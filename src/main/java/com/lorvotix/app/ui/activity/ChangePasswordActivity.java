/*
 * Screen where the user types the current password and a new password twice, then submits them
 * through ChangePasswordProcessor. A text watcher on each field copies its text into a String
 * field after every edit. The watchers enable the confirm button only while all three strings are
 * non-empty. onClick checks that the two new entries match and are 6 to 16 characters long, builds
 * the request with the session ID, and disables the button until the processor calls back. Either
 * callback re-enables the button and shows a toast, and the screen closes only when the response
 * result is 1.
 */
package com.lorvotix.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.password.ChangePasswordInputInfo;
import com.lorvotix.app.model.entity.password.ChangePasswordResponse;
import com.lorvotix.app.processor.ChangePasswordProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.StringUtil;

/**
 * @description: 更改密码页面
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePasswordProcessor.ChangePasswordListener {

    private EditText originalPasswordEditText;
    private EditText newPasswordEditText;
    private EditText confirmNewPasswordEditText;
    private Button confirmButton;
    /**
     * These hold the latest text of the three fields and stay null until their field is first
     * edited; onClick reads them instead of the EditTexts.
     */
    private String originalPassword;
    private String newPassworde;
    private String confirmNewPassword;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        final TextView titleView = (TextView) findViewById(R.id.tv_title);
        final TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        final ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        final TextView operationTextView = (TextView) findViewById(R.id.tv_operation);
        titleView.setText(R.string.change_password);
        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        originalPasswordEditText = (EditText) findViewById(R.id.et_original_password);
        newPasswordEditText = (EditText) findViewById(R.id.et_new_password);
        confirmNewPasswordEditText = (EditText) findViewById(R.id.et_confirm_new_password);
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        setOnClickListener(confirmButton);
        // The button starts disabled so onClick cannot run before the watchers have filled all
        // three strings, which keeps the equals and length calls below off null values.
        setOnClickDisable(confirmButton);
        setOnTextChangeListener(originalPasswordEditText, newPasswordEditText, confirmNewPasswordEditText);
    }

    private void setOnTextChangeListener(EditText ... views) {
        for(final EditText view : views) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Each watcher captures its own final EditText, so the id tells which of the
                    // three strings to update.
                    switch(view.getId()) {
                        case(R.id.et_original_password):
                            originalPassword = s.toString();
                            break;
                        case(R.id.et_new_password):
                            newPassworde = s.toString();
                            break;
                        case(R.id.et_confirm_new_password):
                            confirmNewPassword = s.toString();
                            break;
                    }
                    // All three are rechecked on every edit, so clearing any one field, even after
                    // the others were filled, disables the button again.
                    if(StringUtil.isNullOrEmpty(originalPassword) || StringUtil.isNullOrEmpty(newPassworde) || StringUtil.isNullOrEmpty(confirmNewPassword)) {
                        setOnClickDisable(confirmButton);
                    }else {
                        setOnClickEnable(confirmButton);
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()) {
            case (R.id.bt_confirm):
                // Mismatch shows a toast and stops without a request; the comparison is
                // case-sensitive.
                if(!newPassworde.equals(confirmNewPassword)) {
                    DialogUtils.showShortPromptToast(ChangePasswordActivity.this, R.string.different_password);
                    break;
                }
                // Only the new password's length is checked: 5 characters is rejected, 6 through
                // 16 pass, 17 is rejected.
                if(newPassworde.length() < 6 || newPassworde.length() > 16) {
                    DialogUtils.showShortPromptToast(ChangePasswordActivity.this, R.string.password_lenght_unillegal);
                    break;
                }
                ChangePasswordInputInfo inputInfo = new ChangePasswordInputInfo();
                inputInfo.setSessionID(AppConfig.getSessionId());
                inputInfo.setOriginalPassword(originalPassword);
                inputInfo.setNewPassword(newPassworde);
                ChangePasswordProcessor task = new ChangePasswordProcessor(this, this);
                task.ChangePassword(inputInfo);
                // Disabled until onPasswordChanged or onPasswordChangeFailed re-enables it, so
                // repeated taps do not send duplicate requests.
                setOnClickDisable(confirmButton);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPasswordChanged(ChangePasswordResponse response) {
        // The server's tip is shown whatever the result; the button is re-enabled so the user can
        // retry when the result is not 1.
        DialogUtils.showShortPromptToast(ChangePasswordActivity.this, response.getTip());
        setOnClickEnable(confirmButton);
        if(response.getResult() == 1) {
            finish();
        }
    }

    @Override
    public void onPasswordChangeFailed() {
        // Failure leaves the fields as typed so the user can tap confirm again.
        setOnClickEnable(confirmButton);
        DialogUtils.showShortPromptToast(ChangePasswordActivity.this, R.string.change_password_failed);
    }
}
