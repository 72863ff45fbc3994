package com.lorvotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals("华东地区", rowText(first, 0));
        assertFalse(first.getAdapter().isEnabled(0));
        assertEquals("江苏", rowText(first, 1));

        first.performItemClick(first.getChildAt(1), 1, 1);
        ListView second = (ListView) screen.findViewById(R.id.lv_secondClass);
        TestApp.waitFor(() -> second.getChildCount() == 3);
        assertEquals("江苏所有", rowText(second, 0));
        assertEquals("南京", rowText(second, 1));
        assertEquals("(6)", ((TextView) second.getChildAt(1).findViewById(R.id.tv_regionPlacesNo)).getText().toString());

        second.performItemClick(second.getChildAt(1), 1, 1);
        Activity list = TestApp.openNext(screen);
        ListView spots = (ListView) list.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> spots.getAdapter().getCount() == 6);
        assertEquals("南京", ((TextView) list.findViewById(R.id.top_title)).getText().toString());
    }

    private static String rowText(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_regionName)).getText().toString();
    }
}
