/*
 * Shows question-type names in a grid as segmented cells. The selected cell has white text on a
 * selected background, and the others use the green_light_2 color on a default background. The
 * first cell uses the left background, the last uses the right one, and every other cell uses the
 * middle one. setSelectedPosition and setAdapterData only store values, so the caller calls
 * notifyDataSetChanged to redraw.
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
 * @ClassName: QAGridAdapter
 * @Description: 问答类别网格列表
 */
public class QAGridAdapter extends BaseAdapter {

  private List<QATypes> mQATypesList;
  private Context mContext;
  /**
   * Grid position of the highlighted cell. It is 0 until set, so the first cell is highlighted by
   * default.
   */
  private int mSelectedPosition;
  
  public void setSelectedPosition(int position) {
    mSelectedPosition = position;
  }
  
  public QAGridAdapter(Context context) {
    mContext = context;
  }
  
  public void setAdapterData(List<QATypes> list){
    // Keeps the caller's list itself, not a copy.
    mQATypesList = list;
  }
  
  @Override
  public int getCount() {
    return mQATypesList == null ? 0 : mQATypesList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the QATypes entry.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_simple_item, null);
      viewHolder = new ViewHolder();
      viewHolder.mQATypeView = (TextView) convertView
          .findViewById(R.id.tv_string_item);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // Null entries get no text, color or background set.
    if (mQATypesList != null && mQATypesList.get(position) != null) {
      viewHolder.mQATypeView.setText(mQATypesList.get(position).getTypeName());
      if(mSelectedPosition == position) {
        viewHolder.mQATypeView.setTextColor(mContext.getResources().getColor(R.color.white));
      } else {
        viewHolder.mQATypeView.setTextColor(mContext.getResources().getColor(R.color.green_light_2));
      }
      // The first-cell test comes before the last-cell test, so a one-item grid uses the left
      // background. Example: with four types, cell 0 is left, cell 3 is right, and cells 1 and 2
      // are middle.
      if(position == 0) {
        if(mSelectedPosition == position) {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_left_selected);
        } else {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_left_default);
        }
      } else if (position == mQATypesList.size() - 1) {
        if(mSelectedPosition == position) {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_right_selected);
        } else {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_right_default);
        }
      } else {
        if(mSelectedPosition == position) {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_middle_selected);
        } else {
          viewHolder.mQATypeView.setBackgroundResource(R.drawable.bg_qa_grid_middle_default);
        }
      }
    }

    return convertView;
  }
  static class ViewHolder {
    TextView mQATypeView;
  }
}
