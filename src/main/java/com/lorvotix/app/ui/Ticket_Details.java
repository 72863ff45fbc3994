/*
 * Shows the static ticket_details layout and has no other behaviour.
 */
package com.lorvotix.app.ui;

import android.app.Activity;
import android.os.Bundle;

public class Ticket_Details extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	setContentView(R.layout.ticket_details);
    }
    
}
