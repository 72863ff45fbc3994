/* Stand-in for the UnionPay mobile payment SDK's hostname verifier used by the project's HttpsUtils:
 * it defers to the default verifier in place when it was created. */
package com.unionpay.upomp.tbow.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class HttpsHostnameVerifier implements HostnameVerifier {
    /** Taken at construction: HttpsUtils later installs this object as the default. */
    private final HostnameVerifier mDefault = HttpsURLConnection.getDefaultHostnameVerifier();

    HttpsHostnameVerifier(HttpsUtils utils) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return mDefault != null && mDefault != this && mDefault.verify(hostname, session);
    }
}
