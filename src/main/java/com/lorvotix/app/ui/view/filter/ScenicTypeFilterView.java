/*
 * Picker for a scenic type. It keeps the chosen type id in mScenicType and its label in
 * mFilterString. The rows come from setScenicTypeList, and setScenicType can preset the id and
 * label from outside. A row tap updates the adapter's highlight, the id and the label, then closes
 * through doFilter.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ScenicTypeFilterAdapter;

import java.util.List;

public class ScenicTypeFilterView extends FilterView implements AdapterView.OnItemClickListener {

    private ScenicTypeFilterAdapter mScenicTypeFilterAdapter;
    private ListView mScenicTypeListView;
    private int mScenicType;

    public ScenicTypeFilterView(Context context) {
        super(context);
    }

    public ScenicTypeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScenicTypeFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_filter_top_category;
    }

    public void setBackGroundRes(int bgRes) {
        if(mScenicTypeListView != null)
            mScenicTypeListView.setBackgroundResource(bgRes);
    }

    @Override
    protected void initView() {
        // Type 0 with the generic scenic label is the starting state until setScenicType or a row
        // tap changes it.
        mScenicType = 0;
        mFilterString = getContext().getString(R.string.tickets_option_scenic);
        mScenicTypeListView = (ListView) mLayout.findViewById(R.id.lv_product_choose_list);
        mScenicTypeFilterAdapter = new ScenicTypeFilterAdapter(getContext());
        mScenicTypeListView.setAdapter(mScenicTypeFilterAdapter);
        mScenicTypeListView.setOnItemClickListener(this);
    }

    /**
     * Changes only the stored id and label; the adapter highlight follows on the next
     * setScenicTypeList call.
     */
    public void setScenicType(int scenicTypeId, String scenicTypeName) {
        mScenicType = scenicTypeId;
        mFilterString = scenicTypeName;
    }

    public void setScenicTypeList(List<ScenicTypeInfo> scenicTypeList) {
        // A null or empty list is ignored, so the adapter keeps its previous rows.
        if(scenicTypeList == null || scenicTypeList.size() <= 0) {
            return;
        }
        mScenicTypeFilterAdapter.setAdapterData(scenicTypeList);
        // Highlights the row for the current id and scrolls the list to it, so a preset type shows
        // as selected.
        mScenicTypeFilterAdapter.setProductType(mScenicType);
        int selectPosition = mScenicTypeFilterAdapter.getPositionByProductType(mScenicType);
        mScenicTypeListView.setSelection(selectPosition);
        mScenicTypeFilterAdapter.notifyDataSetChanged();
    }

    public int getScenicType() {
        return mScenicType;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The id is read by position first; the label is read after setProductType so it matches
        // the new selection.
        mScenicType = mScenicTypeFilterAdapter.getProductTypeByPosition(position);
        mScenicTypeFilterAdapter.setProductType(mScenicType);
        mScenicTypeFilterAdapter.notifyDataSetChanged();
        mFilterString = mScenicTypeFilterAdapter.getSelectedProductTypeString();
        doFilter();
    }
}
