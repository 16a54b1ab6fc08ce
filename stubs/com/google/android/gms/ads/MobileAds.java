/*
 * Stand-in for Google Mobile Ads' MobileAds, written for this project; see README.md. No ad
 * server is reachable, so there is nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
