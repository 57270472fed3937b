package com.valtevik.ar_risalah.Util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Permission checks before the gallery (storage) and the camera: true when the permission is
 * held, else the user is asked and false is returned.
 */
public class Utility {
    /**
     * The two request codes differ so the permission result can tell the storage request from the
     * camera request.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 124;

    public static boolean checkPermission(Context context) {
        return check(context, Manifest.permission.READ_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
    }

    public static boolean checkPermission2(Context context) {
        return check(context, Manifest.permission.CAMERA, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    private static boolean check(Context context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The context must be an Activity, or this cast throws.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        // The answer comes later, in the Activity's permission result callback, so the caller has
        // to try again after a grant.
        return false;
    }
}
