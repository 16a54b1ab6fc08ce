/*
 * Keeps feeding one fixed coordinate to the GPS test provider while the service is started.
 * onStartCommand reads latitude and longitude from shared preferences and schedules a timer task
 * that registers the test provider, pushes the location and posts an OK event on the default
 * EventBus. A SecurityException inside the task stops the timer and the service, stores its
 * message in error and posts an error event. onDestroy checks that field to decide whether it
 * still has to cancel the timer.
 */
package com.evdarix.fakegps.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service {

    /**
     * Holds the SecurityException message after a failed tick; empty means no failure, and
     * onDestroy resets it.
     */
    private String error = "";
    /**
     * Event codes posted as MessageEvent.message: 3001 after a failed tick, 3002 after each
     * successful one.
     */
    private static final int EVENT_ERROR_MOCK = 3001;
    private static final int EVENT_OK_MOCK = 3002;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service runs only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private Timer timer;

    @Override
    public void onDestroy() {
        // Cancels only when no failure was recorded, since a failed tick has already cancelled the
        // timer; the catch also absorbs the NullPointerException when the service is destroyed
        // before any start created a timer.
        if (error.length() < 1) {
            try {
                timer.cancel();
            } catch (Exception e) {
            }
        }
        error = "";
        super.onDestroy();
    }

    private void setMockLocation(double latitude, double longitude) {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);


        // The test provider is added again on every tick, then enabled, marked available and given
        // the new location.
        locationManager.addTestProvider(
                LocationManager.GPS_PROVIDER,
                "requiresNetwork" == "",
                "requiresSatellite" == "",
                "requiresCell" == "",
                "hasMonetaryCost" == "",
                "supportsAltitude" == "",
                "supportsSpeed" == "",
                "supportsBearing" == "",
                1, 1
        );

        Location newLocation = new Location(LocationManager.GPS_PROVIDER);
        newLocation.setLatitude(latitude);
        newLocation.setLongitude(longitude);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
            newLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        newLocation.setTime(System.currentTimeMillis());
        newLocation.setTime(Calendar.getInstance().getTime().getTime());
        newLocation.setAltitude(11);
        newLocation.setAccuracy(11f);
        locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locationManager.setTestProviderStatus(
                LocationManager.GPS_PROVIDER,
                LocationProvider.AVAILABLE, null, System.currentTimeMillis());
        locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, newLocation);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start replaces the timer, so the running one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        SharedPreferences prefs =
                getSharedPreferences("com.evdarix.fakegps", Context.MODE_PRIVATE);
        // Coordinates are read once per start, so later preference edits take effect only on the
        // next start; missing keys default to 0.1, and a stored value that is not a number makes
        // parseDouble throw.
        final LatLng location =
                new LatLng(Double.parseDouble(prefs.getString("latitude", "0.1")),
                        Double.parseDouble(prefs.getString("longitude", "0.1")));

        // The first run is immediate and later runs come every 250 ms, so subscribers get about
        // four OK events per second, posted from the timer's own thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    setMockLocation(location.latitude, location.longitude);
                    EventBus.getDefault().post(new MessageEvent(EVENT_OK_MOCK));
                } catch (SecurityException e) {
                    timer.cancel();
                    error = e.getMessage();
                    stopSelf();
                    EventBus.getDefault().post(new MessageEvent(EVENT_ERROR_MOCK));
                }
            }
        }, 0, 250);

        // START_STICKY lets the system restart the service; the intent is unused, so a restart
        // just rereads the saved coordinates.
        return START_STICKY;
    }
}
