/*
 * Builds a package URI from the activity's own package name, so the system settings open on this
 * app's details page, and starts that screen from the given activity.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings where the player can grant the app's permissions by hand.
 */
public class JumpPermissionManagementHelper {

    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
