package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine: logs each message the game script would receive.
 */
public class UnityPlayer {

    /**
     * Only logs here, unlike Unity, which calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnityPlayer", object + "." + method + "(" + message + ")");
    }
}
