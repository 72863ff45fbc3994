/* Stand-in for the UnionPay mobile payment SDK's connection task used by the project's HttpsUtils:
 * runs HttpsUtils.sendRequest for one request object. */
package com.unionpay.upomp.tbow.network;

class HttpsConnectionTask implements Runnable {
    private final HttpsUtils mUtils;
    private final MyUPayObject mObject;

    HttpsConnectionTask(HttpsUtils utils, MyUPayObject object) {
        mUtils = utils;
        mObject = object;
    }

    @Override
    public void run() {
        HttpsUtils.sendRequest(mUtils, mObject);
    }
}
