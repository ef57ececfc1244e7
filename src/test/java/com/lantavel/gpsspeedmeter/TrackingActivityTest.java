/*
 * Robolectric tests that drive TrackingActivity with simulated GPS fixes and check its meter,
 * totals, saved record and buttons. setUp creates one LocationService, calls its onBind so it
 * registers for GPS updates, and registers that binder for the activity's bindService.
 * simulateLocation then feeds the service, which updates the activity. Each fix first advances the
 * clock a second. Speeds are given in m/s and read back in km/h, and the fixes lie on the equator
 * 0.01° of longitude apart, about 1.113 km.
 */
package com.lantavel.gpsspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavel.gpsspeedmeter.base.BaseActivity;
import com.lantavel.gpsspeedmeter.dataBase.DatabaseHandler;
import com.lantavel.gpsspeedmeter.model.SpeedModel;
import com.lantavel.gpsspeedmeter.services.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackingActivityTest {

    private Application app;
    private LocationManager locationManager;
    private ActivityController<TrackingActivity> controller;
    private TrackingActivity activity;

    /** Does the host's part: the service is created and bound, then the activity starts. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // onBind is called directly so the service's listener is registered before the activity
        // binds.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationService.class), service.onBind(new Intent(app, LocationService.class)));
        // setup runs create, start, resume and visible; idling afterwards delivers the service
        // connection.
        controller = Robolectric.buildActivity(TrackingActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        // Runs the activity's remaining lifecycle so each test ends it fully.
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix on the equator at the given longitude, moving at the given m/s, a second after the last. */
    private void fix(double longitude, float speed) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(0);
        location.setLongitude(longitude);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivered to listeners registered for GPS, here the service, which passes it on to the
        // activity.
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void fixesMoveTheMeterAndFillTheSessionRecord() {
        // The locate dialog stays up until the first fix arrives.
        assertTrue(TrackingActivity.locate.isShowing());
        fix(0, 5);
        assertFalse(TrackingActivity.locate.isShowing());
        fix(0.01, 10);
        fix(0.02, 5);

        // The meter shows the last fix: 5 m/s × 3.6 = 18.0.
        assertEquals("18.0", text(R.id.meter));
        assertEquals("36", text(R.id.maxtext));
        // 27 is the mean of the later two fixes, 36 and 18; with the first fix's 18 included it
        // would be 24.
        assertEquals("27", text(R.id.avgtext));
        // Two steps of 0.01° at about 1.113 km each give 2.226.
        assertEquals("2.226", text(R.id.distancetext));
        List<SpeedModel> records = new DatabaseHandler(app).getwholedata();
        assertEquals(1, records.size());
        SpeedModel record = records.get(0);
        // The record holds the same values as the views, with the current speed stored as 18.
        assertEquals("36 27 2.226 18", record.getSpeed() + " " + record.getAvgspeed() + " " + record.getDistance() + " " + record.getCurrent_speed());

        // The timer reads the wall clock; its next tick writes what it shows into the record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(text(R.id.timetext), new DatabaseHandler(app).getwholedata().get(0).getTime());
        // The interstitial failed to load meanwhile (no fill); the session goes on.
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aFractionalSpeedMovesTheMeterWhereTheDecimalSeparatorIsAComma() {
        fix(0, 5);
        fix(0.01, 3.5f);
        // 3.5 m/s is 12.6 km/h; the meter keeps a dot while the max text follows the German
        // locale.
        assertEquals("12.6", text(R.id.meter));
        assertEquals("12,6", text(R.id.maxtext));
    }

    @Test
    public void aStandingFixChangesNeitherMaxNorAverage() {
        fix(0, 5);
        fix(0.01, 10);
        // A 0 m/s fix counts toward neither value, so both stay 36 from the single moving fix
        // after the first.
        fix(0.02, 0);
        assertEquals("36", text(R.id.maxtext));
        assertEquals("36", text(R.id.avgtext));
    }

    @Test
    public void refreshZeroesTheTotalsAndBindsAgainAfter100ms() {
        fix(0, 5);
        fix(0.01, 10);
        click(R.id.refresh);
        assertEquals("0.0 0.0 0.0", text(R.id.maxtext) + " " + text(R.id.avgtext) + " " + text(R.id.distancetext));
        // Refresh unbinds at once.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        // The rebind waits 100 ms, and the locate dialog shows again until a new fix arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(TrackingActivity.locate.isShowing());
    }

    @Test
    public void stopReturnsToTheRecordsListWithTheSession() {
        fix(0, 5);
        fix(0.01, 10);
        click(R.id.stop);
        // Stop finishes the activity and starts MainActivity, whose list shows the session at
        // position 1 under the header, with max 36.
        assertTrue(activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView list = main.findViewById(R.id.LstRecord);
        TextView max = list.getAdapter().getView(1, null, list).findViewById(R.id.Max_text);
        assertEquals("36", max.getText().toString());
    }

    @Test
    public void backSendsTheTaskToTheBackAndTrackingGoesOn() {
        // Back is consumed and moves the task to the back instead of finishing, so fixes keep
        // updating the screen.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertFalse(activity.isFinishing());
        fix(0, 5);
        fix(0.01, 10);
        assertEquals("36", text(R.id.maxtext));
    }
}
