/*
 * Filter bar for keyword search results. It creates five tabs, binds an order panel and a
 * scenic-type panel to two of them, and builds a SearchInputInfo query. The query combines the
 * keyword, start city, chosen sort key and place type, and an image size based on the screen.
 * bindFilterView must run before getFilterQuery, setScenicTypeList or setScenicType, since those
 * use the bound panels.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.model.entity.search.SearchInputInfo;
import com.lorvotix.app.model.entity.ticket.ScenicRegionInfo;
import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.List;

public class SearchFilterGroupView extends FilterGroupView<SearchInputInfo> {

    private TextView mDestinationTreeTab;
    private TextView mDayAndPriceTab;
    private TextView mScenicTypeTab;
    private TextView mVisaTypeTab;
    private TextView mOrderByTab;

    private OrderByFilterView mOrderByFilterView;
    private ScenicTypeFilterView mScenicTypeFilterView;

    private String mKeyWord;

    public SearchFilterGroupView(Context context) {
        super(context);
    }

    public SearchFilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchFilterGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Tabs are created in display order. The day-and-price and visa tabs are created but set to
     * GONE, so only the destination, scenic-type and order tabs show.
     */
    protected void onCreate() {
        super.onCreate();
        /**
         * Change these codes when change the order
         * */
        mDestinationTreeTab = createTab();
        mDestinationTreeTab.setText(R.string.all_destination);
        mDayAndPriceTab = createTab();
        mDayAndPriceTab.setText(R.string.all_product);
        mDayAndPriceTab.setVisibility(View.GONE);
        mScenicTypeTab = createTab();
        mScenicTypeTab.setText(R.string.tickets_option_scenic);
        mVisaTypeTab = createTab();
        mVisaTypeTab.setText(R.string.all_product);
        mVisaTypeTab.setVisibility(View.GONE);
        mOrderByTab = createTab();
        mOrderByTab.setText(R.string.default_order);
    }

    /**
     * The views with the given ids must be an OrderByFilterView and a ScenicTypeFilterView, or the
     * casts throw ClassCastException. The order panel keeps its built-in options and its default
     * key here.
     */
    public void bindFilterView(View mainView, int scenicTypeFilterId, int orderByFilterId) {
        mOrderByFilterView = (OrderByFilterView) bindFilterView(mainView, mOrderByTab, orderByFilterId);
        addView(createDivider());
        addView(createDivider());
        mScenicTypeFilterView = (ScenicTypeFilterView) bindFilterView(mainView, mScenicTypeTab, scenicTypeFilterId);
    }

    public void toggleCompositeFilterView(){

    }

    @Override
    public SearchInputInfo getFilterQuery(int page) {
        SearchInputInfo searchInfo = new SearchInputInfo();
        // If no start city is configured, the fixed code "2500" is used so the query always
        // carries a city.
        String cityCode = AppConfig.getDefaultStartCityCode();
        if (StringUtil.isNullOrEmpty(cityCode)) {
            cityCode = "2500";
        }
        searchInfo.setStartCity(cityCode);
        searchInfo.setKeyword(mKeyWord);
        searchInfo.setPage(page);
        searchInfo.setProductType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);
        // Both values come from the panels' current selections, so the query follows the last row
        // tapped or preset.
        searchInfo.setSortKey(mOrderByFilterView.getSortKey());
        searchInfo.setPlaceType(mScenicTypeFilterView.getScenicType());

        //set image size
        int imageWidth = AppConfig.getScreenWidth()/2;
        // Width is half the screen and height follows a 16:9 ratio with integer division. For
        // example, a 1080-pixel screen gives 540 by 303.
        int imageHeight = imageWidth*9/16;
        searchInfo.setWidth(imageWidth);
        searchInfo.setHeight(imageHeight);
        return searchInfo;
    }

    public void setKeyWord(String keyWord){
        mKeyWord = keyWord;
    }

    public void setScenicTypeList(List<ScenicTypeInfo> itemList) {
        mScenicTypeFilterView.setScenicTypeList(itemList);
    }

    public void setDestinationList(List<ScenicRegionInfo> regionList){

    }

    public void setScenicType(int scenicType,String scenicTypeName){
        // The tab shows the label the panel now reports, which is the name just stored.
        mScenicTypeFilterView.setScenicType(scenicType,scenicTypeName);
        mScenicTypeTab.setText(mScenicTypeFilterView.getFilterString());
    }

    public void setRegion(int regionId,String regionName){

    }
}
