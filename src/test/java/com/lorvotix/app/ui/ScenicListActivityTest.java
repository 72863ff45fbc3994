package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's spots of a region, sorted as the buttons say, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class ScenicListActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void aProvincesSpotsSortByPriceBothWaysAndOpenTheirDetail() {
        Activity screen = TestApp.open(ScenicListActivity.class, new Intent().putExtra("cityName", "江苏所有").putExtra("regionId", "10"));
        ListView list = (ListView) screen.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 8);
        assertEquals("江苏所有", text(screen, R.id.top_title));
        assertEquals("中山陵", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("¥25", text(list.getChildAt(0), R.id.tv_price));

        // the first tap on price shows the cheapest first, the next one the dearest
        screen.findViewById(R.id.btn_price).performClick();
        TestApp.waitFor(() -> "南京博物院".equals(text(list.getChildAt(0), R.id.tv_name)));
        screen.findViewById(R.id.btn_price).performClick();
        TestApp.waitFor(() -> "汤山温泉".equals(text(list.getChildAt(0), R.id.tv_name)));
        screen.findViewById(R.id.btn_sales).performClick();
        TestApp.waitFor(() -> "夫子庙秦淮风光带".equals(text(list.getChildAt(0), R.id.tv_name)));
        assertEquals(8, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = TestApp.openNext(screen);
        assertEquals("夫子庙秦淮风光带", text(detail, R.id.top_title));
        assertEquals("105", detail.getIntent().getStringExtra("scenicId"));
    }
}
