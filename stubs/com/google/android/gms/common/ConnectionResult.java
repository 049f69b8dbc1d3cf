// Stand-in for Google Play services' connection result (part of the Google Play services
// stand-in): a failed sign-in that, when it has a resolution, the player can fix on the
// stand-in's sign-in screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;

public class ConnectionResult {
	public static final String SIGN_IN = "games.stub.SIGN_IN";
	private final boolean resolvable;

	public ConnectionResult(boolean resolvable) {
		this.resolvable = resolvable;
	}

	public boolean hasResolution() {
		return resolvable;
	}

	/** Starts the sign-in screen; its answer comes back under requestCode. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		// Starts even without a resolution; Play services then does nothing.
		PendingIntent signIn = PendingIntent.getActivity(activity, requestCode, new Intent(SIGN_IN), PendingIntent.FLAG_IMMUTABLE);
		activity.startIntentSenderForResult(signIn.getIntentSender(), requestCode, null, 0, 0, 0);
	}

	@Override
	public String toString() {
		return "ConnectionResult(resolvable=" + resolvable + ")";
	}
}
