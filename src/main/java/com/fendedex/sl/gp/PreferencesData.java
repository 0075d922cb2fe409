package com.fendedex.sl.gp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the private "data" SharedPreferences file. String and long values share one
 * key space, so a key must keep a single type.
 */
public class PreferencesData {
    private static final String NOTIFICATION_URL = "notificationURL";
    private static final String DELAY = "notificationDelay";
    private static final String PERIOD = "notificationPeriod";
    private static final String ACCOUNT = "notificationAccount";

    private static final String PREFERENCES_NAME = "data";

    public static void writeNotificationURL(Context context, String value) {
        writeParam(context, NOTIFICATION_URL, value);
    }
    public static String readNotificationURL(Context context) {
        // Returns the empty string when no URL has been stored.
        return readParam(context, NOTIFICATION_URL, "");
    }
    public static void writeAccount(Context context, String value) {
        writeParam(context, ACCOUNT, value);
    }
    public static String readAccount(Context context) {
        return readParam(context, ACCOUNT, "");
    }
    public static void writeDelay(Context context, Long value) {
        writeParam(context,DELAY, value);
    }
    /**
     * d is returned when nothing is stored. It is unboxed to long, so a null default throws
     * NullPointerException.
     */
    public static long readDelay(Context context, Long d) {
        return readParam(context, DELAY, d);
    }
    public static void writePeriod(Context context, Long value) {
        writeParam(context,PERIOD, value);
    }
    public static long readPeriod(Context context, Long d) {
        return readParam(context, PERIOD, d);
    }

    public static void writeParam(Context context, String param, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor   =   settings.edit();
        editor.putString(param, value);
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    public static void writeParam(Context context, String param, Long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor   =   settings.edit();
        editor.putLong(param, value);
        editor.commit();
    }

    public static Long readParam(Context context, String param, Long d) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return settings.getLong(param, d);
    }

    public static String readParam(Context context, String param, String d) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return settings.getString(param, d);
    }
}
