// Part of the Google Play games services stand-in.
package com.google.android.gms.games.quest;

public interface QuestBuffer {
	int getCount();

	Quest get(int position);

	void close();
}
