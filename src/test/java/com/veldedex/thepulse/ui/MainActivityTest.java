package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Story;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // The device's part; ten minutes, so that a looping track does not wrap in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void firstLaunchShowsTitleThenOpensStoryAtItsFirstLine() {
        // A fresh install has no FIRST key; this process may have cleared the static default.
        CharacterStats.setFirst(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle(19000);
        assertNull("the title still plays", shadowOf(main.get()).getNextStartedActivity());
        idle(500);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.get().isFinishing());

        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, next).setup().get();
        idle(CharacterStats.getSpeed(story) + 100);
        ListView list = story.findViewById(R.id.mainListView);
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.rowTextView);
        assertEquals(new Story().getPage(0).getText().split("\n")[0], first.getText().toString());
    }

    @Test
    public void laterLaunchOpensStoryAtOnce() {
        CharacterStats.setFirst(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
