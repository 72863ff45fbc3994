/*
 * Shows a paged, sortable list of scenic search results for a keyword, with a search box and a
 * saved search history. Each load goes through initData, which starts a worker thread. The thread
 * fetches one page of LIMIT rows, merges it with the rows already shown and posts a what-code to
 * mHander. The handler then updates the list, footer, count text and sort buttons on the main
 * thread. The sort buttons call arrange, which calls initData with an order code and restyles the
 * tabs, and scrolling onto the footer calls initData with the current order for the next page. A
 * new search clears infoList and count first, so its load is treated as a first load.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.dal.ScenicInfoDataAccess;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.model.ScenicsInfo;
import com.lorvotix.app.ui.SearchHistoryAdapter.OnPlaceSearchListener;
import com.lorvotix.app.ui.Search_ScenicsAdapter.ViewHolder;
import com.lorvotix.app.util.OtherHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, scroll and history listener; it registers itself with the history adapter
 * through setOnPlaceSearchListener, and onPlaceClick handles the picked entry.
 */
public class Search_Scenics extends Activity implements View.OnClickListener, OnScrollListener, OnPlaceSearchListener {
	private ProgressDialog mDialog = null;
	private TextView tv_count = null;
	private Button btn_home = null;
	private Button btn_search = null;
	private Button mScenicHotButton;
	private Button mScenicSatisfactionButton = null;
	private Button mScenicSalesButton = null;
	private Button mScenicPriceButton = null;
	/**
	 * arrange leaves at most one of the hot, praise and sales flags true; arrangeByPrice is true
	 * after a price press sent order 6, and false after one sent 7 or after any other tab was
	 * chosen.
	 */
	private boolean arrangeByHot = true;
	private boolean arrangeByPraise = false;
	private boolean arrangeBySales = false;
	private boolean arrangeByPrice = false;
	ListView historyRecordList = null;
	LinearLayout listViewFooter = null;
	private EditText et_search = null;
	private ListView scenicsListView = null;
	InputMethodManager imm = null;
	Search_ScenicsAdapter ss_adapter = null;
	/**
	 * Total result count taken from the first load's response, or that page's row count when the
	 * response gives none; it is shown in tv_count and used to drop the footer once every row is
	 * in.
	 */
	private int totalCount = 0;
	/**
	 * Number of the last page that returned rows, 0 before any; a load under the same order asks
	 * for count + 1.
	 */
	private int count = 0;
	private String mKeyword;
	private static final int LIMIT = 10;
	/**
	 * Adapter position of the last visible item, set in onScroll; positions run over the data rows
	 * and then the footer, so the value equals infoList.size() when the footer is the last visible
	 * item.
	 */
	private int mLastItem = 0;
	// True while a next-page load started from scrolling has not yet been answered.
	private boolean mLoadingMore = false;
	/**
	 * Rows now in the adapter; null means no load has returned rows since the last new search,
	 * which makes the next load a first load.
	 */
	private ArrayList<ScenicInfo> infoList = null;
	/**
	 * Order code the shown rows were loaded with: 0 hot, 4 praise, 2 sales, 6 or 7 price, as sent
	 * by arrange.
	 */
	private int mCurrentOrderType = 0;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private ImageView noDataTips;
    private View mSearchHistoryLayout;
    private ListView mSearchHistoryListView;
    private View mSearchHistoryEmptyView;
    private Toast mToast;
	/**
	 * Built with the activity on the main thread, so handleMessage runs there. Worker threads post
	 * 1 (rows to show), 2 (nothing found), 3 (rows for a new order) or 0 (nothing new); code 4
	 * carries a text for a toast, and the handler is also passed to getSearchScenics.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any message ends a load, so an open progress dialog is closed first.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// An error text (4) comes before the loader's own answer.
			if (4 != msg.what)
				mLoadingMore = false;
			if (1 == msg.what) {
				infoList = (ArrayList<ScenicInfo>) msg.obj;
				// Example: totalCount 23 and three pages give 23 rows; 23 % 10 is 3, so the footer
				// goes. With totalCount 20 and 20 rows, the equality removes it instead.
				if ((infoList.size() % LIMIT != 0 || totalCount == infoList.size()) && listViewFooter != null) {// 数据已加载至最后一页，移除标签
					scenicsListView.removeFooterView(listViewFooter);
				} else if (listViewFooter != null && scenicsListView.getFooterViewsCount() == 0) {
					scenicsListView.addFooterView(listViewFooter);
				}
				scenicsListView.setVisibility(View.VISIBLE);
				noDataTips.setVisibility(View.GONE);
				String counts = String.format(getResources().getString(R.string.scenicsNo), totalCount);
				tv_count.setText(counts);
				// Rows exist again, so the sort buttons turned off by message 2 are turned back
				// on.
				setBtnDisable(false);
				ss_adapter.setData(infoList);
				ss_adapter.notifyDataSetChanged();
			} else if (2 == msg.what) {// 没有获取到数据
			    if(listViewFooter != null){
			        scenicsListView.removeFooterView(listViewFooter);
			    }
				// An empty result hides the list, shows the no-data image and disables the praise,
				// sales and price buttons; the hot button stays usable.
				scenicsListView.setVisibility(View.GONE);
				noDataTips.setVisibility(View.VISIBLE);
				setBtnDisable(true);
			} else if (3 == msg.what) {
				// A new order replaces the whole list; totalCount and the count text are left as
				// they were, and the list jumps back to the top.
				infoList = (ArrayList<ScenicInfo>) msg.obj;
				ss_adapter.setData(infoList);
				ss_adapter.notifyDataSetChanged();
				// The footer returns only when the new order's first page is full, for example 10
				// rows.
				if (listViewFooter != null && scenicsListView.getFooterViewsCount() == 0 && infoList.size() % LIMIT == 0)
					scenicsListView.addFooterView(listViewFooter);
				scenicsListView.setSelection(0);
			} else if (4 == msg.what) {// 异常
				String message = (String) msg.obj;
				showMsg(message);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The keyword from the launching intent drives the first load with hot order 0; since
        // mCurrentOrderType also starts at 0, that load asks for page 1 and shows no dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_scenics);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mKeyword = getIntent().getStringExtra("keyword");
		initialView();
		initData(mKeyword, 0);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session runs from onStart to onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * 初始化View
	 */
	private void initialView() {
		// Must run before initData, because the handler and the scroll callbacks use the views and
		// adapters set up here.
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(this);

		btn_search = (Button) findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		tv_count = (TextView) findViewById(R.id.tv_scenicsNo);
		tv_count.setText(String.format(getResources().getString(R.string.scenicsNo), "0"));

		et_search = (EditText) findViewById(R.id.et_search);
		if (mKeyword != null && !"".equals(mKeyword)) {
			et_search.setText(mKeyword);
		}
		// The search button is shown only while the field holds text.
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s == null || "".equals(s.toString())) {
					btn_search.setVisibility(View.GONE);
				} else {
					btn_search.setVisibility(View.VISIBLE);
				}
			}
		});
		// Gaining focus reloads the saved history each time; losing focus hides the keyboard and
		// removes the history panel from the layout.
		et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchHistoryLayout.setVisibility(View.VISIBLE);
                    mSearchHistoryAdapter.setAdapterData(SharedPreferencesManager.getSearchHistoryList(Search_Scenics.this));
                    mSearchHistoryAdapter.notifyDataSetChanged();
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    mSearchHistoryLayout.setVisibility(View.GONE);
                }
            }
        });
		// A tap on a field that already has focus fires no focus change, so the click listener
		// also shows and reloads the history.
		et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchHistoryLayout.setVisibility(View.VISIBLE);
                mSearchHistoryAdapter.setAdapterData(SharedPreferencesManager.getSearchHistoryList(Search_Scenics.this));
                mSearchHistoryAdapter.notifyDataSetChanged();
            }
        });

		mScenicHotButton = (Button) findViewById(R.id.btn_hot);
		mScenicHotButton.setOnClickListener(this);

		mScenicSatisfactionButton = (Button) findViewById(R.id.btn_praise);
		mScenicSatisfactionButton.setOnClickListener(this);
		mScenicSalesButton = (Button) findViewById(R.id.btn_sales);
		mScenicSalesButton.setOnClickListener(this);
		mScenicPriceButton = (Button) findViewById(R.id.btn_price);
		mScenicPriceButton.setOnClickListener(this);

		scenicsListView = (ListView) findViewById(R.id.lv_scenics);
		// The footer holds a spinner and a loading text and gets no tag, so item clicks on it are
		// ignored below.
		listViewFooter = new LinearLayout(this);

		listViewFooter.setGravity(Gravity.CENTER);
		listViewFooter.setOrientation(LinearLayout.HORIZONTAL);
		listViewFooter.setMinimumHeight(60);
		LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		ProgressBar mProgressBar = new ProgressBar(this);
		mProgressBar.setPadding(0, 0, 15, 0);
		listViewFooter.addView(mProgressBar, progressParams);

		TextView tipView = new TextView(this);
		tipView.setText(R.string.loading);
		listViewFooter.addView(tipView, tipParams);

		scenicsListView.addFooterView(listViewFooter);
		scenicsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The footer has no tag, so a click on it returns here without opening details.
				ViewHolder holder = (ViewHolder) arg1.getTag();
				if (holder == null)
					return;
				Intent intent = new Intent();
				intent.setClass(Search_Scenics.this, ScenicDetails.class);
				intent.putExtra("scenicId", holder.id);
				intent.putExtra("scenicName", holder.scenicName);
				startActivity(intent);
			}
		});
		ss_adapter = new Search_ScenicsAdapter(this);
		scenicsListView.setAdapter(ss_adapter);
		noDataTips = (ImageView) findViewById(R.id.nodata);
		scenicsListView.setOnScrollListener(this);
		scenicsListView.setScrollbarFadingEnabled(true);

        mSearchHistoryLayout = findViewById(R.id.layout_search_history);

        mSearchHistoryListView = (ListView) findViewById(R.id.lv_search_history);
        mSearchHistoryEmptyView = findViewById(R.id.emptyview_search_history);
        mSearchHistoryListView.setEmptyView(mSearchHistoryEmptyView);
        mSearchHistoryAdapter = new SearchHistoryAdapter(this);
        mSearchHistoryAdapter.setOnPlaceSearchListener(this);
        mSearchHistoryListView.setAdapter(mSearchHistoryAdapter);
	}

	/**
	 * 初始化setData
	 * @param keyword 关键字
	 * @param orderType 排序类型
	 */
	private void initData(final String keyword, final int orderType) {
		// onPause drops the dialog, so a new one is made when needed.
		if (mDialog == null)
			mDialog = new ProgressDialog(this);
		// The dialog shows only when the order changes; a next-page load, or a first load under
		// the current order, runs without it.
		if (mCurrentOrderType != orderType)
			OtherHelper.showProgressDialog(getResources().getString(R.string.loading), mDialog, this);

		// The fetch runs off the main thread, and results reach the views only through mHander
		// messages.
		Thread loadingThread = new Thread() {
			@Override
			public void run() {
				// A call with the current order asks for the page after the counter; a new order asks
				// for page 1, the first page. The counter moves only once rows arrive, so a failed
				// load asks for the same page again. The order and page state are read and written on
				// this worker thread.
				int page = mCurrentOrderType == orderType ? count + 1 : 1;/***判断是否需要更新当前页*/
				// mKeyword is read here rather than the keyword parameter, so the field's value
				// when the thread runs is what gets sent.
				ScenicsInfo scenicsInfo = ScenicInfoDataAccess.getSearchScenics(mKeyword, page, LIMIT, orderType,
						getApplicationContext(), mHander);
				List<ScenicInfo> tmpScenicList = new ArrayList<ScenicInfo>();
				// Only a non-empty row list counts as success; a null response, a null list or
				// zero rows all go to the empty path below.
				if (scenicsInfo != null && scenicsInfo.scenicsInfoList != null && scenicsInfo.scenicsInfoList.size() > 0) {
					count = page;
					if (infoList == null) {// 第一次加载
						if (scenicsInfo.count == null || "".equals(scenicsInfo.count)) {/***若没有返回记录总数，则以接口返回结果的条数为准*/
							totalCount = scenicsInfo.scenicsInfoList.size();
						} else {
							totalCount = Integer.parseInt(scenicsInfo.count);
						}
						tmpScenicList = scenicsInfo.scenicsInfoList;
						// A first load fixes the current order without message 3, so it is shown
						// through message 1 like any fresh list.
						mCurrentOrderType = orderType;
					} else {
						// mCurrentOrderType is updated only once rows for the new order arrive. If
						// that load returns nothing, the old order stays current.
						if (mCurrentOrderType != orderType) {// 切换到下一个排序页
							mCurrentOrderType = orderType;
							tmpScenicList.addAll(scenicsInfo.scenicsInfoList);
							Message msg = mHander.obtainMessage();
							msg.obj = tmpScenicList;
							msg.what = 3;
							mHander.sendMessage(msg);
							// Returning skips message 1, so the new order is shown through message
							// 3 with its own footer rule.
							return;
						} else {// 当前页加载列表数据
							// Same order: the new page is appended after the rows already shown;
							// for example, 10 old rows plus 10 new give 20 in message 1.
							tmpScenicList.addAll(infoList);
							tmpScenicList.addAll(scenicsInfo.scenicsInfoList);
						}
					}
				}
				// A failed or empty load with no earlier rows reaches here empty and ends in
				// message 2. When rows are already shown it ends in message 0, which only clears
				// mLoadingMore and closes the dialog.
				if (tmpScenicList != null && tmpScenicList.size() > 0) {// 获取到数据
					Message msg = mHander.obtainMessage();
					msg.obj = tmpScenicList;
					msg.what = 1;
					mHander.sendMessage(msg);
				} else {// 未获取到数据
					mHander.sendEmptyMessage(infoList == null ? 2 : 0);
				}
			}
		};
		loadingThread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (imm != null)
			imm=null;
		// After the activity ends, a separate thread recycles each row bitmap not already
		// recycled, then asks for a garbage collection.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (infoList != null) {
					int length = infoList.size();
					for (int i = 0; i < length; i++) {
						Bitmap bitmap = infoList.get(i).listmap;
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					System.gc();
				}
			}
		}).start();
	}

    @Override
    public void onBackPressed() {
        // Back first closes an open history panel and leaves the screen only on a later press.
        if (mSearchHistoryLayout.getVisibility() == View.VISIBLE) {
            mSearchHistoryLayout.setVisibility(View.INVISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
	protected void onPause() {
		super.onPause();
        // The dialog is dismissed and dropped so it is not left showing over the paused window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
		if (mToast != null) {
            mToast.cancel();
            mToast = null;
		}
		if (imm != null) {
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);// 消除键盘
		}
        if (mSearchHistoryLayout.getVisibility() == View.VISIBLE) {
            mSearchHistoryLayout.setVisibility(View.INVISIBLE);
        }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_home:
			finish();
			break;
		case R.id.btn_search:
			mKeyword = et_search.getText().toString();
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
			if (mKeyword != null && !mKeyword.equals("")) {
				// Clearing infoList and count makes the next load a first load from page 1, with
				// totalCount worked out again; arrange then runs it under the hot order.
				infoList = null;
				count = 0;
				arrange(true, false, false, false);
				SharedPreferencesManager.putSearchHistory(mKeyword, this);
			} else {
				showMsg(getResources().getString(R.string.tipfornull));
			}
			if (mKeyword != null && !"".equals(mKeyword)) {
				et_search.setText(mKeyword);
			}
			// Clearing focus fires the focus listener, which hides the keyboard and the history
			// panel.
			et_search.clearFocus();
			break;
		case R.id.btn_hot:
			// Pressing the tab already selected does nothing; price has no such check because each
			// press flips its direction.
			if (!arrangeByHot)
				arrange(true, false, false, false);
			break;
		case R.id.btn_sales:
			if (!arrangeBySales)
				arrange(false, false, true, false);
			break;
		case R.id.btn_praise:
			if (!arrangeByPraise) {
				arrange(false, true, false, false);
			}
			break;
		case R.id.btn_price:
			arrange(false, false, false, true);
			break;
		}

	}

	private void showMsg(String msg) {
        // Any toast still showing is cancelled, so the new message replaces it rather than waiting
        // behind it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        mToast.show();
	}

    /**
     * 根据是否有数据设置排序等按钮是否可点击
     *
     * @param tag true 时禁用排序按钮
     */
    private void setBtnDisable(boolean tag) {
        // The hot button is never disabled here, so a new hot load stays possible after an empty
        // result.
        mScenicSatisfactionButton.setEnabled(!tag);
        mScenicPriceButton.setEnabled(!tag);
        mScenicSalesButton.setEnabled(!tag);
    }

	/**
	 * Callers pass one true flag. The matching block starts the load with its order code and then
	 * restyles the tabs, and every call ends by resetting all four paddings after the backgrounds
	 * change.
	 */
	private void arrange(boolean hotTag, boolean praiseTag, boolean salesTag, boolean priceTag) {
		if (hotTag) {
			initData(mKeyword, 0);
			mScenicHotButton.setTextColor(getResources().getColor(R.color.orange));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicSalesButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);

			arrangeByHot = true;
			arrangeByPraise = false;
			arrangeBySales = false;
			arrangeByPrice = false;
		}
		if (praiseTag) {
			initData(mKeyword, 4);
			mScenicHotButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(getResources().getColor(R.color.orange));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicPriceButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);

			arrangeByHot = false;
			arrangeByPraise = true;
			arrangeBySales = false;
			arrangeByPrice = false;
		}
		if (salesTag) {
			initData(mKeyword, 2);
			mScenicHotButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(getResources().getColor(R.color.orange));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_selected, 0);
			mScenicSatisfactionButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_down_default, 0);
			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);

			arrangeByHot = false;
			arrangeBySales = true;
			arrangeByPraise = false;
			arrangeByPrice = false;
		}
		if (priceTag) {
			mScenicHotButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicHotButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSalesButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSalesButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicSatisfactionButton.setTextColor(getResources().getColor(R.color.dark_gray));
			mScenicSatisfactionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_default, 0);
			mScenicPriceButton.setTextColor(getResources().getColor(R.color.dark_gray));

			mScenicHotButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSalesButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicSatisfactionButton.setBackgroundResource(R.drawable.scenic_order_tag_bg_default);
			mScenicPriceButton.setBackgroundResource(R.drawable.scenic_order_tag_bg);

			arrangeByHot = false;
			arrangeByPraise = false;
			arrangeBySales = false;
			// Example: the first price press finds arrangeByPrice false, sends 6 with the up icon
			// and sets the flag true; the next press sends 7 with the down icon and sets it false.
			if (arrangeByPrice) {
				mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_down_selected, 0);
				arrangeByPrice = false;
				initData(mKeyword, 7);
			} else {
				mScenicPriceButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_order_up_selected, 0);
				arrangeByPrice = true;
				initData(mKeyword, 6);
			}
		}
		mScenicHotButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
                getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
		mScenicSalesButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
                getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
		mScenicSatisfactionButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_middle),
                0, getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_middle), 0);
		mScenicPriceButton.setPadding(getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0,
                getResources().getDimensionPixelSize(R.dimen.scenic_order_tag_padding_large), 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible position 3 with 8 items visible gives 10.
		mLastItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// More rows load only when the last visible position equals the row count, meaning the
		// footer sits at position 10, 20 and so on, and that count is a multiple of LIMIT; a short
		// last page such as 23 rows never matches.
		if (infoList != null && infoList.size() > 0 && mLastItem == infoList.size() && mLastItem % LIMIT == 0) {
			// Waiting for the idle state and checking mLoadingMore keep one scroll gesture from
			// starting several page loads.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && !mLoadingMore) {
				mLoadingMore = true;
				initData(mKeyword, mCurrentOrderType);
			}
		}
	}

    @Override
    public void onPlaceClick(View view, String name) {
        // The same reset as a typed search; setting mCurrentOrderType to 0 makes the hot load ask
        // for page 1 without a dialog.
        infoList = null;
        count = 0;
        mKeyword = name;
        if (mKeyword != null && !"".equals(mKeyword)) {
            et_search.setText(mKeyword);
        }
        mCurrentOrderType = 0;
        arrange(true, false, false, false);
        SharedPreferencesManager.putSearchHistory(mKeyword, this);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);// 消除键盘
        }
        if (mSearchHistoryLayout.getVisibility() == View.VISIBLE) {
            mSearchHistoryLayout.setVisibility(View.INVISIBLE);
        }
    }
}
