package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The detail of a tour order, and paying it through contract signing. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    @Test
    public void aTourOrdersDetailShowsItsSectionsAndItsPaymentGoesThroughTheContract() {
        Activity detail = OrderTests.openPendingDetail(2, 3004);
        assertTrue(detail instanceof OrderDetailActivity);
        assertEquals("5960元", text(detail, R.id.tv_order_detail_price));
        assertEquals("跟团游", text(detail, R.id.tv_product_type));
        ListView sections = (ListView) detail.findViewById(R.id.lv_order_detail);
        // booking, flights, hotels, contact, travellers; the ad under them
        assertEquals(5, sections.getAdapter().getCount() - sections.getHeaderViewsCount() - sections.getFooterViewsCount());
        assertEquals(1, sections.getFooterViewsCount());

        Activity contract = TestApp.click(detail, R.id.bt_bottom);
        assertTrue(contract instanceof OrderContractSignActivity);
        TestApp.waitFor(() -> "合同订单金额：5960元".equals(text(contract, R.id.tv_order_price)));
        assertEquals("南京-北京4日跟团游", text(contract, R.id.tv_order_name));
        assertEquals("出发日期：2027-04-02", text(contract, R.id.tv_departure_time_title));

        Activity picture = TestApp.click(contract, R.id.layout_view_trust_agreement);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.hvp_picture)).getAdapter().getCount());

        View submit = contract.findViewById(R.id.bt_bottom);
        assertFalse(submit.isClickable());
        contract.findViewById(R.id.rl_read).performClick();
        assertTrue(submit.isClickable());
        EditText email = (EditText) contract.findViewById(R.id.et_email);
        email.setText("zhangsan@");
        submit.performClick();
        assertNull(shadowOf(contract).getNextStartedActivity());
        email.setText("zhangsan@mail.example");
        submit.performClick();
        Intent pay = TestApp.nextStarted(contract);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3004, pay.getIntExtra("order_id", 0));
        assertEquals(5960, pay.getIntExtra("order_price", 0));
        Map<String, Object> order = mServer.store.orders.get(3004);
        assertEquals(9, order.get("action"));
        assertEquals("zhangsan@mail.example", order.get("contractMail"));
    }
}
