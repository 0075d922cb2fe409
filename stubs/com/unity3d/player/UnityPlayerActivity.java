package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity (not served). The engine and its player view are
 * absent; this is a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
