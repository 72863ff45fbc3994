package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.model.entity.usercenter.NotificationInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.customview.SlideSwitch;
import com.lorvotix.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre: the notices for everyone and for the user, a page at a time; the push switch. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    private static ListView list(Activity messages) {
        return (ListView) messages.findViewById(android.R.id.list);
    }

    private static String title(ListView list, int position) {
        return ((NotificationInfo) list.getAdapter().getItem(position)).getTitle();
    }

    @Test
    public void theUserSeesItsNoticesPageByPageAndOpensAPromotion() {
        TestApp.logIn(mServer.store.users.get("1"));
        Activity messages = click(TestApp.open(PersonalCenterActivity.class, new Intent()), R.id.layout_push_message);
        ListView list = list(messages);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        assertEquals("暑期门票特惠", title(list, 0));
        assertEquals("会员升级提醒", title(list, 1));

        TestApp.child(list, 0);
        list.setSelection(10);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 12 + 1);
        assertEquals("账号安全提醒", title(list, 11));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent h5 = shadowOf(messages).getNextStartedActivity();
        assertEquals(AdvertiseH5Activity.class.getName(), h5.getComponent().getClassName());
        assertEquals("暑期门票特惠", h5.getStringExtra("h5_title"));
        assertEquals(mServer.url("/h5/promotion"), h5.getStringExtra("h5_url"));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgain() {
        TestApp.logIn(mServer.store.users.get("1"));
        ListView list = list(TestApp.open(MessageCenterActivity.class, new Intent()));
        TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        // page 1 has loaded, so the next request is page 2's: it is refused once, and the answer puts the real one back
        AppServer.Api notices = mServer.api("notificationList");
        mServer.on("notificationList", request -> {
            mServer.on("notificationList", notices);
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "busy");
        });
        try {
            View shown = list.getEmptyView();
            TestApp.child(list, 0);
            list.setSelection(10);
            // each answer, the failed one too, gives the list a new empty view
            TestApp.waitFor(() -> mServer.api("notificationList") == notices && list.getEmptyView() != shown);

            TestApp.child(list, 0);
            list.setSelection(10);
            TestApp.waitFor(() -> list.getAdapter().getCount() == 12 + 1);
            assertEquals("账号安全提醒", title(list, 11));
        } finally {
            mServer.on("notificationList", notices);
        }
    }

    @Test
    public void aGuestSeesTheNoticesForEveryoneAndTheSwitchKeepsPushOff() {
        Activity messages = TestApp.open(MessageCenterActivity.class, new Intent());
        ListView list = list(messages);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        assertEquals("一元门票抢购", title(list, 1));
        SlideSwitch push = (SlideSwitch) messages.findViewById(R.id.message_receive_switch);
        push.performClick();
        TestApp.waitForToast(messages.getString(R.string.push_is_closed));

        Activity again = TestApp.open(MessageCenterActivity.class, new Intent());
        SlideSwitch pushAgain = (SlideSwitch) again.findViewById(R.id.message_receive_switch);
        // the list and switch cached by the first visit show first; the server's answer follows
        TestApp.waitFor(() -> list(again).getAdapter().getCount() > 1 && !pushAgain.isActivated());
        assertFalse(pushAgain.isActivated());
        pushAgain.performClick();
        TestApp.waitForToast(again.getString(R.string.push_is_open));
    }
}
