/*
 * Shows the screen after a successful payment, with buttons to go to the order list or to leave. A
 * recommendation view is loaded for the order only when its ID and product type qualify, and it is
 * destroyed together with the activity.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.OrderRecommendView;
import com.lorvotix.app.utils.ExtendUtils;

public class OrderPaySuccessActivity extends BaseActivity {

    private OrderRecommendView mOrderRecommendView;

    private int mOrderId;
    private int mProductType;

    private TextView mToOrderButton;
    private TextView mBackToHomePageButton;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_order_pay_success;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Missing extras default to product type 1 and order 0, and order 0 stops recommendations
        // from loading.
        mProductType = intent.getIntExtra("productType", 1);
        mOrderId = intent.getIntExtra("order_id", 0);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        TextView mHeaderTitleView = (TextView) findViewById(R.id.tv_header_title);
        mHeaderTitleView.setText(R.string.order_pay_status);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mToOrderButton = (TextView) findViewById(R.id.bt_to_my_order);
        mBackToHomePageButton = (TextView) findViewById(R.id.bt_back_to_homepage);
        setOnClickListener(mToOrderButton, mBackToHomePageButton);

        mOrderRecommendView = (OrderRecommendView) findViewById(R.id.layout_order_recommend);
    }

    @Override
    protected void initData() {
        super.initData();
        // Recommendations load only for a positive order ID and a product type that
        // ExtendUtils.isRecommendProductType accepts. Otherwise the view gets no data.
        if (mOrderId > 0 && ExtendUtils.isRecommendProductType(mProductType)) {
            mOrderRecommendView.initData(mOrderId, mProductType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called whether or not initData started loading the recommendation view.
        mOrderRecommendView.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_to_my_order:
                // Finishes after opening the order list, so this screen does not stay behind it.
                Intent toMyOrderIntent = new Intent(this, MyOrderCentreActivity.class);
                startActivity(toMyOrderIntent);
                finish();
                break;
            case R.id.bt_back_to_homepage:
                // Only closes this screen, which returns to whatever screen is below it.
                finish();
                break;
            default:
                // Any other view ID is passed to the base class handler.
                super.onClick(v);
                break;
        }
    }
}
