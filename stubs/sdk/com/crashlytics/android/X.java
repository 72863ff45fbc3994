/* Stand-in for the Crashlytics SDK's dialog texts holder read by the project's p.java. */
package com.crashlytics.android;

class X {
    private final String mTitle;
    private final String mMessage;
    private final String mNeutral;
    private final String mPositive;
    private final String mNegative;

    X(String title, String message, String neutral, String positive, String negative) {
        mTitle = title;
        mMessage = message;
        mNeutral = neutral;
        mPositive = positive;
        mNegative = negative;
    }

    /** Title. */
    String a() {
        return mTitle;
    }

    /** Message. */
    String b() {
        return mMessage;
    }

    /** Neutral button text. */
    String c() {
        return mNeutral;
    }

    /** Positive button text. */
    String d() {
        return mPositive;
    }

    /** Negative button text. */
    String e() {
        return mNegative;
    }
}
