/*
 * Tests how CharacterStats keeps progress in shared preferences: erasing brings back the defaults,
 * setTotal* adds a change to the stored total, setTotal*Restart replaces the total, and the
 * chapter snapshots do not follow the total.
 */
package com.veldedex.thepulse.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldedex.thepulse.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CharacterStatsTest extends Host {

    @Test
    public void erasingTheSavedGameBringsBackEveryDefault() {
        CharacterStats.setStorypage(context(), 12);
        CharacterStats.setTotalHealthRestart(context(), 1);
        CharacterStats.setMusic(context(), false);
        CharacterStats.eraseDatabase(context());
        // After erasing, the values are page 0, health 3 and music on.
        assertEquals(0, CharacterStats.getStorypage(context()));
        assertEquals(3, CharacterStats.getTotalHealth(context()));
        assertTrue(CharacterStats.getMusic(context()));
    }

    @Test
    public void changesCountFromTheStoredTotalsAfterARestart() {
        // Totals stored by an earlier run of the app; this process starts from the defaults.
        context().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit()
                .putInt("TOTAL_HEALTH", 1).putInt("TOTAL_TRUST", 5).putInt("TOTAL_CONNECTION", 0).commit();
        CharacterStats.setTotalHealth(context(), -1);
        CharacterStats.setTotalTrust(context(), 1);
        CharacterStats.setTotalConnection(context(), 2);
        // Each setter adds its change to the stored total: health 1 + (-1) = 0, trust 5 + 1 = 6,
        // connection 0 + 2 = 2.
        assertEquals(0, CharacterStats.getTotalHealth(context()));
        assertEquals(6, CharacterStats.getTotalTrust(context()));
        assertEquals(2, CharacterStats.getTotalConnection(context()));
    }

    @Test
    public void aRestartSetsTheTotalThatLaterChangesCountFromAndSnapshotsStandApart() {
        assertEquals(3, CharacterStats.getTotalHealth(context()));
        // The restart setter replaces the total with 5, and the later change of -2 then counts
        // from 5, giving 3.
        CharacterStats.setTotalHealthRestart(context(), 5);
        CharacterStats.setTotalHealth(context(), -2);
        assertEquals(3, CharacterStats.getTotalHealth(context()));

        // The chapter three snapshot starts at 0.
        assertEquals(0, CharacterStats.getChapterThreeHealth(context()));
        CharacterStats.setChapterTwoHealth(context(), 1);
        CharacterStats.setTotalHealth(context(), -1);
        // The snapshot stays at 1 while the total goes from 3 to 2.
        assertEquals(1, CharacterStats.getChapterTwoHealth(context()));
        assertEquals(2, CharacterStats.getTotalHealth(context()));
    }
}
