/*
 * Shows search history strings in a fixed block of ten rows. Rows backed by a history entry show
 * the text and report it through OnPlaceSearchListener when tapped, and the remaining rows become
 * plain white cells. With 3 entries, rows 0 to 2 are clickable and rows 3 to 9 are blank.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> mSearchHistoryList ;
	private OnPlaceSearchListener mOnPlaceSearchListener ;
	
	public SearchHistoryAdapter(Context context){
		this.mContext = context ;
	}
	
	/**
	 * The caller must call notifyDataSetChanged afterwards; the list is read again on every
	 * getView and click.
	 */
	public void setAdapterData(List<String> searchHistory){
		this.mSearchHistoryList = searchHistory ;
	}
	
	public void setOnPlaceSearchListener(OnPlaceSearchListener onPlaceSearchListener){
		this.mOnPlaceSearchListener = onPlaceSearchListener ;
	}

	@Override
	public int getCount() {
		// An empty or null history shows nothing at all; with more than ten entries, only the
		// first ten appear.
		if(mSearchHistoryList==null || mSearchHistoryList.isEmpty()){
			return 0 ;
		}
		// Fixed row count; rows beyond the history are shown as blank cells
		return 10;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the blank rows past the end of the history.
		if(mSearchHistoryList!=null && mSearchHistoryList.size()>=position+1){
			return mSearchHistoryList.get(position) ;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no blank row keeps a
		// click listener or background from an earlier row. The layout root must be a TextView.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_history_item, null);
		TextView mTextView = (TextView)convertView ;
		if(mSearchHistoryList!=null && mSearchHistoryList.size()>position){
			String name = mSearchHistoryList.get(position);
			mTextView.setText(name);
			mTextView.setBackgroundResource(R.drawable.search_history_item);
			// The position is stored as the tag, and the click handler looks the name up again at
			// click time.
			mTextView.setTag(position);
			mTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					String name = mSearchHistoryList.get(position);
					if(mOnPlaceSearchListener!=null){
						mOnPlaceSearchListener.onPlaceClick(v, name);
					}
				}
			});
		}else{
			mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		return mTextView;
	}
	
	/**
	 * Receives the tapped view and its history string.
	 */
	public interface OnPlaceSearchListener{
		public void onPlaceClick(View v,String placeName);
		
	}

}
