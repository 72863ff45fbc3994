/* Part of the replacement server (see AppServer): booking and payment (plan dates, order requirements, SMS codes, orders, pay types, payment info). */
package com.lorvotix.server;

final class BookingApi {

    private BookingApi() {
    }

    static void register(final AppServer server) {
    }
}
