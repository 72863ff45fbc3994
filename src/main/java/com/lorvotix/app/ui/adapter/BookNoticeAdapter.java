/*
 * Shows booking-notice entries as rows of title and content. setData only swaps the list
 * reference, so the caller has to call notifyDataSetChanged for the list to update. A null list
 * counts as empty.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.BookInfo;
import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * 预约须知数据
 */
public class BookNoticeAdapter extends BaseAdapter {

    private Context mContext;

    private List<BookInfo> mList;

    public BookNoticeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BookInfo> bookInfo) {
        this.mList = bookInfo;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the BookInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is recycled, and its two text views are cached in a
        // ViewHolder tag; a recycled row only gets new text.
        if (rootView == null) {
            rootView = View.inflate(mContext, R.layout.list_item_ticket_book_notice, null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) rootView.findViewById(R.id.tv_title);
            viewHolder.contentView = (TextView) rootView.findViewById(R.id.tv_content);
            rootView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rootView.getTag();
        }
        viewHolder.titleView.setText(mList.get(position).getTitle());
        viewHolder.contentView.setText(mList.get(position).getContent());
        return rootView;
    }

    private class ViewHolder {
        TextView titleView;

        TextView contentView;
    }

}
