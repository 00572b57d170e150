/*
 * Reads the game id from the manifest meta-data and shows the protocol dialog. On cancel it
 * finishes. On confirm it adds a PerFragment whose outcome, granted or denied, creates a
 * PlatformSdk and stores it in PlatformInterfaceManager. Every lifecycle callback then reaches
 * that bridge, but only once it has been stored.
 */
package com.obvifen.x3dgame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.obvifen.channel.utils.ComLoginHelper;
import com.obvifen.channel.utils.ProtocolDialog;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.platinfo.api.PerFragment;

/**
 * The launcher: asks for the protocol consent, then the permissions, then creates the SDK bridge
 * for the script and passes the activity's lifecycle on to it.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays empty when the package lookup fails, and the dialog is then shown with an empty
        // game id.
        String gameID = "";
        try {
            ApplicationInfo mAppInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Drops the first eight characters of the CommonSDK_AppID value, so a value of
            // "ABCDEFGH12" gives the game id "12".
            gameID = mAppInfo.metaData.getString("CommonSDK_AppID").substring(8);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs on every creation, but ProtocolDialogTest shows it confirming at once, with no
        // dialog, when consent was stored by an earlier agreement.
        ComLoginHelper.getInstance().showProtocolDialog(this, gameID, QdPlatInfo.getInstance().getDitchId(), new ProtocolDialog.IProtocolDialogCallback() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onConfirm() {
                // Granted or denied, the game goes on with the bridge.
                Runnable startSdk = new Runnable() {
                    @Override
                    public void run() {
                        PlatformInterfaceManager.Instance().SetSdk(new PlatformSdk(MainActivity.this));
                    }
                };
                PerFragment perFragment = new PerFragment();
                perFragment.init(startSdk, startSdk);
                // The fragment has no view. It is added under the tag "PerFragment", which Start
                // looks it up by, and the commit only runs later on the main looper.
                getFragmentManager().beginTransaction().add(perFragment, "PerFragment").commit();
            }
        });
    }

    /**
     * Null until the permission outcome calls SetSdk, so the hooks below drop any event before
     * that; AppTest's log shows the first onStart and onResume never reaching the SDK.
     */
    private IQdSDKAbstract sdk() {
        return PlatformInterfaceManager.Instance().GetSdk();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (sdk() != null) sdk()._QdonStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk() != null) sdk()._QdonResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sdk() != null) sdk()._QdonPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdk() != null) sdk()._QdonStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (sdk() != null) sdk()._QdonRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (sdk() != null) sdk()._QdonNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sdk() != null) sdk()._QdonActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Each hook calls super first, so the SDK hears of an event only after the activity has
        // handled it.
        super.onDestroy();
        if (sdk() != null) sdk()._QdonDestory();
    }
}
