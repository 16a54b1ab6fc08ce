/*
 * Stand-in for the Google Maps SDK's OnMapReadyCallback, written for this project; see README.md.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
