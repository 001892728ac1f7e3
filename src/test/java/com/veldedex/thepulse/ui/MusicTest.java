/*
 * Tests the story screen's music. The theme loops while the player reads. Pausing stops it and
 * saves its position, and resuming plays it again from that position. Destroying the screen
 * releases the chapter sound. A ringing phone pauses the music. A chapter end fades it, and the
 * final end page plays the end theme.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MusicTest extends Host {

    /** The player the story screen plays its music on. */
    private static MediaPlayer music(StoryActivity game) throws Exception {
        Field player = StoryActivity.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(game);
    }

    @Test
    public void theThemeLoopsWhileReadingAndKeepsItsPlaceAcrossPauseAndResume() throws Exception {
        ActivityController<StoryActivity> game = open();
        // After 5 s of clock, the theme from R.raw.nov25 is playing in a loop.
        idle(5000);
        MediaPlayer theme = music(game.get());
        assertEquals(R.raw.nov25, shadowOf(theme).getSourceResId());
        assertTrue(theme.isPlaying());
        assertTrue(theme.isLooping());
        int at = theme.getCurrentPosition();
        // Pausing the screen stops the theme and stores its current position in CharacterStats.
        game.pause();
        assertFalse(theme.isPlaying());
        assertEquals(at, CharacterStats.getSongPosition(game.get()));
        idle(3000);
        game.resume();
        assertTrue(theme.isPlaying());
        // After 3 s with the screen paused, resuming plays the theme from the same position.
        assertEquals(at, theme.getCurrentPosition());

        Field sound = StoryActivity.class.getDeclaredField("mediaPlayerChapter");
        sound.setAccessible(true);
        MediaPlayer chapterSound = (MediaPlayer) sound.get(game.get());
        // After destroy, the chapter sound's player has been released, which puts it in the End
        // state.
        game.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(chapterSound).getState());
    }

    @Test
    public void aRingingPhonePausesTheMusic() throws Exception {
        StoryActivity game = open().get();
        idle(1000);
        TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow tells the phone's listeners that a call is ringing; the short idle lets the
        // screen handle it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(100);
        assertFalse(music(game).isPlaying());
    }

    @Test
    public void theMusicFadesAtAChapterEndAndTheEndPagePlaysTheEndTheme() throws Exception {
        StoryActivity game = openAt(27);
        // Polls for up to 80 × 250 ms = 20 s of clock, until the settings button is no longer
        // shown on page 27.
        for (int step = 0; step < 80 && game.findViewById(R.id.settingsButton).isShown(); step++) {
            idle(250);
        }
        Thread.sleep(500);   // the fade steps on a timer of its own, in real time
        // A left volume below 1 means the fade has started.
        assertTrue(shadowOf(music(game)).getLeftVolume() < 1f);

        // With chapter 4 set, page 1069 loads R.raw.pulse_theme into the same player field and
        // plays it.
        CharacterStats.setChapter(context(), 4);
        game = openAt(1069);
        idle(100);
        assertEquals(R.raw.pulse_theme, shadowOf(music(game)).getSourceResId());
        assertTrue(music(game).isPlaying());
    }
}
