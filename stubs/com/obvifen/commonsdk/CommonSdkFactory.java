package com.obvifen.commonsdk;

import android.app.Activity;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.util.Map;

/**
 * Stand-in for the common SDK's function calls: logs each call; answers reach the callback only
 * when the SDK (here a test or a run) gives them.
 */
public class CommonSdkFactory {

    public static CommonSdkFactory getSdk(Activity activity, ICommonCallback callback) {
        return new CommonSdkFactory();
    }

    public void doCallFunc(int funcId, String strParam, Map<String, Object> params, Object objParam) {
        ObvifenLoggerHelper.info("CommonSdkFactory", "doCallFunc " + funcId + " " + strParam + " " + params + " " + objParam);
    }
}
