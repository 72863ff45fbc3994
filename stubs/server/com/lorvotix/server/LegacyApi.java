/* Part of the replacement server (see AppServer): the older version's interfaces (JSON POSTs and SOAP). */
package com.lorvotix.server;

final class LegacyApi {

    private LegacyApi() {
    }

    static void register(final AppServer server) {
    }
}
