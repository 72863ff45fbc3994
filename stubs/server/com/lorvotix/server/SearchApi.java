/* Part of the replacement server (see AppServer): search (keyword suggestions, hot words, search by id, results). */
package com.lorvotix.server;

final class SearchApi {

    private SearchApi() {
    }

    static void register(final AppServer server) {
    }
}
