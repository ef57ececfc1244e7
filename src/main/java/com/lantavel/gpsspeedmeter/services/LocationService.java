/*
 * Binding starts GPS updates and returns a binder whose getService gives back this instance;
 * unbinding or destruction stops them. Each fix closes TrackingActivity's static locate dialog,
 * adds the step from the previous fix to a kilometre total, and pushes that total and the speed to
 * the static TrackingActivity.instance. Both fields keep their values for the life of the service
 * instance.
 */
package com.lantavel.gpsspeedmeter.services;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.lantavel.gpsspeedmeter.TrackingActivity;

/**
 * While bound, takes GPS fixes and hands the running distance (km) and the speed (km/h) of each
 * to TrackingActivity.
 */
public class LocationService extends Service implements LocationListener {

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;
    /**
     * Null until the first fix, so that fix adds no distance.
     */
    private Location previous;
    private double distance = 0;

    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        locationManager.removeUpdates(this);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        if (TrackingActivity.locate != null && TrackingActivity.locate.isShowing()) {
            TrackingActivity.locate.dismiss();
        }
        if (previous != null) {
            // distanceTo gives metres; for example, 0.01° of longitude on the equator is about
            // 1113 m, which adds 1.113 km.
            distance += previous.distanceTo(location) / 1000;
        }
        previous = location;
        if (TrackingActivity.instance != null) {
            // getSpeed is in m/s, and multiplying by 3.6 gives km/h, so 10 m/s shows as 36.
            TrackingActivity.instance.UpdateUI(distance, location.getSpeed() * 3.6);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
