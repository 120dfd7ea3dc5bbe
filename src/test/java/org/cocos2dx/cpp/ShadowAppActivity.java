/*
 * Replaces AppActivity's native methods under Robolectric so tests can see what reached native
 * code. Each replacement appends its own name, plus its argument, to one shared list: byte arrays
 * go through Arrays.toString and strings are added as they are. Tests clear that list themselves.
 * gamesLog reads Robolectric's captured log for the Games tag, so tests can assert on service
 * calls.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Records what reaches AppActivity's native (C++) side, which is not part of this source.
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {

    /**
     * Static, so calls from every activity and every test class gather here until a test clears
     * the list.
     */
    static final List<String> nativeCalls = Collections.synchronizedList(new ArrayList<>());

    // What the Games stand-in logged.
    static List<String> gamesLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Implementation
    protected static void callCppCallback() {
        nativeCalls.add("callCppCallback");
    }

    @Implementation
    protected void natRunDummyVsBattle() {
        nativeCalls.add("natRunDummyVsBattle");
    }

    @Implementation
    protected int getVsReadyDataFromBattleReadyLayer() {
        nativeCalls.add("getVsReadyDataFromBattleReadyLayer");
        // Always answers 0 as the ready data.
        return 0;
    }

    @Implementation
    protected void viewDisconnectAndGoResultToBattleLayerWin() {
        nativeCalls.add("viewDisconnectAndGoResultToBattleLayerWin");
    }

    @Implementation
    protected void viewDisconnectAndGoResultToBattleLayerLose() {
        nativeCalls.add("viewDisconnectAndGoResultToBattleLayerLose");
    }

    @Implementation
    protected void toCppSendMsgRealtime(byte[] rtmm) {
        // Byte arrays are recorded in forms such as "[6, 7]", which is what the tests compare
        // against.
        nativeCalls.add("toCppSendMsgRealtime " + Arrays.toString(rtmm));
    }

    @Implementation
    protected void toCppSendCloudSaveData(byte[] bt) {
        nativeCalls.add("toCppSendCloudSaveData " + Arrays.toString(bt));
    }

    @Implementation
    protected void toCppCheckBugReward(String playerID) {
        nativeCalls.add("toCppCheckBugReward " + playerID);
    }
}
