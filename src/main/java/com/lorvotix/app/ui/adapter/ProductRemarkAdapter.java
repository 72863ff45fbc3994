/*
 * Shows a product's remarks as the groups of an expandable list that has no children. The groups
 * are a satisfaction header, one row per loaded remark, and either a thin spacer at the end or,
 * once loading has finished with nothing loaded, a single no-remark prompt. Pages of remarks are
 * appended through addAdapterData and counted through addDataPageCount. hasMoreRemarkPage compares
 * that count with the page total from the data to decide whether the spacer row exists.
 * getGroupCount recomputes the header/footer count that getGroup reads, and getGroupView builds a
 * view for each type in createGroupView and then binds the header or the remark into it.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvotix.app.model.entity.remark.ProductRemark;
import com.lorvotix.app.model.entity.remark.ProductRemarkData;
import com.lorvotix.app.model.entity.remark.RemarkImage;
import com.lorvotix.app.model.entity.remark.SubRemark;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品及攻略详情点评Adapter
 */
public class ProductRemarkAdapter extends ProductDetailBaseAdapter {

    /**
     * header+footer 总数
     */
    private static final int COUNT_HEADER_AND_FOOTER = 2;

    /**
     * header 总数
     */
    private static final int COUNT_HEADER = 1;

    /**
     * getGroupType only ever returns one of the four types below, so this count matches them.
     */
    private static final int GROUP_TYPE_COUNT = 4;

    private static final int GROUP_TYPE_HEADER = 0;

    private static final int GROUP_TYPE_CONTENT = 1;

    private static final int GROUP_TYPE_BOTTOM = 2;

    private static final int GROUP_TYPE_NO_REMARK = 3;

    /**
     * 整个点评数据
     */
    private ProductRemarkData mRemarkData;

    /**
     * Remarks from every page appended so far, in load order; group position n (n of 1 or more)
     * shows element n - 1.
     */
    private List<ProductRemark> mRemarkList = new ArrayList<>();

    /**
     * Page total taken from the most recent non-empty data; it stays 0 until such data arrives, so
     * hasMoreRemarkPage is false before that.
     */
    private int mTotalPageCount = 0;

    /**
     * Pages loaded so far; it starts at 1 because the first addAdapterData counts as page one, and
     * only addDataPageCount raises it.
     */
    private int mLoadedPageCount = 1;

    /**
     * Rows that are not remarks: 1 (header only) while more pages exist, 2 (header plus bottom
     * spacer) otherwise; getGroupCount rewrites it on every call and getGroup reads it.
     */
    private int mHeaderAndFooterCount = 1;

    private LayoutInflater mInflater;

    public ProductRemarkAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the whole data object for the header and appends its remarks. Null or empty data still
     * replaces mRemarkData but leaves the list and the page total as they were. This method does
     * not advance the loaded page count, so later pages need a separate addDataPageCount call.
     */
    public void addAdapterData(ProductRemarkData data) {
        mRemarkData = data;

        if (mRemarkData != null && mRemarkData.getRemarkList() != null && !mRemarkData.getRemarkList().isEmpty()) {
            mRemarkList.addAll(mRemarkData.getRemarkList());

            mTotalPageCount = mRemarkData.getPageCount();
        }
    }

    public void addDataPageCount() {
        mLoadedPageCount++;
    }

    /**
     * Returns the list and the page count to their state before the first page; mTotalPageCount is
     * not touched here and is replaced by the next non-empty addAdapterData.
     */
    public void clearAdapterData() {
        mRemarkData = null;

        mRemarkList.clear();
        mLoadedPageCount = 1;
    }

    /**
     * True while the page total exceeds the loaded count, e.g. a total of 3 with 2 pages loaded;
     * with a total of 0 or 1 it is always false.
     */
    public boolean hasMoreRemarkPage() {
        return mTotalPageCount > mLoadedPageCount;
    }

    public int getLoadedPageCount() {
        return mLoadedPageCount;
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_TYPE_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Checked first so that the no-remark prompt replaces every other row once loading is done
        // with an empty list.
        int type;
        // 数据状态 2: 加载完成
        if (getDataStatus() == 2 && isRemarkEmpty()) {
            type = GROUP_TYPE_NO_REMARK;
        } else {
            if (groupPosition == 0) {
                type = GROUP_TYPE_HEADER;
            } else if (hasMoreRemarkPage() || groupPosition != (getGroupCount() - 1)) {
                type = GROUP_TYPE_CONTENT;
            } else {
                type = GROUP_TYPE_BOTTOM;
            }
        }

        return type;
    }

    @Override
    public int getGroupCount() {
        int count;
        // Same condition as in getGroupType, so the single group here is always the no-remark
        // prompt.
        if (getDataStatus() == 2 && isRemarkEmpty()) {
            // 仅显示无点评提示
            count = 1;
        } else {
            mHeaderAndFooterCount = hasMoreRemarkPage() ? COUNT_HEADER : COUNT_HEADER_AND_FOOTER;

            // Until loading finishes, an empty list shows nothing at all, not even the header.
            if (isRemarkEmpty()) {
                count = 0;
            } else {
                // E.g. 5 remarks give 7 groups (header, 5 remarks, spacer) when all pages are
                // loaded, or 6 groups while more remain.
                count = mRemarkList.size() + mHeaderAndFooterCount;
            }
        }

        return count;
    }

    private boolean isRemarkEmpty() {
        return mRemarkList == null || mRemarkList.isEmpty();
    }

    @Override
    public ProductRemark getGroup(int groupPosition) {
        // getGroupCount runs before mHeaderAndFooterCount is read in this expression, so the
        // subtraction uses the freshly computed value. With 5 remarks the bound is 7 - 2 = 5 or 6
        // - 1 = 5, so positions 1 to 5 map to list indices 0 to 4, and the header and spacer
        // positions give null.
        if (groupPosition == 0 || groupPosition > (getGroupCount() - mHeaderAndFooterCount)) {
            return null;
        } else {
            return mRemarkList.get(groupPosition - 1);
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        HeaderHolder headerHolder;
        RemarkHolder remarkHolder;
        // A recycled convertView is used as is, so it must come from a group of the same type,
        // because the tag cast below assumes the holder for the current type. Spacer and no-remark
        // views need no binding after they are created.
        convertView = createGroupView(groupPosition, convertView);

        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_HEADER:
                headerHolder = (HeaderHolder) convertView.getTag();
                // hasInit makes the header fill only once per header view, so later pages do not
                // rewrite it; until data with a positive total number arrives, the texts stay as
                // inflated.
                if (mRemarkData != null && mRemarkData.getTotalNumber() > 0 && !headerHolder.hasInit) {
                    headerHolder.satisfaction.setText(mContext.getString(R.string.satisfaction_percent,
                            mRemarkData.getSatisfaction()));
                    headerHolder.satisfactionDesc.setText(mContext.getString(R.string.product_route_satisfaction_desc,
                            mRemarkData.getSatisfaction(), mRemarkData.getTotalNumber()));

                    headerHolder.hasInit = true;
                }

                break;
            case GROUP_TYPE_CONTENT:
                ProductRemark aRemark = getGroup(groupPosition);
                if (aRemark != null) {
                    remarkHolder = (RemarkHolder) convertView.getTag();
                    remarkHolder.customerNameTextView.setText(aRemark.getRealName());

                    if (aRemark.getGoodMark()) {
                        remarkHolder.recommendRemarkTextView.setVisibility(View.VISIBLE);
                    } else {
                        remarkHolder.recommendRemarkTextView.setVisibility(View.GONE);
                    }
                    remarkHolder.remarkTypeTextView.setText(aRemark.getTravelTypeName());

                    // Scales satisfaction by 3/100 in float arithmetic, e.g. 80 gives a rating of
                    // 2.4 and 100 gives 3.0.
                    float rate = ((float) (aRemark.getSatisfaction()) * 3) / 100;
                    remarkHolder.satisfactionRatingBar.setRating(rate);

                    List<SubRemark> subRemarks = aRemark.getSubRemark();
                    if (subRemarks != null && !subRemarks.isEmpty()) {
                        remarkHolder.remarkSubListView.setVisibility(View.VISIBLE);
                        // Each row view owns one sub-remark adapter, so rebinding the row to
                        // another remark swaps that adapter's data and refreshes it.
                        remarkHolder.subRemarkListAdapter.setAdapterData(subRemarks);
                        remarkHolder.subRemarkListAdapter.notifyDataSetChanged();
                    } else {
                        remarkHolder.remarkSubListView.setVisibility(View.GONE);
                    }

                    if (StringUtil.isNullOrEmpty(aRemark.getContent())) {
                        remarkHolder.remarkContentTextView.setText(R.string.remark_no_content);
                    } else {
                        remarkHolder.remarkContentTextView.setText(aRemark.getContent());
                    }

                    List<RemarkImage> remarkImages = aRemark.getImages();
                    if (remarkImages != null && remarkImages.size() > 0) {
                        remarkHolder.remarkImagesGridView.setVisibility(View.VISIBLE);
                        // The grid's adapter is likewise reused per row view and only has its
                        // image list replaced.
                        remarkHolder.remarkImageListAdapter.setAdapterData(remarkImages);
                        remarkHolder.remarkImageListAdapter.notifyDataSetChanged();
                    } else {
                        remarkHolder.remarkImagesGridView.setVisibility(View.GONE);
                    }

                    remarkHolder.remarkDateTextView.setText(aRemark.getRemarkTime());
                }
                break;
        }

        return convertView;
    }

    /** 创建相应的类型的View */
    private View createGroupView(int groupPosition, View convertView) {
        // Views are built, and their holders attached, only when nothing is recycled; the group
        // type decides the layout and which holder goes into the tag.
        if (convertView == null) {
            HeaderHolder headerHolder;
            RemarkHolder remarkHolder;
            switch (getGroupType(groupPosition)) {
                case GROUP_TYPE_HEADER:
                    convertView = mInflater.inflate(R.layout.list_header_product_remark, null, false);
                    headerHolder = new HeaderHolder();
                    headerHolder.satisfaction = (TextView) convertView.findViewById(R.id.tv_total_satisfaction);
                    headerHolder.satisfactionDesc = (TextView) convertView
                            .findViewById(R.id.tv_total_satisfaction_desc);

                    convertView.setTag(headerHolder);
                    break;
                case GROUP_TYPE_CONTENT:
                    convertView = mInflater.inflate(R.layout.list_item_product_remark, null, false);
                    remarkHolder = new RemarkHolder();
                    remarkHolder.customerNameTextView = (TextView) convertView.findViewById(R.id.tv_customer_name);
                    remarkHolder.satisfactionRatingBar = (RatingBar) convertView.findViewById(R.id.rb_satisfaction_rate);
                    remarkHolder.recommendRemarkTextView = (TextView) convertView.findViewById(R.id.tv_recommend_remark);
                    remarkHolder.remarkTypeTextView = (TextView) convertView.findViewById(R.id.tv_remark_type);

                    remarkHolder.remarkAwardLayout = convertView.findViewById(R.id.layout_remark_award);

                    remarkHolder.remarkSubListView = (ListView) convertView.findViewById(R.id.lv_remark_sub);
                    remarkHolder.subRemarkListAdapter = new ProductSubRemarkListAdapter();
                    remarkHolder.remarkSubListView.setAdapter(remarkHolder.subRemarkListAdapter);
                    remarkHolder.remarkContentTextView = (TextView) convertView.findViewById(R.id.tv_remark_content);
                    remarkHolder.remarkImagesGridView = (GridView) convertView.findViewById(R.id.gv_remark_images);
                    remarkHolder.remarkImageListAdapter = new ProductRemarkImageAdapter();
                    remarkHolder.remarkImagesGridView.setAdapter(remarkHolder.remarkImageListAdapter);
                    // The image adapter also serves as the grid's item click listener.
                    remarkHolder.remarkImagesGridView.setOnItemClickListener(remarkHolder.remarkImageListAdapter);
                    remarkHolder.remarkDateTextView = (TextView) convertView.findViewById(R.id.tv_remark_date);

                    convertView.setTag(remarkHolder);
                    break;
                case GROUP_TYPE_BOTTOM:
                    convertView = new View(mContext);
                    // The spacer is a bare View built in code, full width and 10 dp tall, so its
                    // list layout params have to be set by hand.
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            ExtendUtils.dip2px(mContext, 10.0F));
                    convertView.setLayoutParams(lp);
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.default_background));
                    break;
                case GROUP_TYPE_NO_REMARK:
                    convertView = mInflater.inflate(R.layout.product_detail_tab_no_data, null, false);
                    TextView prompt = ((TextView) convertView.findViewById(R.id.tv_prompt));
                    prompt.setText(mContext.getString(R.string.remark_no_data));

                    convertView.setLayoutParams(getEmptyLayoutParams());
                    break;
                default:
                    convertView = new LinearLayout(mContext);
                    break;
            }
        }

        // Applied to recycled views as well; a clickable view takes taps itself rather than
        // leaving them to the list's own click handling.
        convertView.setClickable(true);
        return convertView;
    }

    /**
     * Header view references plus a flag that stops the texts from being set again when the view
     * is rebound.
     */
    private class HeaderHolder {
        TextView satisfaction;

        TextView satisfactionDesc;

        boolean hasInit;
    }

    /**
     * References to one remark row's views, including the two nested adapters that are reused
     * whenever the row is rebound.
     */
    private class RemarkHolder {
        TextView customerNameTextView;

        RatingBar satisfactionRatingBar;

        TextView recommendRemarkTextView;

        TextView remarkTypeTextView;

        View remarkAwardLayout;

        ListView remarkSubListView;

        ProductSubRemarkListAdapter subRemarkListAdapter;

        TextView remarkContentTextView;

        GridView remarkImagesGridView;

        ProductRemarkImageAdapter remarkImageListAdapter;

        TextView remarkDateTextView;
    }

    /**
     * Lists one remark's sub-remarks, each as a formatted category label and its text; the list
     * passed in is stored as given.
     */
    private class ProductSubRemarkListAdapter extends BaseAdapter {

        private List<SubRemark> mSubRemarkList;

        public void setAdapterData(List<SubRemark> subRemarkList) {
            mSubRemarkList = subRemarkList;
        }

        @Override
        public int getCount() {
            return mSubRemarkList == null ? 0 : mSubRemarkList.size();
        }

        @Override
        public SubRemark getItem(int position) {
            return position >= 0 && position < getCount() ? mSubRemarkList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            // Positions outside the list, or a null entry, yield a null view.
            SubRemark aSubRemark = getItem(position);
            if (aSubRemark == null) {
                return null;
            }

            Context mContext = parent.getContext();
            if (mContext == null) {
                return null;
            }

            if (convertView == null) {
                viewHolder = new ViewHolder();

                convertView = View.inflate(parent.getContext(), R.layout.list_item_product_remark_sub, null);
                viewHolder.remarkSubLabelTextView = (TextView) convertView.findViewById(R.id.tv_remark_sub_label);
                viewHolder.remarkSubDescTextView = (TextView) convertView.findViewById(R.id.tv_remark_sub_desc);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The item_symbol string formats the category into the label.
            viewHolder.remarkSubLabelTextView.setText(mContext.getString(R.string.item_symbol, aSubRemark.getCategory()));
            viewHolder.remarkSubDescTextView.setText(aSubRemark.getContent());
            return convertView;
        }

        private class ViewHolder {
            TextView remarkSubLabelTextView;

            TextView remarkSubDescTextView;
        }
    }

    /**
     * Image grid adapter for a row; its count is the size of the inherited image list, or 0 when
     * that list is null.
     */
    private class ProductRemarkImageAdapter extends RemarkImageListAdapter {

        @Override
        public int getCount() {
            List<RemarkImage> imageList = getImageList();
            return imageList == null ? 0 : imageList.size();
        }
    }
}
