package com.obvifen.platinfo.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.ref.WeakReference;

public class PerFragment extends Fragment {
    private WeakReference<Activity> weakActivity;
    private Runnable onGranted = null;
    private Runnable onDenied;


    private static int count =0;

    /**
     * Must be called before the fragment's activity is created. A fragment that the system
     * recreates, after a rotation or a restored process, has no runnables: it asks nothing and
     * removes itself, and its host asks again.
     */
    public void init(Runnable onGranted, Runnable onDenied) {
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.weakActivity =new WeakReference<>(getActivity());
        if (onGranted == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 100 is the one matched in onRequestPermissionsResult.
            requestPermissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        } else {
            // Before API 23 permissions are granted at install time, so the fragment removes
            // itself and reports success at once.
            getFragmentManager().beginTransaction().remove(this).commit();
            onGranted.run();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 100) {
            boolean isGranted = grantResults.length > 0;
            for (int i = 0; i < permissions.length; i++) {
                // Any result other than PERMISSION_GRANTED counts as a denial.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    Log.e("devtest","fragment 拒绝权限");

                    getFragmentManager().beginTransaction().remove(this).commit();
                    break;
                    }
                }
            // An empty result, as after an interrupted request, is reported as denied. The
            // fragment is removed in both outcomes.
            if (isGranted) {
                getFragmentManager().beginTransaction().remove(this).commit();
                onGranted.run();
            }else{
                if (grantResults.length == 0) getFragmentManager().beginTransaction().remove(this).commit();
                onDenied.run();
            }
        }
    }
    private void showWaringDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("警告！")
                .setMessage("请前往设置->应用->权限中打开相关权限，否则功能无法正常运行！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.e("devtest", "click");
                        jumpToSetting();
                    }
                }).show();
    }
    private void jumpToSetting() {
        // The activity is held weakly and may already be gone.
        if (weakActivity.get() == null) return;

        JumpPermissionManagementHelper.GoToSetting(weakActivity.get());
    }

}
