/*
 * Tests where the story goes at chapter ends and final pages. Ending chapter one on page 27 shows
 * the title and moves to page 201 with chapter-two snapshots of the stats. The move still happens
 * when the ad never loaded. An end page opens a summary whose button goes back to MainActivity.
 * Final buttons restart the whole story from chapter one, and only the chapter later on.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.InterstitialAd;
import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ChapterTest extends Host {

    @Test
    public void aChapterEndShowsTheTitleKeepsTheStatsAndGoesOnInTheNextChapter() {
        // A rifle and a health total of 2 give the chapter-two snapshots values that differ from
        // their defaults.
        CharacterStats.setRifle(context(), true);
        CharacterStats.setTotalHealthRestart(context(), 2);
        StoryActivity game = openAt(27);
        boolean titleShown = false;
        // Polls for up to 160 × 250 ms = 40 s of clock, stopping once the page leaves 27. The
        // title is checked on every step because it may be shown only for a while.
        for (int step = 0; step < 160 && CharacterStats.getStorypage(game) == 27; step++) {
            idle(250);
            titleShown |= game.findViewById(R.id.chapter).getVisibility() == View.VISIBLE;
        }
        assertTrue(titleShown);
        assertEquals(201, CharacterStats.getStorypage(game));
        assertEquals(2, CharacterStats.getChapter(game));
        assertEquals(2, CharacterStats.getMaxChapter(game));
        // The snapshots copy the stats held at the moment the chapter changed: health 2, the rifle
        // and start page 201.
        assertEquals(2, CharacterStats.getChapterTwoHealth(game));
        assertTrue(CharacterStats.getChapterTwoRifle(game));
        assertEquals(201, CharacterStats.getChapterTwoStoryPage(game));
        waitForButton(game, R.id.ChoiceButton11);
        assertTrue(rows(game).contains("CHAPTER TWO"));
    }

    @Test
    public void theChapterGoesOnWhenNoAdHasLoaded() throws Exception {
        StoryActivity game = openAt(26);
        // Reflection puts a fresh InterstitialAd, which has loaded nothing, into the private
        // field, so the chapter end meets an ad that is not ready.
        Field ad = StoryActivity.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(game, new InterstitialAd(game));     // requested, but nothing came back
        choose(game, R.id.ChoiceButton11);          // on to the chapter's last page, 27
        // The same 40 s limit applies, and the test passes only if the page has moved on to 201 by
        // then.
        for (int step = 0; step < 160 && CharacterStats.getStorypage(game) == 27; step++) {
            idle(250);
        }
        assertEquals(201, CharacterStats.getStorypage(game));
    }

    @Test
    public void anEndPageShowsAllItsLinesAndItsButtonOpensTheSummary() {
        // The chapter is set to 4 before page 1069 is opened.
        CharacterStats.setChapter(context(), 4);
        StoryActivity game = openAt(1069);
        idle(100);
        // All three lines of the end page are shown as rows.
        assertEquals(3, rows(game).size());
        assertEquals("End Game", waitForButton(game, R.id.finalChoice).getText().toString());
        button(game, R.id.finalChoice).performClick();
        idle(100);
        // The summary dialog is found by its "fragment_final" tag after the clock has run.
        DialogFragment summary = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag("fragment_final");
        summary.requireView().findViewById(R.id.PlayAgain).performClick();
        idle(100);
        // Play Again starts MainActivity and sets the saved page back to 0.
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, CharacterStats.getStorypage(game));
    }

    @Test
    public void aFinalPageRestartsTheStoryInChapterOneAndTheChapterLater() {
        StoryActivity game = openAt(25);
        assertEquals("Restart Story", waitForButton(game, R.id.finalChoice).getText().toString());
        button(game, R.id.finalChoice).performClick();
        // No clock is run after this click; the start and the reset are read straight away.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, CharacterStats.getStorypage(game));

        // Chapter 2 is set before opening page 640, and that page's final button reads "Restart
        // Chapter".
        CharacterStats.setChapter(context(), 2);
        game = openAt(640);
        assertEquals("Restart Chapter", waitForButton(game, R.id.finalChoice).getText().toString());
        button(game, R.id.finalChoice).performClick();
        idle(100);
        // Restarting the chapter puts the saved page at 201, the first page of chapter two.
        assertEquals(201, CharacterStats.getStorypage(game));
    }
}
