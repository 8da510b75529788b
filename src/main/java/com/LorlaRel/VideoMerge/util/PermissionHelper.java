/*
 * Checks and requests the camera and storage-write permissions from a stateless singleton. Each
 * request method returns true at once when the permission is held. Otherwise it starts the system
 * dialog and returns false, so the caller learns the outcome later, through its activity's
 * permission result.
 */
package com.LorlaRel.VideoMerge.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static final int REQ_CODE_WRITE = 101;
    private static final int REQ_CODE_CAMERA = 102;

    private static PermissionHelper instance = null;

    private PermissionHelper() {
        // Exist to defeat instantiation.
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true without checking.
     */
    private boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public boolean requestCameraPermission(Context context) {
        if (hasPermission(context, Manifest.permission.CAMERA)) {
            return true;
        }
        // context is cast to AppCompatActivity, so any other Context throws. The answer arrives in
        // that activity's onRequestPermissionsResult with code 102, or 101 for storage.
        ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.CAMERA}, REQ_CODE_CAMERA);
        return false;
    }

    public boolean requestStoragePermission(Context context) {
        if (hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }
        ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_WRITE);
        return false;
    }
}
