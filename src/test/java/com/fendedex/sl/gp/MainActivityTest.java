/*
 * Drives MainActivity under Robolectric the way the Unity engine would, by calling its public
 * methods. It checks both what they return and what they send to Unity, which the UnityPlayer stub
 * logs under the tag "Unity" and unity() reads back. Device inputs such as battery, memory and
 * network are set through Start's helpers. The battery must be set before the activity is built,
 * because the start check depends on it. The paid flag is a static field of the AppUtils stub, so
 * the @After method resets it to keep one test from leaking into the next.
 */
package com.fendedex.sl.gp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.fendedex.model.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Volatile so the spinning thread sees the false written in the finally block; without it the
     * loop could keep a stale true, and join would never return.
     */
    private static volatile boolean busy;

    /**
     * The battery is posted before setup(), which runs create, start, resume and visible, because
     * the kill test shows onCreate already acts on it.
     */
    private MainActivity start(int voltage, int temperature) {
        Start.battery(voltage, temperature);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity start() {
        // A voltage and temperature on which the activity keeps running, as the first test checks.
        return start(4000, 300);
    }

    /** What the Unity engine received, as gameObject.method(arg). */
    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        // Robolectric clears ShadowLog between tests, so only this test's messages appear, in the
        // order they were sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @After
    public void unpaid() {
        AppUtils.setPaid(false);
    }

    @Test
    public void startKeepsScreenOnAndQuitsOnlyOnDeadBattery() {
        MainActivity activity = start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // 0/0 and 1000/0 both kill the process but 1000/300 does not, so the decision depends on
        // the temperature as well as the voltage. The killed flag stays set until it is cleared,
        // hence a clear before each next case.
        start(0, 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        start(1000, 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        start(1000, 300);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void loginSendsTheSdkJson() {
        start().FendeDexLogin();
        assertEquals(1, unity().size());
        // One login gives exactly one message, to GlobalControl.SDKLoginSuccess, whose argument is
        // the SDK's JSON: here the stub's guest account.
        assertTrue(unity().get(0), unity().get(0).matches("GlobalControl\\.SDKLoginSuccess\\(\\{.*guest.*\\}\\)"));
    }

    @Test
    public void payAnswersFalseUnlessPaid() {
        MainActivity activity = start();
        // The first pay runs unpaid and the second after setPaid(true), so the answers come back
        // false and then true, in call order.
        activity.FendeDexPay("gold100", "extra");
        AppUtils.setPaid(true);
        activity.FendeDexPay("gold100", "extra");
        assertEquals("[GlobalControl.SDKPayFinish(false), GlobalControl.SDKPayFinish(true)]", unity().toString());
    }

    @Test
    public void freeRewardsAndInterstitial() {
        MainActivity activity = start();
        activity.DreamDoFreeRewardClick("obj");
        activity.DreamDoFreeRewardGet("obj");
        activity.DreamStartInterstitial();
        // The click, get and interstitial calls send nothing to Unity; only the query answers,
        // with the stub's empty list.
        assertTrue(unity().isEmpty());
        activity.DreamQueryFreeReward();
        assertEquals("[GlobalControl.SetFreeRewardData([])]", unity().toString());
    }

    @Test
    public void deviceInfo() {
        MainActivity activity = start();
        assertEquals(Build.VERSION.RELEASE, activity.GetOsVersion());
        assertEquals(Build.MODEL, activity.GetDeviceModel());
        assertEquals(Build.BRAND, activity.GetDeviceBrand());
    }

    @Test
    public void cpuInfo() {
        MainActivity activity = start();
        assertTrue(activity.GetCpuCoreNum() >= 1);
        assertTrue(activity.GetCurCpuFreq() >= 0);
        assertTrue(activity.GetMinCpuFreq() >= 0);
        // Where the cpufreq files are missing, all three frequencies read 0, which still passes,
        // so these bounds hold on any host.
        assertTrue(activity.GetMaxCpuFreq() >= activity.GetMinCpuFreq());
        assertNotNull(activity.GetCpuName());
    }

    @Test
    public void cpuUsageWhileACoreIsBusy() throws Exception {
        MainActivity activity = start();
        busy = true;
        // Keeps one core busy so that the usage sample is above 0 even on an idle host.
        Thread thread = new Thread(() -> {
            while (busy) {
            }
        });
        thread.start();
        try {
            int usage = activity.GetCpuUsage();
            assertTrue(String.valueOf(usage), usage > 0 && usage <= 100);
            String sent = unity().get(0);
            assertTrue(sent, sent.startsWith("main.CpuUsage("));
            // substring(14) skips the 14 characters of "main.CpuUsage(" and drops the closing ')'.
            // For example, "main.CpuUsage(0.25)" gives 0.25, and times 100 gives 25, which must
            // equal the returned percentage.
            assertEquals(usage, (int) (Double.parseDouble(sent.substring(14, sent.length() - 1)) * 100.0f));
            assertTrue(com.solrorex.psychichero.CPUUsage.getCpuUsage() > 0);
        } finally {
            busy = false;
            thread.join();
        }
    }

    @Test
    public void memory() throws Exception {
        // 1610612736 bytes is 1.5 GiB, so the expected available memory is 1610612736 / 1048576 =
        // 1536 MiB.
        Start.availMem(1610612736L);
        MainActivity activity = start();
        assertEquals(1536, activity.GetAvailMemory());
        // Total memory comes from the host's real /proc/meminfo, in kB. For example, "MemTotal:
        // 16384000 kB" expects 16384000 / 1024 = 16000.
        String memTotal = new String(Files.readAllBytes(Paths.get("/proc/meminfo"))).split("MemTotal:")[1].trim();
        assertEquals(Long.parseLong(memTotal.split(" ")[0]) / 1024, activity.GetTotalMemory());
    }

    @Test
    public void networkType() {
        MainActivity activity = start();
        // The network is changed after start, so GetNetworkType must read it on each call. WIFI
        // maps to "4", no network to "0", mobile LTE to "3" and mobile EDGE to "2".
        Start.network("WIFI", 0);
        assertEquals("4", activity.GetNetworkType());
        Start.network("none", 0);
        assertEquals("0", activity.GetNetworkType());
        Start.network("MOBILE", TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals("3", activity.GetNetworkType());
        Start.network("MOBILE", TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals("2", activity.GetNetworkType());
    }

    @Test
    public void lifecycleReachesAndroid() {
        Start.battery(4000, 300);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Walks pause, stop, restart, start, resume, a new intent, state saving and a
        // configuration change; each must run without throwing.
        controller.pause().stop().restart().start().resume().newIntent(new Intent())
                .saveInstanceState(new android.os.Bundle()).configurationChange(new Configuration());
        // Back must finish the activity; the controller then tears it down.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
