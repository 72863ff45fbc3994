/*
 * Shows that an order was submitted and offers buttons to go home or to open the ticket list.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lorvotix.app.ui.activity.HomeActivity;

public class TicketBookSuccessToPay extends Activity implements View.OnClickListener {

    private Button mHomeButton;
    private Button mBackButton;
    
    private TextView mTitleView;
    private Button mBackToMyTicketButton;
    private Button mBackToHomeButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticketbook_success_to_pay);
        
        initView();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    
    private void initView() {
        mHomeButton = (Button)findViewById(R.id.btn_home);
        mHomeButton.setOnClickListener(this);
        mBackButton = (Button)findViewById(R.id.btn_back);
        // The header back button is hidden; system back goes through onBackPressed, which returns
        // RESULT_OK.
        mBackButton.setVisibility(View.INVISIBLE);
        
        mTitleView = (TextView) findViewById(R.id.top_title);
        mTitleView.setText(R.string.order_submit_success);
        
        mBackToMyTicketButton = (Button) findViewById(R.id.btn_to_my_ticket);
        mBackToHomeButton = (Button) findViewById(R.id.btn_to_home);
        mBackToMyTicketButton.setOnClickListener(this);
        mBackToHomeButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The header home button and the in-page home button both clear back to HomeActivity and
        // then finish this screen.
        case R.id.btn_home:
        case R.id.btn_to_home:
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            break;
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_to_my_ticket:
            // Opens TicketListActivity with type 1 and does not finish, so back from the list
            // returns here.
            Intent payIntent = new Intent();
            payIntent.setClass(this, TicketListActivity.class);
            payIntent.putExtra("type", 1);
            startActivity(payIntent);
            break;
        default:
            break;
        }
    }
}
