package com.veldedex.thepulse;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldedex.thepulse.Adapters.VisibilityApplication;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.ui.StoryActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the game's tests: a phone that knows its media, a fresh process for each
 * test, and ways to read the chat and press its buttons.
 */
public abstract class Host {

    @Before
    public void freshProcess() throws Exception {
        // Ten minutes: the shadow doubles its pending events each time a looping track wraps.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Animator durations off, as a phone can set them: Robolectric would otherwise run the clock
        // on to the end of each animation, past the time a timed choice gives.
        ValueAnimator.setDurationScale(0f);
        // Robolectric keeps the app's classes between tests; a new process starts from their
        // initial static values, so they are put back here.
        for (Class<?> type : new Class<?>[]{CharacterStats.class, VisibilityApplication.class, StoryActivity.class}) {
            resetStatics(type);
        }
    }

    private static void resetStatics(Class<?> type) throws Exception {
        byte[] bytes;
        try (InputStream in = type.getResourceAsStream(type.getSimpleName() + ".class")) {
            bytes = in.readAllBytes();
        }
        Class<?> fresh = new ClassLoader(type.getClassLoader()) {
            Class<?> define() {
                return defineClass(type.getName(), bytes, 0, bytes.length);
            }
        }.define();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                Field initial = fresh.getDeclaredField(field.getName());
                initial.setAccessible(true);
                field.setAccessible(true);
                field.set(null, initial.get(null));
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the story screen as the game does, at the saved page. */
    public static ActivityController<StoryActivity> open() {
        return Robolectric.buildActivity(StoryActivity.class).setup();
    }

    /** Opens the story screen as the game does when the saved page is this one. */
    public static StoryActivity openAt(int page) {
        CharacterStats.setStorypage(context(), page);
        return open().get();
    }

    /** The chat lines as they read on screen, in order. */
    public static List<String> rows(StoryActivity activity) {
        ListView list = activity.findViewById(R.id.mainListView);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getCount(); position++) {
            TextView row = adapter.getView(position, null, list).findViewById(R.id.rowTextView);
            if (row != null) {
                rows.add(row.getText().toString());
            }
        }
        return rows;
    }

    /** Runs the clock until the button with this id shows and can be pressed; fails after a minute. */
    public static TextView waitForButton(StoryActivity activity, int id) {
        for (int step = 0; step < 240; step++) {
            TextView shown = button(activity, id);
            if (shown != null && shown.isEnabled()) {
                return shown;
            }
            idle(250);
        }
        throw new AssertionError("No button " + activity.getResources().getResourceEntryName(id));
    }

    /** Presses a choice button, then runs the clock until the next page's buttons show. */
    public static void choose(StoryActivity activity, int id) {
        waitForButton(activity, id).performClick();
        idle(1000);
    }

    /** The shown choice button with this id (ChoiceButton11, ChoiceButton22, finalChoice), or null. */
    public static TextView button(StoryActivity activity, int id) {
        ListView list = activity.findViewById(R.id.mainListView);
        // Scrolled to the end of the chat, where the buttons are, as a player would.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int child = 0; child < list.getChildCount(); child++) {
            View button = list.getChildAt(child).findViewById(id);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return (TextView) button;
            }
        }
        return null;
    }
}
