/*
 * Lists transport entries, each row showing a TrafficInfo title with an icon for its transport
 * type and a text body. setData swaps the list the adapter reads. getView then refills recycled
 * rows through a holder kept in the row's tag.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.TrafficInfo;
import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * 类描述：交通枢纽适配器
 */
public class TrafficAdapter extends BaseAdapter {

    /** 上下文 */
    private Context mContext;
    
    /** 交通信息数据集合 */
    private List<TrafficInfo> mTrafficInfo;

    /** 构造函数 */
    public TrafficAdapter(final Context context) {
        mContext = context;
    }

    /**
     * 设置适配器数据
     */
    public void setData(final List<TrafficInfo> trafficInfo) {
        // Keeps the caller's list itself, not a copy, and does not refresh the view; a null list
        // gives zero rows.
        mTrafficInfo = trafficInfo;
    }

    @Override
    public int getCount() {
        return mTrafficInfo == null ? 0 : mTrafficInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View rootView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        // The list is only called for positions below getCount, so a null list never reaches this
        // line.
        TrafficInfo traffic = mTrafficInfo.get(position);
        
        if (rootView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_summary_traffic, null);

            viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
            view = rootView;
        }

        viewHolder.titleView.setText(traffic.getTitle());

        Drawable drawable = null;
        // Type 1 gets the car icon and type 2 the bus icon; any other value gets no icon.
        switch (traffic.getTrafficType()) {
        case 1:
            drawable = mContext.getResources().getDrawable(R.drawable.ticket_car);
            break;
        case 2:
            drawable = mContext.getResources().getDrawable(R.drawable.ticket_bus);
            break;
        default:
            break;
        }

        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Passing null for other types also clears an icon left on a recycled row.
        viewHolder.titleView.setCompoundDrawables(drawable, null, null, null);

        viewHolder.contentView.setText(traffic.getContent());

        return view;
    }

    private class ViewHolder {
        private TextView titleView;
        private TextView contentView;
    }
}
