/*
 * Stand-in for the Google Maps SDK's CameraUpdate, written for this project; see README.md.
 * Holds the camera position that GoogleMap.animateCamera moves to.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
