/*
 * Binds consultation records to list rows from the consult_item layout, reusing rows through a
 * holder kept as each row's tag. Each row shows the question, the answer parsed as HTML, the date
 * in parentheses and an icon chosen from the record's common flag and consultation type. The
 * caller sets the list, and a null list gives no rows.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.ConsulationInfo;

import java.util.ArrayList;

public class ConsultAdapter extends BaseAdapter {
	ArrayList<ConsulationInfo> consults = new ArrayList<ConsulationInfo>();
	Context mContext;

	/**
	 * Compared with commonFlag, while the two type constants are compared with consultationType,
	 * so TAG_COMMAN and TYPE_SCENIC can both be "1" without clashing.
	 */
	private static final String TAG_COMMAN = "1";
	private static final String TYPE_BOOK = "2";
	private static final String TYPE_SCENIC = "1";

	public ConsultAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Stores the caller's list as is; getAdapterDate returns that same reference.
	 */
	public void setAdapterData(ArrayList<ConsulationInfo> list) {
		consults = list;
	}

	public ArrayList<ConsulationInfo> getAdapterDate() {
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
		if (null == contentView) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.consult_item, null);
			holder = new ViewHolder();
			holder.questionView = (TextView) contentView
					.findViewById(R.id.question);
			holder.answerView = (TextView) contentView.findViewById(R.id.answer);
			holder.dateView = (TextView) contentView.findViewById(R.id.time);
			holder.questionTypeView = (ImageView) contentView.findViewById(R.id.iv_question_type);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		ConsulationInfo info = consults.get(postion);
		holder.questionView.setText(info.question);
		// Html.fromHtml turns the answer's markup into styled text.
		holder.answerView.setText(Html.fromHtml(info.answer));
		holder.dateView.setText("(" + info.date + ")");
		// A common question gets the common icon whatever its type; otherwise type "2" gives the
		// book icon, "1" the scenic icon, and anything else, including null, the other icon. Every
		// branch sets a background, so a recycled row never keeps the previous record's icon.
		if (TAG_COMMAN.equals(info.commonFlag)) {
			holder.questionTypeView.setBackgroundResource(R.drawable.consultation_common_question);
		} else {
			if (TYPE_BOOK.equals(info.consultationType)) {
				holder.questionTypeView.setBackgroundResource(R.drawable.consultation_book_question);
			} else if(TYPE_SCENIC.equals(info.consultationType)) {
				holder.questionTypeView.setBackgroundResource(R.drawable.consultation_scenic_question);
			} else {
				holder.questionTypeView.setBackgroundResource(R.drawable.consultation_other_question);
			}
		}
		return contentView;
	}

	/**
	 * Cached views of one row, including the question-type icon.
	 */
	class ViewHolder {
		public TextView questionView;
		public TextView answerView;
		public TextView dateView;
		public ImageView questionTypeView;
	}

}
