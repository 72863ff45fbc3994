/*
 * Fills the rows of a scenic-spot list from the ScenicInfo list given to setData. Each row keeps a
 * ViewHolder in its tag, so a recycled row skips inflation and view lookups. A row shows the
 * spot's name in fake bold, its location, a formatted ticket price, the sales count and a
 * satisfaction line, with a placeholder background until the spot has a bitmap. When a spot has no
 * bitmap but has an image URL, setViewImage asks ImageLoader for it. The callback stores the
 * result on the ScenicInfo itself and calls notifyDataSetChanged, so the next getView draws the
 * stored bitmap.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.util.ImageLoader;

import java.util.ArrayList;

public class Search_ScenicsAdapter extends BaseAdapter {
    /**
     * Stays null until setData is called; getCount treats null as an empty list.
     */
    private ArrayList<ScenicInfo> scenicsInfoList = null;
    private Context context = null;
    
    /**
     * URL of the image load that was started last and has not yet been reported back; an empty
     * string means none is pending. getView sets it and the load callback clears it.
     */
    private String  picUrl = "";
    private ImageLoader     imageLoader = null;

    public Search_ScenicsAdapter(Context context) {
        this.context = context;
        imageLoader =   new ImageLoader(context);
    }

    /**
     * Keeps the caller's list reference as it is and does not call notifyDataSetChanged, so the
     * caller must do that after changing the data.
     */
    public void setData(ArrayList<ScenicInfo> arrayList) {
        scenicsInfoList = arrayList;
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
    public View getView(int position, View view, ViewGroup parentView) {
        ViewHolder viewHolder = null;

        // With no recycled view, the row is inflated once and its lookups are cached in a
        // ViewHolder stored as the tag; a recycled view gets its holder back from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.scenics_list_item, null);
            /**景点名称*/
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            // The bold flag lives on the TextView's paint, so setting it once at inflation also
            // holds for every later reuse of the row.
            TextPaint tp = viewHolder.name.getPaint();   // 获取画笔
            tp.setFakeBoldText(true);
            /**景点地址*/
            viewHolder.location = (TextView) view.findViewById(R.id.tv_distance);
            /**门票最低价格*/
            viewHolder.price = (TextView) view.findViewById(R.id.tv_price);
            /**已售门票*/
            viewHolder.saleNo = (TextView) view.findViewById(R.id.tv_sales);
            /** 好评总值 */
            viewHolder.satisfactionTitle=(TextView) view.findViewById(R.id.tv_satisfaction_title);
            /**景点图片*/
            viewHolder.path = (ImageView)view.findViewById(R.id.iv_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ScenicInfo scenicInfo = scenicsInfoList.get(position);
        viewHolder.id = scenicInfo.id;
        viewHolder.scenicName = scenicInfo.name;
        viewHolder.name.setText(scenicInfo.name);
        viewHolder.location.setText(scenicInfo.location);
        viewHolder.price.setText(String.format(context.getResources().getString(R.string.ticketprice),scenicInfo.ticket_price));
        
        viewHolder.saleNo.setText(String.format(context.getResources().getString(R.string.saleticketsnum), scenicInfo.sales));
        // An empty or "0" satisfaction shows the no-rating text, and any other value is formatted
        // into satisfactiontitle; satisfaction must be non-null here, since equals is called on
        // it.
        if(scenicInfo.satisfaction.equals("")||scenicInfo.satisfaction.equals("0")){
            viewHolder.satisfactionTitle.setText(context.getResources().getString(R.string.nosatisfaction));
        }else{
            viewHolder.satisfactionTitle.setText(String.format(context.getResources().getString(R.string.satisfactiontitle), scenicInfo.satisfaction));
        }

        
        // The background is set on every bind because a recycled row may still show the previous
        // spot's bitmap.
        if(scenicInfo.listmap == null)
        	viewHolder.path.setBackgroundResource(R.drawable.order_kuang_bg);
        else
        	viewHolder.path.setBackgroundDrawable(new BitmapDrawable(scenicInfo.listmap));

        // A load starts only if the spot has no bitmap and has a URL that differs from the pending
        // one. Example: getView runs twice for URL U before the load ends; the first call sets
        // picUrl to U, and the second sees the match and skips.
        if (scenicInfo.listmap == null && scenicInfo.imgUrl != null) {
        	if(!picUrl.equals(scenicInfo.imgUrl)){
        		setViewImage(scenicInfo, scenicInfo.imgUrl);
        		picUrl = scenicInfo.imgUrl;
        	}
            
        }
        
        return view;
    }
    
    //下載圖片
    public void setViewImage(final ScenicInfo scenicInfo,String url){
    	this.imageLoader.loadImages(url, new ImageLoader.ICallBack() {
			@Override
			public void imageLoading() {}
			@Override
			public void imageLoaded(Bitmap bitmap,String url) {
				// A null bitmap falls back to the decoded placeholder resource, so listmap becomes
				// non-null either way and the row won't request the image again.
				if(bitmap != null){
					scenicInfo.listmap = bitmap;
				}else{
					Resources res = Search_ScenicsAdapter.this.context.getResources();
					Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.order_kuang_bg);
					scenicInfo.listmap = bmp;
				}
				// picUrl is cleared only while it still equals this spot's URL, so a newer pending
				// request for another URL stays recorded.
				if(picUrl.equals(scenicInfo.imgUrl)) picUrl = "";
				// Triggers a rebind of the visible rows, which now take the bitmap from listmap.
				notifyDataSetChanged();
			}	
			@Override
			public void imageLoadFailed() {}
		});
    	
    }

    /**
     * Caches the row's views and copies the id and name of the spot last bound to it.
     */
    class ViewHolder {
        //公共区域
        public String	id = null;
        public String	scenicName = null;
        public TextView  name = null;
        /** 景点地址 */
        public TextView  location = null;
        /** 门票最低价格 */
        public TextView  price = null;
        /** 好评提示 */
        public TextView  satisfactionTitle = null;
        /** 已售出门票数 */
        public TextView  saleNo = null;
        /** 景点图片 */
        public ImageView path = null;
    }
}
