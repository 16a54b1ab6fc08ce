/*
 * Gives callers one shared entry point for saved locations by forwarding each request to the local
 * Realm source. Each method wraps the caller's callback in a new one that passes the result or the
 * error straight through, so the behaviour, threading and timing are those of
 * LocationLocalDataSource. The instance is built lazily on the first getInstance call and then
 * reused.
 */
package com.evdarix.fakegps.data.source;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.source.local.LocationLocalDataSource;

import java.util.ArrayList;

public class LocationRepository implements LocationDataSource {

    private static LocationRepository mInstance = null;

    /**
     * Initialized when the repository is built, so the first getInstance call also builds the
     * local source, whose constructor opens the default Realm.
     */
    private LocationLocalDataSource locationLocalDataSource = LocationLocalDataSource.getInstance();

    private LocationRepository() {

    }

    /**
     * Returns the same instance on each call after the first.
     */
    public static LocationRepository getInstance() {
        if (mInstance == null) {
            mInstance = new LocationRepository();
        }

        return mInstance;
    }

    @Override
    public void getLocation(@NonNull long id, @NonNull final GetLocationCallback callback) {
        // Adds no logic: an id with no stored row arrives here as onDataNotAvailable from the
        // local source.
        locationLocalDataSource.getLocation(id, new GetLocationCallback() {
            @Override
            public void onLocationLoaded(Location location) {
                callback.onLocationLoaded(location);
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void deleteLocation(@NonNull long id, @NonNull final LocationCallback callback) {
        // The local source reports success even when no row has this id.
        locationLocalDataSource.deleteLocation(id, new LocationCallback() {
            @Override
            public void onLocationLoaded() {
                callback.onLocationLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void setLocation(@NonNull Location location, @NonNull final LocationCallback callback) {
        // The local source replaces the id on the passed location with the next free one before
        // storing it.
        locationLocalDataSource.setLocation(location, new LocationCallback() {
            @Override
            public void onLocationLoaded() {
                callback.onLocationLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void editLocation(@NonNull Location location, @NonNull final LocationCallback callback) {
        // Fails through onDataNotAvailable when no stored row has the location's id.
        locationLocalDataSource.editLocation(location, new LocationCallback() {
            @Override
            public void onLocationLoaded() {
                callback.onLocationLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void getLocations(@NonNull final GetLocationsCallback callback) {
        // The list is a new ArrayList filled from the query results at call time; an empty store
        // gives an empty list.
        locationLocalDataSource.getLocations(new GetLocationsCallback() {
            @Override
            public void onLocationsLoaded(ArrayList<Location> locations) {
                callback.onLocationsLoaded(locations);
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }
}
