package com.lorvotix.app;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.AdvertiseH5Activity;
import com.lorvotix.app.ui.activity.HomeActivity;
import com.lorvotix.app.ui.activity.TicketDetailActivity;
import com.lorvotix.server.AppServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** JPush's broadcasts as the host delivers them to the manifest's MessageReceiver. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private AppServer mServer;
    private Application mApp;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        mApp = RuntimeEnvironment.getApplication();
        AppConfig.setToken("device-1");
    }

    private void push(String action, String extra) {
        mApp.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extra)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m1"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customMessagePostsThePictureNotificationThatOpensTheH5Page() {
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"t\":2,\"style\":1,\"title\":\"周末特惠\",\"desc\":\"门票五折\","
                + "\"url\":\"H:t=特惠###http://m.example/sale\",\"pic\":[\"" + mServer.image("sale") + "\"]}");
        ShadowNotificationManager manager = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        TestApp.waitFor(() -> manager.getNotification(110110) != null);
        Notification notification = manager.getNotification(110110);
        View small = notification.contentView.apply(mApp, new FrameLayout(mApp));
        assertEquals("周末特惠", text(small, R.id.notification_title));
        View big = notification.bigContentView.apply(mApp, new FrameLayout(mApp));
        assertEquals("门票五折", text(big, R.id.text_message));
        assertNotNull(((ImageView) big.findViewById(R.id.notification_image)).getDrawable());

        big.findViewById(R.id.notification_bg).performClick();
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AdvertiseH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://dynamic.m.travel.example/sso/app/sid/{}/url/http%253A%252F%252Fm.example%252Fsale",
                opened.getStringExtra("h5_url"));
    }

    @Test
    public void aSecondPictureNotificationOpensItsOwnPage() {
        ShadowNotificationManager manager = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        for (String page : new String[] {"sale", "new"}) {
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"t\":2,\"style\":1,\"title\":\"" + page + "\",\"desc\":\"门票\","
                    + "\"url\":\"H:t=特惠###http://m.example/" + page + "\",\"pic\":[\"" + mServer.image(page) + "\"]}");
            TestApp.waitFor(() -> page.equals(text(manager.getNotification(110110).contentView.apply(mApp, new FrameLayout(mApp)), R.id.notification_title)));
        }
        manager.getNotification(110110).contentView.apply(mApp, new FrameLayout(mApp)).findViewById(R.id.notification_bg).performClick();
        assertEquals("http://dynamic.m.travel.example/sso/app/sid/{}/url/http%253A%252F%252Fm.example%252Fnew",
                shadowOf(mApp).getNextStartedActivity().getStringExtra("h5_url"));
    }

    @Test
    public void styleTwoShowsThreePicturesAndOpensTheProductDetail() {
        String pic = "\"" + mServer.image("spot") + "\"";
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"t\":2,\"style\":2,\"title\":\"秋游\",\"desc\":\"三处好景\","
                + "\"url\":\"P:id=101###t=4\",\"pic\":[" + pic + "," + pic + "," + pic + "]}");
        ShadowNotificationManager manager = shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
        TestApp.waitFor(() -> manager.getNotification(110110) != null);
        View big = manager.getNotification(110110).bigContentView.apply(mApp, new FrameLayout(mApp));
        assertEquals("秋游", text(big, R.id.text_title));
        for (int id : new int[] {R.id.notification_image1, R.id.notification_image2, R.id.notification_image3}) {
            assertNotNull(((ImageView) big.findViewById(id)).getDrawable());
        }
        big.findViewById(R.id.notification_bg).performClick();
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("scenicId", 0));
    }

    @Test
    public void openedNotificationOpensTheH5PageAndRecordsThePush() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushId\":7,\"jpUrl\":\"H:t=特惠###http://m.example/sale\"}");
        Intent opened = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AdvertiseH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("特惠", opened.getStringExtra("h5_title"));
        assertTrue(opened.getBooleanExtra("h5fromnotification", false));
        assertEquals("[m1]", JPushInterface.getOpenedMessageIds().toString());
        TestApp.waitFor(() -> !mServer.store.reported("statisticWithNotification").isEmpty());
        assertEquals("{pushId=7, productId=0, token=device-1}", mServer.store.reported("statisticWithNotification").get(0).toString());
    }

    @Test
    public void openedNotificationRoutesByItsUrlAndAProductOnlyPushOpensItsDetail() {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushId\":8,\"jpUrl\":\"P:id=101###t=4\"}");
        Intent detail = shadowOf(mApp).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(101, detail.getIntExtra("scenicId", 0));
        assertTrue(detail.getBooleanExtra("productdetailfromnotification", false));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"pushId\":9,\"jpUrl\":\"L:id=3023061\"}");
        assertEquals(HomeActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"productId\":102}");
        Intent product = shadowOf(mApp).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(102, product.getIntExtra("scenicId", 0));
        TestApp.waitFor(() -> mServer.store.reported("statisticWithNotification").size() == 2);
        assertEquals("[8, 0]", pushIds("pushId"));
        assertEquals("[0, 102]", pushIds("productId"));
    }

    private String pushIds(String key) {
        List<Object> ids = new ArrayList<Object>();
        for (Map<String, Object> record : mServer.store.reported("statisticWithNotification")) {
            ids.add(record.get(key));
        }
        return ids.toString();
    }
}
