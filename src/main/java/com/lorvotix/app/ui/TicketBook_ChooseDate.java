/*
 * Lets the user pick a visit date for a booking. initValidateList turns the BookDetail from the
 * Intent into ValidateDay entries, and initView then builds the calendar from them, so that order
 * in onCreate is required. A tapped day is checked against advanceDay and advanceHour. If the day
 * is too soon, the price and next button are hidden and the rule is shown. A valid day stores its
 * price and formatted date. Next sends these to TicketBook_FillOrder for a result, and any result
 * also closes this screen.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.ToursPeriod;
import com.lorvotix.app.ui.calendar.DateWidgetCalendar;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.app.ui.calendar.ValidateDay;
import com.lorvotix.app.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TicketBook_ChooseDate extends Activity implements View.OnClickListener,
        DateWidgetDayCell.OnItemClickListener {

    private BookDetail bookDetailInfo;
    private DateWidgetCalendar calendarLayout;
    private String selectedDate;
    private List<ValidateDay> mValidateDayList;
    
    private String mPrice;
    
    private TextView mUnitPriceTitleView;
    private TextView mUnitPriceView;
    private TextView mChooseStartDateView;
    
    private Button homeBtn = null;
    private Button backBtn = null;
    private Button nextBtn = null;
    private TextView titleView = null;
    
    private Button mPayOnLineButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticketbook_choosedate);
        // The bookDetail extra must be present; both initValidateList and initView dereference it.
        bookDetailInfo = (BookDetail) getIntent().getSerializableExtra("bookDetail");
        initValidateList();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        switch (id) {
        case R.id.btn_home:
            intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_next:
            intent = new Intent();
            intent.setClass(this, TicketBook_FillOrder.class);
            intent.putExtra("date", selectedDate);
            intent.putExtra("bookDetailInfo", bookDetailInfo);
            intent.putExtra("price", mPrice);
            // Request code 2 is not checked in onActivityResult.
            startActivityForResult(intent, 2);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for every request and result code, cancel included, so returning from the order
        // form always leaves this screen too.
        finish();
    }

    private void initView() {
        backBtn = (Button)this.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        homeBtn = (Button)this.findViewById(R.id.btn_home);
        homeBtn.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title);
        titleView.setText(R.string.choose_date);

        nextBtn = (Button)this.findViewById(R.id.btn_next);
        nextBtn.setOnClickListener(this);
        
        calendarLayout = (DateWidgetCalendar) findViewById(R.id.date_widget_calendar);
        calendarLayout.setOnItemClickListener(this);
        
        mUnitPriceTitleView = (TextView) findViewById(R.id.unitprice_title);
        mUnitPriceView = (TextView) findViewById(R.id.unitprice);
        mChooseStartDateView = (TextView) findViewById(R.id.choose_start_date);
        
        mPayOnLineButton = (Button) findViewById(R.id.btn_pay_online);
        // The online-pay button is hidden when getTicketMethod equals the string "9" and shown for
        // any other value, null included.
        if (String.valueOf(9).equals(bookDetailInfo.getTicketMethod)) {
            mPayOnLineButton.setVisibility(View.GONE);
        } else {
            mPayOnLineButton.setVisibility(View.VISIBLE);
        }
        
        calendarLayout.createCalendar(false, mValidateDayList);
    }
    
    /**
     * true hides the choose-date prompt and shows the unit price title, the price and next; false
     * does the reverse.
     */
    private void setBottomViewVisible(boolean isShowCanChoose) {
        mChooseStartDateView.setVisibility(isShowCanChoose ? View.GONE : View.VISIBLE);
        mUnitPriceTitleView.setVisibility(isShowCanChoose ? View.VISIBLE : View.GONE);
        mUnitPriceView.setVisibility(isShowCanChoose ? View.VISIBLE : View.GONE);
        nextBtn.setVisibility(isShowCanChoose ? View.VISIBLE : View.GONE);
    }
    
    /**
     *   初始化与日历相关的日期集合。
     */
    private void initValidateList() {
        mValidateDayList = new ArrayList<ValidateDay>();
        for (ToursPeriod toursPeriod : bookDetailInfo.toursPeriodList) {
            // Only the second and third dash-separated parts are kept, as month and day, and the
            // first part is ignored. With fewer than three parts, month and day keep their
            // ValidateDay defaults; a part that isn't a number gives -1.
            String[] values = toursPeriod.date.split("-");
            ValidateDay validateDay = new ValidateDay();
            
            if (values.length >= 3) {
                try {
                    validateDay.month = Integer.parseInt(values[1]);
                } catch (NumberFormatException e) {
                    validateDay.month = -1;
                }
                try {
                    validateDay.day = Integer.parseInt(values[2]);
                } catch (NumberFormatException e) {
                    validateDay.day = -1;
                }
            }
            validateDay.price = toursPeriod.price;
            mValidateDayList.add(validateDay);
        }
        
    }

    @Override
    public void OnClick(final DateWidgetDayCell item) {
        // The previous selection is cleared before this cell is marked, so one day stays selected.
        calendarLayout.resetCalSeleted(item);
        item.setSelected(true);
        
        calendarLayout.updateCalendar();// 点击后更新数据
        
        Calendar currentCalendar = Calendar.getInstance();
        Calendar chooseCalendar = Calendar.getInstance();
        chooseCalendar.setTime(item.getDate().getTime());
        int advanceDay = 0;
        int advanceHour = 0;
        // Both values stay 0 if advanceDay fails to parse, because advanceHour is then never
        // parsed. If only advanceHour fails, advanceDay keeps its parsed value.
        try {
            advanceDay = Integer.parseInt(bookDetailInfo.advanceDay);
            advanceHour = Integer.parseInt(bookDetailInfo.advanceHour);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The chosen date is compared with today plus advanceDay days, across months and years.
        // Example: today is the 10th and advanceDay is 2. The 11th fails (1 < 2) and the 12th
        // passes this check.
        Calendar limitCalendar = (Calendar) currentCalendar.clone();
        limitCalendar.add(Calendar.DAY_OF_MONTH, advanceDay);
        int dayComparison = compareDay(chooseCalendar, limitCalendar);
        // A day before the limit is rejected and the need_advance_day text shows advanceDay.
        if (dayComparison < 0) {
            setBottomViewVisible(false);
            calendarLayout.setArrangeText(getResources().getString(R.string.need_advance_day, advanceDay), false);
        } else if (dayComparison == 0 && 
                advanceHour > 0 && advanceHour <= currentCalendar.get(Calendar.HOUR_OF_DAY)) {
            // On the limit day itself, a positive advanceHour blocks booking once the current hour
            // reaches it. Example: advanceDay 0 and advanceHour 15 reject today at 15:00 and
            // later, but allow it at 14:59. An advanceHour of 0 never blocks.
            setBottomViewVisible(false);
            calendarLayout.setArrangeText(getResources().getString(R.string.need_advance_hour, advanceHour), false);
        } else {
            // The bottom views are switched only while the prompt is showing, so picking a second
            // valid day leaves them as they are.
            if (mChooseStartDateView.getVisibility() == View.VISIBLE) {
                setBottomViewVisible(true);
            }

            calendarLayout.setArrangeText(getResources().getString(R.string.choose_order_date, 
                    CalendarHelper.YEARMONTHDAY.format(item.getDate().getTime())), true);
            
            // The price and date kept here are what the next button sends to TicketBook_FillOrder.
            mPrice = item.getPrice();
            selectedDate = CalendarHelper.YEARMONTHDAY.format(item.getDate().getTime());
            mUnitPriceView.setText(getResources().getString(R.string.ticketbook_order_price, mPrice));
        }
    }

    /**
     * Compares by year first, then by day of year, so only the sign is meaningful. Example: days
     * 40 and 42 of the same year give -2, and in different years the year difference alone
     * decides.
     */
    private static int compareDay(Calendar a, Calendar b) {
        int diff = a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        return diff != 0 ? diff : a.get(Calendar.DAY_OF_YEAR) - b.get(Calendar.DAY_OF_YEAR);
    }
    
}
