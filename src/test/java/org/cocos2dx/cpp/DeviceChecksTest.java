/*
 * Tests AppActivity's device checks. The bug-reward request reaches native code with the signed-in
 * player's name. Network state is read from the shadowed ConnectivityManager. The store version is
 * parsed from a page served by a local HTTP server. The system properties gms.player and
 * market.url steer sign-in and the store address, so each test clears them afterwards to restore
 * the default player and store URL.
 */
package org.cocos2dx.cpp;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.cocos2dx.cpp.ShadowAppActivity.nativeCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    @Before
    public void clearNativeCalls() {
        // The recorded native calls are static and shared by every test, so each test starts from
        // an empty list.
        nativeCalls.clear();
    }

    @After
    public void restoreProperties() {
        System.clearProperty("gms.player");
        System.clearProperty("market.url");
    }

    @Test
    public void bugRewardIsAskedForTheSignedInPlayerOnly() {
        AppActivity game = StartGame.launch();
        game.askBugReward();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("toCppCheckBugReward Player"), nativeCalls);

        nativeCalls.clear();
        // An empty gms.player makes the client's connect fail, so this second game is never signed
        // in and no player id reaches native code.
        System.setProperty("gms.player", "");
        AppActivity signedOut = StartGame.launch();
        signedOut.askBugReward();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nativeCalls.isEmpty());
    }

    /**
     * Builds a NetworkInfo of the given type whose detailed state and plain state are both
     * CONNECTED or both DISCONNECTED.
     */
    static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkStatusFollowsTheDevice() {
        AppActivity game = StartGame.launch();
        ShadowConnectivityManager networks = shadowOf(game.getSystemService(ConnectivityManager.class));
        networks.setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        // With no mobile info at all, isConnectedMobile is expected to return false.
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(game.isConnectedToInternet());
        assertTrue(game.isConnectedToWifi());
        assertFalse(game.isConnectedMobile());

        // With no active network the game reports no internet, even though wifi and mobile infos
        // exist (both disconnected).
        networks.setActiveNetworkInfo(null);
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        assertFalse(game.isConnectedToInternet());
        assertFalse(game.isConnectedToWifi());
        assertFalse(game.isConnectedMobile());

        // Only the mobile info changes, to connected, and that alone makes isConnectedMobile true.
        networks.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(game.isConnectedMobile());
    }

    @Test
    public void storeVersionComesFromTheStorePage() throws Exception {
        AppActivity game = StartGame.launch();
        // Port 0 lets the system pick a free port, which is read back below to build market.url.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/details", exchange -> {
            // Only a query for the expected application id gets status 200. Any other id gets 404
            // with the same body.
            boolean thisApp = "id=com.craport.LegendWars2".equals(exchange.getRequestURI().getQuery());
            byte[] page = "<html><body><div itemprop=\"softwareVersion\"> 2.1.0 </div></body></html>"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(thisApp ? 200 : 404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        store.start();
        // The URL ends in "?id=", so the id the game appends becomes the query that the handler
        // checks.
        System.setProperty("market.url", "http://127.0.0.1:" + store.getAddress().getPort() + "/details?id=");
        try {
            assertEquals("2.1.0", game.getVersionOnStore());
        } finally {
            store.stop(0);
        }
        // With the server stopped, the lookup cannot reach the page, and getVersionOnStore is
        // expected to return "1".
        assertEquals("1", game.getVersionOnStore());
    }
}
