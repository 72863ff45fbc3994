/*
 * Shows the product consultation screen for an order. It reads a ProductOrder and three flags from
 * the launching Intent. It fills in the product title and an ID line with the number in orange,
 * and picks a mobile-booking message on every resume. The call button opens a call dialog with the
 * number from AppConfig. A result for request code 1 can replace the held order, and finish()
 * always hands the current order back with RESULT_OK. initContentView dereferences mProductOrder,
 * so a non-null order must already be stored by getIntentData.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;

/**
 * Description: 我的订单-产品咨询
 */
public class ConsultationActivity extends BaseActivity {

    private TextView mProductTitleTextView;
    private TextView mProductIdTextView;
    private TextView mMobilePreferentialView;
    private TextView mCallPhoneButton;
    private ProductOrder mProductOrder;
    private boolean isMobilePreferential;
    private int isAround;
    private boolean isLastMinuteOrder;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mobile_consultation;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // The order arrives as a Serializable extra under "productOrder", the same key that
        // finish() uses to return it.
        mProductOrder = (ProductOrder) intent.getSerializableExtra("productOrder");
        isAround = intent.getIntExtra("isAround",0);
        isMobilePreferential = intent.getBooleanExtra("mobile_preferential", false);
        isLastMinuteOrder = intent.getBooleanExtra("order_last_minute", false);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView headerTitle = (TextView) findViewById(R.id.tv_header_title);
        headerTitle.setText(R.string.call_for_detail);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mProductTitleTextView = (TextView) findViewById(R.id.tv_product_title);
        mProductIdTextView = (TextView) findViewById(R.id.tv_product_id);
        mMobilePreferentialView = (TextView) findViewById(R.id.tv_mobile_preferential);
        mCallPhoneButton = (TextView)findViewById(R.id.bt_call);
        setOnClickListener(mCallPhoneButton);

        mProductTitleTextView.setText(mProductOrder.getmProductName());
        // Last-minute orders show the route ID, and all other orders show the product ID, in the
        // same R.string.product_id text.
        if (isLastMinuteOrder) {
            mProductIdTextView.setText(getResources().getString(R.string.product_id, mProductOrder.getmRouteId()));
            // The orange span starts at index 5 and is as long as the ID's decimal text. For route
            // ID 1234 it covers indices 5 to 9. This relies on the formatted string putting the ID
            // right after a five-character prefix.
            ExtendUtils.setSpan(mProductIdTextView, 5, String.valueOf(mProductOrder.getmRouteId()).length() + 5, getResources().getColor(R.color.orange));
        } else {
            mProductIdTextView.setText(getResources().getString(R.string.product_id, mProductOrder.getmProductId()));
            ExtendUtils.setSpan(mProductIdTextView, 5, String.valueOf(mProductOrder.getmProductId()).length() + 5, getResources().getColor(R.color.orange));
        }
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	// This runs in onResume, so the text is set again each time the screen becomes visible,
    	// but the flag only ever comes from the Intent.
    	if (isMobilePreferential) {
    		mMobilePreferentialView.setText(R.string.mobile_preferential_book); 
    	} else {
    		mMobilePreferentialView.setText(R.string.mobile_preferential_no_book);    		
    	}
    }
    
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_call:
			DialogUtils.showCallForDetailDialog(this,AppConfig.getTuniuPhoneNumber());
			break;
		}
		// The base class onClick still runs after the call button is handled, so clicks it handles
		// keep working.
		super.onClick(v);
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode) {
                    // Only request code 1 with RESULT_OK replaces the held order, and the
                    // replacement is later returned by finish().
                    mProductOrder = (ProductOrder) data.getSerializableExtra("productOrder");
                }
        }
    }

    @Override
    public void finish() {
        // However the screen closes through finish(), the caller gets RESULT_OK and the order as
        // it now stands.
        Intent intent = new Intent();
        intent.putExtra("productOrder", mProductOrder);
        setResult(Activity.RESULT_OK,intent);
        super.finish();
    }
}
