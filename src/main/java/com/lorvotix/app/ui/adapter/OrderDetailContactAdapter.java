package com.lorvotix.app.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * One row per contact field of the order (name, mail, cell phone, fixed phone): label on the
 * left, value on the right, as the booking rows show theirs.
 */
public class OrderDetailContactAdapter extends OrderDetailBookAdapter {

	public OrderDetailContactAdapter(Context context, List<OrderDetailAdapter.NameValue> data) {
		super(context, data);
	}
}
