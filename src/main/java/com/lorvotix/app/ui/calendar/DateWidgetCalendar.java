/*
 * Draws a month calendar as a LinearLayout: a title with previous and next month buttons, a row of
 * weekday headers, then rows of seven day cells split by one-pixel gray lines. Each cell gets a
 * date, the plan-date list and an open flag. A createCalendar overload stores the options and
 * works out the row count. initialView then measures the screen, inflates the layout once, picks
 * the grid's first day, builds the rows, sets the buttons and the selection, and fills the cells
 * through updateCalendar. The month buttons repeat that rebuild and fill for the neighbouring
 * month, and mCalStartDate is static, so all instances share and move one start date.
 */
package com.lorvotix.app.ui.calendar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.model.entity.productdetail.ProductPlanDates;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateWidgetCalendar extends LinearLayout {
    private static final String LOG_TAG = DateWidgetCalendar.class.getSimpleName();

    /** 日历控件中文本标题 */
    private TextView mTopDateView;
    /** 日历内容布局 */
    private LinearLayout mLayoutContent;
    private ImageView mPreMonthButton;
    private ImageView mNextMonthButton;
    /** 某个月天单元格 */
    private ArrayList<DateWidgetDayCell> mDayCellList = new ArrayList<DateWidgetDayCell>();
    /** 当前时间 */
    private Calendar mCalToday = Calendar.getInstance();
    /** 日历控件当前对象 */
    private Calendar mCalCalendar = Calendar.getInstance();
    /** 选择日期 */
    private Calendar mCalSelected = Calendar.getInstance();
    /** 是否显示成人价格 */
    private boolean mIsAdultPriceDisplay;
    /** 开始日期 */
    public static Calendar mCalStartDate = Calendar.getInstance();
    /** 当前月 */
    private int iCurrentMonth = 0;
    /** 当前年 */
    private int iCurrentYear = 0;
    /** 每周第一天 */
    private int iFirstDayOfWeek = Calendar.SUNDAY;
    /** 存放商品信息 */
    private List<ProductPlanDates> productPlanDates;
    /** 初始化日历宽度 */
    private int mCalendarWidth = 0;
    /** 日历表格宽度 */
    private int mCalendarCellWidth = 0;
    /** 日历表格高度 */
    private int mCalendarCellHeight = 0;
    /** 事件监听器 */
    private DateWidgetDayCell.OnItemClickListener mOnItemClickListener;
    /** 上下文 */
    private Context mContext;
    /** 关闭时间 */
    private Calendar mCalMax = null;
    /** 是否连销 */
    private boolean isContinuous;

    /**
     * setWillNotDraw(false) lets this layout's own onDraw run, which a ViewGroup skips by default;
     * the grid itself is built only when a createCalendar overload is called.
     */
    public DateWidgetCalendar(Context context) {
        super(context);
        this.setWillNotDraw(false);
    }

    /**
     * Same as the one-argument constructor; the attributes go only to LinearLayout.
     */
    public DateWidgetCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    /**
     * 创建/绘制 日历控件
     *
     * @param dates 数据
     */
    public void createCalendar(List<ProductPlanDates> dates) {
        // No selection and no continuous sale; mIsAdultPriceDisplay keeps whatever an earlier call
        // set.
        createCalendar(dates, false, null);
    }

    /**
     * 创建/绘制 日历控件
     *
     * @param dates                数据
     * @param selectedDate         选择日期
     * @param isAdultPriceDisplay  是否显示成人价格
     */
    public void createCalendar(List<ProductPlanDates> dates,String selectedDate, boolean isAdultPriceDisplay) {
        // Stored before building because updateCalendar hands this flag to every cell.
        mIsAdultPriceDisplay = isAdultPriceDisplay;
        createCalendar(dates, selectedDate);
    }

    /**
     * 创建日历控件
     *
     * @param dates         数据
     * @param isCon         是否连销
     * @param maxDays       最大销售天数
     * @param selectedDate  已选择的时间
     */
    public void createCalendar(List<ProductPlanDates> dates, boolean isCon, int maxDays, String selectedDate) {
        // mCalMax becomes now plus maxDays; the lenient Calendar rolls day-of-year overflow into
        // the next year, e.g. 30 Dec in a 365-day year (day 364) plus 5 gives day 369, i.e. 4 Jan.
        // Once set, isContinuous checks every cell and the next-month button against this date
        // even when isCon is false.
        this.mCalMax = Calendar.getInstance();
        mCalMax.set(Calendar.DAY_OF_YEAR, mCalMax.get(Calendar.DAY_OF_YEAR) + maxDays);
        createCalendar(dates, isCon, selectedDate);
    }

    /**
     * 创建日历控件
     *
     * @param dates             数据
     * @param selectedDate      已经选择的时间
     */
    public void createCalendar(List<ProductPlanDates> dates, String selectedDate) {
        createCalendar(dates, false, selectedDate);
    }

    /**
     * 创建日历控件
     *
     * @param dates         数据
     * @param isCon         是否连销
     * @param selectedDate  已经选择的时间
     */
    public void createCalendar(List<ProductPlanDates> dates, boolean isCon, String selectedDate) {
        // Read by isContinuous for every cell and for the next-month button.
        this.isContinuous = isCon;
        int weeks = 0;
        try {
            // The row count follows the month shown: the selected date's, else the first plan
            // entry's. An empty list throws here and leaves zero rows.
            weeks = initWeeks(selectedDate != null && selectedDate.length() == 10 ? selectedDate : dates.get(0).getPlanDate());
        } catch (Exception e) {
            // 无数据时周数保持为0
        }
        // With zero weeks only the weekday header row is built.
        initialView(this.getContext(), weeks, dates,selectedDate);
    }

    /**
     * Cells copy the listener when generateCalendarRow creates them, so a listener set after
     * createCalendar reaches cells only once the grid is rebuilt by a month change or another
     * createCalendar call.
     */
    public void setOnItemClickListener(DateWidgetDayCell.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * @param context 上下文
     * @param weeks 周数
     * @param productPlanDates 数据
     * @param selectedDate 已经选择的时间
     */
    private void initialView(Context context, int weeks, List<ProductPlanDates> productPlanDates,String selectedDate){
        // Must be set before getCalendarStartDate, whose title update reads mContext, and before
        // the date format below.
        mContext = context;
        // The context is cast to Activity to read the screen width, so this view needs an Activity
        // context.
        WindowManager wm = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mCalendarWidth = dm.widthPixels;
        // Cells are a seventh of the screen width wide and an eighth of it high, e.g. 1080 px
        // gives cells 154 wide and 135 high.
        mCalendarCellWidth = mCalendarWidth / 7;
        mCalendarCellHeight = mCalendarWidth / 8;

        // Inflate only on the first call; later calls reuse the same title, buttons and content
        // layout instead of stacking a second copy.
        if (findViewById(R.id.tv_showMonth) == null) {
            LayoutInflater.from(context).inflate(R.layout.calendar_main, this);
        }

        mTopDateView = (TextView) findViewById(R.id.tv_showMonth);
        mPreMonthButton = (ImageView) findViewById(R.id.btn_minusMonth);
        mNextMonthButton = (ImageView) findViewById(R.id.btn_plusMonth);
        // Fresh listeners replace the previous ones on each call.
        mPreMonthButton.setOnClickListener(new Pre_MonthOnClickListener());
        mNextMonthButton.setOnClickListener(new Next_MonthOnClickListener());

        // The first shown month comes from the selected date, else the first plan entry, else
        // today; getCalendarStartDate also sets iCurrentYear and iCurrentMonth. Here mCalSelected
        // still holds the earlier selection, which getCalendarStartDate consults before it is
        // replaced below.
        if(selectedDate != null && selectedDate.length() == 10) {
            mCalStartDate = getCalendarStartDate(selectedDate);
        }else {
            if(productPlanDates.size() > 0){
                mCalStartDate = getCalendarStartDate(productPlanDates.get(0).getPlanDate());
            }else{
                SimpleDateFormat format = new SimpleDateFormat(mContext.getString(R.string.format_standard_date), Locale.CHINESE);
                mCalStartDate = getCalendarStartDate(format.format(Calendar.getInstance().getTime()));
            }
        }
        mLayoutContent = (LinearLayout) findViewById(R.id.layout_content);
        // Rows are rebuilt before the cells are filled: updateCalendar walks mDayCellList, which
        // generateCalendarMain repopulates, and the button state uses the year and month set
        // above.
        generateCalendarMain(context,weeks);
        this.productPlanDates = productPlanDates;
        setPreNextButtonState(iCurrentYear, iCurrentMonth, this.productPlanDates);
        //设置已选择的时间
        if(selectedDate != null && selectedDate.length() == 10){
            // Fixed positions of yyyy-MM-dd: "2024-03-15" gives year 2024, month index 2, day 15;
            // the time of day is left as it was.
            mCalSelected.set(Integer.parseInt(selectedDate.substring(0,4))
                    ,Integer.parseInt(selectedDate.substring(5,7)) - 1
                    ,Integer.parseInt(selectedDate.substring(8,10)));
        }else {
            // Time 0 marks "no selection" for updateCalendar and getCalendarStartDate.
            mCalSelected.setTimeInMillis(0);
        }
        updateCalendar();
        // Reset to midnight today; only its year, month and day are compared in updateCalendar.
        mCalToday = GetTodayDate();
    }

    /**
     * 根据传递的时间算出该月的周数
     *
     * @param date 日期
     */
    private int initWeeks(String date) {
        // Takes the first two dash-separated parts, e.g. "2024-03-15" becomes "2024-03", and asks
        // TimeUtils for that month's week count; a string without a dash throws, which
        // createCalendar catches.
        String[] dates = date.split("-");
        String yearMonth = dates[0] + "-" + dates[1];
        return TimeUtils.getLastDayWeeks(yearMonth);
    }

    /**
     * 根据传递的时间算出该月的周数
     *
     * @param date 日期
     */
    private int initWeeks(Date date) {
        // Same as the String overload after formatting with TimeUtils.YEARMONTHDAY, whose output
        // must contain dashes for the split.
        String[] dates = TimeUtils.YEARMONTHDAY.format(date).split("-");
        String yearMonth = dates[0] + "-" + dates[1];
        return TimeUtils.getLastDayWeeks(yearMonth);
    }

    /**
     * 根据参数设置上一月与下一月按钮状态
     *
     * @param currentYear  当前年
     * @param currentMonth 当前月
     * @param dates        日期数据
     */
    private void setPreNextButtonState(int currentYear, int currentMonth, List<ProductPlanDates> dates) {
        // currentMonth is the 0-based Calendar month; the checks below add 1 before comparing it
        // with TimeUtils.getMonth of each plan date.
        if (hasNextValidateDay(currentYear, currentMonth, dates))
            mNextMonthButton.setEnabled(true);
        else
            mNextMonthButton.setEnabled(false);

        if (hasPreValidateDay(currentYear, currentMonth, dates))
            mPreMonthButton.setEnabled(true);
        else
            mPreMonthButton.setEnabled(false);
    }

    /**
     * 判断上一月是否有数据.
     *
     * @param currentYear  当前年
     * @param currentMonth 当前月
     * @param dates        日期数据
     * @return 返回boolean 有true，无false
     */
    private boolean hasPreValidateDay(int currentYear, int currentMonth, List<ProductPlanDates> dates) {
        // True as soon as any plan date falls in an earlier month, e.g. showing March 2024 (month
        // 2, compared as 3) a plan month below 3 in 2024 or any date in 2023 enables the button;
        // an empty list gives false.
        for (ProductPlanDates planDate : dates) {
            if ((TimeUtils.getYear(planDate.getPlanDate()) < currentYear || (TimeUtils.getYear(planDate.getPlanDate()) == currentYear
                    && (TimeUtils.getMonth(planDate.getPlanDate()) < (currentMonth + 1)))))
                return true;
        }
        return false;
    }

    /**
     * 判断下一月是否有数据.
     *
     * @param currentYear  当前年
     * @param currentMonth 当前月
     * @param dates        日期数据
     * @return 返回boolean 有true，无false
     */
    private boolean hasNextValidateDay(int currentYear, int currentMonth, List<ProductPlanDates> dates) {
        //判断是否连销，超出连销的最大天数不可操作 是连销还是继续判断
        if (isContinuous(currentYear, currentMonth + 1))
            return true;
        else
            for (ProductPlanDates planDate : dates) {
                // When the continuous check fails, true if any plan date lies in a later month; an
                // empty list gives false.
                if ((TimeUtils.getYear(planDate.getPlanDate()) > currentYear || (TimeUtils.getYear(planDate.getPlanDate()) == currentYear
                        && (TimeUtils.getMonth(planDate.getPlanDate()) > (currentMonth + 1)))))
                    return true;
            }
        return false;
    }

    /**
     * 判断是否应该关闭
     *
     * @param currentYear   当前年
     * @param currentMonth  当前月
     * @return              返回boolean 是连销true，不是连销false
     */
    private boolean isContinuous(int currentYear, int currentMonth) {
        // Day 0 comes before every real day, so with mCalMax set this is true while the month's
        // first day is before the max date, e.g. with a max of 20 May 2024 next stays enabled
        // while April is shown (May, day 0 < 20) and falls back to plan dates when May is shown.
        return isContinuous(currentYear,currentMonth,0);
    }

    /**
     * 判断是否应该关闭
     *
     * @param currentYear   当前年
     * @param currentMonth  当前月
     * @param currentDay    当前天
     * @return              返回boolean 是连销true，不是连销false
     */
    private boolean isContinuous(int currentYear, int currentMonth, int currentDay) {
        // Three cases: neither flag nor max date gives false; the flag without a max date gives
        // true for every day; a max date gives true only for days strictly before it, whatever the
        // flag, with 0-based months, e.g. max 20 May 2024 (month 4): (2024, 4, 19) is true, (2024,
        // 4, 20) false.
        if (!isContinuous && this.mCalMax == null) {
            return false;
        } else if (this.mCalMax == null) {
            return true;
        } else {
            int year = mCalMax.get(Calendar.YEAR);
            int month = mCalMax.get(Calendar.MONTH);
            int day = mCalMax.get(Calendar.DAY_OF_MONTH);
            if (currentYear < year)
                return true;
            else if (currentYear == year && currentMonth < month)
                return true;
            else if (currentYear == year && currentMonth == month && currentDay < day)
                return true;
            else
                return false;
        }
    }

    /**
     * 创建日历布局
     *
     * @param iOrientation HORIZONTAL：横向,VERTICAL：纵向
     * @param context      上下文
     * @return LinearLayout
     */
    private LinearLayout createLayout(int iOrientation, Context context) {
        // Full width, height wrapping its children; used for the header and each week row.
        LinearLayout layout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(iOrientation);

        return layout;
    }

    /**
     * 产生日历表头
     *
     * @param context 上下文
     */
    private View generateCalendarHeader(Context context) {
        LinearLayout layRow = createLayout(HORIZONTAL, context);
        for (int iDay = 0; iDay < 7; iDay++) {
            // DayStyle.getWeekDay turns the column index and iFirstDayOfWeek into the weekday this
            // header shows.
            int iWeekDay = DayStyle.getWeekDay(iDay, iFirstDayOfWeek);

            DateWidgetDayHeader day = new DateWidgetDayHeader(context,
                    mCalendarCellWidth + 1,
                    context.getResources()
                            .getDimensionPixelSize(R.dimen.calendar_week_day_height),
                    iWeekDay);
            layRow.addView(day);
        }
        return layRow;
    }

    /**
     * 产生日历表内容
     *
     * @param context 上下文
     * @param weeks 周数
     */
    private void generateCalendarMain(Context context,int weeks) {
        mLayoutContent.removeAllViews();//移除之前添加的view避免添加数据时候重复
        mLayoutContent.setBackgroundColor(Color.argb(255, 105, 105, 103));
        //表头内容
        mLayoutContent.addView(generateCalendarHeader(context));
        // Cleared with the views so the list holds exactly weeks × 7 cells in row order, the order
        // in which updateCalendar assigns consecutive days.
        mDayCellList.clear();
        for (int iRow = 0; iRow < weeks; iRow++) {
            mLayoutContent.addView(generateCalendarRow(context));
            if (iRow != weeks) {
                // 单元格分隔线
                View v = new View(context);
                v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                v.setBackgroundColor(context.getResources().getColor(R.color.special_gray));
                mLayoutContent.addView(v);
            }
        }
    }

    /**
     * 产生日历每行
     *
     * @param context 上下文
     */
    private View generateCalendarRow(Context context) {
        LinearLayout layRow = createLayout(HORIZONTAL, context);
        for (int iDay = 0; iDay < 7; iDay++) {
            DateWidgetDayCell dayCell = new DateWidgetDayCell(context, mCalendarCellWidth, mCalendarCellHeight);
            dayCell.setItemClickListener(this.mOnItemClickListener);
            mDayCellList.add(dayCell);
            layRow.addView(dayCell);
            // Six vertical separators per row, none after the last cell.
            if (iDay != 6) {
                // 单元格分隔线
                View v = new View(context);
                v.setLayoutParams(new LayoutParams(1, mCalendarCellHeight));
                v.setBackgroundColor(context.getResources().getColor(R.color.special_gray));
                layRow.addView(v);
            }
        }
        return layRow;
    }

    /**
     * 获取日历的开始时间
     */
    private Calendar getCalendarStartDate(String selectedDate){
        long selectedTime = 0;
        try {
            // A parse failure leaves selectedTime at 0, which falls back to the current time
            // below.
            selectedTime = ExtendUtils.sDateFormatter.parse(selectedDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCalToday.setTimeInMillis(System.currentTimeMillis());
        mCalToday.setFirstDayOfWeek(iFirstDayOfWeek);
        // mCalSelected starts as "now", so on first use the parsed date is taken, as it is when
        // there is no selection (time 0). Later calls that hold a selection differing from today's
        // day and month (mCalToday, just set to now) use the previous selection and ignore the
        // argument. The year is not compared.
        if (mCalSelected.getTimeInMillis() == 0 || (mCalSelected.get(Calendar.DATE) == mCalToday.get(Calendar.DATE) && mCalSelected.get(Calendar.MONTH) == mCalToday.get(Calendar.MONTH))) {
            mCalStartDate.setTimeInMillis(selectedTime == 0 ? System.currentTimeMillis() : selectedTime);
            mCalStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        } else {
            mCalStartDate.setTimeInMillis(mCalSelected.getTimeInMillis());
            mCalStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
        }
        updateStartDateForMonth();
        // mCalStartDate is the shared static instance, changed in place and returned, so the
        // assignment in initialView keeps the same object.
        return mCalStartDate;
    }

    /**
     * 更新开始时间的一个月的时间
     */
    private void updateStartDateForMonth() {
        // Year and month are read before the date moves back to the week start, which can cross
        // into the previous month or year.
        iCurrentMonth = mCalStartDate.get(Calendar.MONTH);
        iCurrentYear = mCalStartDate.get(Calendar.YEAR);

        mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
        mCalStartDate.set(Calendar.HOUR_OF_DAY, 0);
        mCalStartDate.set(Calendar.MINUTE, 0);
        mCalStartDate.set(Calendar.SECOND, 0);

        // The title is set while the date is still the 1st, so it names the shown month.
        updateCurrentMonthDisplay();
        //一个月开始显示时间
        int iDay = 0;
        // Finds how far the 1st is from the week's first day, e.g. Sunday first and the 1st on a
        // Wednesday (DAY_OF_WEEK 4) gives 3; Monday first and the 1st on a Sunday (1) gives -1,
        // turned into 6. Any other first day leaves 0.
        int iStartDay = iFirstDayOfWeek;
        if (iStartDay == Calendar.MONDAY) {
            iDay = mCalStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (iDay < 0)
                iDay = 6;
        }
        if (iStartDay == Calendar.SUNDAY) {
            iDay = mCalStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (iDay < 0)
                iDay = 6;
        }
        // Adding to DAY_OF_WEEK moves by whole days, crossing month and year boundaries.
        mCalStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    /**
     * 在日历控件上，显示上选定的日期，刷新日历显示
     */
    public DateWidgetDayCell updateCalendar() {
        DateWidgetDayCell daySelected = null;
        boolean bIsSelection;
        if(mCalSelected.getTimeInMillis() != 0){
            bIsSelection = true;
        }else {
            bIsSelection = false;
        }
        final int iSelectedYear = mCalSelected.get(Calendar.YEAR);
        final int iSelectedMonth = mCalSelected.get(Calendar.MONTH);
        final int iSelectedDay = mCalSelected.get(Calendar.DAY_OF_MONTH);
        // mCalCalendar walks forward one day per cell from the grid start, so cell i shows the
        // start plus i days.
        mCalCalendar.setTimeInMillis(mCalStartDate.getTimeInMillis());

        for (int i = 0; i < mDayCellList.size(); i++) {
            final int iYear = mCalCalendar.get(Calendar.YEAR);
            final int iMonth = mCalCalendar.get(Calendar.MONTH);
            final int iDay = mCalCalendar.get(Calendar.DAY_OF_MONTH);
            final DateWidgetDayCell dayCell = mDayCellList.get(i);
            // Only year, month and day are compared, so the time of day plays no part.
            final boolean bToday = mCalToday.get(Calendar.YEAR) == iYear
                    && mCalToday.get(Calendar.MONTH) == iMonth
                    && mCalToday.get(Calendar.DAY_OF_MONTH) == iDay;
            // isContinuous is worked out per day against mCalMax and the continuous flag; setData
            // decides what the cell does with it and the plan dates.
            dayCell.setData(iYear, iMonth, iDay, bToday, iCurrentMonth, productPlanDates, isContinuous(iYear, iMonth, iDay), mIsAdultPriceDisplay);
            boolean bSelected = false;
            if (bIsSelection) {
                if (((iSelectedDay == iDay) && (iSelectedMonth == iMonth) && (iSelectedYear == iYear))) {
                    // A matching cell is marked only when its isActiveMonth() is true.
                    if (dayCell.isActiveMonth()) {
                        bSelected = true;
                    }
                }
            }
            dayCell.setSelected(bSelected);
            if (bSelected)
                daySelected = dayCell;
            mCalCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        mLayoutContent.invalidate();
        // The marked cell, or null when nothing is selected or no active cell matches.
        return daySelected;
    }

    /**
     *
     * 同步选中时间
     *
     * @param item 返回当前选中时间
     */
    public void resetCalSeleted(DateWidgetDayCell item){
        // Only records the date; the grid is not redrawn until updateCalendar runs, and
        // getCalendarStartDate may later start from this date.
        mCalSelected.setTimeInMillis(item.getDate().getTimeInMillis());
    }

    /**
     * 日历标题：年月
     */
    private void updateCurrentMonthDisplay() {
        // The month name comes from TimeUtils.getMonth with the 0-based month and mContext, so
        // initialView must set mContext first.
        String date = getResources().getString(R.string.year_and_month,TimeUtils.getMonth(mCalStartDate.get(Calendar.MONTH),mContext),mCalStartDate.get(Calendar.YEAR));
        mTopDateView.setText(date);
    }

    /**
     * Midnight today with milliseconds untouched; the Monday week start does not affect the year,
     * month and day comparisons it is used for.
     */
    private Calendar GetTodayDate() {
        Calendar cal_Today = Calendar.getInstance();
        cal_Today.set(Calendar.HOUR_OF_DAY, 0);
        cal_Today.set(Calendar.MINUTE, 0);
        cal_Today.set(Calendar.SECOND, 0);
        cal_Today.setFirstDayOfWeek(Calendar.MONDAY);
        return cal_Today;
    }

    /**
     * 下一个月按钮事件
     */
    class Next_MonthOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Steps the month by hand with a year wrap at 12, then writes it to mCalStartDate on
            // the 1st; while January shows, the grid may start on 31 Dec, and setting February
            // without day 1 would give 31 Feb, which rolls into March.
            iCurrentMonth++;
            if (iCurrentMonth == 12) {
                iCurrentMonth = 0;
                iCurrentYear++;
            }
            mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
            mCalStartDate.set(Calendar.MONTH, iCurrentMonth);
            mCalStartDate.set(Calendar.YEAR, iCurrentYear);

            // The week count is read while the date is still the 1st; the grid is rebuilt before
            // updateStartDateForMonth moves the date back and re-reads the same year and month,
            // and updateCalendar then fills the new cells.
            int weeks = initWeeks(mCalStartDate.getTime());
            generateCalendarMain( getContext(),weeks);
            updateStartDateForMonth();
            updateCalendar();
            // Both buttons are rechecked for the new month.
            setPreNextButtonState(iCurrentYear, iCurrentMonth, productPlanDates);
        }
    }

    /**
     * 上一个月按钮事件
     */
    class Pre_MonthOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Mirror of the next-month handler with a wrap from January to December; this one also
            // clears the time fields.
            iCurrentMonth--;
            if (iCurrentMonth == -1) {
                iCurrentMonth = 11;
                iCurrentYear--;
            }
            mCalStartDate.set(Calendar.DAY_OF_MONTH, 1);
            mCalStartDate.set(Calendar.MONTH, iCurrentMonth);
            mCalStartDate.set(Calendar.YEAR, iCurrentYear);
            mCalStartDate.set(Calendar.HOUR_OF_DAY, 0);
            mCalStartDate.set(Calendar.MINUTE, 0);
            mCalStartDate.set(Calendar.SECOND, 0);
            mCalStartDate.set(Calendar.MILLISECOND, 0);

            int weeks = initWeeks(mCalStartDate.getTime());
            generateCalendarMain( getContext(),weeks);
            updateStartDateForMonth();
            updateCalendar();
            setPreNextButtonState(iCurrentYear, iCurrentMonth, productPlanDates);
        }
    }

    /** 旧版选日期页面的提示文字（日历下方），第一次设置时创建 */
    private TextView mArrangeTextView;

    /**
     * 旧版选日期页面：按可订日（月、日、价格）创建日历。可订日不带年份，取今天起最近的一个
     * （比本月早的月份算明年）；价格不是数字时记为0。
     *
     * @param isCon        是否连销
     * @param validateDays 可订日
     */
    public void createCalendar(boolean isCon, List<ValidateDay> validateDays) {
        Calendar today = Calendar.getInstance();
        List<ProductPlanDates> dates = new ArrayList<ProductPlanDates>();
        for (ValidateDay day : validateDays) {
            // day.month is compared as 1-based, e.g. in October (MONTH 9) a month of 3 lands next
            // year and 10 this year.
            int year = today.get(Calendar.YEAR) + (day.month < today.get(Calendar.MONTH) + 1 ? 1 : 0);
            ProductPlanDates date = new ProductPlanDates();
            // Locale.US keeps ASCII digits, giving a yyyy-MM-dd string.
            date.setPlanDate(String.format(Locale.US, "%04d-%02d-%02d", year, day.month, day.day));
            try {
                // Fractions are truncated, e.g. "99.9" gives 99.
                date.setPrice((int) Double.parseDouble(day.price));
            } catch (Exception e) {
                date.setPrice(0);
            }
            dates.add(date);
        }
        // With no selected date the first entry decides the month shown, so list order matters.
        createCalendar(dates, isCon, null);
    }

    /**
     * 日历下方的提示：选中的日期可订时为普通颜色，不可订（如需提前预订）时为红色。
     */
    public void setArrangeText(String text, boolean isChoosable) {
        // Created once and appended after the inflated calendar, so calling this before
        // createCalendar puts the text above the calendar instead.
        if (mArrangeTextView == null) {
            mArrangeTextView = new TextView(getContext());
            int padding = getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_middle);
            mArrangeTextView.setPadding(padding, padding, padding, padding);
            addView(mArrangeTextView);
        }
        mArrangeTextView.setText(text);
        mArrangeTextView.setTextColor(isChoosable ? Color.DKGRAY : Color.RED);
    }
}
