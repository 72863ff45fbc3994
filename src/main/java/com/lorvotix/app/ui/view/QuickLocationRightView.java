/*
 * Draws a vertical strip of index labels for a city list and turns touches on it into list
 * positions. bindListData appends header rows (city code "0") and city rows to the caller's list.
 * It also fills mTagArray with the labels to show and mAllCityTagArray with a tag for each
 * appended row of a tagged group, then hands the labels to letterData. dispatchTouchEvent maps the
 * touch height to a label, and onTouchingLetterChanged counts the tagged rows before that label
 * and passes the count to the listener.
 */
package com.lorvotix.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvotix.app.model.entity.city.CitiesData;
import com.lorvotix.app.model.entity.city.CityInfo;
import com.lorvotix.app.model.entity.city.DepartureCitiesData;
import com.lorvotix.app.model.entity.city.DepartureCity;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 右边快速定位View
 */
public class QuickLocationRightView extends View {

    public interface OnLocatePositionChangedListener {
        /**
         * Gets position 0 with type 0 for the "current" label, and otherwise type 1 with the row
         * count from onTouchingLetterChanged.
         */
        void onLocatePosition(int position, int type);
    }

    private OnLocatePositionChangedListener onLocatePositionChangedListener;
    /**
     * Labels drawn top to bottom, one per equal slot; while null, drawing and touches do nothing.
     */
    private String[] letterData = null;
    /**
     * True from ACTION_DOWN until ACTION_UP, so the background shows only while pressed.
     */
    private boolean showBkg = false;
    /**
     * Slot last reported, or -1 with no active touch; only read to skip repeat callbacks for the
     * same slot.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    /**
     * Labels to display: "current" first, then hot and group tags in bind order.
     */
    private List<String> mTagArray;
    /**
     * One tag per appended row of a tagged group, headers included; "current" has no entry here,
     * so counting starts at 1.
     */
    private List<String> mAllCityTagArray;

    public QuickLocationRightView(Context context) {
        super(context);
    }

    public QuickLocationRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickLocationRightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(String[] data) {
        letterData = data;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(getResources().getColor(R.color.dark_white));
        }

        if (letterData == null) {
            return;
        }

        final int height = getHeight();
        final int width = getWidth();
        // Nothing is drawn until data is set. Integer division gives equal slots,
        // e.g. 520 px over 26 labels is 20 px each.
        final int singleHeight = height / letterData.length;

        float xPos = 0;
        float yPos = 0;
        for (int i = 0; i < letterData.length; ++i) {
            // Set up on every pass because reset at the end of the loop clears color, size and
            // anti-aliasing.
            paint.setColor(getResources().getColor(R.color.dark_gray));
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.calendar_today_text_size));
            paint.setAntiAlias(true);

            if (letterData[i] != null && !"".equals(letterData[i])) {
                // Centres the text: width 40 and a 12 px wide label give x = 20 - 6 = 14.
                xPos = width / 2 - paint.measureText(letterData[i]) / 2;
            } else {
                xPos = width / 2;
            }

            // The baseline sits at the bottom of slot i, so 20 px slots put label 0 at 20 and
            // label 1 at 40; null or empty labels keep their slot but draw nothing.
            yPos = singleHeight * i + singleHeight;

            if (letterData[i] != null && !"".equals(letterData[i])) {
                canvas.drawText(letterData[i], xPos, yPos, paint);
            }

            paint.reset();
        }

    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letterData == null) {
            // Returning true in every case keeps the gesture coming to this view, even before data
            // is bound.
            return true;
        }
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;

        // Height 520, 26 labels and y 130 give 6.5, truncated to 6. The cast truncates toward
        // zero, so slightly negative y also gives 0, while y at or past the height gives an index
        // that the range checks reject.
        final int index = (int) (y / getHeight() * letterData.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Only a change of slot notifies, so holding on one label reports it once.
                if (oldChoose != index && index >= 0 && index < letterData.length) {
                    onTouchingLetterChanged(letterData[index]);
                    choose = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != index && index >= 0 && index < letterData.length) {
                    onTouchingLetterChanged(letterData[index]);
                    choose = index;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                showBkg = false;
                // Clearing choose lets the next press report the same label again; other actions
                // change nothing.
                choose = -1;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void onTouchingLetterChanged(final String s) {
        if (getResources().getString(R.string.current).equals(s)) {
            if (onLocatePositionChangedListener != null) {
                onLocatePositionChangedListener.onLocatePosition(0, 0);
            }
        } else if (mAllCityTagArray != null) {
            // Each hot tag and each tag whose letter sorts before s adds one. With tags [hot, hot,
            // hot, A, A, B, B] and s "B", the loop counts 3 hot and 2 A rows, giving 6.
            int num = 1;
            for (int i = 0; i < mAllCityTagArray.size(); i++) {
                // The hot label stops on the first pass and reports 1. With an empty tag list the
                // loop never runs, so any label reports 1.
                if (getResources().getString(R.string.hot).equals(s)) {
                    break;
                } else if ("Z".equals(s)) {
                    // Z skips counting and reports one past the tag list size.
                    num = mAllCityTagArray.size() + 1;
                    break;
                } else if (getResources().getString(R.string.hot).equals(mAllCityTagArray.get(i))) {
                    num++;
                } else if (isWord(mAllCityTagArray.get(i).substring(0, 1)) &&
                        character2ASCII(mAllCityTagArray.get(i).substring(0, 1)) <
                                character2ASCII(s)) {
                    // Tags whose first character is neither the hot label nor an ASCII letter are
                    // never counted.
                    num++;
                }
            }

            if (onLocatePositionChangedListener != null) {
                onLocatePositionChangedListener.onLocatePosition(num, 1);
            }
        }
    }

    /**
     * 判断字符串是否全为字母
     */
    private boolean isWord(String str) {
        // Needs at least one ASCII letter, so an empty string or a Chinese character gives false.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 根据指定字符串换算成对应的ASCII值
     */
    private int character2ASCII(String str) {
        char[] arr = str.toCharArray();
        StringBuilder tempSB = new StringBuilder();
        for (char c : arr) {
            // Appends decimal char codes, so "A" gives "65" and "AB" gives "6566".
            tempSB.append((int) c);
        }
        String result = tempSB.toString();
        int codeStr = 0;

        try {
            codeStr = Integer.parseInt(result);
        } catch (NumberFormatException e) {
            // An empty string, or codes too long for an int such as five letters, fall back to 0.
            codeStr = 0;
        }

        return codeStr;
    }

    /**
     * 初始化TagArray列表
     */
    private void initTagArray() {
        if (mTagArray == null) {
            mTagArray = new ArrayList<>();
        }
        // Both lists are reused and cleared, so each bind replaces the previous labels instead of
        // adding to them.
        mTagArray.clear();

        if (mAllCityTagArray == null) {
            mAllCityTagArray = new ArrayList<>();
        }
        mAllCityTagArray.clear();

        //第一项为"当前"项
        mTagArray.add(getResources().getString(R.string.current));
    }

    /**
     * 往字母表中填充数据
     */
    public void bindListData(List<CityInfo> cityInfoList, final DepartureCitiesData data) {
        // cityInfoList is appended to, not cleared, and data must be non-null.
        initTagArray();

        //加载'热门'城市列表
        List<CityInfo> hotList = data.getPopularCities();
        if (hotList != null) {
            mTagArray.add(getResources().getString(R.string.hot));
            // One hot tag for the header row added below, then one per hot city, keeping tags in
            // step with rows; an empty but non-null hot list still adds the label and the header.
            mAllCityTagArray.add(getResources().getString(R.string.hot));

            CityInfo tag = new CityInfo();
            tag.setCityCode("0");
            tag.setCityName(getResources().getString(R.string.hot_city));
            cityInfoList.add(tag);
            cityInfoList.addAll(hotList);

            for (int i = 0; i < hotList.size(); i++) {
                mAllCityTagArray.add(getResources().getString(R.string.hot));
            }
        }

        //加载城市列表
        List<DepartureCity> cityList = data.getDepartureCities();
        if (cityList != null) {
            for (DepartureCity ds : cityList) {
                String tagName = ds.getTagName();
                // Groups without a tag name get no header, label or tags, yet their cities are
                // still appended.
                if (!StringUtil.isNullOrEmpty(tagName)) {
                    CityInfo tag = new CityInfo();
                    tag.setCityCode("0");
                    tag.setCityName(tagName);
                    cityInfoList.add(tag);
                    mTagArray.add(tagName);
                    mAllCityTagArray.add(tagName);
                }

                List<CityInfo> cityInfos = ds.getCityArray();
                if (cityInfos != null) {
                    cityInfoList.addAll(cityInfos);

                    for (int i = 0; i < cityInfos.size(); i++) {
                        if (!StringUtil.isNullOrEmpty(tagName)) {
                            mAllCityTagArray.add(tagName);
                        }
                    }
                }
            }
        }

        // The collected labels replace letterData, and invalidate redraws the strip.
        setData(mTagArray.toArray(new String[mTagArray.size()]));
        invalidate();
    }

    /**
     * 往字母表中填充数据
     */
    public void bindListData(List<CityInfo> cityInfoList, final List<CitiesData> dataList) {
        initTagArray();

        for (CitiesData ds : dataList) {
            List<CityInfo> list = ds.getCities();
            // Groups with no cities add nothing, not even a header.
            if (list == null || list.isEmpty()) {
                continue;
            }

            String tagName = ds.getTagName();
            if (!StringUtil.isNullOrEmpty(tagName)) {
                CityInfo tag = new CityInfo();
                tag.setCityCode("0");
                tag.setCityName(tagName);
                cityInfoList.add(tag);

                // Multi-character tags are shown and counted as the hot label, while the header
                // row keeps the original name.
                if (tagName.length() > 1) {
                    mTagArray.add(getResources().getString(R.string.hot));
                    mAllCityTagArray.add(getResources().getString(R.string.hot));
                } else {
                    mTagArray.add(tagName);
                    mAllCityTagArray.add(tagName);
                }
            }

            cityInfoList.addAll(list);

            for (int i = 0; i < list.size(); i++) {
                if (StringUtil.isNullOrEmpty(tagName)) {
                    continue;
                }
                if (tagName.length() > 1) {
                    mAllCityTagArray.add(getResources().getString(R.string.hot));
                } else {
                    mAllCityTagArray.add(tagName);
                }
            }
        }

        setData(mTagArray.toArray(new String[mTagArray.size()]));
        invalidate();
    }

    public void setOnLocatePositionChangedListener(OnLocatePositionChangedListener onLocatePositionChangedListener) {
        this.onLocatePositionChangedListener = onLocatePositionChangedListener;
    }
}
