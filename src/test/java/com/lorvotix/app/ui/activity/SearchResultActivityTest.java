package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.ui.activity.GlobalSearchActivityTest.names;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.model.entity.productlist.ProductInfo;
import com.lorvotix.app.ui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The results of a keyword: ten a page, in the chosen order, narrowed to a scenic type. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        AppConfig.setDefaultStartCityName("南京");
        AppConfig.setDefaultStartCityCode("1602");
    }

    @Test
    public void resultsComeTenAPageInTheChosenOrderAndNarrowToAScenicType() {
        // the intent GlobalSearchActivity builds for a keyword; every spot's address holds "市"
        Activity result = TestApp.open(SearchResultActivity.class,
                new Intent().putExtra("productType", 4).putExtra("searchKeyWord", "市").putExtra("search_type", 1));
        ListView list = (ListView) result.findViewById(android.R.id.list);
        assertEquals("夫子庙秦淮风光带", names(result, 10).get(0));

        ViewGroup tabs = (ViewGroup) result.findViewById(R.id.v_filter_group);
        TextView orderTab = (TextView) tabs.getChildAt(0);
        orderTab.performClick();
        ListView orders = (ListView) result.findViewById(R.id.lv_order_choose_list);
        TestApp.waitFor(() -> orders.getChildCount() > 0);
        orders.performItemClick(orders.getChildAt(1), 1, 1);
        assertEquals("价格从低到高", orderTab.getText().toString());
        TestApp.waitFor(() -> "南京博物院".equals(names(result, 10).get(0)));

        list.setSelection(list.getCount() - 1);
        List<String> all = names(result, 18);
        assertEquals(18, new HashSet<String>(all).size());
        List<Integer> prices = new ArrayList<Integer>();
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        for (int i = 0; i < 18; i++) {
            prices.add(((ProductInfo) rows.getItem(i)).getLowestPromoPrice());
        }
        List<Integer> sorted = new ArrayList<Integer>(prices);
        sorted.sort(null);
        assertEquals(sorted, prices);

        TextView typeTab = (TextView) tabs.getChildAt(3);
        typeTab.performClick();
        ListView types = (ListView) result.findViewById(R.id.lv_product_choose_list);
        TestApp.waitFor(() -> types.getChildCount() > 0);
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("动物园".equals(TestApp.text(types.getChildAt(i), R.id.tv_product_name))) {
                types.performItemClick(types.getChildAt(i), i, i);
            }
        }
        assertEquals("动物园", typeTab.getText().toString());
        assertEquals(Arrays.asList("红山森林动物园", "上海野生动物园", "长隆野生动物世界"), names(result, 3));
    }
}
