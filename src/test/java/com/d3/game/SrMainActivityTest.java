package com.d3.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import com.d3.allstrike.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SrMainActivityTest {
	private SrMainActivity activity;
	/**
	 * The same object the activity uses, so its scores, achievements and events maps show exactly
	 * what the activity submitted.
	 */
	private GoogleApiClient client;

	@Before
	public void launch() throws Exception {
		// setup() runs create, start and resume, so the activity has built its client before the
		// field is read.
		activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
		// The field is private and found by name; renaming it in the activity makes every test
		// fail here with NoSuchFieldException.
		java.lang.reflect.Field field = SrMainActivity.class.getDeclaredField("mGoogleApiClient");
		field.setAccessible(true);
		client = (GoogleApiClient) field.get(activity);
	}

	private Intent started() {
		// This consumes the queue: each call returns the next intent not yet read, or null when
		// none is left, so two calls check two separate launches.
		return shadowOf(activity).getNextStartedActivity();
	}

	private AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void press(int which) {
		dialog().getButton(which).performClick();
		// Lets any work that the click handler posted to the main thread run before the caller
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertDialog(String message) {
		assertTrue(dialog().isShowing());
		assertEquals(message, ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
	}

	private void assertStorePage(String packageName, boolean storeApp) {
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + packageName, intent.getDataString());
		// With storeApp true the intent must name a component in com.android.vending; with false
		// it must have no component at all, which the inner ternary turns into null.
		assertEquals(storeApp ? "com.android.vending" : null, intent.getComponent() == null ? null : intent.getComponent().getPackageName());
	}

	private List<String> unityMessages() {
		return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void launchKeepsScreenOnAndBuildsClientSignedOut() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertFalse(client.isConnected());
	}

	@Test
	public void storePagesOpenAsPlainViewWithoutStoreApp() {
		// A fresh Robolectric package manager has no store app installed, so both links are
		// expected as plain ACTION_VIEW intents; RateGame is expected to point at the game's own
		// package.
		activity.OpenDownload("com.other.game");
		assertStorePage("com.other.game", false);
		activity.RateGame();
		assertStorePage("com.d3.allstrike", false);
	}

	@Test
	public void storePagesOpenInStoreAppWhenInstalled() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		// Installing a package under the store's name is enough to change the expected intent to
		// one that targets the store app.
		shadowOf(activity.getPackageManager()).installPackage(store);
		activity.OpenDownload("com.other.game");
		assertStorePage("com.other.game", true);
		activity.RateGame();
		assertStorePage("com.d3.allstrike", true);
	}

	@Test
	public void shareOtherOffersTextWithStoreLink() {
		activity.ShareOther();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertEquals("All Strike", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the end of the link is pinned, so the text before it may change freely.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.d3.allstrike"));
	}

	@Test
	public void rateDialogRateOpensStorePage() {
		activity.showRateGame();
		assertEquals("All Strike", shadowOf(dialog()).getTitle());
		assertDialog("If you like the game, please help me rate 5 stars, Thanks for your support");
		assertEquals("Cancel", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The labels are swapped against their roles: BUTTON_POSITIVE reads Cancel and
		// BUTTON_NEGATIVE reads Rate, so pressing NEGATIVE is the rate action.
		assertEquals("Rate", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertStorePage("com.d3.allstrike", false);
	}

	@Test
	public void rateExitDialogRatesAndExits() {
		activity.showRateGameExit();
		// The same layout applies here: negative rates the game, and positive is expected to
		// finish the activity.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertStorePage("com.d3.allstrike", false);
		activity.showRateGameExit();
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogExitsAndCancelDismisses() {
		activity.exitGameDlg();
		// In the exit dialog the negative button only dismisses; the positive one, labelled Exit,
		// finishes the activity.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog().isShowing());
		assertFalse(activity.isFinishing());
		activity.exitGameDlg();
		assertEquals("Exit", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void showDlgButtonsBothDismiss() {
		for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
			activity.showDlg();
			press(which);
			assertFalse(dialog().isShowing());
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leaderboardsSignInThenSubmitAndOpen() {
		// The call is made while signed out and is expected to sign in, submit, and open the board
		// screen. The second argument "5" is expected to select the winter custom board, which
		// matches type 5 in the test below.
		activity.ShowLeaderboardsRequested("1200", "5");
		assertTrue(client.isConnected());
		assertEquals(Long.valueOf(1200), client.scores.get(activity.getString(R.string.leaderboard_winter_custom_mode_rank)));
		assertEquals("games.stub.LEADERBOARDS", started().getAction());
		activity.ShowLeaderboardsRequested("1500", "5");
		assertEquals(Long.valueOf(1500), client.scores.get(activity.getString(R.string.leaderboard_winter_custom_mode_rank)));
		assertEquals("games.stub.LEADERBOARDS", started().getAction());
	}

	@Test
	public void eachScoreTypeReachesItsOwnBoard() throws Exception {
		// Connecting first lets every submission below go straight in without a sign-in step.
		client.connect();
		int[] boards = {R.string.leaderboard_winter_level_mode_rank, R.string.leaderboard_aztec_level_mode_rank,
				R.string.leaderboard_desert_level_mode_rank, R.string.leaderboard_shipping_level_mode_rank,
				R.string.leaderboard_winter_custom_mode_rank, R.string.leaderboard_aztec_custom_mode_rank,
				R.string.leaderboard_desert_custom_mode_rank, R.string.leaderboard_shipping_custom_mode_rank,
				R.string.leaderboard_winter_defuse_mode_rank, R.string.leaderboard_aztec_defuse_mode_rank,
				R.string.leaderboard_desert_defuse_mode_rank, R.string.leaderboard_shipping_defuse_mode_rank};
		// The scores are sent from a thread other than the main one; join and then idle the main
		// looper so that anything the activity posts to the main thread has run before counting.
		Thread game = new Thread(() -> {
			// Types 0 and 13 fall outside the 12 boards and are expected to record nothing, which
			// is why the size check below expects 12.
			for (int type = 0; type <= 13; type++)
				activity.submitScore(100 + type, type);
		});
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, client.scores.size());
		// Type t maps to boards[t - 1] with score 100 + t: for example type 1 gives 101 on the
		// winter level board, and type 5 gives 105 on the winter custom board.
		for (int type = 1; type <= 12; type++)
			assertEquals(Long.valueOf(100 + type), client.scores.get(activity.getString(boards[type - 1])));
	}

	@Test
	public void achievementsUnlockAboveEachThresholdAndOpen() {
		// A value of "30" is expected to unlock exactly the three named achievements, and "51" to
		// bring the total to five. The set ignores an achievement that is unlocked again, so the
		// count only grows.
		activity.ShowAchievementsRequested("30");
		assertEquals("games.stub.ACHIEVEMENTS", started().getAction());
		assertEquals(3, client.achievements.size());
		assertTrue(client.achievements.containsAll(Arrays.asList(activity.getString(R.string.achievement_primary_shooter),
				activity.getString(R.string.achievement_senior_shooter), activity.getString(R.string.achievement_advanced_shooter))));
		activity.ShowAchievementsRequested("51");
		assertEquals(5, client.achievements.size());
	}

	@Test
	public void questsSignInCountEventAndOpen() {
		activity.showQuests("3");
		assertEquals(Integer.valueOf(3), client.events.get("1"));
		assertTrue(client.questListener == activity);
		Intent quests = started();
		assertEquals("games.stub.QUESTS", quests.getAction());
		assertTrue(Arrays.equals(new int[] {2, 101, 3}, quests.getIntArrayExtra("selectors")));
		activity.showQuests("2");
		assertEquals(Integer.valueOf(5), client.events.get("1"));
	}

	@Test
	public void questRewardCreditsHeldCoinsUntilReset() {
		activity.showQuests("1");
		Games.Quests.complete(client, new Quest("Daily", "q1", new Milestone("m1", "gold".getBytes())));
		assertEquals("Congratulations, you got a gold", ShadowToast.getTextOfLatestToast());
		Games.Quests.complete(client, new Quest("Weekly", "q2", new Milestone("m1", "gems".getBytes())));
		activity.resetCoinsTmp();
		Games.Quests.complete(client, new Quest("Monthly", "q3", new Milestone("m1", "gold".getBytes())));
		// Each completion is expected to credit 30000 whatever its reward word, and CoinsTmp adds
		// to what is held: 0 + 30000 = 30000, then 30000 + 30000 = 60000. After the reset the key
		// is removed and getInt falls back to 0, so the next completion gives 30000 again.
		assertEquals(Arrays.asList("UnitySendMessage PayManager.OnCoinsReceived(30000)",
				"UnitySendMessage PayManager.OnCoinsReceived(60000)",
				"UnitySendMessage PayManager.OnCoinsReceived(30000)"), unityMessages());
	}

	@Test
	public void failedClaimSendsNoCoins() {
		activity.ShowLeaderboardsRequested("1", "1");
		activity.showQuests("1");
		Quest quest = new Quest("Daily", "q1", new Milestone("m1", "gold".getBytes()));
		Games.Quests.complete(client, quest);
		Games.Quests.complete(client, quest);
		assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, unityMessages().size());
	}

	@Test
	public void deviceFacts() {
		Locale locale = Locale.getDefault();
		assertEquals(locale.getLanguage() + "-" + locale.getCountry(), activity.getLandC());
		assertEquals(android.os.Build.VERSION.SDK_INT, activity.getAndroidOSVersion());
		// The UUID must stay the same across calls.
		assertEquals(activity.getMyUUID(), activity.getMyUUID());
		Signature certificate = new Signature("d3a11517");
		// The package's signature is set after launch, so getSign is expected to read it at call
		// time and return the Signature's toString.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.d3.allstrike").signatures = new Signature[] {certificate};
		assertEquals(certificate.toString(), activity.getSign());
	}

	@Test
	public void signInFailureWithResolutionStartsSignInAndRetries() {
		client.failNextConnect(new ConnectionResult(true));
		activity.ShowAchievementsRequested("1");
		assertFalse(client.isConnected());
		assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertEquals(ConnectionResult.SIGN_IN, started().getAction());
		// A cancelled answer is expected to show the other-error dialog. RESULT_OK is expected to
		// reconnect and then still open the achievements screen that was first requested.
		shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertDialog(activity.getString(R.string.signin_other_error));
		shadowOf(activity).callOnActivityResult(9001, Activity.RESULT_OK, null);
		assertTrue(client.isConnected());
		assertEquals("games.stub.ACHIEVEMENTS", started().getAction());
	}

	@Test
	public void signInFailureWithoutResolutionShowsError() {
		// Without a resolution, BaseGameUtils shows the fallback message in a dialog instead of
		// starting anything.
		client.failNextConnect(new ConnectionResult(false));
		activity.ShowAchievementsRequested("1");
		assertDialog(activity.getString(R.string.signin_other_error));
		assertFalse(client.isConnected());
	}

	@Test
	public void unstartableResolutionConnectsAgain() {
		// The shadow now throws SendIntentException, so resolveConnectionFailure catches it and
		// calls connect again. nextFailure was already cleared, so that retry succeeds.
		shadowOf(activity).setThrowIntentSenderException(true);
		client.failNextConnect(new ConnectionResult(true));
		activity.ShowAchievementsRequested("1");
		assertTrue(client.isConnected());
	}

	@Test
	public void suspendedConnectionConnectsAgain() {
		client.connect();
		// suspend clears connected and calls onConnectionSuspended; the assert expects the
		// activity to connect again from that callback.
		client.suspend(1);
		assertTrue(client.isConnected());
	}
}
