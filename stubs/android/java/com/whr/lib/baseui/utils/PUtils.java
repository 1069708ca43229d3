// Stand-in for the maker's base library com.whr.lib.baseui (not published): written from the app's callers only.
package com.whr.lib.baseui.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for the ones not yet granted and reports onGranted once all are, or
 * onDenied with the first refused one. The answers arrive through
 * BaseActivity.onRequestPermissionsResult.
 */
public class PUtils {
    private static final PUtils sInstance = new PUtils();
    private final SparseArray<PermissionsResultAction> mActions = new SparseArray<>();
    private int mNextRequestCode = 1;

    public static PUtils getInstance() {
        return sInstance;
    }

    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        int requestCode = mNextRequestCode;
        // FragmentActivity accepts only the lower 16 bits as a request code.
        mNextRequestCode = mNextRequestCode % 0xffff + 1;
        mActions.put(requestCode, action);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
    }

    public void notifyPermissionsChange(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsResultAction action = mActions.get(requestCode);
        if (action == null) {
            return;
        }
        mActions.remove(requestCode);
        if (permissions.length == 0) {
            // The request was interrupted: nothing was granted.
            action.onDenied(null);
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                action.onDenied(permissions[i]);
                return;
            }
        }
        action.onGranted();
    }

    public interface PermissionsResultAction {
        void onGranted();

        void onDenied(String permission);
    }
}
