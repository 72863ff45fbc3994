package com.lorvotix.app.component.wallet.samsung;

/**
 * The listener used to get samsung wallet status.
 */
public interface SamsungWalletStatusListener {

    /**
     * Callback when get status of wallet ticket.
     * 
     * @param status True if in wallet, otherwise false
     */
    void onCheckResult(boolean status);

    /**
     * On load ticket finished, just update UI.
     */
    void onLoaded();
}
