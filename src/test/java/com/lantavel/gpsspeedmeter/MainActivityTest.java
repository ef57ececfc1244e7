/*
 * Robolectric tests of MainActivity's records list and of the checks behind its Start button.
 * setUp makes the passing case the default, with GPS on and both location permissions granted, and
 * each start test takes away one condition: network, GPS or permissions. Start is tapped through
 * tapStart, which drains the main looper so posted work, dialogs and started activities can be
 * asserted. Permission answers are replayed through answer, which returns whatever the activity
 * starts next.
 */
package com.lantavel.gpsspeedmeter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavel.gpsspeedmeter.base.BaseActivity;
import com.lantavel.gpsspeedmeter.dataBase.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Without this, Utils.isGpsEnabled would fail and Start would show the GPS alert instead.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Grants both, so BaseActivity.hasPermissions is true unless a test denies them.
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
    }

    /**
     * Joins a record row's four columns with spaces, so one string assertion covers the whole row.
     */
    private static String row(View row) {
        return ((TextView) row.findViewById(R.id.Max_text)).getText() + " " + ((TextView) row.findViewById(R.id.Avg_text)).getText()
                + " " + ((TextView) row.findViewById(R.id.Dist_text)).getText() + " " + ((TextView) row.findViewById(R.id.Time_text)).getText();
    }

    private static MainActivity clickStart() {
        return tapStart(Robolectric.setupActivity(MainActivity.class));
    }

    private static MainActivity tapStart(MainActivity activity) {
        activity.findViewById(R.id.start).performClick();
        // Click effects may be posted, so idling runs them before callers look for dialogs or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void assertOpensTracking(Intent next) {
        assertEquals(TrackingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Answers a permission request as the system does; returns what the activity starts next. */
    private static Intent answer(MainActivity activity, Intent request, int... results) {
        // Results line up index by index with PERMISSIONS, so GRANTED, DENIED means fine location
        // granted and coarse location denied.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", BaseActivity.PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Null when the answer starts nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void emptyDatabaseShowsOnlyNoData() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.NoData).getVisibility());
        // With no records the list gets no adapter at all, not an empty one.
        assertNull(((ListView) activity.findViewById(R.id.LstRecord)).getAdapter());
    }

    @Test
    public void savedRecordsAreListedNewestFirstUnderTheHeader() {
        DatabaseHandler db = new DatabaseHandler(app);
        // AddBlankRecord returns the new row's id, and the update methods take it as a string.
        String first = String.valueOf(db.AddBlankRecord());
        db.updateRecord(first, "40", "25.5", "3.2", "10");
        db.updateTime(first, "5:10");
        String second = String.valueOf(db.AddBlankRecord());
        db.updateRecord(second, "72.5", "60", "12.75", "50");
        db.updateTime(second, "11:02");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.NoData).getVisibility());
        ListView list = activity.findViewById(R.id.LstRecord);
        ListAdapter adapter = list.getAdapter();
        // Three rows: a header plus the two records.
        assertEquals(3, adapter.getCount());
        assertEquals(app.getString(R.string.max), ((TextView) ((ViewGroup) adapter.getView(0, null, list)).getChildAt(0)).getText());
        // Position 1 holds the record added last, so the list is newest first. The first three
        // updateRecord arguments fill Max, Avg and Dist, and updateTime fills Time.
        assertEquals("72.5 60 12.75 11:02", row(adapter.getView(1, null, list)));
        assertEquals("40 25.5 3.2 5:10", row(adapter.getView(2, null, list)));
    }

    @Test
    public void startOpensTrackingOnTheTapWhenOnlineWithGpsAndPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The interstitial fails to load (no fill); that alone opens nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing opens on its own, so only the tap at the end can start tracking.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        assertOpensTracking(shadowOf(tapStart(activity)).getNextStartedActivity());
    }

    @Test
    public void startOfflineAlertsAndOpensNothing() {
        // A null active network makes Utils.isOnline false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = clickStart();
        ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Please switch on internet connection !", alert.getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startWithGpsOffOffersLocationSettings() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = clickStart();
        // The positive button is the one that opens location settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void startWithoutPermissionsAsksForThemAndTheAnswerDecides() {
        shadowOf(app).denyPermissions(BaseActivity.PERMISSIONS);
        MainActivity activity = clickStart();
        ShadowActivity shadow = shadowOf(activity);
        // The request uses BaseActivity's code 1 and asks for both permissions together.
        assertEquals(BaseActivity.Permission_Request_Code, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(BaseActivity.PERMISSIONS, shadow.getLastRequestedPermission().requestedPermissions);
        // Robolectric surfaces the permission request as a started intent, which answer replays
        // with results.
        Intent request = shadow.getNextStartedActivity();

        // A denial is asked again while the system may still show the request; after that, only a tap asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(BaseActivity.PERMISSIONS[0], true);
        // With one denial and the rationale allowed, the activity asks again, seen as a new
        // request with the same action.
        Intent again = answer(activity, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(request.getAction(), again.getAction());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(BaseActivity.PERMISSIONS[0], false);
        // With both denied and the rationale off, nothing starts: neither tracking nor another
        // request.
        assertNull(answer(activity, again, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED));

        // A fresh tap asks again, and granting both then opens tracking.
        tapStart(activity);
        assertOpensTracking(answer(activity, shadow.getNextStartedActivity(), PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
    }
}
