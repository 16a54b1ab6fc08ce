/*
 * Stand-in for the Google Maps SDK's BitmapDescriptor, written for this project; see README.md.
 * Names the drawable resource of a marker's icon.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
