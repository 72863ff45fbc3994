/*
 * Shows the booking notes for one scenic spot in a list. The scenic id comes from the intent, and
 * initContentView binds an empty BookNoticeAdapter to the list. initData then shows a progress
 * dialog and asks TicketBookNoticeProcessor for the notes. The processor reports back through
 * onTicketBookInfoLoaded, which closes the dialog and fills the adapter, and onDestroy destroys
 * the processor.
 */
package com.lorvotix.app.ui.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.http.exception.RestRequestException;
import com.lorvotix.app.model.entity.ticket.BookInfo;
import com.lorvotix.app.model.entity.ticket.ScenicDetailInputInfo;
import com.lorvotix.app.processor.TicketBookNoticeProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.BookNoticeAdapter;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.List;

public class TicketBookNoticeActivity extends BaseActivity implements TicketBookNoticeProcessor.TicketBookNoticeListener {

	/**
	 * Defaults to 0 when the intent has no scenicId, and is wrapped in ScenicDetailInputInfo for
	 * the request.
	 */
	private int mScenicId;
	private ListView mBookNotesListView;
	private TicketBookNoticeProcessor mTicketBookNoticeProcessor;
	private BookNoticeAdapter mBookNoticeAdapter;

	@Override
	public void onStart(){
		super.onStart();
		TrackerUtil.sendScreen(this, R.string.screen_product_sub_book_notice);
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		mScenicId = getIntent().getIntExtra("scenicId", 0);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.activity_scenic_book_notice;
	}

	@Override
	protected void initHeaderView(){
		super.initHeaderView();
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
		ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
		TextView operationTextView = (TextView) findViewById(R.id.tv_operation);
		titleView.setText(R.string.book_notice);
		// Only the title is used, so the subtitle and both operation views of the shared header
		// are hidden.
		setViewGone(subTitleView, operationImageView,operationTextView);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mBookNotesListView = (ListView) findViewById(R.id.lv_book_notice);
		mBookNoticeAdapter = new BookNoticeAdapter(this);
		mBookNotesListView.setAdapter(mBookNoticeAdapter);
	}


	@Override
	protected void initData() {
		super.initData();
		//获取预定说明
		DialogUtils.showProgressDialog(this, R.string.loading);
		mTicketBookNoticeProcessor = new TicketBookNoticeProcessor(this);
		mTicketBookNoticeProcessor.registerListener(this);
		//根据景区ID获取预定须知
		ScenicDetailInputInfo inputInfo = new ScenicDetailInputInfo(mScenicId);
		mTicketBookNoticeProcessor.getScenicBookInfo(inputInfo);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The processor is created in initData, not with the views, so it is null if that never
		// ran and destroy is called only on one that exists.
		if (mTicketBookNoticeProcessor!=null) {
			mTicketBookNoticeProcessor.destroy();
		}
	}

	@Override
	public void onTicketBookInfoLoaded(List<BookInfo> bookInfo) {
		DialogUtils.dismissProgressDialog(this);
		// A null list keeps whatever the adapter already shows, and notifyDataSetChanged makes the
		// list redraw from the new data.
		if (bookInfo != null) {
//			更新list数据
			mBookNoticeAdapter.setData(bookInfo);
			mBookNoticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onTicketBookInfoLoadFailed(RestRequestException error) {
	}
}
