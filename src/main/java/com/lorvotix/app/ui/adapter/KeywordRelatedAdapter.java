/*
 * Lists search suggestions related to a typed keyword in an ExpandableListView, one group row per
 * KeywordRelatedPoiInfo showing its name and product count. The constructor and updateData hold
 * the keyword and the list. getGroupView bolds the part of each name that follows the keyword when
 * the name starts with it. Each group reports zero children.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.search.KeywordRelatedPoiInfo;
import com.lorvotix.app.model.entity.search.KeywordRelatedTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class KeywordRelatedAdapter extends BaseExpandableListAdapter {

    private final String LOG_TAG = KeywordRelatedAdapter.class.getSimpleName();

    private Context mContext;

    private String mKeyword;

    private List<KeywordRelatedPoiInfo> mData;

    public KeywordRelatedAdapter(Context context, String keyword, List<KeywordRelatedPoiInfo> data) {
        mContext = context;
        mKeyword = keyword;
        mData = data;

        // A null list is replaced with an empty one so counting and lookups work before any data
        // arrives.
        if(mData == null) {
            mData = new ArrayList<KeywordRelatedPoiInfo>();
        }
    }

    public void updateData(String keyword, List<KeywordRelatedPoiInfo> data) {
        mKeyword = keyword;
        // The keyword is always replaced, but a null list keeps the previous data. The redraw then
        // applies the new keyword to the old rows.
        if(data != null) {
            mData = data;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return 0;
    }

    @Override
    public KeywordRelatedPoiInfo getGroup(int i) {
        // Out-of-range positions give null instead of throwing.
        KeywordRelatedPoiInfo group = (i >= 0 && i < getGroupCount()) ? mData.get(i) : null;
        return group;
    }

    @Override
    public KeywordRelatedTypeInfo getChild(int i, int i2) {
        KeywordRelatedTypeInfo child = (i2 >= 0 && i2 < getChildrenCount(i)) ? mData.get(i).getChildrenList().get(i2) : null;
        return child;
    }

    @Override
    public long getGroupId(int i) {
        // Ids come from getSearchKeyId, with -1 for any position outside the list.
        return (mData == null || i < 0 || i >= getGroupCount()) ? -1 : mData.get(i).getSearchKeyId();
    }

    @Override
    public long getChildId(int i, int i2) {
        return (mData == null || i < 0 || i2 >= getChildrenCount(i)) ? -1 : mData.get(i).getChildrenList().get(i2).getSearchKeyId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 关联景点视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only valid group positions get a row; any other position returns null.
        if(groupPosition >= 0 && groupPosition < getGroupCount()) {
            PoiViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_keyword_related_poi, null);
                holder = new PoiViewHolder();
                holder.dividerView = convertView.findViewById(R.id.v_top_divider);
                holder.keywordView = (TextView)convertView.findViewById(R.id.tv_name);
                holder.countView = (TextView)convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (PoiViewHolder)convertView.getTag();
            }

            // The first row hides its top divider so the list does not start with a line.
            if(groupPosition == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }


            KeywordRelatedPoiInfo poi = mData.get(groupPosition);
            //名称以关键字开头时，加粗关键字之后的部分
            String keywordFullName = poi.getSearchKeyName();
            if(!StringUtil.isNullOrEmpty(mKeyword) && !StringUtil.isNullOrEmpty(keywordFullName)) {
                // indexOf must return exactly 0 for bolding. With keyword "Bei" and name
                // "Beijing", the range 3 to 7 ("jing") goes to getBoldSpannableString. A name that
                // contains the keyword further in, or not at all, is shown plain.
                int keywordStartIndex = keywordFullName.indexOf(mKeyword);
                if(keywordStartIndex == 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(keywordFullName);
                    builder = ExtendUtils.getBoldSpannableString(builder,mKeyword.length(), keywordFullName.length());
                    holder.keywordView.setText(builder);
                } else {
                    holder.keywordView.setText(keywordFullName);
                }
            } else {
                holder.keywordView.setText(keywordFullName);
            }
            // about_result_count is a format string filled with the product count.
            holder.countView.setText(mContext.getString(R.string.about_result_count, poi.getProductCount()));

            return convertView;
        }
        return null;
    }

    /**
     * 关联类型子视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A child row is built only for positions below getChildrenCount. Since that count is 0,
        // this returns null.
        if(childPosition >= 0 && childPosition < getChildrenCount(groupPosition)) {
            PoiTypeViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_keyword_related_poi_type, null);
                holder = new PoiTypeViewHolder();
                holder.typeView = (ImageView)convertView.findViewById(R.id.iv_type);
                holder.dividerView = convertView.findViewById(R.id.v_top_divider);
                holder.keywordView = (TextView)convertView.findViewById(R.id.tv_name);
                holder.countView = (TextView)convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (PoiTypeViewHolder)convertView.getTag();
            }


            KeywordRelatedTypeInfo type = mData.get(groupPosition).getChildrenList().get(childPosition);
            holder.typeView.setImageResource(getChildViewIconRes(type.getProductType()));
            holder.keywordView.setText(mContext.getString(R.string.search_check_type, type.getSearchKeyName()));
            holder.countView.setText(mContext.getString(R.string.about_result_count, type.getProductCount()));

            return convertView;
        }
        return null;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return false;
    }

    /**
     * 根据产品类型获取对应的图标资源
     */
    private int getChildViewIconRes(int productType) {
        // Type 1 and any unmatched type get the group icon, 2 maps to self-service and 4 to
        // ticket. An unmatched type also logs a warning.
        int productTypeIcon = R.drawable.drawer_icon_group;
        switch (productType) {
            case 2:
                productTypeIcon = R.drawable.drawer_icon_self_service;
                break;
            case 1:
                productTypeIcon = R.drawable.drawer_icon_group;
                break;
            case 4:
                productTypeIcon = R.drawable.drawer_icon_ticket;
                break;
            default:
                LogUtils.w(LOG_TAG, "getChildViewIconRes:type cannot match:type = " + productType);
                break;
        }

        return productTypeIcon;
    }

    /**
     * 搜索关联项Viewholder
     */
    private class PoiViewHolder {
        public View dividerView;
        public TextView keywordView;
        public TextView countView;
    }

    /**
     * 关联类型子项Viewholder
     */
    private class PoiTypeViewHolder {
        public ImageView typeView;
        public View dividerView;
        public TextView keywordView;
        public TextView countView;
    }
}
