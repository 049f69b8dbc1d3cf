// Part of the Google Play games services stand-in: quests that the service completes, and the
// claims of their milestones.
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class Quests {
	public interface ClaimMilestoneResult extends Result {
		Quest getQuest();
	}

	public interface LoadQuestsResult extends Result {
		QuestBuffer getQuests();
	}

	public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
		client.questListener = listener;
	}

	public Intent getQuestsIntent(GoogleApiClient client, int[] selectors) {
		return new Intent("games.stub.QUESTS").putExtra("selectors", selectors);
	}

	/** The service's part: the player completes the quest, and the registered listener is told. */
	public void complete(GoogleApiClient client, Quest quest) {
		client.completedQuests.put(quest.getQuestId(), quest);
		Log.i(GoogleApiClient.TAG, "quest completed: " + quest.getQuestId());
		if (client.questListener != null)
			client.questListener.onQuestCompleted(quest);
	}

	/** Succeeds once for a completed quest's current milestone. */
	public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId) {
		Quest quest = client.completedQuests.get(questId);
		boolean success = quest != null && quest.getCurrentMilestone().getMilestoneId().equals(milestoneId)
				&& client.claimedMilestones.add(questId + "/" + milestoneId);
		Log.i(GoogleApiClient.TAG, "claim " + questId + "/" + milestoneId + (success ? " granted" : " refused"));
		Status status = new Status(success);
		return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult() {
			public Status getStatus() {
				return status;
			}

			public Quest getQuest() {
				return quest;
			}
		});
	}
}
