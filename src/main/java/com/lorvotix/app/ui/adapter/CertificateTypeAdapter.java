/*
 * Feeds certificate types to a spinner, one TextView row per type showing its name. The item ID of
 * each row is the type's id, so a spinner's selected item ID is the chosen type id itself. When
 * the list is null the count is 0, and getItem and getItemId fall back to the position.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticketpurchase.CertificateType;
import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * 证件类型适配器
 */
public class CertificateTypeAdapter extends BaseAdapter {

    private Context mContext;
    
    private List<CertificateType> mCertificateTypeList;
    
    public CertificateTypeAdapter(Context context, List<CertificateType> certificateTypeList) {
        mContext = context;
        mCertificateTypeList = certificateTypeList;
    }
    
    @Override
    public int getCount() {
        return mCertificateTypeList == null ? 0 : mCertificateTypeList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCertificateTypeList == null ? position : mCertificateTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mCertificateTypeList == null ? position : mCertificateTypeList.get(position).getTypeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
        }
        // The inflated spinner_item root is cast straight to TextView, so that layout's root must
        // be a TextView.
        textView = (TextView) convertView;
        if (mCertificateTypeList != null) {
            textView.setText(mCertificateTypeList.get(position).getTypeName());        	
        }
        return convertView;
    }

}
