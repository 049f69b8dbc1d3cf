// Part of the Google Play games services stand-in.
package com.google.android.gms.games.event;

public interface EventBuffer {
	int getCount();

	Event get(int position);

	void close();
}
