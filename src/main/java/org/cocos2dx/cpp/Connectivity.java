package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Connectivity {

    // 현재 사용 중인 네트워크 정보. 네트워크가 없으면 null.
    public static NetworkInfo getNetworkInfo(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null result may still be not connected; check isConnected().
        return cm.getActiveNetworkInfo();

    }

}
