/*
 * Requests only the permissions the app does not already hold. If all are held, the callback runs
 * at once and no request is made. Otherwise the callback and tip are stored until
 * onRequestPermissionsResult, which clears the stored callback before calling it, so each answer
 * reaches the callback only once. A second checkPermissions call before the answer arrives
 * replaces the stored callback and tip.
 */
package com.galvovex.meishan.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galvovex.common.util.ToastUtil;
import com.galvovex.meishan.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a callback.
 */
public class PermissionActivity extends BaseAppCompatActivity {
    /**
     * Marks this class's own requests, so permission answers with any other code pass through
     * without touching the callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x7e01;

    private PermissionCallback permissionCallback;
    private String permissionTip;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * Calls onGranted at once when all permissions are held; otherwise asks for the missing ones.
     * The tip is shown when the user refuses.
     */
    public void checkPermissions(PermissionCallback callback, String tip, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        permissionCallback = callback;
        permissionTip = tip;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers with another code are ignored, as are answers that arrive after the stored
        // callback has already been used.
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // An empty result array, as when the request is interrupted, counts as denied. One refused
        // permission among several also makes the whole request denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            // The tip is shown only when one was given. onDenied is called either way.
            if (!StringUtils.isEmpty(permissionTip)) {
                ToastUtil.show(this, permissionTip);
            }
            callback.onDenied();
        }
    }
}
