package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.productlist.ProductInfo;
import com.lorvotix.app.model.entity.search.SearchHistoryInfo;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.adapter.ProductListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search from the home screen's search box: suggestions, keyword search, search by id, history. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        AppConfig.setDefaultStartCityName("南京");
        AppConfig.setDefaultStartCityCode("1602");
    }

    @Test
    public void typingShowsSuggestionsWithCountsAndATapListsThatRegionsSpots() {
        Activity search = openSearch();
        ((EditText) search.findViewById(R.id.header_search_view)).setText("南");
        ExpandableListView suggestions = (ExpandableListView) search.findViewById(R.id.lv_keyword_related);
        TestApp.waitFor(() -> suggestions.getChildCount() == 2);
        assertEquals("南京", text(suggestions.getChildAt(0), R.id.tv_name));
        assertEquals("约6个结果", text(suggestions.getChildAt(0), R.id.tv_count));
        assertEquals("南京博物院", text(suggestions.getChildAt(1), R.id.tv_name));

        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Activity result = TestApp.openNext(search);
        assertEquals(1602, result.getIntent().getIntExtra("classificationId", 0));
        assertEquals(Arrays.asList("夫子庙秦淮风光带", "中山陵", "玄武湖公园", "南京博物院", "红山森林动物园", "汤山温泉"), names(result, 6));
    }

    @Test
    public void searchingAKeywordListsItsSpotsAndATapOpensTheSpot() {
        Activity search = openSearch();
        search(search, "");
        assertNull(shadowOf(search).getNextStartedActivity());

        search(search, "动物园");
        Activity result = TestApp.openNext(search);
        assertEquals("动物园", text(result, R.id.header_search_view));
        assertEquals(Arrays.asList("红山森林动物园", "长隆野生动物世界", "上海野生动物园"), names(result, 3));

        ListView list = (ListView) result.findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_product_title);
            if (title != null && "长隆野生动物世界".equals(title.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(601, detail.getIntExtra("scenicId", 0));
    }

    @Test
    public void theEnterKeyOfAKeyboardSearchesOnce() {
        Activity search = openSearch();
        EditText box = (EditText) search.findViewById(R.id.header_search_view);
        box.setText("动物园");
        box.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("动物园", shadowOf(search).getNextStartedActivity().getStringExtra("searchKeyWord"));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void anAllDigitKeywordOpensThatProductAndAnUnknownIdIsSearchedAsAKeyword() {
        Activity search = openSearch();
        search(search, "401");
        TestApp.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(401, detail.getIntExtra("scenicId", 0));
        assertEquals(4, detail.getIntExtra("productType", 0));

        Activity again = openSearch();
        search(again, "999");
        Activity result = TestApp.openNext(again);
        assertEquals("999", result.getIntent().getStringExtra("searchKeyWord"));
        ListView list = (ListView) result.findViewById(android.R.id.list);
        TestApp.waitFor(() -> list.getEmptyView() != null && list.getEmptyView().isShown());
        assertEquals("没有找到相关产品", ((TextView) ((ViewGroup) list.getEmptyView()).getChildAt(0)).getText().toString());
    }

    @Test
    public void historyKeepsTheNewestTwentySearchesOnceEachReplaysThemAndIsCleared() {
        Activity search = openSearch();
        List<String> words = new ArrayList<String>();
        for (int i = 1; i <= 21; i++) {
            search(search, "景点" + i);
        }
        search(search, "景点5");

        Activity again = openSearch();
        ListView history = (ListView) again.findViewById(R.id.lv_search_history);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) history.getAdapter();
        assertEquals(20, rows.getWrappedAdapter().getCount());
        for (int i = 0; i < 20; i++) {
            words.add(((SearchHistoryInfo) rows.getItem(i + 1)).getKeyword());
        }
        assertEquals(Arrays.asList("景点5", "景点21", "景点20"), words.subList(0, 3));
        assertEquals("景点2", words.get(19));

        history.performItemClick(null, 2, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("景点21", shadowOf(again).getNextStartedActivity().getStringExtra("searchKeyWord"));

        history.performItemClick(null, 21, 0);
        assertEquals(View.GONE, history.getVisibility());
        ListView reopened = (ListView) openSearch().findViewById(R.id.lv_search_history);
        assertEquals(0, ((HeaderViewListAdapter) reopened.getAdapter()).getWrappedAdapter().getCount());
    }

    /** The home screen's search box, as the user taps it. */
    static Activity openSearch() {
        Activity home = TestApp.open(HomeActivity.class, new Intent());
        home.findViewById(R.id.ev_search).performClick();
        return TestApp.openNext(home);
    }

    /** Types a text and presses the keyboard's search key (the search starts 100 ms later). */
    static void search(Activity search, String text) {
        EditText box = (EditText) search.findViewById(R.id.header_search_view);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    /** The names of the results list once it holds the given number of spots. */
    static List<String> names(Activity result, int count) {
        ListView list = (ListView) result.findViewById(android.R.id.list);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count + 1);
        ProductListAdapter adapter = (ProductListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ProductInfo) adapter.getItem(i)).getName());
        }
        return names;
    }
}
