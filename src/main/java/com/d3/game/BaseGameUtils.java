package com.d3.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in failure path of the games client.
 */
public class BaseGameUtils {

	/**
	 * Starts the failure's resolution for a result under requestCode, or connects again when it
	 * cannot be started. A failure without a resolution shows fallbackErrorMessage.
	 */
	public static void resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result,
			int requestCode, String fallbackErrorMessage) {
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
			} catch (IntentSender.SendIntentException e) {
				// The resolution could not be sent, so connecting again gives the player another
				// sign-in attempt.
				client.connect();
			}
		} else {
			showAlert(activity, fallbackErrorMessage);
		}
	}

	/**
	 * errorDescription is a string resource id, and its text is the whole message.
	 */
	public static void showActivityResultError(Activity activity, int requestCode, int actResp, int errorDescription) {
		showAlert(activity, activity.getString(errorDescription));
	}

	private static void showAlert(Activity activity, String message) {
		// The OK button's null listener still dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(android.R.string.ok, null).show();
	}
}
