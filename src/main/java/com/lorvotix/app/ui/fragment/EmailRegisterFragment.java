/*
 * Collects an email and a password, checks them, and sends an email registration through
 * UserProcessor. This fragment is also the processor's listener. Each text edit copies both fields
 * into mEmailAccount and mEmailPassword and clears a field's red warning once that field has text.
 * onRegisterCheck sets the warning for the first rule that fails. A button click disables the
 * button, sends the request and shows a loading dialog. onRegister then dismisses the dialog,
 * shows a toast and re-enables the button. The processor is created in onCreate and destroyed in
 * onDestroy.
 */
package com.lorvotix.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvotix.app.processor.UserProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.RegisterActivity;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

public class EmailRegisterFragment extends Fragment implements UserProcessor.UserListener, View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {

    private EditText mEmailAccountEditText;
    private EditText mEmailPasswordEditText;
    private Button mRegisterBtn;
    private View mAccountContentView;
    private View mPasswordContentView;

    /**
     * True draws the red-cornered warning background in the refresh methods, and false removes it.
     */
    private boolean isWarningAccount = false;
    private boolean isWarningPassword = false;

    private UserProcessor mUserProcessor;
    /**
     * Copies of the field text refreshed by afterTextChanged. onRegisterCheck and registerByEmail
     * read these copies, not the EditTexts.
     */
    private String mEmailAccount;
    private String mEmailPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserProcessor = new UserProcessor(getActivity());
        mUserProcessor.registerListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserProcessor.destroy();
        ExtendUtils.hideSoftInput(getActivity(), mEmailAccountEditText);
        ExtendUtils.hideSoftInput(getActivity(), mEmailPasswordEditText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the password on every resume. The null check skips the reset if the fields have
        // not been bound yet.
        if (mEmailPasswordEditText != null) {
            mEmailPasswordEditText.setText(null);
            mEmailPassword = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_register_mail, null);
        mAccountContentView = root.findViewById(R.id.layout_account);
        mPasswordContentView = root.findViewById(R.id.layout_password);
        mEmailAccountEditText = (EditText) root.findViewById(R.id.et_register_email);
        // Both fields share this one watcher, so an edit in either field rereads both.
        mEmailAccountEditText.setOnEditorActionListener(this);
        mEmailAccountEditText.addTextChangedListener(this);
        mEmailPasswordEditText = (EditText) root.findViewById(R.id.et_register_password);
        mEmailPasswordEditText.setOnEditorActionListener(this);
        mEmailPasswordEditText.addTextChangedListener(this);
        mRegisterBtn = (Button) root.findViewById(R.id.bt_regist);
        mRegisterBtn.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_regist:
                // The request goes out only when every check passes. The button stays disabled
                // until onRegister re-enables it, so a second tap cannot send a duplicate request.
                if (onRegisterCheck()) {
                    mRegisterBtn.setEnabled(false);
                    mUserProcessor.registerByEmail(mEmailAccount, mEmailPassword);
                    DialogUtils.showLoadingDialog(getActivity());
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The editor action on the password field only runs the checks to show warnings, and the
        // result is ignored. Returning false lets the default editor action go ahead.
        switch (textView.getId()) {
            case R.id.et_register_password:
                onRegisterCheck();
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * Runs for edits in either field. A warning is cleared only when its field has text. Emptying
     * a field does not set a warning; only onRegisterCheck does that.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        mEmailAccount = mEmailAccountEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mEmailAccount)) {
            isWarningAccount = false;
            refreshAccountView();
        }
        mEmailPassword = mEmailPasswordEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mEmailPassword)) {
            isWarningPassword = false;
            refreshPasswordView();
        }
    }

    @Override
    public void onLogin(boolean success, String phoneNumber, String realName) {

    }

    @Override
    public void onPreRegister(boolean succes, int errorCode) {

    }

    /**
     * Any failure shows the already-registered toast, whatever the errorCode is. On success the
     * user is marked as logged in and the host is cast to RegisterActivity, so this fragment must
     * be hosted there. The button is re-enabled in both cases.
     */
    @Override
    public void onRegister(boolean success, int errorCode) {
        DialogUtils.dismissProgressDialog(getActivity());
        if (success) {
            DialogUtils.showShortPromptToast(getActivity(), R.string.regist_success);
            SharedPreferenceUtils.setIsLogin(getActivity(), true, null, null);
            ((RegisterActivity) getActivity()).onRegisterSuccess();
        } else {
            DialogUtils.showShortPromptToast(getActivity(), R.string.already_regist_email_toast);
        }
        mRegisterBtn.setEnabled(true);
    }

    @Override
    public void logout(boolean success) {

    }

    /**
     * The rules are checked in order: email empty, password empty, email format, password rule.
     * The first rule that fails flags and focuses its field, shows its toast and returns false.
     * For example, an empty email with an invalid password reports only the empty email.
     */
    private boolean onRegisterCheck() {
        boolean registerResult = false;
        if (StringUtil.isNullOrEmpty(mEmailAccount)) {
            isWarningAccount = true;
            refreshAccountView();
            mEmailAccountEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.empty_email_toast);
        } else if (StringUtil.isNullOrEmpty(mEmailPassword)) {
            isWarningPassword = true;
            refreshPasswordView();
            mEmailPasswordEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.empty_passowrd_toast);
        } else if (!ExtendUtils.isNameAdressFormat(mEmailAccount)) {
            isWarningAccount = true;
            refreshAccountView();
            mEmailAccountEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_email_toast);
        } else if (!ExtendUtils.isPassword(mEmailPassword)) {
            isWarningPassword = true;
            refreshPasswordView();
            mEmailPasswordEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_passowrd_toast);
        } else {
            registerResult = true;
        }
        return registerResult;
    }

    /**
     * Background resource 0 removes the warning background.
     */
    private void refreshAccountView() {
        if (isWarningAccount)
            mAccountContentView.setBackgroundResource(R.drawable.bg_null_red_corner_top);
        else
            mAccountContentView.setBackgroundResource(0);
    }

    private void refreshPasswordView() {
        if (isWarningPassword)
            mPasswordContentView.setBackgroundResource(R.drawable.bg_null_red_corner_bottom);
        else
            mPasswordContentView.setBackgroundResource(0);
    }

}
