// Part of the Google Play games services stand-in: the signed-in player.
package com.google.android.gms.games;

public class Player {
	private final String displayName;

	public Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
