/*
 * Gives callers one shared entry point for settings by forwarding each call to the local Realm
 * source and relaying its callback unchanged. The singleton is built on the first getInstance
 * call; building it also builds the local source, which opens the default Realm.
 */
package com.evdarix.fakegps.data.source;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Settings;
import com.evdarix.fakegps.data.source.local.SettingsLocalDataSource;

public class SettingsRepository implements SettingsDataSource {

    private static SettingsRepository mInstance = null;

    /**
     * Built together with the repository, so the repository and the local source share a single
     * lifetime.
     */
    private SettingsLocalDataSource settingsLocalDataSource = SettingsLocalDataSource.getInstance();

    private SettingsRepository() {

    }

    public static SettingsRepository getInstance() {
        if (mInstance == null) {
            mInstance = new SettingsRepository();
        }

        return mInstance;
    }

    @Override
    public void getSettings(@NonNull final GetSettingsCallback callback) {
        // If no settings row exists yet, this arrives as onDataNotAvailable.
        settingsLocalDataSource.getSettings(new GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(Settings settings) {
                callback.onSettingsLoaded(settings);
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void deleteSettings(@NonNull final SettingsCallback callback) {
        // Reports success whether or not a row existed.
        settingsLocalDataSource.deleteSettings(new SettingsCallback() {
            @Override
            public void onSettingsLoaded() {
                callback.onSettingsLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void setSettings(@NonNull Settings settings, @NonNull final SettingsCallback callback) {
        // The stored row always takes id 0, replacing any earlier settings.
        settingsLocalDataSource.setSettings(settings, new SettingsCallback() {
            @Override
            public void onSettingsLoaded() {
                callback.onSettingsLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void setMapType(@NonNull int mapType, @NonNull final SettingsCallback callback) {
        // Fails through onDataNotAvailable when nothing has been saved yet, so setSettings must
        // run before this.
        settingsLocalDataSource.setMapType(mapType, new SettingsCallback() {
            @Override
            public void onSettingsLoaded() {
                callback.onSettingsLoaded();
            }

            @Override
            public void onDataNotAvailable(Throwable error) {
                callback.onDataNotAvailable(error);
            }
        });
    }
}
