/*
 * Shows a consultation screen with back and home buttons, a search field and a list backed by the
 * nested adapter. Searches run through SearchThread, which posts a message with code 1 to mHandler
 * on the main thread. initData starts one with no search text when the screen is created, and the
 * search button starts one with the typed text. The search button is visible only while the search
 * field has focus, and each search clears that focus again, which hides the button.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.model.ConsulationInfo;

import java.util.ArrayList;

public class Consult extends Activity implements View.OnClickListener {

	Button backButton = null;
	Button homeButton = null;
	EditText searchText = null;
	Button searchButton = null;
	ListView consultList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult);
		// initView runs first so the list and its adapter are in place before the first search
		// thread starts.
		initView();
		initData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(this);

		searchText = (EditText) findViewById(R.id.et_search);
		// Registered before searchButton is looked up; that is safe because the listener reads
		// searchButton only when focus changes, after initView has assigned it.
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					searchButton.setVisibility(View.VISIBLE);
				} else {
					// Losing focus drops any unfinished input-method composing text and hides the
					// search button.
					searchText.clearComposingText();
					searchButton.setVisibility(View.GONE);
				}
			}
		});

		searchButton = (Button) findViewById(R.id.btn_search);
		searchButton.setOnClickListener(this);

		consultList = (ListView) findViewById(R.id.consult_list);
		// A null divider draws no line between rows.
		consultList.setDivider(null);
		// Resolves to the nested ConsultAdapter declared below, not the top-level class of the
		// same name, because a member class shadows it inside Consult.
		ConsultAdapter adapter = new ConsultAdapter(this);
		consultList.setAdapter(adapter);
	}

	private void initData() {
		// A null requirement marks the initial load, which has no search text.
		SearchThread thread = new SearchThread(null);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back: {
			Consult.this.finish();
			break;
		}
		case R.id.btn_home: {
			Intent intent = new Intent();
			intent.setClass(this, HomeActivity.class);
			// With CLEAR_TOP, if HomeActivity is already in the task, the activities above it are
			// closed and it is brought forward instead of a new copy being stacked; finish then
			// closes this screen too.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.btn_search: {
			getSearchConsult();
			break;
		}
		default:
			break;
		}
	}

	private void getSearchConsult() {
		String requirement = searchText.getText().toString();
		// An empty field starts no search but still clears focus so the search button hides.
		if (requirement == null || "".equals(requirement)) {
			searchText.clearFocus();
			return;
		}
		SearchThread searchThread = new SearchThread(requirement);
		searchThread.start();
		searchText.clearFocus();
	}

	/**
	 * Created on the main thread along with the activity, so messages posted from SearchThread are
	 * handled there.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			case 1: {
				break;
			}
			}
		}
	};

	class SearchThread extends Thread {

		/**
		 * The search text, or null for the initial load.
		 */
		String requirement;
		ArrayList<ConsulationInfo> list;

		public SearchThread(String requirement) {
			this.requirement = requirement;
		}

		@Override
		public void run() {
			super.run();
			Message msg = new Message();
			// The message carries list as obj under code 1.
			msg.obj = list;
			msg.what = 1;
			mHandler.sendMessage(msg);
		}
	}

	class ConsultAdapter extends BaseAdapter {

		/**
		 * Starts empty so the list shows no rows until setData supplies data; a null list also
		 * gives zero rows.
		 */
		ArrayList<ConsulationInfo> consults = new ArrayList<ConsulationInfo>();
		Context mContext;

		public ConsultAdapter(Context context) {
			mContext = context;
		}

		public void setData(ArrayList<ConsulationInfo> list) {
			consults = list;
		}

		public ArrayList<ConsulationInfo> getDate() {
			return consults;
		}

		@Override
		public int getCount() {
			return consults == null ? 0 : consults.size();
		}

		@Override
		public Object getItem(int position) {
			return consults == null ? null : consults.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(int postion, View contentView, ViewGroup parent) {
			ViewHolder holder;
			// Each row is inflated once and then reused; the holder in its tag avoids repeated
			// view lookups.
			if (null == contentView) {
				contentView = LayoutInflater.from(mContext).inflate(
						R.layout.consult_item, null);
				holder = new ViewHolder();
				holder.questionView = (TextView) contentView
						.findViewById(R.id.question);
				holder.answerView = (TextView) contentView
						.findViewById(R.id.answer);
				holder.dateView = (TextView) contentView.findViewById(R.id.time);

				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}

			ConsulationInfo info = consults.get(postion);
			holder.questionView.setText(info.question);
			holder.answerView.setText(info.answer);
			holder.dateView.setText(info.date);
			return contentView;
		}

		/**
		 * Cached views for one row.
		 */
		class ViewHolder {
			public TextView questionView;
			public TextView answerView;
			public TextView dateView;
		}

	}
}
