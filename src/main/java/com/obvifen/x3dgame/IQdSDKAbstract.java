/*
 * Declares every call the game script can make on the channel bridge. MainActivity forwards its
 * lifecycle through the on-hooks, and PlatformInterfaceManager holds the one instance the script
 * reaches. The init, login and lifecycle hooks may be left as they are. Every method marked
 * abstract must be written by a subclass such as PlatformSdk.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * The calls the game script makes on the channel's SDK bridge. The init, login and lifecycle
 * hooks are empty by default, so a bridge forwards only what its SDK needs.
 */
public abstract class IQdSDKAbstract {

    public void _Qdinit(Activity context) {
    }

    public void _QdopenLogin() {
    }

    public void _QdonResume() {
    }

    public void _QdonPause() {
    }

    public void _QdonStart() {
    }

    public void _QdonStop() {
    }

    public void _QdonRestart() {
    }

    public void _QdonNewIntent(Intent intent) {
    }

    /**
     * MainActivity.onDestroy calls this exact spelling, so a bridge that overrides a differently
     * spelled name would never be told of the destroy.
     */
    public void _QdonDestory() {
    }

    public abstract void _QdSendStatistic(String action, String strparam);

    public abstract void _Qdlogin(String acc, String passwd, String strparam, Object objparam);

    /**
     * PlatformSdkTest shows PlatformSdk taking id as the order, money as the amount and ext1 as
     * the description, while groupId, ext2 and ext3 do not reach the SDK.
     */
    public abstract void _QdopenPay(int id, int money, int price, int groupId, int serverId, int roleId, String userId, String userName, String serverName, String moneyName, float exchange, String roleName,
                                    String extra, String ext1, String ext2, String ext3);

    public abstract void _QdsetUserInfo(int id, int serverId, int roleId, String userId, String userName, String serverName, String roleName, int roleLevel, String extra);

    public abstract void _Qdlogout(String strparam);

    public abstract void _Qdexit();

    public abstract int _QdgetLoginState(String strparam);

    public abstract String _QdgetChannelId();

    public abstract String _QdgetPlatformAppId();

    public abstract String _QdgetError(String strparam);

    public abstract void _QdpreOpenLogin();

    /**
     * Unlike the lifecycle hooks above, this has no empty default, so every bridge must take
     * activity results; MainActivity passes requestCode, resultCode and data on unchanged.
     */
    public abstract void _QdonActivityResult(int requsetCode, int resultCode, Intent data);

    /**
     * PlatformSdkTest calls this with a null runnable, so an implementation has to accept null.
     */
    public abstract void _QddoSdkQuit(Runnable runnable);

    public abstract void _QdopenYYBLogin(int arg0);

    public abstract void _QdshowDialog(String strparam, String strparam1);

    public abstract void _QdOpenWebus(Map<String, Object> params);

    public abstract void _QdCallSdkFuncFromLua(int funcId, String strparam, int intparam);

    public abstract void _QdopenUserPanel();

    public abstract void _QdplayAnimation();

    public abstract boolean _QdisSdkQuit();
}
