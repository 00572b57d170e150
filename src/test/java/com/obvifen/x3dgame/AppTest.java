/*
 * Lets Robolectric create the manifest's application and MainActivity, using TestSupport.startGame
 * to agree to the protocol and answer the permission request. The checks read what the SDK layers
 * write to the log under their tags. They cover the application's channel init, that the bridge is
 * created even when a permission is denied, that a cancel finishes the activity, and that
 * lifecycle events reach the SDK through the bridge.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;

import com.obvifen.platinfo.api.QdCommonSDKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.obvifen.x3dgame.TestSupport.logs;
import static com.obvifen.x3dgame.TestSupport.startGame;
import static com.obvifen.x3dgame.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start from the manifest through MainActivity to the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationInitsChannelSdkWithManifestIdAndKey() {
        // The runtime's application is the manifest's QdCommonSDKApplication, created before any
        // test code runs.
        assertTrue(RuntimeEnvironment.getApplication() instanceof QdCommonSDKApplication);
        assertEquals("Init appId=2882303761500000001 appKey=5571700000001\n", logs("MiCommplatform"));
        assertTrue(logs("QdCommonSDKApplication").contains("sdk Init success\n"));
    }

    @Test
    public void launchGoesFromProtocolThroughDeniedPermissionsToBridge() {
        // The second permission is denied, yet the bridge exists, because both outcomes run the
        // same start of the SDK.
        Activity activity = startGame(0, -1).get();
        assertTrue(PlatformInterfaceManager.Instance().GetSdk() instanceof PlatformSdk);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancellingProtocolClosesActivity() {
        // The manager is a process-wide singleton, so a bridge left by another test would
        // otherwise make the null check below pass or fail for the wrong reason.
        PlatformInterfaceManager.Instance().SetSdk(null);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cancelling finishes the activity before any fragment or bridge is made.
        view(ShadowDialog.getLatestDialog(), "obvifen_common_protocol_cancel_btn").performClick();
        assertTrue(activity.isFinishing());
        assertNull(PlatformInterfaceManager.Instance().GetSdk());
    }

    @Test
    public void bridgeInitsCommonSdkWithManifestIdAndKey() {
        startGame(0, 0);
        // Checks only the end of the log, since lines written before the bridge's init may come
        // first.
        assertTrue(logs("QCentroSDK").endsWith("initSDK appId=1001 appKey=7c1e9a0b2f4d\n"));
    }

    @Test
    public void lifecycleReachesSdkThroughBridge() {
        ActivityController<MainActivity> controller = startGame(0, 0);
        // restart replays onRestart, onStart and onResume, and newIntent on the resumed activity
        // calls only onNewIntent, as the expected log shows.
        controller.pause().stop().restart().resume().newIntent(new Intent("next"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        // The log starts at initSDK and has no onStart or onResume from the launch, because those
        // ran before the bridge existed; RESULT_OK shows as -1. The first argument prints the
        // actual log if the check fails.
        assertTrue(logs("QCentroSDK"), logs("QCentroSDK").endsWith("initSDK appId=1001 appKey=7c1e9a0b2f4d\n"
                + "onPause\nonStop\nonRestart\nonStart\nonResume\n"
                + "onNewIntent Intent { act=next }\nonActivityResult 7 -1\nonPause\nonStop\nonDestroy\n"));
    }
}
