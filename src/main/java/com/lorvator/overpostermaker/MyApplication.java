/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null
 * until the platform has created it.
 */
package com.lorvator.overpostermaker;

import android.app.Application;
import android.util.Log;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.e("MyApplication", "onCreate: ");
    }

}
