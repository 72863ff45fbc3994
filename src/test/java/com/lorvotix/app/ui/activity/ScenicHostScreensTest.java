package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.productdetail.ProductOrder;
import com.lorvotix.app.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The scenic screens only the host starts, with the extras their code reads. */
@RunWith(RobolectricTestRunner.class)
public class ScenicHostScreensTest {

    private ProductOrder mOrder;

    @Before
    public void setUp() {
        TestApp.start();
        mOrder = new ProductOrder();
        mOrder.setmProductId(101);
        mOrder.setmProductType(4);
        mOrder.setmProductName("中山陵");
        mOrder.setmProductSource(1);
    }

    @Test
    public void productQuestionsCallToBookThroughTheConsultation() {
        Intent intent = new Intent().putExtra("productOrder", mOrder).putExtra("product_source", 2);
        Activity qa = TestApp.open(QAOnlineActivity.class, intent);
        ListView list = (ListView) qa.findViewById(R.id.lv_qa_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 10 + 1);
        assertEquals("电话预订", text(qa, R.id.tv_bottom));

        qa.findViewById(R.id.rl_bottom).performClick();
        Activity consultation = TestApp.open(shadowOf(qa).getNextStartedActivityForResult().intent);
        assertEquals("中山陵", text(consultation, R.id.tv_product_title));
        assertEquals("产品编号：101", text(consultation, R.id.tv_product_id));
        AppConfig.setTuniuPhoneNumber("4008806688");
        consultation.findViewById(R.id.bt_call).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void reviewsAndSummaryOfAScenicSpot() {
        Activity remarks = TestApp.open(RemarkActivity.class, new Intent().putExtra("scenicId", 101));
        ListView list = (ListView) remarks.findViewById(R.id.lv_remark);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1 + 10 + 1);
        assertEquals("96%的游客表示满意，共12条点评", text(remarks, R.id.tv_total_satisfaction_desc));

        Activity summary = TestApp.open(TicketSummaryActivity.class, new Intent().putExtra("scenicId", 101));
        TestApp.waitFor(() -> text(summary, R.id.tv_address).length() > 0);
        assertEquals("地址：南京市玄武区石象路7号", text(summary, R.id.tv_address));
        assertEquals("开放时间：08:30-17:00", text(summary, R.id.tv_open_time));
        assertEquals("中山陵位于南京，是南京的热门景点。\n开放时间：08:30-17:00。", text(summary, R.id.tv_introduction));
    }

    @Test
    public void summaryOfAnUnknownScenicEndsItsLoading() {
        TestApp.open(TicketSummaryActivity.class, new Intent().putExtra("scenicId", 999));
        TestApp.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
