/*
 * Shows a product ranking list in which each row carries its 1-based rank, an image, the name, buy
 * and comment counts, satisfaction and price. The list is never null, because both the constructor
 * and setData replace a null argument with an empty list, and setData refreshes the view itself.
 * getView reads rows through getItem, which returns null past the end, and in that case logs a
 * warning instead of binding. Images load through PicassoUtilDelegate with one shared
 * rounded-corner Transformation built in the constructor.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.squareup.picasso.Transformation;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.home.RankingProductInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.view.RoundedTransformationBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: RankingAdapter
 * @Description: 产品排行列表
 */
public class RankingAdapter extends BaseAdapter {
    private final String LOG_TAG = RankingAdapter.class.getSimpleName();
    private Context mContex;
    private List<RankingProductInfo> mData;
    /**
     * Built once in the constructor and reused for every row's image load.
     */
    private Transformation mTransformation;
    /**
     * Width and height values passed with every image load, in the order width, height.
     */
    private int height = 120;
    private int width = 120;
    public RankingAdapter(Context context,List<RankingProductInfo> list){
        this.mContex = context;
        this.mData = null == list ? new ArrayList<RankingProductInfo>() : list;
        // Rounded corners with a 4 dp radius, with oval turned off.
        mTransformation = new RoundedTransformationBuilder().
            cornerRadiusDp(4.0f).
            oval(false).
            build();
    }
    
    public void setData(List<RankingProductInfo> list){
        // Null becomes an empty list, so getCount and getItem never see null. A non-null list is
        // stored as is, not copied.
        this.mData = null == list ? new ArrayList<RankingProductInfo>() : list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return null == mData ? 0 :mData.size();
    }

    @Override
    public RankingProductInfo getItem(int position) {
        // Positions at or past the end give null instead of throwing, and getView relies on this
        // to skip binding.
        return position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(null == convertView){
            convertView = LayoutInflater.from(mContex).inflate(R.layout.item_ranking_product, null, false);
            viewHolder = new ViewHolder();
            viewHolder.rankingView = (TextView) convertView.findViewById(R.id.tv_rangking);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.buyView = (TextView) convertView.findViewById(R.id.tv_buy_count);
            viewHolder.commentView = (TextView) convertView.findViewById(R.id.tv_comment_count);
            viewHolder.satisfictionView = (TextView) convertView.findViewById(R.id.tv_satisfaction_degree);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RankingProductInfo info = getItem(position);
        if(null == info){
            LogUtils.w(LOG_TAG, "getView:position = " + position + ",info = null");
        }else{
            Resources resources = mContex.getResources();
            // The rank shown is the position plus one. Example: position 0 shows 1, and position 3
            // shows 4.
            viewHolder.rankingView.setText(String.valueOf(position + 1));
            // Positions 0 to 2 (ranks 1 to 3) get the top background and white text. Both branches
            // set both the color and the background, so a recycled row does not keep the other
            // style.
            if(position < 3){
                //前三名设置不一样的背景
                viewHolder.rankingView.setBackgroundResource(R.drawable.bg_ranking_top);
                viewHolder.rankingView.setTextColor(resources.getColor(R.color.white));
            }else{
                viewHolder.rankingView.setTextColor(resources.getColor(R.color.dark_gray));
                viewHolder.rankingView.setBackgroundResource(R.drawable.bg_ranking_normol);
            }
            PicassoUtilDelegate.loadImage(mContex, info.getLargeImage(), mTransformation,
                R.drawable.icon_image_default,viewHolder.imageView, width, height);
            viewHolder.nameView.setText(info.getName());
            // Each count and value string is a format resource filled with one field from the
            // entry.
            viewHolder.buyView.setText(resources.getString(R.string.buy_count, info.getTravelCount()));
            viewHolder.commentView.setText(resources.getString(R.string.comment_count, info.getRemarkCount()));
            viewHolder.satisfictionView.setText(resources.getString(R.string.satisfaction_degree, info.getSatisfaction()));
            viewHolder.priceView.setText(resources.getString(R.string.rangking_price, info.getPrice()));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView rankingView;
        TextView nameView;
        TextView buyView;
        TextView commentView;
        TextView satisfictionView;
        TextView priceView;
        ImageView imageView;
    }

}
