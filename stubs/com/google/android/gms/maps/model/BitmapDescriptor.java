/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor, written for this project; see README.md.
 * A marker's icon, which the stand-in map does not draw.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
