package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.veldedex.thepulse.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends Host {

    @Test
    public void bootSchedulesTheWakefulAlarmInAFreshProcess() {
        new BootReceiver().onReceive(context(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(WakefulReceiver.class.getName(), scheduled.getComponent().getClassName());
    }
}
