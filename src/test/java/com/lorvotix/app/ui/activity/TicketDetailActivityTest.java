package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.model.entity.ticket.TicketArray;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Scenic detail: opened from the home screen or a list, its tabs, the screens it opens, favourites. */
@RunWith(RobolectricTestRunner.class)
public class TicketDetailActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void homeRecommendationOpensTheDetailWithTicketsByKindAndTheHotline() {
        Activity home = TestApp.open(HomeActivity.class, new Intent());
        // the stand-in locates the device in Nanjing, whose best seller the home screen recommends
        TestApp.waitFor(() -> "夫子庙秦淮风光带".equals(text(home, R.id.tv_info_name)));
        tap(home.findViewById(R.id.v_cover));
        Activity detail = TestApp.openNext(home);
        assertTrue(detail instanceof TicketDetailActivity);
        waitForDetail(detail);

        assertEquals("夫子庙秦淮风光带", text(detail, R.id.tv_product_name));
        assertEquals("09:00-22:00", text(detail, R.id.tv_ticket_open_time_content));
        assertEquals("点评(2)", text(detail, R.id.tv_evaluate));
        assertEquals("成人票", text(inList(detail, R.id.tv_title), R.id.tv_title));
        View ticket = inList(detail, R.id.tv_ticket_name);
        assertEquals("秦淮河画舫夜游", text(ticket, R.id.tv_ticket_name));

        detail.findViewById(R.id.ll_phone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:4008806688", TestApp.nextStarted(detail).getDataString());
    }

    @Test
    public void introductionTabShowsTheParagraphsAndItsPictureOpensThePager() {
        Activity detail = openDetail(101);
        detail.findViewById(R.id.rl_route).performClick();
        TestApp.waitFor(() -> inList(detail, R.id.scenic_detail_image) != null);
        assertEquals("中山陵位于南京，是南京的热门景点。", text(inList(detail, R.id.tv_introduction), R.id.tv_introduction));

        inList(detail, R.id.scenic_detail_image).performClick();
        Activity pictures = TestApp.openNext(detail);
        ViewPager pager = (ViewPager) pictures.findViewById(R.id.hvp_picture);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void reviewsTabPagesOnAtTheEndAndReviewPicturesOpenThePager() {
        Activity detail = openDetail(101);
        assertEquals("点评(12)", text(detail, R.id.tv_evaluate));
        detail.findViewById(R.id.rl_evaluate).performClick();
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.elv_product_detail_content);
        // the head and the 10 reviews of the first page; the list's footer waits for more
        TestApp.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 11);
        assertEquals("96%", text(inList(detail, R.id.tv_total_satisfaction), R.id.tv_total_satisfaction));
        assertEquals(1, list.getFooterViewsCount());

        // stopping twice at the end asks for the next page
        TestApp.child(list, list.getCount() - 1);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // head, 12 reviews and the closing spacer
        TestApp.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 14);
        assertEquals(0, list.getFooterViewsCount());

        GridView images = (GridView) inList(detail, R.id.gv_remark_images);
        TestApp.waitFor(() -> images.getChildCount() > 0);
        images.performItemClick(images.getChildAt(0), 0, 0);
        ViewPager pager = (ViewPager) TestApp.openNext(detail).findViewById(R.id.hvp_picture);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void anIntroductionThatFailsToLoadOffersToReload() {
        AppServer.Api introduction = mServer.api("scenicIntroduction");
        mServer.on("scenicIntroduction", request -> {
            throw new IllegalStateException("down");
        });
        try {
            Activity detail = openDetail(101);
            detail.findViewById(R.id.rl_route).performClick();
            TestApp.waitFor(() -> inList(detail, R.id.btn_reload) != null);
        } finally {
            mServer.on("scenicIntroduction", introduction);
        }
    }

    @Test
    public void unknownScenicShowsTheLoadFailViewAndRefusesToShare() {
        Intent intent = new Intent().putExtra("scenicId", 999);
        Activity detail = TestApp.open(TicketDetailActivity.class, intent);
        TestApp.waitFor(() -> detail.findViewById(R.id.ll_load_fail_view).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.iv_global_menu).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromADetailOpenedByANotificationGoesHome() {
        Intent intent = new Intent().putExtra("scenicId", 101).putExtra("productdetailfromnotification", true);
        Activity detail = TestApp.open(TicketDetailActivity.class, intent);
        detail.findViewById(R.id.tv_back).performClick();
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void entriesUnderTheTicketsOpenNotesTrafficAndQuestions() {
        Activity detail = openDetail(101);
        inList(detail, R.id.rl_book_notice).performClick();
        Activity notes = TestApp.openNext(detail);
        ListView noteList = (ListView) notes.findViewById(R.id.lv_book_notice);
        TestApp.waitFor(() -> noteList.getChildCount() == 2);
        assertEquals("预订说明", text(noteList.getChildAt(0), R.id.tv_title));

        inList(detail, R.id.rl_travel_introduction).performClick();
        Activity traffic = TestApp.openNext(detail);
        ListView trafficList = (ListView) traffic.findViewById(R.id.clv_traffic);
        TestApp.waitFor(() -> trafficList.getChildCount() == 2);
        TextView bus = (TextView) trafficList.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("公交", bus.getText().toString());
        assertNotNull(bus.getCompoundDrawables()[0]);

        assertEquals("在线问答(12)", text(inList(detail, R.id.tv_q_and_a_online), R.id.tv_q_and_a_online));
        inList(detail, R.id.rl_qa_online).performClick();
        assertEquals(TicketQAActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void trafficOfAnUnknownScenicEndsItsLoading() {
        TestApp.open(TicketTrafficInfoActivity.class, new Intent().putExtra("scenicId", 999));
        TestApp.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void bookOpensTheDateChoiceForTheTicketAndKeepsTheChosenDate() {
        Activity detail = openDetail(101);
        inList(detail, R.id.tv_book).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult book = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(TicketGroupTermChooseActivity.class.getName(), book.intent.getComponent().getClassName());
        assertEquals(8, book.requestCode);
        assertEquals(1001, ((TicketArray) book.intent.getSerializableExtra("ticket")).getTicketId());
        assertEquals(101, book.intent.getIntExtra("scenicId", 0));

        shadowOf(detail).receiveResult(book.intent, Activity.RESULT_OK, new Intent().putExtra("productPlanDate", "2027-05-01"));
        inList(detail, R.id.tv_book).performClick();
        assertEquals("2027-05-01", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("productPlanDate"));
    }

    @Test
    public void favouriteStateComesFromTheUsersFavouritesAndTheHiddenButtonRemovesIt() {
        mServer.store.favouritesOf("1").add(101);
        TestApp.logIn(mServer.store.users.get("1"));

        Activity detail = openDetail(101);
        View favourite = detail.findViewById(R.id.iv_right_function);
        TestApp.waitFor(() -> Boolean.TRUE.equals(favourite.getTag()));
        assertEquals(View.GONE, favourite.getVisibility());

        favourite.performClick();
        TestApp.waitFor(() -> Boolean.FALSE.equals(favourite.getTag()));
        assertFalse(mServer.store.favouritesOf("1").contains(101));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    static Activity openDetail(int scenicId) {
        Activity detail = TestApp.open(TicketDetailActivity.class, new Intent().putExtra("scenicId", scenicId));
        waitForDetail(detail);
        return detail;
    }

    private static void waitForDetail(Activity detail) {
        TestApp.waitFor(() -> detail.findViewById(R.id.tv_product_name) != null && text(detail, R.id.tv_product_name).length() > 0);
    }

    /** The first row view of the detail list holding the id, scrolling down to it. */
    static View inList(Activity detail, int id) {
        ExpandableListView list = (ExpandableListView) detail.findViewById(R.id.elv_product_detail_content);
        for (int position = 0; position < list.getCount(); position += Math.max(1, list.getChildCount() - 1)) {
            list.setSelection(position);
            TestApp.waitFor(() -> !list.isLayoutRequested());
            for (int i = 0; i < list.getChildCount(); i++) {
                View view = list.getChildAt(i).findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
        }
        return null;
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
