package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.activity.AboutAppActivity;
import com.lorvotix.app.ui.activity.FeedbackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older "more" page: feedback (the current screen), recommended apps, about (with the current what's-new). */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void eachLineOpensItsPage() {
        Activity more = TestApp.open(MoreSettings.class, new Intent());
        assertTrue(TestApp.click(more, R.id.line1) instanceof FeedbackActivity);

        Activity apps = TestApp.click(more, R.id.line2);
        assertEquals("精品应用推荐", text(apps, R.id.top_title));
        ListView list = (ListView) apps.findViewById(R.id.id_related_app_list);
        TestApp.waitFor(() -> list.getChildCount() == 3);
        assertEquals("游票机票", text(list.getChildAt(1), R.id.id_tv_app_name));
        list.getChildAt(1).performClick();
        assertEquals("https://apps.example/flight", shadowOf(apps).getNextStartedActivity().getDataString());

        Activity about = TestApp.click(more, R.id.line3);
        assertEquals("当前版本：1.0", text(about, R.id.tv_verson));
        assertTrue(TestApp.click(about, R.id.btn_newFunctions) instanceof AboutAppActivity);
        about.findViewById(R.id.btn_backHome).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void anAppThatNoInstalledAppOpensLeavesTheListOpen() {
        Activity apps = TestApp.click(TestApp.open(MoreSettings.class, new Intent()), R.id.line2);
        ListView list = (ListView) apps.findViewById(R.id.id_related_app_list);
        TestApp.waitFor(() -> list.getChildCount() == 3);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(1).performClick();
        assertFalse(apps.isFinishing());
    }
}
