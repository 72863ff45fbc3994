/* Part of the replacement server (see AppServer): browsing (regions, ticket lists, ranking, nearby, departure cities). */
package com.lorvotix.server;

final class BrowseApi {

    private BrowseApi() {
    }

    static void register(final AppServer server) {
    }
}
