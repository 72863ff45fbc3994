package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.FileUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: launcher, guide pages on the first launch, home screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private Context mApp;

    @Before
    public void setUp() {
        TestApp.start();
        mApp = RuntimeEnvironment.getApplication();
    }

    private Activity launch() {
        return TestApp.open(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
    }

    @Test
    public void firstLaunchShowsTheGuideThenHomeWithTheLocatedCitysProductAndTypes() {
        Activity guide = TestApp.openNext(launch());
        assertTrue(guide instanceof AboutAppActivity);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_about_app);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        TestApp.swipeLeft(pager);
        final Activity home = TestApp.openNext(guide);
        assertTrue(home instanceof HomeActivity);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mApp).getBoolean("is_first_launch", true));

        // the stand-in places the device in Nanjing: its best seller and its scenic types show
        TestApp.waitFor(() -> "南京".equals(AppConfig.getDefaultStartCityName())
                && "夫子庙秦淮风光带".equals(text(home, R.id.tv_info_name))
                && "博物展馆".equals(text(home.findViewById(R.id.layout_spot_3), R.id.tv_title)));
        assertEquals("名胜古迹", text(home.findViewById(R.id.layout_spot_1), R.id.tv_title));
        assertEquals("南京", text(home, R.id.tv_location));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterLaunchShowsTheSplashHomeCachedThenGoesHome() {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("is_first_launch", false)
                .putString("version_code", String.valueOf(ExtendUtils.getCurrentVersionCode(mApp))).commit();
        TestApp.open(HomeActivity.class, new Intent());
        TestApp.waitFor(() -> FileUtils.getSplashFolderSize() > 0);
        Activity splash = launch();
        assertNotNull(((BitmapDrawable) ((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable()).getBitmap());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionChangeClearsCachesButKeepsTheDefaultStartCity() {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("is_first_launch", false)
                .putString("version_code", "0").putString("latest_version", "0.9").commit();
        AppConfig.setDefaultStartCityName("苏州");
        AppConfig.setDefaultStartCityCode("1615");
        FileUtils.saveStringToCache(mApp, "ticket_home_data", "1615", System.currentTimeMillis(), "{}");

        launch();

        assertEquals("", PreferenceManager.getDefaultSharedPreferences(mApp).getString("latest_version", ""));
        assertNull(FileUtils.getStringCache("ticket_home_data", "1615", mApp));
        assertEquals("苏州", PreferenceManager.getDefaultSharedPreferences(mApp).getString("default_city", ""));
        assertEquals("1615", PreferenceManager.getDefaultSharedPreferences(mApp).getString("default_city_code", ""));
        assertEquals(String.valueOf(ExtendUtils.getCurrentVersionCode(mApp)),
                PreferenceManager.getDefaultSharedPreferences(mApp).getString("version_code", ""));
    }
}
