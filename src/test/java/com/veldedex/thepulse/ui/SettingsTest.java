/*
 * Exercises the settings dialog of StoryActivity: each toggle, the store link, the credits dialog,
 * closing, and the speed and font buttons that recreate the screen, plus the fast-mode option that
 * appears once the game is beaten. openSettings is shared with RestartTest and returns the
 * dialog's root view.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Host {

    /**
     * Clicks the settings button, idles so the DialogFragment's commit runs, and finds it by the
     * tag "fragment_settings"; requireView throws if the dialog has no view.
     */
    static View openSettings(StoryActivity game) {
        game.findViewById(R.id.settingsButton).performClick();
        idle(100);
        return ((DialogFragment) game.getSupportFragmentManager().findFragmentByTag("fragment_settings")).requireView();
    }

    @Test
    public void theSettingsDialogChangesEachSetting() {
        ActivityController<StoryActivity> game = open();
        View settings = openSettings(game.get());
        // Fast mode stays hidden until the game is beaten, as the second test shows.
        assertEquals(View.GONE, settings.findViewById(R.id.fastmode).getVisibility());
        // Each toggle is checked through CharacterStats right after its click, with no idle in
        // between.
        settings.findViewById(R.id.musicToggle).performClick();
        assertFalse(CharacterStats.getMusic(game.get()));
        settings.findViewById(R.id.soundToggle).performClick();
        assertFalse(CharacterStats.getSound(game.get()));
        settings.findViewById(R.id.rate).performClick();
        // getNextStartedActivity returns the rate button's intent, a VIEW intent whose data names
        // the app's package id.
        Intent store = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.veldedex.thepulse"));

        settings.findViewById(R.id.credits).performClick();
        idle(100);
        DialogFragment credits = (DialogFragment) game.get().getSupportFragmentManager().findFragmentByTag("fragment_credits");
        assertEquals("CREDITS", ((TextView) credits.requireView().findViewById(R.id.CreditsTextViewTitle)).getText().toString());
        credits.requireView().findViewById(R.id.closeButton).performClick();

        settings.findViewById(R.id.closeButton).performClick();
        idle(100);
        // Closing removes the fragment, so the tag lookup returns null.
        assertNull(game.get().getSupportFragmentManager().findFragmentByTag("fragment_settings"));

        // Speed and font take effect by recreating the screen, with the dialog still open.
        openSettings(game.get()).findViewById(R.id.fastspeed).performClick();
        idle(100);
        assertEquals(1000, CharacterStats.getSpeed(game.get()));
        // The screen was recreated, so the earlier settings view is stale and the dialog's view is
        // looked up again.
        settings = ((DialogFragment) game.get().getSupportFragmentManager().findFragmentByTag("fragment_settings")).requireView();
        // The fast button's background shows the pressed drawable after recreation.
        assertEquals(R.drawable.fastpressed, shadowOf(settings.findViewById(R.id.fastspeed).getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.mediumFont).performClick();
        idle(100);
        assertEquals("Medium", CharacterStats.getFontSize(game.get()));
        idle(2000);
        ListView list = game.get().findViewById(R.id.mainListView);
        TextView line = list.getAdapter().getView(0, null, list).findViewById(R.id.rowTextView);
        // Text size in pixels divided by scaledDensity gives sp: "Medium" must come out at 18 sp,
        // within 0.01.
        assertEquals(18f, line.getTextSize() / line.getResources().getDisplayMetrics().scaledDensity, 0.01f);
    }

    @Test
    public void fastModeIsOfferedOnceTheGameIsBeaten() {
        // Stored before open(), so the settings dialog decides visibility from it.
        CharacterStats.setBeatGame(context(), true);
        StoryActivity game = open().get();
        View fastMode = openSettings(game).findViewById(R.id.fastmode);
        assertEquals(View.VISIBLE, fastMode.getVisibility());
        fastMode.performClick();
        // One click on fast mode stores fast play as on.
        assertTrue(CharacterStats.getFastPlay(game));
    }
}
