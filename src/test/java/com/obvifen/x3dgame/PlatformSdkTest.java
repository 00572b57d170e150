/*
 * Starts the game with both permissions granted, takes the PlatformSdk bridge and clears the log,
 * so each check sees only its own lines. Script calls are made straight on the bridge. SDK answers
 * are fed in through the bridge's callback as an action id, a code and a Bundle. Results are read
 * from the log: lines such as "GameMain.func(param)" are what the script received, and the SDK's
 * own tags show what reached the SDK. The static switches outlive a test, so @After puts them
 * back.
 */
package com.obvifen.x3dgame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.QdPluginsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static com.obvifen.x3dgame.TestSupport.asksExit;
import static com.obvifen.x3dgame.TestSupport.logs;
import static com.obvifen.x3dgame.TestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The script's calls on the bridge and the SDK's answers to it. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSdkTest {
    private MainActivity activity;
    private PlatformSdk sdk;

    @Before
    public void startBridge() {
        activity = startGame(0, 0).get();
        sdk = (PlatformSdk) PlatformInterfaceManager.Instance().GetSdk();
        // Drops the startup lines from protocol, init and permissions, so exact equality checks
        // work.
        ShadowLog.clear();
    }

    @After
    public void resetSwitches() {
        PlatformInterfaceDelegation.exit_flag = false;
        QdPluginsManager.getInstance().setWebusPlugin(false);
        // Restores "1" as the ditch id, since queriesAskSdkAndReturnIds changes it.
        QdPlatInfo.getInstance().setDitchId("1");
    }

    private void answer(int actionId, int code, Bundle bundle) {
        // The message string is always empty; only the action id, code and bundle vary.
        sdk.callback.commonCallFunc(actionId, code, "", bundle);
    }

    private static Bundle bundle(String... keyValues) {
        Bundle bundle = new Bundle();
        // Reads keyValues as key, value pairs, so bundle("uid", "7") gives {uid=7}; an odd count
        // would index past the end on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }

    @Test
    public void openLoginTellsScriptWhetherCustomerServiceIsOpen() {
        sdk._QdopenLogin();
        QdPluginsManager.getInstance().setWebusPlugin(true);
        // The first call runs before the webus plugin is switched on and reports 0, the second
        // reports 1; _Qdlogin logs loginSDK too but sends the script nothing, hence three loginSDK
        // lines and two script lines.
        sdk._QdopenLogin();
        sdk._Qdlogin("acc", "pw", "", null);
        assertEquals("GameMain.customer_is_open(0)\nGameMain.customer_is_open(1)\n", logs("UnityPlayer"));
        assertEquals("loginSDK\nloginSDK\nloginSDK\n", logs("QCentroSDK"));
    }

    @Test
    public void loginResultGivesSortedPairsAndSignsOnlyOnCode10() {
        // Answer 110 with code 10 gives the pairs sorted by key, token before uid, plus a sign;
        // answer 115 with code 0 gives the same sorted pairs without one. Both send state 1 with
        // three empty strings.
        answer(110, 10, bundle("uid", "7", "token", "ab"));
        answer(115, 0, bundle("uid", "7", "token", "ab"));
        // MD5 of "ab7": the values in sorted key order, token then uid.
        assertEquals("GameMain.loginResult([1,\"\",\"\",\"\",[\"token\",\"ab\",\"uid\",\"7\",\"sign\",\"20e8a6dc4a14e987cca668822d90e3c8\"]])\n"
                + "GameMain.loginResult([1,\"\",\"\",\"\",[\"token\",\"ab\",\"uid\",\"7\"]])\n", logs("UnityPlayer"));
    }

    @Test
    public void logoutLeavesSdkAndItsAnswerReachesScript() {
        sdk._Qdlogout("player");
        // Answer 120 reaches the script as logoutCallback with an empty parameter, shown as ().
        answer(120, 0, null);
        assertEquals("logoutSDK\n", logs("QCentroSDK"));
        assertEquals("GameMain.logoutCallback()\n", logs("UnityPlayer"));
    }

    @Test
    public void enterServerIsUploadedOncePerLoginSession() {
        // Level 20 uploads and 21 does not; the logout answer then resets the session, so 22
        // uploads; the _Qdlogout call resets it again, so 23 uploads too.
        sdk._QdsetUserInfo(1, 3, 4, "uid", "uname", "S3", "hero", 20, "");
        sdk._QdsetUserInfo(1, 3, 4, "uid", "uname", "S3", "hero", 21, "");
        answer(120, 0, null);
        sdk._QdsetUserInfo(1, 3, 4, "uid", "uname", "S3", "hero", 22, "");
        sdk._Qdlogout("player");
        sdk._QdsetUserInfo(1, 3, 4, "uid", "uname", "S3", "hero", 23, "");
        // ctime is stripped because it holds the current time.
        String uploads = logs("QCentroSDK").replaceAll(" ctime=\\d+", "");
        assertEquals("uploadUserData ENTER_SERVER role=4/hero user=uid/uname server=3/S3 level=20\n"
                + "uploadUserData ENTER_SERVER role=4/hero user=uid/uname server=3/S3 level=22\n"
                + "logoutSDK\n"
                + "uploadUserData ENTER_SERVER role=4/hero user=uid/uname server=3/S3 level=23\n", uploads);
    }

    @Test
    public void payOpensSdkPayWithOrderFromId() {
        // id 501 becomes the order, price 6 the price and money 60 the amount; ext1 "desc" is the
        // description, while groupId 2, "x" and "y" do not show up.
        sdk._QdopenPay(501, 60, 6, 2, 3, 4, "uid", "uname", "S3", "gold", 10f, "hero", "extra", "desc", "x", "y");
        assertEquals("openpay order=501 price=6 amount=60 role=4/hero user=uid/uname server=3/S3"
                + " money=gold exchange=10.0 desc=desc extra=extra\n", logs("QCentroSDK"));
    }

    @Test
    public void statisticsReachSdkByAction() {
        // The role-create time sends nothing to the CommonSdkFactory log, each anti-addiction name
        // forwards a doCallFunc with null extras, and the custom JSON arrives parsed into the map
        // {event=open_bag}.
        sdk._QdSendStatistic("Role_Create_Time_Action", "1700000000");
        sdk._QdSendStatistic("Anti_Addiction_4002_Action", "");
        sdk._QdSendStatistic("Anti_Addiction_4003_Action", "");
        sdk._QdSendStatistic("Anti_Addiction_4001_Action", "");
        sdk._QdSendStatistic("Custom_Statistic_Action", "{\"event\":\"open_bag\"}");
        assertEquals("doCallFunc 4002 null null null\ndoCallFunc 4003 null null null\ndoCallFunc 4001 null null null\n"
                + "doCallFunc 1100 null {event=open_bag} null\n", logs("CommonSdkFactory"));
    }

    @Test
    public void levelChangeUploadsCreateRoleAtLevelOneLevelUpAboveAndNothingWithoutAKey() {
        String role = "\"server_name\":\"S3\",\"role_name\":\"hero\",\"platform_id\":\"uid\",\"server_id\":\"3\","
                + "\"role_create_time\":\"1\",\"role_id\":\"4\",\"plat_user_name\":\"uname\"";
        // role_level 1 uploads CREATE_ROLE, 12 uploads ROLE_LEVEL_UP, and a role without
        // role_level uploads nothing.
        sdk._QdSendStatistic("Level_Change_Action", "{" + role + ",\"role_level\":\"1\"}");
        sdk._QdSendStatistic("Level_Change_Action", "{" + role + ",\"role_level\":\"12\"}");
        sdk._QdSendStatistic("Level_Change_Action", "{" + role + "}");
        assertEquals("uploadUserData CREATE_ROLE role=4/hero user=uid/uname server=3/S3 level=1\n"
                + "uploadUserData ROLE_LEVEL_UP role=4/hero user=uid/uname server=3/S3 level=12\n",
                logs("QCentroSDK").replaceAll(" ctime=\\d+", ""));
    }

    @Test
    public void customStatisticThatIsNotJsonAndUnknownActionSendNothing() {
        // Neither call reaches any SDK log; only the unknown name logs a message, under
        // PlatformSdk's class name.
        sdk._QdSendStatistic("Custom_Statistic_Action", "open_bag");
        sdk._QdSendStatistic("No_Such_Action", "{}");
        assertEquals("", logs("CommonSdkFactory") + logs("QCentroSDK"));
        assertTrue(logs(PlatformSdk.class.getName()).contains("_QdSendStatistic have no this key\n"));
    }

    @Test
    public void queriesAskSdkAndReturnIds() {
        // The padded " 7 " comes back trimmed as "7"; the login-state query returns 0 after asking
        // the SDK with the user name in a map.
        QdPlatInfo.getInstance().setDitchId(" 7 ");
        assertEquals(0, sdk._QdgetLoginState("player"));
        assertEquals("doCallFunc 12 null {username=player} null\n", logs("CommonSdkFactory"));
        assertEquals("7", sdk._QdgetChannelId());
        assertEquals("1001", sdk._QdgetPlatformAppId());
    }

    @Test
    public void sdkMessagesReachScript() {
        // Answer 6000 joins its four values as (key:value) groups in the order ip, tag, step, log.
        // Answer 5001 sends two script calls. Answer 4000 picks the script function by type, and
        // type 3 sends nothing. Answer 2001 passes canselect on.
        answer(6000, 0, bundle("ip", "1.2.3.4", "tag", "net", "step", "2", "log", "ok"));
        answer(5001, 0, bundle("user_type", "minor", "gift_qualification", "0"));
        answer(4000, 0, bundle("type", "1", "pay_msg", "limit"));
        answer(4000, 0, bundle("type", "2", "pay_msg", "real name"));
        answer(4000, 0, bundle("type", "3", "pay_msg", "other"));
        answer(2001, 0, bundle("canselect", "1"));
        assertEquals("GameMain.LogBySDK((ip:1.2.3.4)(tag:net)(step:2)(log:ok))\nGameMain.Anti(minor)\nGameMain.Anti_gift(0)\n"
                + "GameMain.Eject_PayMsg(limit)\nGameMain.PayLimit_ToReal(real name)\nGameMain.selectS_call(1)\n", logs("UnityPlayer"));
    }

    private Bundle webusAnswer(String type, int code, String key, int value) {
        // Nests a data bundle holding the checked key plus next_time 120 and time_interval 60
        // under an outer bundle with callback_type and code.
        Bundle data = new Bundle();
        data.putInt(key, value);
        data.putInt("next_time", 120);
        data.putInt("time_interval", 60);
        Bundle bundle = bundle("callback_type", type);
        bundle.putInt("code", code);
        bundle.putBundle("data", data);
        return bundle;
    }

    @Test
    public void webusAnswersReachScriptOnlyWithCode1() {
        // Only answers with code 1 reach the script, so the fourth, with code 0, sends nothing.
        // The status check passes show_sup_system on. The message check sends show_point as a
        // string along with both times as numbers.
        answer(1200, 0, webusAnswer("checkWebusStatusResult", 1, "show_sup_system", 1));
        answer(1200, 0, webusAnswer("checkSvipStatusResult", 1, "show_svip", 2));
        answer(1200, 0, webusAnswer("checkMessageAmountResult", 1, "show_point", 1));
        answer(1200, 0, webusAnswer("checkWebusStatusResult", 0, "show_sup_system", 1));
        assertEquals("GameMain.DoWebusSwitch(1)\nGameMain.DoCheckSvip({\"statu\":\"0\",\"is_auth\":0})\n"
                + "GameMain.DoShowPoint({\"show_point\":\"1\",\"next_time\":120,\"time_interval\":60})\n", logs("UnityPlayer"));
    }

    @Test
    public void quitAsksPlayerThenEndsGame() {
        // A null runnable is accepted here. Answer 144 then opens a dialog whose negative button
        // only closes it, leaving exitSDK as the only SDK line.
        sdk._QddoSdkQuit(null);
        answer(144, 0, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The click's effects are posted, so the looper is idled before checking the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("exitSDK\n", logs("QCentroSDK"));

        answer(144, 0, null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The positive click runs inside asksExit, which must report an exit request, and it
        // leaves QuitGame(quit) for the script and exitGame at the SDK.
        assertTrue(asksExit(() -> {
            ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertEquals("GameMain.QuitGame(quit)\n", logs("UnityPlayer"));
        assertEquals("exitSDK\nexitGame\n", logs("QCentroSDK"));
    }

    @Test
    public void quitWithExitFlagLeavesItToScriptAndSdkExitEndsProcess() {
        // With the flag set, answer 144 only calls exit_game on the script, and the latest dialog
        // is still the protocol one, so no quit dialog was shown.
        PlatformInterfaceDelegation.exit_flag = true;
        Dialog protocol = ShadowDialog.getLatestDialog();
        answer(144, 0, null);
        assertEquals("GameMain.exit_game()\n", logs("UnityPlayer"));
        assertEquals(protocol, ShadowDialog.getLatestDialog());

        // Answer 142 asks for an exit, calls exitGame and finishes the activity.
        assertTrue(asksExit(() -> answer(142, 0, null)));
        assertEquals("exitGame\n", logs("QCentroSDK"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webusOpensWithParams() {
        // The map arrives at the SDK unchanged, printed as {page=faq}.
        sdk._QdOpenWebus(Collections.<String, Object>singletonMap("page", "faq"));
        assertEquals("openWebus {page=faq}\n", logs("QCentroSDK"));
    }
}
