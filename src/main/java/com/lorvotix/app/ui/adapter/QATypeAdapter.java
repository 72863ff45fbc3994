/*
 * Shows question-type names as segmented cells. The selected cell has white text on a selected
 * background, and the rest use green_light_2 on default backgrounds. The first, last and middle
 * cells each get their own background shape. Unlike QAGridAdapter, getItem returns the QATypes
 * entry itself. setData and setSelectedItem only store values, so the caller calls
 * notifyDataSetChanged afterwards.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.app.model.entity.qaonline.QATypes;
import com.lorvotix.app.ui.R;

import java.util.List;

/**
 * @ClassName: QATypeAdapter
 * @Description: 问答类别列表适配器
 */
public class QATypeAdapter extends BaseAdapter {
  private Context mContext;
  private List<QATypes> mQATypesList;
  /**
   * Highlighted position; it starts at 0, so the first type is selected before any setSelectedItem
   * call.
   */
  private int mSelectedPosition = 0;

  public QATypeAdapter(Context context) {
    mContext = context;
  }

  public void setData(List<QATypes> list) {
    // Stores the caller's list without copying it.
    mQATypesList = list;
  }

  public void setSelectedItem(int position) {
    mSelectedPosition = position;
  }

  @Override
  public int getCount() {
    return mQATypesList == null ? 0 : mQATypesList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the entry at that position; this holds only after setData has been given a non-null
    // list.
    return mQATypesList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(
          R.layout.grid_simple_item, null);
      holder = new ViewHolder();
      holder.mQATypeView = (TextView) convertView
          .findViewById(R.id.tv_string_item);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    // Null entries are left without text, color or background.
    if (mQATypesList != null && mQATypesList.get(position) != null) {
      holder.mQATypeView.setText(mQATypesList.get(position).getTypeName());
      if (mSelectedPosition == position) {
        holder.mQATypeView.setTextColor(mContext.getResources().getColor(
            R.color.white));
      } else {
        holder.mQATypeView.setTextColor(mContext.getResources().getColor(
            R.color.green_light_2));
      }
      // The position-0 test comes before the last-position test, so a single type gets the left
      // background. Example: three types give left, middle and right.
      if (position == 0) {
        if (mSelectedPosition == position) {
          holder.mQATypeView
              .setBackgroundResource(R.drawable.bg_qa_grid_left_selected);
        } else {
          holder.mQATypeView
              .setBackgroundResource(R.drawable.bg_qa_grid_left_default);
        }
      } else if (position == mQATypesList.size() - 1) {
        if (mSelectedPosition == position) {
          holder.mQATypeView
              .setBackgroundResource(R.drawable.bg_qa_grid_right_selected);
        } else {
          holder.mQATypeView
              .setBackgroundResource(R.drawable.bg_qa_grid_right_default);
        }
      } else {
        if (mSelectedPosition == position) {
          holder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_middle_selected);
        } else {
          holder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_middle_default);
        }
      }
    }

    return convertView;
  }

  static class ViewHolder {
    TextView mQATypeView;
  }
}
