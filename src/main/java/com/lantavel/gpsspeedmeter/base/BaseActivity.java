package com.lantavel.gpsspeedmeter.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Common base of both screens; holds the location permissions that tracking needs.
 */
public class BaseActivity extends Activity {

    /**
     * Fine location comes first and coarse second; tests answer permission results in this same
     * order.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final int Permission_Request_Code = 1;

    /**
     * True only when every one of the given permissions is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array gives true, since no check can fail; the first permission not granted
        // ends the loop.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
