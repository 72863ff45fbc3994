/*
 * Builds a horizontal, vertically centred row of TextViews from a list of TextViewInfo entries.
 * addTextView inserts an entry and then recreates every child from the list, so each insertion
 * rebuilds the whole row. clearAllViews empties both the views and the list. setFillHeight affects
 * only views built by later rebuilds. The group never intercepts touches, so its children receive
 * them.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiTextViewGroup extends LinearLayout{
	private final String LOG_TAG = MultiTextViewGroup.class.getSimpleName();
	private Context mContext;
	/**
	 * The list every rebuild reads from; the child views are recreated from it each time.
	 */
	private List<TextViewInfo> mTextViewsInfos;
	private boolean mFillHeight = true;
	
	public MultiTextViewGroup(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public MultiTextViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	@TargetApi(11)
	public MultiTextViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	private void init(){
		mTextViewsInfos = new ArrayList<TextViewInfo>();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
	}
	
	public void addTextView(int index, TextViewInfo info){
		// An out-of-range index appends, e.g. with 2 entries an index of -1 or 5 becomes 2.
		if(index < 0 || index > mTextViewsInfos.size() ){
			index = mTextViewsInfos.size();
		}
		mTextViewsInfos.add(index, info);
		update();
	}
	
	public void clearAllViews(){
		removeAllViews();
		mTextViewsInfos.clear();
	}
	
	public void setFillHeight(boolean value){
		mFillHeight = value;
	}
	
	
	private void update(){
		removeAllViews();
		for(TextViewInfo info : mTextViewsInfos){
			TextView textView = new TextView(mContext);
			// Sizes are in sp, 32 by default.
			textView.setTextSize(info.getTextSize());
			textView.setTextColor(info.getTextColor());
			textView.setText(info.getTextContent());
			// A resource of 0, the default, leaves the view with no background.
			textView.setBackgroundResource(info.getBackgroundRes());
			textView.setGravity(info.getGravity());
			textView.setPadding(info.getPaddingLeft(), info.getPaddingTop(), 
					info.getPadingRight(), info.getPaddingBottom());
			// When false, addView gives the child LinearLayout's default params, which wrap both
			// width and height.
			if(mFillHeight){
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				textView.setLayoutParams(lp);
			}
			if(info.getListener()!=null){
				textView.setOnClickListener(info.getListener());
			}
			addView(textView);
		}
	}
	
	
	/**
	 * Returning false lets every touch reach the child views, so their click listeners fire.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// do not intercept
		return false;
	}

	
	
	public static class TextViewInfo{
		/**
		 * textColor holds a colour value, unlike backgroundRes, which holds a resource id.
		 */
		private final int DEFAULT_TEXT_COLOR = Color.BLACK;
		private final int DEFAULT_TEXT_SIZE = 32;
		private int backgroundRes;
		private int textColor = DEFAULT_TEXT_COLOR;
		private int textSize = DEFAULT_TEXT_SIZE;
		private String textContent;
		private int gravity = Gravity.CENTER_VERTICAL;
		private int paddingLeft;
		private int paddingTop;
		private int padingRight;
		private int paddingBottom;
		private View.OnClickListener listener;
		
		public int getBackgroundRes() {
			return backgroundRes;
		}


		public int getTextColor() {
			return textColor;
		}


		public int getTextSize() {
			return textSize;
		}

		public String getTextContent() {
			// A null content is replaced by an empty string, which is stored and returned.
			if(textContent == null ){
				textContent = "";
			}
			return textContent;
		}


		public int getGravity() {
			return gravity;
		}


		public int getPaddingLeft() {
			return paddingLeft;
		}


		public int getPaddingTop() {
			return paddingTop;
		}


		public int getPadingRight() {
			return padingRight;
		}


		public int getPaddingBottom() {
			return paddingBottom;
		}
		
		public View.OnClickListener getListener() {
			return listener;
		}
		

		public void setBackgroundRes(int backgroundRes) {
			this.backgroundRes = backgroundRes;
		}


		public void setTextColor(int textColor) {
			this.textColor = textColor;
		}


		public void setTextSize(int textSize) {
			this.textSize = textSize;
		}


		public void setTextContent(String textContent) {
			this.textContent = textContent;
		}


		public void setGravity(int gravity) {
			this.gravity = gravity;
		}


		/**
		 * These values go straight to TextView.setPadding, so they are in pixels.
		 */
		public void setPadding(int left, int top, int right, int bottom) {
			this.paddingLeft = left;
			this.paddingTop = top;
			this.padingRight = right;
			this.paddingBottom = bottom;
		}
		
		public void setOnClickListener(View.OnClickListener listener){
			this.listener = listener;
		}


	}
}
