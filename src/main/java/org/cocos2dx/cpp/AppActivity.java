/*
 * Connects the cocos2d-x native game to Google Play Games services on Android: sign-in state,
 * leaderboards, achievements, cloud saves and one-on-one real-time battles. Calls that native code
 * makes from its own thread are posted as Message codes to a Handler created on the UI thread in
 * onCreate, and results for the native side go back through runOnGLThread to native methods. A
 * battle runs startQuickGame, then onRoomCreated, then showWaitingRoom, which arms a timer that
 * starts a dummy AI battle unless isDummyVSAICanceled gets set, then onRoomConnected, after which
 * raw byte messages are relayed between the peers and native code. Snapshot loads and saves run in
 * AsyncTasks that block on await and share mSaveGameData and mCurrentSaveName. Leaving a room is
 * reported to native code as a loss, and a dropped room connection as a win.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.craport.LegendWars2.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import whdghks913.tistory.marketversionchecker.MarketVersionChecker;

/**
 * The activity is itself the room, message and invitation listener, so every RoomConfig built here
 * passes this and the room state fields are updated from those callbacks.
 */
public class AppActivity
    extends
    BaseGameActivity
    implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    View.OnClickListener,
    RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener,
    OnInvitationReceivedListener
{

    /* 멀티스레딩 간에 주고 받는 메세지 코드 */
    public final static int THREAD_MSG_ORIGIN = 1;
    /**
     * The handler's switch has cases only for ORIGIN, StartRealtimeBattle, RealtimeMsg and
     * BugReward; a message with this code or with Advertise is received and dropped.
     */
    public final static int THREAD_MSG_CloseCashShop = 2;
    public final static int THREAD_MSG_Advertise = 3;
    public final static int THREAD_MSG_StartRealtimeBattle = 4;
    public final static int THREAD_MSG_RealtimeMsg = 5;
    public final static int THREAD_MSG_BugReward = 6;

    /* 자바에서 c++로 콜백을 날리는 메소드 */
    public static native void callCppCallback();

    /**
     * These test entry points only write to the log and return.
     */
    public static void JavaJniTestFunc(){

        Log.i(TAG, "JavaJniTestFunc 호출.");

    }

    public static void JavaJniTestFuncRe(String msgs){

        Log.i(TAG, "JavaJniTestFuncRe 호출. 텍스트: " + msgs);

   }


    // 대기 시간이 지난 뒤에도 대전이 취소되지 않았으면 더미 대전을 시작한다.
    class ScheduledJob extends TimerTask{

        /**
         * Runs on the Timer's own thread, not the UI thread, and reads the static flag only when
         * it fires, so leaveRoom or onRoomConnected setting isDummyVSAICanceled before the delay
         * ends stops the dummy battle. Otherwise it calls RunDummyVsBattleSafe, which moves the
         * work onto the GL thread.
         */
        public void run()
        {

            Log.i(TAG, "ScheduledJob _ run 호출.");

            if (isDummyVSAICanceled) {

                Log.i(TAG, "ScheduledJob _ run : 대전이 취소가 된 상황이므로 더이상 더미배틀을 진행하지 않고 리턴한다.");

            }

            else{// 아직 취소가 되지 않은 경우에는 더미대전을 실시한다.

                ((AppActivity) currentContext).RunDummyVsBattleSafe();
            }

        }

    }

    /**
     * Native handlers that end the battle and open the result screen; they are called only through
     * runOnGLThread, the win one from onDisconnectedFromRoom and the lose one from leaveRoom.
     */
    private native void viewDisconnectAndGoResultToBattleLayerWin();

    private native void viewDisconnectAndGoResultToBattleLayerLose();


    /**
     * Same value as the platform's sensor-landscape orientation constant; onCreate passes it to
     * setRequestedOrientation.
     */
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE= 6;
    /** * Different versions of Android */
    public static final int ANDROID_BUILD_GINGERBREAD = 9;

    /**
     * Caps conflict resolution in processSnapshotOpenResult; retryCount is incremented on entry,
     * so a call that starts at 0 resolves at most three times before giving up.
     */
    private static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;

    /**
     * Dummy-battle timer state, replaced each time showWaitingRoom runs; being static, it belongs
     * to the class rather than to one activity instance.
     */
    public static ScheduledJob dummyVSAICheckJob=null;
    public static Timer dummyVSAICheckTimer=null;
    public static Random randomSec=null;

    /**
     * Cleared by showWaitingRoom and set by leaveRoom and onRoomConnected; ScheduledJob reads it
     * from the timer thread at the moment it fires.
     */
    public static boolean isDummyVSAICanceled = false;

    /**
     * Hands a loaded snapshot's bytes to native code; called only from sendCloudDataForLoad, on
     * the GL thread.
     */
    private native void toCppSendCloudSaveData(byte [] bt);

    /**
     * RC_SIGN_IN is passed to BaseGameUtils.resolveConnectionFailure, so that flow's result lands
     * in onActivityResult's RC_SIGN_IN case; RC_SAVED_GAMES tags the snapshot picker.
     */
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_SELECT_SNAPSHOT = 9002;
    private static final int RC_SAVED_GAMES = 9009;
    private static final int APP_STATE_KEY = 0;

    /**
     * Name of the snapshot that loadFromSnapshot and savedGamesUpdate open; onActivityResult
     * replaces it with the picked snapshot's unique name or a fresh random name.
     */
    private String mCurrentSaveName = "snapshotTemp";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Sign-in flags used by onConnectionFailed: mResolvingConnectionFailure blocks a second
     * resolution while one runs, and mAutoStartSignInFlow allows one automatic attempt before a
     * click is needed. An RC_SIGN_IN result resets mResolvingConnectionFailure and mSignInClicked.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;
    final static String TAG = "LWars2TAG";

    //  게임 시작 UI를 나타내는 요청 코드
    final static int RC_SELECT_PLAYERS = 10000;

    /**
     * Created in onCreate on the UI thread; methods called from native code post Messages here so
     * that room creation and Games calls run on that thread. onCreate must have run before
     * askBugReward, showMatchMaker or toJavaSendMsgRealtime is used.
     */
    public static Handler handler;

    // 리퀘스트 코드 : waiting room UI requests
    final static int RC_WAITING_ROOM = 10002;

    // 리퀘스트 코드 : 초대 수신함 UI를 요청할 때
    final static int RC_INVITATION_INBOX = 10001;

    //mRoomID가 생기면 자신이 참여중인 방이 있다는 것이다.
    String mRoomId = null;
    // 멀티플레이인지의 여부
    boolean mMultiplayer = false;

    // 현재 참가자 저장
    ArrayList<Participant> mParticipants = null;

    // 내 아이디 저장
    String mMyId = null;

    // 들어온 초대
    String mIncomingInvitationId = null;

    /**
     * Filled in onConnected; mMyGPGS_UserID holds the player's display name, which
     * isLoggedGooglePlay checks and sendBugRewardData sends to native code.
     */
    Player mMyPlayer = null;
    String mMyGPGS_UserID = null;

    /**
     * Set to the running activity at the start of onCreate; every static helper casts it to
     * AppActivity, so those helpers need onCreate to have run.
     */
    static Context currentContext = null;
    static String currentAchievementID;
    static OnObbStateChangeListener mEventListener = null;
    static StorageManager storageManager = null;
    static String zipFilePath = null;
    /**
     * Mirrors the base class sign-in callbacks; each static helper that calls Games returns at
     * once while it is false. Those helpers use the base helper's client, whereas rooms and
     * snapshots use mGoogleApiClient.
     */
    static boolean gpgAvailable = false;
    /**
     * openLeaderboard and openAchievement only store an id here, so they must be called before the
     * UI, submit, unlock or increment helpers that read it.
     */
    static String currentID = null;
    static int currentScore = 0;

    /**
     * Returns the score stored by requestScoreFromLeaderboard's callback, or 0 if none has arrived
     * yet; native code reads it after callCppCallback fires.
     */
    public static int collectScore() {

        return currentScore;

    }
    /**
     * Restarts MainActivity from the static context; MainActivity.exiting is set before
     * startActivity, so it is already true by the time the intent is delivered.
     */
    public static void exitGame() {

        // 안드로이드 자바 액티비티를 다시 띄워준다.
        Intent intent = new Intent(currentContext, MainActivity.class);
        MainActivity.exiting = true;
        currentContext.startActivity(intent);

    }
    /**
     * Lets native code obtain the activity as a plain Object.
     */
    public static Object getJavaActivity() { return currentContext; }
    public static boolean isGPGSupported() {

        return gpgAvailable;

    }
    public static void openAchievement (String achievementName) {

        currentAchievementID = achievementName;

    }
    public static void openLeaderboard (String name) {

        currentID = name;

    }
    /**
     * Posts to the UI thread because native callers run on another thread; 2 is the request code,
     * and onActivityResult's switch has no case for it.
     */
    public static void openLeaderboardUI () {

        if ( gpgAvailable != true ) return;
        ((AppActivity)currentContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity)currentContext).startActivityForResult(Games.Leaderboards.getLeaderboardIntent(((AppActivity)currentContext).getGameHelper().getApiClient(), currentID), 2);
            }
        });

    }
    /**
     * Asynchronous: native code learns of a new score only through callCppCallback, which the
     * result callback invokes right after storing it in currentScore.
     */
    public static void requestScoreFromLeaderboard (String name) {

        if ( gpgAvailable != true ) return;
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(((AppActivity)currentContext).getGameHelper().getApiClient(), name, 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
            @Override
            public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {


                // Only an OK result with a score stores it and notifies native code. Otherwise
                // currentScore keeps its last value.
                if (scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK
                        && scoreResult.getScore() != null) {

                    currentScore = (int)scoreResult.getScore().getRawScore();
                    callCppCallback();

                }


            }
        });



    }
    /**
     * Same pattern as openLeaderboardUI with request code 5, which onActivityResult also passes
     * through without a matching case.
     */
    public static void showAchievements() {

        if ( gpgAvailable != true ) return;
        ((AppActivity)currentContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity)currentContext).startActivityForResult(Games.Achievements.getAchievementsIntent(((AppActivity)currentContext).getGameHelper().getApiClient()), 5);
            }
        });

    }
    /**
     * Submits to the leaderboard last named by openLeaderboard; no result is handled.
     */
    public static void submitScoreToLeaderboard (int score) {

        if ( gpgAvailable != true ) return;
        Games.Leaderboards.submitScore(((AppActivity)currentContext).getGameHelper().getApiClient(), currentID, score);

    }
    /**
     * Unlock and increment both target currentAchievementID as last set by openAchievement;
     * increment adds steps rather than setting a total, so two calls with 2 add 4.
     */
    public static void unlockAchievement () {

        if ( gpgAvailable != true ) return;
        Games.Achievements.unlock(((AppActivity)currentContext).getGameHelper().getApiClient(), currentAchievementID);

    }
    public static void updateAchievement (final int steps) {

        if ( gpgAvailable != true ) return;
        Games.Achievements.increment(((AppActivity)currentContext).getGameHelper().getApiClient(), currentAchievementID, steps);

    }

    static final int MAX_AMT_RTMMSG_ELEMENT = 16;

    private byte[] mSaveGameData;



    /* C/C++와 자바를 연결하는 교량(JNI) 코드 */

    private native void addResourceDir(String jsPath);
    /**
     * Called from onRoomConnected on the GL thread; its int result is not read.
     */
    private native int getVsReadyDataFromBattleReadyLayer();
    // 로그인한 유저 아이디를 C++로 넘겨서 버그 보상 여부를 확인하도록 한다.
    private native void toCppCheckBugReward(String playerID);

    private ProgressDialog mProgressDialog;

    /**
     * Treats losing the room connection as a win: it leaves the room, drops keep-screen-on,
     * reports the win to native code and shows the error dialog. mRoomId is cleared so a later
     * leaveRoom, for instance from onStop, finds no room and does not also report a loss.
     */
    @Override
    public void onDisconnectedFromRoom(Room room) {

        Log.i(TAG, "!!!------onDisconnectedFromRoom 호출.----!!!");
        if (mRoomId != null) {

            Log.d(TAG, "!!!------onDisconnectedFromRoom_ mRoomId 가 존재함. ");
            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
            // 연결이 끊겼으므로 승리 처리 후 결과 화면으로 이동한다.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Native code call here
                    viewDisconnectAndGoResultToBattleLayerWin();

                }
            });
            mRoomId = null;

            showGameError();


        } else {

            Log.e(TAG, "!!!------onDisconnectedFromRoom_ mRoomId 가 null ");
        }
    }

    /**
     * Safe to call from any thread because it only posts THREAD_MSG_BugReward; the handler then
     * runs sendBugRewardData on the UI thread.
     */
    public void askBugReward(){

        Log.i(TAG, "askBugReward 호출.");

        Message msg = new Message();
        msg.what = THREAD_MSG_BugReward;
        AppActivity.handler.sendMessage(msg);


    }

    /**
     * Posts THREAD_MSG_StartRealtimeBattle so startQuickGame builds and creates the room on the UI
     * thread rather than on the caller's thread.
     */
    public void showMatchMaker(){

        Log.i(TAG, "showMatchMaker 호출 ");

        Message msg = new Message();
        msg.what = THREAD_MSG_StartRealtimeBattle;
        AppActivity.handler.sendMessage(msg);

    }

    /**
     * A null NetworkInfo counts as offline.
     */
    public  boolean isConnectedToInternet(){

        NetworkInfo networkInfo = Connectivity.getNetworkInfo(currentContext);
        return (networkInfo != null && networkInfo.isConnected());

    }


    // 사용하고 있는 네트워크가 wifi 인지 여부
    public  boolean isConnectedToWifi(){

        Log.i(TAG, "isConnectedToWifi 호출 ");

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return wifi.isConnected();

    }


    // 사용하고 있는 네트워크가 3G/LTE 인지 여부
    public  boolean isConnectedMobile () {

        Log.i(TAG, "isConnectedMobile 호출 ");

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // 모바일 네트워크가 없는 기기에서는 null 이 온다.
        return mobile != null && mobile.isConnected();

    }


    // 구글 플레이에 로그인이 되어 있는지 여부를 획득
    public  boolean isLoggedGooglePlay(){

        Log.i(TAG, "isLoggedGooglePlay 호출 ");
        // The answer rests only on mMyGPGS_UserID, which onConnected fills with the player's
        // display name.
        boolean result = false;

        // 계정 아이디가 null이 아니면 누가 로그인 되어 있는 것이다.
        if(mMyGPGS_UserID==null){

            result = false;
            Log.d(TAG, "isLoggedGooglePlay 에서 아이디가 null ");

        }

        else{

            Log.d(TAG, "isLoggedGooglePlay 에서 아이디가"+ mMyGPGS_UserID);
            result = true;
        }



        return result;

    }




    // 구글 스토어의 현재 버전을 질의하여 현재 버전을 업데이트 할 수 있도록 한다.
    public String getVersionOnStore(){

        Log.i(TAG, "getVersionOnStore 호출.");

        String tVer_OnWeb = "1"; // 조회에 실패하면 가장 낮은 버전 정보를 돌려준다.

        MarketVersionChecker mc = new MarketVersionChecker();
        // Asks the checker for the store version of this app's package; only a non-null answer
        // replaces the fallback.
        String v = mc.getMarketVersionFast("com.craport.LegendWars2");

        if (v != null) {

            // load success
            tVer_OnWeb = v;
            Log.d(TAG, "구글 스토어의 앱 버전 tVer_OnWeb:" + tVer_OnWeb);

        }

        return tVer_OnWeb;

    }


    @Override
    public void onP2PConnected(String participantId) {


        Log.i(TAG, "!!!------onP2PConnected 호출.----!!!");


    }

    @Override
    public void onP2PDisconnected(String participantId) {

        Log.i(TAG, "!!!------onP2PDisconnected 호출.----!!!");

    }

    @Override
    public void onRoomAutoMatching(Room room) {

        Log.i(TAG, "!!!------onRoomAutoMatching 호출.----!!!");

        // 방의 현재 속성 업데이트
        updateRoom(room);

    }

    @Override
    public void onRoomConnecting(Room room) {

        Log.i(TAG, "!!!------onRoomConnecting 호출.----!!!");

        // 방의 현재 속성 업데이트
        updateRoom(room);

    }

    /**
     * Returning true for BACK keeps the platform's default back handling from running; all other
     * keys go to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.i(TAG, "onKeyDown 함수 호출 ");

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 뒤로 가기 버튼은 소비하고 아무것도 하지 않는다.
            Log.d(TAG, "onKeyDown 함수 호출됨-뒤로 가기 버튼 눌렸음.");
            return true;

        }

        return super.onKeyDown(keyCode, event);

    }


    /**
     * Keeps only the latest invitation id; onInvitationRemoved clears it only when the removed id
     * matches, so removing an older invitation leaves a newer one in place.
     */
    @Override
    public void onInvitationReceived(Invitation invitation) {



        Log.i(TAG, "onInvitationReceived 호출 ");
        mIncomingInvitationId = invitation.getInvitationId();

    }

    @Override
    public void onInvitationRemoved(String invitationId) {

        Log.i(TAG, "onInvitationRemoved 호출 ");
        if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) {

            mIncomingInvitationId = null;

        }

    }

    public void JavaJniTestFuncNormal(int xx, int yy){

        Log.i(TAG, "JavaJniTestFuncNormal 호출 - 두개의 정수 매개변수 : "+xx +yy);

    }

    /**
     * Called from ScheduledJob on the timer thread; starting MainActivity and natRunDummyVsBattle
     * are both queued onto the GL thread and run there in that order.
     */
    public void RunDummyVsBattleSafe(){

        Log.i(TAG, "RunDummyVsBattleSafe 호출.");

        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "RunDummyVsBattleSafe _ natRunDummyVsBattle 호출 전  .");

                // 안드로이드 자바 액티비티를 다시 띄워준다.
                Intent intent = new Intent(currentContext, MainActivity.class);
                currentContext.startActivity(intent);
                // Native code call here
                natRunDummyVsBattle();
                Log.i(TAG, "RunDummyVsBattleSafe _ natRunDummyVsBattle 호출 후 .");


            }
        });

    }

    private native void natRunDummyVsBattle();
    private native void natRunCancelVsBattle();


    //테스트용 코드
    @Override
    public void onClick(View view) {

        Log.i(TAG, "onClick 호출 ");

    }




    /**
     * Shown after a room is created or joined; its result returns to onActivityResult as
     * RC_WAITING_ROOM. The minimum player count is the largest int, so no real participant count
     * reaches it.
     */
    void showWaitingRoom(Room room) {

        Log.i(TAG, "showWaitingRoom 호출 ");
        final int MIN_PLAYERS = Integer.MAX_VALUE;
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, MIN_PLAYERS);

        startActivityForResult(i, RC_WAITING_ROOM);

        // 정해진 시간 안에 대전이 취소되지 않으면 더미 대전을 시작한다.
        // An earlier waiting room's timer is cancelled first, so it can't fire for this one.
        if (dummyVSAICheckTimer != null) {
            dummyVSAICheckTimer.cancel();
        }
        dummyVSAICheckTimer = new Timer();
        dummyVSAICheckJob = new ScheduledJob();
        randomSec = new Random();
        // 더미 대전 체크에 앞서 변수 초기화
        isDummyVSAICanceled = false;
        // The delay in milliseconds is 23000 plus 0 to 5, so the job fires 23.000 to 23.005
        // seconds after the waiting room opens; nextInt returning 4 gives 23004 ms.
        dummyVSAICheckTimer.schedule(dummyVSAICheckJob, (23000 + randomSec.nextInt(6)) );

    }

    /**
     * A null room leaves the previous participant list untouched.
     */
    void updateRoom(Room room) {

        Log.i(TAG, "updateRoom 함수 호출.");

        if (room != null) {
            mParticipants = room.getParticipants();
        }



    }

    // 방을 나갈때 수행되는 코드
    void leaveRoom() {

        // The cancel flag is raised before the room check, so even without a room any pending
        // dummy battle is stopped. The leaving steps run only while mRoomId is set and it is
        // cleared afterwards, so repeated calls such as a waiting-room cancel followed by onStop
        // report the loss to native code once.
        Log.i(TAG, "leaveRoom 호출.");

        // 방이 종료되면 더미대전 여부변수를 true로 해서 혹시나 있을지 모를 더미대전을 막아줌
        isDummyVSAICanceled = true;

        if (mRoomId != null) {



            Log.d(TAG, "leaveroom_mRoom이 존재.");
            stopKeepingScreenOn();
            // Without a client the leave call is skipped, but mRoomId is still cleared and the
            // loss still reported.
            if (mGoogleApiClient != null) {

                Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);

            }
            else{
                Log.d(TAG, "leaveroom_에서 mGoogleApiClient 가 null 이래?!");
            }
            Log.w(TAG, "leaveroom_mRoom을 떠남.");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mRoomId = null;

            // 내가 방을 나갔으므로 패배 처리 후 결과 화면으로 이동한다.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Native code call here
                    viewDisconnectAndGoResultToBattleLayerLose();

                }
            });


        } else {

            Log.e(TAG, "leaveroom_mRoom이 null 이다.");

        }
    }

    // 화면 끄지 않도록 한다.
    void keepScreenOn() {

        Log.i(TAG, "keepScreenOn 호출.");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    // 화면 끄도록 한다.
    void stopKeepingScreenOn() {

        Log.i(TAG, "stopKeepingScreenOn 호출.");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    // 방에 접속되었을 때 방 아이디, 참가자, 내 아이디를 저장한다.
    @Override
    public void onConnectedToRoom(Room room) {

        Log.i(TAG, "!!!------onConnectedToRoom 호출.----!!!");

        // get room ID, participants and my ID:
        mRoomId = room.getRoomId();
        mParticipants = room.getParticipants();
        // mMyId is this player's participant id within the room, looked up from the player id;
        // broadcastRealtimeMsg compares against it to avoid sending to itself.
        mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));

        // print out the list of participants (for debug purposes)
        Log.d(TAG, "Room ID: " + mRoomId);
        Log.d(TAG, "My ID " + mMyId);
        Log.d(TAG, "<< CONNECTED TO ROOM>>");

    }

    /**
     * Each peer status callback only refreshes mParticipants, so broadcastRealtimeMsg sees current
     * statuses when it filters on STATUS_JOINED.
     */
    @Override
    public void onPeerInvitedToRoom(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeerInvitedToRoom 호출.----!!!");
        updateRoom(room);
    }

    @Override
    public void onPeerDeclined(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeerDeclined 호출.----!!!");
        updateRoom(room);
    }

    @Override
    public void onPeerJoined(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeerJoined 호출.----!!!");
        updateRoom(room);
    }

    // 나간 플레이어의 정보 업데이트
    @Override
    public void onPeerLeft(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeerLeft 호출.----!!!");
        updateRoom(room);
    }

    @Override
    public void onPeersConnected(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeersConnected 호출.----!!!");
        updateRoom(room);
    }

    @Override
    public void onPeersDisconnected(Room room, List<String> participantIds) {

        Log.i(TAG, "!!!------onPeersDisconnected 호출.----!!!");
        updateRoom(room);
    }

    /**
     * Receives an opponent's bytes unchanged, on the GL thread.
     */
    private native void toCppSendMsgRealtime (byte[] rtmm);

    // 상대방이 보낸 실시간 메세지를 받는다.
    @Override
    public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage) {

        // Messages arriving before onRoomConnected sets mMultiplayer are dropped, not queued.
        if(mMultiplayer==false){

            Log.d(TAG, "멀티배틀--onRealTimeMessageReceived 함수에서 mMultiplayer 가 false 라 그냥 리턴한다.");
            return;

        }

        if(realTimeMessage != null){

        byte[] buf = realTimeMessage.getMessageData();
        // 받은 바이트를 그대로 C++로 넘겨주자.
        if (buf != null) {

            // buf is effectively final, which lets the Runnable capture it; native code receives
            // that same array later on the GL thread.
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Native code call here
                    toCppSendMsgRealtime(buf);

                }
            });


        }

        // 상대방이 준 메세지가 null인 경우
        else {

            Log.e(TAG, "멀티배틀--onRealTimeMessageReceived 함수에서 buf가 null이라서 그냥 리턴한다.");

        }

        }

        else{

            Log.e(TAG, "멀티배틀--onRealTimeMessageReceived 함수에서 rtm이 null이라서 그냥 리턴한다.");

        }


    }

    /**
     * Runs on the UI thread through the handler. Sends the bytes as a reliable message to each
     * participant who is not this player and whose status is STATUS_JOINED; in a one-on-one room
     * with both joined that is a single send. The null callback means delivery results are not
     * reported.
     */
    void broadcastRealtimeMsg(byte[] rtcmArray){

        Log.i(TAG, "멀티배틀--broadcastRealtimeMsg 함수 호출");

        if (mMultiplayer) {



            if(mRoomId==null) {

                Log.e(TAG, "멀티배틀--broadcastRealtimeMsg 함수 에서 mRoomId 가 null 이어서 그냥 리턴한다. 150301 추가 코드");

                return;

            }

            for (Participant p : mParticipants) {

                // 나 자신과 방에 참가하지 않은 참가자는 거르고 나머지에게 메세지를 보낸다.
                if (p.getParticipantId().equals(mMyId)) {

                } else if (p.getStatus() != Participant.STATUS_JOINED) {

                } else {

                    Log.d(TAG, "멀티배틀--broadcastRealtimeMsg 함수 에서 mParticipants 중 하나에게 메세지를 보냄. 이건 내가 아닐거임.");

                    Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, rtcmArray,
                            mRoomId, p.getParticipantId());

                }
            }
        }

    }

    /**
     * Entry point for native code on its own thread: the byte array travels in msg.obj and
     * broadcastRealtimeMsg sends it from the UI thread.
     */
    public void toJavaSendMsgRealtime(byte[] obj){

        Log.i(TAG, "C++에서 자바로 보낸 메세지 :: 대전상대에게 보내기 위해.. _ toJavaSendMsgRealtime 호출");

        Message msg = new Message();
        msg.what = THREAD_MSG_RealtimeMsg;
        msg.obj = obj;
        AppActivity.handler.sendMessage(msg);

    }

    /**
     * Unlike leaveRoom, this only leaves and clears mRoomId; it reports no result to native code,
     * keeps the screen flag and does not raise the dummy-battle cancel flag.
     */
    public void toJavaDisconnectCurGameRoom(){

        Log.i(TAG, "toJavaDisconnectCurGameRoom 호출:");

        if (mRoomId != null) {

            Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
            mRoomId = null;

        }

        Log.d(TAG, "toJavaDisconnectCurGameRoom 호출 ");

    }

    /**
     * Builds a room from the player picker's result: the chosen invitees plus, when either
     * auto-match bound is positive, auto-match criteria, so min 1 and max 1 adds one random
     * opponent. Creation is asynchronous and finishes in onRoomCreated.
     */
    private void handleSelectPlayersResult(int response, Intent data) {

        Log.i(TAG, "handleSelectPlayersResult 호출 ");

        if (response != Activity.RESULT_OK) {

            Log.w(TAG, "handleSelectPlayersResult 호출 - 리스폰스가 OK 가 아님! ");
            Log.w(TAG, "*** select players UI cancelled, " + response);
            return;

        }

        Log.d(TAG, "Select players UI succeeded.");

        // 초대할 플레이어 목록
        final ArrayList<String> invitees = data.getStringArrayListExtra("players");
        Log.d(TAG, "Invitee count: " + invitees.size());

        // 자동 매칭 조건
        Bundle autoMatchCriteria = null;
        int minAutoMatchPlayers = data.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = data.getIntExtra("max_automatch_players", 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {

            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                    minAutoMatchPlayers, maxAutoMatchPlayers, 0);
            Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);

        }

        Log.d(TAG, "방 생성중 ...");
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {

            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

        }
        keepScreenOn();
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
        Log.d(TAG, "Room created, waiting for it to be ready...");

    }

    /**
     * Joins the room of the invitation picked in the inbox UI through acceptInviteToRoom.
     */
    private void handleInvitationInboxResult(int response, Intent data) {

        Log.i(TAG, "handleInvitationInboxResult 호출.");

        if (response != Activity.RESULT_OK) {

            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);
            return;

        }

        Log.d(TAG, "Invitation inbox UI succeeded.");
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());

    }

    /**
     * Handles a result in three stages: a reconnect-required code disconnects mHelper before
     * mHelper receives the result, then snapshot picker extras are checked whatever the request
     * code, then the request-code switch handles waiting-room and sign-in results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        Log.i(TAG, "onActivityResult 호출 ");
        super.onActivityResult(requestCode, resultCode, intent);

        if(resultCode==GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED){

            Log.e(TAG, "구글 로그아웃 접속튕김 추가 코드 발동..");

            mHelper.disconnect();


        }

        // pass on the activity result to the helper for handling
        mHelper.onActivityResult(requestCode, resultCode, intent);

        /////////////구글 플레이 게임-스냅샷 코드 //////////////////////

        if(intent != null){

            // Picking an existing snapshot switches mCurrentSaveName to it and loads it; choosing
            // the add option makes a new name and saves the bytes stored earlier by
            // showSavedGamesUI.
            if(intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)){

                // 세이브 게임데이터를 클라우드로 선택한 경우
                Log.d(TAG, "온액티비티리절트.0.클라우드 저장데이터 로드를 해야한다..");

                // Load a snapshot.
                SnapshotMetadata snapshotMetadata = intent.getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
                mCurrentSaveName = snapshotMetadata.getUniqueName();

                // Load the game data from the Snapshot
                loadFromSnapshot();

            } else if(intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {

                // Create a new snapshot named with a unique string
                BigInteger bi = new BigInteger(281, new Random());
                // A random 281-bit number written in base 13 has at most 76 digits, so the name is
                // at most 89 characters and a clash with an existing save is very unlikely.
                mCurrentSaveName = "snapshotTemp-" + bi.toString(13);

                Log.d(TAG, "온액티비티리절트.1.새로 클라우드 세이브 만들기 코드 시작 전..");
                // Update the snapshot
                savedGamesUpdate();
                Log.d(TAG, "온액티비티리절트.2.새로 클라우드 세이브 만들기 코드 시작 전..");

            }

        }

        /////////////구글 플레이 게임-스냅샷 코드 끝//////////////////////


        System.out.println("requestCode:"+requestCode);
        System.out.println("resultCode:"+resultCode);

        switch (requestCode) {
            case RC_SELECT_PLAYERS:
                Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_SELECT_PLAYERS ");

                break;

            case RC_INVITATION_INBOX:
                Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_INVITATION_INBOX ");

                break;


            case RC_WAITING_ROOM:
                // we got the result from the "waiting room" UI.
                Log.d(TAG, "onActivityResult - 리퀘스트 코드 : RC_WAITING_ROOM ");

                // Leaving and cancelling both go through leaveRoom, so closing the waiting room
                // that way is reported as a loss while a room id is set.
                if (resultCode == Activity.RESULT_OK) {

                    Log.d(TAG, "Starting game (waiting room returned OK).");

                } else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {

                    Log.w(TAG, "onActivityResult - 리절트 코드 : RESULT_LEFT_ROOM ");
                    // player indicated that they want to leave the room
                    leaveRoom();
                } else if (resultCode == Activity.RESULT_CANCELED) {

                    Log.w(TAG, "onActivityResult - 리절트 코드 : RESULT_CANCELED ");
                    // Dialog was cancelled (user pressed back key, for instance). In our game,
                    // this means leaving the room too.
                    leaveRoom();

                }

                break;

                case RC_SIGN_IN:
                Log.d(TAG,
                    "onActivityResult - 리퀘스트 코드 : RC_SIGN_IN, 리절트 코드 : "
                        + resultCode + ", 인텐트-데이터-:" + intent);
                // Clearing mResolvingConnectionFailure ends the running resolution, so later
                // connection failures are no longer ignored.
                mSignInClicked = false;
                mResolvingConnectionFailure = false;
                if (resultCode == RESULT_OK) {

                    mGoogleApiClient.connect();

                }
                break;

        }


        super.onActivityResult(requestCode, resultCode, intent);

    }

    // 선택한 스냅샷의 데이터를 읽어서 C++로 넘긴다.
    void loadFromSnapshot() {

        // Runs on a background thread because await blocks: opens mCurrentSaveName, creating it if
        // missing, reads every byte into mSaveGameData and queues them for native code. The
        // snapshot is closed with discardAndClose because nothing in it was changed.
        Log.d(TAG, "loadFromSnapshot  호출 ..");

        AsyncTask<Void, Void, Integer> updateTask = new AsyncTask<Void, Void, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {

                Log.d(TAG, "loadFromSnapshot - doInBackground 호출 ..");

                Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient,
                        mCurrentSaveName, true).await();

                if (open.getStatus().isSuccess()) {

                    Log.d(TAG, "loadFromSnapshot - doInBackground - result.getStatus().isSuccess 호출 ..");

                    Snapshot snapshot = open.getSnapshot();

                    try {

                        // Extract the raw data from the snapshot.
                        mSaveGameData = snapshot.getSnapshotContents().readFully();
                        Log.d(TAG, "loadFromSnapshot - doInBackground - 바이너리 코드 불러옴  ..");
                        Log.d(TAG, "loadFromSnapshot - doInBackground - 바이너리 코드 초반부 " + mSaveGameData[0]+ mSaveGameData[1]+ mSaveGameData[2]);

                        // c++단으로 저장 데이터 보내서 처리하도록 한다.
                        sendCloudDataForLoad();


                    } catch (IOException e) {

                        Log.e(TAG, "Error while reading Snapshot.", e);
                    }
                    Games.Snapshots.discardAndClose(mGoogleApiClient, snapshot);

                } else {

                    Log.e(TAG, "Error while loading: " + open.getStatus().getStatusCode());

                }

                // The status code goes only to onPostExecute, which does nothing with it.
                return open.getStatus().getStatusCode();

            }

            @Override
            protected void onPostExecute(Integer integer) {

            }
        };

        updateTask.execute();


    }


    /**
     * Writes the bytes and a metadata change with cover image and description, then returns the
     * pending commit; the caller must await it or set a callback to learn whether the commit
     * succeeded.
     */
    private PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(
            Snapshot snapshot, byte[] data, Bitmap coverImage, String desc) {

        Log.d(TAG, "writeSnapshot  호출..");
        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);

        // Create the change operation
        SnapshotMetadataChange metadataChange =
                new SnapshotMetadataChange.Builder()
                        .setCoverImage(coverImage)
                        .setDescription(desc)
                        .build();

        Log.d(TAG, "writeSnapshot  리턴 전 ..");
        return Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange);

    }


    /**
     * Saves mSaveGameData into mCurrentSaveName on a background thread, keeping the snapshot's
     * existing image and description through EMPTY_CHANGE; if the first open fails a second is
     * tried. A false result, from a failed open or commit, makes onPostExecute show the error
     * dialog on the UI thread.
     */
    private void savedGamesUpdate() {

        Log.d(TAG, "savedGamesUpdate  호출 ..");

        AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {

                Log.d(TAG, "savedGamesUpdate  AsyncTask 내부 - doInBackground 호출. ");

                Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient,
                        mCurrentSaveName, true).await();

                if (!open.getStatus().isSuccess()) {

                    Log.w(TAG, "업데이트를 위한 스냅샷을 열 수가 없다. 새로 하나 만들거다.");
                    open = Games.Snapshots.open(mGoogleApiClient, mCurrentSaveName, true).await();

                }
                if (!open.getStatus().isSuccess()) {
                    return false;
                }

                Snapshot snapshot = open.getSnapshot();

                snapshot.getSnapshotContents().writeBytes(mSaveGameData);

                boolean success = true;

                // Change data but leave existing image and description
                PendingResult<Snapshots.CommitSnapshotResult> commitRequest =
                        Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot,
                                SnapshotMetadataChange.EMPTY_CHANGE);

                // The second await blocks until the commit finishes. Failure sets success to false
                // and logs it, and onPostExecute shows the game problem.
                if (!commitRequest.await().getStatus().isSuccess()) {

                    Log.w(TAG, "Failed to commit Snapshot.");
                    success = false;

                }
                return success;

            }

            @Override
            protected void onPostExecute(Boolean success) {

                Log.d(TAG, "savedGamesUpdate  AsyncTask 내부 - onPostExecute 호출. ");
                if(!success) {
                    showGameError();
                }

            }

            @Override
            protected void onPreExecute() {
                Log.d(TAG, "savedGamesUpdate  AsyncTask 내부 - onPreExecute 호출. ");
            }


        };

        updateTask.execute();


    }


    /**
     * Stores the native side's bytes before opening the picker, because a save started from the
     * picker's add button writes mSaveGameData. The picker allows adding and deleting and lists up
     * to 3 snapshots; its result is handled by the extras checks in onActivityResult.
     */
    public void showSavedGamesUI(byte[] aByte) {

        Log.d(TAG, "showSavedGamesUI  호출..");

        mSaveGameData = aByte;
        Log.d(TAG, "showSavedGamesUI  내 세이브 데이터 길이 .."+mSaveGameData.length );
        Log.d(TAG, "showSavedGamesUI  내 초반부 바이트 "+
            mSaveGameData[0]+ mSaveGameData[1]+ mSaveGameData[2]+
            mSaveGameData[3]+ mSaveGameData[4]+ mSaveGameData[5]);

        startActivityForResult(Games.Snapshots.getSelectSnapshotIntent(mGoogleApiClient,
                "See My Saves", true, true, 3), RC_SAVED_GAMES);

    }


    /**
     * Runs through the handler; the display name goes to native code on the GL thread only when it
     * is known, and otherwise nothing is sent.
     */
    public void sendBugRewardData(){


        Log.i(TAG, "sendBugRewardData 호출.");

        if(mMyGPGS_UserID != null){

            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Native code call here
                    toCppCheckBugReward(mMyGPGS_UserID);

                }
            });

        }
        else{

            Log.i(TAG, "sendBugRewardData 에서 mMyGPGS_UserID 이 null ");
        }

    }

    /**
     * Called from loadFromSnapshot's background thread; the Runnable reads mSaveGameData when it
     * runs on the GL thread, not when it is queued.
     */
    public void sendCloudDataForLoad(){

        Log.i(TAG, "sendCloudDataForLoad 호출.");
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Native code call here
                toCppSendCloudSaveData(mSaveGameData);

            }
        });


    }

    /**
     * Used after room failures, a dropped room connection and failed snapshot commits.
     */
    void showGameError() {

        Log.i(TAG, "!!!------showGameError 호출.----!!!");
        BaseGameUtils.makeSimpleDialog(this, getString(R.string.game_problem));

    }

    // 상대방 한 명을 자동 매칭하는 방을 만든다.
    void startQuickGame() {

        // No invitees are added, so the room fills only through auto-matching; creation finishes
        // in onRoomCreated, followed by the waiting room and onRoomConnected.
        Log.i(TAG, "startQuickGame 호출 ");
        // 1대1 대전이므로 상대 한 명을 자동 매칭한다.
        final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);

        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        keepScreenOn();
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());

    }

    @Override
    public void onJoinedRoom(int statusCode, Room room) {

        // Result of acceptInviteToRoom's join; on success the invited player also gets the waiting
        // room and its dummy-battle timer.
        Log.i(TAG, "!!!------onJoinedRoom 호출.----!!!");
        Log.d(TAG, "onJoinedRoom(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {

            Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
            showGameError();
            return;

        }

        // 대기실 UI를 띄운다.
        showWaitingRoom(room);

    }

    @Override
    public void onLeftRoom(int statusCode, String roomId) {

        Log.i(TAG, "!!!------onLeftRoom 호출.----!!!");
        Log.d(TAG, "onLeftRoom, code " + statusCode);


    }

    @Override
    public void onRoomCreated(int statusCode, Room room) {

        Log.i(TAG, "!!!------onRoomCreated 호출.----!!!");
        // mRoomId is taken before the status check, so a failed creation that still delivers a
        // room leaves its id set. A failed creation may deliver no room.
        if (room != null) {
            mRoomId = room.getRoomId();
        }
        Log.d(TAG, "onRoomCreated(" + statusCode + ", " + room + ")");

        if (statusCode != GamesStatusCodes.STATUS_OK) {

            Log.e(TAG, "*** Error: onRoomCreated, status " + statusCode);
            showGameError();
            return;

        }

        // 대기실 UI를 띄운다.
        showWaitingRoom(room);

    }

    @Override
    public void onRoomConnected(int statusCode, Room room) {

        Log.i(TAG, "!!!------onRoomConnected 호출.----!!!");
        Log.d(TAG, "onRoomConnected(" + statusCode + ", " + room + ")");
        if (statusCode != GamesStatusCodes.STATUS_OK) {

            Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
            showGameError();
            return;

        }

        // mParticipants is refreshed first so the broadcast filter sees final statuses; then the
        // dummy-battle fallback is cancelled and mMultiplayer lets onRealTimeMessageReceived and
        // broadcastRealtimeMsg pass messages.
        updateRoom(room);
        isDummyVSAICanceled = true;
        mMultiplayer = true;

        // 방이 접속되었으므로 내 대전 준비 정보를 상대에게 보낸다.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Native code call here
                getVsReadyDataFromBattleReadyLayer();

                Log.d(TAG, "멀티배틀-방이 접속되어 내 스테이지 정보를 상대에게 방송");

            }
        });

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        // Ignores failures while a resolution is running; otherwise starts one only for the first
        // automatic attempt or after a sign-in click, clearing both so a further failure is not
        // resolved automatically again. The resolution's result arrives with RC_SIGN_IN.
        Log.i(TAG, "onConnectionFailed 호출 , result: " + connectionResult);

        if (mResolvingConnectionFailure) {

            Log.d(TAG, "onConnectionFailed() ignoring connection failure; already resolving.");
            return;

        }

        if (mSignInClicked || mAutoStartSignInFlow) {

            mAutoStartSignInFlow = false;
            mSignInClicked = false;
            mResolvingConnectionFailure = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient,
                    connectionResult, RC_SIGN_IN, getString(R.string.signin_other_error));

        }

    }

    @Override
    public void onConnectionSuspended(int cause) {

        Log.i(TAG, "onConnectionSuspended 호출 ");
        Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
        // Reconnects at once; the outcome arrives in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i(TAG, "onCreate 실행");

        // Assigned before super.onCreate, so currentContext is already this activity while the
        // base class sets itself up.
        currentContext = this;

        super.onCreate(savedInstanceState);


        // 가로 방향 센서 회전을 사용한다.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {

            setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        }



        // One client carries the Plus, Games and Drive app-folder APIs and scopes and serves
        // rooms, invitations and snapshots; it is built here, connected in onStart and
        // disconnected in onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(Plus.API)
            .addScope(Plus.SCOPE_PLUS_LOGIN)
            .addApi(Games.API)
            .addScope(Games.SCOPE_GAMES)
            .addApi(Drive.API)
            .addScope(Drive.SCOPE_APPFOLDER)
            .build();


        // 다른 스레드에서 보낸 메세지를 UI 스레드에서 처리하는 핸들러
        handler = new Handler() {
            // Runs on the UI thread; each handled case calls an instance method of this activity.
            public void handleMessage(Message msg) {

                Log.i(TAG, "handleMessage 호출 ");
                switch (msg.what){

                    // 구매 시도 코드가 있을 때
                    case THREAD_MSG_ORIGIN:

                        Log.d(TAG, "Handler_Buy Call:" + (String)msg.obj);

                        break;

                    case THREAD_MSG_StartRealtimeBattle:

                        AppActivity.this.startQuickGame();

                        break;

                    case THREAD_MSG_RealtimeMsg:

                        AppActivity.this.broadcastRealtimeMsg((byte[])msg.obj);

                        break;

                    case THREAD_MSG_BugReward:

                        AppActivity.this.sendBugRewardData();

                        break;

                }

            }

        };

        Log.i(TAG, "onCreate 종료.");

    }


    @Override
    public void onStart() {

        Log.i(TAG, "onStart 호출.");

        // Connects unless already connected; onConnected then loads the player and registers for
        // invitations.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

            Log.w(TAG, "GameHelper: client was already connected on onStart()");

        } else {

            Log.d(TAG,"Connecting client.");
            mGoogleApiClient.connect();

        }

        super.onStart();


    }

    @Override
    public void onStop() {

        Log.i(TAG, "onStop 호출.");
        // Stopping the activity leaves any room, which reports a loss to native code, before the
        // client is disconnected.
        leaveRoom();

        stopKeepingScreenOn();
        if (mGoogleApiClient != null) {

            mGoogleApiClient.disconnect();

        }


        super.onStop();

    }

    @Override
    public void onDestroy() {

        Log.i(TAG, "onDestroy 호출 ");
        super.onDestroy();

    }

    @Override
    public void onSignInFailed() {

        gpgAvailable = false;

    }

    @Override
    public void onSignInSucceeded() {

        gpgAvailable = true;

    }

    @Override
    public void onConnected(Bundle connectionHint) {

        Log.i(TAG, "onConnected 호출 ");

        reconnectClient();

        // 플레이어 표시 이름을 유저 아이디로 쓴다.
        mMyPlayer = Games.Players.getCurrentPlayer(mGoogleApiClient);
        // The display name, not a player id, is stored as the user id that isLoggedGooglePlay and
        // the bug-reward check use.
        mMyGPGS_UserID = mMyPlayer.getDisplayName();
        Log.d(TAG,"mMyGPGS_UserID:"+mMyGPGS_UserID);

        Games.Invitations.registerInvitationListener(mGoogleApiClient, this);

        // An invitation carried in the connection hint is accepted at once, joining its room.
        if (connectionHint != null) {

            Log.d(TAG, "onConnected: connection hint provided. Checking for invite.");
            Invitation inv = connectionHint.getParcelable(Multiplayer.EXTRA_INVITATION);
            if (inv != null && inv.getInvitationId() != null) {

                Log.d(TAG, "onConnected: connection hint has a room invite!");
                acceptInviteToRoom(inv.getInvitationId());
                return;

            }

        }

    }


    /**
     * Joining completes asynchronously in onJoinedRoom; the screen stays on from here until a room
     * is left or the activity stops.
     */
    void acceptInviteToRoom(String invitationId) {

        Log.i(TAG, "acceptInviteToRoom 호출.");

        // accept the invitation
        Log.d(TAG, "Accepting invitation: " + invitationId);
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invitationId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
        keepScreenOn();
        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());

    }


    /**
     * Turns an open result into a usable snapshot: OK or contents-unavailable return it, and a
     * conflict keeps the side with the later last-modified time, resolves, and reprocesses the new
     * result. From retryCount 0 it becomes 1, 2, then 3 on the third pass, where 3 < 3 fails, so
     * at most three resolves run before the toast. Other statuses, or giving up, return null;
     * await blocks, so it needs a background thread.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount){

        retryCount++;

        int status = result.getStatus().getStatusCode();
        Log.i(TAG, "Save Result status: " + status);

        Snapshot resolvedSnapshot = null;
        if (status == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            return result.getSnapshot();
        } else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            Snapshot snapshot = result.getSnapshot();
            Snapshot conflictSnapshot = result.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            resolvedSnapshot = snapshot;

            if (snapshot.getMetadata().getLastModifiedTimestamp() < conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                resolvedSnapshot = conflictSnapshot;
            }

            PendingResult<Snapshots.OpenSnapshotResult> resolveResult = Games.Snapshots.resolveConflict(mGoogleApiClient, result.getConflictId(), resolvedSnapshot);

            Snapshots.OpenSnapshotResult openResult = resolveResult.await();

            if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {

                // Recursively attempt again
                return processSnapshotOpenResult(openResult, retryCount);

            } else {

                // Failed, log error and show Toast to the user
                String message = "Could not resolve snapshot conflicts";
                Log.e(TAG, message);
                Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
            }
        }
        // Fail, return null.
        return null;

    }

}
