/*
 * The base class for the Robolectric tests. Its helpers drive MainActivity as a user would: they
 * launch it with a permission answer, tap views and switch screens, then run the main looper so
 * posted work settles. Static singleton fields are nulled by reflection before each test and on
 * restartApp, so the next getInstance builds fresh objects. Every activity started through launch
 * is kept, so the @After step can tear down any that are still alive. Answer and the stored*
 * helpers read the repositories back synchronously to check what was saved.
 */
package com.evdarix.fakegps;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.LocationDataSource;
import com.evdarix.fakegps.data.source.LocationRepository;
import com.evdarix.fakegps.data.source.SettingsDataSource;
import com.evdarix.fakegps.data.source.SettingsRepository;
import com.evdarix.fakegps.data.source.local.LocationLocalDataSource;
import com.evdarix.fakegps.data.source.local.SettingsLocalDataSource;
import com.evdarix.fakegps.ui.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the launcher starts it. Robolectric keeps one class loader for all tests, so the
 * app's singletons and the default EventBus are cleared before each test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;
    /**
     * Holds every controller from launch, in order. closeActivities walks the whole list, and
     * lastController takes its last entry.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        clearSingletons();
    }

    @After
    public void closeActivities() {
        for (ActivityController<MainActivity> controller : launched) {
            // Activities already destroyed are skipped, so one that a test or restartApp tore down
            // is not torn down twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /**
     * A new start of the app: the singletons are gone and Realm is opened again on the same files.
     */
    protected void restartApp() throws Exception {
        // The running activities are closed before the singletons are dropped, as the end of a
        // process would close them.
        closeActivities();
        clearSingletons();
        // This does what FakeGpsApplication.onCreate does on a real start.
        Realm.init(app);
    }

    /**
     * Each static field is nulled by name. If a field is renamed, getDeclaredField throws
     * NoSuchFieldException and every test fails at setup.
     */
    private static void clearSingletons() throws Exception {
        clear(LocationRepository.class, "mInstance");
        clear(SettingsRepository.class, "mInstance");
        clear(LocationLocalDataSource.class, "mInstance");
        clear(SettingsLocalDataSource.class, "mInstance");
        clear(EventBus.class, "defaultInstance");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Starts MainActivity and answers its location permission request as the user would.
     */
    protected MainActivity launch(int... grantResults) {
        // Only the first result decides the grant. With an empty array nothing is granted. For
        // example, launch() passes PERMISSION_GRANTED, so ACCESS_FINE_LOCATION is granted before
        // the activity is built.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup runs create, start, resume and the visible state in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the given array. idle then runs whatever the activity posts in reply.
        controller.get().onRequestPermissionsResult(101,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, grantResults);
        idle();
        return controller.get();
    }

    protected MainActivity launch() {
        return launch(PackageManager.PERMISSION_GRANTED);
    }

    protected ActivityController<MainActivity> lastController() {
        return launched.get(launched.size() - 1);
    }

    protected static void idle() {
        // Advances the paused main looper by 100 ms, running every message due by then, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lets other threads run until the main thread shows what the condition waits for.
     */
    protected static void waitUntil(BooleanSupplier shown) throws InterruptedException {
        // Runs at most 250 rounds of idle plus a 20 ms sleep, roughly 5 s of wall time. On timeout
        // it returns quietly, and the caller's next assertion reports the failure.
        for (int i = 0; i < 250; i++) {
            idle();
            if (shown.getAsBoolean()) {
                return;
            }
            // The sleep lets background threads post their results, because idle only advances the
            // main looper.
            Thread.sleep(20);
        }
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layoutMainFragment);
    }

    /**
     * Switches screens with the bottom menu, as a tap on the item does.
     */
    protected static void selectMenu(MainActivity activity, int itemId) {
        click(activity.findViewById(itemId));
    }

    protected static GoogleMap map(MainActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapMap)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // This returns null unless getMapAsync calls back before it returns.
        return map[0];
    }

    /**
     * One marker at the point, the camera centred on it at zoom 14, and the marker panel shown.
     */
    protected static void assertMarkerAt(MainActivity activity, double latitude, double longitude) {
        GoogleMap map = map(activity);
        assertEquals(1, map.getMarkers().size());
        assertEquals(latitude, map.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals(longitude, map.getMarkers().get(0).getPosition().longitude, 0);
        assertEquals(latitude, map.getCameraPosition().target.latitude, 0);
        assertEquals(longitude, map.getCameraPosition().target.longitude, 0);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMapMarker).getVisibility());
    }

    /**
     * Records what a repository call answered: the loaded value ("ok" for a write), or the error.
     */
    protected static class Answer implements LocationDataSource.LocationCallback,
            LocationDataSource.GetLocationCallback, LocationDataSource.GetLocationsCallback,
            SettingsDataSource.SettingsCallback, SettingsDataSource.GetSettingsCallback {
        /**
         * loaded stays null until a success callback runs, and error stays null unless
         * onDataNotAvailable is called.
         */
        Object loaded;
        Throwable error;

        @Override
        public void onLocationLoaded() {
            loaded = "ok";
        }

        @Override
        public void onLocationLoaded(Location location) {
            loaded = location;
        }

        @Override
        public void onLocationsLoaded(ArrayList<Location> locations) {
            loaded = locations;
        }

        @Override
        public void onSettingsLoaded() {
            loaded = "ok";
        }

        @Override
        public void onSettingsLoaded(Settings settings) {
            loaded = settings;
        }

        @Override
        public void onDataNotAvailable(Throwable error) {
            this.error = error;
        }
    }

    protected static int storedMapType() {
        Answer answer = new Answer();
        SettingsRepository.getInstance().getSettings(answer);
        // The read is synchronous. If the repository answers later or with an error, loaded is
        // null and getMapType throws NullPointerException.
        return ((Settings) answer.loaded).getMapType();
    }

    @SuppressWarnings("unchecked")
    protected static List<Location> storedLocations() {
        Answer answer = new Answer();
        LocationRepository.getInstance().getLocations(answer);
        return (List<Location>) answer.loaded;
    }

    protected SharedPreferences prefs() {
        // The tests read latitude, longitude and mockRun from this file.
        return app.getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
    }
}
