/*
 * Shows up to three thumbnails of a remark as fixed-size square tiles. Tapping any tile opens the
 * picture viewer with every image of the remark. The list is supplied through setAdapterData,
 * which does not notify observers, so the owner has to refresh the view itself. The adapter must
 * also be registered as the list's item-click listener.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.model.Image;
import com.lorvotix.app.model.entity.remark.RemarkImage;
import com.lorvotix.app.ui.activity.HotelPictureActivity;
import com.lorvotix.app.utils.ExtendUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片列表的adapter
 */
public class RemarkImageListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

    /**
     * Caps the tile count. For example, a remark with five images shows three tiles, yet a tap
     * still passes all five images to the viewer.
     */
    private static final int MAX_IMAGE_SHOW_COUNT = 3;

    private List<RemarkImage> mRemarkImageList;

    public void setAdapterData(List<RemarkImage> remarkImageList) {
        // Stored by reference and may be null, in which case getCount is 0.
        mRemarkImageList = remarkImageList;
    }

    public List<RemarkImage> getImageList() {
        return mRemarkImageList;
    }

    @Override
    public int getCount() {
        int count = mRemarkImageList == null ? 0 : mRemarkImageList.size();
        if (count > MAX_IMAGE_SHOW_COUNT) {
            return MAX_IMAGE_SHOW_COUNT;
        } else {
            return count;
        }
    }

    @Override
    public RemarkImage getItem(int position) {
        return (position < 0 || position >= getCount()) ? null : mRemarkImageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemarkImage remarkImage = getItem(position);
        if (remarkImage == null) {
            return null;
        }

        ImageView imageView = null;
        if (convertView == null) {
            Context context = parent.getContext();
            imageView = new ImageView(context);
            // Tiles are 70 dp square, converted to pixels for the device density. FIT_XY stretches
            // each thumbnail to fill that square.
            AbsListView.LayoutParams ll = new AbsListView.LayoutParams(
                    ExtendUtils.dip2px(context, 70), ExtendUtils.dip2px(context, 70));
            imageView.setLayoutParams(ll);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        } else {
            imageView = (ImageView) convertView;
        }
        // Reloading on every bind, recycled tiles included, makes a reused tile show the current
        // thumbnail.
        PicassoUtilDelegate.loadImage(parent.getContext(), remarkImage.getThumbUrl(), imageView);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getCount() <= 0 || parent.getContext() == null) {
            return;
        }

        // Each remark image becomes an Image with the original URL as the large image and the
        // thumbnail URL as the small one. The tapped position is not passed on, and the product
        // name extra is empty.
        List<Image> imageList = new ArrayList<>();
        for (RemarkImage remarkImage : mRemarkImageList) {
            Image image = new Image();
            image.setBimage(remarkImage.getOriginalUrl());
            image.setSiamge(remarkImage.getThumbUrl());
            imageList.add(image);
        }

        Intent intent = new Intent(parent.getContext(), HotelPictureActivity.class);
        intent.putExtra("productName", "");
        intent.putExtra("productImage", (Serializable)imageList);
        parent.getContext().startActivity(intent);
    }
}
