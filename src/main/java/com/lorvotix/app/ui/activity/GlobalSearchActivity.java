/*
 * Hosts a SearchView that uses the header EditText as its input, fills that field from the keyword
 * extra and starts the search as soon as the screen is created. The SearchView's callbacks decide
 * where the user goes next. A keyword result or a POI opens SearchResultActivity, a product opens
 * its detail screen, and each of these finishes this activity first. The back icon and the back
 * key call cancelSearch, while the exit-animation listener hides the root view and finishes. The
 * enter-animation listener raises the keyboard.
 */
package com.lorvotix.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.view.SearchView;
import com.lorvotix.app.utils.ExtendUtils;

public class GlobalSearchActivity extends Activity implements
		View.OnClickListener, SearchView.ActionListener {

	/**
	 * Intent extra with the initial search text; when it is absent mKeyword is null and the header
	 * field is left empty.
	 */
	public static final String KEY_KEYWORD = "keyword";

	private Context mContext;
	private String mKeyword;

	private View mRootView;

	private ImageView mSearchBackView;

	private EditText mSearchHeaderView;
	private SearchView mSearchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_search);
		mContext = this;
		mKeyword = getIntent().getStringExtra(KEY_KEYWORD);
		initViews();
		// Runs only after initViews has given mSearchView its EditText, listener, product type and
		// animation listener.
		mSearchView.startSearch();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only replaces mKeyword; the header text is filled from it in initViews, which runs from
		// onCreate alone, so a new intent does not change what is shown.
		mKeyword = intent.getStringExtra(KEY_KEYWORD);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mSearchView is assigned only in initViews, hence the null check before releasing it.
		if (mSearchView != null) {
			mSearchView.destory();
		}
	}

	private void initViews() {
		mRootView = findViewById(R.id.layout_root);
		mSearchBackView = (ImageView) findViewById(R.id.iv_header_search_back);
		mSearchHeaderView = (EditText) findViewById(R.id.header_search_view);
		mSearchView = (SearchView) findViewById(R.id.search_view);

		// The keyboard is not left to focus; it is shown explicitly in onEnterEnd once the enter
		// animation finishes.
		mSearchHeaderView.clearFocus();
		mSearchBackView.setOnClickListener(this);

		mSearchView.setEditTextView(mSearchHeaderView, null);
		mSearchView.setActionListener(this);
		mSearchView.setHotSearchEnable(false);
		// Results from this screen are limited to the ticket product type, with hot-search
		// suggestions turned off just above.
		mSearchView.setProductType(GlobalConstant.ProductConstant.PRODUCT_TYPE_TICKET);
		mSearchView.setExitListener(new SearchView.AnimationListener() {

			@Override
			public void onEnterEnd() {
				showSoftInput();
			}

			@Override
			public void onExitEnd() {
				// This is where the activity closes for the back icon and the back key, since
				// neither onClick nor onBackPressed calls finish itself.
				mRootView.setVisibility(View.GONE);
				finish();
			}
		});

		mSearchHeaderView.setText(mKeyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_search_back:
			hideSoftInput();
			// Only starts the cancel; closing is left to onExitEnd.
			mSearchView.cancelSearch();

			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back never finishes directly; with no decor view
		// it only hides the keyboard, otherwise it cancels the search and lets the exit listener
		// close the screen.
		if (this.getWindow().peekDecorView() == null) {
			hideSoftInput();
		} else {
			mSearchView.cancelSearch();
		}
	}

	@Override
	public void onSearchStart(SearchView searchView) {
	}

	@Override
	public void onSearchCanceled(SearchView searchView) {
	}

	@Override
	public void onSearchDone(SearchView searchView, String suggestWord,
			int status) {
		finish();

		Intent intent = new Intent();
		// The status reported by the SearchView is passed on as the product type, and search_type
		// 1 marks a keyword search, whereas the POI path below passes the POI's own type.
		intent.putExtra("productType", status);
		intent.putExtra("searchKeyWord", suggestWord);
		intent.putExtra("search_type", 1);
		intent.setClass(this, SearchResultActivity.class);
		startActivity(intent);
	}

	@Override
	public void onSearchDone(SearchView searchView, int productId,
			int productType) {
		finish();
		ExtendUtils.startProductDetailActivity(this, productId, productType);
	}

	@Override
	public void onPoiSearchDone(SearchView searchView, int poiId,
			int productType, int poiType, String poiName) {
		finish();

		Intent intent = new Intent();
		intent.putExtra("productType", productType);
		intent.putExtra("classificationId", poiId);
		intent.putExtra("search_type", poiType);
		intent.putExtra("searchKeyWord", poiName);
		intent.setClass(this, SearchResultActivity.class);
		startActivity(intent);
	}

	private void showSoftInput() {
		// The SearchView may have no EditText to return, so the keyboard is only requested when
		// one exists.
		if (mSearchView.getSearchEditText() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.showSoftInput(mSearchView.getSearchEditText(),
					InputMethodManager.SHOW_FORCED);
		}
	}

	private void hideSoftInput() {
		if (mSearchView.getSearchEditText() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(mSearchView
					.getSearchEditText().getWindowToken(), 0);
		}
	}
}
