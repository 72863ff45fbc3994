/*
 * Drives a two-level destination picker in an ExpandableListView. Each top-level DestinationData
 * is a group row with an icon, a name and an arrow, and each group has exactly one child: a
 * DestinationGroupView that lays out that group's whole classification list. The host supplies the
 * data through setAdapterData, the highlighted group through setSelectedPosition, and a
 * DestinationSelectorListener that is handed to each child view when it is created. A group row's
 * background, text colour, icon variant and arrow depend on whether it is the selected position
 * and whether it is expanded.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.destination.DestinationData;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.DestinationGroupView;
import com.lorvotix.app.ui.view.DestinationSelectorListener;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 目的地一级、二级分类列表适配器
 */
public class DestinationSelectorViewAdapter extends BaseExpandableListAdapter {

    private static final String LOG_TAG = DestinationSelectorViewAdapter.class.getSimpleName();

    private Context mContext;

    private List<DestinationData> mDestinationDataList;

    private DestinationSelectorListener mDestinationSelectorListener;

    /**
     * Index of the highlighted group; the initial -1 highlights none. Setting it does not redraw
     * anything, so the list must be refreshed before the change shows.
     */
    private int mSelectedPosition = -1;

    public DestinationSelectorViewAdapter(Context context) {
        mContext = context;
        // The field has no initializer and is still null here, so an empty list is created. This
        // lets getGroupCount and getChildView work before any data is set.
        if (mDestinationDataList == null) {
            mDestinationDataList = new ArrayList<DestinationData>();
        }
    }

    /**
     * 设置一级分类数据，传入null时保留原有数据
     *
     * @param destinationDataList
     */
    public void setAdapterData(List<DestinationData> destinationDataList) {
        // Because null is ignored, the list is never null after construction. The new list is only
        // stored; the view is not notified from here.
        if (destinationDataList != null) {
            mDestinationDataList = destinationDataList;
        }
    }

    public void setDestinationSelectorListener(
            DestinationSelectorListener destinationSelectorListener) {
        mDestinationSelectorListener = destinationSelectorListener;
    }

    /**
     * 选择一级分类项。选中后，需要修改UI
     *
     * @param selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    /**
     * Gets the data associated with the given child within the given group.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children carry no data item of their own. The single child view pulls its content
        // straight from the group's classification list.
        return null;
    }

    /**
     * Gets the ID for the given child within the given group.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Gets the number of children in a specified group.
     * 每个一级分类只有一个子视图，用于展示全部二级分类
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * 获取二级分类的视图.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        DestinationGroupView mDestinationGridView = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_destination_selector_sub, null);
            mDestinationGridView = (DestinationGroupView) convertView
                    .findViewById(R.id.dv_destination_item);
            // The listener is attached only when a child view is first inflated. Recycled child
            // views keep the listener they were built with, so a listener set later reaches only
            // newly created children.
            mDestinationGridView.setDestinationSelectorListener(mDestinationSelectorListener);
            // The child width is 13/16 of the screen width, converted from pixels to dip and then
            // reduced by 10. On a 1600 px wide screen, 13.0f * 1600 / 16 gives 1300 px before the
            // dip conversion.
            int childWholeWidth = ExtendUtils
                    .px2dip(mContext, 13.0f * AppConfig.getScreenWidth() / 16.0f);
            childWholeWidth = childWholeWidth - 10;
            mDestinationGridView.setWholeWidth(childWholeWidth);
            mDestinationGridView.initChildAttr(R.color.destination_background_item,
                    R.color.destination_text, 14, R.color.destination_background_item,
                    R.color.destination_text_selected);
            // The DestinationGroupView itself is stored as the tag, so recycled child rows need no
            // separate holder.
            convertView.setTag(mDestinationGridView);
        } else {
            mDestinationGridView = (DestinationGroupView) convertView.getTag();
        }
        // Data is rebound on every call, including for recycled views, so the grid shows the
        // classifications of the group now being drawn.
        mDestinationGridView.setAdapterData(mDestinationDataList.get(groupPosition)
                .getClassificationList());
        mDestinationGridView.bindView();
        return convertView;
    }

    /**
     * 获得该一级分类的数据(即数据源中包含的小数据)
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mDestinationDataList.get(groupPosition);
    }

    /**
     * 获得该分类中有几个一级分类
     */
    @Override
    public int getGroupCount() {
        return mDestinationDataList == null ? 0 : mDestinationDataList.size();
    }

    /**
     * 获得一级分类的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return mDestinationDataList.get(groupPosition).getClassificationId();
    }

    /**
     * 获得一级分类的view
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        ViewHolder holder = null;
        // A new row looks up its views once and caches them in a ViewHolder tag, and recycled rows
        // reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.list_item_destination_selector_top, null);
            holder.reginIcon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
            holder.regionName = (TextView) convertView.findViewById(R.id.tv_classify_name);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.view_expand_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DestinationData destinationData = mDestinationDataList.get(groupPosition);
        holder.regionName.setText(mDestinationDataList.get(groupPosition).getClassificationName());
        // Groups without children set the arrow to INVISIBLE rather than GONE, so the arrow still
        // takes up its space in the row.
        if (mDestinationDataList.get(groupPosition).getIsHasChildren()) {
            holder.arrowView.setVisibility(View.VISIBLE);
            if(isExpanded) {
                holder.arrowView.setBackgroundResource(R.drawable.destination_up);
            } else {
                // A collapsed selected group uses the white down arrow to match its active
                // background. An expanded group shows the up arrow whether it is selected or not.
                int destinationDownRes = groupPosition == mSelectedPosition ? R
                        .drawable.destination_down_white : R.drawable.destination_down;
                holder.arrowView.setBackgroundResource(destinationDownRes);
            }
        } else {
            holder.arrowView.setVisibility(View.INVISIBLE);
        }

        // The icon is cleared first because a recycled row would otherwise keep the previous
        // group's icon when this group has no picture (getIsHavePic() not above 0).
        holder.reginIcon.setImageDrawable(null);
        if (groupPosition == mSelectedPosition) {
            LogUtils.i(LOG_TAG, "group selected");
            convertView.setBackgroundResource(R.color.destination_background_active);
            holder.regionName.setTextColor(mContext.getResources().getColor(R.color.white));
            // Both branches derive a tag from the picture URL and differ only in choosing the
            // selected or the plain drawable set.
            if (destinationData.getIsHavePic() > 0) {
                loadTopDestinationSelectedIcon(holder.reginIcon,
                        getDestinationIconTag(destinationData.getPic()));
            }
        } else {
            LogUtils.i(LOG_TAG, "group not selected");
            convertView.setBackgroundResource(R.color.destination_background_top);
            holder.regionName.setTextColor(mContext.getResources().getColor(R.color.black));
            if (destinationData.getIsHavePic() > 0) {
                loadTopDestinationIcon(holder.reginIcon,getDestinationIconTag(destinationData.getPic()));
            }
        }
        return convertView;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Whether the child at the specified position is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * 从图标URL中获取标签
     *
     * 图标文件名的格式为drawer_list_icon_<标签>_*.png
     *
     * 目的地列表对应的标签为nearby、domestic、maldives、europe、america、southeast_asia、hongkong、japan、australia
     */
    private static String getDestinationIconTag(String iconUrl) {
        // find() lets the match start anywhere in the URL. The greedy \w+ backtracks to the last
        // underscore that still leaves "_", then anything, then ".png" at the end, so for
        // ".../drawer_list_icon_southeast_asia_2x.png" the tag is "southeast_asia". A URL with no
        // match yields null.
        Matcher m = Pattern.compile("drawer_list_icon_(\\w+)_.*\\.png$").matcher(iconUrl);
        return m.find() ? m.group(1) : null;
    }

    private static void loadTopDestinationIcon(ImageView destinationIconView, String iconTag) {
        // Unknown or null tags fall back to the nearby icon. Because equals is called on the
        // literal, a null tag just matches nothing.
        if("nearby".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_nearby);
        } else if("domestic".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_domestic);
        } else if("maldives".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_maldives);
        } else if("europe".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_europe);
        } else if("america".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_america);
        } else if("southeast_asia".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_southeast_asia);
        } else if("hongkong".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_hongkong);
        } else if("japan".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_japan);
        } else if("australia".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_australia);
        } else {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_nearby);
        }
    }

    private static void loadTopDestinationSelectedIcon(ImageView destinationIconView, String iconTag) {
        // Mirrors loadTopDestinationIcon using the _selected drawables, including the nearby
        // fallback for unmatched tags.
        if("nearby".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_nearby_selected);
        } else if("domestic".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_domestic_selected);
        } else if("maldives".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_maldives_selected);
        } else if("europe".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_europe_selected);
        } else if("america".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_america_selected);
        } else if("southeast_asia".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_southeast_asia_selected);
        } else if("hongkong".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_hongkong_selected);
        } else if("japan".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_japan_selected);
        } else if("australia".equals(iconTag)) {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_australia_selected);
        } else {
            destinationIconView.setImageResource(R.drawable.drawer_list_icon_nearby_selected);
        }
    }

    /**
     * 一级分类的ViewHolder
     */
    class ViewHolder {
        ImageView reginIcon;
        TextView regionName;
        ImageView arrowView;
    }
}
