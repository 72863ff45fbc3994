/*
 * Shows a paged list of nearby scenic spots for the city code passed in the intent.
 * TNRefreshListView drives loading through this activity as its TNRefreshListAgent: the first
 * load, refresh and load more all call loadNearbyScenicData, which sends the list view's current
 * page to TicketNearbyScenicProcessor. Results and failures come back through the processor
 * listener and are handed to the list view, and ListViewTicketProxy builds each row.
 */
package com.lorvotix.app.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.ticket.NearbyScenic;
import com.lorvotix.app.model.entity.ticket.NearbyScenicInfo;
import com.lorvotix.app.model.entity.ticket.NearbyScenicInputInfo;
import com.lorvotix.app.processor.TicketNearbyScenicProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ListViewTicketProxy;
import com.lorvotix.app.ui.view.TNRefreshListAgent;
import com.lorvotix.app.ui.view.TNRefreshListView;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/** 
 * @description：附近产品
 */
public class NearbyProductActivity extends BaseActivity implements TNRefreshListAgent<NearbyScenicInfo>, TicketNearbyScenicProcessor.TicketNearbyRequestListener
{
    /**
     * Intent extra key for the city code read in getIntentData.
     */
    public static final String CITY_CODE = "city_code";

    /**
     * Declared here as well, so this class uses its own field, set in getIntentData;
     * loadNearbyScenicData needs it for the dip conversions.
     */
    private Context mContext;
    private String mCityCode;

    private List<NearbyScenicInfo> mData = new ArrayList<NearbyScenicInfo>();
    
    private TicketNearbyScenicProcessor mNearbyScenicProcessor;
    private TNRefreshListView<NearbyScenicInfo> mNearbyScenicListView;
    private ListViewTicketProxy mlistViewTicketWifiProxy;

    @Override
    protected int getContentLayout()
    {
        return R.layout.activity_nearby_product;
    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        mContext = this;
        mCityCode = getIntent().getStringExtra(CITY_CODE);
    }

    @Override
    protected void initHeaderView()
    {
        super.initHeaderView();
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView operationView = (ImageView) findViewById(R.id.iv_operation);
        titleView.setText(R.string.nearby_product_header_title);
        setViewGone(operationView);
    }
    
    @Override
    protected void initContentView()
    {
        super.initContentView();
        mNearbyScenicListView = (TNRefreshListView<NearbyScenicInfo>) mRootLayout.findViewById(R.id.lv_product_list);
        mNearbyScenicListView.setListAgent(this);
        mlistViewTicketWifiProxy = new ListViewTicketProxy(this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        mNearbyScenicProcessor = new TicketNearbyScenicProcessor(getApplicationContext());
        mNearbyScenicProcessor.registerListener(this);
        // The list view is reset before the first request, whose page number is read from it.
        mNearbyScenicListView.reset();
        showProgressDialog(R.string.loading);
        loadNearbyScenicData();
    }
    
    private void loadNearbyScenicData(){
        NearbyScenicInputInfo input = new NearbyScenicInputInfo();
        input.setPartner(AppConfig.getPartner());
        input.setClientType(21);
        input.setDeviceType(1);
        String version = SharedPreferenceUtils.getSharedPreferences("version_code", this);
        input.setVersion(version);
        input.setCurrentCityCode(mCityCode);
        input.setLat(String.valueOf(AppConfig.sLat));
        input.setLng(String.valueOf(AppConfig.sLng));
        // The page comes from the list view, so refresh and load more differ only in the page it
        // reports; each request asks for 10 items.
        input.setPage(mNearbyScenicListView.getCurrentPage());
        input.setLimited(10);
        // Image width and height are 85 dp converted to pixels for this device.
        input.setWidth(ExtendUtils.dip2px(mContext, 85));
        input.setHeight(ExtendUtils.dip2px(mContext, 85));
        mNearbyScenicProcessor.loadNearbyScenic(input);
    }

    @Override
    public void onDestroy()
    {
        if (mNearbyScenicListView != null)
        {
            // With the reference cleared, a result arriving after destroy skips the list in both
            // load callbacks.
            mNearbyScenicListView = null;
        }
        if (mNearbyScenicProcessor != null)
        {
            mNearbyScenicProcessor.destroy();
        }
        super.onDestroy();
    }
    
    @Override
    public void onNearbyScenicLoaded(NearbyScenic data)
    {
        dismissProgressDialog();
        if (mNearbyScenicListView != null)
        {
            // A null result still ends loading, reported as no items and a page count of 0.
            if (data == null)
            {
                mNearbyScenicListView.onLoadFinish(null, 0);
            }
            else
            {
                mNearbyScenicListView.onLoadFinish(data.getList(), data.getPageCount());
            }
        }
    }
    
    @Override
    public void onNearbyScenicLoadFailed()
    {
        // The progress dialog is dismissed on failure as well as on success, since initData shows
        // it before the first load.
        dismissProgressDialog();
        if(mNearbyScenicListView != null){
            mNearbyScenicListView.onLoadFailed();
        }
    }

    @Override
    public void onRefresh()
    {
        loadNearbyScenicData();
    }

    @Override
    public void onLoadMore()
    {
        loadNearbyScenicData();
    }
    
    @Override
    public View getView(NearbyScenicInfo scenicInfo, int position, View convertView, ViewGroup parent)
    {
        return mlistViewTicketWifiProxy.getBindView(convertView, position, scenicInfo);
    }
    
    @Override
    public void onItemClick(NearbyScenicInfo t)
    {
        // Opens the product detail for the tapped spot's scenic id, passing the constant 4 to the
        // launcher.
        ExtendUtils.startProductDetailActivity(this, t.getScenicId(), 4);
    }
}
