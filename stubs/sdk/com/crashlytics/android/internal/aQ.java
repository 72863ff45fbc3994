/* Stand-in for the Crashlytics SDK's dialog settings read by the project's p.java: which extra buttons to show. */
package com.crashlytics.android.internal;

public class aQ {
    /** Show the negative button. */
    public boolean d;
    /** Show the positive button. */
    public boolean f;
}
