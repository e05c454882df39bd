/* Stand-in for the Google Play services client (not served; Play services are absent here): it keeps its connection state. */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final List<Object> mApis;
    private boolean mConnected;

    private GoogleApiClient(List<Object> apis) {
        mApis = apis;
    }

    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public static class Builder {
        private final List<Object> mApis = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            mApis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(mApis);
        }
    }
}
