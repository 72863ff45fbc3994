/*
 * A generic BaseAdapter that holds a list and hands row views and item clicks to a TNListAgent; it
 * is also the ListView's click listener. Click positions are shifted by mHeaderCount so positions
 * after header views map back to list indices, and out-of-range positions give null and are
 * ignored. getView calls the agent directly, so the agent must be set before rows are drawn.
 */
package com.lorvotix.app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 泛型对象列表ListView及Adapter代理
 */
public class TNListAdapter<ITEM> extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private TNListAgent<ITEM> mListAgent;

    /**
     * Stored as given; setAdapterData does not call notifyDataSetChanged itself.
     */
    private List<ITEM> mList;

    private int mHeaderCount = 0;

    /**
     * 设置TNListAdapter的监听接口
     */
    public void setListAgent(TNListAgent<ITEM> listAgent) {
        this.mListAgent = listAgent;
    }

    /**
     * 设置Adapter数据
     */
    public void setAdapterData(List<ITEM> list) {
        this.mList = list;
    }

    /**
     * 设置ListView头部Container数目
     */
    public void setHeaderCount(int hdcount) {
        // A negative count is ignored and the previous value stays.
        if (hdcount >= 0)
            this.mHeaderCount = hdcount;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ITEM getItem(int position) {
        // Out-of-range positions give null, so getView can pass a null item to the agent.
        if (position >= 0 && position < this.getCount()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mListAgent.getView(getItem(position), position, convertView, parent);
    }

    /**
     * TNListAdapter统一OnItemClick事件，该方法可不关心
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // With 2 headers, position 2 maps to item 0, and position 1 maps to -1, which gives null
        // and is ignored.
        ITEM item = getItem(postion - mHeaderCount);
        if (item != null)
            mListAgent.onItemClick(item);
    }

}
