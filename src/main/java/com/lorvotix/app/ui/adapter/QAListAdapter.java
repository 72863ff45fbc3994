/*
 * Shows question-and-answer entries in a list, one row per QAContent, with its type in a formatted
 * title, its date, the question and the answer. setAdapterData keeps the caller's list as it is
 * and does not notify, so the caller refreshes the list after setting it. A null list gives zero
 * rows.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.qaonline.QAContent;
import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * @ClassName: QAListAdapter
 * @Description: 问答列表适配器
 */
public class QAListAdapter extends BaseAdapter {

  private List<QAContent> mQAContentList;
  private Context mContext;

  public QAListAdapter(Context context) {
    mContext = context;
  }

  public void setAdapterData(List<QAContent> list) {
    mQAContentList = list;
  }

  @Override
  public int getCount() {
    return mQAContentList == null ? 0 : mQAContentList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the QAContent.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(
          R.layout.list_item_qa_online, null);
      holder.mTitleView = (TextView) convertView.findViewById(R.id.tv_qa_type);
      holder.mQuestionView = (TextView) convertView
          .findViewById(R.id.tv_question_content);
      holder.mAnswerView = (TextView) convertView
          .findViewById(R.id.tv_answer_content);
      holder.mTimeView = (TextView) convertView.findViewById(R.id.tv_qa_time);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    if (mQAContentList != null) {
      QAContent bean = mQAContentList.get(position);
      // Entries that are null get no text set.
      if (bean != null) {
        // The question_title string resource is formatted with the entry's type name as its
        // argument.
        holder.mTitleView.setText(mContext.getResources().getString(R.string.question_title, bean.getTypeName()));
        holder.mTimeView.setText(bean.getDate());
        holder.mQuestionView.setText(bean.getAskContent());
        holder.mAnswerView.setText(bean.getAnswerContent());
      }
    }

    return convertView;
  }

  class ViewHolder {
    TextView mTitleView;
    TextView mQuestionView;
    TextView mAnswerView;
    TextView mTimeView;
  }
}
