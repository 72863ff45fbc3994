/*
 * Shows one star-rating row per question and collects the user's answers. setListViewData copies
 * each OrderCommentRatingResponse into a StubItem with satisfaction 0, sizes the ListView, and
 * refreshes the inner adapter. Each row's RatingBar reports to onRatingChanged, which stores the
 * value at the row index held in the bar's tag. isRating becomes true only once every item has a
 * satisfaction above 0, and getRatingData serializes the answers. An optional
 * RatingChangedListener is notified after every change.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.order.OrderCommentRatingResponse;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

public class RatingFieldView extends RelativeLayout implements RatingBar.OnRatingBarChangeListener {

    private static final String LOG_TAG = RatingFieldView.class.getSimpleName();

    private Context mContext;

    private RatingChangedListener mRatingChangedListener;

    private ListAdapter mAdapter;

    ListView mListView;

    /**
     * Holds the list last passed to setListViewData. The adapter reads mRatingSatis, not this
     * list.
     */
    List<OrderCommentRatingResponse> mRatingList = new ArrayList<OrderCommentRatingResponse>();

    /**
     * Answer state with one entry per question in input order. Its index matches both the row
     * position and the RatingBar tag.
     */
    List<StubItem> mRatingSatis = new ArrayList<StubItem>();
    
    private boolean isRating;

    public RatingFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public RatingFieldView(Context context) {
        super(context);
        mContext = context;
        initView(context);

    }

    public void setRatingChangedListener(RatingChangedListener ratingChangedListener) {
        mRatingChangedListener = ratingChangedListener;
    }

    /**
     * Example: an item with remarkItemId 12 and satisfaction 4 gives "12,4". An unrated item gives
     * its id followed by ",0".
     */
    public List<String> getRatingData() {
        List<String> rating = new ArrayList<String>();
        for (StubItem item : mRatingSatis) {
            rating.add(item.remarkItemId + "," + item.satisfaction);
        }
        return rating;
    }

    /**
     * New entries are appended to mRatingSatis, so a second call adds its questions after those
     * from the first call.
     */
    public void setListViewData(List<OrderCommentRatingResponse> rating) {
        mRatingList = rating;

        for (OrderCommentRatingResponse item : mRatingList) {
            StubItem temp = new StubItem();

            temp.questionName = item.getQuestionName();
            temp.remarkItemId = item.getRemarkItemId();
            temp.satisfaction = 0;

            mRatingSatis.add(temp);
        }


        // The height is computed from the item count before the adapter is told the data changed.
        setListViewHeightBasedOnChildren(mListView);
        mAdapter.notifyDataSetChanged();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.rating_layout, this);
        mListView = (ListView) findViewById(R.id.ratingArea);
        mAdapter = new ListAdapter();
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

        // Any value below one star is raised to 1 and written back to the bar, so a touched row
        // can never return to 0.
        if (rating < 1f) {
            rating = 1.0f;
            ratingBar.setRating(rating);
        }
        // The tag is the position set in getView. The cast truncates the value, so 3.5 is stored
        // as 3.
        mRatingSatis.get((Integer) ratingBar.getTag()).satisfaction = (int) rating;
        // Rechecked after each change so the flag covers all rows, not just the one that changed.
        isRating = getRatingState();
        if (mRatingChangedListener != null) {
            mRatingChangedListener.onRatingChanged();
        }
    }
    
    /**
     * Returns false at the first unrated item and true for an empty list.
     */
    private boolean getRatingState() {
        for (StubItem item : mRatingSatis) {
            if (item.satisfaction <= 0) {
                return false;
            }
        }
        return true;
    }
    
    public boolean isRating() {
        return isRating;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRatingSatis.size();
        }

        @Override
        public Object getItem(int position) {
            return mRatingSatis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_rating_item, null);
                holder = new ViewHolder();
                holder.mHeader = (TextView) convertView.findViewById(R.id.title);
                holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mHeader.setText(mRatingSatis.get(position).questionName);
            // The listener is detached before setRating so that restoring a recycled row's stored
            // value does not fire onRatingChanged and overwrite the state of a row.
            holder.mRatingBar.setOnRatingBarChangeListener(null);
            holder.mRatingBar.setTag(Integer.valueOf(position));
            holder.mRatingBar.setRating(mRatingSatis.get(position).satisfaction);
            holder.mRatingBar.setOnRatingBarChangeListener(RatingFieldView.this);

            return convertView;
        }

    }

    public class StubItem {
        private String questionName;

        private int remarkItemId;

        private int satisfaction = 0;
    }

    private class ViewHolder {
        TextView mHeader;
        RatingBar mRatingBar;
    }
    
    public interface RatingChangedListener {
        void onRatingChanged();
    }

    /**
     * Estimates the height instead of measuring rows: item count times
     * (ExtendUtils.dip2px(mContext, 20) plus the divider height). Example: 3 items, with dip2px
     * returning 40 and 2 px dividers, gives 126.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = (ListAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            totalHeight += ExtendUtils.dip2px(mContext, 20) + listView.getDividerHeight();
        }
        LogUtils.d(LOG_TAG, "total height is {}", totalHeight);

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
