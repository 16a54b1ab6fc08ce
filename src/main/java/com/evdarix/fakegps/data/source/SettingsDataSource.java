/*
 * Sets the contract for reading, saving, changing and deleting the app's settings, with results
 * delivered through callbacks rather than return values.
 */
package com.evdarix.fakegps.data.source;

import android.support.annotation.NonNull;

import com.evdarix.fakegps.data.models.Settings;

public interface SettingsDataSource {

    interface SettingsCallback {
        void onSettingsLoaded();

        void onDataNotAvailable(Throwable error);
    }

    interface GetSettingsCallback {
        void onSettingsLoaded(Settings settings);

        void onDataNotAvailable(Throwable error);
    }

    void getSettings(@NonNull GetSettingsCallback callback);

    void deleteSettings(@NonNull SettingsCallback callback);

    void setSettings(@NonNull Settings settings, @NonNull SettingsCallback callback);

    /**
     * Changes only the map type of settings that are already stored.
     */
    void setMapType(@NonNull int mapType, @NonNull SettingsCallback callback);
}
