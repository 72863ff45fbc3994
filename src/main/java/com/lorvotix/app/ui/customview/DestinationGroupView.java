/*
 * Places destination labels as fixed-size TextViews in rows that wrap inside a RelativeLayout.
 * initChildAttr has to come first, because the text size drives every width and height.
 * setAdapterData then works out each label's size and position in dp, and bindView turns them into
 * views. setChecked changes one item and rebinds. A tap saves the pick to history and then either
 * sends a Message to the registered Handler or calls the selector listener.
 */
package com.lorvotix.app.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.app.model.entity.destination.DestinationData;
import com.lorvotix.app.model.entity.destination.DestinationViewInfo;
import com.lorvotix.app.model.entity.destination.ProductDestinationData;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.view.DestinationSelectorListener;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市时防止两两并列时左右空很多
 * 
 */
public class DestinationGroupView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Holds the computed size, position and checked state of each label. Every call to
	 * setAdapterData rebuilds it.
	 */
	private List<DestinationViewInfo> mDestinationViewInfoList = new ArrayList<DestinationViewInfo>();
	private int mChildBackgroundResDefault, mChildTextColorResDefault, mChildBackgroundResChecked,
			mChildTextColorResChecked;
	private int mChildTextSize, mChildHeight;

	/**
	 * These are in dp and are converted to pixels only in bindView.
	 */
	private int WHOLE_WIDTH = 210;// 单位dp
	private int childPaddingLR = 9;// 子项目左右填充，单位dp
	private int childPaddingT = 5;// 子项目上边填充，单位dp
	private int childPaddingB = 9;// 子项目下边填充，单位dp
	private int childMargin = 5;// 子项目底部Margin，单位dp

	private Context mContext;
	private DestinationSelectorListener mDestinationSelectorListener;
	Handler mController = null; // logic controller

	public DestinationGroupView(Context context) {
		super(context);
		mContext = context;
	}

	public DestinationGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public DestinationGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void initChildAttr(int bgDefaultColorResID, int textDefaultColorResID, int textSize,
			int bgCheckedColorResID, int textCheckedColorResID) {
		mChildBackgroundResDefault = bgDefaultColorResID;
		mChildTextColorResDefault = textDefaultColorResID;

		mChildBackgroundResChecked = bgCheckedColorResID;
		mChildTextColorResChecked = textCheckedColorResID;

		mChildTextSize = textSize;
		// Height is text size plus top and bottom padding plus 3. For example, size 14 gives
		// 14+5+9+3 = 31dp.
		mChildHeight = mChildTextSize + childPaddingT + childPaddingB + 3;
	}

	/**
	 * 设置目的地选择监听
	 * 
	 * @param listener
	 *            目的地选择监听
	 */
	public void setDestinationSelectorListener(DestinationSelectorListener listener) {
		this.mDestinationSelectorListener = listener;
	}

	public void registerHandler(Handler handler) {
		this.mController = handler;
	}

	/**
	 * Builds the items in reverse, so the last id comes first. Every id must parse as an int, and
	 * nameList must be at least as long as idList.
	 */
	public void setAdapterData(List<String> idList, List<String> nameList) {
		List<DestinationData> destinationChildInfoList = new ArrayList<DestinationData>();
		if ((idList == null) || (nameList == null)) {
			return;
		}

		for (int count = idList.size() - 1; count >= 0; count--) {
			DestinationData<ProductDestinationData> info = new ProductDestinationData();
			info.setClassificationId(Integer.parseInt(idList.get(count)));
			info.setClassificationName(nameList.get(count));
			destinationChildInfoList.add(info);
		}
		setAdapterData(destinationChildInfoList);
	}

	public void setAdapterData(List<DestinationData> destinationChildInfoList) {
		// The list is cleared even when the argument is null, so passing null leaves no labels.
		mDestinationViewInfoList.clear();
		if ((null != destinationChildInfoList)) {
			int initLeft = 10;
			int lineIndex = 0;
			int textWidth = 0;
			for (DestinationData info : destinationChildInfoList) {
				DestinationViewInfo childViewInfo = new DestinationViewInfo();
				// Width is estimated as one text size per character plus padding plus 5. For
				// example, 4 characters at size 14 give 18+56+5 = 79dp.
				textWidth = childPaddingLR * 2 + info.getClassificationName().length() * mChildTextSize + 5;
				childViewInfo.setWidth(textWidth);
				childViewInfo.setDestinationData(info);

				// Wraps to a new line when the item plus margin would pass the whole width, unless it
				// is the first item on its line (initLeft still 10). Each line starts at x=10. With
				// 79dp items on 210dp, the second item sits at x=94, and the third (178+84 > 210)
				// wraps to y = (31+5)*1 = 36.
				if ((initLeft > 10) && ((initLeft + textWidth + childMargin) > getWholeWidth())) {
					lineIndex++;
					initLeft = 10;
					childViewInfo.setLinestartXPosition(initLeft);
					childViewInfo.setLinestartYPosition((mChildHeight + childMargin) * lineIndex);
					// 为下一个省份准备
					initLeft += textWidth + childMargin;
				} else {
					childViewInfo.setLinestartXPosition(initLeft);
					childViewInfo.setLinestartYPosition((mChildHeight + childMargin) * lineIndex);
					initLeft += textWidth + childMargin;
				}

				mDestinationViewInfoList.add(childViewInfo);
			}
		}
	}

	/**
	 * Changes only the model. Call bindView to show the change.
	 */
	public void setDefaultChecked(boolean isDefaultChecked) {
		for (DestinationViewInfo child : mDestinationViewInfoList) {
			child.setChecked(isDefaultChecked);
		}
	}

	public void bindView() {
		// Removes the old labels so that rebinding does not add duplicates.
		if (getChildCount() > 0) {
			removeAllViews();
		}

		for (DestinationViewInfo destinationViewInfo : mDestinationViewInfoList) {
			TextView textView = new TextView(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.height = ExtendUtils.dip2px(mContext, mChildHeight);
			params.width = ExtendUtils.dip2px(mContext, destinationViewInfo.getWidth());

			params.topMargin = ExtendUtils.dip2px(mContext, destinationViewInfo.getLinestartYPosition());
			params.leftMargin = ExtendUtils.dip2px(mContext, destinationViewInfo.getLinestartXPosition());
			textView.setLayoutParams(params);

			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mChildTextSize);
			// 目的地显示的最多字数
			textView.setMaxEms(9);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setText(destinationViewInfo.getDestinationData().getClassificationName());
			if (destinationViewInfo.isChecked()) {
				textView.setTextColor(getContext().getResources().getColor(mChildTextColorResChecked));
				textView.setBackgroundResource(mChildBackgroundResChecked);
			} else {
				textView.setTextColor(getContext().getResources().getColor(mChildTextColorResDefault));
				textView.setBackgroundResource(mChildBackgroundResDefault);
			}
			textView.setPadding(ExtendUtils.dip2px(mContext, childPaddingLR), ExtendUtils.dip2px(mContext, childPaddingT),
					ExtendUtils.dip2px(mContext, childPaddingLR), ExtendUtils.dip2px(mContext, childPaddingB));
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(this);
			// The data and the checked state at bind time are stored as tags, and onClick reads
			// both back.
			textView.setTag(R.id.position, destinationViewInfo.getDestinationData());
			textView.setTag(R.id.indexPosition, destinationViewInfo.isChecked());
			addView(textView);
		}
	}

	/**
	 * Changes only the first item with a matching id, and rebinds even when no item matches.
	 */
	public void setChecked(int destinationId, boolean isChecked) {
		for (DestinationViewInfo childViewInfo : mDestinationViewInfoList) {
			if (childViewInfo.getDestinationData().getClassificationId() == destinationId) {
				childViewInfo.setChecked(isChecked);
				break;
			}
		}
		bindView();
	}

	@Override
	public void onClick(View v) {
		DestinationData info = (DestinationData) v.getTag(R.id.position);
		if (info != null) {
			int destinationId = info.getClassificationId();
			// History is saved on every tap, before either callback is chosen and even when
			// neither is set.
			ExtendUtils.saveClassificationHistory(String.valueOf(info.getClassificationId()), info.getClassificationName(), mContext);
			// A registered Handler takes precedence, and the listener is called only when there is
			// none.
			if (null != mController) {
				boolean newstate = (Boolean) v.getTag(R.id.indexPosition);
				Message msg = mController.obtainMessage();
				msg.what = 1;
				msg.arg1 = destinationId;
				// arg2 carries the requested new state: 1 when the label was unchecked at bind
				// time, 0 when it was checked.
				msg.arg2 = newstate ? 0 : 1;
				mController.sendMessage(msg);
			} else if (mDestinationSelectorListener != null) {
				mDestinationSelectorListener.onDestinationSelected(destinationId, info.getClassificationName(), 0, info.getClassificationList(), v, true);
			}
		}
	}

	/**
	 * @return the wHOLE_WIDTH
	 */
	public int getWholeWidth() {
		return WHOLE_WIDTH;
	}

	/**
	 * @param wholeWidth
	 *            the wHOLE_WIDTH to set
	 */
	public void setWholeWidth(int wholeWidth) {
		// Takes effect on the next setAdapterData call. Positions already computed stay as they
		// are.
		WHOLE_WIDTH = wholeWidth;
	}

}
