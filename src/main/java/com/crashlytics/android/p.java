/*
 * Builds and shows a non-cancelable alert dialog over the stored activity when run. Its title,
 * scrolling message and button labels all come from the X object, and flags on the aQ object
 * decide which optional buttons appear. The q, r and s listeners each receive this runnable.
 * Because run creates views and shows a dialog, Android requires it to run on the activity's UI
 * thread.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

import com.crashlytics.android.internal.aQ;

final class p implements Runnable {
    final u_2 a;
    final Crashlytics b;
    private Activity c;
    private aQ e;
    private X d;

    p(Crashlytics crashlytics, Activity activity, u_2 listener, X content, aQ settings) {
        this.b = crashlytics;
        this.c = activity;
        this.a = listener;
        this.d = content;
        this.e = settings;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.c);
        q neutralListener = new q(this);
        float density = this.c.getResources().getDisplayMetrics().density;
        // One padding value, from Crashlytics.access$3400 with the screen density and 5, is used
        // on all four sides of the message.
        int shortPadding = Crashlytics.access$3400(this.b, density, 5);
        TextView message = new TextView(this.c);
        // Web addresses, email addresses, phone numbers and map addresses in the message become
        // tappable links.
        message.setAutoLinkMask(Linkify.ALL);
        message.setText(this.d.b());
        message.setTextAppearance(this.c, android.R.style.TextAppearance_Medium);
        message.setPadding(shortPadding, shortPadding, shortPadding, shortPadding);
        message.setFocusable(false);
        ScrollView scrollView = new ScrollView(this.c);
        // The scroll view gets uneven padding from the same helper: 14 left, 2 top, 10 right and
        // 12 bottom, each passed with the density.
        scrollView.setPadding(Crashlytics.access$3400(this.b, density, 14), Crashlytics.access$3400(this.b, density, 2), Crashlytics.access$3400(this.b, density, 10), Crashlytics.access$3400(this.b, density, 12));
        scrollView.addView(message);
        // Because the dialog is not cancelable, the back key cannot dismiss it. The neutral button
        // is always added, so the user closes the dialog through a button.
        builder.setView(scrollView).setTitle(this.d.a()).setCancelable(false).setNeutralButton(this.d.c(), neutralListener);
        // The negative and positive buttons appear only when settings flags d and f are true. With
        // both false, the dialog has only the neutral button.
        if (this.e.d) {
            r negativeListener = new r(this);
            builder.setNegativeButton(this.d.e(), negativeListener);
        }
        if (this.e.f) {
            s positiveListener = new s(this);
            builder.setPositiveButton(this.d.d(), positiveListener);
        }
        builder.show();
    }
}
