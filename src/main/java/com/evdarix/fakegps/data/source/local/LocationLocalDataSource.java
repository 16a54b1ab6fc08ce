/*
 * Stores saved locations in the default Realm and runs each operation synchronously on the calling
 * thread, calling the callback before it returns. Queries and writes run inside
 * executeTransaction, and the locationModel field carries the looked-up row out of the transaction
 * so the code after it can pick which callback to call. The instance and its Realm are created
 * once and reused, so every call shares that Realm and that field. A Realm instance is tied to the
 * thread that opened it, so calls must come from that thread.
 */
package com.evdarix.fakegps.data.source.local;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Location;
import com.evdarix.fakegps.data.source.LocationDataSource;

import io.realm.Realm;

import java.util.ArrayList;

public class LocationLocalDataSource implements LocationDataSource {

    private static LocationLocalDataSource mInstance = null;

    private Realm realm;
    /**
     * Scratch slot written inside transactions and read after them; it holds the last looked-up
     * row, or null.
     */
    private Location locationModel;

    private LocationLocalDataSource() {
        realm = Realm.getDefaultInstance();
        locationModel = new Location();
    }

    public static LocationLocalDataSource getInstance() {
        if (mInstance == null) {
            mInstance = new LocationLocalDataSource();
        }

        return mInstance;
    }

    @Override
    public void getLocations(@NonNull GetLocationsCallback callback) {
        // Copies the results into a new ArrayList; an empty store gives an empty list and never
        // onDataNotAvailable.
        callback.onLocationsLoaded(new ArrayList<>(realm.where(Location.class).findAll()));
    }

    @Override
    public void getLocation(@NonNull final long id, @NonNull GetLocationCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                locationModel = realm.where(Location.class).equalTo("id", id).findFirst();
            }
        });

        if(locationModel == null) {
            callback.onDataNotAvailable(new Error("Data is null"));
        } else {
            callback.onLocationLoaded(locationModel);
        }
    }

    @Override
    public void deleteLocation(@NonNull final long id, @NonNull LocationCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                locationModel = realm.where(Location.class).equalTo("id", id).findFirst();
                // An unknown id is skipped, and the caller still gets success.
                if (locationModel != null) {
                    locationModel.deleteFromRealm();
                }
            }
        });

        callback.onLocationLoaded();
    }

    @Override
    public void setLocation(@NonNull final Location location, @NonNull LocationCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The new id follows the current maximum: stored ids 0, 1 and 4 give the new
                // location id 5, and an empty store gives 0, so gaps left by deletions below the
                // maximum are not reused.
                Number current = realm.where(Location.class).max("id");

                int nextId;

                if (current != null) {
                    nextId = current.intValue() + 1;
                } else {
                    nextId = 0;
                }

                // Replaces any id the caller set, so insertOrUpdate adds a new row instead of
                // updating an existing one.
                location.setId(nextId);

                // Copies the unmanaged object into Realm; the caller's object itself stays
                // unmanaged.
                realm.insertOrUpdate(location);
            }
        });

        callback.onLocationLoaded();
    }

    @Override
    public void editLocation(@NonNull final Location location, @NonNull LocationCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Looks up the row by the caller's id and copies the name and coordinates onto it;
                // changes to a managed object inside the transaction are saved when it commits.
                locationModel = realm.where(Location.class).equalTo("id", location.getId()).findFirst();
                if (locationModel != null) {
                    locationModel.setName(location.getName());
                    locationModel.setLatitude(location.getLatitude());
                    locationModel.setLongitude(location.getLongitude());
                }
            }
        });

        // An unknown id reports an error, as in getLocation.
        if(locationModel == null) {
            callback.onDataNotAvailable(new Error("Data is null"));
        } else {
            callback.onLocationLoaded();
        }
    }
}
