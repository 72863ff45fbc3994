package com.lorvotix.app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AbstractListAdapter
 * @Description: 通用列表Adapter，数据绑定交给PullToRefreshAdapter.AdapterViewIF的实现者
 */
public class AbstractListAdapter<T> extends BaseAdapter {

    private List<T> mList = new ArrayList<T>();

    private PullToRefreshAdapter.AdapterViewIF<T> mAdapterViewIF;

    /**
     * @param adapterViewIF 绑定每一行View的接口实现
     */
    public AbstractListAdapter(PullToRefreshAdapter.AdapterViewIF<T> adapterViewIF) {
        mAdapterViewIF = adapterViewIF;
    }

    /**
     * Only keeps the list (null counts as empty); the caller calls notifyDataSetChanged.
     */
    public void setAdapterData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < getCount() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mAdapterViewIF == null) {
            return convertView;
        }
        return mAdapterViewIF.getBindView(convertView, position, getItem(position));
    }
}
