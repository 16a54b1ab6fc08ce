/*
 * Describes a saved place as a Realm object: a primary-key id, a name, and latitude and longitude
 * as doubles.
 */
package com.evdarix.fakegps.data.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Location extends RealmObject {

    /**
     * Unique key in the store; LocationLocalDataSource.setLocation replaces it with one more than
     * the largest stored id, so the three-argument constructor can leave it at 0.
     */
    @PrimaryKey
    private long id;
    private String name;
    private double latitude;
    private double longitude;

    public Location(long id, String name, double latitude, double longitude) {
        this.id = id;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Realm needs a public no-argument constructor to build the objects it loads from the store.
     */
    public Location() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
