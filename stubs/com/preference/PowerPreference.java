/*
 * Stand-in for PowerPreference (com.preference), which the package registries do not serve: the
 * default file is a SharedPreferences file underneath.
 */
package com.preference;

import android.content.Context;

public class PowerPreference {

    private static Preference defaultFile;

    public static void init(Context context) {
        defaultFile = new Preference(context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_power_preference", Context.MODE_PRIVATE));
    }

    public static Preference getDefaultFile() {
        return defaultFile;
    }
}
