/*
 * Keeps app settings as a Realm object holding one map-type integer; SettingsLocalDataSource saves
 * and reads it only under id 0.
 */
package com.evdarix.fakegps.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Settings extends RealmObject {

    /**
     * Key of the single settings row; setSettings overwrites whatever id the caller set.
     */
    @PrimaryKey
    private long id;
    private int mapType;

    public Settings(long id, int mapType) {
        this.id = id;
        this.mapType = mapType;
    }

    public Settings(int mapType) {
        this.mapType = mapType;
    }

    public Settings() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
