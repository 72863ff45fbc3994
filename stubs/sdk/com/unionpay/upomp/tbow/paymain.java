/* Stand-in for the UnionPay mobile payment SDK's payment screen: takes no payment and finishes at once. */
package com.unionpay.upomp.tbow;

import android.os.Bundle;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class paymain extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
