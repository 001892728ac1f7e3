/*
 * Posts notifications that arrive in alarm broadcasts, and schedules or cancels a one-shot wake-up
 * alarm aimed at this same receiver. setAlarm and cancelAlarm build matching PendingIntents (same
 * component, request code 0), which lets cancelAlarm find and remove the alarm that setAlarm
 * registered, and they switch BootReceiver on and off in step.
 */
package com.veldedex.thepulse.Adapters;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class WakefulReceiver extends WakefulBroadcastReceiver{
    public static String NOTIFICATION_ID = "notification_id";
    public static String NOTIFICATION = "notification";
    private AlarmManager mAlarmManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A toast is shown on every broadcast, whether or not a notification is posted.
        Toast.makeText(context, "Wakeful Receiver", Toast.LENGTH_LONG).show();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification and its id come from the intent extras. A missing id falls back to 0,
        // and an alarm that carries no notification posts none.
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        }
        // Releases any wake lock that startWakefulService took for this intent; when none was held
        // the call simply returns.
        completeWakefulIntent(intent);
    }

    public void setAlarm(Context context, int waitTime) {
        //Set the alarm here.
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, WakefulReceiver.class);
        // The intent built here carries no extras, so when this alarm fires onReceive finds no
        // notification to post.
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context,0, intent, 0);
        // waitTime is a delay in milliseconds added to wall-clock time, so 60000 fires about a
        // minute from now. RTC_WAKEUP wakes the device for it, and a later set with an equal
        // PendingIntent replaces this alarm.
        long firstTime = waitTime + System.currentTimeMillis();
        AlarmManager am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, firstTime, mAlarmSender);

        // Enable {@code BootReceiver} to automatically restart the alarm when the
        // device is rebooted.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        Log.d("WakefulAlarmReceiver", "{cancelAlarm}");
        // If the alarm has been set, cancel it.
        mAlarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WakefulReceiver.class);
        // Must match setAlarm's PendingIntent in component and request code, because AlarmManager
        // cancels by PendingIntent equality.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        mAlarmManager.cancel(sender);

        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        // Mirrors setAlarm by disabling BootReceiver; DONT_KILL_APP stops the package manager from
        // killing the app over the change.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);



    }

}
