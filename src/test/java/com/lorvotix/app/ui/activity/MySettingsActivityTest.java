package com.lorvotix.app.ui.activity;

import static com.lorvotix.app.TestApp.click;
import static com.lorvotix.app.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvotix.app.TestApp;
import com.lorvotix.app.ui.R;
import com.lorvotix.server.AppServer;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings (guide pages, image cache, change password only when logged in) and the feedback. */
@RunWith(RobolectricTestRunner.class)
public class MySettingsActivityTest {

    private AppServer mServer;

    @Before
    public void setUp() {
        mServer = TestApp.start();
    }

    @Test
    public void settingsShowTheImageCacheSizeClearItAndOpenTheGuidePages() throws Exception {
        Activity centre = TestApp.open(PersonalCenterActivity.class, new Intent());
        File cache = new File(centre.getCacheDir(), "picasso-cache/picture");
        cache.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(cache, "rw")) {
            file.setLength(3 * 1024 * 1024 / 2);
        }
        Activity settings = click(centre, R.id.layout_settings);
        TextView size = (TextView) settings.findViewById(R.id.layout_clear_picture_cache).findViewById(R.id.item_right_version);
        assertEquals("1.5MB", size.getText().toString());
        assertEquals(View.GONE, settings.findViewById(R.id.layout_change_password).getVisibility());

        settings.findViewById(R.id.layout_clear_picture_cache).performClick();
        assertEquals("0.0MB", size.getText().toString());
        assertFalse(cache.exists());

        Activity guide = click(settings, R.id.layout_version_info);
        assertTrue(guide instanceof AboutAppActivity);
        assertTrue(guide.getIntent().getBooleanExtra("is_setting_to_about", false));
    }

    @Test
    public void feedbackIsSentOnlyWithText() {
        Activity settings = click(TestApp.open(PersonalCenterActivity.class, new Intent()), R.id.layout_settings);
        Activity feedback = click(settings, R.id.layout_feedback);
        type(feedback, R.id.et_feedback, " ");
        feedback.findViewById(R.id.bt_submit_feedback).performClick();
        TestApp.waitFor(() -> true);
        assertTrue(feedback.findViewById(R.id.et_feedback).hasFocus());

        type(feedback, R.id.et_feedback, "希望增加更多景点");
        type(feedback, R.id.et_contact, "13800138000");
        feedback.findViewById(R.id.bt_submit_feedback).performClick();
        AlertDialog done = TestApp.waitForAlert();
        assertEquals(feedback.getString(R.string.feedback_success), shadowOf(done).getMessage().toString());
        assertEquals(1, mServer.store.reported("addAdvice").size());
        assertEquals("希望增加更多景点", mServer.store.reported("addAdvice").get(0).get("feedback"));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(feedback::isFinishing);
    }
}
