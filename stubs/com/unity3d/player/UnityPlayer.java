package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here. A message for the game is
 * written to the Android log as one line under the tag "Unity", such as
 * {@code WatchVideoContinue.ShowLoadFail()}.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Unity delivers the message to the named object's method; this stub only writes it to the
        // log.
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
