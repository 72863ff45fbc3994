/*
 * Shows a ticket user's orders as a paged list and lets each row be cancelled, returned, changed,
 * paid or commented on. onResume resets the page counter and calls initData, which shows a
 * progress dialog and starts a TicketThread; that thread fetches one page and posts it to
 * mHandler, which appends it to mOrderInfos, hands that list to TicketAdapter and dismisses the
 * dialog. Scrolling to the end of a full page calls initData again for the next page. Cancel and
 * return clicks go through a shared confirm dialog that runs a CancelOrderTask, and a successful
 * cancel reloads the list from page one.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.dal.OrdersInfoDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.CodeMessageResult;
import com.lorvotix.app.model.OrderInfo;
import com.lorvotix.app.model.OrderInfos;
import com.lorvotix.app.util.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 *  There are some order statuses for ticket users:
 *  All orders,Paying orders,Orders for travelling,Orders for comment
 *  Not all buttons need to be shown,that would be conditionally decided by the flags below:
 *  1)cancelFlag:0,unvisible;1,visible
 *  2)payFlag:0,unvisible;1,visible
 *  3)commentFlag:0,unvisible;1,visible
 *  4)changeFlag:0,unvisible;otherwise visible
 */
public class TicketListActivity extends Activity implements OnClickListener,
		OnScrollListener {

	private Button backButton = null;
	private Button homeButton = null;
	private TextView titleView = null;
	private ListView ticketView = null;
	private TicketAdapter adapter = null;
	/**
	 * Order status chosen by the caller through the "type" extra, which defaults to 0; it selects
	 * the title and is sent with every page request.
	 */
	private int ticketType = -1;
	/**
	 * One past the index of the last visible row, set by onScroll and read by onScrollStateChanged
	 * to tell when the list bottom is reached.
	 */
	private int ticketLastItem = 0;
	private String userId = null;
	/**
	 * page is the last page shown, 0 meaning none yet; limit is the page size used only to tell
	 * whether the last page was full.
	 */
	private int page = 0, limit = 20;
	/**
	 * Accumulates all loaded pages; after the first non-empty page the adapter holds this same
	 * list, so clearing it here also empties the adapter.
	 */
	private ArrayList<OrderInfo> mOrderInfos;
	private ImageView mListEmptyView;

	// 取消订单任务
	private CancelOrderTask mCancelOrderTask;
	/**
	 * Reused across loads while it exists; dismissProgressDialog sets it back to null so the next
	 * show builds a new one.
	 */
	private ProgressDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_list);
		// Stored user id sent with every page request; it is read once here, while the cancel
		// dialog reads it again on each confirm.
		userId = SharedPreferencesManager.getSharedPreferences("uuid",
				TicketListActivity.this);
		ticketType = this.getIntent().getIntExtra("type", 0);
		initView();
	}

	protected void onStart() {
		super.onStart();
		// Starts a Flurry analytics session for this activity, paired with onEndSession in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");// 开启flurryagent统计
	};

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);// 关闭flurryagent
	};

	protected void onResume() {
		super.onResume();

		// Every return to the screen reloads from page one: the counter goes back to 0 and the
		// shared list is emptied and redrawn before the fetch, so old rows do not stay visible
		// while page one is loading.
		page = 0;
		if (mOrderInfos != null) {
			mOrderInfos.clear();
			adapter.notifyDataSetChanged();
		}
		initData();

	}

	@Override
	protected void onDestroy() {
		// Cancels with interruption allowed so a pending close-order request does not deliver its
		// result to a destroyed activity.
		if (null != mCancelOrderTask && !mCancelOrderTask.isCancelled()) {
			mCancelOrderTask.cancel(true);
		}
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			//返回主界面.
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// CLEAR_TOP removes the activities above an existing HomeActivity, and finish also
			// drops this one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			break;
		case R.id.btn_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void initView() {

		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(TicketListActivity.this);

		homeButton = (Button) this.findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.top_title);
		titleView.setText(getTitleStr(ticketType));

		ticketView = (ListView) this.findViewById(R.id.ticket_list);
		ticketView.setOnScrollListener(this);
		adapter = new TicketAdapter(TicketListActivity.this);
		ticketView.setAdapter(adapter);

		mListEmptyView = (ImageView) findViewById(R.id.nodata);
	}

	/**
	 * Maps the status code to a title: 0 all, 1 paying, 2 comment, 3 travelling; any other code
	 * gives an empty title.
	 */
	private String getTitleStr(int type) {
		String titleStr = "";
		switch (type) {
		case 0:
			titleStr = this.getResources().getString(R.string.allOrders);
			break;
		case 1:
			titleStr = this.getResources().getString(R.string.ordersForPaying);
			break;
		case 2:
			titleStr = this.getResources()
					.getString(R.string.ordersForComment);
			break;
		case 3:
			titleStr = this.getResources().getString(
					R.string.ordersForTravelling);
			break;
		default:
			break;
		}
		return titleStr;
	}

	/** 更新网络数据. */
	private void initData() {
		// The dialog is cancelable, so the user can dismiss it while the thread keeps running; the
		// handler still dismisses it when the answer arrives.
		showProgressDialog(R.string.loading);
		TicketThread initThread = new TicketThread(ticketType);
		initThread.start();

	}

	/** 显示加载框. */
	private void showProgressDialog(int res) {
		if (null == mLoadingDialog) {
			mLoadingDialog = new ProgressDialog(this);
		}

		// A dialog already on screen is dismissed before its message is replaced and shown again.
		if (mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}

		mLoadingDialog.setMessage(getResources().getString(res));
		mLoadingDialog.setIndeterminate(false);
		mLoadingDialog.setCancelable(true);

		mLoadingDialog.show();
	}

	/** 关闭加载框. */
	private void dismissProgressDialog() {
		if (null != mLoadingDialog) {
			mLoadingDialog.dismiss();
			// Dropping the reference means showProgressDialog will create a new dialog next time
			// instead of reusing a dismissed one.
			mLoadingDialog = null;
		}
	}

	/**
	 * Background fetch for one page; it blocks on the network and hands its result to mHandler
	 * instead of touching views itself.
	 */
	class TicketThread extends Thread {
		int type;

		int requestPage;

		public TicketThread(int type) {
			super();
			this.type = type;
			// Read on the UI thread, where the thread is created. The page counter itself is
			// advanced on the UI thread when the answer for this page arrives.
			this.requestPage = page + 1;
		}

		@Override
		public void run() {
			// After a reset to 0, the first request asks for page 1.
			OrderInfos myOrderInfos = OrdersInfoDataAccess
					.getTicketsUserOrderListNew(userId, requestPage, type,
							TicketListActivity.this, mHandler);
			Message msg = new Message();
			msg.obj = myOrderInfos;
			msg.what = 1;
			// The requested page number travels with the result so the handler can tell a current
			// answer from a stale one.
			msg.arg1 = requestPage;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Created on the UI thread, so it runs on the main looper and may update the list, adapter and
	 * dialog directly.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
			switch (what) {
			case 1:
				// Only the answer for the page after the last one shown is used; a late answer
				// for an older request is dropped.
				if (msg.arg1 != page + 1) {
					// A stale answer leaves the progress dialog alone, because the request it
					// belongs to may still be showing it.
					break;
				}
				if (null != msg.obj) {
					// Example: with page 2 shown, the answer for page 3 passes the check above and
					// page becomes 3, so the next TicketThread asks for page 4.
					page = msg.arg1;
					OrderInfos myOrderInfos = (OrderInfos) msg.obj;
					ArrayList<OrderInfo> orderInfos = myOrderInfos.orders;
					if (mOrderInfos == null) {
						mOrderInfos = new ArrayList<OrderInfo>();
					}
					if (orderInfos != null)
						mOrderInfos.addAll(orderInfos);
					// An empty first page leaves the adapter on its previous list, which after a
					// reset is this same, now empty, list.
					if (null != mOrderInfos && !mOrderInfos.isEmpty()) {
						adapter.setAdapterData(mOrderInfos);
						adapter.notifyDataSetChanged();
					}
				} else {
					// A null result means the fetch failed; page is not advanced, so scrolling
					// retries the same page.
					Toast.makeText(TicketListActivity.this,
							R.string.getmsgfailedunkown, Toast.LENGTH_SHORT)
							.show();
				}
				dismissProgressDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Bottom-anchored, full-width dialog a quarter of the screen tall, showing the consume layout;
	 * a 1920-pixel-high screen gives a 480-pixel dialog.
	 */
	private MyDialog createConsumeDialog() {
		MyDialog dialog = new MyDialog(this, R.style.dialog, true);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		dialog.getWindow().setLayout(width, height / 4);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	/**
	 * Same as createConsumeDialog but half the screen tall and showing the pay-way layout, chosen
	 * by passing false to MyDialog.
	 */
	private MyDialog createPayDialog() {
		MyDialog dialog = new MyDialog(this, R.style.dialog, false);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		dialog.getWindow().setLayout(width, height / 2);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return dialog;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		ticketLastItem = firstVisibleItem + visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Nothing loaded yet means no paging; the first page comes only from onResume.
		if (mOrderInfos == null || mOrderInfos.size() <= 0) {
			return;
		}

		// 滚动到底部且当前页已满时加载下一页
		if (ticketLastItem == mOrderInfos.size()
				&& ticketLastItem % limit == 0
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			initData();
		}
	}

	/**
	 * Binds OrderInfo rows to ticket_list_item views and owns the cancel/return confirm dialog;
	 * button listeners find their row from the position tagged on the button at bind time.
	 */
	class TicketAdapter extends BaseAdapter {

		private AlertDialog mCancelDialog;
		private ArrayList<OrderInfo> tickets = new ArrayList<OrderInfo>();
		/**
		 * Order chosen for the confirm dialog, set by the cancel and return clicks and read by its
		 * positive button; 0 means none chosen.
		 */
		private int orderId;

		public TicketAdapter(Context context) {
			this.mContext = context;
			imageLoader = new ImageLoader(context);
			initCancelDialog();

		}

		/**
		 * Built once and shared by both cancel and return; each click retitles it before showing.
		 */
		private void initCancelDialog() {
			mCancelDialog = new AlertDialog.Builder(mContext)
					.setTitle(
							TicketListActivity.this.getResources().getString(
									R.string.btn_cancel_str))
					.setMessage(
							TicketListActivity.this.getResources().getString(
									R.string.cancel_order))
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Clearing the chosen order makes a later confirm with nothing
									// chosen send no request.
									orderId = 0;
								}
							})
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Only one close request is kept; a previous one is cancelled
									// without interruption before the new one starts.
									if (mCancelOrderTask != null
											&& !mCancelOrderTask.isCancelled()) {
										mCancelOrderTask.cancel(false);
									}

									String userId = SharedPreferencesManager
											.getSharedPreferences("uuid",
													mContext);
									// The request is sent only when an order was chosen and a
									// non-empty stored user id exists; the id is parsed to an int
									// for the task parameter.
									if (orderId != 0 && userId != null
											&& !"".equals(userId)) {
										mCancelOrderTask = new CancelOrderTask(
												orderId);
										mCancelOrderTask.execute(Integer
												.parseInt(userId));
									}
								}
							}).create();

		}

		public void setAdapterData(ArrayList<OrderInfo> list) {
			// Keeps the caller's list itself, not a copy, so changes to mOrderInfos show up after
			// notifyDataSetChanged.
			this.tickets = list;
		}

		public ArrayList<OrderInfo> getAdapterData() {
			return tickets;
		}

		/**
		 * Set and read only through setType and getType; getView does not use it.
		 */
		private int type;

		public void setType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public int getCount() {
			return tickets == null ? 0 : tickets.size();
		}

		public Object getItem(int position) {
			return (tickets == null) ? null : tickets
					.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		private ImageLoader imageLoader;
		private Context mContext;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// Row views are inflated once and their child views cached in a ViewHolder kept as the
			// view's tag; recycled rows reuse that holder.
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.ticket_list_item, null);
				holder = new ViewHolder();

				holder.orderIconView = (ImageView) convertView
						.findViewById(R.id.ticket_icon);
				holder.orderIdView = (TextView) convertView
						.findViewById(R.id.order_id);
				holder.orderNameView = (TextView) convertView
						.findViewById(R.id.ticket_title);
				holder.orderPriceView = (TextView) convertView
						.findViewById(R.id.order_price);
				holder.orderAddtimeView = (TextView) convertView
						.findViewById(R.id.order_add_time);
				holder.travelTimeView = (TextView) convertView
						.findViewById(R.id.travel_time);
				holder.orderStatusView = (TextView) convertView
						.findViewById(R.id.order_status);

				holder.cancelOrderButton = (Button) convertView
						.findViewById(R.id.btn_cancel);
				holder.commentButton = (Button) convertView
						.findViewById(R.id.btn_comment);
				holder.preBookButton = (Button) convertView
						.findViewById(R.id.btn_pay);
				holder.mealOrReturnButton = (Button) convertView
						.findViewById(R.id.btn_meal_or_return);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Positions are stored on each button at bind time so a recycled button reports the
			// row it currently shows.
			holder.cancelOrderButton.setTag(R.id.indexPosition, position);
			holder.commentButton.setTag(R.id.indexPosition, position);
			holder.preBookButton.setTag(R.id.indexPosition, position);
			holder.mealOrReturnButton.setTag(R.id.indexPosition, position);

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// At click time this tag holds the order id written further down, not the
					// position, so the detail screen receives the order id as a string.
					String orderId = (Integer) v.getTag(R.id.indexPosition)
							+ "";

					Intent intent = new Intent();
					intent.setClass(mContext, TicketOrderDetailActivity.class);
					intent.putExtra("orderId", orderId);
					mContext.startActivity(intent);
				}
			});

			// 设置所有订单文本
			final OrderInfo orderInfo = tickets.get(position);
			convertView.setTag(R.id.indexPosition, orderInfo.orderId);
			String orderIdTxt = String.format(TicketListActivity.this
					.getResources().getString(R.string.order_no_with_str),
					orderInfo.orderId);
			String orderPrice = String.format(TicketListActivity.this
					.getResources().getString(R.string.order_price_with_str),
					orderInfo.orderCost);
			String orderAddTime = String.format(TicketListActivity.this
					.getResources()
					.getString(R.string.order_add_time_with_str),
					orderInfo.addedTime);
			String travelTime = String.format(TicketListActivity.this
					.getResources().getString(
							R.string.order_travel_time_with_str),
					orderInfo.travelTime);
			String orderStatus = String.format(TicketListActivity.this
					.getResources()
					.getString(R.string.order_status_with_str),
					orderInfo.orderStatus);

			holder.orderid = orderInfo.orderId + "";
			holder.orderNameView.setText(orderInfo.orderName);
			holder.orderIdView.setText(orderIdTxt);
			holder.orderPriceView.setText(orderPrice);
			holder.orderAddtimeView.setText(orderAddTime);
			holder.travelTimeView.setText(travelTime);
			holder.orderStatusView.setText(orderStatus);
			// Cached image bytes come from an earlier load by setViewImage; a row without them
			// gets the placeholder frame.
			if (null != orderInfo.listmap) {
				Bitmap bm = BitmapFactory.decodeByteArray(orderInfo.listmap, 0,
						orderInfo.listmap.length);
				Drawable drawable = new BitmapDrawable(bm);

				holder.orderIconView.setBackgroundDrawable(drawable);
			} else {
				holder.orderIconView
						.setBackgroundResource(R.drawable.order_kuang_bg);

			}
			// 图标处理
			if (null == orderInfo.listmap && orderInfo.imageUrl != null) {
				setViewImage(orderInfo, orderInfo.imageUrl);
			}

			// Cancel, pay and comment react only to flags 0 and 1; any other value leaves the
			// button visibility as it already was.
			if (orderInfo.cancelFlag == 0)
				holder.cancelOrderButton.setVisibility(View.GONE);
			else if (orderInfo.cancelFlag == 1) {
				holder.cancelOrderButton.setVisibility(View.VISIBLE);
			}
			if (orderInfo.payFlag == 0) {
				holder.preBookButton.setVisibility(View.GONE);
			} else if (orderInfo.payFlag == 1) {
				holder.preBookButton.setVisibility(View.VISIBLE);
			}
			if (orderInfo.commentFlag == 0)
				holder.commentButton.setVisibility(View.GONE);
			else if (orderInfo.commentFlag == 1) {
				holder.commentButton.setVisibility(View.VISIBLE);
			}
			// Unlike the other flags, any non-zero change flag shows the button.
			if (orderInfo.changeFlag == 0)
				holder.mealOrReturnButton.setVisibility(View.GONE);
			else {
				holder.mealOrReturnButton.setVisibility(View.VISIBLE);
			}

			/*
			 * 类型 9 为退单，其余票类为改签
			 */
			if (orderInfo.ticketType.equals(String
					.valueOf(9))) {
				holder.mealOrReturnButton
						.setText(R.string.btn_return_ticket);
				// 退单操作
				holder.mealOrReturnButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag(R.id.indexPosition);
						OrderInfo orderInfo = tickets.get(position);
						orderId = orderInfo.orderId;
						// The dialog is only shown when it is not already up, so a second tap does
						// not restart it, though the chosen order is still replaced.
						if (null != mCancelDialog && !mCancelDialog.isShowing()) {
							mCancelDialog
									.setTitle(R.string.btn_return_ticket);
							mCancelDialog.show();
						}
					}

				});

			} else {
				holder.mealOrReturnButton.setText(R.string.btn_meal);
				// 改签操作
				holder.mealOrReturnButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = (Integer) v.getTag(R.id.indexPosition);
						OrderInfo orderInfo = tickets.get(position);
						Intent intent = new Intent(mContext,
								RefundOrChangeOrderActivity.class);
						intent.putExtra("order_info", orderInfo);
						mContext.startActivity(intent);
					}

				});
			}

			// 取消订单
			holder.cancelOrderButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag(R.id.indexPosition);
					OrderInfo orderInfo = tickets.get(position);
					orderId = orderInfo.orderId;
					if (null != mCancelDialog && !mCancelDialog.isShowing()) {
						mCancelDialog.setTitle(R.string.btn_cancel_str);
						mCancelDialog.show();
					}

				}
			});
			holder.preBookButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag(R.id.indexPosition);
					OrderInfo orderInfo = tickets.get(position);
					Intent intent = new Intent();
					intent.setClass(mContext, TicketBook_Pay.class);
					// The pay screen receives the order id as a string, while the comment screen
					// below receives it as a number under a different key.
					intent.putExtra("order_id", orderInfo.orderId + "");
					mContext.startActivity(intent);
				}
			});
			holder.commentButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag(R.id.indexPosition);
					OrderInfo orderInfo = tickets.get(position);
					Intent intent = new Intent();
					intent.setClass(mContext, TicketCommentActivity.class);
					intent.putExtra("orderId", orderInfo.orderId);
					mContext.startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Fetches the image through ImageLoader; on success it caches the PNG bytes on the order
		 * and redraws the list so getView picks them up; loading and failure are ignored.
		 */
		public void setViewImage(final OrderInfo orderInfo, final String url) {
			imageLoader.loadImages(url, new ImageLoader.ICallBack() {

				@Override
				public void imageLoading() {

				}

				@Override
				public void imageLoadFailed() {
				}

				@Override
				public void imageLoaded(Bitmap bitmap, String imageInfo) {
					if (bitmap != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument 0 has no effect on the stored
						// bytes.
						bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
						orderInfo.listmap = baos.toByteArray();

						notifyDataSetChanged();
					}
				}

			});

		}

		/**
		 * Caches one row's child views so getView avoids repeated findViewById calls on recycled
		 * rows.
		 */
		class ViewHolder {
			public ImageView orderIconView;
			public TextView orderNameView;
			public TextView orderIdView;
			public TextView orderPriceView;
			public TextView orderAddtimeView;
			public TextView travelTimeView;
			public TextView orderStatusView;

			public Button cancelOrderButton;
			public Button commentButton;
			public Button preBookButton;
			public Button mealOrReturnButton;
			/**
			 * Set from the bound order in getView but not read back in this code.
			 */
			public String orderid;

		}
	}

	/** 取消订单. */
	class CancelOrderTask extends AsyncTask<Integer, Void, CodeMessageResult> {

		/**
		 * Order to close, fixed at construction; the user id comes in as the execute parameter.
		 */
		private int orderId;

		CancelOrderTask(int orderId) {
			super();
			this.orderId = orderId;
		}

		@Override
		protected CodeMessageResult doInBackground(Integer... params) {
			// Runs off the UI thread; params[0] is the parsed user id passed to execute.
			return OrdersInfoDataAccess.closeOrder(orderId, params[0]);
		}

		@Override
		protected void onPostExecute(CodeMessageResult data) {
			super.onPostExecute(data);
			if (null != data) {
				int resultCode = data.code;

				// Code 1 means the server closed the order; any other code or a null result shows
				// the failure toast.
				if (1 == resultCode) {
					// 取消成功
					OrderInfo orderInfo = null;
					// The order must still be in the loaded list; if a reload removed it, the
					// result is reported as a failure even though the server accepted it.
					for (OrderInfo info : mOrderInfos) {
						if (info.orderId == orderId) {
							orderInfo = info;
							break;
						}
					}

					if (null != orderInfo) {
						// A non-empty server message is preferred over the built-in success text.
						if (null != data.message && !"".equals(data.message)) {
							Toast.makeText(TicketListActivity.this,
									data.message, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(TicketListActivity.this,
									R.string.cancel_order_success,
									Toast.LENGTH_SHORT).show();
						}

						// 重新刷新数据
						page = 0;
						mOrderInfos.clear();
						adapter.notifyDataSetChanged();
						initData();

					} else {
						Toast.makeText(TicketListActivity.this,
								R.string.cancel_order_failed,
								Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(TicketListActivity.this,
							R.string.cancel_order_failed, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(TicketListActivity.this,
						R.string.cancel_order_failed, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Dialog whose content layout is chosen when it is created: true gives consume_dialog, false
	 * gives payway_dialog.
	 */
	class MyDialog extends Dialog {
		boolean tag;

		/**
		 * This constructor leaves tag false, so it always gets the pay-way layout.
		 */
		public MyDialog(Context context, int theme) {
			super(context, theme);
		}

		public MyDialog(Context context, int theme, boolean tag) {
			super(context, theme);
			this.tag = tag;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (tag)
				setContentView(R.layout.consume_dialog);
			else
				setContentView(R.layout.payway_dialog);
		}
	}
}
