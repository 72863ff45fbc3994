/*
 * Shows the scenic types handed in by the launching intent in a grid. The header shows a fixed
 * title, and its operation icon is hidden.
 */
package com.lorvotix.app.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ScenicTypesAdapter;

import java.util.List;

public class ScenicTypesActivity extends BaseActivity {

	public static final String KEY_SCENIC_TYPES = "scenic_types";

	@SuppressWarnings("unused")
	private final String LOG_TAG = ScenicTypesActivity.class.getSimpleName();

	private ScenicTypesAdapter mAdapter;
	private List<ScenicTypeInfo> mData;
	private GridView mScenicTypesView;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_scenic_types;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// The cast is unchecked. If the extra is absent, mData is null, and that null is what the
		// adapter receives in initContentView.
		mData = (List<ScenicTypeInfo>) getIntent().getSerializableExtra(KEY_SCENIC_TYPES);
	}

	@Override
	protected void initHeaderView() {
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		ImageView operationView = (ImageView) findViewById(R.id.iv_operation);
		titleView.setText(R.string.scenic_types_header_title);
		setViewGone(operationView);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mScenicTypesView = (GridView) findViewById(R.id.gv_scenic_type);

		// The adapter also serves as the grid's item click listener, so clicks are handled next to
		// the data they index into.
		mAdapter = new ScenicTypesAdapter(mContext, mData);
		mScenicTypesView.setAdapter(mAdapter);
		mScenicTypesView.setOnItemClickListener(mAdapter);
	}
}
