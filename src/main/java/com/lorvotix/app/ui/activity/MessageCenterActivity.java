/*
 * Message centre that lists notifications page by page and holds a switch for push delivery.
 * initContentView wraps mNotificationList in a PullToRefreshAdapter, and this activity supplies
 * the item views, refresh, load-more and detail handling. initData creates both processors and
 * loads the first page from cache behind a progress dialog. onLoadNotificationList passes each
 * page to the adapter and syncs the switch with the server's status. Toggling the switch sends an
 * on or off request, and onLoadNotificationOption confirms the new state or reverts the switch.
 */
package com.lorvotix.app.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoUtilDelegate;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.image.RoundCornerTransformation;
import com.lorvotix.app.model.entity.usercenter.NotificationInfo;
import com.lorvotix.app.model.entity.usercenter.NotificationListData;
import com.lorvotix.app.model.entity.usercenter.NotificationListInputInfo;
import com.lorvotix.app.model.entity.usercenter.NotificationOptionData;
import com.lorvotix.app.model.entity.usercenter.OptionNotificationInputInfo;
import com.lorvotix.app.processor.NotificationListProcessor;
import com.lorvotix.app.processor.NotificationOptionProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.PullToRefreshAdapter;
import com.lorvotix.app.ui.customview.SlideSwitch;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心Activity
 */
public class MessageCenterActivity extends BaseActivity implements NotificationOptionProcessor.NotificationOptionListener, NotificationListProcessor.NotificationListListener, PullToRefreshAdapter.PullToRefreshIF, PullToRefreshAdapter.AdapterViewIF<NotificationInfo>,SlideSwitch.OnSwitchChangedListener
{
	/**
	 * These values are compared with both the list's notification status and the option response's
	 * isOpen field.
	 */
	private static final int NOTIFICATION_OFF = 0;

	private static final int NOTIFICATION_ON = 1;

	private NotificationOptionProcessor mNotificationOptionProcessor;

	private NotificationListProcessor mNotificationListProcessor;

	private PullToRefreshAdapter<NotificationInfo> mPullToRefreshAdapter;

	private SlideSwitch mSlideSwitch;

	/**
	 * Holds the last requested action so that a failed request can put the switch back.
	 */
	private int mRequestedAction = NOTIFICATION_OFF;

	private RoundCornerTransformation mTransformation;

	/**
	 * The adapter is given this same list instance, and onEnterDetail indexes into it by row
	 * position.
	 */
	private List<NotificationInfo> mNotificationList = new ArrayList<NotificationInfo>();

	@Override
	protected int getContentLayout()
	{
		return R.layout.activity_message_center;
	}

	@Override
	protected void initHeaderView()
	{
		super.initHeaderView();
		((TextView) findViewById(R.id.tv_header_title)).setText(R.string.message_center);
	}

	@Override
	protected void initContentView()
	{
		super.initContentView();
		mSlideSwitch = (SlideSwitch) findViewById(R.id.message_receive_switch);
		mSlideSwitch.setOnSwitchChangedListener(this);
		mTransformation = new RoundCornerTransformation(ExtendUtils.dip2px(this, 2), 15);
		mPullToRefreshAdapter = new PullToRefreshAdapter<NotificationInfo>(this, mRootLayout, mNotificationList, this, this);
	}

	@Override
	protected void initData()
	{
		super.initData();
		mNotificationOptionProcessor = new NotificationOptionProcessor(this, this);
		mNotificationListProcessor = new NotificationListProcessor(this, this);
		DialogUtils.showProgressDialog(this, R.string.loading);
		// The first load may come from cache. Refresh and load-more pass false.
		loadNotificationList(true);
	}

	/**
	 * 获取消息列表数据
	 * 
	 * @param fromCache
	 */
	private void loadNotificationList(boolean fromCache)
	{
		NotificationListInputInfo inputInfo = new NotificationListInputInfo();
		inputInfo.setSessionID(AppConfig.getSessionId());
		inputInfo.setToken(AppConfig.getToken());
		// Asks for images half the screen wide at 16:9. For a width of 1080 this gives 540 × 303,
		// because 4860 / 16 truncates to 303.
		int imageWidth = AppConfig.getScreenWidth() / 2;
		int imageHeight = imageWidth * 9 / 16;
		inputInfo.setWidth(imageWidth);
		inputInfo.setHeight(imageHeight);
		// The adapter tracks which page comes next, and each page holds up to 10 items.
		inputInfo.setPage(mPullToRefreshAdapter.getCurrentPage());
		inputInfo.setLimit(10);
		mNotificationListProcessor.loadNotificationList(inputInfo, fromCache);
	}

	/**
	 * 开启或者关闭消息推送
	 * 
	 * @param action
	 */
	private void openOrCloseNotification(int action)
	{
		OptionNotificationInputInfo inputInfo = new OptionNotificationInputInfo();
		inputInfo.setToken(AppConfig.getToken());
		inputInfo.setAction(action);
		// Recorded before sending so that onLoadNotificationOption can revert on failure.
		mRequestedAction = action;
		mNotificationOptionProcessor.loadNotificationOptionData(inputInfo);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mNotificationOptionProcessor.destroy();
		mNotificationListProcessor.destroy();
	}

	@Override
	public void onLoadNotificationList(boolean isSuccess, NotificationListData notificationListData)
	{
		TextView emptyView = new TextView(this);
		emptyView.setTag(false);
		mPullToRefreshAdapter.getListView().setEmptyView(emptyView);
		// 消息列表加载完成后,关闭提示框
		DialogUtils.dismissProgressDialog(this);

		// A null result gives the adapter the flag set to true, no items and a page count of 0,
		// and leaves the switch untouched.
		if (notificationListData == null)
		{
			mPullToRefreshAdapter.onLoadFinish(true, null, 0);
		}
		else
		{
			mPullToRefreshAdapter.onLoadFinish(false, notificationListData.getNotificationList(), notificationListData.getPageCount());

			// 设置消息开关状态
			if (notificationListData.getNotificationStatus() == NOTIFICATION_ON)
			{
				mSlideSwitch.setStatus(true);
			}
			else
			{
				mSlideSwitch.setStatus(false);
			}
			// Redraws the switch so the status set above shows at once.
			mSlideSwitch.invalidate();
		}
	}

	@Override
	public void onLoadNotificationOption(boolean isSuccess, NotificationOptionData notificationOptionData)
	{
		if (isSuccess)
		{
			// A success with null data changes nothing and shows no toast.
			if (notificationOptionData != null)
			{
				if (notificationOptionData.getIsOpen() == NOTIFICATION_ON)
				{
					mSlideSwitch.setStatus(true);
					DialogUtils.showShortPromptToast(this, R.string.push_is_open);
				}
				else
				{
					mSlideSwitch.setStatus(false);
					DialogUtils.showShortPromptToast(this, R.string.push_is_closed);
				}
			}
		}
		else
		{
			// On failure the switch is set to the opposite of the request. For example, a failed
			// request to turn push on (1) sets the switch off.
			mSlideSwitch.setStatus(mRequestedAction != NOTIFICATION_ON);
			mSlideSwitch.invalidate();
			DialogUtils.showShortPromptToast(this, R.string.operation_failed);
		}
	}

	@Override
	public View getBindView(View view, int position, NotificationInfo dataItem)
	{
		ItemHolder holder;
		// Each row inflates its layout once and caches its child views in an ItemHolder tag.
		// Recycled rows reuse those views.
		if (view == null)
		{
			view = LayoutInflater.from(this).inflate(R.layout.list_item_my_notification, null);
			holder = new ItemHolder();
			holder.mNotificationTitleView = (TextView) view.findViewById(R.id.tv_notification_title);
			holder.mNotificationImageView = (ImageView) view.findViewById(R.id.iv_notification_image);
			holder.mNotificationContentView = (TextView) view.findViewById(R.id.tv_notification_content);
			holder.mNotificationDateView = (TextView) view.findViewById(R.id.tv_notification_date);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemHolder) view.getTag();
		}
		// A placeholder drawable shows until the rounded image loads.
		PicassoUtilDelegate.loadImage(this, dataItem.getImage(), mTransformation, R.drawable.icon_image_default, holder.mNotificationImageView);
		holder.mNotificationTitleView.setText(dataItem.getTitle());
		holder.mNotificationContentView.setText(dataItem.getDesc());
		holder.mNotificationDateView.setText(dataItem.getDate());
		return view;
	}

	@Override
	public void onEnterDetail(int position)
	{
		if (mNotificationList == null)
		{
			return;
		}
		int notificationSize = mNotificationList.size();
		// Out-of-range positions and an empty list are ignored rather than throwing.
		if (notificationSize < 1 || position < 0 || position >= notificationSize)
		{
			return;
		}
		NotificationInfo selectedNotification = mNotificationList.get(position);
		if (selectedNotification == null)
		{
			return;
		}
		// Only type 3 opens anything: its title and extent URL go to AdvertiseH5Activity. Every
		// other type does nothing.
		switch (selectedNotification.getType())
		{
			// H5消息
			case 3:
				Intent intent = new Intent(this, AdvertiseH5Activity.class);
				intent.putExtra("h5_title", selectedNotification.getTitle());
				intent.putExtra("h5_url", selectedNotification.getExtent().getUrl());
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		// Refresh and load-more send the same request, and the adapter's current page decides
		// which page is fetched.
		loadNotificationList(false);
	}

	@Override
	public void onLoadMore()
	{
		loadNotificationList(false);
	}

	@Override
	public void onSwitchChanged(SlideSwitch slideSwitch, int status)
	{
		// Status 0 turns push off, and any other status turns it on.
		if(status == 0){
			openOrCloseNotification(NOTIFICATION_OFF);
		}else{
			openOrCloseNotification(NOTIFICATION_ON);
		}
	}

	static class ItemHolder
	{
		/**
		 * 标题
		 */
		TextView mNotificationTitleView;

		/**
		 * 图片
		 */
		ImageView mNotificationImageView;

		/**
		 * 内容
		 */
		TextView mNotificationContentView;

		/**
		 * 日期
		 */
		TextView mNotificationDateView;
	}
}
