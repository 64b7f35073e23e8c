/*
 * Requests runtime permissions and reports one combined answer. permission() builds a request
 * holding the expanded names in first-seen order, and callback() is set before request().
 * request() collects the missing names into mDenied and parks the request in the static
 * sRequesting. PermissionActivity reads sRequesting, asks the system, then clears it and calls
 * onResult with the verdict. A second request() before the answer replaces the parked one.
 */
package com.talralia.baselibrary.util.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permissions. A group name such as "android.permission-group.STORAGE" stands for its
 * permissions. request() asks for the missing ones through PermissionActivity, a transparent
 * activity that must be declared in the manifest, and reports the answer to the callback.
 */
public final class PermissionUtils {

    /**
     * The request whose dialog is pending. request() sets it, and PermissionActivity reads and
     * clears it; null means none is pending, and the activity then finishes at once.
     */
    private static PermissionUtils sRequesting;

    /**
     * A set, so duplicates drop out. For example, permission(STORAGE group,
     * WRITE_EXTERNAL_STORAGE) holds just two entries.
     */
    private final Set<String> mPermissions = new LinkedHashSet<>();
    private final List<String> mDenied = new ArrayList<>();
    private SimpleCallback mCallback;

    private PermissionUtils(String... permissions) {
        for (String permission : permissions) {
            mPermissions.addAll(expand(permission));
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * True when every given permission (groups expanded) is granted.
     */
    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                if (!isGranted(p)) {
                    return false;
                }
            }
        }
        return true;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Asks the user for the permissions not yet granted; with none missing, onGranted is called
     * at once.
     */
    public void request() {
        // Rebuilt on each call, so a reused request asks only for what is still missing.
        mDenied.clear();
        for (String p : mPermissions) {
            if (!isGranted(p)) {
                mDenied.add(p);
            }
        }
        if (mDenied.isEmpty()) {
            // Nothing is missing, so the answer comes at once without starting the activity.
            onResult(true);
            return;
        }
        sRequesting = this;
        Intent intent = new Intent(Utils.getApp(), PermissionActivity.class);
        // Required because the Application context, not an activity, starts it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    /**
     * Opens the system settings page of this app.
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    private void onResult(boolean granted) {
        if (mCallback == null) {
            return;
        }
        if (granted) {
            mCallback.onGranted();
        } else {
            mCallback.onDenied();
        }
    }

    private static List<String> expand(String permission) {
        // Only this group name is expanded. Any other string, including another group name, is
        // checked as a single permission.
        if ("android.permission-group.STORAGE".equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Collections.singletonList(permission);
    }

    private static boolean isGranted(String permission) {
        // Below Android M permissions are granted at install, so every check passes.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Utils.getApp().checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Transparent helper that shows the system permission dialog for the pending request and
     * finishes with the answer.
     */
    public static class PermissionActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This happens, for example, when the activity is recreated after its request was
            // already answered, or is started directly.
            if (sRequesting == null) {
                finish();
                return;
            }
            // After a configuration change the pending dialog's result still arrives, so asking
            // again would show it twice.
            if (savedInstanceState == null) {
                requestPermissions(sRequesting.mDenied.toArray(new String[0]), 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            PermissionUtils request = sRequesting;
            // Cleared before the callback runs, so a callback that calls request() again can park
            // its new request.
            sRequesting = null;
            finish();
            if (request == null) {
                return;
            }
            // An empty result, as when the dialog is interrupted, counts as denied. Otherwise a
            // single denial denies the whole request.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            request.onResult(granted);
        }
    }
}
