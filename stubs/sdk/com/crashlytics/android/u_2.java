/* Stand-in for a Crashlytics SDK listener type that the project's p.java only stores in a field. */
package com.crashlytics.android;

interface u_2 {
}
