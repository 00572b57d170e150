/*
 * Holds one process-wide bridge that MainActivity sets and reads, and sends script calls as Unity
 * messages to GameMain with the function name and one string.
 */
package com.obvifen.x3dgame;

import com.unity3d.player.UnityPlayer;

/**
 * Keeps the SDK bridge for the game script and sends the script its calls, through Unity's
 * message to the GameMain object.
 */
public class PlatformInterfaceManager {
    /**
     * Created on the first Instance call and kept afterwards; its sdk field stays null until
     * SetSdk, and AppTest sets it back to null.
     */
    private static PlatformInterfaceManager instance;
    private IQdSDKAbstract sdk;

    public static PlatformInterfaceManager Instance() {
        if (instance == null) {
            instance = new PlatformInterfaceManager();
        }
        return instance;
    }

    public void SetSdk(IQdSDKAbstract sdk) {
        this.sdk = sdk;
    }

    public IQdSDKAbstract GetSdk() {
        return sdk;
    }

    public void CallScriptFunc(String func, String param) {
        UnityPlayer.UnitySendMessage("GameMain", func, param);
    }
}
