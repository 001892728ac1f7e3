/*
 * A broadcast receiver that posts the Notification carried in the intent extras, but only when
 * VisibilityApplication reports that no activity is visible. The id extra defaults to 0, and
 * posting with an id already in use replaces that notification.
 */
package com.veldedex.thepulse.Adapters;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyNotificationPublisher extends BroadcastReceiver
{
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(!VisibilityApplication.isActivityVisible()){
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = intent.getParcelableExtra(NOTIFICATION);
            int id = intent.getIntExtra(NOTIFICATION_ID, 0);
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(id, notification);}
    }
}
