package com.game.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the plug-in framework's wrapper (not served). The framework's plug-ins are native
 * and absent, so each lifecycle event it is handed ends here.
 */
public class PluginWrapper {
    public static void init(Activity activity) {}
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public static void onBackPressed() {}
    public static void onConfigurationChanged(Configuration newConfig) {}
    public static void onDestroy() {}
    public static void onNewIntent(Intent intent) {}
    public static void onPause() {}
    public static void onRestart() {}
    public static void onRestoreInstanceState(Bundle savedInstanceState) {}
    public static void onResume() {}
    public static void onSaveInstanceState(Bundle outState) {}
    public static void onStart() {}
    public static void onStop() {}
}
