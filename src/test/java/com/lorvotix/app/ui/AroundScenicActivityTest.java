package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.lorvotix.app.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's spots around the device: a list in several orders, and markers on the map. */
@RunWith(RobolectricTestRunner.class)
public class AroundScenicActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void theSpotsNearTheDeviceSortAndShowOnTheMap() {
        Activity screen = TestApp.open(AroundScenicActivity.class, new Intent());
        ListView list = (ListView) screen.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 6 && "中山陵".equals(text(list.getChildAt(1), R.id.tv_name)));
        assertEquals("共6个景点", text(screen, R.id.map_title));
        assertEquals("夫子庙秦淮风光带", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("距离2公里", text(list.getChildAt(0), R.id.tv_distance));

        screen.findViewById(R.id.btn_distance).performClick();
        TestApp.waitFor(() -> "距离4公里".equals(text(list.getChildAt(1), R.id.tv_distance)));
        screen.findViewById(R.id.btn_distance).performClick();
        TestApp.waitFor(() -> "汤山温泉".equals(text(list.getChildAt(0), R.id.tv_name)));
        screen.findViewById(R.id.btn_hot).performClick();
        TestApp.waitFor(() -> "夫子庙秦淮风光带".equals(text(list.getChildAt(0), R.id.tv_name)));

        screen.findViewById(R.id.btn_map).performClick();
        ItemizedOverlay markers = (ItemizedOverlay) ((MapView) screen.findViewById(R.id.mapContainer)).getOverlays().get(0);
        TestApp.waitFor(() -> markers.getAllItem().size() == 7);
        assertEquals("我的位置", markers.getItem(0).getTitle());

        screen.findViewById(R.id.btn_map).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("105", TestApp.openNext(screen).getIntent().getStringExtra("scenicId"));
    }
}
