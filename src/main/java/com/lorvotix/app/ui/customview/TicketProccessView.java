/*
 * Draws a four-step progress header by inflating a layout into this LinearLayout and holding its
 * four step labels. Callers pick which step is shown as reached with setProcessByType, and which
 * of the last two labels is visible with setOptionByPaymentType.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvotix.app.ui.R;

@SuppressLint("NewApi")
public class TicketProccessView extends LinearLayout {

    private View mContentView;
    private TextView mChooseDateView;
    private TextView mFillOrderView;
    private TextView mPayMobileView;
    private TextView mFinishView;

    public TicketProccessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContentView(context);
    }

    public TicketProccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    public TicketProccessView(Context context) {
        super(context);
        initContentView(context);
    }

    /**
     * All three constructors run this. Because attachToRoot is true, the inflated children are
     * added to this view and the returned view is this layout, so the lookups search its own
     * children. The four label fields are only set here, so they are filled before either setter
     * can be called.
     */
    private void initContentView(Context context) {
        mContentView = LayoutInflater.from(context).inflate(R.layout.ticket_process_head_view, this, true);
        mChooseDateView = (TextView) mContentView.findViewById(R.id.tv_choose_group_term);
        mFillOrderView = (TextView) mContentView.findViewById(R.id.tv_fill_order);
        mPayMobileView = (TextView) mContentView.findViewById(R.id.tv_pay_mobile);
        mFinishView = (TextView) mContentView.findViewById(R.id.tv_finish);
    }

    /**
     * Only the label for index 0 to 3 is turned green_light_2, and no label is ever reset. Calling
     * with 1 and then 2 leaves both labels green. Any other value changes nothing.
     */
    public void setProcessByType(int processType) {
        switch (processType) {
            case 0:
                mChooseDateView.setTextColor(getContext().getResources().getColor(R.color.green_light_2));
                break;
            case 1:
                mFillOrderView.setTextColor(getContext().getResources().getColor(R.color.green_light_2));
                break;
            case 2:
                mPayMobileView.setTextColor(getContext().getResources().getColor(R.color.green_light_2));
                break;
            case 3:
                mFinishView.setTextColor(getContext().getResources().getColor(R.color.green_light_2));
                break;
            default:
                break;
        }
    }

    /**
     * Payment type 1 hides the pay label and shows the finish label, and type 2 does the reverse.
     * Any other value leaves both labels as they are.
     */
    public void setOptionByPaymentType(int payment) {
        switch (payment) {
            case 1:
                mPayMobileView.setVisibility(GONE);
                mFinishView.setVisibility(VISIBLE);
                break;
            case 2:
                mPayMobileView.setVisibility(VISIBLE);
                mFinishView.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

}
