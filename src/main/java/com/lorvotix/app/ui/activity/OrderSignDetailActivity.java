/*
 * Shows a contract as swipeable images. It reads the contract URL from the launching intent and
 * sets the header title. It then gives the URL to a SignImageAdapter that backs a HackyViewPager
 * opened on its first page.
 */
package com.lorvotix.app.ui.activity;

import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.SignImageAdapter;
import com.lorvotix.app.ui.customview.HackyViewPager;

/**
 * 合同详情界面
 */
public class OrderSignDetailActivity extends BaseActivity {
    /**
     * Intent extra key that callers must use to pass the contract URL. If the extra is absent,
     * mContractUrl stays null and is passed to the adapter as is.
     */
    public static final String CONTRACT_URL = "contract_url";

    private HackyViewPager mPictureView;
    private String mContractUrl;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_sign_detail;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        mContractUrl = getIntent().getStringExtra(CONTRACT_URL);
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.agreement);
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        mPictureView = (HackyViewPager) findViewById(R.id.hvp_picture);

        // The adapter receives only this context and the single URL string, so all paging content
        // comes from that one value.
        SignImageAdapter signImageAdapter = new SignImageAdapter(this, mContractUrl);
        mPictureView.setAdapter(signImageAdapter);
        mPictureView.setVerticalFadingEdgeEnabled(false);
        mPictureView.setHorizontalFadingEdgeEnabled(false);
        // Starts on page 0, then tells the adapter to refresh so the pager draws with the URL
        // already set.
        mPictureView.setCurrentItem(0);
        signImageAdapter.notifyDataSetChanged();
    }
}
