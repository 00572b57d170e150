/*
 * Runs one launch as a program rather than as a check: it presses the protocol button chosen by
 * -Danswer, grants the permissions if the fragment was added, then prints every captured log line
 * and whether the activity is finishing.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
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
        // Any value other than "cancel", or no value at all, presses agree.
        String button = "cancel".equals(System.getProperty("answer")) ? "cancel" : "agree";
        System.out.println("protocol dialog showing: " + dialog.isShowing() + "; the player presses " + button);
        // The button's resource name is built from the choice, obvifen_common_protocol_agree_btn
        // or obvifen_common_protocol_cancel_btn.
        TestSupport.view(dialog, "obvifen_common_protocol_" + button + "_btn").performClick();
        // Idles the looper so the fragment commit from onConfirm runs before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment perFragment = activity.getFragmentManager().findFragmentByTag("PerFragment");
        // The fragment is missing after a cancel, because the activity finishes without adding it.
        if (perFragment != null) {
            // Grants with two results of 0 and gets back the permission names the fragment asked
            // for.
            String[] permissions = TestSupport.answerPermissions(perFragment, 0, 0);
            System.out.println("permission request: " + String.join(", ", permissions) + "; the player granted them");
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("activity finishing: " + activity.isFinishing());
    }
}
