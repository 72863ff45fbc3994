/*
 * Builds the settings screen from rows that share one layout of icon, description and optional
 * right-hand text, and routes row clicks through onClick by view id. The password row and its
 * divider appear only when AppConfig.isLogin() is true at setup. The image cache row shows a size
 * from updateCacheInfo, computed again after the cache is cleared. The version row label includes
 * the current version name when one is available.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.text.DecimalFormat;

/** 
 * @description：设置
 */
public class MySettingsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Right-hand text of the cache row; initCacheItem assigns it before the first updateCacheInfo
     * call, which writes to it.
     */
    private TextView mCacheInfoView;
    private View mPasswordLayout;
    private View mFirstDivider;

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_my_settings;
    }

    @Override
    protected void initHeaderView()
    {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
        TextView operationTextView = (TextView) findViewById(R.id.tv_operation);

        titleView.setText(R.string.setting);
        setViewGone(subTitleView, operationImageView, operationTextView);
    }

    @Override
    protected void initContentView()
    {
        super.initContentView();

        initPasswordItem();
        initFeedbackItem();
        initRateItem();
        initVersionItem();
        initCacheItem();

        mFirstDivider = findViewById(R.id.v_divider_1);
        // Login is checked only here, during content setup, and initPasswordItem must already have
        // set mPasswordLayout.
        if(AppConfig.isLogin())
        {
            mPasswordLayout.setVisibility(View.VISIBLE);
            mFirstDivider.setVisibility(View.VISIBLE);
        }
        else
        {
            mPasswordLayout.setVisibility(View.GONE);
            mFirstDivider.setVisibility(View.GONE);
        }
        
        // 版本号
        TextView version = (TextView) findViewById(R.id.tv_app_version);
        // The version name is read again here for the separate version text and formatted through
        // R.string.version.
        version.setText(getString(R.string.version, ExtendUtils.getCurrentVersionName(this)));
    }

    private void initPasswordItem()
    {
        View layout = initMyTuniuItem(R.id.layout_change_password, R.drawable.icon_key, getString(R.string.change_password));
        mPasswordLayout = layout;
        setOnClickListener(layout);
    }

    private void initFeedbackItem()
    {
        View layout = initMyTuniuItem(R.id.layout_feedback, R.drawable.icon_feedback, getString(R.string.opnion_feedback));
        setOnClickListener(layout);
    }

    private void initRateItem()
    {
        View layout = initMyTuniuItem(R.id.layout_rate, R.drawable.icon_rate, getString(R.string.rates_the_app));
        setOnClickListener(layout);
    }

    private void initVersionItem()
    {
        View layout;
        // An empty or missing version name falls back to the plain label; otherwise the name is
        // placed into the formatted label.
        if (StringUtil.isNullOrEmpty(ExtendUtils.getCurrentVersionName(mContext)))
        {
            layout = initMyTuniuItem(R.id.layout_version_info, R.drawable.icon_about,
                    getString(R.string.version_info));
        }
        else
        {
            layout = initMyTuniuItem(R.id.layout_version_info, R.drawable.icon_about,
                    getString(R.string.version_info_with_version_name,
                            ExtendUtils.getCurrentVersionName(mContext)));
        }

        setOnClickListener(layout);
    }

    private void initCacheItem()
    {
        View layout = initMyTuniuItem(R.id.layout_clear_picture_cache, R.drawable.icon_clear_cache, getString(R.string.clear_picture_cache));
        // Unlike the other rows, the cache row hides its arrow and shows the size text in its
        // place.
        mCacheInfoView = (TextView) layout.findViewById(R.id.item_right_version);
        ((ImageView) layout.findViewById(R.id.item_right_arrow)).setVisibility(View.GONE);
        mCacheInfoView.setVisibility(View.VISIBLE);
        updateCacheInfo();
        setOnClickListener(layout);
    }

    private View initMyTuniuItem(int layoutId, int iconId, String desc)
    {
        // Looks the row up under mRootLayout; each row layout must contain the views item_icon and
        // item_desc.
        View layout = mRootLayout.findViewById(layoutId);
        ((ImageView) layout.findViewById(R.id.item_icon)).setImageResource(iconId);
        ((TextView) layout.findViewById(R.id.item_desc)).setText(desc);
        return layout;
    }

    @Override
    public void onClick(View v)
    {
        // The base class handles the click first; ids without a case here fall to default and
        // nothing more happens.
        super.onClick(v);
        switch(v.getId())
        {
        case R.id.layout_version_info: // 版本信息
            Intent intent = new Intent(mContext, AboutAppActivity.class);
            intent.putExtra("is_setting_to_about", true);
            startActivity(intent);
            break;
        case R.id.layout_feedback: // 意见反馈            
            Intent intentFB = new Intent(mContext, FeedbackActivity.class);
            startActivity(intentFB);
            break;
        case R.id.layout_rate: // 评分
            ExtendUtils.toRate(mContext);
            break;
        case R.id.layout_clear_picture_cache: // 清除图片缓存
            PicassoUtilDelegate.clearDiskCache(mContext);
            DialogUtils.showShortPromptToast(mContext, R.string.picture_cache_cleared);
            // The size is computed again right after clearing, so the row shows a fresh figure.
            updateCacheInfo();
            break;

        case R.id.layout_change_password: // 修改密码
            Intent intentChange = new Intent();
            intentChange.setClass(MySettingsActivity.this, ChangePasswordActivity.class);
            startActivity(intentChange);
            break;
            
        default:
            break;
        }
    }

    private void updateCacheInfo()
    {
        // If calculateDiskCacheSize throws, the size stays 0 and the row still shows a formatted
        // zero.
        float size = 0;
        try
        {
            size = PicassoUtilDelegate.calculateDiskCacheSize(mContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Both the number pattern and the surrounding text come from string resources,
        // R.string.point1 and then R.string.size.
        DecimalFormat format = new DecimalFormat(getResources().getString(R.string.point1));
        String cacheString = format.format(size);
        cacheString = getResources().getString(R.string.size, cacheString);
        mCacheInfoView.setText(cacheString);
    }
}
