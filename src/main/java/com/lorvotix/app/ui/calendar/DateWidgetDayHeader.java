package com.lorvotix.app.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvotix.app.ui.R;

import java.util.Calendar;

/**
 * 日历表头中的一格：星期名称，周六和周日用橙色。
 */
public class DateWidgetDayHeader extends View {

    /** Calendar.SUNDAY .. Calendar.SATURDAY */
    private final int mWeekDay;

    private final String mWeekDayName;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mBgColor;
    private final int mTextColor;
    private final int mWeekendTextColor;

    /**
     * @param context  上下文
     * @param width    宽度(px)
     * @param height   高度(px)
     * @param iWeekDay 星期，Calendar.SUNDAY到Calendar.SATURDAY
     */
    public DateWidgetDayHeader(Context context, int width, int height, int iWeekDay) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));
        mWeekDay = iWeekDay;
        // Values outside SUNDAY..SATURDAY (e.g. -1 from DayStyle.getWeekDay) leave the cell blank.
        mWeekDayName = iWeekDay >= Calendar.SUNDAY && iWeekDay <= Calendar.SATURDAY
                ? DayStyle.getWeekDayName(iWeekDay, context) : "";
        mBgColor = 0xFF000000 | DateWidgetConstant.Calendar_WeekBgColor;
        mTextColor = 0xFF000000 | DateWidgetConstant.Calendar_WeekFontColor;
        mWeekendTextColor = context.getResources().getColor(R.color.orange);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        canvas.drawRect(0, 0, width, height, mPaint);

        if (mWeekDayName == null || mWeekDayName.length() == 0) {
            return;
        }
        boolean isWeekend = mWeekDay == Calendar.SUNDAY || mWeekDay == Calendar.SATURDAY;
        mPaint.setColor(isWeekend ? mWeekendTextColor : mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(height * 0.5f);
        // shrink long names to fit the cell
        float maxWidth = width * 0.9f;
        float textWidth = mPaint.measureText(mWeekDayName);
        if (textWidth > maxWidth && textWidth > 0) {
            mPaint.setTextSize(mPaint.getTextSize() * maxWidth / textWidth);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        canvas.drawText(mWeekDayName, width / 2f, height / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }
}
