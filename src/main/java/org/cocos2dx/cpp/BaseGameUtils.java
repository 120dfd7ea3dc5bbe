package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {

    // 메세지와 확인 버튼만 있는 대화상자를 띄운다.
    public static Dialog makeSimpleDialog(Activity activity, String text) {

        // A null listener leaves OK to just dismiss the dialog.
        Dialog dialog = new AlertDialog.Builder(activity).setMessage(text)
                .setNeutralButton(android.R.string.ok, null).create();
        dialog.show();
        return dialog;

    }

    /**
     * Starts the result's resolution for requestCode and returns true. When it can't be started the
     * client connects again; without a resolution fallbackErrorMessage is shown. Both return false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String fallbackErrorMessage) {

        if (result.hasResolution()) {

            try {

                result.startResolutionForResult(activity, requestCode);
                return true;

            } catch (IntentSender.SendIntentException e) {

                // The resolution couldn't be sent, so try the connection again; its outcome
                // arrives through the client's callbacks.
                client.connect();
                return false;

            }

        }

        // Without a resolution the failure can only be shown.
        makeSimpleDialog(activity, fallbackErrorMessage);
        return false;

    }

}
