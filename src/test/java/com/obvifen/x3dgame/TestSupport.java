/*
 * Helpers for Robolectric tests of MainActivity. startGame builds and sets up the activity, then
 * clicks the protocol dialog's agree button, which it finds by its resource name through view. It
 * then idles the main looper and calls answerPermissions, which takes the permission request the
 * "PerFragment" fragment started and hands the given results back to it. logs joins what ShadowLog
 * recorded under a tag, and asksExit turns a System.exit call into a boolean answer.
 */
package com.obvifen.x3dgame;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the player's answers, as the system hands them on, and the logs. */
public class TestSupport {

    /** The messages logged under a tag, a line each. */
    public static String logs(String tag) {
        // Each message is followed by a newline, so messages "a" and "b" give "a\nb\n", and a tag
        // with no logs gives an empty result.
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    public static View view(Dialog dialog, String name) {
        // The id is looked up by name at run time in the package of the dialog's context.
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", dialog.getContext().getPackageName()));
    }

    /** Answers the permission request a PerFragment made, as the system would; returns what it asked for. */
    public static String[] answerPermissions(Fragment fragment, int... results) {
        // Idling first lets the fragment's queued permission request actually start before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The request shows up as an activity started for result; if none was started, request is
        // null and the next line throws NullPointerException.
        ShadowActivity.IntentForResult request = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        String[] permissions = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(100, request.requestCode);
        // Both the request code and the exact order of the permissions are fixed, so any change in
        // what the fragment asks for fails here.
        assertEquals("android.permission.READ_PHONE_STATE,android.permission.WRITE_EXTERNAL_STORAGE", String.join(",", permissions));
        // Results match the permissions by position: (GRANTED, DENIED) grants phone state and
        // denies storage.
        fragment.onRequestPermissionsResult(100, permissions, results);
        // Idling again runs whatever the fragment posted in response before the caller checks the
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
        return permissions;
    }

    /** Launches MainActivity and lets the player agree to the protocol and answer the permissions. */
    public static ActivityController<MainActivity> startGame(int... permissionResults) {
        PlatformInterfaceManager.Instance().SetSdk(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        view(ShadowDialog.getLatestDialog(), "obvifen_common_protocol_agree_btn").performClick();
        // Runs the work the agree click queued, so that the fragment looked up next has been added
        // and has made its request.
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(controller.get().getFragmentManager().findFragmentByTag("PerFragment"), permissionResults);
        return controller;
    }

    /** Runs the action and tells whether it asked to end the process, which is stopped. */
    public static boolean asksExit(Runnable action) {
        // checkPermission does nothing, so every other check passes, including the later removal
        // of this manager; only checkExit is stopped.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status goes into the exception message and is lost when the exception
                // is caught below.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // The manager is always removed, even when the action throws, so later tests can exit
            // normally.
            System.setSecurityManager(null);
        }
    }
}
