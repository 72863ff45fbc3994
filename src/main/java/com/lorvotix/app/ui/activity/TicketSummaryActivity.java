/*
 * Shows a scenic spot's address, opening time and introduction for the scenic id passed in the
 * launching intent. getIntentData reads the id, initContentView binds the three text views, and
 * initData calls loadData. loadData shows a progress dialog and asks a TicketSummaryProcessor for
 * the summary, with this activity as its listener. The processor answers through
 * onTicketSummaryLoaded or onTicketSummaryLoadFailed, and both dismiss the dialog. The loaded
 * callback writes into the bound views, so they must be found before any result arrives.
 */
package com.lorvotix.app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticket.SummaryData;
import com.lorvotix.app.model.entity.ticket.SummaryInputInfo;
import com.lorvotix.app.processor.TicketSummaryProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.TrackerUtil;

/**
 * 景区简介，
 */
public class TicketSummaryActivity extends BaseActivity implements TicketSummaryProcessor.TicketSummaryListener{

	private TextView mAddressView;

	private TextView mOpenTimeView;

	private TextView mIntroductionView;
	
	private TicketSummaryProcessor processor;
    
  	/**
  	 * Scenic id from the "scenicId" extra; it stays 0 when the extra is absent, and that 0 is sent
  	 * to the processor unchanged.
  	 */
  	private int mScenicId;
  	
  	
  	@Override
  	public void onStart() {
              super.onStart();
              TrackerUtil.sendScreen(this, R.string.screen_product_sub_scenic);
    }
    

	@Override
	protected int getContentLayout() {
		return R.layout.activity_ticket_summary;
	}
	
	@Override
    protected void getIntentData() {
    	super.getIntentData();    	
    	mScenicId =getIntent().getIntExtra("scenicId",0);
    }

	@Override
	protected void initHeaderView() {
		super.initHeaderView();

		TextView titleView = (TextView) findViewById(R.id.tv_title);
		TextView subTitleView = (TextView) findViewById(R.id.tv_sub_title);
		ImageView operationImageView = (ImageView) findViewById(R.id.iv_operation);
		TextView operationTextView = (TextView) findViewById(R.id.tv_operation);
		
		titleView.setText(R.string.scenic_introduction);
		setViewGone(subTitleView, operationImageView, operationTextView);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		mAddressView = (TextView) findViewById(R.id.tv_address);
		mOpenTimeView = (TextView) findViewById(R.id.tv_open_time);
		mIntroductionView = (TextView) findViewById(R.id.tv_introduction);
	}

	@Override
	protected void initData() {
		super.initData();
		loadData();
	}

	@Override
	public void onTicketSummaryLoaded(SummaryData mSummaryData) {
		DialogUtils.dismissProgressDialog(this);
		// A null result leaves the views as laid out. Address and open time are only overwritten
		// when present and are wrapped in their format strings, while the introduction is set as
		// it comes.
		if(mSummaryData!=null){
			if(mSummaryData.getAddress()!=null ){
				mAddressView.setText(getResources().getString(R.string.address,mSummaryData.getAddress()));
			}
			if(mSummaryData.getOpenTime()!=null ){
				mOpenTimeView.setText(getResources().getString(R.string.open_time,mSummaryData.getOpenTime()));
			}
			mIntroductionView.setText(mSummaryData.getIntroduction());			
		}
		
	}

	@Override
	public void onTicketSummaryLoadFailed() {
		DialogUtils.dismissProgressDialog(this);
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        // processor is only created in loadData, so it is still null if the activity is torn down
        // before loading began.
        if (processor != null) {
        	processor.destroy();
        }
    }
	
	protected void loadData(){
		DialogUtils.showProgressDialog(this, R.string.loading);
		SummaryInputInfo inputInfo = new SummaryInputInfo();
		inputInfo.setScenicId(mScenicId);
		// Each call builds and registers a fresh processor; the field keeps only the newest, and
		// that is the one onDestroy releases.
		processor =new TicketSummaryProcessor(this);
		processor.registerListener(this);
		processor.loadTickSummary(inputInfo);
	}

}
