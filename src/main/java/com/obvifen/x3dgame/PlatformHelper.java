/*
 * Packs one result into a string and sends it to the script through PlatformInterfaceManager; for
 * example loginResult(1, "", "", "", {"uid", "7"}) sends [1,"","","",["uid","7"]].
 */
package com.obvifen.x3dgame;

import org.json.JSONArray;

import java.util.Arrays;

/**
 * Hands the login and logout results to the game script. The login result goes as the JSON array
 * [state, str1, str2, str3, [key, value, ...]], keeping the pairs in the order given.
 */
public class PlatformHelper {

    public static void loginResult(int state, String str1, String str2, String str3, String[] params) {
        JSONArray result = new JSONArray().put(state).put(str1).put(str2).put(str3)
                .put(new JSONArray(Arrays.asList(params)));
        PlatformInterfaceManager.Instance().CallScriptFunc("loginResult", result.toString());
    }

    public static void logoutCallback() {
        // The script message always carries one string parameter, so an empty string is sent here.
        PlatformInterfaceManager.Instance().CallScriptFunc("logoutCallback", "");
    }
}
