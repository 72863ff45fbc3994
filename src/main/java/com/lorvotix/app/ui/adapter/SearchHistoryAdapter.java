/*
 * Shows saved search keywords, one text row each, backed by a SearchHistoryDataProvider that holds
 * the history entries. setProductType asks the provider to reload its list for a given product
 * type. getCount, getItem and getView all read from the current provider, and updateData replaces
 * the provider with a new instance and then redraws.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.search.SearchHistoryInfo;
import com.lorvotix.app.provider.SearchHistoryDataProvider;
import com.lorvotix.app.ui.R;

public class SearchHistoryAdapter extends BaseAdapter {

	private SearchHistoryDataProvider mSearchHistoryProvider;
	private Context mContext;
	private int mProductType;

	public SearchHistoryAdapter(Context context) {
		mContext = context;
		// The provider is created here, so getCount and getItem work right after construction.
		mSearchHistoryProvider = new SearchHistoryDataProvider(mContext);  
	}
	
	/**
	 * Gives callers the same provider that backs the rows, so changes they make through it show
	 * after the next redraw.
	 */
	public SearchHistoryDataProvider getSearchHistoryDataProvider() {
		return mSearchHistoryProvider;
	}
	
	public void setProductType(int productType) {
		mProductType = productType;
		mSearchHistoryProvider.updateHistoryList(mProductType);
	}
	
	public void updateData() {
		// A new instance is built from the context rather than refreshing the old one, and
		// setProductType is not applied to it again here.
		mSearchHistoryProvider = new SearchHistoryDataProvider(mContext);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mSearchHistoryProvider != null ? mSearchHistoryProvider.getHistoryCount() : 0;
	}

	@Override
	public SearchHistoryInfo getItem(int position) {
		// Out-of-range positions, negatives included, give null instead of reaching the provider.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return mSearchHistoryProvider.getHistoryInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < 0 || position >= getCount()) {
			return null;
		}
		
		ViewHolder voteViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_search_history_item, null);
			voteViewHolder = new ViewHolder();
			voteViewHolder.searchWordView = (TextView) convertView.findViewById(R.id.tv_search_item_distination);
			
			convertView.setTag(voteViewHolder);
		} else {
			voteViewHolder =(ViewHolder)convertView.getTag();
		}
		voteViewHolder.searchWordView.setText(mSearchHistoryProvider.getHistoryInfo(position).getKeyword());
		
		return convertView;
	}

	public class ViewHolder {
		public TextView searchWordView;
	}
}
