/* Part of the replacement server (see AppServer): orders and remarks (order lists, details, cancel, contracts, signing, remarks). */
package com.lorvotix.server;

final class OrderApi {

    private OrderApi() {
    }

    static void register(final AppServer server) {
    }
}
