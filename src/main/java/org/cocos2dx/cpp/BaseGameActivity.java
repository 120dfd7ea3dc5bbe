/*
 * Ties one GameHelper to the activity's lifecycle. onCreate builds it with this activity as both
 * host and listener, onStart connects its client, and onStop disconnects it, which the helper also
 * reports as a failed sign-in.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

// GameHelper 를 만들고 액티비티의 생명주기에 맞춰 시작하고 멈춘다.
public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {

    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this);
        // setup must run before onStart, because GameHelper.onStart uses the client that setup
        // builds.
        mHelper.setup(this);

    }

    @Override
    protected void onStart() {

        super.onStart();
        mHelper.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();
        mHelper.disconnect();

    }

    public GameHelper getGameHelper() {

        return mHelper;

    }

    protected void reconnectClient() {

        mHelper.reconnectClient();

    }

}
