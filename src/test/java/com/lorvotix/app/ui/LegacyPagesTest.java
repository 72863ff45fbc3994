package com.lorvotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's pages that only show their layout (and go back or home). */
@RunWith(RobolectricTestRunner.class)
public class LegacyPagesTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void theSearchResultAndTicketDetailsPagesShowTheirLayouts() {
        assertTrue(content(TestApp.open(Search_Result.class, new Intent())) instanceof LinearLayout);
        assertTrue(content(TestApp.open(Ticket_Details.class, new Intent())) instanceof LinearLayout);
    }

    @Test
    public void theCouponListShowsItsKindAndAnUnknownKindCloses() {
        Activity travel = TestApp.open(VoucherListActivity.class, new Intent().putExtra("type", 32));
        assertEquals("旅游券", TestApp.text(travel, R.id.top_title));
        assertTrue(TestApp.open(VoucherListActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void theConsultationsAndTheEmptyCommentPageGoHomeAndBack() {
        Activity consult = TestApp.open(Consult.class, new Intent());
        consult.findViewById(R.id.btn_home).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(consult).getNextStartedActivity().getComponent().getClassName());
        Activity comment = TestApp.open(TicketComment.class, new Intent());
        comment.findViewById(R.id.btn_back).performClick();
        assertTrue(comment.isFinishing());
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
