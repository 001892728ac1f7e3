package com.veldedex.thepulse.Adapters;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**A BroadcastReceiver that, when the device boots, schedules an alarm for the
 * current time that is delivered to WakefulReceiver
 *
 */

public class BootReceiver extends BroadcastReceiver {
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only boot-completed broadcasts do anything; every other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){

            //---Triggering out-of-bed alarm twice.---
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, WakefulReceiver.class);

            // Request code 0 and no flags, so a matching PendingIntent for WakefulReceiver is
            // reused rather than created again.
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, i, 0);
            // The trigger time is the current moment, so the alarm is due at once.
            long firstTime = System.currentTimeMillis();
            mgr.set(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent1);
            mgr.setExact(AlarmManager.RTC_WAKEUP, firstTime, pendingIntent1);
        }
    }
}
