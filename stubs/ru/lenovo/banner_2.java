// Stand-in for the Lenovo banner (an ad service): shows nothing, logs where a banner would show.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
	public static void lenovo(Activity activity) {
		Log.i("banner", "a banner would show on " + activity.getClass().getSimpleName());
	}
}
