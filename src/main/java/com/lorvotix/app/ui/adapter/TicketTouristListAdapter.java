/*
 * Backs the order form's tourist list, one row per tourist, and keeps what is typed in a
 * SparseArray keyed by row position. getView binds each row's name, phone and certificate fields
 * and shows any stored values. It attaches a MyTextWatcher to each field and makes the adapter
 * itself the spinner's selection listener. Those callbacks read the row position from the view's
 * tag and write into the shared array, which getTouristListInfos returns. Rows appear only after
 * setTicketCount sets a count, because getCount returns it, and setSubmitCheck marks empty fields
 * on later binds.
 */
package com.lorvotix.app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvotix.app.model.entity.ticketpurchase.CertificateType;
import com.lorvotix.app.model.entity.ticketpurchase.TouristListInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;

import java.util.List;

/**
 * 类描述：填写订单游客列表适配器
 */
public class TicketTouristListAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
    /** 游客姓名对应标记 */
    private static final int FLAG_NAME = 0;

    /** 证件号码对应标记 */
    private static final int FLAG_CERITIFICATE = 1;

    /** 游客手机对应标记 */
    private static final int FLAG_PHONE = 2;

    /** 上下文 */
    private Context mContext;
    
    /** 游客数量 */
    private int mTouristCount;
    
    /** 是否填写游客姓名 0：不填写 1:填写  default:0*/
    private int mIsTouristName;
    
    /** 是否填写游客电话 0:不填写 1:填写  default:0*/
    private int mIsTouristPhone;
    
    /** 游客证件类型 */
    private List<CertificateType> mCertificateTypes;
    
    /** 是否已提交检查 */
    private boolean submitCheck;
    
    /** 游客信息项数组 key:游客位置信息  value:游客信息项 */
    private SparseArray<TouristListInfo> mTouristListInfos;

    /**
     * Only the value 1 for isTouristName or isTouristPhone shows that field, and any other value
     * hides it; a null or empty certificateTypes hides the certificate row.
     */
    public TicketTouristListAdapter(final Context context, final int isTouristName, final int isTouristPhone,
            final List<CertificateType> certificateTypes) {
        mContext = context;
        mIsTouristName = isTouristName;
        mIsTouristPhone = isTouristPhone;
        mCertificateTypes = certificateTypes;

        // mTouristCount is still zero when this runs, so the array starts empty and entries are
        // added only as watchers and spinner selections put them.
        initTouristListInfos();
    }
    
    /**
     * 初始化游客信息数组集合
     */
    private void initTouristListInfos() {
        mTouristListInfos = new SparseArray<TouristListInfo>();
        if (mTouristCount != 0) {
            // Pre-fills one empty entry per position, but only when a count is already known.
            for (int i = 0; i < mTouristCount; ++i) {
                mTouristListInfos.put(i, new TouristListInfo());
            }
        }
    }

    /**
     * 函数描述：设置游客数量
     */
    public void setTicketCount(final int touristCount) {
        // Only stores the count that getCount reports. The array is not resized and the list is
        // not refreshed here, so entries for positions at or past a smaller new count stay in the
        // array.
        mTouristCount = touristCount;
    }

    /**
     * 函数描述：设置是否检查提交内容
     */
    public void setSubmitCheck(final boolean b) {
        // Affects only rows bound after the change, since nothing is redrawn here.
        submitCheck = b;
    }

    @Override
    public int getCount() {
        return mTouristCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object; the position itself identifies the tourist.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        View root;
        // A recycled row brings its holder in its tag, and its fields still hold the previous
        // tourist's text and watchers, which the steps below overwrite or reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            root = LayoutInflater.from(mContext).inflate(R.layout.list_item_ticket_tourist, null);
            holder.mTouristNameLayout = root.findViewById(R.id.layout_tourist_name);
            holder.mTouristNameView = (TextView) root.findViewById(R.id.tv_tourist_name_title);
            holder.mTouristNameEditText = (EditText) root.findViewById(R.id.et_tourist_name);
            holder.mTouristPhoneLayout = root.findViewById(R.id.layout_tourist_phone);
            holder.mTouristPhoneView = (TextView) root.findViewById(R.id.tv_tourist_phone_title);
            holder.mTouristPhoneEditText = (EditText) root.findViewById(R.id.et_tourist_phone);
            holder.mTouristIdentifyLayout = root.findViewById(R.id.layout_tourist_identify);
            holder.mTouristIdentifyTypeView = (Spinner) root.findViewById(R.id.sp_tourist_identify_title);
            holder.mTouristIdentifyEditText = (EditText) root.findViewById(R.id.et_tourist_identify);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            root = convertView;
        }
        // The default object is not put into the array, so reading it here creates no entry; it
        // only supplies default values for a tourist with nothing stored.
        TouristListInfo info = mTouristListInfos.get(position, new TouristListInfo());

        // 若需填写游客姓名
        if (mIsTouristName == 1) {
            holder.mTouristNameLayout.setVisibility(View.VISIBLE);
            // Labels count from 1, so position 0 formats the string with 1.
            holder.mTouristNameView.setText(mContext.getResources().getString(R.string.tourist_name, position + 1));
            // The tag must be set before the text is shown, because watchers already attached to a
            // recycled field read the position from this tag when setText fires them.
            holder.mTouristNameEditText.setTag(Integer.valueOf(position));
            showStoredText(holder.mTouristNameEditText, info.getName());
            // Each bind adds another watcher to the same field. All of them read the current tag,
            // so they write the same value to the same entry.
            holder.mTouristNameEditText.addTextChangedListener(new MyTextWatcher(holder, FLAG_NAME));
            // 若已提交检查
            if (submitCheck) {
                // This check runs after showStoredText, so it sees this tourist's text and not
                // what a recycled row showed before.
                if ("".equals(holder.mTouristNameEditText.getText().toString())) {
                    holder.mTouristNameEditText.setBackgroundResource(R.drawable.bg_ticket_fill_order_item_empty);
                } else {
                    holder.mTouristNameEditText.setBackgroundResource(R.drawable.bg_ticket_fill_order_item);
                }
                // setBackgroundResource can replace the view's padding with the drawable's, so
                // 12dp left and 7dp top and bottom are applied again after it.
                holder.mTouristNameEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(mContext,
                        7), 0, ExtendUtils.dip2px(mContext, 7));
            }
        } else {
            holder.mTouristNameLayout.setVisibility(View.GONE);
        }

        // 若需填写游客电话
        if (mIsTouristPhone == 1) {
            holder.mTouristPhoneLayout.setVisibility(View.VISIBLE);
            holder.mTouristPhoneView.setText(mContext.getResources().getString(R.string.tourist_phone, position + 1));
            holder.mTouristPhoneEditText.setTag(Integer.valueOf(position));
            showStoredText(holder.mTouristPhoneEditText, info.getTel());
            // The steps run in the same order as for the name: tag, stored text, then a watcher
            // flagged FLAG_PHONE.
            holder.mTouristPhoneEditText.addTextChangedListener(new MyTextWatcher(holder, FLAG_PHONE));
            // 若已提交检查
            if (submitCheck) {
                if ("".equals(holder.mTouristPhoneEditText.getText().toString())) {
                    holder.mTouristPhoneEditText.setBackgroundResource(R.drawable.bg_ticket_fill_order_item_empty);
                } else {
                    holder.mTouristPhoneEditText.setBackgroundResource(R.drawable.bg_ticket_fill_order_item);
                }
                holder.mTouristPhoneEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(mContext,
                        7), 0, ExtendUtils.dip2px(mContext, 7));
            }
        } else {
            holder.mTouristPhoneLayout.setVisibility(View.GONE);
        }

        // 若证件类型非空且不为空
        if (mCertificateTypes != null && !mCertificateTypes.isEmpty()) {
            holder.mTouristIdentifyLayout.setVisibility(View.VISIBLE);
            // The adapter is built again on every bind from the shared certificate list.
            CertificateTypeAdapter adapter = new CertificateTypeAdapter(mContext, mCertificateTypes);
            holder.mTouristIdentifyTypeView.setAdapter(adapter);
            holder.mTouristIdentifyTypeView.setTag(Integer.valueOf(position));
            // The new adapter selects the first type, so a stored type is selected again for
            // onItemSelected to keep.
            if (mTouristListInfos.get(position) != null) {
                // If several types share the stored id, the last one is selected; with no match,
                // the first type stays selected.
                for (int i = 0; i < mCertificateTypes.size(); i++) {
                    if (mCertificateTypes.get(i).getTypeId() == info.getPsptType()) {
                        holder.mTouristIdentifyTypeView.setSelection(i);
                    }
                }
            }
            // The listener uses the spinner's tag, set above, to find which tourist's entry to
            // update.
            holder.mTouristIdentifyTypeView.setOnItemSelectedListener(this);
            holder.mTouristIdentifyEditText.setTag(Integer.valueOf(position));
            showStoredText(holder.mTouristIdentifyEditText, info.getPsptId());
            holder.mTouristIdentifyEditText.addTextChangedListener(new MyTextWatcher(holder, FLAG_CERITIFICATE));
            // 若已提交检查
            if (submitCheck) {
                if ("".equals(holder.mTouristIdentifyEditText.getText().toString())) {
                    // The certificate field uses its own pink and white backgrounds, matching what
                    // its watcher sets after an edit.
                    holder.mTouristIdentifyEditText.setBackgroundResource(R.drawable.bg_two_corner_pink);
                } else {
                    holder.mTouristIdentifyEditText.setBackgroundResource(R.drawable.bg_two_corner_white);
                }
                holder.mTouristIdentifyEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(
                        mContext, 7), 0, ExtendUtils.dip2px(mContext, 7));
            }
        } else {
            holder.mTouristIdentifyLayout.setVisibility(View.GONE);
        }
        return root;
    }

    /**
     * Shows the tourist's stored text (empty when none) after the field's tag is set. A field that
     * already shows it is left alone, so the watchers store no empty entry for an untouched tourist.
     */
    private void showStoredText(final EditText editText, final String stored) {
        // A null stored value shows as empty. The shown text is trimmed before comparing, which
        // matches the trimmed values the watchers store, so a field showing "Li " with "Li" stored
        // is left untouched.
        String text = stored == null ? "" : stored;
        if (!text.equals(editText.getText().toString().trim())) {
            // setText fires every watcher on the field, which stores this text for the tag's
            // position and resets the background. For example, a recycled row showing "Wang" that
            // is bound to position 3 with nothing stored gets setText(""), which puts an entry
            // with an empty name at key 3.
            editText.setText(text);
        }
    }

    /**
     * 类描述：自定义二级控件
     */
    private class ViewHolder {
        /**
         * Each layout view wraps one field's title and input, and is hidden when that field is not
         * requested.
         */
        View mTouristNameLayout;
        TextView mTouristNameView;
        EditText mTouristNameEditText;
        View mTouristPhoneLayout;
        TextView mTouristPhoneView;
        EditText mTouristPhoneEditText;
        View mTouristIdentifyLayout;
        /**
         * The spinner's tag holds the row position that onItemSelected reads.
         */
        Spinner mTouristIdentifyTypeView;
        EditText mTouristIdentifyEditText;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapter, final View view, final int position, final long id) {
        // The tag is the row position set in getView, and position here is an index into
        // mCertificateTypes.
        int key = (Integer) adapter.getTag();
        // The spinner's initial selection also arrives here, so a tourist with no stored type gets
        // the first certificate type before the user picks one.
        if (mCertificateTypes != null && !mCertificateTypes.isEmpty()) {
            // The default object returned for a missing key is only kept once it is put back.
            TouristListInfo info = mTouristListInfos.get(key, new TouristListInfo());
            info.setPsptType(mCertificateTypes.get(position).getTypeId());
            mTouristListInfos.put(key, info);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> arg0) {
    }

    /**
     * 函数描述：获取游客列表数组集合
     */
    public SparseArray<TouristListInfo> getTouristListInfos() {
        // Returns the adapter's own array, not a copy. Keys are list positions, and only tourists
        // whose fields were edited (or cleared on a recycled row) or whose type was selected have
        // entries.
        return mTouristListInfos;
    }

    /**
     * 类描述：自定义编辑框内容监听类
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * The watcher reads its field's tag at each change, not at construction, so a watcher on a
         * recycled row writes to whichever tourist the row now shows.
         */
        private ViewHolder mHolder;
        /**
         * This holds FLAG_NAME, FLAG_CERITIFICATE or FLAG_PHONE; any other value makes
         * afterTextChanged do nothing.
         */
        private int mFlag;

        /** 构造函数 */
        public MyTextWatcher(final ViewHolder holder, final int flag) {
            mHolder = holder;
            mFlag = flag;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (s != null) {
                switch (mFlag) {
                case FLAG_NAME:
                    int namePosition = (Integer) mHolder.mTouristNameEditText.getTag();
                    TouristListInfo infoName = mTouristListInfos.get(namePosition, new TouristListInfo());
                    // Trimmed text is stored, so typing " Li " stores "Li".
                    infoName.setName(s.toString().trim());
                    mTouristListInfos.put(namePosition, infoName);

                    // Any edit restores the normal background, even one that empties the field;
                    // the empty marker returns only on a bind with submitCheck set.
                    mHolder.mTouristNameEditText
                            .setBackgroundResource(R.drawable.bg_ticket_fill_order_item);
                    mHolder.mTouristNameEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(
                            mContext, 7), 0, ExtendUtils.dip2px(mContext, 7));
                    break;

                case FLAG_CERITIFICATE:
                    int cerificatePosition = (Integer) mHolder.mTouristIdentifyEditText.getTag();
                    TouristListInfo infoCerificate = mTouristListInfos.get(cerificatePosition, new TouristListInfo());
                    infoCerificate.setPsptId(s.toString().trim());
                    mTouristListInfos.put(cerificatePosition, infoCerificate);

                    mHolder.mTouristIdentifyEditText
                            .setBackgroundResource(R.drawable.bg_two_corner_white);
                    mHolder.mTouristIdentifyEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(
                            mContext, 7), 0, ExtendUtils.dip2px(mContext, 7));
                    break;

                case FLAG_PHONE:
                    int phonePosition = (Integer) mHolder.mTouristPhoneEditText.getTag();
                    TouristListInfo infoPhone = mTouristListInfos.get(phonePosition, new TouristListInfo());
                    infoPhone.setTel(s.toString().trim());
                    mTouristListInfos.put(phonePosition, infoPhone);

                    mHolder.mTouristPhoneEditText
                            .setBackgroundResource(R.drawable.bg_ticket_fill_order_item);
                    mHolder.mTouristPhoneEditText.setPadding(ExtendUtils.dip2px(mContext, 12), ExtendUtils.dip2px(
                            mContext, 7), 0, ExtendUtils.dip2px(mContext, 7));
                    break;

                default:
                    break;
                }
            }
        }

    }
}
