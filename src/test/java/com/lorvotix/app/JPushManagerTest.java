package com.lorvotix.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.ui.activity.HomeActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push tags: the home screen, once located, asks the server for them and sets them on JPush. */
@RunWith(RobolectricTestRunner.class)
public class JPushManagerTest {

    @Before
    public void setUp() {
        TestApp.start();
        AppConfig.setToken("device-1");
    }

    @Test
    public void locatedHomeScreenSetsTheServersTagsOnJPush() {
        TestApp.open(HomeActivity.class, new Intent());
        TestApp.waitFor(() -> JPushInterface.getLastTags() != null && !JPushInterface.getLastTags().isEmpty());
        assertEquals(new HashSet<String>(Arrays.asList("city_1602", "android_35", "user")), JPushInterface.getLastTags());
    }
}
