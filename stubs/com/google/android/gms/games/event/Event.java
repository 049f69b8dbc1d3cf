// Part of the Google Play games services stand-in.
package com.google.android.gms.games.event;

public interface Event {
	String getName();

	String getEventId();

	long getValue();
}
