/*
 * Shows a finished ticket order built from the extras of the launching Intent. onCreate reads the
 * extras, wires the header and the detail views, and then fills them, so initData must come after
 * both getIntentData and initView. The admission-way and validity rows are shown or hidden
 * depending on which values are empty. If the admissionWay extra is missing, the enterCertificate
 * code is mapped to a string resource instead. The buttons go home, clearing the activities above
 * it, or open the order details for the stored order id, and back returns RESULT_OK.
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

public class TicketBookComplete extends Activity implements View.OnClickListener {
    
    private Button mHomeButton;
    private Button mBackButton;
    private Button mOrderDetailButton;
    private TextView mTitleView;
    
    private String mOrderId;
    private String mScenicName;
    private String mTicketName;
    private String mAdmissionWay;
    private String mIndate;
    private String mBookDate;
    private String mBookPrice;
    private int mTicketNumber;
    private String mEnterCertificate;
    
    private TextView mScenicNameView;
    private TextView mTicketNameView;
    private TextView mSinglePriceView;
    private TextView mTicketCountView;
    
    private TextView mTourismDateView;
    private TextView mAdmissionTextView;
    private TextView mIndateTextView;
    
    private View mTicketNumberView;
    private View mAdmissionWayView;
    private View mTicketIndateView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticketbook_complete);
        
        getIntentData();
        initHead();
        initView();
        
        initData();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so a session covers the time the screen is started.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
    
    /**
     * Each extra is read only when present; a missing string extra leaves its field null and a
     * missing ticketnum leaves 0.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("scenicName")) {
            mScenicName = intent.getStringExtra("scenicName");
        }
        if (intent.hasExtra("ticketName")) {
            mTicketName = intent.getStringExtra("ticketName");
        }
        if (intent.hasExtra("admissionWay")) {
            mAdmissionWay = intent.getStringExtra("admissionWay");
        }
        if (intent.hasExtra("inDate")) {
            mIndate = intent.getStringExtra("inDate");
        }
        if (intent.hasExtra("date")) {
            mBookDate = intent.getStringExtra("date");
        }
        if (intent.hasExtra("price")) {
            mBookPrice = intent.getStringExtra("price");
        }
        if (intent.hasExtra("orderId")) {
            mOrderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("ticketnum")) {
            mTicketNumber = intent.getIntExtra("ticketnum", 0);
        }
        if (intent.hasExtra("enterCertificate")) {
            mEnterCertificate = intent.getStringExtra("enterCertificate");
        }
    }
    
    private void initHead() {
        mHomeButton = (Button) findViewById(R.id.btn_home);
        mHomeButton.setOnClickListener(this);
        mBackButton = (Button) findViewById(R.id.btn_back);
        // The header back button is hidden, so leaving goes through onBackPressed or the home and
        // order-detail buttons.
        mBackButton.setVisibility(View.INVISIBLE);
        
        mTitleView = (TextView) findViewById(R.id.top_title);
        mTitleView.setText(R.string.complete);
    }
    
    private void initView() {
        mTicketNumberView = findViewById(R.id.ticket_no_layout);
        
        mAdmissionWayView = findViewById(R.id.addmissionway_layout);
        mTicketIndateView = findViewById(R.id.ticket_indate_layout);
        
        mScenicNameView = (TextView) findViewById(R.id.scenicname_content);
        mTicketNameView = (TextView) findViewById(R.id.ticketname_content);
        mSinglePriceView = (TextView) findViewById(R.id.ticket_single_price_content);
        mTicketCountView = (TextView) findViewById(R.id.ticket_no_content);
        mTourismDateView = (TextView) findViewById(R.id.tourismdate_content);
        mAdmissionTextView = (TextView) findViewById(R.id.addmissionway_content);
        mIndateTextView = (TextView) findViewById(R.id.ticket_indate_content);
        
        mOrderDetailButton = (Button) findViewById(R.id.btn_order_detail);
        mOrderDetailButton.setOnClickListener(this);
    }
    
    private void initData() {
        mScenicNameView.setText(mScenicName);
        mTicketNameView.setText(mTicketName);
        // The price string goes into the ticketbook_order_price format and the ticket count into
        // ticket_order_count as text, for example 3 as "3".
        mSinglePriceView.setText(getResources().getString(
                R.string.ticketbook_order_price, mBookPrice));
        mTicketCountView.setText(getResources().getString(
                R.string.ticket_order_count, String.valueOf(mTicketNumber)));
        mTourismDateView.setText(mBookDate);
        
        // A missing admissionWay extra means the order carries a numeric admission code in
        // enterCertificate instead of a display name.
        if (mAdmissionWay == null) {
            initExtendViewWithId(mEnterCertificate, mIndate);
        } else {
            initExtendViewWithName(mAdmissionWay, mIndate);
        }
        
    }
    
    /**
     * There are four cases, by which of the two strings equal "". A null value is not equal to ""
     * and so counts as present. When the admission row is the last one shown, it gets the
     * moresetting_content_down background. When both rows are hidden, the ticket-count row gets
     * that background instead.
     */
    private void initExtendViewWithName(String admissionWay, String indate) {
        if (!"".equals(admissionWay) && !"".equals(indate)) {
            mAdmissionWayView.setVisibility(View.VISIBLE);
            mTicketIndateView.setVisibility(View.VISIBLE);
            mAdmissionTextView.setText(admissionWay);
            mIndateTextView.setText(indate);
        } else if ("".equals(admissionWay) && !"".equals(indate)) {
            mAdmissionWayView.setVisibility(View.GONE);
            mTicketIndateView.setVisibility(View.VISIBLE);
            mIndateTextView.setText(indate);
        } else if (!"".equals(admissionWay) && "".equals(indate)) {
            mAdmissionWayView.setVisibility(View.VISIBLE);
            mTicketIndateView.setVisibility(View.GONE);
            mAdmissionTextView.setText(admissionWay);
            mAdmissionWayView.setBackgroundResource(R.drawable.moresetting_content_down);
        } else {
            mAdmissionWayView.setVisibility(View.GONE);
            mTicketIndateView.setVisibility(View.GONE);
            mTicketNumberView.setBackgroundResource(R.drawable.moresetting_content_down);
        }
    }
    
    /**
     * Same layout rules as initExtendViewWithName, but a code without an admission text (any
     * code outside 1 to 6, such as "", "0" or null) means no admission type.
     */
    private void initExtendViewWithId(String admissionWay, String indate) {
        int admissionResId = getAdmissionResId(admissionWay);
        // The indate check matches initExtendViewWithName: a null indate also counts as present
        // here.
        if (admissionResId != 0 && !"".equals(indate)) {
            mAdmissionWayView.setVisibility(View.VISIBLE);
            mTicketIndateView.setVisibility(View.VISIBLE);
            mAdmissionTextView.setText(admissionResId);
            mIndateTextView.setText(indate);
        } else if (admissionResId == 0 && !"".equals(indate)) {
            mAdmissionWayView.setVisibility(View.GONE);
            mTicketIndateView.setVisibility(View.VISIBLE);
            mIndateTextView.setText(indate);
        } else if (admissionResId != 0 && "".equals(indate)) {
            mAdmissionWayView.setVisibility(View.VISIBLE);
            mTicketIndateView.setVisibility(View.GONE);
            mAdmissionTextView.setText(admissionResId);
            mAdmissionWayView.setBackgroundResource(R.drawable.moresetting_content_down);
        } else {
            mAdmissionWayView.setVisibility(View.GONE);
            mTicketIndateView.setVisibility(View.GONE);
            mTicketNumberView.setBackgroundResource(R.drawable.moresetting_content_down);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_home:
            Intent homeIntent = new Intent();
            homeIntent.setClass(this, HomeActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing HomeActivity in the
            // task, and finish also closes this screen.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            finish();
            break;
        case R.id.btn_back:
            finish();
            break;
        case R.id.btn_order_detail:
            // The order id comes from the orderId extra and is null if that extra was missing.
            Intent orderDetailIntent = new Intent(this, TicketOrderDetailActivity.class);
            orderDetailIntent.putExtra("orderId", mOrderId);
            startActivity(orderDetailIntent);
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // A caller that started this screen with startActivityForResult gets RESULT_OK when the
        // user presses back.
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * Maps the admission code to a string resource, where 0 means no text. Example: "3" gives
     * email_ticket. A null or non-numeric code throws NumberFormatException, which is caught, so
     * enterType stays 0 and the method returns 0.
     */
    private int getAdmissionResId(String admissionType) {
        int enterType = 0;
        int resId = 0;
        try {
            enterType = Integer.parseInt(admissionType);
        } catch (NumberFormatException e) {
            // After logging, the code falls through to the switch with enterType still 0.
            e.printStackTrace();
        }
        switch (enterType) {
        case 1:
            resId = R.string.sms_ticket;
            break;
        case 2:
            resId = R.string.smsqrcode_ticket;
            break;
        case 3:
            resId = R.string.email_ticket;
            break;
        case 4:
            resId = R.string.cerificate_ticket;
            break;
        case 5:
            resId = R.string.guide_ticket;
            break;
        case 6:
            resId = R.string.phone_ticket;
            break;
        default:
            break;
        }
        return resId;
    }
}
