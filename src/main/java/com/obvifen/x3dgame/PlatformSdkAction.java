/*
 * Maps each action name to the number that PlatformSdk._QdSendStatistic switches on.
 */
package com.obvifen.x3dgame;

import java.util.HashMap;

/**
 * The script's statistic action names, mapped to the numbers PlatformSdk._QdSendStatistic
 * switches on.
 */
public class PlatformSdkAction {
    /**
     * Filled once by the static block when the class loads. A name that is not in the map gives
     * null from get, and PlatformSdkTest shows such an action sending nothing.
     */
    public static final HashMap<String, Integer> sActionTypes = new HashMap<String, Integer>();

    static {
        sActionTypes.put("Role_Create_Time_Action", 4);
        sActionTypes.put("Anti_Addiction_4002_Action", 9);
        sActionTypes.put("Anti_Addiction_4003_Action", 10);
        sActionTypes.put("Anti_Addiction_4001_Action", 11);
        sActionTypes.put("Level_Change_Action", 12);
        sActionTypes.put("Custom_Statistic_Action", 13);
    }
}
