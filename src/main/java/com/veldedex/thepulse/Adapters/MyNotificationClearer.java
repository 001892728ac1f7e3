/*
 * A broadcast receiver that, for any intent it receives, removes every notification this app has
 * posted; the NOTIFICATION_ID key is not read here.
 */
package com.veldedex.thepulse.Adapters;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotificationClearer extends BroadcastReceiver
{
    public static String NOTIFICATION_ID = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
