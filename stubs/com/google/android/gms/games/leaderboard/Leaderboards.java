// Stand-in for Google Play services: plain, in memory, for this process only.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

// Keeps each player's best score per leaderboard.
public final class Leaderboards {

    public static final class LoadPlayerScoreResult {

        private final Status status;
        private final LeaderboardScore score;

        LoadPlayerScoreResult(Status status, LeaderboardScore score) {
            this.status = status;
            this.score = score;
        }

        public Status getStatus() {
            return status;
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    private static String key(GoogleApiClient client, String leaderboardId) {
        return client.getAccountName() + "/" + leaderboardId;
    }

    public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // A higher score always wins here; Play services keeps the best by the leaderboard's own
        // order, which may favour lower scores.
        bestScores.merge(key(client, leaderboardId), score, Math::max);
    }

    // span and leaderboardCollection make no difference here: one player's best score is kept.
    public synchronized PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection) {
        // A player who never posted a score gets an OK result with no score.
        Long best = bestScores.get(key(client, leaderboardId));
        return new PendingResult<>(new LoadPlayerScoreResult(new Status(GamesStatusCodes.STATUS_OK),
                best == null ? null : new LeaderboardScore(best)));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }
}
