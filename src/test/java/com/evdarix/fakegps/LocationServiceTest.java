/*
 * Tests the path from the map's Start button to the GPS test provider and back. A LocationManager
 * shadow enforces the mock location rules, gated on the mock location app op that each test sets
 * before launch. start taps a point, presses Start, takes the service intent the app sent and runs
 * LocationService by hand. The tests then wait on the main thread for the Stop button or the
 * AddMockDialog. They check the provider's last fix, the stored latitude, longitude and mockRun
 * values, and which service was stopped.
 */
package com.evdarix.fakegps;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.evdarix.fakegps.ui.MainActivity;
import com.evdarix.fakegps.ui.map.dialog.AddMockDialog;
import com.evdarix.fakegps.util.LocationService;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, a refusal of mock locations, and Stop. Robolectric starts no service by itself, so each
 * test runs LocationService with the intent that the app started.
 */
@Config(shadows = LocationServiceTest.MockProviderLocationManager.class)
public class LocationServiceTest extends AppTestCase {

    /**
     * The system's side of mock locations, which Robolectric leaves out: the test provider's calls
     * are refused with a SecurityException unless the app may mock locations (the app op that
     * choosing the mock location app in the developer settings allows), and the location set on
     * the test provider becomes that provider's last known location.
     */
    @Implements(LocationManager.class)
    public static class MockProviderLocationManager extends ShadowLocationManager {

        /**
         * Reads the app op for this uid and package. Anything but MODE_ALLOWED throws, such as the
         * MODE_ERRORED set by launchWithMockLocations(false).
         */
        private static void checkMockAllowed() {
            Context app = RuntimeEnvironment.getApplication();
            AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
            if (appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(),
                    app.getPackageName()) != AppOpsManager.MODE_ALLOWED) {
                throw new SecurityException(app.getPackageName() + " is not the mock location app");
            }
        }

        @Implementation
        protected void addTestProvider(String provider, boolean requiresNetwork, boolean requiresSatellite,
                                       boolean requiresCell, boolean hasMonetaryCost, boolean supportsAltitude,
                                       boolean supportsSpeed, boolean supportsBearing, int powerRequirement,
                                       int accuracy) {
            checkMockAllowed();
        }

        @Implementation
        protected void setTestProviderEnabled(String provider, boolean enabled) {
            checkMockAllowed();
            setProviderEnabled(provider, enabled);
        }

        @Implementation
        protected void setTestProviderLocation(String provider, Location location) {
            checkMockAllowed();
            setLastKnownLocation(provider, location);
        }
    }

    private ServiceController<LocationService> service;

    @After
    public void destroyService() {
        if (service != null) {
            // Nulling the field makes a later call do nothing once a test has already called this
            // itself.
            service.destroy();
            service = null;
        }
    }

    private MainActivity launchWithMockLocations(boolean allowed) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Sets the mock location op for the app's own uid and package, the same pair that
        // checkMockAllowed reads.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
        return launch();
    }

    /**
     * Chooses a point, presses Start, and runs the service that the app started, as the system would.
     */
    private void start(MainActivity activity, LatLng point) {
        map(activity).tapMap(point);
        click(activity.findViewById(R.id.btnMapStart));
        // Takes the service intent the app started; this fails here if Start started no service or
        // a different one.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        // Uses flags 0 and start id 1. The second-start test later sends id 2 to the same
        // instance.
        service = Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1);
    }

    private static BooleanSupplier stopShown(final MainActivity activity) {
        return () -> activity.findViewById(R.id.btnMapStop).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startFeedsThePointToTheGpsTestProviderAndShowsStop() throws Exception {
        MainActivity activity = launchWithMockLocations(true);
        start(activity, new LatLng(48.85, 2.35));
        // The point is stored as text, so 48.85 is stored as "48.85".
        assertEquals("48.85", prefs().getString("latitude", null));
        assertEquals("2.35", prefs().getString("longitude", null));

        // The button changes through the main looper, so the test polls rather than asserting at
        // once.
        waitUntil(stopShown(activity));

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        assertEquals(48.85, fix.getLatitude(), 0);
        assertEquals(2.35, fix.getLongitude(), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMapStop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnMapStart).getVisibility());
        // mockRun is 1 while a mock runs; the refused and stopped tests expect 0.
        assertEquals(1, prefs().getInt("mockRun", 0));

        selectMenu(activity, R.id.menuLocations);
        selectMenu(activity, R.id.menuMap);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMapStop).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnMapStart).getVisibility());
    }

    @Test
    public void aSecondStartLeavesNoTimerRunningAfterDestroy() throws Exception {
        MainActivity activity = launchWithMockLocations(true);
        start(activity, new LatLng(48.85, 2.35));
        // Sends a second start command to the same service instance, then destroys it. After that,
        // nothing may write to the provider again.
        service.startCommand(0, 2);
        destroyService();
        // Lets any tick already in flight finish before the location is reset.
        Thread.sleep(100);

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Overwrites the fix with latitude 0 after the destroy. During the 600 ms wait, any timer
        // still running would write 48.85 back, and the assert would catch it.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        Thread.sleep(600);
        assertEquals(0, locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER).getLatitude(), 0);
    }

    @Test
    public void refusedMockLocationsStopTheServiceAndPointToTheDeveloperSettings() throws Exception {
        // The op is MODE_ERRORED, so every test provider call throws SecurityException.
        MainActivity activity = launchWithMockLocations(false);
        start(activity, new LatLng(48.85, 2.35));

        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AddMockDialog
                && ShadowDialog.getLatestDialog().isShowing());

        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        AddMockDialog dialog = (AddMockDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMapStart).getVisibility());
        assertEquals(0, prefs().getInt("mockRun", 0));

        // Clears earlier intents, so the next one read is the settings screen.
        shadowOf(activity).clearNextStartedActivities();
        click(dialog.findViewById(R.id.btnAddMock));
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stopAndDestroyingTheMapScreenStopTheService() throws Exception {
        MainActivity activity = launchWithMockLocations(true);
        start(activity, new LatLng(48.85, 2.35));
        waitUntil(stopShown(activity));
        // Ends the ticks first, so that none queued on the main thread undoes the Stop below.
        destroyService();
        // Gives the service's timer thread time to stop; idle then drains anything it already
        // posted.
        Thread.sleep(100);
        idle();

        click(activity.findViewById(R.id.btnMapStop));
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The default here is 1, so reading 0 proves that Stop wrote the value rather than the key
        // being absent.
        assertEquals(0, prefs().getInt("mockRun", 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnMapStart).getVisibility());
        // Stop is hidden as INVISIBLE, while Start is hidden as GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btnMapStop).getVisibility());

        // Start is pressed again, but this intent is not run. Instead ActivityManager is told the
        // service is running, and destroying the activity has to stop it.
        click(activity.findViewById(R.id.btnMapStart));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Destroys the most recent activity; the stop checked below must follow from this.
        lastController().pause().stop().destroy();
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
