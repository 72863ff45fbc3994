/*
 * Screen for writing a review of one order. It reads the order id, image and product type from the
 * launching intent. If a session id exists, it asks OrderCommentLoadProcessor for the review form
 * and shows a progress dialog until onLoadSuccess or onLoadFailed arrives. The loaded data fills
 * the product header, the rating list, the travel-type chips and the word-limit hint, and its
 * min/max limits drive the text watcher. Three flags (text long enough, travel type picked, rating
 * given) are rechecked by setSubmitButtonState on each change, and submitComment sends the request
 * through OrderCommentSubmitProcessor, whose success opens a confirm dialog that closes the
 * screen.
 */
package com.lorvotix.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.DynamicChildInfo;
import com.lorvotix.app.model.entity.order.OrderCommentInforResponse;
import com.lorvotix.app.model.entity.order.OrderCommentSubmitRequest;
import com.lorvotix.app.model.entity.order.OrderCommentTravelType;
import com.lorvotix.app.processor.OrderCommentLoadProcessor;
import com.lorvotix.app.processor.OrderCommentSubmitProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.DynamicChildGroupView;
import com.lorvotix.app.ui.customview.RatingFieldView;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity implements
		OrderCommentLoadProcessor.OrderCommentLoadListener, OrderCommentSubmitProcessor.OrderCommentSubmitListener, TextWatcher, RatingFieldView.RatingChangedListener, DynamicChildGroupView.OnItemClickListener{

	private static final String TAG = OrderCommentActivity.class.getName() ;
	
	/**
	 * Id passed to showDialog after a successful submit; onCreateDialog builds the matching alert
	 * for it.
	 */
	public static final int DIALOG_CONFIRM = 1;

	private ImageView mProductImg = null;
	private TextView mProductTitle = null;
	private OrderCommentLoadProcessor mLoadProcessor = null;
	private OrderCommentSubmitProcessor mSubmitProcessor = null;
	private int mOrderId;
	private String mProductImage;
	private int mProductType;
	private TextView mProductPrice;
	private RatingFieldView mRatingField;
	private EditText mTxInput;
	private OrderCommentInforResponse mOrderInfor;
	private Button mBtnSubmit;
	/**
	 * Word limits from the loaded data; a value of zero or less means no limit on that side, and
	 * both stay 0 until a load succeeds.
	 */
	private int mMinNumInput;
	private TextView mEnterHint;
	private int mMaxNumInput;
	/**
	 * Set by afterTextChanged when the text is longer than mMinNumInput; one of the three
	 * conditions setSubmitButtonState checks.
	 */
	private boolean isAddComment;
	private DynamicChildGroupView mTravelTypeGroupView = null;
	/**
	 * Id of the last tapped travel-type chip, sent with the submit request.
	 */
	private int mTravelTypeId;
	private boolean isTravelTypeSelected;
	
	@Override
	protected void onStart() {
		super.onStart();
        TrackerUtil.sendScreen(this,R.string.screen_order_remark);
	}
	
	@Override
	protected void onDestroy() {
		mLoadProcessor.destroy();
		mSubmitProcessor.destroy();
		super.onDestroy();
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_order_comment;
	}

	@Override
	protected void getIntentData() {
		Intent intent = this.getIntent();
		if(intent == null){
			finish();
			return;
		}
		
		// -1 is the missing-id marker checked below; productType falls back to 1 when the extra is
		// absent.
		mOrderId = intent.getIntExtra("order_id", -1);
		mProductImage = intent
				.getStringExtra("productImage");
		mProductType = intent
				.getIntExtra("productType", 1);
		// 订单id不应为空
		if (mOrderId == -1) {
			finish();
			return;
		} 
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		
		TextView tvTile = (TextView)findViewById(R.id.tv_title);
		ImageView remindingIcon = (ImageView)findViewById(R.id.iv_operation);
		TextView remindingText = (TextView)findViewById(R.id.tv_operation);
		
		tvTile.setText(R.string.order_comment_header);
		setViewGone(remindingIcon, remindingText);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		
		initProductDes();
		
		// Both processors report back to this activity through the listener callbacks and are
		// destroyed in onDestroy.
		mLoadProcessor = new OrderCommentLoadProcessor(getApplicationContext());
		mLoadProcessor.registerListener(this);
		mSubmitProcessor = new OrderCommentSubmitProcessor(getApplicationContext());
		mSubmitProcessor.registerListener(this);
		// With no session id no request is made: the login screen is opened and this screen closes
		// instead of loading.
		if(StringUtil.isNullOrEmpty(AppConfig.getSessionId())){
			launchLoginActivity();
			finish();
		} else {
			mLoadProcessor.LoadOrderComment(AppConfig.getSessionId(), mOrderId, mProductType);
			// Dismissed in onLoadSuccess and onLoadFailed.
			DialogUtils.showProgressDialog(this, R.string.loading);
		}
		 
	}

	private void initProductDes() {
		mProductImg = (ImageView)findViewById(R.id.productImage);
		mProductTitle = (TextView)findViewById(R.id.productTitle);
		mProductPrice = (TextView)findViewById(R.id.productPrice);
		mRatingField = (RatingFieldView)findViewById(R.id.ratingLayout) ;
		mRatingField.setRatingChangedListener(this);
		mTxInput = (EditText)findViewById(R.id.comment);
		mBtnSubmit = (Button)findViewById(R.id.submit);
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
		// Starts disabled; only setSubmitButtonState turns it on, once text, travel type and
		// rating are all set.
		mBtnSubmit.setEnabled(false);
		mTxInput.addTextChangedListener(this);
		mEnterHint = (TextView)findViewById(R.id.enterHint);
		
		// 初始化游玩时间选择控件
		mTravelTypeGroupView = (DynamicChildGroupView) findViewById(R.id.gv_travel_type);
		// 屏幕宽度（dp）减去外框留白
		mTravelTypeGroupView.setWholeWidth(ExtendUtils.px2dip(
				this, AppConfig.getScreenWidth())
				- 20);
		mTravelTypeGroupView.setChildMargin(9);
		mTravelTypeGroupView.initChildAttr(R.color.gray_home_page, R.color.black, 12, R.color.green_light_2, R.color.white);
		mTravelTypeGroupView.setOnItemClickListener(this);
	}

	@Override
	public void onLoadSuccess(OrderCommentInforResponse data) {
		DialogUtils.dismissProgressDialog(this);
		// On a null response nothing is bound and mOrderInfor stays null, though the progress
		// dialog is still dismissed.
		if(data != null){
			mOrderInfor = data;
			attachData2View(data);
			//刚获取到数据后，录入框获得焦点
			mTxInput.requestFocus();
		}
	}

	@Override
	public void onLoadFailed(RestRequestException error) {
		DialogUtils.dismissProgressDialog(this);
		Toast.makeText(this.getApplicationContext(), "load failed", Toast.LENGTH_SHORT).show();
		mBtnSubmit.setEnabled(false);
	}

	private void attachData2View(OrderCommentInforResponse data) {
		if(data != null){
			// A server picture replaces the one passed in the intent; if neither exists Picasso
			// shows the default icon.
			if(data.getSmallpic() != null){
				mProductImage = data.getSmallpic();
			}
			PicassoUtilDelegate.loadImage(this, mProductImage,
					R.drawable.icon_image_default, mProductImg);
			String productName = data.getProductName();
			if(!StringUtil.isNullOrEmpty(productName)){
				mProductTitle.setText(data.getProductName());
			}
			String price = data.getProductPrice();
            // A price of "0" is treated like a missing price and hides the price field.
            if(!StringUtil.isNullOrEmpty(price) && !"0".equals(price)){
                mProductPrice.setVisibility(View.VISIBLE);
                mProductPrice.setText(getResources().getString(R.string.yuan, data.getProductPrice()));
            } else {
                mProductPrice.setVisibility(View.GONE);
            }
			mRatingField.setListViewData(data.getRemarkDetail());

			// 加载游玩方式
			List<DynamicChildInfo> childInfoList = new ArrayList<DynamicChildInfo>();
			// Each travel type is copied into a DynamicChildInfo keyed by its travelTypeId; the
			// group view is rebuilt by bindView once the whole list is set.
			for (OrderCommentTravelType travelType : data.getTravelType()) {
				DynamicChildInfo childInfo = new DynamicChildInfo();
				childInfo.setId(travelType.getTravelTypeId());
				childInfo.setName(travelType.getName());
				childInfoList.add(childInfo);
			}
			mTravelTypeGroupView.setAdapterData(childInfoList);
			mTravelTypeGroupView.bindView();

				
			// 求取最大、最小输入数量
			mMinNumInput = data.getMinWordsNumLimit();
			mMaxNumInput = data.getMaxWordsNumLimit();
			// Picks the hint by which limits are positive: min 0 and max 500 shows only the max
			// hint, min 10 and max 0 only the min hint, both positive the range, neither hides the
			// hint.
			if (mMinNumInput <= 0 && mMaxNumInput <= 0) {
				mEnterHint.setVisibility(View.GONE);
			} else {
				mEnterHint.setVisibility(View.VISIBLE);
				if (mMinNumInput <= 0) {
					mEnterHint.setText(getString(R.string.order_comment_text_number_max_limit,mMaxNumInput));
				} else if (mMaxNumInput <= 0) {
					mEnterHint.setText(getString(R.string.order_comment_text_number_min_limit,mMinNumInput));
				} else {
					mEnterHint.setText(getString(R.string.order_comment_text_number_max_min_limit,mMinNumInput,mMaxNumInput));
				}
			}
		}
	}
	
	/**
	 * Builds the request from the current text, the ratings, the chosen travel type and the remark
	 * id of the loaded data; reached only from the submit button.
	 */
	private void submitComment(){
		String comment = mTxInput.getText().toString();
		
		OrderCommentSubmitRequest request = new OrderCommentSubmitRequest();
		request.setContent(comment);
		request.setOrderId(mOrderId);
		request.setRemarkDetail(mRatingField.getRatingData());
		request.setRemarkId(mOrderInfor.getRemarkId());
		request.setSessionID(AppConfig.getSessionId());
		request.setTravelTypeId(mTravelTypeId);
		mSubmitProcessor.SubmitOrderComment(request);
	}

	@Override
	public void onSubmitSuccess(Object data) {
		// The success payload is cast to String for logging; the confirm dialog is shown only if
		// the activity is not already finishing.
		Log.d("onSubmitSuccess", (String)data);
		if(!isFinishing()) {
			showDialog(DIALOG_CONFIRM);
		}
	}

	@Override
	public void onSubmitFailed(RestRequestException error) {
		Toast.makeText(this.getApplicationContext(), "submit failed", Toast.LENGTH_SHORT).show();
	}
	
    private void launchLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The length must exceed the minimum strictly: with mMinNumInput 10, ten characters keep
		// this false and eleven make it true; with no minimum any non-empty text counts.
		isAddComment = (s.toString().length() > mMinNumInput);
		setSubmitButtonState();
		final EditText editText = mTxInput;
		// The selection is read before truncation so the deletion below can remove the characters
		// just typed.
		int curSeletionPosition = editText.getSelectionStart();
        int selEndIndex = editText.getSelectionEnd();
		
		// 移除监听器，防止死循环
		editText.removeTextChangedListener(this);

		// Deletes the character before the cursor until the text fits. With max 5, text "abcde"
		// and "f" typed at the end (cursor 6), one pass deletes [5,6) and leaves the cursor at 5.
		// The loop runs only when a max is set.
		while (mMaxNumInput > 0 && s.toString().length() > mMaxNumInput) {// 当输入字符个数超过限制的大小时，进行截断操作
            s.delete(curSeletionPosition - 1, selEndIndex);
            curSeletionPosition--;
            selEndIndex--;
        }
		
		 // 恢复光标的位置
		editText.setSelection(curSeletionPosition);
		
		// 重新添加监听器
		editText.addTextChangedListener(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_CONFIRM yields a dialog; any other id returns null.
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CONFIRM:
			dialog = new AlertDialog.Builder(this).setTitle(R.string.order_comment_success_dialog_title).setMessage(R.string.order_comment_success_dialog_msg)
			.setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Pressing OK closes the review screen; a touch outside only dismisses the
					// dialog.
					finish();
				}
			}).create();
			dialog.setCanceledOnTouchOutside(true);
		default:
			break;
		}
		return dialog;
	}

	private void setSubmitButtonState() {
		// All three must hold; this is called after each text change, rating change and
		// travel-type tap, so the button follows the latest state.
		if(isAddComment && isTravelTypeSelected && mRatingField.isRating()){
			mBtnSubmit.setEnabled(true);
		} else {
			mBtnSubmit.setEnabled(false);
		}
	}

	@Override
	public void onRatingChanged() {
		setSubmitButtonState();
	}

	@Override
	public void onItemClick(int id, String name, int extraId, String extraName) {
		// This flag is only ever set to true in this class, so once a chip is tapped the condition
		// stays met.
		isTravelTypeSelected = true;
		mTravelTypeId = id;
		
		// Marks only the tapped chip as checked within the group.
		mTravelTypeGroupView.setSingleChecked(id);
		setSubmitButtonState();
	}
}
