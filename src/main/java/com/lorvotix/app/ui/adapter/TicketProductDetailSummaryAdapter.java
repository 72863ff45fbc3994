/*
 * Feeds an ExpandableListView on a scenic-spot product page with up to seven groups, each fixed to
 * its position: four ticket-category sections, a recommendation list, a row of travel/Q&A/notice
 * links and a booking-tips footer. setSummaryData sorts the product's ticket lists into four slots
 * by ticket type, and getGroup, getChildrenCount and getChild index those slots by group position.
 * Each view type is inflated once with a tag-held holder and refilled on every bind. Taps on the
 * link row and on a ticket's book button reach onClick, which starts other activities with the
 * scenic id and plan date set through setScenicId and setPlanDate; if those were never called, the
 * extras carry 0 and null.
 */
package com.lorvotix.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvotix.app.model.entity.productdetail.TicketProductDetailInfo;
import com.lorvotix.app.model.entity.ticket.TicketArray;
import com.lorvotix.app.model.entity.ticket.TicketList;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.TicketBookNoticeActivity;
import com.lorvotix.app.ui.activity.TicketGroupTermChooseActivity;
import com.lorvotix.app.ui.activity.TicketQAActivity;
import com.lorvotix.app.ui.activity.TicketTrafficInfoActivity;
import com.lorvotix.app.ui.customview.MultiTextViewGroup;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.StringUtil;
import com.lorvotix.app.utils.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点详情场次适配器
 * */
public class TicketProductDetailSummaryAdapter extends ProductSummaryDetailAdapter implements View.OnClickListener, ExpandableListView.OnChildClickListener {
    /**
     * Group view types, which are also the fixed group positions: getGroupType maps position 0..6
     * straight to these values.
     */
    private final static int GROUP_TYPE_TICKETS = 0;
    private final static int GROUP_TYPE_COUPON_TICKETS = 1;
    private final static int GROUP_TYPE_SEASON_TICKETS = 2;
    private final static int GROUP_TYPE_SPECIAL_TICKETS = 3;

    /**
     * Number of groups that follow the four ticket slots (feature, travel/Q&A and booking tips),
     * added to the slot count in getGroupCount.
     */
    private final static int GROUP_TYPE_DEFAULT_COUNT = 3;
    private final static int GROUP_TYPE_FEATURE = 4;
    private final static int GROUP_TYPE_TRAVEL_QA = 5;
    private final static int GROUP_TYPE_BOOKTIPS = 6;
    private final static int GROUP_TYPE_COUNT = 7;

    /**
     * Child view types: ticket rows under groups 0-3, recommendation text under group 4.
     */
    private final static int CHILD_TYPE_TICKES = 0;
    private final static int CHILD_TYPE_FEATURE = 1;
    private final static int CHILD_TYPE_COUNT = 2;

    /**
     * Values compared with TicketList.getTicketType(); they start at 1, while the matching group
     * types start at 0.
     */
    private final static int TICKET_TYPE_TICKETS = 1;
    private final static int TICKET_TYPE_COUPON = 2;
    private final static int TICKET_TYPE_SEASON = 3;
    private final static int TICKET_TYPE_SPECIAL = 4;

    private LayoutInflater mInflater;
    /**
     * Holds exactly four entries once built, in the order tickets, coupon, season, special, so
     * list index equals group position.
     */
    private List<TicketList> mSummaryDataList = new ArrayList<>();
    private TicketProductDetailInfo mSummaryData;
    private List<String> mRecommendationList = new ArrayList<>();
    private int mScenicId;
    /**
     * Passed as the "productPlanDate" extra when booking a ticket.
     */
    private String mPlanDate;

    public TicketProductDetailSummaryAdapter(Context context){
        super(context);
        mInflater = LayoutInflater.from(context);
    }
	
	/**
	 * The four slots are rebuilt only when the new data carries at least one ticket list;
	 * otherwise only mSummaryData is replaced.
	 */
	public void setSummaryData(TicketProductDetailInfo data) {
		mSummaryData = data;
		// The slots are cleared before refilling so repeated calls never grow the list past four.
		if(mSummaryData != null && mSummaryData.getTicketList() != null && !mSummaryData.getTicketList().isEmpty()){
            mSummaryDataList.clear();
            List<TicketList> ticketLists = mSummaryData.getTicketList();
            mSummaryDataList.add(getTicketList(ticketLists,TICKET_TYPE_TICKETS));
            mSummaryDataList.add(getTicketList(ticketLists,TICKET_TYPE_COUPON));
            mSummaryDataList.add(getTicketList(ticketLists,TICKET_TYPE_SEASON));
            mSummaryDataList.add(getTicketList(ticketLists,TICKET_TYPE_SPECIAL));
        }
	}

    /**
     * Returns the first non-null entry whose type matches, so a duplicate type is ignored after
     * its first occurrence.
     */
    private TicketList getTicketList(List<TicketList> ticketList,int ticketType) {
        if(ticketList != null && !ticketList.isEmpty()){
            for(TicketList list : ticketList){
                if(list != null && list.getTicketType() == ticketType){
                    return list;
                }
            }
        }
        // An empty TicketList keeps every slot non-null, so group positions 0-3 always map to the
        // same ticket categories even when a type is absent.
        return new TicketList();
    }


    /**
     * The list is kept as given; a null list yields zero feature children and no recommendation
     * rows.
     */
    public void setRecommendData(List<String> data) {
		mRecommendationList = data;
	}

	public void setScenicId(int scenicId) {
		this.mScenicId = scenicId;
	}

    public void setPlanDate(String planDate) {
        mPlanDate = planDate;
    }

    @Override
	public int getGroupCount() {
		// Gives 0 whenever the summary is missing or no slots were built, whatever getDataStatus()
		// reports; otherwise 4 slots + 3 fixed groups = 7.
		return (getDataStatus() == 2 && isSummaryEmpty()) || isSummaryEmpty() ? 0 : mSummaryDataList.size() + GROUP_TYPE_DEFAULT_COUNT;
	}

    /**
     * True before setSummaryData has been given data that has tickets.
     */
    private boolean isSummaryEmpty() {
		return mSummaryData == null || mSummaryDataList.isEmpty();
	}

	@Override
	public int getGroupTypeCount() {
		return GROUP_TYPE_COUNT;
	}

    @Override
    public int getChildrenCount(int groupPosition) {
        int result = 0;
        // Groups 5 and 6 fall through the switch with 0 children, so they show only their header
        // view.
        switch (getGroupType(groupPosition)){
            case GROUP_TYPE_TICKETS:
            case GROUP_TYPE_COUPON_TICKETS:
            case GROUP_TYPE_SEASON_TICKETS:
            case GROUP_TYPE_SPECIAL_TICKETS:
                // getGroup returns a TicketList for positions 0-3, so this cast holds for these
                // cases.
                TicketList ticketInfo = (TicketList) getGroup(groupPosition);
                if(ticketInfo != null){
                    List<TicketArray> ticketArrays = ticketInfo.getTicketArray();
                    if(ticketArrays != null){
                        result = ticketArrays.size();
                    }
                }
                break;
            case GROUP_TYPE_FEATURE:
                if(mRecommendationList != null){
                    result = mRecommendationList.size();
                }
                break;
        }
        return result;
    }

	@Override
	public int getGroupType(int groupPosition) {
		// -1 marks a position outside 0..getGroupCount()-1; createGroupView turns it into an empty
		// LinearLayout.
		int result = -1;
		if(groupPosition >= 0 && groupPosition < getGroupCount()){
			// When the count is nonzero the summary is non-empty, so this early return does not
			// fire for in-range positions.
			if((getDataStatus() == 2 && isSummaryEmpty())){
				return result;
			}
			switch (groupPosition) {
			case 0:
				result = GROUP_TYPE_TICKETS;
				break;
            case 1:
                result = GROUP_TYPE_COUPON_TICKETS;
                break;
            case 2:
                result = GROUP_TYPE_SEASON_TICKETS;
                break;
            case 3:
                result = GROUP_TYPE_SPECIAL_TICKETS;
                break;
            case 4:
                result = GROUP_TYPE_FEATURE;
                break;
            case 5:
                result = GROUP_TYPE_TRAVEL_QA;
                break;
            case 6:
                result = GROUP_TYPE_BOOKTIPS;
                break;
			}
		}
		return result;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Object result = null;
		// Excludes the last two groups (travel/Q&A and booking tips), which have no data object;
		// with 7 groups only positions 0-4 return something.
		if(groupPosition >= 0 && groupPosition <  (getGroupCount() - 2)){
			switch (getGroupType(groupPosition)) {
			case GROUP_TYPE_TICKETS:
            case GROUP_TYPE_COUPON_TICKETS:
            case GROUP_TYPE_SEASON_TICKETS:
            case GROUP_TYPE_SPECIAL_TICKETS:
                if(groupPosition <= mSummaryDataList.size() - 1){
                    result = mSummaryDataList.get(groupPosition);
                }
				break;
			case GROUP_TYPE_FEATURE:
				// The whole recommendation list is the group object; getChildType relies on it
				// being a List to select the feature row type.
				result = mRecommendationList;
				break;
			default:
				break;
			}
		}
		return result;
	}
	
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		Object groupObject = getGroup(groupPosition);

		// Positions 5 and 6 give a null group and so type -1; they never have children, so this
		// case is not reached through normal binding.
		return groupObject instanceof TicketList ? CHILD_TYPE_TICKES : groupObject instanceof List ? CHILD_TYPE_FEATURE : -1;
	}

	@Override
	public TicketArray getChild(int groupPosition, int childPosition) {
		Object groupObject = getGroup(groupPosition);
		if(groupObject instanceof TicketList){
            TicketList groupInfo = (TicketList) groupObject;
			if(groupInfo.getTicketArray() != null
					&& childPosition < groupInfo.getTicketArray().size()){
				return groupInfo.getTicketArray().get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and not stable (hasStableIds is false); child ids repeat across
		// groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public int getChildTypeCount() {
		return CHILD_TYPE_COUNT;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The holder type in the view tag matches the group type because both methods use
		// getGroupType for the same position.
		View view = createGroupView(groupPosition, convertView);
		switch (getGroupType(groupPosition)) {
		case GROUP_TYPE_TICKETS:
            case GROUP_TYPE_COUPON_TICKETS:
            case GROUP_TYPE_SEASON_TICKETS:
            case GROUP_TYPE_SPECIAL_TICKETS:
                TicketList summary = (TicketList) getGroup(groupPosition);
                // A ticket group is shown in both branches; when present, its title and divider
                // are hidden when the category name is empty.
                if (summary == null) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    SummaryHolder ticketHolder = (SummaryHolder) view.getTag();
                    ticketHolder.mTitleView.setVisibility(StringUtil.isNullOrEmpty(summary.getTicketTypeName()) ? View.GONE : View.VISIBLE);
                    ticketHolder.mDividerView.setVisibility(StringUtil.isNullOrEmpty(summary.getTicketTypeName()) ? View.GONE
                            : View.VISIBLE);
                    ticketHolder.mTitleView.setText(StringUtil.isNullOrEmpty(summary.getTicketTypeName()) ? "" : summary
                            .getTicketTypeName());
                    // Only the coupon section gets a left icon on its title; the other three use
                    // the layout's default.
                    if(getGroupType(groupPosition) == GROUP_TYPE_COUPON_TICKETS){
                        ticketHolder.mTitleView.setCompoundDrawables(changeLeftPic(R.drawable.coupon_ticket_icon), null, null, null);
                    }
                }
                break;
            // The feature header uses a fixed string and icon, not data from the summary.
            case GROUP_TYPE_FEATURE:
                SummaryHolder summaryHolder = (SummaryHolder) view.getTag();
                summaryHolder.mTitleView.setText(R.string.product_feature);
                summaryHolder.mTitleView.setCompoundDrawables(changeLeftPic(R.drawable.icon_product_feature2), null, null, null);
                break;
            case GROUP_TYPE_TRAVEL_QA:
                TravelQaViewHolder travelQaViewHolder = (TravelQaViewHolder) view.getTag();
                travelQaViewHolder.mTravelView.setOnClickListener(this);
                // mSummaryData is non-null here because groups exist only when the summary is
                // non-empty; the ask count is formatted into the label string.
                travelQaViewHolder.mQaView.setText(mContext.getResources().getString(R.string.q_and_a_online, mSummaryData.getAskNum()));
                travelQaViewHolder.mOnlineQaView.setOnClickListener(this);
                travelQaViewHolder.mBookNotice.setOnClickListener(this);
                break;
            case GROUP_TYPE_BOOKTIPS:
                BookTips bookTips = (BookTips) view.getTag();
                // Falls back to the default footer prompt string when the product has no group
                // booking tips.
                bookTips.mBookTips.setText(StringUtil.isNullOrEmpty(mSummaryData.getGroupBookTips()) ? mContext.getResources().getString(R.string.scenic_detail_footer_prompt) : mSummaryData.getGroupBookTips());
                break;
		}

		return view;
	}

	/**
	 * Builds a view only when no recycled view is passed; ticket slots 0-3 share one layout and
	 * holder type.
	 */
	private View createGroupView(int groupPosition, View convertView) {
		if(convertView == null){
			switch (getGroupType(groupPosition)) {
            case GROUP_TYPE_TICKETS:
            case GROUP_TYPE_COUPON_TICKETS:
            case GROUP_TYPE_SEASON_TICKETS:
            case GROUP_TYPE_SPECIAL_TICKETS:
					SummaryHolder summaryHolder = new SummaryHolder();
					convertView = mInflater.inflate(R.layout.product_ticket_summary,null,false); 
					summaryHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
					summaryHolder.mDividerView = convertView.findViewById(R.id.v_divider);
					convertView.setTag(summaryHolder);
					break;
			case GROUP_TYPE_FEATURE:
				SummaryHolder summaryFeatureHolder = new SummaryHolder();
				convertView = mInflater.inflate(R.layout.product_ticket_summary_feature,null,false); 
				summaryFeatureHolder.mTitleView = (TextView) convertView.findViewById(R.id.tv_title);
                summaryFeatureHolder.mDividerView = convertView.findViewById(R.id.v_divider);
                convertView.setTag(summaryFeatureHolder);
				break;
			case GROUP_TYPE_TRAVEL_QA:
                TravelQaViewHolder travelQaViewHolder = new TravelQaViewHolder();
                convertView = mInflater.inflate(R.layout.product_ticket_detail_other_info,null,false);
                travelQaViewHolder.mTravelView = convertView.findViewById(R.id.rl_travel_introduction);
                travelQaViewHolder.mQaView = (TextView) convertView.findViewById(R.id.tv_q_and_a_online);;
                travelQaViewHolder.mOnlineQaView = convertView.findViewById(R.id.rl_qa_online);
                travelQaViewHolder.mBookNotice = convertView.findViewById(R.id.rl_book_notice);
                convertView.setTag(travelQaViewHolder);
                break;
            case GROUP_TYPE_BOOKTIPS:
                BookTips bookTips = new BookTips();
                convertView = mInflater.inflate(R.layout.product_ticket_route_footer,null,false);
                bookTips.mBookTips = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(bookTips);
                break;
			// Unknown type -1 yields a bare LinearLayout, so the cast in getGroupView is skipped
			// for it because its switch has no -1 case.
			default:
				convertView = new LinearLayout(mContext);
				break;
			}
		}
		// A clickable header consumes its own touches, so taps on a group row do not reach the
		// list's group click and expand handling.
		convertView.setClickable(true);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// As with groups, the holder in the tag matches the child type computed from the same
		// positions.
		View view = createChildView(groupPosition, childPosition, convertView);
		switch (getChildType(groupPosition, childPosition)) {
		case CHILD_TYPE_TICKES:
			final TicketArray ticket = getChild(groupPosition, childPosition);
			if(ticket != null){
				final ViewHolder viewHolder = (ViewHolder) view.getTag();
				viewHolder.nameView.setText(ticket.getTicketName());
                // Badge styles shared by the coupon and cash-back rows: a filled red label on the
                // left and a red-bordered amount on the right, 12sp text with 5px side padding.
                final MultiTextViewGroup.TextViewInfo leftText = new MultiTextViewGroup.TextViewInfo();
                leftText.setTextSize(12);
                leftText.setTextColor(Color.WHITE);
                leftText.setBackgroundRes(R.color.red_light_3);
                leftText.setPadding(5,0,5,0);
                final MultiTextViewGroup.TextViewInfo rightText = new MultiTextViewGroup.TextViewInfo();
                rightText.setTextSize(12);
                rightText.setTextColor(mContext.getResources().getColor(R.color.red_light_3));
                rightText.setBackgroundRes(R.drawable.bg_with_red_border);
                rightText.setPadding(5,0,5,0);

                // A positive coupon limit shows the "preferential" badge with its amount, and its
                // description row only when that text is non-empty; otherwise both are hidden so
                // recycled rows do not keep stale badges.
                if(ticket.getCouponUseLimit() > 0){
                    viewHolder.mTickView.setOnClickListener(this);
                    leftText.setTextContent(mContext.getString(R.string.preferential));
                    rightText.setTextContent(mContext.getString(R.string.money_symbol, ticket.getCouponUseLimit()));
                    viewHolder.couponView.clearAllViews();
                    viewHolder.couponView.addTextView(0, leftText);
                    viewHolder.couponView.addTextView(1, rightText);
                    viewHolder.couponView.setVisibility(View.VISIBLE);
                    viewHolder.couponBackDesc.setText(ticket.getCouponUseDesc());
                    viewHolder.couponBackDescView.setVisibility(StringUtil.isNullOrEmpty(ticket.getCouponUseDesc()) ? View.GONE : View.VISIBLE);
                }else{
                    viewHolder.couponView.setVisibility(View.GONE);
                    viewHolder.couponBackDescView.setVisibility(View.GONE);
                }
                // Same pattern for cash back; a ticket may show both badges at once.
                if(ticket.getReturnCashBack() > 0){
                    viewHolder.mTickView.setOnClickListener(this);
                    leftText.setTextContent(mContext.getString(R.string.cashback));
                    rightText.setTextContent(mContext.getString(R.string.money_symbol, ticket.getReturnCashBack()));
                    viewHolder.cashBackView.clearAllViews();
                    viewHolder.cashBackView.addTextView(0, leftText);
                    viewHolder.cashBackView.addTextView(1, rightText);
                    viewHolder.cashBackView.setVisibility(View.VISIBLE);
                    viewHolder.cashBackDesc.setText(ticket.getCashBackDesc());
                    viewHolder.cashBackDescView.setVisibility(StringUtil.isNullOrEmpty(ticket.getCashBackDesc()) ? View.GONE : View.VISIBLE);
                }else{
                    viewHolder.cashBackView.setVisibility(View.GONE);
                    viewHolder.cashBackDescView.setVisibility(View.GONE);
                }
                //提前多久预订
                if(!StringUtil.isNullOrEmpty(ticket.getAdvanceBookTime())){
                    viewHolder.mAdvanceBookTimeDesc.setText(ticket.getAdvanceBookTime());
                    viewHolder.mAdvanceBookTimeDesc.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.mAdvanceBookTimeDesc.setVisibility(View.GONE);

                }
                //取票方式
                if(!StringUtil.isNullOrEmpty(ticket.getGetTicketTypeName())) {
                    viewHolder.mGetTicketStyleDesc.setText(ticket.getGetTicketTypeName());
                    viewHolder.mGetTicketStyleDesc.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.mGetTicketStyleDesc.setVisibility(View.GONE);
                }
                // Shows the promo price; the original price appears only when it differs, e.g.
                // lowest 120 vs promo 100 shows 100 and a struck-through "120" formatted with the
                // yuan string.
                viewHolder.preferentialPriceView.setText(String.valueOf(ticket.getLowestPromoPrice()));
				if(ticket.getLowestPrice() == ticket.getLowestPromoPrice()){
					viewHolder.ogrginalPriceView.setVisibility(View.GONE);
				}else{
					viewHolder.ogrginalPriceView.setVisibility(View.VISIBLE);
					viewHolder.ogrginalPriceView.setPaintFlags(
							viewHolder.ogrginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					viewHolder.ogrginalPriceView.setText(mContext.getResources().getString(R.string.yuan, ticket.getLowestPrice()));
				}
				viewHolder.payTypeView.setText(ticket.getPaymentName());
                // Group and child positions stored on the button let onClick look up the ticket
                // with getChild.
                viewHolder.bookView.setTag(R.id.indexPosition,Integer.valueOf(groupPosition));
                viewHolder.bookView.setTag(R.id.position, Integer.valueOf(childPosition));
                viewHolder.bookView.setOnClickListener(this);
                // Padding is given in dp (20 horizontal, 5 vertical) and converted to pixels for
                // the current screen density.
                viewHolder.bookView.setPadding(ExtendUtils.dip2px(mContext, 20), ExtendUtils.dip2px(mContext, 5), ExtendUtils.dip2px(mContext, 20), ExtendUtils.dip2px(mContext, 5));
                // The expand arrow is shown only when a positive coupon or cash-back amount also
                // has description text; the ticket's shouldExpand flag sets the initial arrow,
                // divider and panel state.
                if((ticket.getCouponUseLimit() > 0 && !StringUtil.isNullOrEmpty(ticket.getCouponUseDesc()))
                        || (ticket.getReturnCashBack() > 0 && !StringUtil.isNullOrEmpty(ticket.getCashBackDesc()))){
                    viewHolder.expandView.setVisibility(View.VISIBLE);
                    viewHolder.expandView.setImageResource(ticket.getShouldExpand() ? R.drawable.group_product_price_detail_click : R.drawable.group_product_price_detail);
                    viewHolder.mDividerView.setVisibility(ticket.getShouldExpand() ? View.VISIBLE : View.INVISIBLE);
                    viewHolder.preferentialDescView.setVisibility(ticket.getShouldExpand() ? View.VISIBLE : View.GONE);
                }else{
                    viewHolder.expandView.setVisibility(View.GONE);
                    viewHolder.preferentialDescView.setVisibility(View.GONE);
                    viewHolder.mDividerView.setVisibility(View.INVISIBLE);
                }
                // The bottom divider shows only on a group's last row: with 3 children, rows 0 and
                // 1 hide it and row 2 shows it.
                viewHolder.dividerBottom.setVisibility(childPosition < getChildrenCount(groupPosition) - 1 ? View.GONE : View.VISIBLE);
				// Tapping a row with any coupon or cash back toggles the detail panel and swaps
				// the arrow image; without either, the panel is kept hidden.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(ticket.getCouponUseLimit() > 0 || ticket.getReturnCashBack() > 0){
							boolean visible = viewHolder.mExpandView.getVisibility() == View.VISIBLE;
							viewHolder.expandView.setImageResource(visible ? R.drawable.group_product_price_detail : R.drawable.group_product_price_detail_click);
							viewHolder.mExpandView.setVisibility(visible ? View.GONE : View.VISIBLE);
						} else {
                			viewHolder.mExpandView.setVisibility(View.GONE);
                		}
					}
				});
			}
			break;
		case CHILD_TYPE_FEATURE:
			RecommendViewHolder RecommendHolder = (RecommendViewHolder) view.getTag();
			// The index is valid because getChildrenCount sizes this group from the same list.
			RecommendHolder.recommendationView.setText(mRecommendationList.get(childPosition));
			break;
		}
		return view;
	}

	/**
	 * Inflates per child type only when no recycled view exists; unknown type -1 gets an empty
	 * LinearLayout.
	 */
	private View createChildView(int groupPosition, int childPosition, View convertView) {
		if(convertView == null){
			switch (getChildType(groupPosition, childPosition)) {
			case CHILD_TYPE_TICKES:
				convertView = mInflater.inflate(R.layout.item_ticket_product_detail,null,false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.mTickView = convertView.findViewById(R.id.rl_ticket);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_ticket_name);
                viewHolder.couponView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_coupon);
                viewHolder.cashBackView = (MultiTextViewGroup) convertView.findViewById(R.id.tv_cash_back);
                viewHolder.preferentialPriceView = (TextView) convertView.findViewById(R.id.tv_preferential_price);
                viewHolder.ogrginalPriceView = (TextView) convertView.findViewById(R.id.tv_ogrginal_price);
                viewHolder.payTypeView = (TextView) convertView.findViewById(R.id.tv_pay_type);
                viewHolder.bookView = (TextView) convertView.findViewById(R.id.tv_book);
                viewHolder.mExpandView = convertView.findViewById(R.id.rl_preferential_desc);
                viewHolder.expandView = (ImageView) convertView.findViewById(R.id.iv_product_detail_image);
                viewHolder.preferentialDescView = convertView.findViewById(R.id.rl_preferential_desc);
                viewHolder.couponBackDescView = convertView.findViewById(R.id.ll_coupon_back_desc);
                viewHolder.couponBackDesc = (TextView) convertView.findViewById(R.id.tv_coupon_back_desc);
                viewHolder.cashBackDescView = convertView.findViewById(R.id.ll_cash_back_desc);
                viewHolder.cashBackDesc = (TextView) convertView.findViewById(R.id.tv_back_cash_desc);
                viewHolder.mAdvanceBookTimeDesc= (TextView) convertView.findViewById(R.id.tv_advanceBookTime_desc);
                viewHolder.mGetTicketStyleDesc= (TextView) convertView.findViewById(R.id.tv_getTicket_style_desc);
                viewHolder.mDividerView = convertView.findViewById(R.id.v_divider);
                viewHolder.dividerBottom = convertView.findViewById(R.id.v_divider_bottom);
				convertView.setTag(viewHolder);
				break;
			case CHILD_TYPE_FEATURE:
				convertView = mInflater.inflate(R.layout.item_ticket_summary_recommendation,null,false);
				RecommendViewHolder RecommendHolder = new RecommendViewHolder();
				RecommendHolder.recommendationView = (TextView) convertView.findViewById(R.id.tv_recommendation);
				convertView.setTag(RecommendHolder);
				break;
			default:
				convertView = new LinearLayout(mContext);
				break;
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
        // Recorded before the id check, so it runs for every tap routed here.
        TrackerUtil.markDot(mContext, 2, 1, 0, 1);
		switch (v.getId()) {
		// The Q&A screen opens only when the ask count is positive; otherwise a short toast is
		// shown and no activity starts.
		case R.id.rl_qa_online:
			if(mSummaryData.getAskNum() > 0){
				intent = new Intent(mContext,TicketQAActivity.class);
			}else{
				Toast.makeText(mContext, mContext.getResources().getString(R.string.no_ask), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_book_notice:
			intent = new Intent(mContext,TicketBookNoticeActivity.class);
			break;
		case R.id.tv_book:
			// Booking needs mContext to be an Activity, because it is cast to start the
			// term-choice screen for a result with request code 8, passing the ticket, scenic id
			// and plan date.
			Intent intent_book = new Intent(mContext, TicketGroupTermChooseActivity.class);
            int groupPosition = (Integer) v.getTag(R.id.indexPosition);
            int childPosition = (Integer) v.getTag(R.id.position);
            intent_book.putExtra("ticket", getChild(groupPosition, childPosition));
            intent_book.putExtra("scenicId", mScenicId);
            intent_book.putExtra("productPlanDate",mPlanDate);
            ((Activity)mContext).startActivityForResult(intent_book, 8);
			// Returns early so the shared scenicId-and-start path below does not launch a second
			// screen.
			return;
		case R.id.rl_travel_introduction:
			intent = new Intent(mContext,TicketTrafficInfoActivity.class);
			break;
		}
		// intent stays null for the toast case and for unmatched ids, so nothing is started.
		if(intent != null){
			intent.putExtra("scenicId", mScenicId);
			mContext.startActivity(intent);
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		boolean result = true;
		switch(getChildType(groupPosition, childPosition)){
            case GROUP_TYPE_TICKETS:
            case GROUP_TYPE_COUPON_TICKETS:
            case GROUP_TYPE_SEASON_TICKETS:
            case GROUP_TYPE_SPECIAL_TICKETS:
                // Toggles the detail panel held in the row's ViewHolder; with no view the case
                // falls through to default and the click is reported as unhandled.
                if(v != null){
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    boolean visible = viewHolder.mExpandView.getVisibility() == View.VISIBLE;
                    viewHolder.mExpandView.setVisibility(visible ? View.GONE : View.VISIBLE);
                    break;
                }
                // no view: not handled
            default:
                result = false;
                break;
		}
		return result;
	}
	
	/**
	 * Holder for ticket-category and feature headers: title text plus the divider hidden when
	 * there is no title.
	 */
	private class SummaryHolder{
		private TextView mTitleView; 
		private View mDividerView; 
	}
	
	/**
	 * Holder for one ticket row, filled once in createChildView and refilled on each getChildView
	 * call.
	 */
	private class ViewHolder {
        private View mTickView;
		private TextView nameView;
        private MultiTextViewGroup couponView;
        private MultiTextViewGroup cashBackView;
		private TextView preferentialPriceView;
		private TextView ogrginalPriceView;
		private TextView payTypeView;
		private TextView bookView;
        private ImageView expandView;
        private View mExpandView;
        private View preferentialDescView;
        private View couponBackDescView;
        private TextView couponBackDesc;
        private View cashBackDescView;
        private TextView cashBackDesc;
		private TextView mAdvanceBookTimeDesc;
		private TextView mGetTicketStyleDesc;
        private View mDividerView;
        private View dividerBottom;
	}
	
	/**
	 * Holder for a single recommendation text row.
	 */
	private class RecommendViewHolder{
		private TextView recommendationView;
	}

    /**
     * Holder for the link row; its three clickable areas are bound to onClick in getGroupView.
     */
    private class TravelQaViewHolder{
        private View mTravelView;
        private TextView mQaView;
        private View mOnlineQaView;
        private View mBookNotice;
    }

    /**
     * Holder for the footer text that shows booking tips or the default prompt.
     */
    private class BookTips{
        private TextView mBookTips;
    }

    private Drawable changeLeftPic(int drawableRes){
        Drawable drawable = mContext.getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws a drawable using its own bounds, so they are set here to its
        // minimum size; without bounds the icon would draw with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
