/*
 * Builds a payment-method picker: a LinearLayout that inflates a layout holding one ListView of
 * payment options. getSupportedPayType creates the option list once and caches it in a static
 * field. Every PayView therefore shares the same PayContent objects, with names and descriptions
 * taken from the first Context passed in. A caller must run initPayTypeAdater before
 * setValidPayTypes has any effect, because the adapter only exists after that call.
 */
package com.lorvotix.app.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorvotix.app.component.pay.OrderPayType;
import com.lorvotix.app.component.pay.PayContent;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.PayTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PayView extends LinearLayout {

    /**
     * Filled lazily and never rebuilt once it is non-null, so a later Context or resource change
     * does not refresh the cached names or descriptions.
     */
    private static List<PayContent> sPayContentList;

    /**
     * Returns the cached list. On the first call it builds the list in a fixed order: ALI, then
     * WEIXIN, then UNION.
     */
    public static List<PayContent> getSupportedPayType(Context context) {
        if (sPayContentList == null) {
            sPayContentList = new ArrayList<PayContent>();

            PayContent payContentTaobao = new PayContent();
            payContentTaobao.setPayType(OrderPayType.ALI);
            payContentTaobao.setName(context.getString(R.string.order_pay_ali));
            payContentTaobao.setDesc(context.getString(R.string.order_pay_ali_desc));
            payContentTaobao.setIconRes(R.drawable.alipay_secure_icon);
            sPayContentList.add(payContentTaobao);

            PayContent payContentWebChat = new PayContent();
            payContentWebChat.setPayType(OrderPayType.WEIXIN);
            payContentWebChat.setName(context.getString(R.string.order_pay_webchat));
            payContentWebChat.setDesc(context.getString(R.string.order_pay_webchat_desc));
            payContentWebChat.setIconRes(R.drawable.payment_icon_wechat);
            sPayContentList.add(payContentWebChat);

            PayContent payContentUnion = new PayContent();
            payContentUnion.setPayType(OrderPayType.UNION);
            payContentUnion.setName(context.getString(R.string.order_pay_union));
            payContentUnion.setDesc(context.getString(R.string.order_pay_union_desc));
            payContentUnion.setIconRes(R.drawable.union_pay_icon);
            sPayContentList.add(payContentUnion);
        }

        return sPayContentList;
    }

    private Context mContext;

    private View mContentView;

    private ListView mPayTypeListView;

    private PayTypeListAdapter mPayTypeAdapter;

    public PayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initContentView();
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initContentView();
    }

    public PayView(Context context) {
        super(context);
        mContext = context;
        initContentView();
    }

    private void initContentView() {
        // With this view as root and attached, inflate returns this PayView itself. findViewById
        // on it then searches the children that were just inflated.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.order_pay_view, this);
        mPayTypeListView = (ListView) mContentView.findViewById(R.id.lv_pay_type);
    }

    /**
     * The new adapter both renders the options and handles item clicks, passing selections on to
     * payListener. Calling this again replaces the previous adapter.
     */
    public void initPayTypeAdater(PayTypeListAdapter.OrderInfoListener payListener) {
        List<PayContent> payContentList = getSupportedPayType(mContext);
        mPayTypeAdapter = new PayTypeListAdapter(mContext, payContentList, payListener);
        mPayTypeListView.setAdapter(mPayTypeAdapter);
        mPayTypeListView.setOnItemClickListener(mPayTypeAdapter);
    }

    /**
     * Ignored silently until initPayTypeAdater has created the adapter.
     */
    public void setValidPayTypes(List<Integer> validPayTypes) {
        if (mPayTypeAdapter != null) {
            mPayTypeAdapter.setValidPayTypes(validPayTypes);
        }
    }

    /**
     * Overridden without calling super, so only the ListView's enabled state changes, not this
     * layout's.
     */
    public void setEnabled(boolean enabled) {
        mPayTypeListView.setEnabled(enabled);
    }
}
