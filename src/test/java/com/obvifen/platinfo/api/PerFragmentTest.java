/*
 * Adds a PerFragment whose two outcomes append to one string, then idles the main looper so the
 * commit runs and the permission request goes out. The answers are then fed through
 * TestSupport.answerPermissions. The fragment must run granted only when every result is granted,
 * run denied otherwise, and remove itself in both cases. A recreation during the request runs
 * neither outcome.
 */
package com.obvifen.platinfo.api;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.obvifen.x3dgame.TestSupport.answerPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The permission request and its two outcomes. */
@RunWith(RobolectricTestRunner.class)
public class PerFragmentTest {
    private final StringBuilder outcome = new StringBuilder();

    /** Adds a PerFragment with its two outcomes, and it asks for the permissions. */
    private ActivityController<Activity> request() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        PerFragment fragment = new PerFragment();
        // init must come before the commit, because adding the fragment is what sends the request.
        fragment.init(() -> outcome.append("granted"), () -> outcome.append("denied"));
        controller.get().getFragmentManager().beginTransaction().add(fragment, "per").commit();
        // The fragment commit is posted, and idling the main looper runs it so the fragment exists
        // and has asked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Activity requestAndAnswer(int... results) {
        Activity activity = request().get();
        answerPermissions(activity.getFragmentManager().findFragmentByTag("per"), results);
        return activity;
    }

    @Test
    public void allGrantedRunsOnGrantedAndRemovesFragment() {
        // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
        Activity activity = requestAndAnswer(0, 0);
        assertEquals("granted", outcome.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("per"));
    }

    @Test
    public void anyDeniedRunsOnDeniedAndRemovesFragment() {
        // One denial among grants is enough for the denied outcome.
        Activity activity = requestAndAnswer(0, -1);
        assertEquals("denied", outcome.toString());
        assertNull(activity.getFragmentManager().findFragmentByTag("per"));
    }

    @Test
    public void recreatedWhileAskingRunsNeitherAndRemovesItself() {
        ActivityController<Activity> controller = request();
        // Recreating destroys the activity while the request is open; the new activity must hold
        // no "per" fragment and no outcome may have run.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", outcome.toString());
        assertNull(controller.get().getFragmentManager().findFragmentByTag("per"));
    }
}
