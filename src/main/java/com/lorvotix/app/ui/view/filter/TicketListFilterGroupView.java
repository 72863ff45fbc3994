/*
 * Filter bar for the ticket list. It creates destination, scenic-type and order tabs, binds a
 * panel to each, and builds a TicketsProductRequest from the region id, scenic type id and sort
 * key. The request also carries the page, a page size of 10 and an image size based on the screen.
 * bindFilterView must run before getFilterQuery or any setter that reaches a panel, since those
 * fields stay null until then. The order panel loads its options from resource arrays during
 * binding, so its defaults come from their first entries.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.destination.DestinationData;
import com.lorvotix.app.model.entity.ticket.ScenicRegionInfo;
import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.model.entity.ticket.TicketsProductRequest;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class TicketListFilterGroupView extends FilterGroupView<TicketsProductRequest> {

    private TextView mDestinationTreeTab;
    private TextView mScenicTypeTab;
    private TextView mOrderByTab;

    private DestinationTabFilterView mDestinationTreeFilterView;
    private ScenicTypeFilterView mScenicTypeFilterView;
    private OrderByFilterView mOrderByFilterView;

    private OnScenicTypeFilterListener mScenicTypeFilterListener;

    public void setOnScenicTypeFilterListener(OnScenicTypeFilterListener scenicTypeFilterListener) {
        mScenicTypeFilterListener = scenicTypeFilterListener;
    }

    public TicketListFilterGroupView(Context context) {
        super(context);
    }

    public TicketListFilterGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TicketListFilterGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        /**
         * Change these codes when change the order
         * */

        mDestinationTreeTab = createTab();
        // Tabs are created in display order.
        mDestinationTreeTab.setText(R.string.all_destination);
        mScenicTypeTab = createTab();
        mScenicTypeTab.setText(R.string.tickets_option_scenic);
        mOrderByTab = createTab();
        mOrderByTab.setText(R.string.default_order);
    }

    public void bindFilterView(View mainView, int destinationTreeFilterId, int scenicTypeFilterId, int orderByFilterId) {
        mOrderByFilterView = (OrderByFilterView) bindFilterView(mainView, mOrderByTab, orderByFilterId);
        // Loads values, titles and labels from the arrays and resets the panel to index 0,
        // replacing its built-in default key.
        mOrderByFilterView.setOrderContent(R.array.sort_order_value,R.array.sort_order_title, R.array.sort_order_content);
        addView(createDivider());
        // The view with this id must be a DestinationTabFilterView, or the cast throws.
        mDestinationTreeFilterView = (DestinationTabFilterView) bindFilterView(mainView, mDestinationTreeTab, destinationTreeFilterId);
        addView(createDivider());
        mScenicTypeFilterView = (ScenicTypeFilterView) bindFilterView(mainView, mScenicTypeTab, scenicTypeFilterId);
    }

    @Override
    public TicketsProductRequest getFilterQuery(int page) {
        TicketsProductRequest tpr = new TicketsProductRequest();
        tpr.setPage(page);
        // The region id is passed as text, built from whatever id the destination panel currently
        // holds.
        tpr.setRegionId(String.valueOf(mDestinationTreeFilterView.getClassificationId()));
        tpr.setScenicTypeId(mScenicTypeFilterView.getScenicType());
        tpr.setSortKey(mOrderByFilterView.getSortKey());
        // The page size is fixed at 10 rows per request.
        tpr.setLimit(10);

        int imageWidth = AppConfig.getScreenWidth()/2;
        // Same sizing rule as the search bar: a 720-pixel screen gives 360 wide and 360*9/16 = 202
        // high.
        int imageHeight = imageWidth*9/16;
        tpr.setWidth(imageWidth);
        tpr.setHeight(imageHeight);
        return tpr;
    }

    public void setScenicTypeList(List<ScenicTypeInfo> itemList) {
        mScenicTypeFilterView.setScenicTypeList(itemList);
    }

    public void setDestinationList(List<ScenicRegionInfo> regionList) {

        // A null or empty list still sets an empty tree, so earlier destinations are cleared
        // rather than kept.
        if (regionList == null || regionList.size() == 0) {
            mDestinationTreeFilterView.setDestinationTree(new ArrayList<DestinationData>());
        } else {
            // The regions are copied into a new list because a List of ScenicRegionInfo cannot be
            // passed where a List of DestinationData is expected, even though each element fits.
            List<DestinationData> destinationDataList = new ArrayList<DestinationData>();
            destinationDataList.addAll(regionList);
            mDestinationTreeFilterView.setDestinationTree(destinationDataList);
        }
    }

    public void setScenicType(int scenicType,String scenicTypeName){
        mScenicTypeFilterView.setScenicType(scenicType,scenicTypeName);
        // The tab takes its text from the panel after the panel stores the name, so the tab and
        // panel stay in step.
        mScenicTypeTab.setText(mScenicTypeFilterView.getFilterString());
    }

    public void setRegion(int regionId,String regionName){
        mDestinationTreeFilterView.setClassificationId(regionId);
        mDestinationTreeFilterView.setClassificationName(regionName);
        // Id and name are both set before reading the label, so the tab shows what the panel
        // reports for the new region.
        mDestinationTreeTab.setText(mDestinationTreeFilterView.getFilterString());
    }

    public interface OnScenicTypeFilterListener {

        void onScenicTypeFiltered(boolean haveScenicData);
    }
}
