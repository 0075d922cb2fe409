/*
 * run reads the device settings from system properties and applies them through the three static
 * helpers, which MainActivityTest also uses. It then builds the activity in two steps, so that a
 * kill in onCreate is reported before start and resume. Each call is found by reflection on
 * MainActivity's public methods, taking as many String parameters as words follow the name, and
 * its result is printed.
 */
package com.fendedex.sl.gp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: Robolectric stands in for the device and Android, and this class for the
 * Unity engine. It gives the device what Robolectric's lacks (-Dvoltage, -Dtemperature,
 * -Dnetwork=WIFI|MOBILE|none, -DmobileType, -DavailMem), starts MainActivity, calls each
 * ';'-separated "Method arg arg" of -Dcalls on it by name, then stops it. Run with
 * mvn -q test -Dtest=Start -Dcalls="GetDeviceModel;FendeDexPay gold100 extra"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        // Sends all Log output, including the Unity stub's messages, to the console, so that a run
        // shows what the engine would receive.
        ShadowLog.stream = System.out;
        battery(Integer.getInteger("voltage", 4000), Integer.getInteger("temperature", 300));
        // 13 is TelephonyManager.NETWORK_TYPE_LTE.
        network(System.getProperty("network", "WIFI"), Integer.getInteger("mobileType", 13));
        availMem(Long.getLong("availMem", 1610612736L));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Robolectric only records a kill and does not stop the test, so the run ends here instead
        // of resuming the activity.
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            System.out.println("process killed in onCreate");
            return;
        }
        controller.start().resume();
        MainActivity activity = controller.get();
        // An unset calls property gives one empty string, which the isEmpty check skips, as it
        // also skips an empty entry such as the middle one in "a;;b".
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            // Every argument is a String, so only methods whose parameters are all String can be
            // called. "FendeDexPay gold100 extra" looks up FendeDexPay(String, String), and a name
            // without such a signature throws NoSuchMethodException.
            Class<?>[] types = new Class<?>[words.length - 1];
            Arrays.fill(types, String.class);
            Method method = MainActivity.class.getMethod(words[0], types);
            // Cast to Object[] so the array is taken as the whole argument list; a void method
            // prints null.
            Object result = method.invoke(activity, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            System.out.println(words[0] + " -> " + result);
        }
        controller.pause().stop().destroy();
    }

    /** Posts the sticky battery intent that MainActivity.onCreate reads. */
    static void battery(int voltage, int temperature) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, voltage);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        // Sticky, so it is kept and handed to a receiver registered later; each call replaces the
        // previous one of this action, so the last values win.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
    }

    /** Sets the active network, "WIFI", "MOBILE" or none, and the telephony network type. */
    static void network(String typeName, int mobileType) {
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo info = null;
        if (typeName.equalsIgnoreCase("WIFI") || typeName.equalsIgnoreCase("MOBILE")) {
            int type = typeName.equalsIgnoreCase("WIFI") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
            // Any other name leaves info null, which means no active network; the mobileType is
            // also the subtype of a WIFI or MOBILE network.
            info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, mobileType, true, NetworkInfo.State.CONNECTED);
            // Written by reflection into NetworkInfo's private field, uppercased so that "wifi"
            // reports as "WIFI".
            ReflectionHelpers.setField(info, "mTypeName", typeName.toUpperCase());
        }
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // Set in every case, including WIFI and none.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(mobileType);
    }

    /** Sets the available memory that ActivityManager reports, in bytes. */
    static void availMem(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        // MemoryInfo holds bytes, so 1610612736 reads back as 1536 MiB in MainActivityTest.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }
}
