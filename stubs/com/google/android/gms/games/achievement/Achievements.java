// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Keeps each player's unlocked achievements and the steps of incremental ones, and logs them.
public final class Achievements {

    static final String TAG = "Games";

    private final Set<String> unlocked = new HashSet<>();
    private final Map<String, Integer> steps = new HashMap<>();

    public synchronized void unlock(GoogleApiClient client, String id) {
        unlocked.add(client.getAccountName() + "/" + id);
        Log.i(TAG, "unlock achievement " + id + " for " + client.getAccountName());
    }

    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        // Steps add up without limit here; Play services stops at the achievement's total steps.
        int total = steps.merge(client.getAccountName() + "/" + id, numSteps, Integer::sum);
        Log.i(TAG, "increment achievement " + id + " for " + client.getAccountName() + " by " + numSteps + " to " + total);
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
