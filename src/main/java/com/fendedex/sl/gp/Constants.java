package com.fendedex.sl.gp;

import android.os.Environment;

import java.io.File;

public class Constants {
	/**
	 * Resolved once, at class load, from the external storage root. NEW_APK_PATH points at
	 * game.apk directly under that root.
	 */
	public static final String PATH = Environment.getExternalStorageDirectory()+File.separator;
	public static final String NEW_APK_PATH = PATH+"game.apk";
    public static final String PACKAGE_NAME = "com.cnerl.iosapp.shot";
}
