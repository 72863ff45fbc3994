package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.component.wallet.samsung.SamsungWalletUtil;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detail of a ticket order, and the Samsung wallet path of the partner build that enables it. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    @Test
    public void aTicketOrdersDetailShowsTheTicketsAndTravellersAndOffersPayment() {
        Activity detail = OrderTests.openPendingDetail(0, 3001);
        assertTrue(detail instanceof TicketOrderDetailActivity);
        assertEquals("150元", text(detail, R.id.tv_order_detail_price));
        assertEquals("3001", text(detail, R.id.tv_order_detail_id));
        assertEquals("2027-03-10", text(detail, R.id.tv_order_plan_date));
        assertEquals("凭短信入园", text(detail, R.id.tv_ticket_order_pick_up_type));
        assertEquals("南京市玄武区石象路7号", text(detail, R.id.tv_ticket_order_pick_up_address));

        // two of the three travellers until the section is expanded
        ListView sections = (ListView) detail.findViewById(R.id.lv_order_detail);
        View travellers = TestApp.child(sections, 2);
        ListView rows = (ListView) travellers.findViewById(R.id.lv_order_detail_area);
        assertEquals(2, rows.getAdapter().getCount());
        travellers.findViewById(R.id.layout_expand).performClick();
        TestApp.waitFor(() -> ((ListView) TestApp.child(sections, 2).findViewById(R.id.lv_order_detail_area)).getAdapter().getCount() == 3);

        detail.findViewById(R.id.bt_bottom).performClick();
        Intent pay = TestApp.nextStarted(detail);
        assertEquals(OrderPayInfoActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3001, pay.getIntExtra("order_id", 0));
        assertEquals(150, pay.getIntExtra("order_price", 0));
        assertEquals(4, pay.getIntExtra("productType", 0));
    }

    @Test
    public void withTheWalletAppAPaidTicketIsLoadedIntoTheWalletThenViewedThere() {
        AppConfig.setPartner(14663);
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = SamsungWalletUtil.WALLET_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
        RuntimeEnvironment.getApplication().registerReceiver(new WalletStandIn(),
                new IntentFilter("com.sec.android.wallet.action.CHECK_TICKET"));

        Activity detail = openDetail(3003);
        View walletButton = walletButton(detail);
        walletButton.performClick();
        Intent download = TestApp.nextStarted(detail);
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity", download.getComponent().getClassName());
        assertEquals("WT3003", download.getStringExtra(SamsungWalletUtil.KEY_TICKET_ID));
        assertEquals("WT3003", mServer.store.orders.get(3003).get("walletTicketId"));
        WalletStandIn.answer(download, "100");
        walletButton.performClick();
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity",
                TestApp.nextStarted(detail).getComponent().getClassName());

        // a later visit asks the wallet whether it holds the ticket and offers to view it
        Activity again = openDetail(3003);
        walletButton(again).performClick();
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity",
                TestApp.nextStarted(again).getComponent().getClassName());
    }

    private static Activity openDetail(int orderId) {
        return TestApp.open(TicketOrderDetailActivity.class, new Intent().putExtra("order_id", orderId)
                .putExtra("productType", 4).putExtra("productName", "故宫博物院门票").putExtra("productId", 401));
    }

    /** The wallet button, once shown: it is in the list's footer, which the detail adds when its data arrives. */
    private static View walletButton(Activity detail) {
        View[] button = new View[1];
        TestApp.waitFor(() -> (button[0] = detail.findViewById(R.id.ib_to_samsung_wallet)).getVisibility() == View.VISIBLE);
        return button[0];
    }

    /** Stands in for the wallet app: it holds every ticket it is asked about and answers with its result action. */
    static class WalletStandIn extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent request) {
            answer(request, "100");
        }

        static void answer(Intent request, String resultCode) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(request.getStringExtra(SamsungWalletUtil.KEY_RESULT_ACTION))
                    .putExtra("RESULT_CODE", resultCode));
            TestApp.waitFor(() -> true);
        }
    }
}
