/*
 * Resizes grids and lists to the full height of their content, so the view does not need to scroll
 * itself. mesureGrid and measureList make the view measure itself against a near-unbounded AT_MOST
 * height. setListViewHeight instead sums the measured height of every adapter item, plus dividers
 * and a padding the caller passes in. Each one writes its result into the view's layout params,
 * which take effect on the next layout pass.
 */
package com.lorvotix.app.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MesureViewUtils {
    
    public static void mesureGrid(GridView gridView)
    {
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by 2 to
        // fit in the remaining 30. AT_MOST with this size lets the view report its full content
        // height, and width spec 0 is UNSPECIFIED.
        int sizeSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST); 
        gridView.measure(0, sizeSpec);
        params.height = gridView.getMeasuredHeight();
        gridView.setLayoutParams(params);
    }
    
    public static void measureList(ListView listView)
    {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int sizeSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST); 
        // Same measuring as mesureGrid, applied to a list.
        listView.measure(0, sizeSpec);
        params.height = listView.getMeasuredHeight();
        listView.setLayoutParams(params);
    }


    /**
     * Sets the height to the items plus dividers plus padding. For example, 3 items of 40 px with
     * a 1 px divider and 10 padding give 120 + 2 + 10 = 132. With zero items the result is
     * paddingHeight.
     */
    public static void setListViewHeight(ListView listView, int paddingHeight) {  
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (listAdapter == null) {
            return;  
        }  
        int sizeSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);  
        int totalHeight = 0;  
        int len = listAdapter.getCount();  
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            // Passing null as the convert view makes the adapter build a fresh view for each item,
            // so each item is measured on its own.
            View listItem = listAdapter.getView(i, null, listView);  
            // Items get list-child params with WRAP_CONTENT height so measure reports their
            // natural height.
            listItem.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  
                    ViewGroup.LayoutParams.WRAP_CONTENT));  
            listItem.measure(0, sizeSpec); // 计算子项View的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1) + paddingHeight;  
        // listView.getDividerHeight()获取子项间分隔符的高度  
        listView.setLayoutParams(params);  
    }  
}
