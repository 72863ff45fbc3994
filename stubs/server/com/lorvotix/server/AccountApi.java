/* Part of the replacement server (see AppServer): account (sessions, login, register, passwords, sign-in binding, account centre, feedback, messages, coupons). */
package com.lorvotix.server;

final class AccountApi {

    private AccountApi() {
    }

    static void register(final AppServer server) {
    }
}
