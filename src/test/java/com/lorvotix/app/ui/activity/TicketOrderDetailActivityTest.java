package com.lorvotix.app.ui.activity;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The detail of a ticket order, and the Samsung wallet path of the partner build that enables it. */
@RunWith(RobolectricTestRunner.class)
public class TicketOrderDetailActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    /** The partner and the wallet check are kept for the process: later tests start as the plain build. */
    @After
    public void tearDown() {
        AppConfig.setPartner(0);
        ReflectionHelpers.setStaticField(SamsungWalletUtil.class, "isWalletCompatibleChecked", false);
    }

    @Test
    public void aTicketOrdersDetailShowsTheTicketsAndTravellersAndOffersPayment() {
        Activity centre = OrderTests.openCentre();
        Activity detail = OrderTests.openRow(centre, OrderTests.tab(centre, 0), 3001);
        assertTrue(detail instanceof TicketOrderDetailActivity);
        TestApp.waitFor(() -> "待付款".equals(OrderTests.text(detail, R.id.tv_order_detail_status)));
        assertEquals("150元", OrderTests.text(detail, R.id.tv_order_detail_price));
        assertEquals("3001", OrderTests.text(detail, R.id.tv_order_detail_id));
        assertEquals("2027-03-10", OrderTests.text(detail, R.id.tv_order_plan_date));
        assertEquals("凭短信入园", OrderTests.text(detail, R.id.tv_ticket_order_pick_up_type));
        assertEquals("南京市玄武区石象路7号", OrderTests.text(detail, R.id.tv_ticket_order_pick_up_address));

        // two of the three travellers until the section is expanded
        ListView sections = (ListView) detail.findViewById(R.id.lv_order_detail);
        View travellers = OrderTests.child(sections, 2);
        ListView rows = (ListView) travellers.findViewById(R.id.lv_order_detail_area);
        assertEquals(2, rows.getAdapter().getCount());
        travellers.findViewById(R.id.layout_expand).performClick();
        TestApp.waitFor(() -> ((ListView) OrderTests.child(sections, 2).findViewById(R.id.lv_order_detail_area)).getAdapter().getCount() == 3);

        detail.findViewById(R.id.bt_bottom).performClick();
        Intent pay = TestApp.next(detail);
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
        // the button is in the list's footer, which the screen adds once the server's detail is in
        TestApp.waitFor(() -> detail.findViewById(R.id.ib_to_samsung_wallet).getVisibility() == View.VISIBLE);
        View walletButton = detail.findViewById(R.id.ib_to_samsung_wallet);
        walletButton.performClick();
        Intent download = TestApp.next(detail);
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity", download.getComponent().getClassName());
        assertEquals("WT3003", download.getStringExtra(SamsungWalletUtil.KEY_TICKET_ID));
        assertEquals("WT3003", mServer.store.orders.get(3003).get("walletTicketId"));
        WalletStandIn.answer(download, "100");
        walletButton.performClick();
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity",
                TestApp.next(detail).getComponent().getClassName());

        // a later visit asks the wallet whether it holds the ticket and offers to view it
        Activity again = openDetail(3003);
        View button = again.findViewById(R.id.ib_to_samsung_wallet);
        TestApp.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        assertEquals("com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity",
                TestApp.next(again).getComponent().getClassName());
    }

    private static Activity openDetail(int orderId) {
        return TestApp.open(TicketOrderDetailActivity.class, new Intent().putExtra("order_id", orderId)
                .putExtra("productType", 4).putExtra("productName", "故宫博物院门票").putExtra("productId", 401));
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
