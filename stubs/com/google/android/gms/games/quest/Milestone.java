// Part of the Google Play games services stand-in: a quest's milestone and its reward data.
package com.google.android.gms.games.quest;

public class Milestone {
	private final String milestoneId;
	private final byte[] completionRewardData;

	public Milestone(String milestoneId, byte[] completionRewardData) {
		this.milestoneId = milestoneId;
		this.completionRewardData = completionRewardData;
	}

	public String getMilestoneId() {
		return milestoneId;
	}

	public byte[] getCompletionRewardData() {
		return completionRewardData;
	}
}
