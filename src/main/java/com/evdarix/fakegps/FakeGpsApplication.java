package com.evdarix.fakegps;

import android.app.Application;

import io.realm.Realm;

/**
 * Opens Realm once for the whole app, as Realm requires before its first use.
 */
public class FakeGpsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
