/*
 * Builds one input row per traveller for a ListView and collects what the user enters into
 * mTouristInfoMap, keyed by row position. The caller sets the row count and the certificate type
 * codes before the list is shown, then reads the results back through getTravellerInfoMap. Each
 * row has a name box; when codes exist it also has a certificate id box and either a spinner
 * (several codes) or a fixed label (one code). The text watchers and the spinner callback look up
 * the row position from view tags when they fire, and write into the map through
 * getDefaultTouristMap.
 */
package com.lorvotix.app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvotix.app.model.TouristInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravellerInfoAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener{

	/**
	 * Keyed by zero-based row position. An entry exists only after a row got text or a spinner
	 * selection, or was bound while exactly one certificate type was set.
	 */
	private HashMap<Integer, TouristInfo> mTouristInfoMap;
	private Context mContext;
	
	/**
	 * Not tied to the map, so lowering the count leaves entries for higher positions in the map.
	 */
	private int mTravellerCount = 0;
	/**
	 * Codes held as strings such as "1" or "7"; a null or empty list hides the certificate fields
	 * on every row.
	 */
	private List<String> mCertificateTypeList;
	
	private static final int FLAG_NAME = 0;
	private static final int FLAG_CERITIFICATE = 1;

	public TravellerInfoAdapter(Context context) {
		mContext = context;
		mTouristInfoMap = new HashMap<Integer, TouristInfo>();
	}
	
	public void setTravellerCount(int travellerCount) {
		mTravellerCount = travellerCount;
	}
	
	public void setCertificateTypeList(List<String> certificateTypeList) {
		mCertificateTypeList = certificateTypeList;
	}
	
	public HashMap<Integer,TouristInfo> getTravellerInfoMap(){
		return mTouristInfoMap;
	}
	
	@Override
	public int getCount() {
		return mTravellerCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class ViewHolder{
		TextView mVisitorNameTextView;
		EditText mVisitorNameEditText;
		TextView mCertificateTypeTextView;
		EditText mCertificateIdEditText;
		Spinner mCertificateTypeSpinner;
		
		View mDivider;
		View mCertificateView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder itemViewHolder = null;
		if(convertView == null) {
			itemViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_traveller_info_item, null);
			
			itemViewHolder.mVisitorNameTextView = (TextView) convertView.findViewById(R.id.tv_name);
			itemViewHolder.mVisitorNameEditText = (EditText) convertView.findViewById(R.id.et_name);
			itemViewHolder.mDivider = convertView.findViewById(R.id.ticket_divider);
			itemViewHolder.mCertificateView = convertView.findViewById(R.id.visitor_certificate);
			
			itemViewHolder.mCertificateTypeSpinner = (Spinner )convertView.findViewById(R.id.sp_certificate);
			itemViewHolder.mCertificateTypeTextView = (TextView) convertView.findViewById(R.id.tv_certificate);
			itemViewHolder.mCertificateIdEditText = (EditText) convertView.findViewById(R.id.et_certificate);
			convertView.setTag(itemViewHolder);
		} else {
			itemViewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled views serve a different row each time. The watchers and the spinner read the
		// position from the tag when the event fires, not when the row is bound. The boxes show
		// this row's stored input, so a recycled view drops the previous row's text.
		TouristInfo storedInfo = mTouristInfoMap.get(position);
		// The tag is set before setText because setText fires any watchers already attached to a
		// recycled box, and they must see the new position; an empty text is ignored by
		// afterTextChanged.
		itemViewHolder.mVisitorNameEditText.setTag(position);
		itemViewHolder.mVisitorNameEditText.setText(storedInfo == null ? "" : storedInfo.name);
		// addTextChangedListener adds rather than replaces, so a recycled box gathers watchers.
		// All of them read the same holder and tag, so they write the same value to the current
		// row.
		itemViewHolder.mVisitorNameEditText.addTextChangedListener(
				new MyTextWatcher(itemViewHolder, FLAG_NAME));
		
		if (mCertificateTypeList != null && !mCertificateTypeList.isEmpty()) {
			itemViewHolder.mDivider.setVisibility(View.VISIBLE);
			itemViewHolder.mCertificateView.setVisibility(View.VISIBLE);
			// With exactly one code no selection event will come, so the else branch writes the
			// code into the map directly.
			if (mCertificateTypeList.size() != 1) {
				itemViewHolder.mCertificateTypeSpinner.setVisibility(View.VISIBLE);
				itemViewHolder.mCertificateTypeTextView.setVisibility(View.GONE);
				List<String> certificateNameList = new ArrayList<String>();
				for(String certificateType : mCertificateTypeList) {
					certificateNameList.add(getCertificate(certificateType));
				}
				
				// The entries keep the order of mCertificateTypeList, so selectedIndex maps
				// straight back to a code in onItemSelected. A new adapter selects the first entry,
				// so the row's stored type is selected again.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
						R.layout.spinner_item, certificateNameList);
				itemViewHolder.mCertificateTypeSpinner.setAdapter(adapter);
				itemViewHolder.mCertificateTypeSpinner.setTag(position);
				if (storedInfo != null && mCertificateTypeList.contains(storedInfo.psptType)) {
					itemViewHolder.mCertificateTypeSpinner.setSelection(
							mCertificateTypeList.indexOf(storedInfo.psptType));
				}
				// One listener, this adapter, serves every row's spinner; it tells rows apart by
				// the spinner's tag.
				itemViewHolder.mCertificateTypeSpinner.setOnItemSelectedListener(this);
				
			} else {
				itemViewHolder.mCertificateTypeSpinner.setVisibility(View.GONE);
				itemViewHolder.mCertificateTypeTextView.setVisibility(View.VISIBLE);
				itemViewHolder.mCertificateTypeTextView.setText(
						getCertificate(mCertificateTypeList.get(0)));
				
				// Reuses the row's stored entry, so an existing name and id are kept and only
				// psptType is overwritten.
				TouristInfo infoTmp = getDefaultTouristMap(position);
				infoTmp.psptType = mCertificateTypeList.get(0);
				mTouristInfoMap.put(position, infoTmp);
			}
			
			itemViewHolder.mCertificateIdEditText.setTag(position);
			itemViewHolder.mCertificateIdEditText.setText(storedInfo == null ? "" : storedInfo.psptId);
			itemViewHolder.mCertificateIdEditText.addTextChangedListener(
					new MyTextWatcher(itemViewHolder, FLAG_CERITIFICATE));
		} else {
			itemViewHolder.mDivider.setVisibility(View.GONE);
			itemViewHolder.mCertificateView.setVisibility(View.GONE);
		}
		
		// Labels count from one, so position 0 is shown as visitor 1.
		itemViewHolder.mVisitorNameTextView.setText(
				mContext.getResources().getString(R.string.first_visitor_name, position + 1));
		itemViewHolder.mVisitorNameEditText.setHint(mContext.getResources().getString(
				R.string.first_visitor_name_hint, position + 1));
		itemViewHolder.mCertificateIdEditText.setHint(mContext.getResources().getString(
				R.string.first_visitor_certificate_hint, position + 1));
		
		return convertView;
	}
	
	/**
	 * Returns the stored entry for the position, or a new TouristInfo that is not yet in the map;
	 * callers put it back after changing it.
	 */
	private TouristInfo getDefaultTouristMap(int position) {
		TouristInfo infoTmp = null;
		if (mTouristInfoMap.containsKey(position)) {
		    infoTmp = mTouristInfoMap.get(position);
		} else {
			infoTmp =new TouristInfo();
		}
		
		return infoTmp;
	}
	
	/**
	 * Turns a code into a display name. For example, "7" gives certificate_efficiency_name. An
	 * unparsable code such as "abc" leaves the number at 0, and 0 or any unlisted code gives an
	 * empty string.
	 */
	private String getCertificate(String certificateType) {
		int certificateTypeInt = 0;
		String result = "";
		try {
			certificateTypeInt = Integer.parseInt(certificateType);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		switch(certificateTypeInt) {
		case 1:
			result = mContext.getResources().getString(R.string.certificate_name);
			break;
		case 2:
			result = mContext.getResources().getString(R.string.private_passport_name);
			break;
		case 3:
			result = mContext.getResources().getString(R.string.certificate_officer_name);
			break;
		case 4:
			result = mContext.getResources().getString(R.string.ticketman_certificate);
			break;
		case 7:
			result = mContext.getResources().getString(R.string.certificate_efficiency_name);
			break;
		default:
			break;
		}
		
		return result;
	}
	
	class MyTextWatcher implements TextWatcher{

		private ViewHolder mHolder;
		private int mFlag;
		
		public MyTextWatcher(ViewHolder holder, int flag)  {
			mHolder = holder;
			mFlag = flag;
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is skipped, so clearing a box keeps the last non-empty value. For
			// example, typing "Li" and then deleting both letters stores "L" and leaves it there.
			if (s!= null && !"".equals(s.toString())) {
				switch(mFlag) {
				case FLAG_NAME:
					int namePosition = (Integer) mHolder.mVisitorNameEditText.getTag();
					TouristInfo infoTmp1 = getDefaultTouristMap(namePosition);
					infoTmp1.name = s.toString();
					mTouristInfoMap.put(namePosition, infoTmp1);
					break;
				case FLAG_CERITIFICATE:
					int cerificatePosition = (Integer) mHolder.mCertificateIdEditText.getTag();
					TouristInfo infoTmp2 = getDefaultTouristMap(cerificatePosition);
					infoTmp2.psptId = s.toString();
					mTouristInfoMap.put(cerificatePosition, infoTmp2);
					break;
				default:
					break;
				}
			}
		}
	}
		

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int selectedIndex, long id) {
		// The spinner's tag holds its row position. selectedIndex indexes mCertificateTypeList
		// directly, because the spinner entries were built in that order.
		int  position = (Integer) parent.getTag();
		if (mCertificateTypeList != null && !mCertificateTypeList.isEmpty()) {
			TouristInfo infoTmp = getDefaultTouristMap(position);
			infoTmp.psptType = mCertificateTypeList.get(selectedIndex);
			mTouristInfoMap.put(position, infoTmp);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
