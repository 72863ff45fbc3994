package com.lorvotix.app.ui;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lorvotix.app.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older version's regions: areas and provinces, a province's cities, then the spots of a city. */
@RunWith(RobolectricTestRunner.class)
public class Scenics_ClassifyTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void provincesListTheirCitiesAndACityOpensItsSpots() {
        Activity screen = TestApp.open(Scenics_Classify.class, new Intent());
        ListView first = (ListView) screen.findViewById(R.id.lv_firstClass);
        TestApp.waitFor(() -> first.getCount() > 0);
        assertEquals("华东地区", text(first.getChildAt(0), R.id.tv_regionName));
        assertFalse(first.getAdapter().isEnabled(0));
        assertEquals("江苏", text(first.getChildAt(1), R.id.tv_regionName));

        first.performItemClick(first.getChildAt(1), 1, 1);
        ListView second = (ListView) screen.findViewById(R.id.lv_secondClass);
        TestApp.waitFor(() -> second.getChildCount() == 3);
        assertEquals("江苏所有", text(second.getChildAt(0), R.id.tv_regionName));
        assertEquals("南京", text(second.getChildAt(1), R.id.tv_regionName));
        assertEquals("(6)", text(second.getChildAt(1), R.id.tv_regionPlacesNo));

        second.performItemClick(second.getChildAt(1), 1, 1);
        Activity list = TestApp.openNext(screen);
        ListView spots = (ListView) list.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> spots.getAdapter().getCount() == 6);
        assertEquals("南京", text(list, R.id.top_title));
    }
}
