/*
 * Only one storage request can be pending at a time: the callback is kept in a field until the
 * result arrives, then cleared before it is called. When the permission is already held, the
 * callback runs at once and no request is made.
 */
package com.talverex.mooc.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * A fragment that asks for the storage permission before a download: the callback hears whether
 * it was granted.
 */
public class BaseFragment2 extends Fragment {
    /**
     * Request code that ties the framework's result back to this request; other codes are ignored.
     */
    private static final int REQUEST_STORAGE = 1001;
    private PermissionCallback permissionCallback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /** Asks for the storage permission unless it is held already. */
    public void requestPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
            return;
        }
        // Storing a new callback replaces any earlier one still waiting, so only the latest caller
        // is told.
        permissionCallback = callback;
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for other request codes, and results arriving when no request is
        // pending.
        if (requestCode != REQUEST_STORAGE || permissionCallback == null) return;
        // Clearing the field before the call means a repeated result cannot notify the same
        // callback twice.
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // An empty grantResults, as when the request is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
