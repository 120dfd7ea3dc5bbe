// Stand-in for Google Play services: plain, in memory, for this process only.
// connect() signs in the account named by the system property gms.player (default "Player");
// when that property is empty there is no account and sign-in needs its screen.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * Ignores the API and scope, unlike Play services.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private String accountName;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    public void connect() {
        if (accountName != null) {
            return;
        }
        String name = System.getProperty("gms.player", "Player");
        if (name.isEmpty()) {
            builder.failedListener.onConnectionFailed(new ConnectionResult(
                    ConnectionResult.SIGN_IN_REQUIRED, new Intent("com.google.android.gms.SIGN_IN")));
            return;
        }
        accountName = name;
        // Calls back before connect() returns; Play services calls back later, asynchronously.
        builder.callbacks.onConnected(null);
    }

    public void disconnect() {
        accountName = null;
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public boolean isConnected() {
        return accountName != null;
    }

    // The signed-in account, for the Games stand-in.
    public String getAccountName() {
        return accountName;
    }
}
