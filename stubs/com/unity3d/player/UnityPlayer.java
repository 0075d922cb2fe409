/*
 * Logs each message under the tag "Unity" as gameObject.method(arg), where Unity itself delivers
 * it to a method of a GameObject in the running scene.
 */
package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player (not served). A message for a game object is logged,
 * tag "Unity", as gameObject.method(arg): what the engine would receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
