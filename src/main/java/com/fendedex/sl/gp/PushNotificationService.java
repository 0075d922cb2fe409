package com.fendedex.sl.gp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Bound service that keeps one Timer per scheduled notification. All timers are cancelled and
 * dropped when the service is destroyed.
 */
public class PushNotificationService extends Service {
    /**
     * The binder hands clients this service instance so they can call AddNotification on it
     * directly.
     */
    private PushNotificationBinder myBinder =  new PushNotificationBinder(this);
    protected ArrayList<Timer> mTimers = null;


    public class PushNotificationBinder extends Binder
    {
        PushNotificationService service;
        public PushNotificationBinder(PushNotificationService pushService) {
            service = pushService;
        }
        public PushNotificationService getService() {
            return service;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return myBinder;
    }
    @Override
    public void onCreate() {
        Log.e("Push Service", "Push Service Create");
    }
    @Override
    public void onDestroy() {
        if(mTimers != null)
        {
            for (Timer item : mTimers) {
                item.cancel();
            }
            mTimers.clear();
            mTimers=null;
        }
        super.onDestroy();
    }

    private void showNotification(int id,String ticker,String title,String text){

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification myNotification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text).build();

        myNotification.tickerText                           = ticker;
        myNotification.flags                                = Notification.FLAG_AUTO_CANCEL;
        myNotification.defaults                             = Notification.DEFAULT_ALL;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        myNotification.contentIntent = pendingIntent;
        // Reusing an id replaces the earlier notification instead of adding a new one.
        notificationManager.notify(id, myNotification);

    }
    /**
     * delay and period are in milliseconds. The notification repeats every period ms until the
     * service is destroyed. A negative delay or a non-positive period makes Timer.schedule throw
     * IllegalArgumentException.
     */
    public void AddNotification(String accountName,final int  notificationId,final String text,long delay,long period)
    {
        Log.e("add notification", "add notification");
        // Daemon timer, so its thread does not keep the process alive.
        Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
                           public void run() {
                               showNotification(notificationId,"\u6218\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7",
                                       "\u6218\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7",text);

                           }
                       }
                , delay, period);
        if(mTimers == null)
            mTimers = new ArrayList<Timer>();

        mTimers.add(timer);
    }
}
