/*
 * Keeps the app settings in the default Realm as a single row whose key is ID_SETTINGS. Each
 * method does its work synchronously inside executeTransaction and then calls the callback. The
 * settingsModel field carries the looked-up row out of the transaction for getSettings and
 * setMapType. setSettings creates the row, and setMapType only changes it once it exists.
 */
package com.evdarix.fakegps.data.source.local;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.SettingsDataSource;

import io.realm.Realm;

public class SettingsLocalDataSource implements SettingsDataSource {

    private static SettingsLocalDataSource mInstance = null;

    private Realm realm;
    /**
     * Fixed key of the only settings row; every lookup, save and delete uses it.
     */
    private final long ID_SETTINGS = 0;

    /**
     * Holds the last looked-up row, or null, and is shared across calls.
     */
    private Settings settingsModel;

    private SettingsLocalDataSource() {
        realm = Realm.getDefaultInstance();
        settingsModel = new Settings();
    }

    public static SettingsLocalDataSource getInstance() {
        if (mInstance == null) {
            mInstance = new SettingsLocalDataSource();
        }

        return mInstance;
    }

    @Override
    public void getSettings(@NonNull GetSettingsCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // A read inside a write transaction; the result is a managed object bound to this
                // Realm, or null when nothing is saved.
                settingsModel = realm.where(Settings.class).equalTo("id", ID_SETTINGS).findFirst();
            }
        });

        if(settingsModel == null) {
            callback.onDataNotAvailable(new Error("Data is null"));
        } else {
            callback.onSettingsLoaded(settingsModel);
        }
    }

    @Override
    public void deleteSettings(@NonNull SettingsCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                settingsModel = realm.where(Settings.class).equalTo("id", ID_SETTINGS).findFirst();
                if (settingsModel != null) {
                    // After this, getSettings and setMapType report errors until setSettings runs
                    // again.
                    settingsModel.deleteFromRealm();
                }
            }
        });

        callback.onSettingsLoaded();
    }

    @Override
    public void setSettings(@NonNull final Settings settings, @NonNull SettingsCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Forcing id 0 makes insertOrUpdate replace the existing row rather than add a
                // second one.
                settings.setId(ID_SETTINGS);
                realm.insertOrUpdate(settings);
            }
        });

        callback.onSettingsLoaded();
    }

    @Override
    public void setMapType(@NonNull final int mapType, @NonNull SettingsCallback callback) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                settingsModel = realm.where(Settings.class).equalTo("id", ID_SETTINGS).findFirst();
                if (settingsModel != null) {
                    // The change is saved when the transaction commits, since the row is managed.
                    settingsModel.setMapType(mapType);
                }
            }
        });

        // Without a stored row there is nothing to update, so this reports an error.
        if(settingsModel == null) {
            callback.onDataNotAvailable(new Error("Data is null"));
        } else {
            callback.onSettingsLoaded();
        }
    }
}
