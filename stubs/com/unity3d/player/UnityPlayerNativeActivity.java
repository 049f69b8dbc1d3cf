// Stand-in for the Unity engine's activity: a plain Activity, without the engine's native view.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
