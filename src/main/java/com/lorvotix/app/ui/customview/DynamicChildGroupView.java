/*
 * Lays out clickable text tags in rows that wrap, inside a RelativeLayout, by working out each
 * tag's width and row position in dp and then placing TextViews with top and left margins. Widths
 * and the row height come from the text size stored by initChildAttr, so that call comes before
 * setAdapterData. setAdapterData computes the positions and bindView builds the views from them.
 * setSingleChecked and setChecked change the checked flags and then rebuild. Clicks on a tag go to
 * OnItemClickListener with the item's id, name and extra fields.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.model.DynamicChildInfo;
import com.lorvotix.app.model.DynamicChildViewInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicChildGroupView extends RelativeLayout implements View.OnClickListener{
	private Context mContext;
	/**
	 * Holds the computed layout for each item, in input order; bindView and the check methods read
	 * it.
	 */
	private List<DynamicChildViewInfo> mDynamicChildViewInfoList = new ArrayList<DynamicChildViewInfo>();
	//child的bg和font资源
	private int mChildBackgroundResDefault;
	private int mChildTextColorResDefault;
	private int mChildBackgroundResChecked;
    private int mChildTextColorResChecked;
    private boolean isBackgroundDynamic;
    private int[] mChildBackgroundResArray;
    //child的大小
    private int mChildTextSize;
    /**
     * Width limit for a row, in the same units as the computed widths; changing it affects only
     * later setAdapterData calls.
     */
    private int WHOLE_WIDTH=210;
    private int mChildHeight;
    private OnItemClickListener mOnItemClickListener;
    //child的padding
    private int childPaddingLR = 9;
    private int childPaddingT = 5;
    private int childPaddingB = 9;
    private int childMargin = 5; 
    
	public DynamicChildGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public DynamicChildGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public DynamicChildGroupView(Context context) {
		super(context);
		this.mContext = context;
	}
	
	public void initChildAttr(int childBackgroundResDefault,int childTextColorResDefault,int childTextSize,
			int childBackgroundResChecked,int childTextColorResChecked){
		this.mChildBackgroundResDefault = childBackgroundResDefault;
		this.mChildTextColorResDefault = childTextColorResDefault;
		this.mChildBackgroundResChecked = childBackgroundResChecked;
		this.mChildTextColorResChecked = childTextColorResChecked;
		
		this.mChildTextSize = childTextSize;
		// Row height is the text size plus the vertical padding plus 3, e.g. size 14 gives
		// 14+5+9+3 = 31.
		this.mChildHeight = mChildTextSize+this.childPaddingT+this.childPaddingB+3;
	}
	
	/**
	 * Once set, bindView colours each tag from this array in turn and ignores the checked and
	 * default resources, so the checked state no longer changes how a tag looks.
	 */
	public void setDynamicChildBackground(int[] childBackgroundResArray){
		isBackgroundDynamic = true;
		mChildBackgroundResArray = childBackgroundResArray;
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		mOnItemClickListener = onItemClickListener;
	}
	
	public void setAdapterData(List<DynamicChildInfo> dynamicChildInfoList){
		// Cleared first so a repeated call replaces the old layout rather than adding to it; null
		// input leaves the list empty.
		mDynamicChildViewInfoList.clear();
		if(dynamicChildInfoList !=null){
			int currIndex = 0;
	        int initLeft = 10;
	        for (DynamicChildInfo info : dynamicChildInfoList) {
	        	DynamicChildViewInfo viewInfo = new DynamicChildViewInfo();
	        	// Estimates width as one text-size unit per character plus both side paddings plus
	        	// 5, e.g. a 4-character name at size 14 gives 56+18+5 = 79.
	        	int width = info.getName().length()*mChildTextSize+childPaddingLR*2+5;
	        	viewInfo.setWidth(width);
	        	viewInfo.setInfo(info);
	        	// Right edge of this child including its trailing margin, checked against
	        	// getWholeWidth (210 by default). Past it the child wraps to a new row, unless it
	        	// is the first item on its line (initLeft still 10).
	        	int temp = initLeft + width+childMargin;
	            // Trace with width 79 and margin 5: the first tag ends at 10+79+5 = 94 and the
	            // second at 178, both within 210; the third would reach 262, so it moves to row 1
	            // at x 10, y (31+5)*1 = 36.
	            if (temp > getWholeWidth() && initLeft > 10) {
	            	
	            	++currIndex;
	            	initLeft = 10;
	            	viewInfo.setLinestartXPosition(initLeft);
	            	viewInfo.setLinestartYPosition((mChildHeight+childMargin)*currIndex);
	            	
	            	// The next free x on the new row is just past the wrapped tag, 94 in the
	            	// example above.
	            	initLeft += (width+childMargin);
	            } else {
	            	viewInfo.setLinestartXPosition(initLeft);
	            	viewInfo.setLinestartYPosition((mChildHeight+childMargin)*currIndex);
	            	
	            	initLeft = temp;
	            }
	            mDynamicChildViewInfoList.add(viewInfo);
	        }
		}
		
	}
	
	/**
	 * Rebuilds every child from the computed list, removing old children first so repeated calls
	 * do not stack duplicates; dp values pass through ExtendUtils.dip2px.
	 */
	public void bindView(){
		if(mDynamicChildViewInfoList!=null){
			if(getChildCount()>0){
				removeAllViews();
			}
			for(int i=0;i<mDynamicChildViewInfoList.size();i++){
				DynamicChildViewInfo info = mDynamicChildViewInfoList.get(i);
			    TextView textView = new TextView(mContext);
			    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			    params.height = (ExtendUtils.dip2px(mContext, mChildHeight));
			    params.width = ExtendUtils.dip2px(mContext, info.getWidth());
			    params.topMargin = ExtendUtils.dip2px(mContext, info.getLinestartYPosition());
	            params.leftMargin = ExtendUtils.dip2px(mContext, info.getLinestartXPosition());
	            textView.setLayoutParams(params);
	            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mChildTextSize);
	            // Caps the text at 9 ems and ends overlong names with an ellipsis.
	            textView.setMaxEms(9);
	            textView.setEllipsize(TextUtils.TruncateAt.END);
	            textView.setText(info.getInfo().getName());
	            if(isBackgroundDynamic){
	            	if(mChildBackgroundResArray!=null&&mChildBackgroundResArray.length>0){
	            		// Cycles through the colours by index, e.g. with 3 colours the fourth tag
	            		// (i = 3) uses entry 0.
	            		int position = i%mChildBackgroundResArray.length;
	            		textView.setBackgroundColor(getContext().getResources().
	                    		getColor(mChildBackgroundResArray[position]));
	            	}
	            }else{
		            if(info.isChecked()){ //check选中和未选中情况的背景色和字体颜色
		            	textView.setTextColor(getContext().getResources().
		                		getColor(mChildTextColorResChecked));
		            	textView.setBackgroundResource(mChildBackgroundResChecked);
		            }else{
		            	textView.setTextColor(getContext().getResources().
		                		getColor(mChildTextColorResDefault));
		            	textView.setBackgroundResource(mChildBackgroundResDefault);
		            }
	            }
	            textView.setPadding(ExtendUtils.dip2px(mContext, childPaddingLR), ExtendUtils.dip2px(mContext, childPaddingT), 
	            		ExtendUtils.dip2px(mContext, childPaddingLR), ExtendUtils.dip2px(mContext, childPaddingB));
	            textView.setGravity(Gravity.CENTER);
	            
	            textView.setOnClickListener(this);
	            // onClick reads the DynamicChildInfo back from this tag; the checked flag is
	            // stored under a second key.
	            textView.setTag(R.id.position, info.getInfo());
	    		textView.setTag(R.id.indexPosition, info.isChecked());
	            this.addView(textView);
			}
		}
	}
	
	/**
	 * Matches items by their id, not their list index; all other items are unchecked, and every
	 * item sharing that id is checked.
	 */
	public void setSingleChecked(int position){
		for(DynamicChildViewInfo info:mDynamicChildViewInfoList){
			info.setChecked(false);
			if(info.getInfo().getId()==position){
				info.setChecked(true);
			}
		}
		bindView();
	}
	
	/**
	 * Changes only the first item whose id matches, then rebuilds the views.
	 */
	public void setChecked(int position,boolean isChecked){
		for(DynamicChildViewInfo info:mDynamicChildViewInfoList){
			if(info.getInfo().getId()==position){
				info.setChecked(isChecked);
				break;
			}
		}
		bindView();
	}

	@Override
	public void onClick(View v) {
		// Null when the clicked view carries no item tag, in which case nothing is reported.
		DynamicChildInfo info = (DynamicChildInfo) v.getTag(R.id.position);
		if(info!=null){
			if(mOnItemClickListener!=null){
				mOnItemClickListener.onItemClick(info.getId(), info.getName(),info.getExtraId(),info.getExtraName());
			}
		}
	}
	
	/**
	 * Listener to item click events
	 */
	public interface OnItemClickListener {

		/**
		 * Method fired when a child item has been clicked.
		 * 
		 * @param position
		 *            Id of the clicked item
		 */
		public void onItemClick(int position, String info,int extraPosition,String extraInfo);
	}

	public int getWholeWidth() {
		return WHOLE_WIDTH;
	}

	public void setWholeWidth(int wholeWidth) {
		WHOLE_WIDTH = wholeWidth;
	}

	public void setChildMargin(int childMargin) {
		this.childMargin = childMargin;
	}

	public int getChildMargin() {
		return childMargin;
	}

	
	
}
