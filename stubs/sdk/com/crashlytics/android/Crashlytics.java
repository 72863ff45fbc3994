/* Stand-in for the Crashlytics SDK's Crashlytics class: only the dp-to-pixel helper the project's p.java calls. */
package com.crashlytics.android;

public class Crashlytics {

    /** Converts dp to whole pixels for the given display density, rounding to the nearest pixel. */
    static int access$3400(Crashlytics crashlytics, float density, int dp) {
        return (int) (dp * density + 0.5f);
    }
}
