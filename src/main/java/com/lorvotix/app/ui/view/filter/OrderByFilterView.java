/*
 * Sort-order picker: a ListView backed by SortOrderAdapter where each row pairs a label with a
 * numeric sort key. Tapping a row stores that label as the filter string and its value as
 * mSortKey, then closes through doFilter. A default label and key are kept so resetFilter can
 * return to them. The setOrderContent overloads replace the options and take their defaults from
 * index 0.
 */
package com.lorvotix.app.ui.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.SortOrderAdapter;

public class OrderByFilterView extends FilterView implements AdapterView.OnItemClickListener {
    private ListView mOrderOptionView;
    private SortOrderAdapter mSortOrderAdapter;
    private int mSortKey;
    private int mDefaultSortKey;
    private String mDefaultFilterString;

    public OrderByFilterView(Context context) {
        super(context);
    }

    public OrderByFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderByFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean resettable() {
        return true;
    }

    @Override
    public void resetFilter() {
        // Restores the stored defaults and highlights row 0, so the defaults should match the
        // first row.
        mFilterString = mDefaultFilterString;
        mSortKey = mDefaultSortKey;
        mSortOrderAdapter.setSelectPosition(0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_filter_order_by;
    }

    @Override
    protected void initView() {
        mOrderOptionView = (ListView) mLayout.findViewById(R.id.lv_order_choose_list);
        mSortOrderAdapter = new SortOrderAdapter(getContext());
        mSortOrderAdapter.initOrderContent(false);
        mOrderOptionView.setAdapter(mSortOrderAdapter);
        mOrderOptionView.setOnItemClickListener(this);
        mDefaultFilterString = getResources().getString(R.string.default_order);
        // Key 2 pairs with the default_order label only until setOrderContent replaces both
        // defaults.
        mDefaultSortKey = 2;
        resetFilter();
    }

    public void setOrderContent(int orderValueRes, int orderTitleRes, int orderContentRes){
        mSortOrderAdapter.initOrderContent(orderValueRes, orderTitleRes, orderContentRes);
        // The value and content arrays must line up by index and hold at least one entry, or index
        // 0 throws.
        int[] orderValue = getResources().getIntArray(orderValueRes);
        String[] orderContent = getResources().getStringArray(orderContentRes);

        mDefaultFilterString = orderContent[0];
        mDefaultSortKey = orderValue[0];
        resetFilter();
    }

    /**
     * Unlike the resource overload, this selects the given position instead of resetting. For
     * example, position 1 sets the label to orderContent[1] and the key to orderValue[1], while a
     * later reset goes back to index 0. Position must be valid in both arrays.
     */
    public void setOrderContent(int[] orderValue, String[] orderContent, int position){
        mSortOrderAdapter.initOrderContent(orderValue, orderContent);

        mDefaultFilterString = orderContent[0];
        mDefaultSortKey = orderValue[0];

        mFilterString = orderContent[position];
        mSortKey = orderValue[position];
        mSortOrderAdapter.setSelectPosition(position);
    }
    
    public int getSortKey() {
        return mSortKey;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The selection is set before notifyDataSetChanged so the redraw highlights the tapped
        // row.
        mSortOrderAdapter.setSelectPosition(position);
        mSortOrderAdapter.notifyDataSetChanged();
        mFilterString = mSortOrderAdapter.getSortOrderContent(position);
        mSortKey = mSortOrderAdapter.getSortOrderValue(position);
        // Called last so the listener reads the updated key and label.
        doFilter();
    }
}
