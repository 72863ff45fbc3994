/*
 * Lets the user pick a new date for an order on a calendar built from the BookDetail in the
 * "bookDetail" extra, then returns that pick as "select_date". onCreate must build
 * mValidateDayList from toursPeriodList before initView, because createCalendar consumes that
 * list. Tapping a day cell stores its date in mSelectedDate and shows it in the caption, and the
 * confirm button hands the value back through setResult.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.ToursPeriod;
import com.lorvotix.app.ui.calendar.DateWidgetCalendar;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell;
import com.lorvotix.app.ui.calendar.DateWidgetDayCell.OnItemClickListener;
import com.lorvotix.app.ui.calendar.ValidateDay;
import com.lorvotix.app.util.CalendarHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeOrderChooseDateActivity extends Activity implements
OnClickListener, OnItemClickListener{

	/** 标题 */
	private TextView titleView;
	/** 返回按钮 */
	private Button backBtn, homeBtn;

	/** 预订日历 */
	private DateWidgetCalendar calendarLayout;
	
	private String formatDateString;
	
	private Button mChangeOrderButton;
	
	/**
	 * Null until a day cell is tapped; whatever it holds at confirm time is returned as
	 * select_date.
	 */
	private String mSelectedDate;
	
	/**
	 * Must arrive non-null with a non-null toursPeriodList, since initValidateList iterates it
	 * without checks.
	 */
	private BookDetail bookDetailInfo;
	
	/**
	 * Holds one ValidateDay per tour period, in list order, each with a month, a day and a price.
	 */
	private List<ValidateDay> mValidateDayList;

	/** onCreate */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.change_order_choose_date);
		
		formatDateString = CalendarHelper.YEARMONTHDAY.format(new Date());
		bookDetailInfo = (BookDetail) getIntent().getSerializableExtra("bookDetail");
		initValidateList();
		initView();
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

	/**
	 * initView
	 */
	private void initView() {

		backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);

		homeBtn = (Button) findViewById(R.id.btn_home);
		homeBtn.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.top_title);
		titleView.setText(R.string.change_date);
		

	    // 预订日历
		calendarLayout = (DateWidgetCalendar) findViewById(R.id.date_widget_calendar);
		calendarLayout.setOnItemClickListener(this);
		mChangeOrderButton = (Button) findViewById(R.id.btn_change_order);
		mChangeOrderButton.setOnClickListener(this);
		// Runs after the listeners are attached and after onCreate has filled mValidateDayList.
		calendarLayout.createCalendar(false, mValidateDayList);
	}

	/**
	 * onClick
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_change_order:
			// 将选择的日期返回给调用页面
			Intent intent = new Intent();
			// The class set here does not choose the receiver; setResult returns this intent to
			// whichever activity started this one for a result.
			intent.setClass(this, RefundOrChangeOrderActivity.class);
			intent.putExtra("select_date", mSelectedDate);
			setResult(RESULT_OK, intent);
			this.finish();
			break;
		case R.id.btn_home:
			Intent homeIntent = new Intent();
			homeIntent.setClass(this, HomeActivity.class);
			// CLEAR_TOP drops any activities above an existing HomeActivity, and then this screen
			// finishes too.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			this.finish();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		}
	}

	@Override
	public void OnClick(DateWidgetDayCell item) {
		// The calendar is reset around the tapped cell before that cell is marked selected, and
		// updateCalendar runs last so it draws the new state.
		calendarLayout.resetCalSeleted(item);
		item.setSelected(true);
		calendarLayout.updateCalendar();
		// The caption and the returned value use this same formatted string.
		mSelectedDate = CalendarHelper.YEARMONTHDAY.format(item.getDate().getTime());
		calendarLayout.setArrangeText(
				this.getResources().getString(R.string.choose_order_date, mSelectedDate),
				true);
	}
	
	private void initValidateList() {
		mValidateDayList = new ArrayList<ValidateDay>();
		for (ToursPeriod toursPeriod : bookDetailInfo.toursPeriodList) {
			// After the split, the second part becomes the month and the third the day; for
			// example "A-5-x" gives month 5 and, because "x" fails to parse, day -1.
			String[] values = toursPeriod.date.split("-");
			ValidateDay validateDay = new ValidateDay();
			// With fewer than three parts, month and day are not set here, but the price is still
			// copied and the entry is still added.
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
}
