/*
 * Turns the result broadcasts that the wallet app sends back for ticket check, download and view
 * requests into listener callbacks or an error toast. A caller registers an instance with
 * SAMSUNG_WALLET_INTENT_FILTER and may set a SamsungWalletStatusListener. Each broadcast carries
 * its outcome as a RESULT_CODE string extra, and only "100" is treated as success.
 */
package com.lorvotix.app.component.wallet.samsung;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;

/**
 * Listen to samsung wallet status.
 */
public class SamsungWalletReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = SamsungWalletReceiver.class.getSimpleName();

    private static final String KEY_RESULT_CODE = "RESULT_CODE";
    
    /**
     * The sole success value. Any other code, including a missing extra read as null, is handled
     * as failure.
     */
    private static final String OK = "100";

    private static final String ERROR_FAIL = "200";

    private static final String ERROR_NETWORK = "300";

    private static final String ERROR_INTERNAL = "400";

    private static final String ERROR_TIMEOUT = "500";

    private static final String ERROR_SYNC = "600";

    /** Intent filter used to register receiver. */
    public static final IntentFilter SAMSUNG_WALLET_INTENT_FILTER = new IntentFilter();

    static {
        // These actions are the same strings that checkTicket, downloadTicket and viewTicket put
        // in their RESULT_ACTION extra, so replies to those requests reach this receiver.
        SAMSUNG_WALLET_INTENT_FILTER.addAction(SamsungWalletUtil.RESULT_ACTION_CHECK);
        SAMSUNG_WALLET_INTENT_FILTER.addAction(SamsungWalletUtil.RESULT_ACTION_DOWNLOAD);
        SAMSUNG_WALLET_INTENT_FILTER.addAction(SamsungWalletUtil.RESULT_ACTION_VIEW);
    }

    /** Used to callback when finished. */
    private SamsungWalletStatusListener mStatusListener;

    /**
     * Set status listener.
     * 
     * @param listener The listener to set
     */
    public void setStatusListener(SamsungWalletStatusListener listener) {
        // May stay null; each callback is guarded, so results are then only logged.
        this.mStatusListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get action.
        String action = intent.getAction();
        if (SamsungWalletUtil.RESULT_ACTION_CHECK.equals(action)) {
            // Get result code.
            String resultCode = intent.getStringExtra(KEY_RESULT_CODE);
            // Callback listener.
            if (mStatusListener != null) {
                // OK.equals tolerates null: a missing code gives false, as does "200".
                mStatusListener.onCheckResult(OK.equals(resultCode));
            }
            LogUtils.i(LOG_TAG, "Receive samsung check ticket result: {}", resultCode);
        } else if (SamsungWalletUtil.RESULT_ACTION_DOWNLOAD.equals(action)) {
            // Get result code.
            String resultCode = intent.getStringExtra(KEY_RESULT_CODE);
            // Show error message.
            if (!OK.equals(resultCode)) {
                // A failure shows a toast and skips onLoaded, so the listener hears of successful
                // downloads only.
                DialogUtils.showShortPromptToast(context, R.string.samsung_wallet_download_error);
            }
            // Callback listener.
            else if (mStatusListener != null) {
                mStatusListener.onLoaded();
            }
            LogUtils.i(LOG_TAG, "Receive samsung download ticket result: {}", resultCode);
        } else if (SamsungWalletUtil.RESULT_ACTION_VIEW.equals(action)) {
            // Get result code.
            String resultCode = intent.getStringExtra(KEY_RESULT_CODE);
            // View results are logged but never passed to the listener.
            LogUtils.i(LOG_TAG, "Receive samsung view ticket result: {}", resultCode);
        } else {
            LogUtils.i(LOG_TAG, "Receive unknown message.");
        }
    }
}
