/*
 * Tests the story screen's back button. With chances left, a press spends one chance and undoes
 * the last choice: page, trust and rows go back, and the button image shows how many chances
 * remain. With no chances left, a press opens a rewarded-ad dialog whose watch button gives back
 * three chances.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackTest extends Host {

    /**
     * Reads which drawable resource the button's current image was created from, as recorded by
     * Robolectric's shadow.
     */
    private static int backImage(StoryActivity game) {
        return shadowOf(((ImageButton) game.findViewById(R.id.backButton)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBackButtonSpendsAChanceAndTakesBackTheLastChoice() {
        // Set before the screen opens, so the game starts with three chances and the "three"
        // image.
        CharacterStats.setBackChances(context(), 3);
        ActivityController<StoryActivity> game = open();
        assertEquals(R.drawable.backthree, backImage(game.get()));
        choose(game.get(), R.id.ChoiceButton22);
        choose(game.get(), R.id.ChoiceButton22);          // "Get moving.": trust 2, page 2
        // Waiting for the next page's button makes sure the choice's changes have been applied
        // before they are checked.
        waitForButton(game.get(), R.id.ChoiceButton11);
        // Trust starts at 3, and "Get moving." takes one point, leaving 2.
        assertEquals(2, CharacterStats.getTotalTrust(game.get()));

        game.get().findViewById(R.id.backButton).performClick();
        idle(100);
        // After the press, chances go from 3 to 2, the page goes back from 2 to 1, trust returns
        // to 3 and the image shows two.
        assertEquals(2, CharacterStats.getBackChances(game.get()));
        assertEquals(1, CharacterStats.getStorypage(game.get()));
        assertEquals(3, CharacterStats.getTotalTrust(game.get()));
        assertEquals(R.drawable.backtwo, backImage(game.get()));
        // Page 1's own button and an earlier row of the chat are shown again.
        assertEquals("Are you hurt?", waitForButton(game.get(), R.id.ChoiceButton11).getText().toString());
        assertTrue(rows(game.get()).contains("My name is Candice."));
    }

    @Test
    public void withNoChanceLeftTheBackButtonOffersAnAdThatGivesThemBack() {
        // With no chances set, the count is the default, which the "none" image shows.
        StoryActivity game = open().get();
        waitForButton(game, R.id.ChoiceButton11);
        assertEquals(R.drawable.backnone, backImage(game));
        game.findViewById(R.id.backButton).performClick();
        idle(100);
        // The dialog is found by its "rewarded" tag once the clock has run the fragment
        // transaction.
        DialogFragment offer = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("rewarded");
        offer.requireView().findViewById(R.id.WatchAd).performClick();
        idle(100);
        assertEquals(3, CharacterStats.getBackChances(game));
        assertEquals(R.drawable.backthree, backImage(game));
    }
}
