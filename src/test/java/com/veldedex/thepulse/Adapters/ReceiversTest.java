/*
 * Drives the broadcast receivers directly with hand-built intents and inspects Robolectric's
 * shadows of AlarmManager, NotificationManager and PackageManager. MyNotificationPublisher posts
 * its carried notification only while VisibilityApplication says the story screen is paused, and
 * MyNotificationClearer empties the tray. WakefulReceiver posts what it carries, and setAlarm
 * schedules an alarm and enables BootReceiver, which cancelAlarm undoes. On boot, BootReceiver
 * schedules an alarm aimed at WakefulReceiver.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends Host {

    @Test
    public void bootSchedulesTheWakefulAlarmInAFreshProcess() {
        new BootReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Unwraps the PendingIntent of the next scheduled alarm to see which receiver it will
        // wake.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(WakefulReceiver.class.getName(), scheduled.getComponent().getClassName());
    }

    private static NotificationManager notifications() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Packs a notification and id 7 under the publisher's extra keys, which WakefulReceiver also
     * reads.
     */
    private static Intent carrying(Notification notification) {
        return new Intent().putExtra(MyNotificationPublisher.NOTIFICATION, notification)
                .putExtra(MyNotificationPublisher.NOTIFICATION_ID, 7);
    }

    @Test
    public void thePublisherPostsOnlyWhileTheGameIsAwayAndTheClearerClearsAll() {
        Notification notification = new NotificationCompat.Builder(context(), "Channel_01")
                .setContentTitle("Candice").setSmallIcon(R.drawable.pulse_icon).build();
        // With the screen marked visible, the publisher posts nothing.
        VisibilityApplication.activityResumed();
        new MyNotificationPublisher().onReceive(context(), carrying(notification));
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        VisibilityApplication.activityPaused();
        new MyNotificationPublisher().onReceive(context(), carrying(notification));
        assertEquals(1, shadowOf(notifications()).size());
        // The posted notification carries FLAG_AUTO_CANCEL, although the builder above never set
        // it.
        assertTrue((shadowOf(notifications()).getNotification(7).flags & Notification.FLAG_AUTO_CANCEL) != 0);

        new MyNotificationClearer().onReceive(context(), new Intent());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void theWakefulReceiverPostsItsNotificationAndItsAlarmSwitchesBootOnAndOff() {
        Notification notification = new NotificationCompat.Builder(context(), "Channel_01")
                .setContentTitle("Candice").setSmallIcon(R.drawable.pulse_icon).build();
        new WakefulReceiver().onReceive(context(), carrying(notification));
        assertEquals("Candice", shadowOf(notifications()).getNotification(7).extras.getString("android.title"));

        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        ComponentName boot = new ComponentName(context(), BootReceiver.class);
        PackageManager packages = context().getPackageManager();
        long before = System.currentTimeMillis();
        // The trigger is compared with a time taken before the call, so it must fall at least
        // sixty seconds after it.
        new WakefulReceiver().setAlarm(context(), 60000);
        assertTrue(shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime >= before + 60000);
        // Setting the alarm enables BootReceiver, and cancelAlarm below disables it again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(boot));

        // An intent without the extras, like the one the alarm sends, posts nothing new, so the
        // count stays at the one notification from the first call.
        new WakefulReceiver().onReceive(context(), new Intent(context(), WakefulReceiver.class));
        assertEquals("the alarm carries no notification", 1, shadowOf(notifications()).size());

        new WakefulReceiver().cancelAlarm(context());
        // After cancelAlarm, no alarm remains scheduled.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(boot));
    }
}
