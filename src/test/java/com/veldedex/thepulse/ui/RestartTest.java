/*
 * Drives StoryActivity through each way the story starts over: the settings restart with its yes
 * dialog, the options menu, a rewarded ad for a reached chapter, and resetData. Each case stores
 * CharacterStats values first, acts through real views or dialogs, then reads the stored stats
 * back, opening settings with SettingsTest.openSettings.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RestartTest extends Host {

    @Test
    public void theStoryRestartsFromSettingsAfterYesAndFromTheMenu() {
        // Page 13 is a mid-story start, so a return to page 0 shows the restart took effect.
        StoryActivity game = openAt(13);
        SettingsTest.openSettings(game).findViewById(R.id.restartStory).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Restarting hands control to MainActivity rather than reloading the story screen, and
        // getFirst is true again below.
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CharacterStats.getStorypage(game));
        assertTrue(CharacterStats.getFirst(game));

        game = openAt(13);
        // A MenuBuilder built here is filled by onCreateOptionsMenu, so findItem can return the
        // inflated settings item.
        MenuBuilder menu = new MenuBuilder(game);
        game.onCreateOptionsMenu(menu);
        game.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        // This path reaches MainActivity with no confirm dialog clicked in between.
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CharacterStats.getStorypage(game));
    }

    /**
     * Asserts the given restart button is visible, clicks it, then presses WatchAd in the offer
     * dialog found by offerTag; each idle lets the dialog's commit or the posted ad callbacks run
     * before the next step.
     */
    private static void watchAdToRestart(StoryActivity game, int button, String offerTag) {
        View restart = SettingsTest.openSettings(game).findViewById(button);
        assertEquals(View.VISIBLE, restart.getVisibility());
        restart.performClick();
        idle(100);
        ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag(offerTag)).requireView()
                .findViewById(R.id.WatchAd).performClick();
        idle(100);
    }

    @Test
    public void aReachedChapterRestartsFromSettingsAfterARewardedAd() {
        StoryActivity game = open().get();
        assertEquals(View.GONE, SettingsTest.openSettings(game).findViewById(R.id.restartChapterTwo).getVisibility());

        // Values are stored before open(), so the new game's settings dialog treats chapter two as
        // reached.
        CharacterStats.setMaxChapter(context(), 2);
        CharacterStats.setChapterTwoHealth(context(), 2);
        game = open().get();
        watchAdToRestart(game, R.id.restartChapterTwo, "rewarded_chapter");
        // The reward restores chapter two at page 201 with the stored chapter-two health of 2.
        assertEquals(201, CharacterStats.getStorypage(game));
        assertEquals(2, CharacterStats.getChapter(game));
        assertEquals(2, CharacterStats.getTotalHealth(game));

        CharacterStats.setMaxChapter(context(), 3);
        CharacterStats.setChapterThreeStoryPage(context(), 651);
        CharacterStats.setChapterThreeTrust(context(), 1);
        CharacterStats.setChapterThreeMarkos(context(), true);
        game = open().get();
        watchAdToRestart(game, R.id.restartChapterThree, "rewarded_chapter_three");
        // Chapter three comes back with its own stored page 651, trust 1 and the Markos flag.
        assertEquals(651, CharacterStats.getStorypage(game));
        assertEquals(3, CharacterStats.getChapter(game));
        assertEquals(1, CharacterStats.getTotalTrust(game));
        assertTrue(CharacterStats.getMarkos(game));
    }

    @Test
    public void resetDataStartsTheStoryOverAtItsFirstPage() {
        CharacterStats.setTotalTrustRestart(context(), 1);
        StoryActivity game = openAt(13);
        // Called directly with null for its argument, as no view click is involved.
        game.resetData(null);
        idle(100);
        assertEquals(0, CharacterStats.getStorypage(game));
        // Trust comes back as 3 although the restart value was set to 1, so a full reset does not
        // use that stored value.
        assertEquals(3, CharacterStats.getTotalTrust(game));
    }
}
