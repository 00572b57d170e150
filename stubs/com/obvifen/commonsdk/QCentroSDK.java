package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.util.Map;

/**
 * Stand-in for the common SDK (sign-in, billing, statistics): logs each call. It makes no login,
 * payment or exit succeed; its answers reach the callback only when a test or a run gives them.
 */
public class QCentroSDK {
    private static final QCentroSDK instance = new QCentroSDK();

    public static QCentroSDK getInstance() {
        return instance;
    }

    private static void log(String msg) {
        ObvifenLoggerHelper.info("QCentroSDK", msg);
    }

    public void initSDK(Activity activity, String appId, String appKey, ICommonCallback callback) {
        log("initSDK appId=" + appId + " appKey=" + appKey);
    }

    public void loginSDK() {
        log("loginSDK");
    }

    public void logoutSDK() {
        log("logoutSDK");
    }

    public void openpay(PayData data) {
        log("openpay " + data);
    }

    public void uploadUserData(UserData data) {
        log("uploadUserData " + data);
    }

    public void exitGame() {
        log("exitGame");
    }

    public void exitSDK() {
        log("exitSDK");
    }

    public void openWebus(Map<String, Object> params) {
        log("openWebus " + params);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onDestroy() {
        log("onDestroy");
    }
}
