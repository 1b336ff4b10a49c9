package com.google.gms.ads;

import android.app.Application;

import com.preference.PowerPreference;

/**
 * Base of the app's Application: sets up the preference file the ad module reads its settings
 * from.
 */
public class CustomApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PowerPreference.init(this);
    }
}
