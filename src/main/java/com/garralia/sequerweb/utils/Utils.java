/*
 * Small helpers: one reads the night mode flag from the app's preference file, one formats byte
 * counts as text, and two convert between Bitmaps and PNG bytes.
 */
package com.garralia.sequerweb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garralia.sequerweb.R;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

public class Utils {

    public static boolean isNightMode(Context context) {
        return context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                .getBoolean(context.getString(R.string.pref_key_night_mode), false);
    }

    /**
     * A byte count for people: 512B, 1.50KB, 2.00MB, 1.00GB.
     */
    public static String getPrintSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value drops below 1024 or the unit reaches TB. For example,
        // 1,572,864 becomes 1.5 at unit 1 and prints as 1.50MB. Sizes past TB stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.ROOT keeps the dot as the decimal sign whatever the device language is.
        return String.format(Locale.ROOT, "%.2f%s", value, units[unit]);
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value of 100, so transparency is kept.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static Bitmap Bytes2Bitmap(byte[] bytes) {
        // Null or empty input returns null without a decode attempt. decodeByteArray itself also
        // returns null for bytes it cannot read.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
