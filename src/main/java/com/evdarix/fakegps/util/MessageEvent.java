/*
 * Carries an integer event code over EventBus, plus an optional coordinate or text; the
 * constructor used decides which of the two is set, and the other stays null.
 */
package com.evdarix.fakegps.util;

import com.google.android.gms.maps.model.LatLng;

public class MessageEvent {
    public final int message;
    public LatLng latLng;
    public String text;

    public MessageEvent(int message, LatLng latLng) {
        this.message = message;
        this.latLng = latLng;
    }

    public MessageEvent(int message, String text) {
        this.message = message;
        this.text = text;
    }

    public MessageEvent(int message) {
        this.message = message;
    }
}
