/*
 * Drives a phone-number sign-up screen with three fields: account, password and verification code.
 * All three share one TextWatcher, which copies their text into mPhoneAccount, mPhonePassword and
 * mVerificationCode and clears their red warning backgrounds. The verify button checks the account
 * and password, starts a 60-second resend countdown on mHandler and asks UserProcessor to send a
 * code. The register button checks all three fields, caps the number of requests and asks
 * UserProcessor to register. UserProcessor answers through onPreRegister and onRegister, which
 * close the loading dialog and show a toast; the processor lives from onCreate to onDestroy, where
 * pending countdown ticks are also dropped.
 */
package com.lorvotix.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * 手机注册
 * 
 */

public class PhoneRegisterFragment extends Fragment implements UserProcessor.UserListener , View.OnClickListener , TextView.OnEditorActionListener , TextWatcher
{
    
    /**
     * Seconds the resend button stays disabled after a code request; handleMessage ticks once per
     * second from this value down to zero.
     */
    private static final int MAX_COUNT_DOWN = 60;
    
    /**
     * Most register requests one fragment instance will send; canSendRegisterRequest checks
     * mVerificationCount against it.
     */
    private static final int MAX_VERIFY_COUNT = 3;
    
    private EditText mPhoneAccountEditText;
    
    private EditText mPhonePasswordEditText;
    
    private EditText mVerificationCodeEditText;
    
    /**
     * Containers of the three fields; each background turns red while its isWarning flag is set
     * and is cleared with resource 0.
     */
    private View mAccountContentView;
    
    private View mPasswordContentView;
    
    private View mVerifyContentView;
    
    private Button mGetVerificationCodeBtn;
    
    private Button mRegisterBtn;
    
    private UserProcessor mUserProcessor;
    
    private String mPhoneAccount;
    
    private String mPhonePassword;
    
    private String mVerificationCode;
    
    /**
     * The validation checks set these flags, afterTextChanged clears them once a field is
     * non-empty, and the refresh methods turn them into backgrounds.
     */
    private boolean isWarningAccount = false;
    
    private boolean isWarningPassword = false;
    
    private boolean isWarningVerify = false;
    
    /**
     * Number of the next register request, starting at 1 and raised after each one is sent;
     * nothing here resets it, so the limit holds for the fragment's whole life.
     */
    private int mVerificationCount = 1;
    
    /**
     * Seconds left on the resend countdown. It is positive while the countdown runs and ends at
     * -1, because handleMessage decrements after re-enabling the button.
     */
    private int mCurrentTime = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The processor reports back through this fragment's UserListener methods, and it must
        // exist before any click can reach onClick.
        mUserProcessor = new UserProcessor(getActivity());
        mUserProcessor.registerListener(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        View root = inflater.inflate(R.layout.fragment_register_phone, null);
        mAccountContentView = root.findViewById(R.id.layout_account);
        mPasswordContentView = root.findViewById(R.id.layout_password);
        mVerifyContentView = root.findViewById(R.id.layout_verify);
        mPhoneAccountEditText = (EditText) root.findViewById(R.id.et_register_phone);
        mPhoneAccountEditText.setOnEditorActionListener(this);
        // The same watcher and editor listener are added to all three fields; afterTextChanged
        // re-reads every field no matter which one changed.
        mPhoneAccountEditText.addTextChangedListener(this);
        mPhoneAccountEditText.requestFocus();
        mPhonePasswordEditText = (EditText) root.findViewById(R.id.et_register_password);
        mPhonePasswordEditText.setOnEditorActionListener(this);
        mPhonePasswordEditText.addTextChangedListener(this);
        mVerificationCodeEditText = (EditText) root.findViewById(R.id.et_register_verify);
        mVerificationCodeEditText.setOnEditorActionListener(this);
        mVerificationCodeEditText.addTextChangedListener(this);
        mGetVerificationCodeBtn = (Button) root.findViewById(R.id.bt_verify);
        mGetVerificationCodeBtn.setOnClickListener(this);
        mRegisterBtn = (Button) root.findViewById(R.id.bt_regist);
        mRegisterBtn.setOnClickListener(this);
        return root;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases the processor created in onCreate.
        mUserProcessor.destroy();
        // Drops the pending countdown tick so handleMessage does not touch the button after the
        // fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        ExtendUtils.hideSoftInput(getActivity(), mPhonePasswordEditText);
        ExtendUtils.hideSoftInput(getActivity(), mPhoneAccountEditText);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if (mPhonePasswordEditText != null)
        {
            // The password is wiped on every resume. The field is cleared first, and
            // mPhonePassword is nulled too.
            mPhonePasswordEditText.setText(null);
            mPhonePassword = null;
        }
        // A countdown started before the pause is still running on mHandler. The disabled state
        // and the remaining seconds are shown again at once instead of waiting for the next tick.
        if (mCurrentTime > 0)
        {
            mGetVerificationCodeBtn.setEnabled(false);
            if (getActivity() != null)
                mGetVerificationCodeBtn.setText(getActivity().getResources().getString(R.string.resend_countdown, mCurrentTime));
        }
    }
    
    /**
     * 重新获取验证码倒计时
     */
    private Handler mHandler = new Handler()
    {
        
        @Override
        public void handleMessage(Message msg)
        {
            // Trace from showCountDown: with mCurrentTime at 60 the button shows 60, the next tick
            // is queued and the value drops to 59. At 1 it shows 1 and drops to 0. The following
            // tick sees 0, re-enables the button with its normal label and leaves -1.
            if (mCurrentTime == 0)
            {
                mGetVerificationCodeBtn.setEnabled(true);
                mGetVerificationCodeBtn.setText(R.string.get_verification_code);
            }
            else
            {
                mGetVerificationCodeBtn.setEnabled(false);
                if (getActivity() != null)
                    mGetVerificationCodeBtn.setText(getActivity().getResources().getString(R.string.resend_countdown, mCurrentTime));
                // Removing any queued tick before posting keeps at most one tick pending, so the
                // countdown cannot run at double speed.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
            mCurrentTime--;
        }
    };
    
    @Override
    public void onPreRegister(boolean isSuccess, int status)
    {
        // The loading dialog opened in onClick is closed whatever the outcome.
        DialogUtils.dismissProgressDialog(getActivity());
        if (isSuccess)
        {
            DialogUtils.showShortPromptToast(getActivity(), R.string.sso_bind_phone_auth_sms_hint);
            mVerificationCodeEditText.requestFocus();
        }
        else
        {
            // This one status selects the already-registered prompt; every other failure gets the
            // generic error toast.
            if (710118 == status)
            {
                DialogUtils.showShortPromptToast(getActivity(), R.string.already_regist_toast);
            }
            else
            {
                DialogUtils.showShortPromptToast(getActivity(), R.string.system_error_toast);
            }
        }
    }
    
    @Override
    public void onRegister(boolean isSuccess, int status)
    {
        DialogUtils.dismissProgressDialog(getActivity());
        if (isSuccess)
        {
            DialogUtils.showShortPromptToast(getActivity(), R.string.regist_success);
            // On success the account is stored as logged in and the host is cast to
            // RegisterActivity, so this fragment works only inside that activity.
            SharedPreferenceUtils.setIsLogin(getActivity(), true, mPhoneAccount, null);
            ((RegisterActivity) getActivity()).onRegisterSuccess();
        }
        else{
            DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_verification_code_toast);
        }
        // Re-enabled in both outcomes, which undoes the disable done in onClick before the
        // request.
        mRegisterBtn.setEnabled(true);
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.bt_verify:
            if (onPreRegisterCheck())
            {
                // The countdown starts before the request, so the button stays locked for the full
                // 60 seconds even if the code request fails.
                showCountDown();
                mUserProcessor.preRegister(mPhoneAccount, mPhonePassword);
                DialogUtils.showLoadingDialog(getActivity());
            }
            break;
        case R.id.bt_regist:
            // The && short-circuits, so the attempt limit and its toast are reached only when
            // every field passes.
            if (onRegisterCheck() && canSendRegisterRequest())
            {
                // Disabling the button until onRegister runs blocks repeat taps while a request is
                // pending.
                mRegisterBtn.setEnabled(false);
                mUserProcessor.register(mPhoneAccount, mPhonePassword, mVerificationCode);
                DialogUtils.showLoadingDialog(getActivity());
                // With the count starting at 1 and the limit at 3, requests go out at counts 1, 2
                // and 3. After the third the count is 4, and canSendRegisterRequest refuses every
                // later tap.
                mVerificationCount++;
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Checks run in this order: empty account, empty password, account format, password format.
     * The first failure marks that field, focuses it, shows a toast and returns false, so at most
     * one field is warned per call.
     */
    private boolean onPreRegisterCheck()
    {
        if (StringUtil.isNullOrEmpty(mPhoneAccount))
        {
            isWarningAccount = true;
            refreshAccountView();
            mPhoneAccountEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.empty_phone_number_toast);
            return false;
        }
        if (StringUtil.isNullOrEmpty(mPhonePassword))
        {
            isWarningPassword = true;
            refreshPasswordView();
            mPhonePasswordEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.empty_passowrd_toast);
            return false;
        }
        if (!ExtendUtils.isPhoneNumber(mPhoneAccount))
        {
            isWarningAccount = true;
            refreshAccountView();
            mPhoneAccountEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_phone_number_toast);
            return false;
        }
        if (!ExtendUtils.isPassword(mPhonePassword))
        {
            isWarningPassword = true;
            refreshPasswordView();
            mPhonePasswordEditText.requestFocus();
            DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_passowrd_toast);
            return false;
        }
        return true;
    }
    
    /**
     * Runs the account and password checks first, then requires a non-empty verification code; the
     * code's format is not checked here.
     */
    private boolean onRegisterCheck()
    {
        if (onPreRegisterCheck())
        {
            if (StringUtil.isNullOrEmpty(mVerificationCode))
            {
                isWarningVerify = true;
                refreshVerifyView();
                mVerificationCodeEditText.requestFocus();
                DialogUtils.showShortPromptToast(getActivity(), R.string.wrong_verification_toast);
                return false;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        switch (textView.getId())
        {
        // An editor action on the password field only runs the validation for its warnings and
        // toasts; no request is sent from here.
        case R.id.et_register_password:
        {
            onRegisterCheck();
        }
            break;
        default:
            break;
        }
        // Returning false leaves the keyboard action to its default handling.
        return false;
    }
    
    /**
     * Logout and login results are not used by this screen.
     */
    @Override
    public void logout(boolean isSuccess)
    {
        
    }
    
    @Override
    public void onLogin(boolean isSuccess, String phone, String msg)
    {
        
    }
    
    /**
     * Both hooks stay empty because all syncing happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        
    }
    
    /**
     * All three fields share this watcher, so every field is re-read on each edit. A value is
     * always copied; the warning is cleared only when it is non-empty.
     */
    @Override
    public void afterTextChanged(Editable s)
    {
        mPhoneAccount = mPhoneAccountEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mPhoneAccount))
        {
            isWarningAccount = false;
            refreshAccountView();
        }
        mPhonePassword = mPhonePasswordEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mPhonePassword))
        {
            isWarningPassword = false;
            refreshPasswordView();
        }
        mVerificationCode = mVerificationCodeEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(mVerificationCode))
        {
            isWarningVerify = false;
            refreshVerifyView();
        }
    }
    
    /**
     * Sends the first tick at once; handleMessage then reschedules itself every second.
     */
    private void showCountDown()
    {
        mGetVerificationCodeBtn.setEnabled(false);
        mCurrentTime = MAX_COUNT_DOWN;
        mHandler.sendEmptyMessage(0);
    }
    
    private boolean canSendRegisterRequest()
    {
        // Checked before mVerificationCount is raised, so the fourth tap is the first one refused.
        if (mVerificationCount > MAX_VERIFY_COUNT)
        {
            DialogUtils.showShortPromptToast(getActivity(), R.string.system_error_toast);
            return false;
        }
        return true;
    }
    
    private void refreshAccountView()
    {
        // Resource 0 removes the background, which clears the warning drawable; the other two
        // refresh methods work the same way.
        if(isWarningAccount){
            mAccountContentView.setBackgroundResource(R.drawable.bg_null_red_corner_top);
        }else{
            mAccountContentView.setBackgroundResource(0);
        }
    }
    
    private void refreshPasswordView()
    {
        if(isWarningPassword){
            mPasswordContentView.setBackgroundResource(R.drawable.bg_null_red);
        }else{
            mPasswordContentView.setBackgroundResource(0);
        }
    }
    
    private void refreshVerifyView()
    {
        if(isWarningVerify){
            mVerifyContentView.setBackgroundResource(R.drawable.bg_null_red_corner_bottom);
        }else{
            mVerifyContentView.setBackgroundResource(0);
        }
    }
    
}
