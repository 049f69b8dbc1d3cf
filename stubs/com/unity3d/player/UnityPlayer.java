// Stand-in for the Unity engine's messaging: logs each message where the engine would hand it
// to the named game object's script.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Only logs; Unity calls the method on the game object.
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + methodName + "(" + message + ")");
	}
}
