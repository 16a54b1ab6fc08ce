/*
 * Declares getter and setter pairs for a location record's id, name, latitude and longitude, using
 * Realm's realmGet$ and realmSet$ naming.
 */
package io.realm;

public interface LocationRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
}
