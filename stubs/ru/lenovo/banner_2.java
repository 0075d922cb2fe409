package ru.lenovo;

import android.app.Activity;

/**
 * Stand-in for the ad banner (not served). No ads are shown here.
 */
public class banner_2 {
    public static void lenovo(Activity activity) {}
}
