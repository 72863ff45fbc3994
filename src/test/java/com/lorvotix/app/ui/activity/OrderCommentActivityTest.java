package com.lorvotix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.model.entity.remark.MyRemark;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rating an order: travel type, stars per question and a text; the remark is kept and shows in My remarks. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = OrderTests.start();
    }

    @Test
    public void aRatedOrdersRemarkIsKeptAndShowsInMyRemarks() {
        Activity comment = OrderTests.openPendingAction(3002);
        assertTrue(comment instanceof OrderCommentActivity);
        TestApp.waitFor(() -> "玄武湖公园门票".equals(TestApp.text(comment, R.id.productTitle)));
        assertEquals("请输入5至500字", TestApp.text(comment, R.id.enterHint));

        EditText text = (EditText) comment.findViewById(R.id.comment);
        text.setText("湖景开阔，适合带家人散步。");
        ListView questions = (ListView) comment.findViewById(R.id.ratingArea);
        assertEquals(3, questions.getAdapter().getCount());
        int[] stars = {5, 4, 5};
        for (int i = 0; i < stars.length; i++) {
            ((RatingBar) TestApp.child(questions, i).findViewById(R.id.ratingBar)).setRating(stars[i]);
        }
        assertFalse(comment.findViewById(R.id.submit).isEnabled());
        // the travel type chosen last still lets the remark be sent
        ((ViewGroup) comment.findViewById(R.id.gv_travel_type)).getChildAt(0).performClick();
        assertTrue(comment.findViewById(R.id.submit).isEnabled());
        text.setText("");
        assertFalse(comment.findViewById(R.id.submit).isEnabled());
        text.setText("湖景开阔，适合带家人散步。");
        comment.findViewById(R.id.submit).performClick();

        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> remark = mServer.store.remarks.get(mServer.store.remarks.size() - 1);
        assertEquals(102, remark.get("productId"));
        assertEquals("家庭出游", remark.get("travelTypeName"));
        assertEquals(93, remark.get("satisfaction"));
        assertEquals(0, mServer.store.orders.get(3002).get("action"));

        Activity mine = TestApp.open(MyRemarkActivity.class, new Intent());
        ListView list = (ListView) mine.findViewById(R.id.lv_remark);
        TestApp.waitFor(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        MyRemark first = (MyRemark) list.getAdapter().getItem(0);
        assertEquals("玄武湖公园门票", first.getProductName());
        assertEquals("湖景开阔，适合带家人散步。", first.getContent());

        // the spot's reviews show its rewards; a review without any shows none
        ListView reviews = (ListView) TestApp.open(RemarkActivity.class, new Intent().putExtra("scenicId", 102)).findViewById(R.id.lv_remark);
        TestApp.waitFor(() -> reviews.getAdapter().getCount() > 3);
        ViewGroup cash = (ViewGroup) TestApp.child(reviews, 1).findViewById(R.id.tv_cash);
        assertEquals("返现", ((TextView) cash.getChildAt(0)).getText().toString());
        assertEquals("¥5", ((TextView) cash.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, TestApp.child(reviews, 2).findViewById(R.id.layout_remark_award).getVisibility());
    }
}
