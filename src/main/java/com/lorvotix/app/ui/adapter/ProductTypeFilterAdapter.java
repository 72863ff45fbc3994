/*
 * Shows product-type filter rows, each with a type name, a formatted count, a type icon and a
 * check icon on the selected type. setAdapterData copies only entries whose type is 0, 1, 2 or 4.
 * setProductType records the selected type, and getView and getSelectedProductTypeString map that
 * type to a row through getPositionByProductType. Neither setter calls notifyDataSetChanged, so
 * the caller refreshes the list after calling either one.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvotix.app.model.entity.productlist.ProductCountInfo;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProductTypeFilterAdapter
 * @Description: 产品类型筛选列表
 */
public class ProductTypeFilterAdapter extends BaseAdapter {
  /**
   * Types kept by setAdapterData; entries of any other type never reach the list. Each value here
   * also has an icon case in getProductTypeIconRes.
   */
  private static final List<Integer> VALID_PRODUCT_TYPES = new ArrayList<>();
  static {
    // 筛选列表中显示的产品类型
    VALID_PRODUCT_TYPES.add(0);
    VALID_PRODUCT_TYPES.add(1);
    VALID_PRODUCT_TYPES.add(2);
    VALID_PRODUCT_TYPES.add(4);
  }
  /**
   * Selected product type, not a position; it is 0 until setProductType is called.
   */
  int mProductType = 0;
  /**
   * Filtered copy built by setAdapterData. It is null before the first call, which getCount turns
   * into zero rows.
   */
  private List<ProductCountInfo> mProductCounts;
  Context mContext = null;

  public ProductTypeFilterAdapter(Context context) {
    mContext = context;
  }

  @Override
  public int getCount() {
    return null == mProductCounts ? 0 : mProductCounts.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position, not the ProductCountInfo; getProductTypeByPosition gives the type for
    // a row.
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
      viewHolder = new ViewHolder();
      convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_choose_product_type, null);
      viewHolder.mProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
      viewHolder.mProductCount = (TextView) convertView.findViewById(R.id.tv_product_count);

      // The count view is made visible once, when the row is first inflated; recycled rows keep
      // that state.
      viewHolder.mProductCount.setVisibility(View.VISIBLE);

      viewHolder.mDivider = convertView.findViewById(R.id.view_divider);
      viewHolder.mSelectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected_icon);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    if (null != mProductCounts) {
      ProductCountInfo productCountInfo = mProductCounts.get(position);

      viewHolder.mProductName.setText(productCountInfo.getProductTypeName());

      viewHolder.mProductCount.setText(mContext.getString(R.string.about_product_count, productCountInfo.getProductCount()));

      // The check icon goes on the row that getPositionByProductType picks for mProductType. If
      // that type is not in the list, the check goes on row 0.
      if (position == getPositionByProductType(mProductType)) {
        viewHolder.mSelectedIcon.setVisibility(View.VISIBLE);
      } else {
        viewHolder.mSelectedIcon.setVisibility(View.INVISIBLE);
      }
      
      // Only the last row hides its divider. Both branches set the visibility, so a recycled row
      // does not keep the other state.
      if (position == mProductCounts.size() - 1) {
        viewHolder.mDivider.setVisibility(View.INVISIBLE);
      } else {
        viewHolder.mDivider.setVisibility(View.VISIBLE);
      }

      int iconRes = getProductTypeIconRes(productCountInfo.getProductType());
      // A result of -1 from getProductTypeIconRes means no icon. Clearing the drawable stops a
      // recycled row from showing the previous row's icon.
      if (iconRes > 0) {
        viewHolder.mProductName.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
      } else {
        viewHolder.mProductName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
    }

    return convertView;
  }

  /**
   * Maps the four kept types to their icons and any other type to -1.
   */
  private static int getProductTypeIconRes(int productType) {
    switch (productType) {
    case 0:
      return R.drawable.sort_icon_all;

    case 1:
      return R.drawable.sort_icon_group;

    case 2:
      return R.drawable.sort_icon_self_service;

    case 4:
      return R.drawable.sort_icon_ticket;

    default:
      return -1;
    }
  }

  public void setProductType(int productType) {
    mProductType = productType;
  }

  /**
   * Builds a new list instead of keeping the caller's, so later changes to the argument do not
   * reach the adapter. Example: types [0, 1, 3, 4] give rows [0, 1, 4]. The argument must not be
   * null, because the loop reads it directly.
   */
  public void setAdapterData(List<ProductCountInfo> productCounts) {
    mProductCounts = new ArrayList<>();
    for (ProductCountInfo info : productCounts) {
      if (VALID_PRODUCT_TYPES.contains(info.getProductType())) {
        mProductCounts.add(info);
      }
    }
  }

  /**
   * Returns the selected type's row name, or an empty string before setAdapterData. With an empty
   * filtered list, get(0) throws, and the catch leaves the empty string.
   */
  public String getSelectedProductTypeString() {
    String productType = "";
    if(null == mProductCounts) {
      return productType;
    }
    
    try {
      productType = mProductCounts.get(getPositionByProductType(mProductType)).getProductTypeName();
    } catch (Exception e) {
      // ignore
    }
    
    return productType;
  }

  /**
   * Scans every row and keeps the last match, so with duplicate types the later row wins; with no
   * match it returns 0. Example: rows [0, 1, 4] with type 4 give 2, and type 3 gives 0.
   * setAdapterData must have run first, because mProductCounts is read without a null check.
   */
  public int getPositionByProductType(int productType) {
    int position = 0;
    for (int i = 0; i < mProductCounts.size(); i++) {
      if (productType == mProductCounts.get(i).getProductType())
        position = i;
    }
    return position;
  }

  /**
   * Returns 0 before setAdapterData; after that, position must fall inside the filtered list.
   */
  public int getProductTypeByPosition(int position) {
    if (null != mProductCounts) {
      return mProductCounts.get(position).getProductType();
    }

    return 0;
  }

  static class ViewHolder {
    private TextView mProductName;
    private TextView mProductCount;
    private View mDivider;
    private ImageView mSelectedIcon;
  }
}
