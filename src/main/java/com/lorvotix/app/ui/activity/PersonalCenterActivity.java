/*
 * User centre screen. It builds a list of menu rows, shows the login state and account summary,
 * and routes row taps to other screens. initData creates the account, user and setting processors
 * and registers this activity as listener for all three. It then requests the account when logged
 * in, and the replies arrive through the listener callbacks. The flag mNeedReload links onResume,
 * the account and logout callbacks and the header operation button. True means no account is
 * loaded, so the button opens registration and a resume while logged in reloads. False means the
 * button offers logout. onDestroy releases all three processors.
 */
package com.lorvotix.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.upgrade.UpgradeDataInfo;
import com.lorvotix.app.model.entity.user.MyAccountInfo;
import com.lorvotix.app.processor.MyAccountProcessor;
import com.lorvotix.app.processor.SettingProcessor;
import com.lorvotix.app.processor.UserProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterActivity extends BaseActivity implements MyAccountProcessor.MyAccountListener,
        UserProcessor.UserListener, SettingProcessor.ISettingProcessorListener, View.OnClickListener {
    private static final String LOG_TAG = PersonalCenterActivity.class.getSimpleName();
    /**
     * Holds coupon, travel-coupon and cash values in that order. onRetrieve fills it only when all
     * three are non-null. onClick reads it by index 0 to 2.
     */
    private List<String> mCouponsList = new ArrayList<String>();

    private SettingProcessor mSettingProcessor;
    private TextView mDesc;
    private TextView mUserName;
    private ImageView mUserImg;
    private View mLongin;
    private UserProcessor mUserProcessor;
    private MyAccountProcessor myAccountProcessor;
    /**
     * Starts true and is recomputed in initData. Set false once an account load starts or
     * succeeds, and true after a failed load. After logout it copies the logout result.
     */
    private boolean mNeedReload = true;
    private TextView mOperationTextView;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_tuniu_center;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        mOperationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.my_ticket_center);
        setOnClickListener(mOperationTextView);
        setViewVisible(mOperationTextView);
        setViewGone(subTitleView, operationImageView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mUserImg = (ImageView) mRootLayout.findViewById(R.id.my_tuniu_img);
        mUserName = (TextView) mRootLayout.findViewById(R.id.user_name);
        mDesc = (TextView) mRootLayout.findViewById(R.id.description);
        mLongin = mRootLayout.findViewById(R.id.my_tuniu_rl_login);
        setOnClickListener(mLongin);

        initOrder();
        initCoupons();
        initComment();
        initPushMessage();
        initSettings();
        initUpdata();
    }

    @Override
    protected void initData() {
        super.initData();
        mUserProcessor = new UserProcessor(mContext);
        mUserProcessor.registerListener(this);

        mSettingProcessor = new SettingProcessor(mContext);
        mSettingProcessor.registerListener(this);

        myAccountProcessor = new MyAccountProcessor(mContext);
        myAccountProcessor.registerListener(this);

        // When not logged in, the flag stays true so a later onResume can load the account, for
        // example after returning from LoginActivity. When logged in, the load starts here and
        // onResume skips a second request.
        mNeedReload = !AppConfig.isLogin();
        // The label starts as register even when logged in. onRetrieve or onRetrieveFailed sets
        // the final text once the request answers.
        mOperationTextView.setText(R.string.register);
        if (AppConfig.isLogin()) {
            showProgressDialog(R.string.loading);
            myAccountProcessor.retrieveAccount(AppConfig.getSessionId());
        }
    }

    /**
     * With login true, the name line shows the new content, or keeps its old text if content is
     * null or empty. The login prompt is hidden, and the description shows only for star 3 or
     * more, so star 2 hides it. With login false, star is ignored and only the login prompt stays
     * visible.
     */
    private void updataUserLoginState(String content, boolean login, int star) {
        if (login) {
            mUserName.setVisibility(View.VISIBLE);
            if (!StringUtil.isNullOrEmpty(content)) {
                mUserName.setText(content);
            }

            mLongin.setVisibility(View.GONE);
            mUserImg.setImageResource(R.drawable.icon_has_logged);
            if (star >= 3) {
                mDesc.setVisibility(View.VISIBLE);
            } else {
                mDesc.setVisibility(View.GONE);
            }
        } else {
            mUserImg.setImageResource(R.drawable.icon_not_longin);
            mUserName.setVisibility(View.GONE);
            mLongin.setVisibility(View.VISIBLE);
            mDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Each init method binds one menu row through initMyTuniuItem and routes its clicks to
     * onClick, which switches on the row's layout id.
     */
    private void initOrder() {
        View orderView = initMyTuniuItem(R.id.layout_order, R.drawable.center_order, R.string.my_tuniu_center_order);
        setOnClickListener(orderView);
    }

    private void initCoupons() {
        View couponsView = initMyTuniuItem(R.id.layout_coupons, R.drawable.center_coupons,
                R.string.my_tuniu_center_coupons);
        setOnClickListener(couponsView);
    }

    private void initComment() {
        View commentView = initMyTuniuItem(R.id.layout_comment, R.drawable.center_comment,
                R.string.my_tuniu_center_comment);
        setOnClickListener(commentView);
    }

    private void initPushMessage() {
        View pushMessageView = initMyTuniuItem(R.id.layout_push_message, R.drawable.center_push,
                R.string.my_tuniu_center_push_message);
        setOnClickListener(pushMessageView);
    }

    private void initSettings() {
        View settingsView = initMyTuniuItem(R.id.layout_settings, R.drawable.center_settings,
                R.string.my_tuniu_center_settings);
        setOnClickListener(settingsView);
    }

    private void initUpdata() {
        View updataView = initMyTuniuItem(R.id.layout_updata, R.drawable.center_updata, R.string.my_tuniu_center_updata);
        // The upgrade row shows a version text in place of the arrow.
        updataView.findViewById(R.id.item_right_arrow).setVisibility(View.GONE);

        TextView updataDesc = (TextView) updataView.findViewById(R.id.item_right_version);
        updataDesc.setVisibility(View.VISIBLE);

        String lastVersion = SharedPreferenceUtils.getSharedPreferences("latest_version", mContext);
        String currentVersion = ExtendUtils.getCurrentVersionName(mContext);
        // Shows the stored "latest_version" value only when it and the current version name are
        // both non-empty and differ. Otherwise, including when either is missing, a fixed message
        // is shown.
        if (!StringUtil.isNullOrEmpty(lastVersion) && !StringUtil.isNullOrEmpty(currentVersion)
                && !lastVersion.equals(currentVersion)) {
            updataDesc.setText(lastVersion);
        } else {
            updataDesc.setText(mContext.getString(R.string.my_tuniu_center_updata_message));
        }

        setOnClickListener(updataView);
    }

    /**
     * layoutID must name a row that contains item_icon and item_desc views. The row itself is
     * returned so the caller can attach the click listener.
     */
    private View initMyTuniuItem(int layoutID, int imgID, int textID) {
        View view = mRootLayout.findViewById(layoutID);
        ImageView imgView = (ImageView) view.findViewById(R.id.item_icon);
        imgView.setImageResource(imgID);

        TextView textView = (TextView) view.findViewById(R.id.item_desc);
        textView.setText(textID);

        return view;
    }

    /**
     * A positive count shows as the badge text, for example 3 shows "3". Zero or a negative count
     * hides the badge. Rows without an item_count view are left unchanged.
     */
    private void updataUserInfoCount(int layoutID, int count) {
        ViewGroup rootView = (ViewGroup) mRootLayout.findViewById(layoutID);
        TextView textView = (TextView) rootView.findViewById(R.id.item_count);

        if (textView != null) {
            if (count > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.valueOf(count));
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        TrackerUtil.clearScreenPath();
        TrackerUtil.sendScreen(PersonalCenterActivity.this, R.string.screen_user_center);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when logged in and no account is loaded yet. The flag is cleared right
        // away, so more resumes do not repeat the request while it is pending. The logout label is
        // set before the result arrives.
        if (AppConfig.isLogin() && mNeedReload) {
            LogUtils.d(LOG_TAG, "Reload user info on resume.");
            showProgressDialog(R.string.loading);
            myAccountProcessor.retrieveAccount(AppConfig.getSessionId());
            mNeedReload = false;
            mOperationTextView.setText(R.string.my_tuniu_header_logout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackerUtil.leftUMScreen(PersonalCenterActivity.this, "user_center");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The processors are created in initData, so they may be null if that never ran.
        if (myAccountProcessor != null) {
            myAccountProcessor.destroy();
        }

        if (mUserProcessor != null) {
            mUserProcessor.destroy();
        }

        if (mSettingProcessor != null) {
            mSettingProcessor.destroy();
        }
    }

    // MyAccountListener
    @Override
    public void onRetrieve(MyAccountInfo accountInfo) {
        // A successful reply, even with null info, puts the button in logout mode and closes the
        // progress dialog started in initData, onResume or the upgrade check.
        mNeedReload = false;
        mOperationTextView.setText(R.string.my_tuniu_header_logout);
        dismissProgressDialog();
        if (accountInfo != null) {
            int star = accountInfo.getStar();
            StringBuilder builder;
            // A positive star uses the format with stars, for example nickname plus 4. A star of 0
            // or less uses the nickname only.
            if (star > 0) {
                builder = new StringBuilder(getString(R.string.my_tuniu_center_with_stars, accountInfo.getNickName(),
                        accountInfo.getStar()));
            } else {
                builder = new StringBuilder(getString(R.string.my_tuniu_center_without_starts,
                        accountInfo.getNickName()));
            }
            updataUserLoginState(builder.toString(), true, star);

            // The order row badge shows the count of orders waiting to be signed. Zero hides it
            // through updataUserInfoCount.
            if (accountInfo.getToSignOrdersCount() > 0) {
                updataUserInfoCount(R.id.layout_order, accountInfo.getToSignOrdersCount());
            } else {
                updataUserInfoCount(R.id.layout_order, 0);
            }

            // If any value is null, the list keeps its previous contents, so the coupons row may
            // use older values or stay unresponsive.
            if (accountInfo.getCouponValue() != null && accountInfo.getTravelCouponValue() != null
                    && accountInfo.getCashValue() != null) {
                mCouponsList.clear();
                mCouponsList.add(accountInfo.getCouponValue().toString());
                mCouponsList.add(accountInfo.getTravelCouponValue().toString());
                mCouponsList.add(accountInfo.getCashValue().toString());
            }
        }
    }

    @Override
    public void onRetrieveFailed(RestRequestException exception) {
        // On failure the flag goes back to true, so the next onResume while logged in retries and
        // the button offers registration.
        mNeedReload = true;
        mOperationTextView.setText(R.string.register);
        dismissProgressDialog();
    }

    // UserListener
    @Override
    public void onCouponCharge(boolean chargeSuccess, int requestCode, String chargeMessage) {
    }

    @Override
    public void onTravelCouponCharge(boolean chargeSuccess, int requestCode, String chargeMessage) {
    }

    @Override
    public void onLogin(boolean loginSuccess, String phoneNumber, String message) {
    }

    @Override
    public void onPreRegister(boolean preRegisterSuccess, int errorCode) {
    }

    @Override
    public void onRegister(boolean registerSuccess, int errorCode) {
    }

    @Override
    public void logout(boolean logoutSuccess) {
        // On success the flag becomes true and the button opens registration. On failure it stays
        // false and the button still offers logout.
        mNeedReload = logoutSuccess;
        dismissProgressDialog();
        if (logoutSuccess) {
            // On success the stored login is cleared with empty strings, the order badge is hidden
            // and the header returns to its logged-out look.
            SharedPreferenceUtils.setIsLogin(mContext, false, "", "");
            updataUserInfoCount(R.id.layout_order, 0);
            mOperationTextView.setText(R.string.register);
            updataUserLoginState(null, false, -1);
        } else {
            mOperationTextView.setText(R.string.my_tuniu_header_logout);
        }
    }

    @Override
    public void onFeedback(boolean feedbackSuccess) {
    }

    @Override
    public void onCheckUpgrade(UpgradeDataInfo upgradeDataInfo) {
        dismissProgressDialog();
        // Null info and an info object that needs no upgrade both show the no-upgrade dialog.
        if (upgradeDataInfo != null && upgradeDataInfo.getIsUpgradeNeeded()) {
            DialogUtils.showNeededUpgradeDialog(mContext, upgradeDataInfo.getUpgradeReason(),
                    upgradeDataInfo.getUpgradePath());

        } else {
            DialogUtils.showNoNeedUpgradeDialog(mContext);
        }
    }

    private void loginRegister() {
        Intent intent = new Intent();
        intent.setClass(mContext, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Only the positive button acts. The neutral cancel button falls through to default and just
     * closes the dialog.
     */
    protected void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(R.string.secure_logout_content);
        builder.setTitle(R.string.secure_logout);

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    showProgressDialog(R.string.loading);
                    // The progress dialog is dismissed in logout().
                    mUserProcessor.logout();
                    break;
                default:
                    break;
                }
            }
        };

        builder.setPositiveButton(getResources().getString(R.string.confirm), clickListener);
        builder.setNeutralButton(getResources().getString(R.string.cancel), clickListener);

        builder.create().show();
    }

    private void jumpToLogin() {
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
        // LoginActivity slides in from the bottom, and this screen gets no exit animation.
        overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * The order, comment and coupon rows need login and otherwise open LoginActivity. Messages,
     * settings and upgrade check work without login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_tuniu_rl_login:
            jumpToLogin();
            break;
        case R.id.layout_order:
            if (AppConfig.isLogin()) {
                Intent intent = new Intent(mContext, MyOrderCentreActivity.class);
                startActivity(intent);
            } else {
                jumpToLogin();
            }
            break;
        case R.id.layout_comment:
            if (AppConfig.isLogin()) {
                Intent intent = new Intent(mContext, MyRemarkActivity.class);
                startActivity(intent);
            } else {
                jumpToLogin();
            }
            break;
        case R.id.layout_coupons:
            if (AppConfig.isLogin()) {
                // When logged in, the coupons row does nothing until onRetrieve has stored all
                // three values.
                if (mCouponsList != null && mCouponsList.size() >= 3) {
                    Intent couponsintent = new Intent(mContext, CouponsActivity.class);
                    couponsintent.putExtra("key_coupons_value", mCouponsList.get(0));
                    couponsintent.putExtra("key_travel_value", mCouponsList.get(1));
                    couponsintent.putExtra("key_cash_value", mCouponsList.get(2));
                    startActivity(couponsintent);
                }
            } else {
                jumpToLogin();
            }
            break;
        case R.id.layout_push_message:
            Intent pushMessageIntent = new Intent(mContext, MessageCenterActivity.class);
            startActivity(pushMessageIntent);
            break;
        case R.id.layout_settings:
            Intent MySettingsIntent = new Intent(mContext, MySettingsActivity.class);
            startActivity(MySettingsIntent);
            break;
        case R.id.layout_updata:
            // Guards against a tap before initData has created the processor. The progress dialog
            // shown here is closed in onCheckUpgrade.
            if (mSettingProcessor != null) {
                showProgressDialog(R.string.loading);
                mSettingProcessor.checkUpgrade(ExtendUtils.getCurrentVersionName(mContext));
            }
            break;
        case R.id.tv_back:
            finish();
            break;
        case R.id.tv_operation:
            // The flag doubles as the button's mode: true opens registration and false asks to
            // confirm logout.
            if (mNeedReload) {
                loginRegister();
            } else {
                showLogoutDialog();
            }
            break;
        default:
            break;
        }
    }
}
