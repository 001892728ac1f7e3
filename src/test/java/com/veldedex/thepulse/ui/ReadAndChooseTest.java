/*
 * Tests how a page is read and answered. Lines appear one by one before the buttons. A choice
 * shows its reply, applies its stat changes and loads its page. Flags that come in pairs are set
 * only when both halves are held. A third choice takes the second button when its check passes. A
 * choice left alone for 6 s of clock is made by the game, with that choice's changes applied.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReadAndChooseTest extends Host {

    @Test
    public void aPageShowsItsLinesOneByOneThenItsTwoButtons() {
        StoryActivity game = openAt(0);
        // Lines come about 2 s apart: at 2.1 s there is one row and at 4.1 s there are two, still
        // with no buttons.
        idle(2100);
        assertEquals(Arrays.asList("Hello?"), rows(game));
        idle(2000);
        assertEquals(Arrays.asList("Hello?", "Is anyone there?"), rows(game));
        assertNull(button(game, R.id.ChoiceButton11));
        assertEquals("Who is this?", waitForButton(game, R.id.ChoiceButton11).getText().toString());
        assertEquals("I'm here.", button(game, R.id.ChoiceButton22).getText().toString());
        // Once the buttons are shown, the page's third line is there as well.
        assertEquals(3, rows(game).size());
        // getChildAt(0) is the first row the list has laid out; its text must be colour (96, 220,
        // 242).
        TextView first = ((ListView) game.findViewById(R.id.mainListView)).getChildAt(0).findViewById(R.id.rowTextView);
        assertEquals(Color.rgb(96, 220, 242), first.getCurrentTextColor());
    }

    @Test
    public void choosingShowsTheReplyAppliesItsChangesAndLoadsItsPage() {
        // Holding the crowbar sends page 15's first choice to the armory, page 16.
        CharacterStats.setHasCrowbar(context(), true);
        StoryActivity game = openAt(15);
        choose(game, R.id.ChoiceButton11);          // the armory, checked on the crowbar
        assertTrue(rows(game).contains("Check the armory."));
        assertEquals(16, CharacterStats.getStorypage(game));
        choose(game, R.id.ChoiceButton11);          // take the rifle
        // Taking the rifle sets the rifle flag and moves the page to 19.
        assertTrue(CharacterStats.getRifle(game));
        assertEquals(19, CharacterStats.getStorypage(game));
        waitForButton(game, R.id.ChoiceButton11);
        assertTrue(rows(game).contains("At least I have the rifle."));

        game = openAt(1);
        choose(game, R.id.ChoiceButton22);          // "Get moving." costs a point of trust
        assertTrue(rows(game).contains("Stop talking and get moving."));
        // Trust starts at 3, and this choice takes it to 2.
        assertEquals(2, CharacterStats.getTotalTrust(game));
        assertEquals(2, CharacterStats.getStorypage(game));
        waitForButton(game, R.id.ChoiceButton11);
        assertTrue(rows(game).contains("There's a crowbar by the door."));
    }

    @Test
    public void aLineOfOneCharacterShows() {
        StoryActivity game = openAt(14);
        waitForButton(game, R.id.ChoiceButton11);
        // A line of a single "?" is shown as a row of its own.
        assertEquals(Arrays.asList("?", "You don't sound sure.", "Neither am I."), rows(game));
    }

    @Test
    public void aPairedFlagIsSetOnlyWhenBothHalvesAreHeld() {
        CharacterStats.setEllinor(context(), true);
        CharacterStats.setWills(context(), true);
        StoryActivity game = openAt(210);
        choose(game, R.id.ChoiceButton22);          // Ellinor stays behind to keep watch
        // Both Ellinor and Wills were held before the choice, but the choice clears Ellinor, so
        // the paired flag stays false.
        assertFalse(CharacterStats.getEllinor(game));
        assertFalse(CharacterStats.getWillsEllinor(game));

        game = openAt(217);
        choose(game, R.id.ChoiceButton22);          // the virus, with no Markos along
        // The virus is set, but Markos was never held, so the paired flag stays false.
        assertTrue(CharacterStats.getVirus(game));
        assertFalse(CharacterStats.getMarkosVirus(game));
    }

    @Test
    public void aThirdChoiceTakesAButtonWhenItsCheckPasses() {
        StoryActivity game = openAt(4);
        // Without the crowbar, page 4's second button offers pushing harder.
        assertEquals("Push it harder.", waitForButton(game, R.id.ChoiceButton22).getText().toString());

        CharacterStats.setHasCrowbar(context(), true);
        game = openAt(4);
        // With the crowbar, the crowbar choice takes the second button and leads to page 5.
        assertEquals("Use the crowbar.", waitForButton(game, R.id.ChoiceButton22).getText().toString());
        choose(game, R.id.ChoiceButton22);
        assertTrue(rows(game).contains("Pry it open with the crowbar."));
        assertEquals(5, CharacterStats.getStorypage(game));

        // With health set to 2, page 213's second button offers cleaning the wound and leads to
        // 214.
        CharacterStats.setTotalHealthRestart(context(), 2);
        game = openAt(213);
        assertEquals("Clean it.", waitForButton(game, R.id.ChoiceButton22).getText().toString());
        choose(game, R.id.ChoiceButton22);
        assertTrue(rows(game).contains("Clean it with the alcohol."));
        assertEquals(214, CharacterStats.getStorypage(game));
    }

    @Test
    public void waitingTooLongMakesTheChoice() {
        StoryActivity game = openAt(3);
        waitForButton(game, R.id.ChoiceButton11);
        // 6 s with no click: page 3 makes the running choice, so trust goes from 3 to 2 and the
        // page to 4.
        idle(6000);
        assertTrue(rows(game).contains("I couldn't wait for you, I ran."));
        assertEquals(2, CharacterStats.getTotalTrust(game));
        assertEquals(4, CharacterStats.getStorypage(game));

        CharacterStats.setTotalTrustRestart(context(), 1);
        game = openAt(216);
        waitForButton(game, R.id.ChoiceButton11);
        idle(6000);
        // With trust 1, the timed-out choice on page 216 leaves trust at 0 and leads to page 640.
        assertEquals(0, CharacterStats.getTotalTrust(game));
        assertEquals(640, CharacterStats.getStorypage(game));

        CharacterStats.setTotalTrustRestart(context(), 3);
        game = openAt(202);
        waitForButton(game, R.id.ChoiceButton11);
        int rowsBefore = rows(game).size();
        idle(6000);
        // With trust 3, page 202's timed-out choice keeps trust at 3, leads to 203 and adds no "-"
        // row.
        assertEquals(3, CharacterStats.getTotalTrust(game));
        assertEquals(203, CharacterStats.getStorypage(game));
        assertFalse(rows(game).subList(rowsBefore, rows(game).size()).contains("-"));
    }

    @Test
    public void aTimedOutChoiceAppliesTheChangesOfTheChoiceItTakes() {
        // Pages 202 (special) and 3 (regular) take choice 1 or 2 at random; choice 2 takes the bottle.
        for (int page : new int[]{202, 3}) {
            CharacterStats.setHasAlcohol(context(), false);
            // Each page gets up to 20 tries, since the pick is random. Each try resets trust and
            // the page and opens a fresh screen.
            for (int attempt = 0; attempt < 20 && !CharacterStats.getHasAlcohol(context()); attempt++) {
                CharacterStats.setTotalTrustRestart(context(), 3);
                CharacterStats.setStorypage(context(), page);
                ActivityController<StoryActivity> game = open();
                waitForButton(game.get(), R.id.ChoiceButton11);
                idle(6000);
                // Each try's screen is destroyed so it does not keep running while the next one
                // plays.
                game.pause().stop().destroy();
            }
            assertTrue("page " + page, CharacterStats.getHasAlcohol(context()));
        }

        // Page 215 takes choice 3 when it times out, and choice 3 costs a point of health.
        StoryActivity game = openAt(215);
        waitForButton(game, R.id.ChoiceButton11);
        idle(6000);
        // Health goes from 3 to 2, and the page moves on to 216.
        assertEquals(2, CharacterStats.getTotalHealth(game));
        assertEquals(216, CharacterStats.getStorypage(game));
    }
}
