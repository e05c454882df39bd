/*
 * Stand-in for Google Play services App Indexing (not served; it talks only to Play services,
 * which this machine lacks): starting and ending an indexed action reach no service.
 */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final Object API = new Object();
    public static final Indexer AppIndexApi = new Indexer();

    public static final class Indexer {
        public void start(GoogleApiClient client, Action action) {
        }

        public void end(GoogleApiClient client, Action action) {
        }
    }
}
