/* Stand-in for the Crashlytics SDK's dialog texts holder read by the project's p.java: it holds no texts. */
package com.crashlytics.android;

class X {

    /** Title. */
    String a() {
        return null;
    }

    /** Message. */
    String b() {
        return null;
    }

    /** Neutral button text. */
    String c() {
        return null;
    }

    /** Positive button text. */
    String d() {
        return null;
    }

    /** Negative button text. */
    String e() {
        return null;
    }
}
