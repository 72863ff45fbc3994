package com.lorvotix.app.component.wallet.samsung;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.GlobalConstant;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.wallet.CanFetchTicket;
import com.lorvotix.app.processor.VoucherProcessor;
import com.lorvotix.app.ui.R;
import com.lorvotix.app.ui.helper.DialogUtils;
import com.lorvotix.app.utils.ExtendUtils;
import com.lorvotix.app.utils.SharedPreferenceUtils;

import java.io.IOException;

/**
 * Samsung wallet utilities.
 * 
 */
public final class SamsungWalletUtil {

    /** Used as tag in log info. */
    private static final String LOG_TAG = SamsungWalletUtil.class.getSimpleName();

    /** Wallet package name. */
    public static final String WALLET_PACKAGE = "com.sec.android.wallet";

    /** Samsung application store package name. */
    public static final String SAMSUNG_PACKAGE = "com.sec.android.app.samsungapps";

    /**
     * SharedPreferences key for the JSON of the cached CanFetchTicket. The getter and the setter
     * must use the same key.
     */
    private static final String KEY_CACHE_WALLET = "com.tuniu.wallet.cache";

    /** Extra action key. */
    public static final String KEY_RESULT_ACTION = "RESULT_ACTION";

    /** Extra ticket id key. */
    public static final String KEY_TICKET_ID = "TICKET_ID";

    /** Extra bounce key. */
    public static final String KEY_BOUNCE_ID = "BOUNCE_ID";

    /** Result action name after sending check order request. */
    public static final String RESULT_ACTION_CHECK = "com.tuniu.app.ui.action.CHECK_TICKET_RESULT";

    /** Result action name after sending download order request. */
    public static final String RESULT_ACTION_DOWNLOAD = "com.tuniu.app.ui.action."
            + "DOWNLOAD_TICKET_RESULT";

    /** Result action name after sending view order request. */
    public static final String RESULT_ACTION_VIEW = "com.tuniu.app.ui.action.VIEW_TICKET_RESULT";

    /**
     * Memoized for the process lifetime. The first call decides, so later installs are not seen
     * until restart.
     */
    private static boolean walletCompatible;

    private static boolean isWalletCompatibleChecked = false;

    /**
     * Check whether this device is compatible with samsung wallet app.
     * 
     * @param context Context
     * @return true if compatible, otherwise false
     */
    public synchronized static boolean walletCompatible(Context context) {
        if (isWalletCompatibleChecked) {
            return walletCompatible;
        }
        // The flag is set before any check, so every path, including a non-matching partner,
        // caches its result. The method is synchronized, so the flag and the value are published
        // together.
        isWalletCompatibleChecked = true;
        walletCompatible = false;
        // Only this partner value can ever be compatible. All other partners always get false.
        if (AppConfig.getPartner() == GlobalConstant.PartnerConstant.PARTNER_SAMSUNG) {
            // Check wallet app is installed.
            boolean walletIsInstalled = isWalletInstalled(context);
            // Compatible if already installed.
            if (walletIsInstalled) {
                walletCompatible = true;
                LogUtils.d(LOG_TAG, "Compatible because of already installed wallet.");
                return walletCompatible;
            }
            // Compatible when this model is in the available model list.
            String[] models = context.getResources().getStringArray(R.array.samsung_wallet_available_model);
            for (String model : models) {
                // Exact, case-sensitive match against Build.MODEL. The loop does not stop at a
                // match, but the result is the same.
                if (model.equals(Build.MODEL)) {
                    walletCompatible = true;
                }
            }
            // This is logged after the scan whether or not a model matched.
            LogUtils.d(LOG_TAG, "Compatible because of compatible phone.");
        }
        
        return walletCompatible;
    }

    /**
     * Install wallet application.
     * 
     * @param context context
     */
    public static void installWalletApp(Context context) {
        // Prefers the Samsung store deep link when that store is installed, and otherwise the
        // market: URI. If either has no handler, the web URL is tried. An
        // ActivityNotFoundException from that last attempt is not caught here.
        try {
            if (ExtendUtils.isPackageInstalled(context, SAMSUNG_PACKAGE)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + WALLET_PACKAGE));
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + WALLET_PACKAGE));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id="
                    + WALLET_PACKAGE));
            context.startActivity(intent);
        }
    }

    /**
     * Check whether wallet is installed.
     * 
     * @param context context
     * @return true if installed, otherwise false
     */
    public static boolean isWalletInstalled(Context context) {
        return ExtendUtils.isPackageInstalled(context, WALLET_PACKAGE);
    }

    /**
     * Check ticket from samsung wallet app.
     * 
     * @param context
     * @param ticketId ticket id
     */
    public static void checkTicket(Context context, String ticketId) {
        // Send broadcast.
        Intent intent = new Intent();
        // This is an implicit broadcast with no reply value. The answer comes asynchronously as
        // RESULT_ACTION_CHECK to a registered SamsungWalletReceiver.
        intent.setAction("com.sec.android.wallet.action.CHECK_TICKET");
        intent.putExtra(KEY_TICKET_ID, ticketId);
        // The bounce id is the current time in milliseconds as a decimal string. Two requests in
        // the same millisecond share it.
        intent.putExtra(KEY_BOUNCE_ID, String.valueOf(System.currentTimeMillis()));
        // Tells the wallet which action to broadcast back. It must be one of the actions in the
        // receiver's intent filter.
        intent.putExtra(KEY_RESULT_ACTION, RESULT_ACTION_CHECK);
        context.sendBroadcast(intent);
    }

    /**
     * Download ticket to samsung wallet app.
     * 
     * @param context
     * @param ticketId ticket id
     */
    public static void downloadTicket(Context context, String ticketId) {
        Intent intent = new Intent();
        // Explicit component inside the wallet package. startActivity throws
        // ActivityNotFoundException if the wallet or this activity is absent, and nothing here
        // catches it.
        intent.setComponent(new ComponentName(WALLET_PACKAGE,
                "com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity"));
        intent.putExtra(KEY_TICKET_ID, ticketId);
        intent.putExtra(KEY_BOUNCE_ID, String.valueOf(System.currentTimeMillis()));
        intent.putExtra(KEY_RESULT_ACTION, RESULT_ACTION_DOWNLOAD);
        context.startActivity(intent);
    }

    /**
     * View ticket from samsung wallet app.
     * 
     * @param context
     * @param ticketId ticket id
     */
    public static void viewTicket(Context context, String ticketId) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WALLET_PACKAGE,
                "com.sec.android.wallet.ui.activity.ticket"
                        + ".ExternalTicketDetailViewActivity"));
        intent.putExtra(KEY_TICKET_ID, ticketId);
        intent.putExtra(KEY_BOUNCE_ID, String.valueOf(System.currentTimeMillis()));
        intent.putExtra(KEY_RESULT_ACTION, RESULT_ACTION_VIEW);
        context.startActivity(intent);
    }

    /**
     * Get cached wallet ticket.
     * 
     * @param context context
     * @return canFetchTicket
     */
    public static CanFetchTicket getCachedWalletTicket(Context context) {
        // Get cache content.
        String cachedJson = SharedPreferenceUtils.getSharedPreferences(KEY_CACHE_WALLET, context);
        // Parse cache content to object and return.
        CanFetchTicket walletTicketData = null;
        // A parse failure yields null, so callers must handle a null ticket.
        try {
            walletTicketData = JsonUtils.decode(cachedJson, CanFetchTicket.class);
        } catch (IOException e) {
            // Do nothing if parse failure.
        }
        return walletTicketData;
    }

    /**
     * Cache wallet ticket.
     * 
     * @param context context
     * @param walletTicketData ticket data to cache
     */
    public static void cacheWalletTicket(Context context,
            CanFetchTicket walletTicketData) {
        try {
            // If encoding fails, nothing is written and the previously cached value stays.
            String cachedJson = JsonUtils.encode(walletTicketData);
            SharedPreferenceUtils.setSharedPreferences(KEY_CACHE_WALLET, cachedJson, context);
        } catch (IOException e) {
            // Just fail to cache and just log it.
            LogUtils.w(LOG_TAG, "Fail to cache wallet ticket.", e);
        }
    }

    /**
     * Show fetch dialog.
     * 
     * @param context
     */
    public static void showFetchDialog(final Context context, final VoucherProcessor processor) {
        // Build dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.samsung_wallet_alert);
        builder.setMessage(R.string.samsung_wallet_alert_message);
        // Starts the voucher request first, then shows the loading dialog. Nothing here dismisses
        // that loading dialog.
        builder.setPositiveButton(R.string.samsung_wallet_fetch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processor.getVoucher();
                DialogUtils.showLoadingDialog(context);
            }
        });
        builder.setNegativeButton(R.string.samsung_wallet_later, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Show dialog.
        builder.create().show();
    }
    
    /**
     * Create fetch dialog.
     * 
     * @param context
     * @return the dialog create
     */
    public static Dialog createFetchDialog(final Context context, final VoucherProcessor processor) {
        // Build dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Same dialog as showFetchDialog, but returned unshown so the caller controls when it
        // appears. Keep the two builders in step.
        builder.setTitle(R.string.samsung_wallet_alert);
        builder.setMessage(R.string.samsung_wallet_alert_message);
        builder.setPositiveButton(R.string.samsung_wallet_fetch, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                processor.getVoucher();
                DialogUtils.showLoadingDialog(context);
            }
        });
        builder.setNegativeButton(R.string.samsung_wallet_later, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Return dialog.
        return builder.create();
    }
}
