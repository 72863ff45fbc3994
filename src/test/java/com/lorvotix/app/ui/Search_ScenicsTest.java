package com.lorvotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.dll.SharedPreferencesManager;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's keyword search: pages of results in the chosen order, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class Search_ScenicsTest {

    private Context mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        TestApp.start();
    }

    @Test
    public void resultsComeInPagesAndANewSortOrKeywordStartsAgainFromTheFirstPage() {
        Search_Scenics screen = TestApp.open(Search_Scenics.class, new Intent().putExtra("keyword", "市"));
        ListView list = (ListView) screen.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> count(list) == 10);
        assertEquals("共找到18个景点", TestApp.text(screen, R.id.tv_scenicsNo));
        screen.findViewById(R.id.btn_price).performClick();
        TestApp.waitFor(() -> "南京博物院".equals(name(list, 0)));

        // a new keyword while sorted by price comes in the hot order, and so does its next page
        ((EditText) screen.findViewById(R.id.et_search)).setText("路");
        screen.findViewById(R.id.btn_search).performClick();
        TestApp.waitFor(() -> count(list) == 10 && "中山陵".equals(name(list, 0)));
        scrollToEnd(screen, list);
        TestApp.waitFor(() -> count(list) == 11);
        assertEquals(11, distinctNames(list));

        screen.findViewById(R.id.btn_price).performClick();
        TestApp.waitFor(() -> count(list) == 10 && "南京博物院".equals(name(list, 0)));
        scrollToEnd(screen, list);
        TestApp.waitFor(() -> count(list) == 11);
        assertEquals(11, distinctNames(list));
        assertEquals("上海迪梦乐园", name(list, 10));
    }

    @Test
    public void tappingTheLoadingRowAtTheEndOpensNothing() {
        Search_Scenics screen = TestApp.open(Search_Scenics.class, new Intent().putExtra("keyword", "市"));
        ListView list = (ListView) screen.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> count(list) == 10);
        list.performItemClick(TestApp.child(list, 10), 10, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void searchesAreRememberedAndAHistoryEntrySearchesAgain() {
        Search_Scenics screen = TestApp.open(Search_Scenics.class, new Intent().putExtra("keyword", "南京"));
        ListView list = (ListView) screen.findViewById(R.id.lv_scenics);
        TestApp.waitFor(() -> count(list) == 6);
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText("长城");
        screen.findViewById(R.id.btn_search).performClick();
        TestApp.waitFor(() -> count(list) == 1 && "八达岭长城".equals(name(list, 0)));
        box.setText("没有这个地方");
        screen.findViewById(R.id.btn_search).performClick();
        TestApp.waitFor(() -> screen.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);

        box.performClick();
        ListView history = (ListView) screen.findViewById(R.id.lv_search_history);
        TestApp.waitFor(() -> history.getChildCount() > 1);
        assertEquals("没有这个地方", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(1).performClick();
        TestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && count(list) == 1);
        assertEquals("长城", box.getText().toString());
        assertEquals("长城#没有这个地方", SharedPreferencesManager.getSharedPreferences("search_history", mApp));
    }

    private static void scrollToEnd(Search_Scenics screen, ListView list) {
        TestApp.child(list, list.getCount() - 1);
        screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int count(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** The name a row shows (the row as the list's adapter makes it). */
    private static String name(ListView list, int position) {
        return TestApp.text(list.getAdapter().getView(position, null, list), R.id.tv_name);
    }

    private static int distinctNames(ListView list) {
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < count(list); i++) {
            names.add(name(list, i));
        }
        return names.size();
    }
}
