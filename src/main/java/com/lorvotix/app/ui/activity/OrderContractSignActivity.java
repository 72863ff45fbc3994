/*
 * Contract-signing step before payment. It reads the order id and product type from the intent,
 * then loads the contract details through OrderContractProcessor behind a progress dialog and
 * shows the product name, price and departure date. The agreement row becomes clickable only after
 * loading, and toggling it enables or disables the bottom button. Pressing that button validates
 * the email and submits it with the contract id. onContractSubmit then either opens
 * OrderPayActivity with the order's id, name, price and type or shows a failure prompt.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.order.OrderContactData;
import com.lorvotix.app.model.entity.order.OrderContractSubmitInputInfo;
import com.lorvotix.app.model.entity.orderdetail.OrderDetailInputInfo;
import com.lorvotix.app.processor.OrderContractProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

public class OrderContractSignActivity extends BaseActivity implements OrderContractProcessor.OrderContractListener{
    /**产品名称*/
    private TextView mOrderNameView;
    /**产品价格*/
    private TextView mOrderPriceView;
    /**参团时间*/
    private TextView mDepartureDateView;
    /**电子邮箱*/
    private EditText mEmailEditText;
    /**协议标题*/
    private View mContractSignDetailView;
     /**已同意协议*/
    private ImageView mReadImageView;
    /**已同意整个item*/
    private View mReadView;
    
    /**
     * Filled by bindView from the loaded data, then reused for the detail page, the submit request
     * and the payment screen.
     */
    private String mContractUrl;
    private String mProductName;
    private String mContractId;
    private int mPrice;
    /**
     * Toggled by each tap on the read row; it drives both the check icon and whether the bottom
     * button is clickable.
     */
    private boolean hasRead;
 
        
    private int mProductType;

    private OrderContractProcessor mOrderContractProcessor;
    
    private int mOrderId;
    private Button mBottomButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contract_sign;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // A missing order id falls back to 0 here and the screen stays open.
        mOrderId = intent.getIntExtra("order_id", 0);
        mProductType = intent.getIntExtra("productType", 1);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView subTitle = (TextView) findViewById(R.id.tv_sub_title);
        ImageView iconRight = (ImageView) findViewById(R.id.iv_operation);
        TextView textRight = (TextView) findViewById(R.id.tv_operation);

        title.setText(R.string.sign_to_pay);
        setViewGone(subTitle, iconRight, textRight);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mOrderNameView = (TextView) findViewById(R.id.tv_order_name);
        mOrderPriceView = (TextView) findViewById(R.id.tv_order_price);
        mDepartureDateView = (TextView) findViewById(R.id.tv_departure_time_title);
        mContractSignDetailView = findViewById(R.id.layout_view_trust_agreement);
        mEmailEditText = (EditText) findViewById(R.id.et_email);
        mEmailEditText.addTextChangedListener(new MyTextWatcher());
        mReadImageView = (ImageView) findViewById(R.id.iv_read);
        mBottomButton = (Button) findViewById(R.id.bt_bottom);
        mReadView = findViewById(R.id.rl_read);
        mReadImageView.setSelected(false);
        
        // These three views report their clicks to onClick below.
        setOnClickListener(mContractSignDetailView,mBottomButton,mReadView);
        
        // The read row is enabled in onContractInfoLoaded, and the button only by ticking the read
        // row.
        setOnClickDisable(mBottomButton,mReadView);
        
    }

    @Override
    protected void initData() {
        super.initData();
        // Dismissed in onContractInfoLoaded.
        DialogUtils.showProgressDialog(this, R.string.loading);
        mOrderContractProcessor = new OrderContractProcessor(this);
        mOrderContractProcessor.registerListener(this);
        loadContractInfo();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	mOrderContractProcessor.destroy();
    }
    
    private void loadContractInfo(){
    	OrderDetailInputInfo info = new OrderDetailInputInfo();
    	info.setSessionID(AppConfig.getSessionId());
    	info.setOrderId(mOrderId);
    	info.setProductType(mProductType);
    	mOrderContractProcessor.loadOrderContractInfo(info);
    }
    
    private void bindView(OrderContactData data){
    	mContractUrl = data.getContractUrl();
    	// This integer price, not the display text, is what startToPay passes on as order_price.
    	mPrice = data.getPrice();
    	mProductName = data.getProductName();
    	mContractId = data.getContractId();
    	
    	if(!StringUtil.isNullOrEmpty(mProductName)){
            mOrderNameView.setText(mProductName);
        }
        String price = data.getPriceDesc();
        if(!StringUtil.isNullOrEmpty(price)){
            mOrderPriceView.setVisibility(View.VISIBLE);
            mOrderPriceView.setText(getResources().getString(R.string.sign_order_price, price));
            // Colours characters 7 to 7 plus the price length of the formatted text, the range the
            // price takes in sign_order_price; for "1200" that is [7, 11).
            ExtendUtils.setSpan(mOrderPriceView, 7, price.length()+7,getResources().getColor(R.color.orange));
        } else {
            mOrderPriceView.setVisibility(View.GONE);
        }
        
        String date = data.getPlanDate();
        if(!StringUtil.isNullOrEmpty(date)){
            mDepartureDateView.setVisibility(View.VISIBLE);
            mDepartureDateView.setText(getResources().getString(R.string.sign_order_date, date));
        } else {
            mDepartureDateView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_view_trust_agreement: //协议详细
            // Without a contract URL the tap does nothing.
            if(!StringUtil.isNullOrEmpty(mContractUrl)){
                Intent intent = new Intent(this,OrderSignDetailActivity.class);
                intent.putExtra("contract_url", mContractUrl);
                startActivity(intent);
            }
            
            break;
        case R.id.bt_bottom: //提交签约并启动支付页面
            // A pink background marks an invalid email; MyTextWatcher turns it white again as soon
            // as the field holds any text.
            if(isEmailAvaliable()){
                mEmailEditText.setBackgroundColor(getResources().getColor(R.color.white));
                submitSign();
            } else {
                //邮箱验证失败
            	mEmailEditText.setBackgroundColor(getResources().getColor(R.color.bg_pink));
            }
            
            break;
        case R.id.rl_read: //读取协议
            // Each tap flips the state, so a second tap un-ticks the agreement and disables the
            // button again.
            hasRead = !hasRead;
            mReadImageView.setSelected(hasRead);
            if(hasRead){
            	setOnClickEnable(mBottomButton);
            }else{
            	setOnClickDisable(mBottomButton);
            }
            break;
        default:
            // Any other id is handled by BaseActivity.
            super.onClick(v);
            break;
        }
    }

    /**
     * Returns true only for non-empty trimmed text that passes ExtendUtils.isNameAdressFormat;
     * each failure shows its own prompt.
     */
    private boolean isEmailAvaliable(){
    	boolean rst = false;
    	String emailAdress = mEmailEditText.getText().toString().trim();
		
		if(StringUtil.isNullOrEmpty(emailAdress)){
			DialogUtils.showShortPromptToast(this, R.string.customer_email_hint);
		}else{
			if(!ExtendUtils.isNameAdressFormat(emailAdress)){
				DialogUtils
				.showShortPromptToast(this, R.string.customer_email_error);
			}else{
				rst = true;
			}
		}
		
    	return rst;
    }
    
    private void submitSign(){
    	OrderContractSubmitInputInfo info = new OrderContractSubmitInputInfo();
    	info.setEmail(mEmailEditText.getText().toString().trim());
    	// The contract id is sent only when the loaded data supplied one.
    	if(!StringUtil.isNullOrEmpty(mContractId)){
    		info.setContractId(mContractId);
    	}
    	info.setOrderId(mOrderId);
    	info.setProductType(mProductType);
    	info.setSessionID(AppConfig.getSessionId());
    	mOrderContractProcessor.submitContract(info);
    }
    
    /**
     * Starting payment does not finish this screen, so it stays on the back stack.
     */
    private void startToPay(){
    	Intent intent = new Intent(this,OrderPayActivity.class);
        intent.putExtra("order_id", mOrderId);
        intent.putExtra("productName", mProductName);
        intent.putExtra("order_price", mPrice);
        intent.putExtra("productType", mProductType);
        startActivity(intent);
    }
    
    @Override
    public void onContractInfoLoaded(OrderContactData data) {
    	DialogUtils.dismissProgressDialog(this);
    	// The read row is enabled even when data is null, so the agreement can still be ticked
    	// without loaded details.
    	setOnClickEnable(mReadView);
    	if(data != null){
    		bindView(data);
    	}
    }
    
    @Override
    public void onContractSubmit(boolean result) {
    	// Navigation happens only here, after the server reports success.
    	if(result){
    		startToPay();
    	}else{
    		DialogUtils.showShortPromptToast(this, R.string.sign_failed);
    	}
    }
    
    private class MyTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) {
			// Only non-empty text clears the error colour; emptying the field leaves it as it is.
			if(s.length() > 0){
				mEmailEditText.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
    	
    }
}
