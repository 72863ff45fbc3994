/*
 * Shows ticket groups, where each row is a ticket-type title above a nested ListView that gets a
 * new TicketAdapter on every bind. setData refreshes the list at once, but setmPlanDate does not.
 * The plan date should therefore be set before setData to reach the nested adapters without
 * waiting for a later redraw.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.TicketList;
import com.lorvotix.app.ui.R;

import java.util.List;

public class TicketListAdapter extends BaseAdapter {
	private List<TicketList> mList;
	private Context mContext;
	private int mScenicId;
	private String mPlanDate;
	
	ViewHolder viewHolder = null;
	public TicketListAdapter(Context context,int scenicId) {
		mContext = context;
		mScenicId = scenicId;
	}
	
	public void setData(List<TicketList> ticketList) {
		mList = ticketList;
		notifyDataSetChanged();
	}
	
	public void setmPlanDate(String planDate) {
		mPlanDate = planDate;
	}
	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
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
	public View getView(int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = View.inflate(mContext, R.layout.list_item_ticket_list, null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
			viewHolder.ticketListView = (ListView) view.findViewById(R.id.clv_content);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.titleView.setText(mList.get(position).getTicketTypeName());
		
		// The fresh TicketAdapter gets this group's tickets, the scenic id and the current plan
		// date. The plan date is only read when a ticket is tapped, so setting it after setAdapter
		// still takes effect.
		TicketAdapter ticketAdapter = new TicketAdapter(mContext, mScenicId);
		ticketAdapter.setData(mList.get(position).getTicketArray());
		viewHolder.ticketListView.setAdapter(ticketAdapter);
		ticketAdapter.setPlanDate(mPlanDate);
		ticketAdapter.notifyDataSetChanged();
		viewHolder.ticketListView.setTag(position);
		return view;
	}
	
    private class ViewHolder {
        TextView titleView;
        ListView ticketListView;
    }
}
