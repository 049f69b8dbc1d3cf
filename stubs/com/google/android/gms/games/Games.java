// Stand-in for Google Play games services (not rebuilt): each call records the player's games data
// in the client and logs it; the screens are the stand-in's own intents.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

public final class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "games";
	public static final Events Events = new Events();
	public static final Quests Quests = new Quests();

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			if (client.achievements.add(id))
				Log.i(GoogleApiClient.TAG, "achievement unlocked: " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("games.stub.ACHIEVEMENTS");
		}
	}

	public static final class Leaderboards {
		/**
		 * This stub keeps only a higher score as best, whereas the real service ranks by each
		 * leaderboard's own score order, which can be lower-is-better.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Long best = client.scores.get(leaderboardId);
			if (best == null || score > best) {
				client.scores.put(leaderboardId, score);
				Log.i(GoogleApiClient.TAG, "best score on " + leaderboardId + ": " + score);
			}
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("games.stub.LEADERBOARDS");
		}
	}

	public static final class Players {
		public static Player getCurrentPlayer(GoogleApiClient client) {
			return client.isConnected() ? new Player("Player One") : null;
		}
	}
}
