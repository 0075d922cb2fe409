/*
 * A bound service that shows notifications on repeating timers. Callers bind, take the service
 * from PushNotificationBinder, and call AddNotification, which starts one Timer per call and keeps
 * it in mTimers. Each tick posts a notification under the given id. Tapping it opens MainActivity.
 * onDestroy cancels every timer that was kept.
 */
package com.solrorex.psychichero;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.fendedex.sl.gp.MainActivity;
import com.fendedex.sl.gp.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PushNotificationService extends Service {

	private PushNotificationBinder myBinder = new PushNotificationBinder(this);

	/**
	 * Created on the first AddNotification call and set back to null in onDestroy.
	 */
	protected ArrayList<Timer> mTimers = null;	

	private void showNotification(int id, String tickerText, String title, String text)
	{
		// 获取通知管理器
		String ns = Context.NOTIFICATION_SERVICE;
		Notification notification;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);
		// 设置通知图片
		int icon = R.drawable.ic_launcher;
		notification = new Notification.Builder(this).setSmallIcon(icon).setContentTitle(title).setContentText(text).build();
		notification.tickerText = tickerText;
		// Plain assignment replaces any flags the builder had set, so the notification clears
		// itself when tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		Intent intent = new Intent(this, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT means all notifications share one PendingIntent.
		PendingIntent pending = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = pending;
		// Reusing an id replaces that earlier notification instead of adding a new one.
		mNotificationManager.notify(id, notification);		
	}
	
	/**
	 * Shows msg after delay milliseconds and then every period milliseconds; Timer throws
	 * IllegalArgumentException for a negative delay or a non-positive period.
	 */
	public void AddNotification(String type, int id, final String msg, long delay, long period)
	{
		Log.e("add notification", "add notification");
		
		// A daemon timer thread does not keep the process alive on its own.
		Timer timer = new Timer(true);
		timer.schedule(new TimerTask() {
	         public void run() {
	        	 showNotification(id, "\u6218\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", "\u6218\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7", msg);
	         }
	     }, delay, period);
		

		if(mTimers == null)
		{
			mTimers = new ArrayList<Timer>();
		}
		
		mTimers.add(timer);
	}

	/**
	 * Returned by onBind so that bound clients can reach this service instance directly.
	 */
	public class PushNotificationBinder extends Binder {
		PushNotificationService service;

		public PushNotificationBinder(PushNotificationService service) {
			this.service = service;
		}

		public PushNotificationService getService() {
			return this.service;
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

		// Cancelling stops future ticks, so no notifications are posted after the service is
		// destroyed.
		if (mTimers != null) {
			for(Timer t : mTimers)
			{
				t.cancel();
			}
			mTimers.clear();
			mTimers = null;
		}

		super.onDestroy();

	}

}
