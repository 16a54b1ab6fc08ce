/*
 * Sets the contract that both the repository and the Realm-backed source meet for reading, adding,
 * changing and deleting saved locations. Each operation reports through a callback rather than a
 * return value: a success call, a loaded location or list, or onDataNotAvailable with the error.
 */
package com.evdarix.fakegps.data.source;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Location;

import java.util.ArrayList;

public interface LocationDataSource {

    /**
     * Used by the write operations, whose success carries no data.
     */
    interface LocationCallback {
        void onLocationLoaded();

        void onDataNotAvailable(Throwable error);
    }

    interface GetLocationCallback {
        void onLocationLoaded(Location location);

        void onDataNotAvailable(Throwable error);
    }

    interface GetLocationsCallback {
        void onLocationsLoaded(ArrayList<Location> locations);

        void onDataNotAvailable(Throwable error);
    }

    void getLocation(@NonNull long id, @NonNull GetLocationCallback callback);

    void deleteLocation(@NonNull long id, @NonNull LocationCallback callback);

    void setLocation(@NonNull Location location, @NonNull LocationCallback callback);

    void editLocation(@NonNull Location location, @NonNull LocationCallback callback);

    void getLocations(@NonNull GetLocationsCallback callback);
}
