/* Stand-in for the UnionPay mobile payment SDK's payment screen: takes no payment and finishes at once,
 * with the "pay_result" the pay screens read: "success" only when a test made UPOMP report paid
 * (respCode 0000, UPOMP.setPayResult), otherwise "cancel". */
package com.unionpay.upomp.tbow;

import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.tbow.activity.UPOMP;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class paymain extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = UPOMP.getPayResult().contains("<respCode>0000</respCode>");
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
