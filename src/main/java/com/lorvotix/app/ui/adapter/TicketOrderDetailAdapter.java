/*
 * Builds an order detail screen of at most two sections: contact details at position 0 and
 * tourists at position 1, each a title above a nested ListView. setAdapterData must run before the
 * list is shown; it turns the order data into name/value pairs and decides whether the tourist
 * section exists. A shared showAllTourists flag decides whether the tourist section lists everyone
 * or only the first two. The expand control toggles that flag, and each toggle rebinds every row
 * through notifyDataSetChanged.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.orderdetail.TicketOrderDetailData;
import com.lorvotix.app.model.entity.orderdetail.Tourists;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketOrderDetailAdapter extends BaseAdapter {

    /**
     * The number of tourists shown while collapsed. With more tourists than this, the expand
     * control appears.
     */
    private static final int MAX_EXPAND_TOURIST_COUNT = 2;

    private Context mContext;

    /**
     * Stays 0 until setAdapterData runs, so an adapter with no data shows no rows.
     */
    private int mCount = 0;

    private List<OrderDetailAdapter.NameValue> mContactData;

    private List<Tourists> mTourists;

    /**
     * Held once for the whole adapter rather than per row, and setAdapterData does not reset it.
     */
    private boolean showAllTourists = false;

    public TicketOrderDetailAdapter(Context context) {
        mContext = context;
    }

    public void setAdapterData(TicketOrderDetailData data) {

        mContactData = new ArrayList<>();
        // The name and cell phone pairs are always added, even when empty. The mail is added only
        // when present, and the paper type and id are added only as a pair when both are present.
        mContactData.add(new OrderDetailAdapter.NameValue(mContext.getString(R.string.order_detail_contact_name), data.getContactName()));

        //联系人邮箱
        String mail = data.getContactMail();
        if (!StringUtil.isNullOrEmpty(mail)) {
            mContactData.add(new OrderDetailAdapter.NameValue(mContext.getString(R.string.order_detail_contact_mail), mail));
        }

        //联系人手机
        String cellPhone = data.getContactCellPhone();
        mContactData.add(new OrderDetailAdapter.NameValue(mContext.getString(R.string.order_detail_contact_cell_phone), cellPhone));

        //联系人证件信息
        String paperType = data.getContactPaperType();
        String paperId = data.getContactPaperId();
        if (!StringUtil.isNullOrEmpty(paperType) && !StringUtil.isNullOrEmpty(paperId)) {
            mContactData.add(new OrderDetailAdapter.NameValue(mContext.getString(R.string.order_detail_contact_paper_type), paperType));
            mContactData.add(new OrderDetailAdapter.NameValue(mContext.getString(R.string.order_detail_contact_paper_id), paperId));
        }

        //有联系人信息和游客信息两区域内容
        mCount = 2;

        //游客信息
        mTourists = data.getTourists();
        if(mTourists == null || mTourists.size() == 0) {
            // With no tourists only the contact section is shown, so getView never reaches the
            // position 1 branch that reads mTourists.
            mCount = 1;
        }
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_order_detail, null);
            holder.mOrderDetailAreaTitle = (TextView) convertView.findViewById(R.id.tv_order_detail_area_title);
            holder.mOrderDetailArea = (ListView)convertView.findViewById(R.id.lv_order_detail_area);
            holder.mSeeMoreLayout = convertView.findViewById(R.id.layout_expand);
            holder.mSeeMoreImageView = (ImageView)holder.mSeeMoreLayout.findViewById(R.id.iv_see_more);
            holder.mSeeMoreTextView = (TextView)holder.mSeeMoreLayout.findViewById(R.id.tv_see_more);

            // The listener is attached once per inflated view and captures that view's holder, so
            // the arrow and label it changes belong to the row it was created for.
            final ViewHolder expandHolder = holder;
            holder.mSeeMoreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAllTourists = !showAllTourists;

                    if (showAllTourists) {
                        expandHolder.mSeeMoreImageView.setImageResource(R.drawable.icon_up_arrow);
                        expandHolder.mSeeMoreTextView.setText(R.string.action_collapse);
                    } else {
                        expandHolder.mSeeMoreTextView.setText(R.string.action_expand);
                        expandHolder.mSeeMoreImageView.setImageResource(R.drawable.icon_down_arrow);
                    }

                    // Rebinding lets getView pick the full or shortened tourist list for the new
                    // flag value.
                    notifyDataSetChanged();
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(position == 0) {
            holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_ticket_contact));
            holder.mOrderDetailArea.setAdapter(new OrderDetailContactAdapter(mContext, mContactData));
            holder.mSeeMoreLayout.setVisibility(View.GONE);
        } else if(position == 1) {
            holder.mOrderDetailAreaTitle.setText(mContext.getString(R.string.order_detail_ticket_tourists));
            List<Tourists> touristsList;
            // With 5 tourists, the expand control shows and the list holds the first 2 until
            // expanded, then all 5. With 2 tourists, all are shown and the control is hidden.
            // subList returns a view backed by mTourists, not a copy.
            if (mTourists.size() > MAX_EXPAND_TOURIST_COUNT) {
                holder.mSeeMoreLayout.setVisibility(View.VISIBLE);
                if (showAllTourists) {
                    touristsList = mTourists;
                } else {
                    touristsList = mTourists.subList(0, MAX_EXPAND_TOURIST_COUNT);
                }
            } else {
                holder.mSeeMoreLayout.setVisibility(View.GONE);
                touristsList = mTourists;
            }
            holder.mOrderDetailArea.setAdapter(new OrderDetailTouristsAdapter(mContext, touristsList));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView mOrderDetailAreaTitle;
        ListView mOrderDetailArea;
        //更多item
        View mSeeMoreLayout;
        ImageView mSeeMoreImageView;
        TextView mSeeMoreTextView;
    }
}
