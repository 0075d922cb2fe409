/*
 * Reads and writes a few notification settings as strings or longs in the private "data"
 * SharedPreferences file, with one named getter and setter per key over two typed overloads.
 */
package com.solrorex.psychichero;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesData {
	
	private static final String PREFERENCES_NAME = "data";
	
	private static final String ACCOUNT = "notificationAccount";
	private static final String DELAY = "notificationDelay";
	private static final String NOTIFICATION_URL = "notificationURL";
	private static final String PERIOD = "notificationPeriod";
	
	public static String readAccount(Context context){
		// An account or URL that was never written reads back as an empty string.
		return readParam(context, ACCOUNT, "");
	}
	
	/**
	 * defValue is unboxed for getLong, so it must not be null.
	 */
	public static long readDelay(Context context, Long defValue){
		return readParam(context, DELAY, defValue); 		
	}
	
	public static String readNotificationURL(Context context){
		return readParam(context, NOTIFICATION_URL, "");
	}
	
	/**
	 * Which overload runs depends on the static type of the default, so Long keys and String keys
	 * must be read with the matching type.
	 */
	public static Long readParam(Context context, String key, Long defValue) {
	    SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	    // SharedPreferences throws ClassCastException if the key was stored as a different type.
	    return settings.getLong(key, defValue);
	}
	
	public static String readParam( Context context, String pTag, String pDefVal ) 
    {
		SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	    return settings.getString(pTag, pDefVal);
    }
	
	public static long readPeriod(Context context, Long defValue){
		return readParam(context, PERIOD, defValue); 		
	}

	public static void writeAccount(Context context, String value){
		writeParam(context, ACCOUNT, value); 		
	}
	
	public static void writeDelay(Context context, Long value){
		writeParam(context, DELAY, value); 		
	}
	
	public static void writeNotificationURL(Context context, String value){
		writeParam(context, NOTIFICATION_URL, value); 		
	}
	
	/**
	 * tValue must be non-null because putLong takes a primitive long.
	 */
	public static void writeParam(Context context, String key, Long tValue) {
	    SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putLong(key, tValue);
	    // commit writes synchronously before returning, so a read made right after sees the value.
	    editor.commit();
	}
	
	public static void writeParam(Context context, String tag, String tValue) 
    {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(tag, tValue);
        editor.commit();
    }
	
	public static void writePeriod(Context context, Long value){
		writeParam(context, PERIOD, value); 		
	}
}
