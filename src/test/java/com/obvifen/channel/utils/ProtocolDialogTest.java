/*
 * Drives ComLoginHelper.showProtocolDialog with game id "12" and ditch id "3" on a resumed
 * Robolectric activity, takes the newest dialog from ShadowDialog and finds its views by resource
 * name through TestSupport.view. Callback outcomes are appended to one string, so a single check
 * covers their count and their order. The tests cover stored consent, the switch to the backup
 * page on a load error, the in-page back button, the portrait layout, and the confirm given when
 * the dialog cannot be built.
 */
package com.obvifen.channel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import static com.obvifen.x3dgame.TestSupport.logs;
import static com.obvifen.x3dgame.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The protocol consent through ComLoginHelper and its dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {
    /**
     * The page the dialog loads first; its query carries the two ids that show passes in.
     */
    private static final String PAGE = "https://sdk.protocol-host.example/api/protocol/index.html?game_id=12&ditch_id=3";
    /**
     * Differs from PAGE only in its host, and is loaded once after PAGE fails.
     */
    private static final String BACKUP = "https://cdn.protocol-host.example/api/protocol/index.html?game_id=12&ditch_id=3";
    private Activity activity;
    private final StringBuilder answers = new StringBuilder();
    private final ProtocolDialog.IProtocolDialogCallback callback = new ProtocolDialog.IProtocolDialogCallback() {
        @Override
        public void onCancel() {
            answers.append("cancel;");
        }

        @Override
        public void onConfirm() {
            answers.append("confirm;");
        }
    };

    @Before
    public void createActivity() {
        // Each test gets a new activity driven to resumed, so the dialog can show on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Dialog show() {
        ComLoginHelper.getInstance().showProtocolDialog(activity, "12", "3", callback);
        // Reads the most recent dialog shown; when stored consent skips the dialog, this would
        // return an earlier one instead.
        return ShadowDialog.getLatestDialog();
    }

    private boolean consentStored() {
        // Consent counts as stored when the key is present, whatever its value.
        return activity.getSharedPreferences("QdCommonSdk", Context.MODE_PRIVATE).contains("qd_common_protocol_state");
    }

    private static WebView web(Dialog dialog) {
        // Cast because the view with this name is the content WebView.
        return (WebView) view(dialog, "obvifen_common_protocol_content_web");
    }

    @Test
    public void agreeingStoresConsentSoLaterCallsConfirmWithoutDialog() {
        Dialog dialog = show();
        assertTrue(dialog.isShowing());
        assertEquals(PAGE, shadowOf(web(dialog)).getLastLoadedUrl());
        view(dialog, "obvifen_common_protocol_agree_btn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("confirm;", answers.toString());

        // Consent is now stored, so the second call confirms at once; the shown-dialog count of 1
        // proves no second dialog opened.
        ComLoginHelper.getInstance().showProtocolDialog(activity, "12", "3", callback);
        assertEquals("confirm;confirm;", answers.toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancellingStoresNothing() {
        Dialog dialog = show();
        view(dialog, "obvifen_common_protocol_cancel_btn").performClick();
        assertFalse(dialog.isShowing());
        assertEquals("cancel;", answers.toString());
        // Nothing is written on cancel, so the next launch asks again.
        assertFalse(consentStored());
    }

    @Test
    public void loadErrorSwitchesToBackupOnlyFromMainUrl() {
        WebView web = web(show());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A dynamic proxy stands for the request: getUrl answers PAGE and every other method
        // answers true, which covers the boolean getters the client reads.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(PAGE) : true);
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "no host";
            }
        };
        client.onReceivedError(web, request, error);
        // Both errors report PAGE as the failing URL, yet the log shows only one load of BACKUP,
        // so the second error switches nothing.
        client.onReceivedError(web, request, error);
        assertEquals(BACKUP, shadowOf(web).getLastLoadedUrl());
        // Exact lines logged under the ProtocolDialog tag, in order: load, error, load of the
        // backup, error.
        assertEquals("loadProtocolUrl " + PAGE + "\nonReceivedError no host\nloadProtocolUrl " + BACKUP
                + "\nonReceivedError no host\n", logs("ProtocolDialog"));
    }

    @Test
    public void backButtonShowsAfterLinkAndHidesWithoutHistory() {
        Dialog dialog = show();
        WebView web = web(dialog);
        View back = view(dialog, "obvifen_common_protocol_back_ly");
        assertEquals(View.GONE, back.getVisibility());
        // History is pushed by hand with PAGE first, so the back button depends only on these
        // entries.
        shadowOf(web).pushEntryToHistory(PAGE);
        for (String link : new String[]{"https://a.example/1", "https://a.example/2"}) {
            // The client returns false for each link, so the WebView loads it itself, and the call
            // is what brings the back button up.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            shadowOf(web).pushEntryToHistory(link);
        }
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // One link is still behind the current page after the first back, so the button stays
        // visible.
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // After the second back only PAGE is left, with nothing to go back to, so the button
        // hides.
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(PAGE, web.getUrl());
    }

    @Test
    public void portraitPutsContentTwoFifthsHighOnItsBackground() {
        int portraitBg = activity.getResources().getIdentifier("obvifen_common_protocol_dialog_p_bg", "drawable", activity.getPackageName());
        View content = view(show(), "obvifen_common_protocol_content_ly");
        // Divides before multiplying, in integers, so a height of 800 gives 320 and 799 gives 159
        // * 2 = 318.
        assertEquals(Resources.getSystem().getDisplayMetrics().heightPixels / 5 * 2, content.getLayoutParams().height);
        assertEquals(portraitBg, shadowOf(content.getBackground()).getCreatedFromResId());

        // A dialog built after asking for landscape must use a background other than the portrait
        // one.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        content = view(show(), "obvifen_common_protocol_content_ly");
        assertNotEquals(portraitBg, shadowOf(content.getBackground()).getCreatedFromResId());
    }

    @Test
    public void failureWhileBuildingDialogConfirms() {
        // The activity names a package that has no protocol layout, so building the dialog fails.
        // The failure still confirms, so the game goes on, and it stores no consent.
        ComLoginHelper.getInstance().showProtocolDialog(Robolectric.buildActivity(NoLayoutActivity.class).setup().get(), "12", "3", callback);
        assertEquals("confirm;", answers.toString());
        assertFalse(consentStored());
    }

    /** An activity whose package holds no protocol layout. */
    public static class NoLayoutActivity extends Activity {
        /**
         * Resources looked up by name under this package come back empty.
         */
        @Override
        public String getPackageName() {
            return "com.example.none";
        }
    }
}
