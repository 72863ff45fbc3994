/*
 * Shows a date-picking screen for one ticket, with a calendar of bookable plan dates and a summary
 * of the ticket's terms and discounts. The ticket, scenic id and any preselected date come from
 * the launching intent. initData then asks TicketGroupTermProcessor for the plan dates, and
 * onTicketGroupTermListLoaded fills the calendar from its answer. Tapping a day stores it in
 * mPlanDate and updates the bottom price and date bar. The Next button passes mPlanDate to
 * TicketFillOrderActivity, and finish() hands the same value back to the caller.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.productdetail.ProductPlanDates;
import com.lorvotix.app.model.entity.ticket.TicketArray;
import com.lorvotix.app.model.entity.ticketpurchase.TicketGroupTermInputInfo;
import com.lorvotix.app.model.entity.ticketpurchase.TicketGroupTerms;
import com.lorvotix.app.processor.TicketGroupTermProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.calendar.DateWidgetCalendar;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.app.ui.customview.TicketProccessView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketGroupTermChooseActivity extends BaseActivity implements DateWidgetDayCell.OnItemClickListener,
        TicketGroupTermProcessor.TicketGroupTermListener {
    private DateWidgetCalendar mGroupTermCalendar;

    private TicketProccessView mTicketProccessView;
    private TextView mBottomSelectedDateView;
    private TextView mBottomChooseDateView;
    private TextView mBottomSinglePriceView;
    private Button mBottomNextButton;

    private LinearLayout mTicketDetailLayout;
    private View mPreferentialDescView;
    private TextView mPreferentialTitle;
    private TextView mCouponBackDescView;
    private TextView mCashBackDescView;

    /**
     * Read from the "ticket" extra in getIntentData; mTicketId and mPayment are copied from it
     * there.
     */
    private TicketArray mTicket;
    private int mTicketId;
    private int mPayment;
    private int mScenicId;
    /**
     * Starts as the date passed by the caller and is replaced on every calendar tap; it is the
     * value sent forward on Next and back on finish.
     */
    private String mPlanDate;
    /**
     * Filled only by a successful load; until then getPlanDate finds nothing.
     */
    private List<ProductPlanDates> mPlanDates;

    private TicketGroupTermProcessor mTicketGroupTermProcessor;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_ticket_group_term_choose;
    }

    @Override
    protected void onStart(){
        super.onStart();
        TrackerUtil.sendScreen(this, R.string.screen_book);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The processor is created in initData, so it may not exist if the activity is torn down
        // before that runs.
        if (mTicketGroupTermProcessor != null) {
            mTicketGroupTermProcessor.destroy();
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mTicket = (TicketArray) intent.getSerializableExtra("ticket");
        mScenicId = intent.getIntExtra("scenicId", 0);
        mPlanDate = intent.getStringExtra("productPlanDate");
        mTicketId = mTicket.getTicketId();
        mPayment = mTicket.getPayment();
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);
        titleView.setText(R.string.choose_date);
        setViewGone(operationView);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mGroupTermCalendar = (DateWidgetCalendar) findViewById(R.id.widget_calendar);
        mGroupTermCalendar.setOnItemClickListener(this);
        mTicketProccessView = (TicketProccessView) findViewById(R.id.ticket_process_view);
        // Uses mPayment, which is set in getIntentData.
        mTicketProccessView.setOptionByPaymentType(mPayment);
        mTicketProccessView.setProcessByType(0);

        // init bottom
        mBottomSelectedDateView = (TextView) findViewById(R.id.tv_has_selected_date);
        mBottomChooseDateView = (TextView) findViewById(R.id.tv_choose_travel_date);
        mBottomSinglePriceView = (TextView) findViewById(R.id.tv_single_price);
        mBottomNextButton = (Button) findViewById(R.id.bt_next);
        setOnClickListener(mBottomNextButton);

        mPreferentialTitle = (TextView) findViewById(R.id.tv_preferential_sub);
        mPreferentialDescView = findViewById(R.id.ll_preferential_desc);
        mCouponBackDescView = (TextView) findViewById(R.id.tv_coupon_back_desc);
        mCashBackDescView = (TextView) findViewById(R.id.tv_back_cash_desc);

        initTicketDetailLayout();
    }

    /**
     * Fills the ticket summary rows; the expiry row is hidden when the ticket has no expire time,
     * and the discount row when both the coupon limit and the cashback are zero.
     */
    public void initTicketDetailLayout() {
        mTicketDetailLayout = (LinearLayout) findViewById(R.id.ll_ticket_sub);

        TextView temp = (TextView) mTicketDetailLayout.findViewById(R.id.tv_ticket_type);
        temp.setText(getString(R.string.ticket_type, mTicket.getDrawTypeName()));

        temp = (TextView) mTicketDetailLayout.findViewById(R.id.tv_entrance_type);
        temp.setText(getString(R.string.ticket_entrance_type,mTicket.getEnterCertificateName()));

        temp = (TextView) mTicketDetailLayout.findViewById(R.id.tv_preferential_sub);
        if(mTicket.getCouponUseLimit() == 0 && mTicket.getReturnCashBack() == 0){
            temp.setVisibility(View.GONE);
        }else{
            updatePreferential(mTicket.getCouponUseLimit(),mTicket.getCouponUseDesc(),
                    mTicket.getReturnCashBack(),mTicket.getCashBackDesc());
        }

        temp = (TextView) mTicketDetailLayout.findViewById(R.id.tv_limit_time);
        if (!StringUtil.isNullOrEmpty(mTicket.getExpireTime())) {
            temp.setText(getString(R.string.ticket_limit_time, mTicket.getExpireTime()));
        } else {
            temp.setVisibility(View.GONE);
        }
    }

    //匹配条件显示优惠
    private void updatePreferential(int couponUse,String couponUseDesc,int returncashBack,String cashBackDesc) {
        // When both values are zero nothing is touched, so the discount views keep whatever state
        // they already had.
        if(couponUse!=0||returncashBack!=0){
            // Descriptions are used only for a positive amount with non-empty text. For example,
            // coupon 0 with cashback 10 and text "x" takes this branch, hiding the coupon line and
            // showing "x".
            if(couponUse>0&&!StringUtil.isNullOrEmpty(couponUseDesc)
                    ||returncashBack>0&&!StringUtil.isNullOrEmpty(cashBackDesc)){
                // show the descriptions that are present
                mPreferentialDescView.setVisibility(View.VISIBLE);
                mPreferentialTitle.setText(getString(R.string.ticket_preferential,""));

                if(couponUse>0&&!StringUtil.isNullOrEmpty(couponUseDesc)){
                    mCouponBackDescView.setText(couponUseDesc);
                    mCouponBackDescView.setVisibility(View.VISIBLE);
                }else{
                    mCouponBackDescView.setVisibility(View.GONE);
                }

                if(returncashBack>0&&!StringUtil.isNullOrEmpty(cashBackDesc)){
                    mCashBackDescView.setText(cashBackDesc);
                    mCashBackDescView.setVisibility(View.VISIBLE);
                }else{
                    mCashBackDescView.setVisibility(View.GONE);
                }
            }else{//无优惠说明
                // No usable description exists, so formatted amounts are shown instead. For
                // example, coupon 5 with empty text and cashback 0 reaches the returncashBack == 0
                // branch and shows the coupon-limit text built from 5.
                mPreferentialDescView.setVisibility(View.VISIBLE);
                mPreferentialTitle.setText(getString(R.string.ticket_preferential,""));

                if(couponUse == 0){ //无优惠券说明时显示返现
                    mCashBackDescView.setText(getString(R.string.ticket_cashback_desc,returncashBack));
                    mCashBackDescView.setVisibility(View.VISIBLE);
                    mCouponBackDescView.setVisibility(View.GONE);
                }else if(returncashBack == 0){//无返现时显示优惠券说明
                    mCouponBackDescView.setText(getString(R.string.ticket_coupon_use_limit_desc, couponUse));
                    mCouponBackDescView.setVisibility(View.VISIBLE);
                    mCashBackDescView.setVisibility(View.GONE);
                }else{//优惠券说明和返现都显示
                    mCashBackDescView.setText(getString(R.string.ticket_cashback_desc,returncashBack));
                    mCashBackDescView.setVisibility(View.VISIBLE);
                    mCouponBackDescView.setText(getString(R.string.ticket_coupon_use_limit_desc, couponUse));
                    mCouponBackDescView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();

        // The listener is registered before loadPlanDates so that the result callback reaches this
        // activity; both callbacks dismiss the progress dialog shown here.
        mTicketGroupTermProcessor = new TicketGroupTermProcessor(this);
        mTicketGroupTermProcessor.registerListener(this);
        TicketGroupTermInputInfo inputInfo = new TicketGroupTermInputInfo();
        inputInfo.setTicketId(mTicketId);
        DialogUtils.showProgressDialog(this, R.string.loading);
        mTicketGroupTermProcessor.loadPlanDates(inputInfo);
    }

    // choose one date, show price information on bottom
    @Override
    public void OnClick(DateWidgetDayCell item) {
        mPlanDate = item.getPlanDate();
        // Clears the previous selection before marking the tapped cell, so only one day looks
        // selected after updateCalendar redraws.
        mGroupTermCalendar.resetCalSeleted(item);
        item.setSelected(true);
        mGroupTermCalendar.updateCalendar();

        // The swap from the "choose a date" prompt to the price and Next button happens only on
        // the first tap; later taps skip it.
        if (mBottomChooseDateView.getVisibility() == View.VISIBLE) {
            mBottomChooseDateView.setVisibility(View.GONE);
            mBottomSinglePriceView.setVisibility(View.VISIBLE);
            mBottomNextButton.setVisibility(View.VISIBLE);
        }

        mBottomSinglePriceView.setText(getResources().getString(R.string.single_price, item.getPrice()));
        // Colours from index 3 up to the price's digit count plus 4; a price of 120 has 3 digits,
        // giving the range 3 to 7.
        ExtendUtils.setSpan(mBottomSinglePriceView, 3,
                String.valueOf(item.getPrice()).length() + 4, getResources().getColor(R.color.orange));

        if (mBottomSelectedDateView.getVisibility() != View.VISIBLE) {
            mBottomSelectedDateView.setVisibility(View.VISIBLE);
        }

        mBottomSelectedDateView.setText(getResources().getString(R.string.travel_date_has_choosed, item.getPlanDate()));
        try {
            // The range starts at 7 and runs for the date string's length, so a 10-character date
            // colours 7 to 17. Any exception here is only logged, so the discount update below
            // still runs.
            ExtendUtils.setSpan(mBottomSelectedDateView, 7,
                    item.getPlanDate().length() + 7, getResources().getColor(R.color.orange));
        } catch (Exception e) {
            LogUtils.e(TicketGroupTermChooseActivity.class.getSimpleName(), "set Span error");
        }

        // 匹配时显示优惠
        ProductPlanDates planDates = getPlanDate(mPlanDate);
        // The discount block is redrawn only when the tapped date is in the loaded list, and it
        // uses the ticket's values rather than the date's.
        if(planDates != null) {
            updatePreferential(mTicket.getCouponUseLimit(),mTicket.getCouponUseDesc(),
                    mTicket.getReturnCashBack(),mTicket.getCashBackDesc());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_next:
                TrackerUtil.markDot(this, 2, 0, 0, 2);
                // start ticket fill activity
                Intent intent = new Intent(this, TicketFillOrderActivity.class);
                intent.putExtra("ticketId", mTicketId);
                intent.putExtra("payment", mPayment);
                // Carries the date picked on the calendar or, failing that, the one received from
                // the intent.
                intent.putExtra("productPlanDate", mPlanDate);
                intent.putExtra("scenicId", mScenicId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTicketGroupTermListLoaded(TicketGroupTerms groupTerms) {
        DialogUtils.dismissProgressDialog(this);
        // A null response or list leaves the calendar empty and the ticket detail layout without
        // the visibility change below.
        if (groupTerms == null || groupTerms.getPlanDateList() == null) {
            return;
        }

        if (mPlanDates == null) {
            mPlanDates = new ArrayList<>();
        }

        // Clears before adding, so a repeated load replaces the dates instead of appending to
        // them.
        mPlanDates.clear();
        mPlanDates.addAll(groupTerms.getPlanDateList());

        if (mGroupTermCalendar != null) {
            // Passing mPlanDate lets the calendar mark the incoming or already chosen date.
            mGroupTermCalendar.createCalendar(mPlanDates, mPlanDate);
        }

        mTicketDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTicketGroupTermListLoadFailed(RestRequestException error) {
        DialogUtils.dismissProgressDialog(this);
    }

    @Override
    public void finish() {
        // Runs on every close, including back navigation, so the caller always gets RESULT_OK with
        // the latest mPlanDate.
        Intent intent = new Intent();
        intent.putExtra("productPlanDate", mPlanDate);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    /**
     * Linear search by exact date string. It returns null when the list is not loaded, the key is
     * null or empty, or no entry matches, and null entries are skipped.
     */
    private ProductPlanDates getPlanDate(String planDate) {
        if (mPlanDates != null && !StringUtil.isNullOrEmpty(planDate)) {
            for (ProductPlanDates item : mPlanDates) {
                if (item != null && planDate.equals(item.getPlanDate())) {
                    return item;
                }
            }
        }

        return null;
    }
}
