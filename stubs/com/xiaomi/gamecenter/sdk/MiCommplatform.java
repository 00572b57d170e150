package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Stand-in for the channel's game-center SDK: logs the app id and key it is given and reports
 * the init finished.
 */
public class MiCommplatform {

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i("MiCommplatform", "Init appId=" + appInfo.getAppId() + " appKey=" + appInfo.getAppKey());
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }
}
