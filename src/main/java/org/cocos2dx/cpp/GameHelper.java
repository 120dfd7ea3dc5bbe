/*
 * Wraps one Games API client and turns its callbacks into the listener's two sign-in events. The
 * host activity drives connect, disconnect and reconnect. setup must run before any other method,
 * because it stores the listener and builds the client that all of them use. Sign-in screen
 * results come back through onActivityResult, which connects again only after a successful screen.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Owns the Games API client and tells its listener whether that client is signed in. It starts no
 * sign-in screen of its own.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();

    }

    /**
     * onActivityResult only reacts to results that carry this request code.
     */
    static final int RC_SIGN_IN = 9001;

    private final Activity mActivity;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;

    public GameHelper(Activity activity) {

        mActivity = activity;

    }

    public void setup(GameHelperListener listener) {

        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Games.API)
            .addScope(Games.SCOPE_GAMES)
            .build();

    }

    public GoogleApiClient getApiClient() {

        return mGoogleApiClient;

    }

    public void onStart() {

        mGoogleApiClient.connect();

    }

    public void disconnect() {

        mGoogleApiClient.disconnect();
        // Disconnecting is reported as a failed sign-in, so the listener treats a stopped activity
        // as signed out.
        mListener.onSignInFailed();

    }

    public void reconnectClient() {

        // An already connected client is reconnected so that it signs in again. Otherwise a plain
        // connect is enough.
        if (mGoogleApiClient.isConnected()) {

            mGoogleApiClient.reconnect();

        } else {

            mGoogleApiClient.connect();

        }

    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Connects only when the sign-in screen returned RESULT_OK and the client is not already
        // connected. Cancelled or other results leave it disconnected.
        if (requestCode == RC_SIGN_IN && responseCode == Activity.RESULT_OK
                && !mGoogleApiClient.isConnected()) {

            mGoogleApiClient.connect();

        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {

        Log.d(AppActivity.TAG, "GameHelper: signed in");
        mListener.onSignInSucceeded();

    }

    @Override
    public void onConnectionSuspended(int cause) {

        // A suspended connection is reported the same way as a failed sign-in.
        mListener.onSignInFailed();

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        Log.d(AppActivity.TAG, "GameHelper: sign-in failed, " + result);
        mListener.onSignInFailed();

    }

}
