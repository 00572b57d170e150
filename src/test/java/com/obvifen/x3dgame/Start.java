package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as the host and prints its log: the manifest's application,
 * then MainActivity. The player agrees to the protocol and grants the permissions, or, with
 * -Danswer=cancel, cancels the protocol. Run by the README's start command, not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String button = "cancel".equals(System.getProperty("answer")) ? "cancel" : "agree";
        System.out.println("protocol dialog showing: " + dialog.isShowing() + "; the player presses " + button);
        dialog.findViewById(activity.getResources().getIdentifier("obvifen_common_protocol_" + button + "_btn", "id", activity.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment perFragment = activity.getFragmentManager().findFragmentByTag("PerFragment");
        if (perFragment != null) {
            String[] permissions = shadowOf(activity).getNextStartedActivityForResult().intent
                    .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("permission request: " + String.join(", ", permissions) + "; the player grants them");
            perFragment.onRequestPermissionsResult(100, permissions, new int[permissions.length]);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("activity finishing: " + activity.isFinishing());
    }
}
