package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

// 런처 액티비티: 게임(AppActivity)을 화면에 띄우고, 게임이 돌아오는 자바 액티비티.
public class MainActivity extends Activity {

    // AppActivity.exitGame 이 true 로 두면 이번 실행은 게임 종료를 뜻한다.
    static boolean exiting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Log.i(AppActivity.TAG, "MainActivity onCreate, exiting: " + exiting);

        // Cleared before finishing, so the next launch in the same process starts the game instead
        // of exiting again.
        if (exiting) {

            // 게임의 모든 액티비티를 닫는다.
            exiting = false;
            finishAffinity();
            return;

        }

        // 실행 중인 AppActivity 를 앞으로 가져온다. 없을 때만 새로 띄운다.
        Intent intent = new Intent(this, AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        // The launcher closes itself, so leaving the game doesn't return to it.
        finish();

    }

}
