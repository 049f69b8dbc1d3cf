// Stand-in for Google Play services' client (a sign-in and games service, not rebuilt): signs the
// one player in, and holds whether it is connected and that player's games data.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	public static final String TAG = "GamesStub";
	/** Best score per leaderboard id. */
	public final Map<String, Long> scores = new HashMap<>();
	public final Set<String> achievements = new HashSet<>();
	/** Running count per event id. */
	public final Map<String, Integer> events = new HashMap<>();
	/** Completed quests by quest id, and the "questId/milestoneId" already claimed. */
	public final Map<String, Quest> completedQuests = new HashMap<>();
	public final Set<String> claimedMilestones = new HashSet<>();
	public QuestUpdateListener questListener;

	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	private boolean connected;
	private ConnectionResult nextFailure;

	public boolean isConnected() {
		return connected;
	}

	/** A test's or a run's call: the next connect() fails with this result. */
	public void failNextConnect(ConnectionResult result) {
		nextFailure = result;
	}

	/**
	 * Calls back at once, even when already connected; Play services connects asynchronously and
	 * ignores connect() while connected or connecting.
	 */
	public void connect() {
		ConnectionResult failure = nextFailure;
		nextFailure = null;
		if (failure != null) {
			Log.i(TAG, "sign-in failed: " + failure);
			failedListener.onConnectionFailed(failure);
			return;
		}
		connected = true;
		Log.i(TAG, "signed in");
		callbacks.onConnected(null);
	}

	/** The service's part: the connection is lost for a while. */
	public void suspend(int cause) {
		connected = false;
		Log.i(TAG, "connection suspended");
		callbacks.onConnectionSuspended(cause);
	}
}
