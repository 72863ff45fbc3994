/*
 * Fills a grid of share targets, each an icon and a name, for a sharing pop-up menu. The
 * constructor builds four default entries from string and drawable resources with initData.
 * getView binds the icon resource and name of each SocialAppInfo to a recycled grid cell. setData
 * can replace the whole list, and callers can read each entry's type code through getItem.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

public class SharePopMenuAdapter extends BaseAdapter {
    
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Starts empty and is filled by initData during construction, so getCount is 4 unless setData
     * replaces the list.
     */
    private List<SocialAppInfo> mAppList = new ArrayList<SocialAppInfo>();
    
    public SharePopMenuAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        initData();
    }
    
    /**
     * Only swaps the list reference; the grid keeps showing old cells until it redraws, and a null
     * list here would make getCount throw.
     */
    public void setData(List<SocialAppInfo> appList) {
    	mAppList =  appList;
    }
    
    @Override
    public int getCount() {
        return mAppList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the SocialAppInfo itself, so a click handler can cast it and read its type code.
        return mAppList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.social_share_grid_item, null);
            holder = new ViewHolder();
            holder.mAppIcon = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.mAppName = (TextView) convertView.findViewById(R.id.itemName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon is a drawable resource id and the name a resolved string, both set in initData.
        holder.mAppIcon.setImageResource(mAppList.get(position).mAppIcon);
        holder.mAppName.setText(mAppList.get(position).mAppName);
        return convertView;
    }
    
    public class ViewHolder {
        ImageView mAppIcon;
        TextView mAppName;
    }
    
    /**
     * Adds the four entries in display order; each gets its own new SocialAppInfo, so the list
     * never shares one object. The type codes given are 1, 0, 3 and 4.
     */
    private void initData() {
        SocialAppInfo info = new SocialAppInfo();
        info.type = 1;
        info.mAppName = mContext.getString(R.string.social_share_menu_sina);
        info.mAppIcon = R.drawable.social_share_icon_sina;
        mAppList.add(info);
        
        info = new SocialAppInfo();
        info.type = 0;
        info.mAppName = mContext.getString(R.string.social_share_menu_tecent);
        info.mAppIcon = R.drawable.social_share_icon_qq;
        mAppList.add(info);
        
        info = new SocialAppInfo();
        info.type = 3;
        info.mAppName = mContext.getString(R.string.social_share_menu_wechat);
        info.mAppIcon = R.drawable.social_share_icon_wechat;
        mAppList.add(info);
        
        info = new SocialAppInfo();
        info.type = 4;
        info.mAppName = mContext.getString(R.string.social_share_menu_wechat_circle);
        info.mAppIcon = R.drawable.social_share_icon_friends_circle;
        mAppList.add(info);
    }
    
    public class SocialAppInfo {
        /**
         * Code stored with each entry for the caller to read back; this adapter only sets it.
         */
        public int type;
        public int mAppIcon;
        public String mAppName;
    }

}
