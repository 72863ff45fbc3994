package com.lorvotix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A scenic spot's questions and answers, as the detail opens them: by question type, page by page. */
@RunWith(RobolectricTestRunner.class)
public class TicketQAActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void questionsPageOnAtTheEndAndATypeShowsOnlyItsQuestions() {
        Activity qa = TestApp.open(TicketQAActivity.class, new Intent().putExtra("scenicId", 101));
        ListView list = (ListView) qa.findViewById(R.id.lv_qa);
        GridView types = (GridView) qa.findViewById(R.id.gv_qa);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        assertEquals(4, types.getAdapter().getCount());

        TestApp.child(list, list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 12 + 1);

        types.performItemClick(null, 2, 2);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 4 + 1);
        for (int i = 0; i < 4; i++) {
            assertEquals("[交通]", TestApp.text(list.getAdapter().getView(i, null, list), R.id.tv_qa_type));
        }
    }

    @Test
    public void questionsOfAnUnknownScenicEndTheirLoading() {
        TestApp.open(TicketQAActivity.class, new Intent().putExtra("scenicId", 999));
        TestApp.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
