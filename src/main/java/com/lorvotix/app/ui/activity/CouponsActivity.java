/*
 * Shows three balances (coupon, travel coupon, cash) as a fixed three-row list. The rows start
 * from Intent extras and are refreshed from MyAccountProcessor on each resume. Rows 0 and 1 have a
 * store button that opens a full-screen popup for a code (row 0) or a code plus password (row 1).
 * Submitting sends the request to the processor, and the listener callbacks write the returned
 * amounts back into the adapter's list by index and redraw it. Positions 0, 1 and 2 mean the same
 * balance everywhere: Intent order, adapter rows, callbacks and popup branches. The processor
 * lives from initData until onDestroy.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.user.MyAccountInfo;
import com.lorvotix.app.processor.MyAccountProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 我的优惠券页面
 */
public class CouponsActivity extends BaseActivity implements MyAccountProcessor.MyAccountListener {
    /**
     * These extra keys are read in getIntentData, and callers pass the amounts as strings.
     */
    public static final String KEY_COUPONS_VALUE = "key_coupons_value";
    public static final String KEY_TRAVEL_VALUE = "key_travel_value";
    public static final String KEY_CASH_VALUE = "key_cash_value";
    /**
     * This fixes the row count: getCount returns it no matter how many entries the data list
     * holds.
     */
    private static final int COUPONS_LIST_SIZE = 3;//优惠券装载的列表个数

    private ListView mCouponsListView;
    private MyAccountProcessor myAccountProcessor;
    /**
     * getIntentData fills this with three entries, possibly null, and the adapter copies whatever
     * it holds when initContentView runs.
     */
    private List<String> mInitData = new ArrayList<String>();

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_center_coupons;
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView)findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView)findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView)findViewById(R.id.tv_operation);
        titleView.setText(R.string.coupons_title);
        setViewGone(subTitleView,operationImageView,operationTextView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mCouponsListView = (ListView) mRootLayout.findViewById(R.id.lv_my_coupons_list);
        // The adapter takes its own copy, so later updates go through adapter.getAdapterData() and
        // not through mInitData.
        mCouponsListView.setAdapter(new MyAdapter(mInitData));

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        String couponsValue = getIntent().getStringExtra(KEY_COUPONS_VALUE);
        String travelCouponValue = getIntent().getStringExtra(KEY_TRAVEL_VALUE);
        String cashValue = getIntent().getStringExtra(KEY_CASH_VALUE);
        // Missing extras are still added as null, which keeps the list at three positions lined up
        // with the rows.
        mInitData.add(couponsValue);
        mInitData.add(travelCouponValue);
        mInitData.add(cashValue);
    }

    @Override
    protected void initData() {
        myAccountProcessor = new MyAccountProcessor(this);
        myAccountProcessor.registerListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (myAccountProcessor != null) {
            // Each resume asks for fresh balances with the current session ID, and onRetrieve or
            // onRetrieveFailed answers.
            myAccountProcessor.retrieveAccount(AppConfig.getSessionId());
        }
    }

    @Override
    protected void onDestroy() {
        if (myAccountProcessor != null) {
            myAccountProcessor.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRetrieve(MyAccountInfo info) {
        DialogUtils.dismissProgressDialog(CouponsActivity.this);
        // The rows are updated only when all three values are present; otherwise the old amounts
        // stay on screen.
        if (info != null && info.getCouponValue() != null && info.getCashValue() != null
                && info.getTravelCouponValue() != null) {
            MyAdapter adapter = (MyAdapter) mCouponsListView.getAdapter();
            // This is the adapter's own list, edited in place, so notifyDataSetChanged alone
            // redraws the new values.
            List<String> currentLeftCoupons = adapter.getAdapterData();
            currentLeftCoupons.set(0, String.valueOf(info.getCouponValue()));
            currentLeftCoupons.set(1, String.valueOf(info.getTravelCouponValue()));
            currentLeftCoupons.set(2, String.valueOf(info.getCashValue()));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetrieveFailed(RestRequestException error) {
        DialogUtils.dismissProgressDialog(CouponsActivity.this);
    }

    @Override
    public void onCouponCharge(boolean isSuccess, int money, String message) {
        if (isSuccess) {
            MyAdapter adapter = (MyAdapter) mCouponsListView.getAdapter();
            List<String> currentLeftCoupons = adapter.getAdapterData();
            // A successful coupon charge replaces only row 0, with the amount passed in as money.
            // For example, money 50 becomes "50" and is shown through R.string.yuan.
            currentLeftCoupons.set(0,String.valueOf(money));
            adapter.setAdapterData(currentLeftCoupons);
            adapter.notifyDataSetChanged();
        } else {
            // On failure the list is left as it is and the message from the callback is shown.
            Toast.makeText(CouponsActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTravelCouponCharge(boolean isSuccess, int money, String message) {
        if (isSuccess) {
            MyAdapter adapter = (MyAdapter) mCouponsListView.getAdapter();
            List<String> currentLeftCoupons = adapter.getAdapterData();
            // A travel-coupon charge updates only row 1, in the same way as onCouponCharge updates
            // row 0.
            currentLeftCoupons.set(1,String.valueOf(money));
            adapter.setAdapterData(currentLeftCoupons);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(CouponsActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自定义ListView的Adapter
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * The backing list for the rows. Its index i holds the text amount shown in row i.
         */
        private List<String> mCurrentLeftCoupons = new ArrayList<String>(COUPONS_LIST_SIZE);

        private MyAdapter(List<String> initData) {
            // With null or empty initial data the list stays empty, and getView then shows "0" for
            // every row because the size check fails.
            if (initData != null && !initData.isEmpty()) {
                mCurrentLeftCoupons.addAll(initData);
            }
        }

        public void setAdapterData(List<String> data) {
            // The reference is stored as given, so the caller and the adapter then share one list.
            this.mCurrentLeftCoupons = data;
        }

        public List<String> getAdapterData() {
            return this.mCurrentLeftCoupons;
        }

        @Override
        public int getCount() {
            return COUPONS_LIST_SIZE;
        }

        @Override
        public Object getItem(int i) {
            return mCurrentLeftCoupons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new holder is built on every call, but it is replaced by the cached one when a
            // recycled view arrives.
            ItemHolder holder = new ItemHolder();
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_coupons, null);
                holder.mSmallImageView = (ImageView)view.findViewById(R.id.iv_my_coupons_image);
                holder.mCouponsTitleView = (TextView)view.findViewById(R.id.coupons_title);
                holder.mCouponsLeftView = (TextView)view.findViewById(R.id.coupons_left_money);
                holder.mCouponsLeftView.setTag(Integer.valueOf(i));
                holder.mCouponsStoreView = (TextView)view.findViewById(R.id.tv_store);
                view.setTag(holder);
            } else {
                holder = (ItemHolder) view.getTag();
            }

            // The amount defaults to "0" when the list has fewer than three entries or this entry
            // is null or empty. For example, a missing cash extra gives "0" in row 2.
            String couponLeft = "0";
            if (mCurrentLeftCoupons.size() >= COUPONS_LIST_SIZE
                    && !StringUtil.isNullOrEmpty(mCurrentLeftCoupons.get(i))) {
                couponLeft = mCurrentLeftCoupons.get(i);
            }
            //根据条目位置设置条目不同的内容
            switch (i) {
                // The coupon row shows its store button, whose listener carries position 0 to
                // choose the code-only popup.
                case 0:
                    holder.mSmallImageView.setImageResource(R.drawable.icon_coupon_value);
                    holder.mCouponsTitleView.setText(mContext.getResources().getString(R.string.coupons_title_first));
                    holder.mCouponsLeftView.setText(mContext.getString(R.string.yuan,couponLeft));
                    holder.mCouponsStoreView.setVisibility(View.VISIBLE);
                    holder.mCouponsStoreView.setOnClickListener(new MyOnClickListener(0));
                    break;
                // The travel-coupon row's store button carries position 1, which opens the popup
                // with the password field.
                case 1:
                    holder.mSmallImageView.setImageResource(R.drawable.icon_travel_coupon_value);
                    holder.mCouponsTitleView.setText(mContext.getResources().getString(R.string.coupons_title_second));
                    holder.mCouponsLeftView.setText(mContext.getString(R.string.yuan, couponLeft));
                    holder.mCouponsStoreView.setVisibility(View.VISIBLE);
                    holder.mCouponsStoreView.setOnClickListener(new MyOnClickListener(1));
                    break;
                case 2:
                    holder.mSmallImageView.setImageResource(R.drawable.icon_cash_value);
                    holder.mCouponsTitleView.setText(mContext.getResources().getString(R.string.coupons_title_third));
                    holder.mCouponsLeftView.setText(mContext.getString(R.string.yuan, couponLeft));
                    // The cash row hides the store button and gives it no listener, so it has no
                    // popup.
                    holder.mCouponsStoreView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return view;
        }

        private class ItemHolder {
            ImageView mSmallImageView;
            TextView mCouponsTitleView;
            TextView mCouponsLeftView;
            TextView mCouponsStoreView;
        }
    }

    //存储器操作第二个TextView的监听器
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * The row position that chooses which popup form is built and which charge request is
         * sent.
         */
        private int mClickPosition;//记录点击第几个存储器

        private MyOnClickListener(int position) {
            this.mClickPosition = position;
        }

        @Override
        public void onClick(View view) {
            //当弹出存储Pop时获取顶部背景view作为锚点view
            View topAchorLayout = mRootLayout.findViewById(R.id.top_achor);
            // Positions 0 and 1 each build a fresh popup on every click, and any other position
            // does nothing.
            if (mClickPosition == 0) {//存储优惠券
                PopupWindow couponsPopupWindow = createRechargePopupWindow(mContext, mClickPosition);
                showRechargePopupWindow(mContext, couponsPopupWindow, topAchorLayout);
            } else if (mClickPosition == 1) {//存储差旅优惠券
                PopupWindow travelRecahrgePopupWindow = createRechargePopupWindow(mContext, mClickPosition);
                showRechargePopupWindow(mContext, travelRecahrgePopupWindow, topAchorLayout);
            }
        }
    }

    /**
     * Description:创建存储器Popup
     *
     * @param context 页面上下文
     * @param clickPosition
    */
    public PopupWindow createRechargePopupWindow(Context context, final int clickPosition) {
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The same layout serves both forms, and the field visibility below tells them apart.
        View rootView = inflater.inflate(R.layout.activity_recharge_popupwindow, null);
        final TextView cancelRecharge = (TextView)rootView.findViewById(R.id.recharge_cancel);//取消按钮
        final TextView submitRecharge = (TextView)rootView.findViewById(R.id.tv_recharge);//充值按钮

        final EditText input = (EditText)rootView.findViewById(R.id.coupons_edit);
        final EditText inputPassword = (EditText)rootView.findViewById(R.id.coupons_edit_password);
        final TextView textpInputUp = (TextView)rootView.findViewById(R.id.text_1);
        final TextView textPassword = (TextView)rootView.findViewById(R.id.text_2);
        //根据是直接输入框还是带密码输入框设置不同的显示文字
        if (clickPosition == 0) {
            // The coupon form needs only a code, so the password label and field are hidden.
            textpInputUp.setText(mContext.getResources().getString(R.string.coupons_popup_text_one_up));
            textPassword.setVisibility(View.GONE);
            inputPassword.setVisibility(View.GONE);
        } else if (clickPosition == 1) {
            // The travel-coupon form needs a code and a password, so both password views are
            // shown.
            textpInputUp.setText(mContext.getResources().getString(R.string.coupons_popup_text_one));
            textPassword.setVisibility(View.VISIBLE);
            inputPassword.setVisibility(View.VISIBLE);
        }

        //创建PopupWindow实例
        final PopupWindow rechargePopupWindow = new PopupWindow(rootView);
        // The popup is focusable so its EditText fields can take keyboard input.
        rechargePopupWindow.setFocusable(true);//设置焦点可见
        rechargePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置pop的尺寸大小
        // MATCH_PARENT in both directions makes the popup cover the screen, so taps around the
        // form land on rootView.
        rechargePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);//设置pop的尺寸大小
        rechargePopupWindow.setAnimationStyle(0);//设置动画
        // Setting a background drawable together with setOutsideTouchable lets touches outside the
        // popup dismiss it.
        rechargePopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));//设置外部可点击
        rechargePopupWindow.setOutsideTouchable(true);

        //创建时设置可点击监听器，点击任何地方关闭当前popup
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the root area around the form close the popup; the child views handle
                // their own taps.
                rechargePopupWindow.dismiss();
            }
        });

        //取消充值
        cancelRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargePopupWindow.dismiss();
            }
        });

        //提交充值
        submitRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input != null) {
                    if (clickPosition == 0) {
                        // Position 0 sends only the code field; position 1 below also passes the
                        // password field.
                        chargeCoupon(input, rechargePopupWindow);
                    } else if (clickPosition == 1) {
                        chargeTravelCoupon(input, inputPassword,rechargePopupWindow);
                    }
                }
            }
        });
        // The popup is returned without being shown; showRechargePopupWindow displays it.
        return rechargePopupWindow;
    }

    /**
     * Description:显示存储器Popup
     * @param mContext 页面上下文
     * @param rechargePopupWindow PopupWindow实例
     * @param achorView 锚点view
    */
    public void showRechargePopupWindow(Context mContext, PopupWindow rechargePopupWindow, View achorView) {
        if (rechargePopupWindow != null) {
            View rechargeLayout = rechargePopupWindow.getContentView().findViewById(R.id.rl_recharge);
            // The popup is shown only if its content holds rl_recharge, which is also the view the
            // slide-in animation runs on.
            if (rechargeLayout != null) {
                // The popup drops down below the top_achor view that MyOnClickListener passes in.
                rechargePopupWindow.showAsDropDown(achorView);
                //从顶部弹出popup，添加滑入动画
                Animation dropInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_top);
                rechargeLayout.setAnimation(dropInAnimation);
                dropInAnimation.start();
                // The keyboard is toggled after showing, so the code field can be typed into at
                // once.
                openKeyboard();
            }
        }
    }

    /**
     * Description:充值优惠券
     * @param input 输入框
     * @param rechargePopupWindow PopupWindow
    */
    public void chargeCoupon(EditText input, PopupWindow rechargePopupWindow) {
        String couponId = input.getText().toString();
        // Empty input shows a toast and leaves the popup open. A non-empty code is sent, and the
        // popup closes before the answer arrives in onCouponCharge.
        if (couponId != null && couponId.length() > 0) {
            //提交数据
            myAccountProcessor.couponCharge(AppConfig.getSessionId(), couponId);
            if (rechargePopupWindow != null) {
                rechargePopupWindow.dismiss();
            }
        } else {
            Toast.makeText(CouponsActivity.this, R.string.coupon_charge_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    public void chargeTravelCoupon(EditText input, EditText inputPassword, PopupWindow rechargePopupWindow) {
        String travelCouponId = input.getText().toString();
        String travelCouponPassword = inputPassword.getText().toString();
        // Both the code and the password must be non-empty, or a toast is shown and the popup
        // stays open.
        if (travelCouponId != null && travelCouponPassword != null && travelCouponId.length() > 0 && travelCouponPassword.length() > 0) {
            // The result comes back later through onTravelCouponCharge, which updates row 1.
            myAccountProcessor.travelCouponCharge(AppConfig.getSessionId(), travelCouponId, travelCouponPassword);
            if (rechargePopupWindow != null) {
                rechargePopupWindow.dismiss();
            }
        } else {
            Toast.makeText(CouponsActivity.this, R.string.travel_coupon_charge_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    //弹出软键盘
    private void openKeyboard() {
        // A one-shot Timer runs the toggle 300 ms after the call, once the popup has been shown.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput switches the keyboard's current state, so it opens the keyboard
                // only if it is hidden at that moment.
                inputMethodManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Cancelling after the single run ends the Timer's background thread.
                timer.cancel();
            }
        }, 300l);
    }
}
