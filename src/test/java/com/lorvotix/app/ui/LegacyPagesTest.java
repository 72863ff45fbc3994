package com.lorvotix.app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorvotix.app.TestApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's two pages that only show their layout. */
@RunWith(RobolectricTestRunner.class)
public class LegacyPagesTest {

    @Test
    public void theSearchResultPageShowsItsTitle() {
        assertEquals(1, shown(TestApp.open(Search_Result.class, new Intent()), "搜索结果"));
    }

    @Test
    public void theTicketDetailsPageShowsItsTitle() {
        assertEquals(1, shown(TestApp.open(Ticket_Details.class, new Intent()), "门票详情"));
    }

    private static int shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }
}
