/*
 * Initializes the Xiaomi game center SDK when the app process starts, using an app ID and key read
 * from manifest metadata. onCreate parses both values and passes them in a MiAppInfo to
 * MiCommplatform.Init, then logs when the init callback reports the process finished.
 */
package com.obvifen.platinfo.api;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

/**
 * Description : 公共SDK的程序入口
 */
public class QdCommonSDKApplication extends Application {

    private static final String TAG = "QdCommonSDKApplication";

    @Override
    public void onCreate() {
        super.onCreate();



        //参数信息
        MiAppInfo appInfo = new MiAppInfo();
        String appId = "YOUR_XIAOMI_APP_ID";
        String appKey = "YOUR_XIAOMI_APP_KEY";
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Each metadata value is split on "_" and its second part is used: "app_42" gives
            // "42", and "app_42_x" also gives "42".
            String str_AppId = info.metaData.getString("xiaomi_appid");
            String[] appIdArray =  str_AppId.split("_");
            appId = appIdArray[1];
            String str_AppKey = info.metaData.getString("xiaomi_appkey");
            String[] appKeyArray = str_AppKey.split("_");
            appKey = appKeyArray[1];
            Log.e(TAG,"appid:: "+appId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> strings, int i) {
                // Logs success without looking at the list or code passed in.
                ObvifenLoggerHelper.info(TAG,"sdk Init success");
           }

            @Override
            public void onMiSplashEnd() {

            }
        });

    }


}
