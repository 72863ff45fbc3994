package com.lorvotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a *Test, so `mvn test` skips it; run it with `mvn -q test -Dtest=AppLauncher`):
 * starts the replacement server, opens the manifest's launcher Activity as the host does, follows the
 * screens it hands over to until the home screen, prints the texts on screen and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestApp.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("LAUNCH " + intent.getComponent().flattenToShortString());
        Activity activity = TestApp.open(intent);
        for (int i = 0; i < 5 && !(activity instanceof HomeActivity); i++) {
            Intent next = handOver(activity);
            System.out.println("HAND-OVER " + activity.getClass().getSimpleName() + " -> "
                    + next.getComponent().getShortClassName());
            activity = TestApp.open(next);
        }
        final Activity home = activity;
        TestApp.waitFor(() -> {
            TextView name = (TextView) home.findViewById(R.id.tv_info_name);
            return name != null && name.getText().length() > 0;
        });
        // let the pictures and the located city's data arrive
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View root = home.getWindow().getDecorView();
        printTexts(root);
        String path = System.getProperty("start.out", "target/start.png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + path + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    /** What the user and the clock do on a screen until it starts the next one. */
    private static Intent handOver(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        for (int i = 0; next == null && i < 30; i++) {
            for (ViewPager pager : TestApp.views(activity.getWindow().getDecorView(), ViewPager.class)) {
                // guide pages: swipe through to the last one, then swipe on past it
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                TestApp.swipeLeft(pager);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("TEXT " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
