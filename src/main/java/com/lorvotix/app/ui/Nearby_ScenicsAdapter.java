package com.lorvotix.app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.util.ImageLoader;
import com.lorvotix.app.util.ImageLoader.ICallBack;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *  景点列表
 *
 */
public class Nearby_ScenicsAdapter extends BaseAdapter {
    
    private Context context = null;

    private ArrayList<ScenicInfo> scenicsInfoList = null;
    
    private final HashSet<String> loadingUrls = new HashSet<String>();

    ImageLoader imageLoader = null;

    public Nearby_ScenicsAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    public void setData(ArrayList<ScenicInfo> scenicsInfoList) {
        this.scenicsInfoList = scenicsInfoList;
    }

    @Override
    public int getCount() {
        return scenicsInfoList != null ? scenicsInfoList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.scenics_list_item, null);
            holder.placeNameView = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.salesCountView = (TextView) convertView
                    .findViewById(R.id.tv_sales);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            holder.satisfactionTitleView = (TextView) convertView.findViewById(R.id.tv_satisfaction_title);
            holder.placeImageView = (ImageView) convertView
                    .findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ScenicInfo scenicInfo = scenicsInfoList.get(position);
        holder.id = scenicInfo.id;
        holder.scenicName = scenicInfo.name;
        holder.placeNameView.setText(scenicInfo.name);
        holder.priceView.setText(context.getResources().getString(R.string.ticketprice, scenicInfo.ticket_price));
        holder.distanceView.setText(context.getResources().getString(R.string.distancecount, scenicInfo.distance));
        
        String satisfationCount = scenicInfo.satisfaction;
        if ("0".equals(satisfationCount)) {
            holder.satisfactionTitleView.setText(context.getResources().getString(R.string.nosatisfaction));
        } else {
            holder.satisfactionTitleView.setText(context.getResources().getString(R.string.satisfactiontitle, scenicInfo.satisfaction));
            SpannableStringBuilder style = new SpannableStringBuilder(holder.satisfactionTitleView.getText().toString());
            style.setSpan(new ForegroundColorSpan(Color.RED), 4, scenicInfo.satisfaction.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.satisfactionTitleView.setText(style);
        }
        String salesCount = scenicInfo.sales;
        if ("0".equals(salesCount)) {
            holder.salesCountView.setText(context.getResources().getString(R.string.newviewspot));
        } else {
            holder.salesCountView.setText(context.getResources().getString(R.string.saleticketsnum, scenicInfo.sales));
        }

        if (scenicInfo.listmap == null) {
        	holder.placeImageView.setBackgroundResource(R.drawable.order_kuang_bg);
        } else {
        	BitmapDrawable drawable = new BitmapDrawable(scenicInfo.listmap);
        	holder.placeImageView.setBackgroundDrawable(drawable);
        }
                
        
        if (scenicInfo.listmap == null && scenicInfo.imgUrl != null && loadingUrls.add(scenicInfo.imgUrl)) {
            setViewImage(scenicInfo, scenicInfo.imgUrl);
        }
        
        return convertView;
    }
    
    

    class ViewHolder {
        String id;
        String scenicName;
        TextView placeNameView;
        ImageView placeImageView;
        TextView salesCountView;
        TextView priceView;
        TextView distanceView;
        TextView satisfactionTitleView;
    }
    
    public void setViewImage(final ScenicInfo scenicInfo, String url) {
        final String requestUrl = url;
        imageLoader.loadImages(url, new ICallBack() {
            
            @Override
            public void imageLoading() {
            }
            
            @Override
            public void imageLoadFailed() {
                loadingUrls.remove(requestUrl);
            }
            
            @Override
            public void imageLoaded(Bitmap map, String url) {
                loadingUrls.remove(requestUrl);
                if (map != null) {
                    scenicInfo.listmap = map;
                } else {
                    scenicInfo.listmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.order_kuang_bg);
                }
                notifyDataSetChanged();
            }
        });
    }

}
