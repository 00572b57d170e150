/*
 * Connects the game's platform layer to the QCentroSDK service and routes the service's answers
 * back to game scripts. Construction reads an app id and key from the manifest metadata and starts
 * the SDK with the one shared callback object. Login, payment, role data and statistics go out
 * through QCentroSDK or CommonSdkFactory, and their results come back through the callback's
 * commonCallFunc, keyed by action id. The outgoing overrides and that callback both update
 * mLoginState, userInfoMap and canenterserver. A logout from either side re-arms the single
 * enter-server upload.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.obvifen.commonsdk.CommonSdkFactory;
import com.obvifen.commonsdk.GAME_ACTION;
import com.obvifen.commonsdk.ICommonCallback;
import com.obvifen.commonsdk.PayData;
import com.obvifen.commonsdk.QCentroSDK;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.QdPluginsManager;
import com.obvifen.commonsdk.UserData;
import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformSdk extends IQdSDKAbstract {
    private Activity mContext = null;
    /**
     * Set to 1 when the callback reports login (action 110 or 115) and back to 0 on logout,
     * whether the game or the SDK starts it.
     */
    private int mLoginState = 0;
    /**
     * Created lazily by _QdSendStatistic when a role creation time or role data arrives, and set
     * back to null when the SDK reports a logout.
     */
    private Map<String, Object> userInfoMap = null;
    private static final String TAG = PlatformSdk.class.getName();
    private boolean mEnterServerSendStatic = false;
    private boolean mCreateRoleSendStatic = false;
    private boolean mLevelChangeSendStatic = false;
    private boolean hasCTimeDirty = false;
    private String userCTime = "";

    private String CommonSDK_AppID = null;
    private String CommonSDK_AppKey = null;

    private static boolean isChangeAccount = false;
    private static String logPath;
    /**
     * Gate for _QdsetUserInfo, so only the first call after start or after a logout uploads an
     * ENTER_SERVER record.
     */
    private boolean canenterserver = true;
    private boolean haveMessage = false;
    public static boolean isSdkExit = false;

    /**
     * The callback field initializer runs after super() returns and before this body, so callback
     * is already set when _Qdinit hands it to the SDK.
     */
    public PlatformSdk(Activity context) {
        super();
        _Qdinit(context);

    }

    /**
     * Lowercase hex MD5 of the string's bytes in the platform default charset, two characters per
     * byte, so the result is always 32 characters long.
     */
    private static String Md5(String str) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("md5");
            digest.update(str.getBytes());
            byte[] bytes = digest.digest();

            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < bytes.length; i++) {

                // Pads one-digit bytes so each byte takes two characters. For example, 0x0A gives
                // "a" and is written "0a", and byte -1 masked with 0xFF gives 255, written "ff".
                if (Integer.toHexString(0xFF & bytes[i]).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(0xFF & bytes[i]));
                } else {
                    hexString.append(Integer.toHexString(0xFF & bytes[i]));
                }
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the JVM has no MD5 implementation; callers then sign with an empty
        // string.
        return "";
    }

    /**
     * Runs when the SDK reports a logout and passes it on to PlatformHelper.
     */
    private void Logout() {
        PlatformHelper.logoutCallback();
    }
    /**
     * Finishes the activity and then ends the whole process, so nothing runs after System.exit.
     */
    private void exit() {
        mContext.finish();
        System.exit(0);
    }

    /**
     * Reads the SDK credentials from the application's manifest metadata and then starts
     * QCentroSDK with them and the shared callback.
     */
    @Override
    public void _Qdinit(Activity context) {
        super._Qdinit(context);
        Log.e(TAG, "_Qdinit : ");
        mContext = context;

        try {
            ApplicationInfo mAppInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            CommonSDK_AppID = mAppInfo.metaData.getString("CommonSDK_AppID");
            // Keeps the metadata value from its ninth character on. For example, "abcdefgh12345"
            // becomes "12345". _QdgetPlatformAppId applies the same cut.
            CommonSDK_AppID = CommonSDK_AppID.substring(8);
            CommonSDK_AppKey = mAppInfo.metaData.getString("CommonSDK_AppKey");
            CommonSDK_AppKey = CommonSDK_AppKey.substring(8);
            Log.e("x3dgame", "CommonSDK_AppID : " + CommonSDK_AppID);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Can't Read the appid and token from mainfest");
            e.printStackTrace();
        }
        // Runs even after a NameNotFoundException, in which case the id and key are still null.
        QCentroSDK.getInstance().initSDK(mContext,CommonSDK_AppID,CommonSDK_AppKey,callback);
    }

    /**
     * Login runs on the UI thread. The result arrives later through the callback as action 110 or
     * 115.
     */
    @Override
    public void _QdopenLogin() {
        super._QdopenLogin();
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Tells the script whether the support plugin is present ("1") or absent ("0")
                // before the login screen opens.
                if (QdPluginsManager.getInstance().hasWebusPlugin()) {
                    PlatformInterfaceManager.Instance().CallScriptFunc("customer_is_open", "1");
                } else {
                    PlatformInterfaceManager.Instance().CallScriptFunc("customer_is_open", "0");
                }
                QCentroSDK.getInstance().loginSDK();
            }
        });

    }

    @Override
    public void _QdSendStatistic(final String action, final String strparam) {
        // Keys absent from the table are logged and ignored.
        if (PlatformSdkAction.sActionTypes.containsKey(action)){
            // Maps the action name to an int code. Each code below selects one kind of upload, and
            // codes with no case do nothing.
            int type = PlatformSdkAction.sActionTypes.get(action);
            switch (type) {
                // Stores only the creation time, creating the map on first use, so later role data
                // can join it.
                case 4:
                    if(userInfoMap != null){
                        userInfoMap.put("roleCTime", strparam);
                    }else{
                        userInfoMap = new HashMap<String, Object>();
                        userInfoMap.put("roleCTime", strparam);
                    }
                    break;
                // Codes 9, 10 and 11 each forward a fixed function id to the common SDK with no
                // arguments.
                case 9:
                    Log.e("dosendstatic anti","dosendstatic anti");
                    CommonSdkFactory.getSdk(mContext,callback).doCallFunc(4002,null,null,null);
                    break;

                case 10:
                    CommonSdkFactory.getSdk(mContext,callback).doCallFunc(4003,null,null, null);
                    break;
                case 11:
                    CommonSdkFactory.getSdk(mContext,callback).doCallFunc(4001,null,null, null);
                    break;
                case 12:
                    Log.e(TAG,"Level_Change_Action" + strparam);
                    try {
                        // Without text the object stays empty, so the first read below throws
                        // JSONException and nothing is uploaded.
                        JSONObject json = new JSONObject();
                        if(userInfoMap == null){
                            userInfoMap = new HashMap<String, Object>();
                        }
                        if(strparam != null){
                            // Fills the map in key order. If a key is missing, the keys before it
                            // stay stored and the JSONException skips the upload.
                            json = new JSONObject(strparam);
                            userInfoMap.put("serverName", json.getString("server_name"));
                            userInfoMap.put("roleName", json.getString("role_name"));
                            userInfoMap.put("platformUserId", json.getString("platform_id"));
                            userInfoMap.put("sid",json.getString("server_id"));
                            userInfoMap.put("roleCTime", json.getString("role_create_time"));
                            userInfoMap.put("rid", json.getString("role_id"));
                            userInfoMap.put("platformUserName",json.getString("plat_user_name"));
                            userInfoMap.put("roleLevel", json.getString("role_level"));
                            Log.e(TAG,"Level_Change_Action_map" + userInfoMap.toString());
                        }
                        // All seven fields must be present. Any missing one throws, and nothing is
                        // uploaded.
                        String rid = json.getString("role_id");
                        String rname = json.getString("role_name");
                        String uid = json.getString("platform_id");
                        String username = json.getString("plat_user_name");
                        String sid = json.getString("server_id");
                        String sname = json.getString("server_name");
                        String rlevel = json.getString("role_level");
                        // Level "1" is sent as CREATE_ROLE and any other level as ROLE_LEVEL_UP,
                        // with the same fields in both.
                        if(strparam != null && json.getString("role_level").equals("1")){
                            UserData data = new UserData();
                            data.type = GAME_ACTION.CREATE_ROLE;
                            data.roleId = rid;// //游戏角色ID
                            data.roleName = rname;// 游戏角色名称
                            data.userId = uid;
                            data.userName = username;
                            data.serverId = sid;
                            data.serverName = sname;
                            // The creation time sent is the current clock, not the
                            // role_create_time just stored in the map.
                            data.roleCTime =String.valueOf(System.currentTimeMillis());
                            data.roleLevel = rlevel;
                            QCentroSDK.getInstance().uploadUserData(data);
                        }else if(strparam != null && !json.getString("role_level").equals("1")){
                            UserData data = new UserData();
                            data.type = GAME_ACTION.ROLE_LEVEL_UP;
                            data.roleId = rid;// //游戏角色ID
                            data.roleName = rname;// 游戏角色名称
                            data.userId = uid;
                            data.userName = username;
                            data.serverId = sid;
                            data.serverName = sname;
                            data.roleCTime =String.valueOf(System.currentTimeMillis());
                            data.roleLevel = rlevel;
                            QCentroSDK.getInstance().uploadUserData(data);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:
                    // Runs on the UI thread, which is why strparam is final. Every top-level
                    // JSON field is copied as-is into the map passed on. Text that is not valid
                    // JSON is logged and nothing is sent.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(strparam);
                                Map<String, Object> info = new HashMap<>();
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    Object value = jsonObject.get(key);
                                    info.put(key, value);
                                }
                                Log.d(TAG, "info is " + info.toString());
                                CommonSdkFactory.getSdk(mContext, callback).doCallFunc(1100,null,info, null);

                            } catch (JSONException e) {
                                Log.e(TAG, "sendSDKStatistic fatal error: msg of case 20 is no json string");
                            }
                        }
                    });
                    break;


                default:
                    break;
            }
        } else{
            Log.e(TAG, "_QdSendStatistic have no this key");
            return;
        }
    }

    /**
     * The account, password and extra parameters are not passed on. Login goes through the SDK's
     * own flow, as in _QdopenLogin but on the calling thread.
     */
    @Override
    public void _Qdlogin(String acc, String passwd, String strparam, Object objparam) {
        QCentroSDK.getInstance().loginSDK();
    }

    /**
     * id becomes the order number and roleId and serverId are sent as strings. ext2 and ext3 are
     * only logged.
     */
    @Override
    public void _QdopenPay(int id,int money,int price, int groupId, int serverId, int roleId, String userId, String userName, String serverName, String moneyName, float exchange, String roleName,
                           String extra, String ext1, String ext2, String ext3) {
        PayData data = new PayData();
        data.price =price;// 充值金额
        data.amount =money;// 游戏币数量
        data.roleId = String.valueOf(roleId);// //游戏角色ID
        data.userId = userId;
        data.userName = userName;
        data.serverId = String.valueOf(serverId);
        data.serverName = serverName;
        data.moneyName = moneyName;//虚拟货币名称
        data.roleName = roleName;                    //角色名称
        data.exchange =exchange;//虚拟货币兑换金额一元的比率
        // ext1 becomes the order description and extra is passed through unchanged.
        data.desc = ext1;
        data.order = String.valueOf(id);//游戏内部订单号
        data.extra = extra;
        Log.i("testPay==", " pid is: " + groupId);
        Log.i("testPay==", " chargeId is: " + id);
        Log.i("testPay==", " price is: " + price);
        Log.i("testPay==", " amount is: " + money);
        Log.i("testPay==", " rid is: " + roleId);
        Log.i("testPay==", " platformUserId is: " + userId);
        Log.i("testPay==", " platformUserName is: " + userName);
        Log.i("testPay==", " sid is: " + serverId);
        Log.i("testPay==", " serverName is: " + serverName);
        Log.i("testPay==", " moneyName is: " + moneyName);
        Log.i("testPay==", " exchange is: " + exchange);
        Log.i("testPay==", " roleName is: " + roleName);
        Log.i("testPay==", " extra is: " + extra);
        Log.i("testPay==", " ext1 is: " + ext1);
        Log.i("testPay==", " ext2 is: " + ext2);
        Log.i("testPay==", " ext3 is: " + ext3);
        QCentroSDK.getInstance().openpay(data);
    }

    /**
     * Uploads an ENTER_SERVER record once per login and then clears canenterserver. Later calls do
     * nothing until a logout sets it again.
     */
    @Override
    public void _QdsetUserInfo(int id, int serverId,int roleId,String userId,String userName,String serverName,String roleName,int roleLevel,String extra) {
        if(canenterserver){
            UserData data = new UserData();
            canenterserver = false;
            data.type = GAME_ACTION.ENTER_SERVER;
            data.roleId = String.valueOf(roleId);// //游戏角色ID
            data.roleName = roleName;// 游戏角色名称
            data.userId = userId;
            data.userName = userName;
            data.serverId = String.valueOf(serverId);
            data.serverName = serverName;
            // The role creation time is the current clock at the moment of entering the server.
            data.roleCTime = String.valueOf(System.currentTimeMillis());
            data.roleLevel = String.valueOf(roleLevel);
            QCentroSDK.getInstance().uploadUserData(data);
        }
    }

    /**
     * Resets local state before asking the SDK to log out, so the next server entry is uploaded
     * again even before the SDK confirms.
     */
    @Override
    public void _Qdlogout(String strparam) {
        mLoginState = 0;
        canenterserver = true;
        QCentroSDK.getInstance().logoutSDK();
    }

    @Override
    public void _Qdexit() {
        QCentroSDK.getInstance().exitGame();
    }

    /**
     * Posts a query with the given name as "username" to the UI thread and returns 0 at once,
     * without waiting for that call.
     */
    @Override
    public int _QdgetLoginState(String strparam) {
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", strparam);
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonSdkFactory.getSdk(mContext,callback).doCallFunc(12,null,params, null);
            }
        });
        return 0;
    }

    @Override
    public String _QdgetChannelId() {
        // Whitespace around the channel id is trimmed before it is returned.
        return QdPlatInfo.getInstance().getDitchId().trim();
    }

    @Override
    public String _QdgetPlatformAppId() {
        try {
            ApplicationInfo mAppInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the manifest again on each call and returns "error" if the package lookup
            // fails.
            return mAppInfo.metaData.getString("CommonSDK_AppID").substring(8);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "error";
        }
    }
        @Override
    public String _QdgetError(String strparam) {
        return null;
    }

    @Override
    public void _QdpreOpenLogin() {

    }

    /**
     * Each lifecycle override runs the base class handling first and then forwards the same event
     * to QCentroSDK.
     */
    @Override
    public void _QdonResume() {
        super._QdonResume();
        QCentroSDK.getInstance().onResume();
        Log.i(TAG, "_QdonResume end");
    }

    @Override
    public void _QdonPause() {
        super._QdonPause();
        QCentroSDK.getInstance().onPause();
    }

    @Override
    public void _QdonActivityResult(int requsetCode,int resultCode,Intent data){
       QCentroSDK.getInstance().onActivityResult(requsetCode, resultCode, data);
    }

    /**
     * Asks the SDK to run its exit flow. The SDK's answer arrives through the callback as action
     * 142 or 144.
     */
    @Override
    public void _QddoSdkQuit(Runnable runnable) {

        QCentroSDK.getInstance().exitSDK();
    }

    @Override
    public void _QdonStart(){
        super._QdonStart();
        QCentroSDK.getInstance().onStart();
    }

    @Override
    public void _QdonStop() {
        super._QdonStop();
        QCentroSDK.getInstance().onStop();
    }
    @Override
    public void _QdonRestart() {
        super._QdonRestart();
        QCentroSDK.getInstance().onRestart();

    }

    @Override
    public void _QdonNewIntent(Intent intent) {
        super._QdonNewIntent(intent);
        QCentroSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void _QdonDestory() {
        super._QdonDestory();
        QCentroSDK.getInstance().onDestroy();
    }

    @Override
    public void _QdopenYYBLogin(int arg0) {

    }

    @Override
    public void _QdshowDialog(String strparam, String strparam1) {

    }
    @Override
    public void _QdOpenWebus(Map<String, Object> params) {
        QCentroSDK.getInstance().openWebus(params);
        Log.i(TAG, "_QdOpenWebus end");
    }

    @Override
    public void _QdCallSdkFuncFromLua(int funcId, String strparam, int intparam) {

    }

    @Override
    public void _QdopenUserPanel() {

    }

    @Override
    public void _QdplayAnimation() {

    }

    /**
     * Always reports true.
     */
    @Override
    public boolean _QdisSdkQuit() {
        return true;
    }

    /**
     * Single SDK callback that dispatches on actionId. Ids with no case, and the ones grouped with
     * an empty case, are ignored.
     */
    ICommonCallback callback = new ICommonCallback() {
        @Override
        public void commonCallFunc(int actionId, int responseCode, String responseMsg, Bundle bundle) {
            switch (actionId) {
                case 100:
                case 101:
                    break;
                case 110:
                case 115:
                    // Marks the login state before building the result, so PlatformHelper receives
                    // state 1.
                    mLoginState = 1;
                    ArrayList<String> keysList = new ArrayList<String>();
                    ArrayList<String> param = new ArrayList<String>();
                    String sign ="";
                    for (String key : bundle.keySet()){
                        keysList.add(key);
                    }
                    // Sorting the keys fixes the order of the concatenated values, so the
                    // signature does not depend on bundle iteration order.
                    Collections.sort(keysList);
                    for (int i = 0;i<keysList.size();i++){
                        String key = keysList.get(i);
                        // Values are cast to String. A null value is appended to sign as the text
                        // "null".
                        String targetValue = (String) bundle.get(key);
                        Log.e(TAG, key + " : " + targetValue);
                        // For example, with token="ab" and uid="7", sign is "ab7" and param is
                        // [token, ab, uid, 7].
                        sign = sign + targetValue;
                        param.add(key);
                        param.add(targetValue);
                    }
                    // Only a responseCode of 10 adds the "sign" pair, the MD5 of the concatenated
                    // values. Otherwise the array holds just key/value pairs.
                    if(responseCode == 10){
                        String signMd5 = Md5(sign);
                        param.add("sign");
                        param.add(signMd5);
                    }
                    String[] stringArray = param.toArray(new String[param.size()]);
                    PlatformHelper.loginResult(mLoginState, "", "", "", stringArray);
                    break;
                case 111:
                case 113:
                    break;
                // SDK-side logout. Clears login state and cached role data, and re-arms the
                // enter-server upload before telling the game.
                case 120:
                    mLoginState = 0;
                    userInfoMap = null;
                    canenterserver = true;
                    haveMessage = false;
                    Logout();
                    break;
                case 121:
                    break;
                // Asks the SDK to exit the game and then ends the activity and process without
                // asking the player.
                case 142: {
                    _Qdexit();
                    exit();
                    break;
                }
                case 144: {
                    // Ask the player to confirm before quitting, unless the script handles the exit itself
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PlatformInterfaceDelegation.exit_flag) {
                                PlatformInterfaceManager.Instance().CallScriptFunc("exit_game", "");
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("是否确认退出游戏");
                                builder.setTitle("提示");
                                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Log.e("x3dgame", "GameMain -- > QuitGame");
                                        // The Unity object "GameMain" receives "QuitGame" before
                                        // the SDK exit and the process end.
                                        UnityPlayer.UnitySendMessage("GameMain", "QuitGame", "quit");
                                        _Qdexit();
                                        System.exit(0);
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    });
                    break;
                }
                case 6000:{
                    String sendMessage = "";
                    try {
                        if(bundle != null){
                            // Builds "(ip:..)(tag:..)(step:..)(log:..)". A missing key shows as
                            // "null", and a null bundle sends an empty string.
                            sendMessage = "(ip:"+(String) bundle.get("ip")+")(tag:"+(String) bundle.get("tag")+")(step:"+(String) bundle.get("step")+")(log:"+(String) bundle.get("log") +")";
                        }
                        PlatformInterfaceManager.Instance().CallScriptFunc("LogBySDK", sendMessage);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                case 5001:{
                    if(  bundle == null ){
                        break;
                    }

                    Log.e("SELECTS", "game call Do_Retuen_Anti_Sign:" + bundle.toString());

                    // Each field is forwarded on its own script function, and only when present,
                    // so one bundle can cause zero, one or two calls.
                    if (bundle.containsKey("user_type")){
                        String user_type =  bundle.getString("user_type");
                        PlatformInterfaceManager.Instance().CallScriptFunc("Anti", user_type);
                    }
                    if(bundle.containsKey("gift_qualification")){
                        String gift_qualification =  bundle.getString("gift_qualification");
                        PlatformInterfaceManager.Instance().CallScriptFunc("Anti_gift",gift_qualification);
                    }
                    break;
                }
                case 4000:{
                    if(  bundle == null ){
                        break;
                    }
                    if(bundle.containsKey("pay_msg")){
                        String subtype = bundle.getString("type");
                        String pay_msg =  bundle.getString("pay_msg");
                        // The message goes to a script only when type is "1" or "2". Any other or
                        // missing type drops it, as does a missing pay_msg.
                        if(subtype != null && subtype.equals("1")){
                            PlatformInterfaceManager.Instance().CallScriptFunc("Eject_PayMsg",  pay_msg );
                        }else if(subtype != null && subtype.equals("2")){
                            PlatformInterfaceManager.Instance().CallScriptFunc("PayLimit_ToReal",  pay_msg );
                        }
                    }
                    break;
                }
                case 2001:{

                    if(  bundle == null ){

                        Log.e("SELECTS", "game call Do_Can_Select_Server is null" );
                        break;
                    }
                    Log.e("SELECTS", "game call Do_Can_Select_Server:" + bundle.toString());
                    // The script receives null when the bundle lacks "canselect".
                    String canselect = bundle.getString("canselect");
                    PlatformInterfaceManager.Instance().CallScriptFunc("selectS_call",  canselect );

                    break;
                }

                case 1200:{
                    if(  bundle == null ){
                        break;
                    }
                    String responseMsgtype = bundle.getString("callback_type");
                    String webusStatuFlag = "0";
                    boolean showSupsystemTemp = false;
                    // Each of the three result types is handled only when code is 1. Bundle.getInt
                    // gives 0 for a missing code, so such results are ignored.
                    if(("checkWebusStatusResult").equals(responseMsgtype) && bundle.getInt("code") == 1){
                        Bundle dataBundle = bundle.getBundle("data");
                        // The data flag becomes "1" when it equals 1 and "0" otherwise. A missing
                        // flag reads as 0.
                        showSupsystemTemp = dataBundle.getInt("show_sup_system") == 1;
                        webusStatuFlag = (showSupsystemTemp ? "1" : "0");
                        PlatformInterfaceManager.Instance().CallScriptFunc("DoWebusSwitch",   webusStatuFlag );
                        break;
                    }else if(("checkSvipStatusResult").equals(responseMsgtype) && bundle.getInt("code") == 1){
                        Bundle dataBundle = bundle.getBundle("data");
                        showSupsystemTemp = dataBundle.getInt("show_svip") == 1;
                        webusStatuFlag = (showSupsystemTemp ? "1" : "0");
                        int is_auth = dataBundle.getInt("is_auth");
                        // For example, show_svip 1 and is_auth 0 give {"statu":"1","is_auth":0}.
                        // Keys missing from data read as 0.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("statu",webusStatuFlag);
                            json.put("is_auth",is_auth);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PlatformInterfaceManager.Instance().CallScriptFunc("DoCheckSvip",   json.toString() );
                        break;
                    }
                    else if(("checkMessageAmountResult").equals(responseMsgtype) && bundle.getInt("code") == 1) {
                        Bundle dataBundle = bundle.getBundle("data");
                        showSupsystemTemp = dataBundle.getInt("show_point") == 1;
                        int next_time = dataBundle.getInt("next_time");
                        int time_interval = dataBundle.getInt("time_interval");
                        JSONObject json = new JSONObject();
                        webusStatuFlag = (showSupsystemTemp ? "1" : "0");
                        try {
                            json.put("show_point",webusStatuFlag);
                            json.put("next_time",next_time);
                            json.put("time_interval",time_interval);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PlatformInterfaceManager.Instance().CallScriptFunc("DoShowPoint",   json.toString() );
                        break;
                    }
                    // Any other callback_type, or a code other than 1, reaches here and sends
                    // nothing.
                    break;
                }

            }
        }
    };

}
