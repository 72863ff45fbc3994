/* Part of the replacement server (see AppServer): scenic detail (detail, introduction, reviews, notes, traffic, Q&A, share, favourites). */
package com.lorvotix.server;

final class DetailApi {

    private DetailApi() {
    }

    static void register(final AppServer server) {
    }
}
