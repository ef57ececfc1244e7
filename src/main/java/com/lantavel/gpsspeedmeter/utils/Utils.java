/*
 * Stateless static helpers. The two checks read system services on each call, and the two alert
 * methods build and show a dialog at once and return before the user answers. calculateAverage
 * takes a plain arithmetic mean.
 */
package com.lantavel.gpsspeedmeter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.List;

/**
 * Checks for network and GPS, the alerts shown when they are off, and the average speed.
 */
public class Utils {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and that counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void ShowAlert(Activity activity, String message) {
        // A null button listener just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Offers the system's location settings, where GPS can be switched on.
     */
    public static void showGPSDisabledAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setPositiveButton("Location settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the settings screen over the given activity. No result comes back,
                        // so the GPS state is only known by checking again.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public static double calculateAverage(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        // An empty list gives 0/0, which is NaN in double arithmetic rather than an exception;
        // [36, 18] gives 27.
        return sum / values.size();
    }
}
