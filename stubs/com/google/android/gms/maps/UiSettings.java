/*
 * Stand-in for the Google Maps SDK's UiSettings, written for this project; see README.md.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
