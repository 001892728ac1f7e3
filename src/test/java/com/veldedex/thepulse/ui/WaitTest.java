/*
 * Tests the timed wait at chapter 4, page 977: while the game is stopped an alarm is scheduled
 * whose firing posts a notification, and returning after the stored end time clears it and moves
 * to page 978. With fast play on, the same page needs no wait and schedules no alarm.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WaitTest extends Host {

    @Test
    public void notificationArrivesWhileAwayAndIsClearedOnReturn() throws Exception {
        CharacterStats.setChapter(context(), 4);
        CharacterStats.setStorypage(context(), 977);
        ActivityController<StoryActivity> game = open();
        idle(6000);
        // Stopping the activity must unregister its phone-state listener, leaving the flags at
        // LISTEN_NONE.
        game.pause().stop();
        TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());

        idle(60000);
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        // Robolectric does not fire alarms by itself, so the alarm's PendingIntent is sent by
        // hand.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle(100);
        NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's body text is read from its extras.
        assertEquals("I'm awake. Are you there?", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString("android.text"));

        // The game's wait runs on the wall clock: the stored end of the wait has passed.
        CharacterStats.setCurrentTime(context(), (int) System.currentTimeMillis() - 1);
        // restart() then resume() takes the activity back through onRestart, onStart and onResume.
        game.restart().resume();
        idle(100);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(978, CharacterStats.getStorypage(context()));
        idle(4000);
        // The line reaches the list only after a further idle.
        assertTrue(rows(game.get()).contains("I'm awake."));
    }

    @Test
    public void fastPlaySkipsTheWait() {
        CharacterStats.setFastPlay(context(), true);
        CharacterStats.setChapter(context(), 4);
        StoryActivity game = openAt(977);
        waitForButton(game, R.id.ChoiceButton11);
        // With fast play the page moves past 977, and no alarm is left scheduled for the wait.
        assertEquals(978, CharacterStats.getStorypage(game));
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
