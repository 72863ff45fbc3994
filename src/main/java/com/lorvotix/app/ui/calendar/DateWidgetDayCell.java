package com.lorvotix.app.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvotix.app.model.entity.productdetail.ProductPlanDates;
import com.lorvotix.app.ui.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 日历中的一天：上方日期数字，可预订的日子下方显示价格。
 *
 * States, drawn in distinct colours: selected (green background, white text), today (orange
 * number and orange frame), bookable (black number, orange price, white background), not bookable
 * in the shown month (gray number) and days of the neighbouring months (light gray number). Only
 * bookable days report clicks to the OnItemClickListener.
 */
public class DateWidgetDayCell extends View {

    /**
     * 日期单元格点击监听
     */
    public interface OnItemClickListener {
        void OnClick(DateWidgetDayCell item);
    }

    private OnItemClickListener mItemClickListener;

    /** 单元格日期（当天0点） */
    private final Calendar mDate = Calendar.getInstance();

    /** 是否为当前显示的月份 */
    private boolean mIsActiveMonth = false;

    /** 是否为今天 */
    private boolean mIsToday = false;

    /** 是否可预订（有团期且不早于今天） */
    private boolean mIsBookable = false;

    /** 团期日期（yyyy-MM-dd），不可预订时为null */
    private String mPlanDate;

    /** 价格（不带货币符号），不可预订时为null */
    private String mPrice;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private final int mBookableBgColor;
    private final int mDisabledBgColor;
    private final int mSelectedBgColor;
    private final int mPressedBgColor;
    private final int mBookableTextColor;
    private final int mDisabledTextColor;
    private final int mOtherMonthTextColor;
    private final int mSelectedTextColor;
    private final int mTodayColor;
    private final int mPriceColor;

    public DateWidgetDayCell(Context context, int width, int height) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        setFocusable(true);
        setClickable(true);

        mBookableBgColor = Color.WHITE;
        mDisabledBgColor = 0xFF000000 | DateWidgetConstant.Calendar_DayBgColor;
        mSelectedBgColor = context.getResources().getColor(R.color.green_light_2);
        mPressedBgColor = context.getResources().getColor(R.color.dark_white);
        mBookableTextColor = 0xFF000000 | DateWidgetConstant.isPresentMonth_FontColor;
        mDisabledTextColor = 0xFF000000 | DateWidgetConstant.unPresentMonth_FontColor;
        mOtherMonthTextColor = context.getResources().getColor(R.color.gray_2);
        mSelectedTextColor = 0xFF000000 | DateWidgetConstant.isSelected_FontColor;
        mTodayColor = context.getResources().getColor(R.color.orange_3);
        mPriceColor = context.getResources().getColor(R.color.orange);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsBookable && mItemClickListener != null) {
                    mItemClickListener.OnClick(DateWidgetDayCell.this);
                }
            }
        });
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置单元格数据
     *
     * @param iYear               年
     * @param iMonth              月（从0开始，同Calendar）
     * @param iDay                日
     * @param bToday              是否为今天（为false时按当前日期再判断一次）
     * @param iActiveMonth        当前显示的月份（从0开始）
     * @param planDates           团期列表
     * @param isContinuous        是否在连续销售期内：没有团期的日子沿用之前最近团期的价格，也可预订
     * @param isAdultPriceDisplay 是否显示成人价（否则显示price）
     */
    public void setData(int iYear, int iMonth, int iDay, boolean bToday, int iActiveMonth,
            List<ProductPlanDates> planDates, boolean isContinuous, boolean isAdultPriceDisplay) {
        mDate.clear();
        mDate.set(iYear, iMonth, iDay, 0, 0, 0);

        Calendar today = Calendar.getInstance();
        boolean isTodayDate = today.get(Calendar.YEAR) == iYear && today.get(Calendar.MONTH) == iMonth
                && today.get(Calendar.DAY_OF_MONTH) == iDay;
        mIsToday = bToday || isTodayDate;
        mIsActiveMonth = iMonth == iActiveMonth;

        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        boolean isPast = mDate.before(today);

        mPlanDate = null;
        mPrice = null;
        mIsBookable = false;

        if (mIsActiveMonth && !isPast && planDates != null) {
            long dayKey = dayKey(iYear, iMonth + 1, iDay);
            ProductPlanDates matched = null;
            ProductPlanDates latestBefore = null;
            long latestBeforeKey = -1;
            for (ProductPlanDates plan : planDates) {
                if (plan == null) {
                    continue;
                }
                long planKey = parseDayKey(plan.getPlanDate());
                if (planKey < 0) {
                    continue;
                }
                if (planKey == dayKey) {
                    matched = plan;
                    break;
                }
                if (planKey < dayKey && planKey > latestBeforeKey) {
                    latestBeforeKey = planKey;
                    latestBefore = plan;
                }
            }

            if (matched != null) {
                mIsBookable = true;
                mPlanDate = matched.getPlanDate().length() > 10 ? matched.getPlanDate().substring(0, 10)
                        : matched.getPlanDate();
                mPrice = String.valueOf(priceOf(matched, isAdultPriceDisplay));
            } else if (isContinuous && latestBefore != null) {
                mIsBookable = true;
                mPlanDate = String.format(Locale.US, "%04d-%02d-%02d", iYear, iMonth + 1, iDay);
                mPrice = String.valueOf(priceOf(latestBefore, isAdultPriceDisplay));
            }
        }
        invalidate();
    }

    private static int priceOf(ProductPlanDates plan, boolean isAdultPriceDisplay) {
        int price = isAdultPriceDisplay ? plan.getAdultPrice() : plan.getPrice();
        if (price <= 0) {
            // the other field is used when the preferred one is missing
            price = isAdultPriceDisplay ? plan.getPrice() : plan.getAdultPrice();
        }
        return price;
    }

    private static long dayKey(int year, int month, int day) {
        return year * 10000L + month * 100L + day;
    }

    /**
     * "2015-05-03" (time part ignored) to 20150503, or -1 when it can't be read.
     */
    private static long parseDayKey(String planDate) {
        if (planDate == null) {
            return -1;
        }
        String[] parts = planDate.trim().split("[-/ T:]");
        if (parts.length < 3) {
            return -1;
        }
        try {
            return dayKey(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 单元格日期（当天0点）的副本
     */
    public Calendar getDate() {
        return (Calendar) mDate.clone();
    }

    /**
     * 团期日期（yyyy-MM-dd），不可预订的日子为null
     */
    public String getPlanDate() {
        return mPlanDate;
    }

    /**
     * 价格数字（如"120"），不可预订的日子为null
     */
    public String getPrice() {
        return mPrice;
    }

    public boolean isActiveMonth() {
        return mIsActiveMonth;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // pressed and selected are drawn in onDraw
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        boolean selected = isSelected() && mIsActiveMonth;

        // 背景
        int bgColor;
        if (selected) {
            bgColor = mSelectedBgColor;
        } else if (mIsBookable && isPressed()) {
            bgColor = mPressedBgColor;
        } else if (mIsBookable) {
            bgColor = mBookableBgColor;
        } else {
            bgColor = mDisabledBgColor;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bgColor);
        canvas.drawRect(0, 0, width, height, mPaint);

        // 今天：橙色边框
        if (mIsToday && mIsActiveMonth && !selected) {
            float stroke = Math.max(2f, height / 40f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mTodayColor);
            mRect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);
            canvas.drawRect(mRect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }

        // 日期数字
        int dayColor;
        if (selected) {
            dayColor = mSelectedTextColor;
        } else if (!mIsActiveMonth) {
            dayColor = mOtherMonthTextColor;
        } else if (mIsToday) {
            dayColor = mTodayColor;
        } else if (mIsBookable) {
            dayColor = mBookableTextColor;
        } else {
            dayColor = mDisabledTextColor;
        }
        String dayText = String.valueOf(mDate.get(Calendar.DAY_OF_MONTH));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.min(height * 0.32f, width * 0.36f));
        mPaint.setTypeface(mIsBookable || mIsToday ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mPaint.setColor(dayColor);

        boolean showPrice = mIsBookable && mPrice != null;
        float dayCenterY = showPrice ? height * 0.38f : height * 0.5f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(dayText, width / 2f, dayCenterY - (fm.ascent + fm.descent) / 2, mPaint);

        // 价格
        if (showPrice) {
            String priceText = getContext().getString(R.string.money_symbol, mPrice);
            mPaint.setTypeface(Typeface.DEFAULT);
            mPaint.setTextSize(Math.min(height * 0.22f, width * 0.24f));
            // shrink long prices to fit the cell
            float maxWidth = width * 0.92f;
            float textWidth = mPaint.measureText(priceText);
            if (textWidth > maxWidth && textWidth > 0) {
                mPaint.setTextSize(mPaint.getTextSize() * maxWidth / textWidth);
            }
            mPaint.setColor(selected ? mSelectedTextColor : mPriceColor);
            fm = mPaint.getFontMetrics();
            canvas.drawText(priceText, width / 2f, height * 0.74f - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
