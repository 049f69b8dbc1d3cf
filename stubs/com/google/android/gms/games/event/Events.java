// Part of the Google Play games services stand-in: a running count per event id.
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public class Events {
	public interface LoadEventsResult extends Result {
		EventBuffer getEvents();
	}

	public void increment(GoogleApiClient client, String eventId, int amount) {
		int count = client.events.merge(eventId, amount, Integer::sum);
		Log.i(GoogleApiClient.TAG, "event " + eventId + " count: " + count);
	}
}
