package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;
import com.lorvotix.app.model.BookDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scenic spot of the older version: tickets, introduction, comments, consultations, pictures, booking. */
@RunWith(RobolectricTestRunner.class)
public class ScenicDetailsTest {

    private Context mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        TestApp.start();
    }

    private Activity open(String scenicId) {
        return TestApp.open(ScenicDetails.class, new Intent().putExtra("scenicId", scenicId).putExtra("scenicName", "中山陵"));
    }

    @Test
    public void tabsShowTheSpotsTicketsIntroductionCommentsConsultationsAndPictures() {
        Activity screen = open("101");
        ListView tickets = (ListView) screen.findViewById(R.id.tickets);
        TestApp.waitFor(() -> tickets.getAdapter().getCount() == 3);
        assertEquals("中山陵", text(screen, R.id.top_title));
        assertEquals("中山陵成人票", text(tickets.getChildAt(0), R.id.title));
        assertEquals("¥50", text(tickets.getChildAt(0), R.id.now_price));
        assertEquals("南京市玄武区石象路7号", text(screen, R.id.middleText));
        assertTrue(text(screen, R.id.introduce).startsWith("中山陵位于南京"));
        assertEquals("导航至南京市玄武区石象路7号停车场。", text(screen, R.id.drivingContent));

        screen.findViewById(R.id.btn_comment).performClick();
        ListView comments = (ListView) screen.findViewById(R.id.comment_list);
        TestApp.waitFor(() -> "游客A".equals(text(comments.getChildAt(1), R.id.comment_username)));
        assertEquals("共有12条点评", text(screen, R.id.comments_count));
        assertEquals("满意度：100%", text(comments.getChildAt(1), R.id.satisfaction));

        screen.findViewById(R.id.btn_consultion).performClick();
        ListView asks = (ListView) screen.findViewById(R.id.consult_list);
        TestApp.waitFor(() -> "儿童需要买票吗？".equals(text(asks.getChildAt(0), R.id.question)));

        screen.findViewById(R.id.btn_images).performClick();
        TestApp.waitFor(() -> "(1/2)".equals(text(screen, R.id.image_postion)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.content_layout_images).getVisibility());
    }

    @Test
    public void commentsStillLoadedWhenTheConsultationsTabOpensStayWithTheComments() {
        Activity screen = open("101");
        TestApp.waitFor(() -> ((ListView) screen.findViewById(R.id.tickets)).getAdapter().getCount() == 3);
        screen.findViewById(R.id.btn_comment).performClick();
        screen.findViewById(R.id.btn_consultion).performClick();
        ListView asks = (ListView) screen.findViewById(R.id.consult_list);
        TestApp.waitFor(() -> "儿童需要买票吗？".equals(text(asks.getChildAt(0), R.id.question)));
        screen.findViewById(R.id.btn_comment).performClick();
        ListView comments = (ListView) screen.findViewById(R.id.comment_list);
        TestApp.waitFor(() -> "游客A".equals(text(comments.getChildAt(1), R.id.comment_username)));
    }

    @Test
    public void bookingAsksAGuestToLogInAndHandsAUserTheTicketsTerms() {
        Activity screen = open("101");
        ListView tickets = (ListView) screen.findViewById(R.id.tickets);
        TestApp.waitFor(() -> tickets.getAdapter().getCount() == 3);
        tickets.getChildAt(1).findViewById(R.id.prebook).performClick();
        assertEquals(Login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        SharedPreferencesManager.setSharedPreferences("uuid", "1", mApp);
        tickets.getChildAt(1).findViewById(R.id.prebook).performClick();
        Intent next = TestApp.nextStarted(screen);
        assertEquals(TicketBook_ChooseDate.class.getName(), next.getComponent().getClassName());
        BookDetail detail = (BookDetail) next.getSerializableExtra("bookDetail");
        assertEquals("中山陵学生票", detail.ticketsName);
        assertEquals(30, detail.toursPeriodList.size());
        assertEquals("25", detail.toursPeriodList.get(0).price);
    }

    @Test
    public void anUnknownSpotSaysSoAndLeavesTheTabsOff() {
        Activity screen = open("999");
        TestApp.waitForToast("暂无景点详情");
        assertFalse(screen.findViewById(R.id.btn_comment).isClickable());
    }
}
