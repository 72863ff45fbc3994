package com.lorvotix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.GlobalSearchActivity;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.activity.TicketFillOrderActivity;
import com.lorvotix.server.AppServer;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tracking: the analytics stand-ins get the events, the server keeps the queued events and the dots. */
@RunWith(RobolectricTestRunner.class)
public class TrackerUtilTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        AppConfig.setSessionId("s-track");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void searchEventGoesToTheAnalyticsAndItsBatchReachesTheServer() {
        Activity search = TestApp.open(GlobalSearchActivity.class, new Intent());
        EditText keyword = (EditText) search.findViewById(R.id.header_search_view);
        keyword.setText("中山陵");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertTrue(MobclickAgent.CALLS.contains("onEvent:header_search"));
        Map<String, String> hit = null;
        for (Map<String, String> sent : EasyTracker.SENT_HITS) {
            hit = "event".equals(sent.get("&t")) ? sent : hit;
        }
        assertEquals("event/header/search", hit.get("&t") + "/" + hit.get("&ec") + "/" + hit.get("&ea"));
        // the tracker thread sends its queue every 12 to 24 seconds
        TestApp.waitFor(() -> !mServer.store.reported("submitEvent").isEmpty());
        Map<String, Object> batch = mServer.store.reported("submitEvent").get(0);
        assertEquals("s-track", batch.get("sessionID"));
        assertEquals("headersearch", ((List<Map<String, Object>>) batch.get("events")).get(0).get("eventID"));
    }

    @Test
    public void homeScreenSendsItsPathUnderTheCity() {
        AppConfig.setDefaultStartCityName("南京");
        TestApp.open(HomeActivity.class, new Intent());
        Map<String, String> view = null;
        for (Map<String, String> hit : EasyTracker.SENT_HITS) {
            view = hit.containsKey("&cd") ? hit : view;
        }
        assertEquals("/游票/南京/首页/门票列表", view.get("&cd"));
    }

    @Test
    public void fillOrderScreenMarksItsDot() {
        TestApp.open(TicketFillOrderActivity.class, new Intent().putExtra("scenicId", 101));
        TestApp.waitFor(() -> !mServer.store.reported("markDot").isEmpty());
        Map<String, Object> dot = mServer.store.reported("markDot").get(0);
        assertEquals("4/0/0/0", dot.get("type") + "/" + dot.get("pageType") + "/" + dot.get("submitType") + "/" + dot.get("bookType"));
    }
}
