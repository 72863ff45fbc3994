/* Stand-in for the Crashlytics SDK's neutral-button listener of the dialog built by the project's p.java: does nothing. */
package com.crashlytics.android;

import android.content.DialogInterface;

final class q implements DialogInterface.OnClickListener {
    q(p owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes itself after a button click; nothing else happens.
    }
}
