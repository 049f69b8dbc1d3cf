// Part of the Google Play games services stand-in: a quest with its current milestone.
package com.google.android.gms.games.quest;

public class Quest {
	private final String name;
	private final String questId;
	private final Milestone currentMilestone;

	public Quest(String name, String questId, Milestone currentMilestone) {
		this.name = name;
		this.questId = questId;
		this.currentMilestone = currentMilestone;
	}

	public String getName() {
		return name;
	}

	public String getQuestId() {
		return questId;
	}

	public Milestone getCurrentMilestone() {
		return currentMilestone;
	}
}
