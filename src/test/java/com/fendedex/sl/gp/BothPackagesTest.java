/*
 * Runs the same checks against this package's classes and their copies in com.solrorex.psychichero
 * under Robolectric. The preferences test requires both PreferencesData classes to share one
 * store, since a write through either one is read back by both. The notification test binds each
 * package's service and schedules one notification through each. It then requires each
 * notification to be posted again after it is cancelled, and to stop once the services are
 * destroyed. The remaining tests check the manifest entries for the receivers and that both
 * packages' constants agree.
 */
package com.fendedex.sl.gp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The jobs that com.fendedex.sl.gp and its twin com.solrorex.psychichero both do. */
@RunWith(RobolectricTestRunner.class)
public class BothPackagesTest {
    /**
     * Robolectric gives each test a fresh application, so the stored preferences start empty in
     * every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Joins the four stored values with single spaces; 1L and 2L are the defaults handed to
     * readDelay and readPeriod, so an empty store reads as "  1 2".
     */
    private String readGp() {
        return PreferencesData.readNotificationURL(context) + " " + PreferencesData.readAccount(context) + " "
                + PreferencesData.readDelay(context, 1L) + " " + PreferencesData.readPeriod(context, 2L);
    }

    private String readTwin() {
        return com.solrorex.psychichero.PreferencesData.readNotificationURL(context) + " "
                + com.solrorex.psychichero.PreferencesData.readAccount(context) + " "
                + com.solrorex.psychichero.PreferencesData.readDelay(context, 1L) + " "
                + com.solrorex.psychichero.PreferencesData.readPeriod(context, 2L);
    }

    @Test
    public void preferencesKeepNotificationSettings() {
        // Nothing is stored yet: the URL and account read as empty strings, hence the two leading
        // spaces, and delay and period fall back to the defaults 1 and 2.
        assertEquals("  1 2", readGp());
        assertEquals("  1 2", readTwin());
        PreferencesData.writeNotificationURL(context, "http://push");
        PreferencesData.writeAccount(context, "player");
        PreferencesData.writeDelay(context, 10L);
        PreferencesData.writePeriod(context, 20L);
        assertEquals("http://push player 10 20", readGp());
        assertEquals("http://push player 10 20", readTwin());
        // Writes through the twin replace what the gp writes set, and both readers then see the
        // new values, so neither package keeps a copy of its own.
        com.solrorex.psychichero.PreferencesData.writeNotificationURL(context, "http://other");
        com.solrorex.psychichero.PreferencesData.writeAccount(context, "hero");
        com.solrorex.psychichero.PreferencesData.writeDelay(context, 30L);
        com.solrorex.psychichero.PreferencesData.writePeriod(context, 40L);
        assertEquals("http://other hero 30 40", readGp());
        assertEquals("http://other hero 30 40", readTwin());
    }

    /** Waits up to two seconds for the notification with this id. */
    private static void awaitNotification(ShadowNotificationManager notifications, int id) throws InterruptedException {
        // 100 tries of 20 ms make the two-second limit; the notification is posted on the
        // service's own schedule, so it may not exist yet when this is called.
        for (int i = 0; i < 100 && notifications.getNotification(id) == null; i++) {
            Thread.sleep(20);
        }
        // Checked again after the loop, so a timeout fails with the missing id in the message.
        assertNotNull("notification " + id, notifications.getNotification(id));
    }

    @Test
    public void notificationsRepeatUntilTheServiceIsDestroyed() throws Exception {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // create() runs onCreate; the binder from onBind hands back the service object, on which
        // id 7 is scheduled for account "player" with the text "come back".
        ServiceController<PushNotificationService> gp = Robolectric.buildService(PushNotificationService.class).create();
        ((PushNotificationService.PushNotificationBinder) gp.get().onBind(new Intent())).getService()
                .AddNotification("player", 7, "come back", 0, 20);
        ServiceController<com.solrorex.psychichero.PushNotificationService> twin =
                Robolectric.buildService(com.solrorex.psychichero.PushNotificationService.class).create();
        ((com.solrorex.psychichero.PushNotificationService.PushNotificationBinder) twin.get().onBind(new Intent()))
                .getService().AddNotification("player", 8, "come back", 0, 20);
        // Ids 7 and 8 are the gp and twin notifications; both must open this package's
        // MainActivity when tapped, not the twin's.
        for (int id = 7; id <= 8; id++) {
            awaitNotification(notifications, id);
            Notification shown = notifications.getNotification(id);
            assertNotNull(shown.getSmallIcon());
            assertEquals("come back", shown.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
            // Cancelling and then waiting for the same id again requires the service to post it
            // anew, which is the repeat under test.
            manager.cancel(id);
            awaitNotification(notifications, id);
        }

        // The first sleep lets any post already under way land before cancelAll clears everything;
        // the second gives a schedule that is still running time to post again, and a size of 0
        // shows that none did.
        gp.destroy();
        twin.destroy();
        Thread.sleep(100);
        manager.cancelAll();
        Thread.sleep(200);
        assertEquals(0, notifications.size());
    }

    @Test
    public void receiversAreDeclaredAndIgnoreIntents() throws Exception {
        // PackageManager.getReceiverInfo throws NameNotFoundException when the manifest lacks the
        // receiver, so these calls are themselves the assertions.
        context.getPackageManager().getReceiverInfo(new ComponentName(context, PushNotificationReceiver.class), 0);
        context.getPackageManager().getReceiverInfo(
                new ComponentName(context, com.solrorex.psychichero.PushNotificationReceiver.class), 0);
        // An arbitrary action must not throw; nothing else is checked.
        new PushNotificationReceiver().onReceive(context, new Intent("any"));
        new com.solrorex.psychichero.PushNotificationReceiver().onReceive(context, new Intent("any"));
    }

    @Test
    public void storagePaths() {
        // Both packages must name the same file, game.apk directly under external storage, and the
        // same package name.
        String apk = Environment.getExternalStorageDirectory() + File.separator + "game.apk";
        assertEquals(apk, Constants.NEW_APK_PATH);
        assertEquals(apk, com.solrorex.psychichero.Constants.NEW_APK_PATH);
        assertEquals(Constants.PACKAGE_NAME, com.solrorex.psychichero.Constants.PACKAGE_NAME);
    }
}
