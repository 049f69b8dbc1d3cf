package com.d3.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * The start: Android launches SrMainActivity, then each call of -Dcalls (separated by ";") is made
 * as the game's scripts make it, by method name with its arguments. Calls starting with "@" play
 * the other side: "@press LABEL" clicks a dialog's button, "@failConnect resolvable|plain" makes
 * the next sign-in fail, "@signInResult CODE" answers the sign-in screen, "@suspend" suspends the
 * connection, "@completeQuest NAME QUEST_ID MILESTONE_ID REWARD" completes a quest.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	private static final int[] BUTTONS = new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
	private SrMainActivity activity;
	private AlertDialog dialog;
	private CharSequence toast;
	private boolean finishing;

	@Test
	public void run() throws Exception {
		// Android installs the app signed: give the package its certificate.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.d3.allstrike").signatures = new Signature[] {new Signature("d3a11517")};
		activity = Robolectric.buildActivity(SrMainActivity.class).setup().get();
		System.out.println("launched " + activity.getClass().getName());
		// An unset property gives one empty string, and a trailing ";" gives an empty segment;
		// both are skipped by the check below.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty())
				continue;
			System.out.println("> " + call.trim());
			Object returned = words[0].startsWith("@") ? host(words) : game(words);
			shadowOf(Looper.getMainLooper()).idle();
			if (returned != null)
				System.out.println("returned: " + returned);
			report();
		}
	}

	private Object game(String[] words) throws Exception {
		// A method matches on name and argument count only, and the first match found is invoked.
		// Example: "ShowLeaderboardsRequested 1200 5" finds the two-argument method and passes two
		// Strings. Integer.valueOf throws NumberFormatException on a non-numeric word for an int
		// parameter, and every other parameter type receives the word as a String.
		for (Method method : SrMainActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(words[0]) || types.length != words.length - 1)
				continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				args[i] = types[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
			return method.invoke(activity, args);
		}
		throw new IllegalArgumentException("no public method " + words[0] + " with " + (words.length - 1) + " arguments");
	}

	private Object host(String[] words) throws Exception {
		Field field = SrMainActivity.class.getDeclaredField("mGoogleApiClient");
		field.setAccessible(true);
		GoogleApiClient client = (GoogleApiClient) field.get(activity);
		switch (words[0]) {
		case "@press":
			// The label must equal words[1] exactly, and labels are single words because the call
			// was split on whitespace.
			for (int which : BUTTONS) {
				Button button = dialog.getButton(which);
				if (button != null && button.getText().toString().equals(words[1])) {
					button.performClick();
					return null;
				}
			}
			throw new IllegalArgumentException("no button " + words[1]);
		case "@failConnect":
			// Only the exact word "resolvable" gives a failure with a resolution; any other word
			// gives one without.
			client.failNextConnect(new ConnectionResult(words[1].equals("resolvable")));
			return null;
		case "@signInResult":
			// 9001 is the request code the sign-in tests expect. CODE is the raw result: -1 is
			// Activity.RESULT_OK and 0 is RESULT_CANCELED.
			shadowOf(activity).callOnActivityResult(9001, Integer.parseInt(words[1]), null);
			return null;
		case "@suspend":
			client.suspend(1);
			return null;
		case "@completeQuest":
			Games.Quests.complete(client, new Quest(words[1], words[2], new Milestone(words[3], words[4].getBytes("UTF-8"))));
			return null;
		default:
			throw new IllegalArgumentException("no host call " + words[0]);
		}
	}

	private void report() {
		Intent started;
		// Drains every intent started since the last report, so none is printed twice.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("started: " + describe(started));
		}
		// Printed once, on the call where finishing turns true.
		if (activity.isFinishing() && !finishing)
			System.out.println("finishing: the game ends");
		finishing = activity.isFinishing();
		AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Reference comparison means a dialog is reported once, when it first shows, and not again
		// on later calls.
		if (latest != dialog && latest != null && latest.isShowing()) {
			dialog = latest;
			StringBuilder buttons = new StringBuilder();
			for (int which : BUTTONS) {
				Button button = dialog.getButton(which);
				// Buttons the dialog hides, such as one that was never set, are left out.
				if (button != null && button.getVisibility() == Button.VISIBLE)
					buttons.append(" [").append(button.getText()).append("]");
			}
			TextView message = dialog.findViewById(android.R.id.message);
			System.out.println("dialog: title=" + shadowOf(dialog).getTitle() + " message=" + (message == null ? null : message.getText()) + " buttons:" + buttons);
		}
		// A dialog closed by a press or by the activity is reported here once, and then forgotten.
		if (dialog != null && !dialog.isShowing()) {
			System.out.println("dialog dismissed");
			dialog = null;
		}
		CharSequence latestToast = ShadowToast.getTextOfLatestToast();
		// Reference comparison again, so the same toast object is not printed on later calls.
		if (latestToast != null && latestToast != toast)
			System.out.println("toast: " + latestToast);
		toast = latestToast;
	}

	/**
	 * Renders int arrays with Arrays.toString, and renders a nested Intent, such as a chooser's
	 * EXTRA_INTENT, by recursing inside parentheses.
	 */
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder("action=" + intent.getAction() + " data=" + intent.getData()
				+ " component=" + (intent.getComponent() == null ? null : intent.getComponent().flattenToShortString()));
		if (intent.getExtras() != null) {
			text.append(" extras={");
			for (String key : intent.getExtras().keySet()) {
				Object value = intent.getExtras().get(key);
				text.append(' ').append(key).append('=').append(value instanceof int[] ? Arrays.toString((int[]) value)
						: value instanceof Intent ? "(" + describe((Intent) value) + ")" : value);
			}
			text.append(" }");
		}
		return text.toString();
	}
}
