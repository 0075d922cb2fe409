package com.fendedex.sl.gp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered as a broadcast receiver, but every intent it receives is ignored.
 */
public class PushNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive (Context context, Intent intent)
    {
    }


}
