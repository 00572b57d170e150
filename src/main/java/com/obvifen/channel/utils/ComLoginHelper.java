/*
 * Decides whether to show the protocol consent dialog and builds the URL it loads.
 * showProtocolDialog stores the game and ditch IDs in the shared instance, then either confirms at
 * once or opens a ProtocolDialog on the primary URL. getUrl appends the stored IDs to either base,
 * so the backup URL that ProtocolDialog requests after a load error carries the same IDs. Consent
 * is a flag in private SharedPreferences that ProtocolDialog writes when the user agrees and that
 * this class reads on the next call.
 */
package com.obvifen.channel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.util.Log;

public class ComLoginHelper {
    private static ComLoginHelper instance;
    public static ComLoginHelper getInstance(){
        if(instance == null){
            instance = new ComLoginHelper();
        }
        return instance;
    }

    public final String ProtocolUrl = "https://sdk.protocol-host.example/api/protocol/index.html?";
    public final String ProtocolUrl_backup = "https://cdn.protocol-host.example/api/protocol/index.html?";

    /**
     * Empty until showProtocolDialog sets them, and both URLs are built from these fields.
     */
    private String gameID = "";
    private String ditchID = "";

    public ComLoginHelper() {
    }

    /**
     * 是否是横屏
     *
     * @param activity
     * @return
     */
    private boolean isLandScape(Activity activity) {
        try {
            int screenOrientation = activity.getRequestedOrientation();
            return screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        } catch (Exception e) {
            Log.e("ComLoginHelper", e.getMessage(), e);
            // If the orientation cannot be read, the dialog is laid out as landscape.
            return true;
        }
    }

    public String getProtocolUrl(Activity activity){
        return getUrl(activity, ProtocolUrl);
    }

    public String getProtocolBackupUrl(Activity activity){
        return getUrl(activity, ProtocolUrl_backup);
    }

    private String getUrl(Activity activity, String ptUrl) {
        /*
            ?game_id=[game_id] //游戏id
            &ditch_id=[ditch_id] //渠道id
        */
        StringBuffer buffer = new StringBuffer();
        // For example, gameID "12" and ditchID "3" give the base followed by
        // game_id=12&ditch_id=3. The base already ends in "?", so no separator is added before
        // game_id.
        buffer.append(ptUrl);
        buffer.append("game_id=");
        buffer.append(gameID);
        buffer.append("&ditch_id=");
        buffer.append(ditchID);
        return buffer.toString();
    }

    public void showProtocolDialog(Activity activity, String gameID, String ditchID, final ProtocolDialog.IProtocolDialogCallback callback) {
        try {
            this.gameID = gameID;
            this.ditchID = ditchID;
            Log.d("ComLoginHelper", "gameID=" + gameID + " ditchID=" + ditchID);
            // The stored flag stays true until the user agrees, so false means consent was already
            // given and the caller is confirmed without a dialog.
            if(!getIsConfirmProtocol(activity)){
                /* 已同意 */
                callback.onConfirm();
                return;
            }
            ProtocolDialog protocolDialog = new ProtocolDialog(activity, isLandScape(activity));
            protocolDialog.loadProtocolUrl(getProtocolUrl(activity));
            protocolDialog.setIProtocolDialogCallback(callback);
            protocolDialog.show();
        }catch (Exception e){
            Log.e("ComLoginHelper", e.getMessage(), e);
            // A failure while building or showing the dialog is treated as consent, so the caller
            // still gets onConfirm.
            callback.onConfirm();
        }
    }

    public Boolean getIsConfirmProtocol(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("QdCommonSdk",
                Context.MODE_PRIVATE);
        // Defaults to true when nothing has been stored, so the dialog is shown on first use.
        return preferences.getBoolean("qd_common_protocol_state", true);
    }

    public void setIsConfirmProtocol(Context context,boolean status){
        SharedPreferences.Editor edit = context.getSharedPreferences("QdCommonSdk",
                Context.MODE_PRIVATE).edit();
        edit.putBoolean("qd_common_protocol_state", status);
        edit.apply();
    }

}
