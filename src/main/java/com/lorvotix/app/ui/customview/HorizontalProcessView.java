/*
 * Shows a horizontal row of step labels joined by divider images, colouring the label whose step
 * equals the selected step. setData, setSelectedStep and update all rebuild the row through
 * addViews. addViews sorts the data list in place by step, inflates item_horizontal_process for
 * each entry and adds only the entries marked to show. Text size, colour and divider setters take
 * effect only at the next rebuild.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HorizontalProcessView extends LinearLayout {
	private final String LOG_TAG = HorizontalProcessView.class.getSimpleName();
	private int mCurrentStep;
	private List<ProcessInfo> mData;
	
	private final int DEFAULT_TEXT_SIZE = 28;
	private final int DEFAULT_TEXT_COLOR_RES = R.color.black;
	private final int DEFAULT_SELECTED_COLOR_RES = R.color.green;
	private final int DEFAULT_DIVIDER_RES = R.drawable.icon_ticket_process;
	private int mTextSize = 28;
	private int mTextColorRes = R.color.black;
	private int mDividerRes = R.drawable.icon_ticket_process;
	private int mSelectedTextColorRes = R.color.green;
	private Context mContext;
	public HorizontalProcessView(Context context) {
		super(context);
		mContext = context;
		init();
	}
	
	public HorizontalProcessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	@TargetApi(11)
	public HorizontalProcessView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init(){
		this.setOrientation(LinearLayout.HORIZONTAL);
		mData = new ArrayList<HorizontalProcessView.ProcessInfo>();
	}
	
	
	public void setTextSizeAndColor(int textSize, int textColorRes){
		mTextSize = textSize;
		mTextColorRes = textColorRes;
	}
	
	public void setDividerRes(int dividerRes){
		mDividerRes = dividerRes;
	}
	
	public void setSelectedStep(int step){
		mCurrentStep = step;
		update();
	}
	
	public int getSelectedStep(){
		return mCurrentStep;
	}
	
	public void setData(List<ProcessInfo> data){
		// Null becomes an empty list; otherwise the caller's list is kept and later sorted in
		// place, so its order changes.
		mData = (data == null)? new ArrayList<ProcessInfo>():data;
		addViews();
	}
	
	
	public void update(){
		addViews();
	}

	
	private void addViews(){
		// Clears the old row so each rebuild starts empty.
		this.removeAllViews();
		Collections.sort(mData,new Comparator<ProcessInfo>() {

			@Override
			public int compare(ProcessInfo lhs, ProcessInfo rhs) {
				// Orders entries by ascending step.
				return lhs.getStep() - rhs.getStep(); 
			}
		});
		for(int i = 0 ; i < mData.size() ; i++){
			ProcessInfo info = mData.get(i);
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_horizontal_process, null, false);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_process_name);
			// The int size goes to TextView.setTextSize, which treats it as sp.
			tvName.setTextSize(mTextSize);
			if(mCurrentStep == info.getStep()){
				tvName.setTextSize(mTextSize);
				tvName.setTextColor(mContext.getResources().getColor(mSelectedTextColorRes));
				
			}else{
				tvName.setTextColor(mContext.getResources().getColor(mTextColorRes));
				tvName.setTextSize(mTextSize);
			}
			View vDivider = itemView.findViewById(R.id.v_process_divider);
			tvName.setText(info.getName());
			vDivider.setBackgroundResource(mDividerRes);
			// The divider is hidden on the last entry of the sorted list, whether or not that
			// entry is shown.
			if(i == mData.size()-1){
				vDivider.setVisibility(View.GONE);
			}
			if(info.getIsShow()){
				addView(itemView);
			}
		}
	}
	
	
	/**
	 * An inner, non-static class, so instances are created through a view instance (view.new
	 * ProcessInfo()); entries are shown by default.
	 */
	public class ProcessInfo{
		private int step;
		private String name;
		private boolean isShow=true;

		public int getStep() {
			return step;
		}
		public void setStep(int step) {
			this.step = step;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public boolean getIsShow() {
			return isShow;
		}
		public void setIsShow(boolean isShow) {
			this.isShow = isShow;
		}
	}


	

}
