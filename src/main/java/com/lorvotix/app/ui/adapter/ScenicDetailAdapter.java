/*
 * Lays out introduction content as an expandable list. Each data group is a section whose children
 * are text or image entries, and a footer group follows the sections. When there is no content and
 * the base class reports data status 2, a single placeholder group is shown instead. Group view
 * types come from the runtime class of each group object, and child view types from each entry's
 * type field. The same type methods choose layouts both when inflating and when binding recycled
 * views. Tapping an image opens the picture viewer with the list given to setImageList, not with
 * the tapped image alone.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.model.Image;
import com.lorvotix.app.model.entity.ticket.ScenicIntroductionFormat;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.HotelPictureActivity;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScenicDetailAdapter extends ProductDetailBaseAdapter {

    /**
     * Group view types. The list keeps recycled views per type in the range 0 to
     * GROUP_TYPE_COUNT-1, so the count has to grow with any new type.
     */
    private static final int GROUP_TYPE_TITLE = 0;
    private static final int GROUP_TYPE_FOOTER = 1;
    private static final int GROUP_TYPE_NO_INTRODUCTION = 2;

    private static final int GROUP_TYPE_COUNT = 3;

    /**
     * Child view types, matched against the content type of each ScenicIntroductionFormat entry.
     */
    private static final int CHILD_TYPE_TEXT = 0;
    private static final int CHILD_TYPE_IMAGE = 1;

    private static final int CHILD_TYPE_COUNT = 2;

    /**
     * Target image size in dp, converted to pixels when each image is loaded.
     */
    public static final int IMAGE_WIDTH = 270;
    public static final int IMAGE_HEIGHT = 150;

    private List<Object> mDetailData;
    /**
     * Images handed to the picture viewer on any image tap. It starts empty and is replaced
     * wholesale by setImageList.
     */
    private List<Image> imageList = new ArrayList<>();
    private LayoutInflater mInflater;

    public ScenicDetailAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(mContext);
    }

    public void setDetailData(List<Object> detailData) {
        this.mDetailData = detailData;
        // A RouteFooter marker is appended to the caller's own list, so the footer becomes the
        // last group. Passing the same non-empty list twice adds a second footer, while a null or
        // empty list gets none.
        if (null != mDetailData && !mDetailData.isEmpty()) {
            mDetailData.add(new RouteFooter());
        }
    }

    @Override
    public int getGroupCount() {
        // Examples: status 2 with no content gives 1 placeholder group, and any other status with
        // no content gives 0. Three sections plus the appended footer give 4 groups.
        if (getDataStatus() == 2 && isDetailEmpty()) {
            return 1;
        } else if (isDetailEmpty()) {
            return 0;
        } else {
            return mDetailData.size();
        }
    }

    private boolean isDetailEmpty() {
        return mDetailData == null || mDetailData.isEmpty();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_TITLE:
                // A section group is taken to be a List of entries, and each entry becomes one
                // child. A null group gives none.
                List<ScenicIntroductionFormat> intro = (List<ScenicIntroductionFormat>) getGroup(groupPosition);
                return intro != null ? intro.size() : 0;
            default:
                return 0;
        }
    }

    @Override
    public int getGroupType(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return -1;
        }
        // Checked first because getGroup returns null in this state. A null group would otherwise
        // fail the RouteFooter test and be typed as a section.
        if (getDataStatus() == 2 && isDetailEmpty()) {
            return GROUP_TYPE_NO_INTRODUCTION;
        } else {
            Object group = getGroup(groupPosition);
            // Only the footer marker is recognised by class; every other object counts as a
            // section.
            if (group instanceof RouteFooter) {
                return GROUP_TYPE_FOOTER;
            } else {
                return GROUP_TYPE_TITLE;
            }
        }
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_TYPE_COUNT;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // In the placeholder state the count is 1 but there is no data, so the isDetailEmpty check
        // returns null instead of indexing an empty list.
        return groupPosition < 0 || groupPosition >= getGroupCount() || isDetailEmpty() ? null : mDetailData.get(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        List<ScenicIntroductionFormat> intro = (List<ScenicIntroductionFormat>) getGroup(groupPosition);
        if (intro != null) {
            // An entry whose type is neither text nor image falls back to the base class's child
            // type.
            if (intro.get(childPosition).getType() == GlobalConstant.SCENIC_CONTENT_TYPE.IS_TEXT) {
                return CHILD_TYPE_TEXT;
            } else if (intro.get(childPosition).getType() == GlobalConstant.SCENIC_CONTENT_TYPE.IS_IMAGE) {
                return CHILD_TYPE_IMAGE;
            }
        }
        return super.getChildType(groupPosition, childPosition);
    }

    @Override
    public ScenicIntroductionFormat getChild(int groupPosition, int childPosition) {
        List<ScenicIntroductionFormat> intro = (List<ScenicIntroductionFormat>) getGroup(groupPosition);
        // The child position is used as given; callers take it from getChildrenCount, which is
        // this list's size.
        return intro != null ? intro.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A layout is chosen only for a fresh view. A recycled view is reused as offered, relying
        // on the list's per-type recycling to match the group type.
        if (null == convertView) {
            switch (getGroupType(groupPosition)) {
                case GROUP_TYPE_TITLE:
                    convertView = mInflater.inflate(R.layout.scenic_introduce_title, null, false);
                    break;

                case GROUP_TYPE_FOOTER:
                    convertView = mInflater.inflate(R.layout.scenic_detail_footer, null, false);
                    break;

                case GROUP_TYPE_NO_INTRODUCTION:
                    convertView = mInflater.inflate(R.layout.product_detail_tab_no_data, null, false);
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_prompt);
                    textView.setText(mContext.getString(R.string.route_detail_no_data));
                    convertView.setLayoutParams(getEmptyLayoutParams());
                    break;

                default:
                    convertView = new LinearLayout(mContext);
                    break;
            }
        }
        // Marking the group view clickable lets the row take the tap itself rather than leaving it
        // to the list's group-click handling.
        convertView.setClickable(true);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // createChildView inflates a view and tags its holder only when none is offered. The
        // binding below reads the holder of the matching type back from the tag.
        convertView = createChildView(groupPosition, childPosition, convertView);

        switch (getChildType(groupPosition, childPosition)) {
            case CHILD_TYPE_TEXT:
                TextViewHolder textViewHolder = (TextViewHolder) convertView.getTag();
                ScenicIntroductionFormat introductionFormat = getChild(groupPosition, childPosition);
                if (introductionFormat != null) {
                    // An empty content string hides the view rather than leaving a blank line.
                    // Visibility is set in both branches so a recycled row does not keep a stale
                    // state.
                    if (StringUtil.isNullOrEmpty(introductionFormat.getContent())) {
                        textViewHolder.contentText.setVisibility(View.GONE);
                    } else {
                        textViewHolder.contentText.setVisibility(View.VISIBLE);
                        textViewHolder.contentText.setText(introductionFormat.getContent());
                    }
                }
                break;

            case CHILD_TYPE_IMAGE:
                ImageViewHolder imageViewHolder = (ImageViewHolder) convertView.getTag();
                introductionFormat = getChild(groupPosition, childPosition);
                if (introductionFormat != null) {
                    if (StringUtil.isNullOrEmpty(introductionFormat.getContent())) {
                        imageViewHolder.contentImage.setVisibility(View.GONE);
                    } else {
                        imageViewHolder.contentImage.setVisibility(View.VISIBLE);
                        // For image entries the content string is the image URL, loaded at the dp
                        // target size converted to pixels.
                        PicassoUtilDelegate.loadImage(mContext, introductionFormat.getContent(), null,
                                imageViewHolder.contentImage, ExtendUtils.dip2px(mContext, IMAGE_WIDTH), ExtendUtils.dip2px(mContext, IMAGE_HEIGHT));
                    }
                }
                break;

            default:
                // An entry of unknown type is shown as an empty LinearLayout instead of the
                // prepared view.
                convertView = new LinearLayout(mContext);
                break;
        }

        return convertView;
    }

    private View createChildView(int groupPosition, int childPosition, View convertView) {
        if (convertView == null) {
            switch (getChildType(groupPosition, childPosition)) {
                case CHILD_TYPE_TEXT:
                    TextViewHolder textViewHolder = new TextViewHolder();
                    convertView = mInflater.inflate(R.layout.scenic_detail_text, null, false);
                    textViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_introduction);
                    convertView.setTag(textViewHolder);
                    break;

                case CHILD_TYPE_IMAGE:
                    ImageViewHolder imageViewHolder = new ImageViewHolder();
                    convertView = mInflater.inflate(R.layout.scenic_detail_image, null, false);
                    imageViewHolder.contentImage = (ImageView) convertView.findViewById(R.id.scenic_detail_image);
                    // The listener is attached once, when the view is created, and reads the
                    // imageList field at tap time. A later setImageList therefore still reaches
                    // recycled image rows.
                    imageViewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HotelPictureActivity.class);
                            intent.putExtra("productName", "");
                            intent.putExtra("productImage", (Serializable)imageList);
                            mContext.startActivity(intent);
                        }
                    });
                    convertView.setTag(imageViewHolder);
                    break;

                default:
                    convertView = new LinearLayout(mContext);
                    break;
            }
        }
        return convertView;
    }

    public void setImageList(List<Image> list) {
        this.imageList = list;
    }

    /**
     * Marker appended as the last group; its class alone identifies the footer.
     */
    private class RouteFooter {
    }

    private class TextViewHolder {
        private TextView contentText;
    }

    private class ImageViewHolder {
        private ImageView contentImage;
    }


}
