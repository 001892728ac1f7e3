/*
 * Tests MainActivity as the launch screen. On a first launch it plays the title music and, after
 * about 19 seconds, starts StoryActivity and finishes; the story then shows the first line of page
 * 0. Leaving during the titles stops them from opening the story, and a later launch opens the
 * story at once.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Story;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends Host {

    @Test
    public void firstLaunchShowsTitleThenOpensStoryAtItsFirstLine() throws Exception {
        // The first-launch flag has not been set to false, so this is a first launch.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // 3.1 s in, the title sound from R.raw.pt is playing; the private player is read by
        // reflection.
        idle(3100);
        Field sound = MainActivity.class.getDeclaredField("mediaPlayerMain");
        sound.setAccessible(true);
        assertEquals(R.raw.pt, shadowOf((MediaPlayer) sound.get(main.get())).getSourceResId());
        assertTrue(((MediaPlayer) sound.get(main.get())).isPlaying());
        // At 3100 + 15900 = 19000 ms nothing has started yet. By 19500 ms StoryActivity has
        // started and MainActivity is finishing.
        idle(15900);
        assertNull("the title still plays", shadowOf(main.get()).getNextStartedActivity());
        idle(500);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        // The story is built from the intent MainActivity started, as a real launch would be.
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, next).setup().get();
        // The speed setting plus 100 ms lets the first line's delay pass.
        idle(CharacterStats.getSpeed(story) + 100);
        ListView list = story.findViewById(R.id.mainListView);
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.rowTextView);
        // The first row must equal the first line of page 0's text.
        assertEquals(new Story().getPage(0).getText().split("\n")[0], first.getText().toString());
    }

    @Test
    public void leavingDuringTheTitlesStopsThem() throws Exception {
        Field sound = MainActivity.class.getDeclaredField("mediaPlayerMain");
        sound.setAccessible(true);
        ActivityController<MainActivity> beforeTitle = Robolectric.buildActivity(MainActivity.class).setup();
        // This instance is destroyed before the clock runs at all, and its player field is
        // expected to be still null.
        beforeTitle.pause().stop().destroy();
        ActivityController<MainActivity> duringTitle = Robolectric.buildActivity(MainActivity.class).setup();
        idle(3100);
        duringTitle.pause().stop().destroy();
        // 20 s is past the 19.5 s by which the story would have opened; neither instance may start
        // anything.
        idle(20000);
        assertNull("no title music after leaving", sound.get(beforeTitle.get()));
        assertNull(shadowOf(beforeTitle.get()).getNextStartedActivity());
        assertNull(shadowOf(duringTitle.get()).getNextStartedActivity());
    }

    @Test
    public void laterLaunchOpensStoryAtOnce() {
        // Turning the first-launch flag off makes MainActivity start the story as soon as it is
        // set up.
        CharacterStats.setFirst(context(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
