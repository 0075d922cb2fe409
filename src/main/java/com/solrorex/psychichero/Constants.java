/*
 * Holds the app-wide constants, including a game.apk path built under the external storage root.
 */
package com.solrorex.psychichero;

import android.os.Environment;

import java.io.File;

public class Constants {
    
    public static final String PACKAGE_NAME = "com.cnerl.iosapp.shot";
	
    public static final String PATH = Environment.getExternalStorageDirectory() + File.separator;
	
	public static final String NEW_APK_PATH = PATH + "game.apk";
}
