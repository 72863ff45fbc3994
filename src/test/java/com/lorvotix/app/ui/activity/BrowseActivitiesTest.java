package com.lorvotix.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Browsing tickets from the home screen: types, ticket list and its filters, regions, ranking, nearby, city, promotion. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivitiesTest {

    private AppServer mServer;
    private ActivityController<HomeActivity> mHomeController;
    private HomeActivity mHome;

    @Before
    public void setUp() {
        mServer = TestApp.start();
        AppConfig.setDefaultStartCityName("南京");
        AppConfig.setDefaultStartCityCode("1602");
        mHomeController = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        mHome = mHomeController.get();
        until(() -> mHome.findViewById(R.id.layout_spot_4).getTag() != null);
    }

    @Test
    public void allTypesTileListsTheCitysTypesAndATypeOpensItsTicketList() {
        Activity types = tapTile(R.id.layout_spot_4);
        assertTrue(types instanceof ScenicTypesActivity);
        AdapterView<?> grid = (AdapterView<?>) types.findViewById(R.id.gv_scenic_type);
        assertEquals(5, grid.getAdapter().getCount());
        assertTrue(shows(types, "名胜古迹") && shows(types, "看展览，长知识"));

        Activity list = TestApp.openNext(tap(types, "博物展馆"));
        assertTrue(list instanceof TicketListActivity);
        until(() -> names(list).equals(List.of("南京博物院")));
        assertTrue(shows(list, "南京") && shows(list, "博物展馆"));
    }

    @Test
    public void ticketListFiltersByTypeSortAndRegionThenOpensTheDetail() {
        Activity list = tapTile(R.id.layout_spot_1);
        until(() -> names(list).equals(List.of("中山陵", "夫子庙秦淮风光带")));

        tapTab(list, 4);
        tap(list, "全部类型");
        until(() -> names(list).size() == 6);
        tapTab(list, 0);
        tap(list, "价格从低到高");
        until(() -> names(list).equals(List.of("南京博物院", "红山森林动物园", "中山陵", "玄武湖公园", "夫子庙秦淮风光带", "汤山温泉")));

        tapTab(list, 2);
        tap(list, "华东");
        tap(list, "上海");
        tap(list, "上海");
        until(() -> names(list).equals(List.of("上海野生动物园", "东方明珠塔", "上海迪梦乐园")));
        assertTrue(shows(list, "上海") && shows(list, "价格从低到高") && shows(list, "全部类型"));

        tap(list, "上海野生动物园");
        assertDetail(list, 303);
    }

    @Test
    public void ticketListWithoutRegionOrStartCityListsAllDestinations() {
        AppConfig.setDefaultStartCityName("");
        AppConfig.setDefaultStartCityCode("");
        Activity list = TestApp.open(TicketListActivity.class, new Intent());
        until(() -> names(list).size() == 10);
        assertTrue(shows(list, "全部目的地"));
        assertEquals(mServer.catalogue.list("scenics").get(0).get("name"), names(list).get(0));
    }

    @Test
    public void regionsShowTheTreeWithCountsAndACityOpensItsTicketList() {
        Activity regions = tapTile(R.id.layout_region);
        until(() -> shows(regions, "江苏（8）"));
        assertTrue(shows(regions, "华东") && shows(regions, "陕西（1）"));
        tap(regions, "江苏（8）");
        until(() -> shows(regions, "苏州（2）"));
        Activity list = TestApp.openNext(tap(regions, "苏州（2）"));
        until(() -> names(list).equals(List.of("拙政园", "苏州乐园")));
        assertTrue(shows(list, "苏州"));
    }

    @Test
    public void rankingListsBestSellersFirstAndOpensTheDetail() {
        Activity ranking = tapTile(R.id.layout_ranking);
        until(() -> names(ranking).size() == 18);
        assertEquals(List.of("故宫博物院", "上海迪梦乐园", "八达岭长城"), names(ranking).subList(0, 3));
        assertTrue(shows(ranking, "9800人已购买") && shows(ranking, "¥60起"));
        tap(ranking, "八达岭长城");
        assertDetail(ranking, 402);
    }

    @Test
    public void nearbyListsTheNearestSpotsPageByPageAndOpensTheDetail() {
        Activity nearby = tapTile(R.id.layout_recommend);
        assertEquals("1602", nearby.getIntent().getStringExtra("city_code"));
        until(() -> names(nearby).size() == 10);
        assertEquals("夫子庙秦淮风光带", names(nearby).get(0));
        assertTrue(shows(nearby, "2.3公里"));

        ListView rows = ((ListView) ((ViewGroup) nearby.findViewById(R.id.lv_product_list)).getChildAt(0));
        rows.setSelection(rows.getCount() - 1);
        until(() -> names(nearby).size() == 18);
        assertEquals("长隆野生动物世界", names(nearby).get(17));

        rows.setSelection(0);
        tap(nearby, "夫子庙秦淮风光带");
        assertDetail(nearby, 105);
    }

    @Test
    public void nearbyWithoutALocationClosesTheLocatingDialogAndSaysSo() {
        // the home's own lookup at start is answered first, so that its city cannot end the nearby lookup
        until(() -> "1602".equals(AppConfig.getCurrentCityCode()));
        // the device finds no position: the location service reports 0, 0 (TestApp.start puts it back)
        LocationClient.setFixedLocation(0, 0);
        mHome.findViewById(R.id.layout_recommend).performClick();
        TestApp.waitForToast(mHome.getString(R.string.get_location_failed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNearbyPageThatFailedToLoadIsLoadedOnTheNextScroll() {
        Activity nearby = tapTile(R.id.layout_recommend);
        until(() -> names(nearby).size() == 10);
        AppServer.Api answer = mServer.api("ticketNearbyScenicsV400");
        mServer.on("ticketNearbyScenicsV400", request -> {
            mServer.on("ticketNearbyScenicsV400", answer);
            throw new AppServer.ApiError(AppServer.PARAM_ERROR, "busy");
        });

        ListView rows = ((ListView) ((ViewGroup) nearby.findViewById(R.id.lv_product_list)).getChildAt(0));
        rows.setSelection(rows.getCount() - 1);
        until(() -> mServer.api("ticketNearbyScenicsV400") == answer && !rows.findViewById(R.id.pb_loading).isShown());
        rows.setSelection(0);
        until(() -> rows.getLastVisiblePosition() < rows.getCount() - 1);
        rows.setSelection(rows.getCount() - 1);
        until(() -> names(nearby).size() == 18);
    }

    @Test
    public void chosenStartCityIsKeptAndShownOnHome() {
        Activity choose = tapTile(R.id.layout_location);
        mHomeController.pause().stop();
        until(() -> shows(choose, "杭州"));
        tap(choose, "杭州");
        until(choose::isFinishing);
        assertEquals("3402", AppConfig.getDefaultStartCityCode());

        mHomeController.restart().resume();
        until(() -> "西湖游船".equals(TestApp.text(mHome, R.id.tv_info_name)));
        assertEquals("杭州", TestApp.text(mHome, R.id.tv_location));
    }

    @Test
    public void promotionTileOpensTheServersPromotionPage() throws Exception {
        Activity page = tapTile(R.id.layout_one_yuan);
        assertTrue(shows(page, "一元门票抢购"));
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.pull_refresh_webview)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(mServer.url("/h5/promotion"), url);
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("玄武湖公园 玄武湖游船票 <del>¥40</del> <b>¥1</b>"));
            assertTrue(html.contains("id=\"shareTitle\" value=\"一元门票抢购\""));
        }
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        View share = page.findViewById(R.id.iv_share);
        assertTrue(share.isShown());
        share.performClick();
        assertTrue(shadowOf(mHome.getApplication()).getLatestPopupWindow().isShowing());
    }

    private Activity tapTile(int id) {
        return TestApp.click(mHome, id);
    }

    /** Taps the n-th child of the ticket list's filter bar (0 sort, 2 destination, 4 scenic type). */
    private static void tapTab(Activity list, int index) {
        ((ViewGroup) list.findViewById(R.id.v_filter_group)).getChildAt(index).performClick();
    }

    /** Taps the row of a list or grid that shows the text (the last one, the deepest level), as a finger does. */
    private static Activity tap(Activity activity, String text) {
        List<View> rows = new ArrayList<View>();
        until(() -> {
            rows.clear();
            collectRows(activity.getWindow().getDecorView(), text, null, rows);
            return !rows.isEmpty();
        });
        View row = rows.get(rows.size() - 1);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return activity;
    }

    private static void collectRows(View view, String text, View row, List<View> rows) {
        if (!view.isShown()) {
            return;
        }
        row = view.getParent() instanceof AdapterView ? view : row;
        if (row != null && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            rows.add(row);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectRows(((ViewGroup) view).getChildAt(i), text, row, rows);
        }
    }

    private static void assertDetail(Activity from, int scenicId) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(TicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(scenicId, detail.getIntExtra("scenicId", 0));
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The names of the products a screen's product list holds, in order. */
    private static List<String> names(Activity activity) {
        AbsListView rows = (AbsListView) ((ViewGroup) activity.findViewById(R.id.lv_product_list)).getChildAt(0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item != null) {
                try {
                    names.add((String) item.getClass().getMethod("getName").invoke(item));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return names;
    }

    /** Lets the clock and the server run until the condition holds (lists lay out, animations end). */
    private static void until(BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
