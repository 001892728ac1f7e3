/*
 * Plays the game the way a scripted player would, inside Robolectric. It starts MainActivity with
 * a launcher intent and then advances the clock 250 ms at a time, drawing the current activity on
 * every tick. Whenever the current activity starts another one, the loop switches to the new one.
 * On StoryActivity it prints each new chat row, prints the enabled choice buttons whenever that
 * set changes, and takes one scripted click for each new set. The loop stops when the script runs
 * out while buttons are shown or when the time budget is used up. It then draws the screen once
 * more and writes it to a PNG file.
 */
package com.veldedex.thepulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.veldedex.thepulse.ui.MainActivity;
import com.veldedex.thepulse.ui.StoryActivity;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * Starts the game in its host, Robolectric, as a player would:
 * mvn -q test -Dtest=Play -Dplay.choices=1,2,back,settings [-Dplay.seconds=600] [-Dplay.png=target/play.png]
 * It launches MainActivity as the launcher does, follows the activities the game starts, runs the
 * clock, prints each chat row and each visible button as they appear, clicks the given buttons in
 * order, and saves a picture of the screen at the end. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play extends Host {

    /**
     * Button slots in the order the script numbers them: "1" is ChoiceButton11, "2" is
     * ChoiceButton22 and "3" is finalChoice.
     */
    private static final int[] CHOICE_IDS = {R.id.ChoiceButton11, R.id.ChoiceButton22, R.id.finalChoice};

    @Test
    public void play() throws Exception {
        // Host sets up the phone's part. No warnings about cursors left open: the output is the game's.
        CloseGuard.setEnabled(false);
        // An empty property must become an empty queue, because "".split(",") gives one empty
        // entry. For example, "1,2,back" becomes three clicks, which are polled from the front.
        String given = System.getProperty("play.choices", "");
        Deque<String> clicks = new ArrayDeque<>(Arrays.asList(given.isEmpty() ? new String[0] : given.split(",")));
        // Long.getLong falls back to 600 when the property is absent or is not a number.
        long seconds = Long.getLong("play.seconds", 600);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context(), MainActivity.class.getName());
        // setup() runs the activity from creation until it is visible, as a launch from the
        // launcher would.
        ActivityController<? extends Activity> current = Robolectric.buildActivity(MainActivity.class, launch).setup();
        System.out.println("== " + current.get().getClass().getSimpleName());
        // rowsPrinted is the index of the first row not yet printed, and buttonsShown is the last
        // button listing printed. Both are reset for each new activity.
        int rowsPrinted = 0;
        String buttonsShown = "";
        // Set after a numbered click, so the same buttons are not clicked again before the story
        // replaces them.
        boolean waitingForNewButtons = false;
        // One tick is 250 ms, so the default 600 seconds gives 2400 ticks.
        for (long tick = 0; tick < seconds * 4; tick++) {
            idle(250);
            // The screen is drawn on every tick so that view animations advance, as the Javadoc of
            // draw explains.
            draw(current.get());
            // getNextStartedActivity takes the intent off the shadow's queue, so each started
            // activity is followed only once.
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // Only an activity that is finishing is taken through pause, stop and destroy. One
                // that is not finishing is left in its current state.
                if (current.get().isFinishing()) {
                    current.pause().stop().destroy();
                }
                // asSubclass throws ClassCastException if the named class is not an Activity.
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup();
                System.out.println("== " + current.get().getClass().getSimpleName());
                rowsPrinted = 0;
                buttonsShown = "";
                // The new activity gets a full tick of clock and drawing before anything is read
                // from it.
                continue;
            }
            // Only the story screen has rows and buttons to read. Other screens just get the clock
            // and the drawing.
            if (!(current.get() instanceof StoryActivity)) {
                continue;
            }
            StoryActivity story = (StoryActivity) current.get();
            List<String> rows = rows(story);
            // Prints only the rows from index rowsPrinted onward, that is, rows added since the
            // last print.
            for (; rowsPrinted < rows.size(); rowsPrinted++) {
                System.out.println("  " + rows.get(rowsPrinted));
            }
            TextView[] buttons = new TextView[CHOICE_IDS.length];
            for (int i = 0; i < CHOICE_IDS.length; i++) {
                TextView shownButton = button(story, CHOICE_IDS[i]);
                // A disabled button counts as absent: its slot stays null and its number is not
                // offered.
                buttons[i] = shownButton != null && shownButton.isEnabled() ? shownButton : null;
            }
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    // Buttons are numbered by slot, i + 1, so gaps can appear. For example, when
                    // only finalChoice is shown, the output is just "[3]".
                    shown.append("  [").append(i + 1).append("] ").append(buttons[i].getText()).append('\n');
                }
            }
            // The listing is compared as text, so it prints only when a label or the set of
            // enabled buttons changes. A change also ends the wait after a click.
            if (!shown.toString().equals(buttonsShown)) {
                buttonsShown = shown.toString();
                System.out.print(buttonsShown);
                waitingForNewButtons = false;
            }
            // "back" and "settings" do not set the wait, so the next script entry can be used on
            // the following tick even if the buttons stay the same.
            if (buttonsShown.isEmpty() || waitingForNewButtons) {
                continue;
            }
            // Running out of script while buttons are shown ends the run before the time budget.
            if (clicks.isEmpty()) {
                break;
            }
            // trim() lets the script be written with spaces, as in "1, 2".
            String click = clicks.poll().trim();
            System.out.println("  -> " + click);
            if (click.equals("back")) {
                current.get().findViewById(R.id.backButton).performClick();
            } else if (click.equals("settings")) {
                current.get().findViewById(R.id.settingsButton).performClick();
            } else {
                // A word other than back or settings makes parseInt throw. A number outside 1 to 3
                // goes out of the array's bounds.
                TextView button = buttons[Integer.parseInt(click) - 1];
                if (button == null) {
                    throw new IllegalArgumentException("Button " + click + " is not shown");
                }
                button.performClick();
                waitingForNewButtons = true;
            }
        }
        // One more second of clock lets the last click's effects settle before the picture is
        // taken.
        idle(1000);
        Bitmap screen = draw(current.get());
        String png = System.getProperty("play.png", "target/play.png");
        // The path is relative to the working directory, and FileOutputStream fails if its parent
        // directory does not exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png);
    }

    /**
     * The display's part: draws the activity and the dialogs it shows, as a screen does each frame,
     * so that view animations run from their first frame as they would on a phone.
     */
    private static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can be 0 by 0, and createBitmap rejects a zero size, so
        // each side is at least 1.
        Bitmap screen = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        // Dialogs are drawn after the root so they lie on top of it. Only dialogs still showing
        // are drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Each dialog is centred on the screen. For example, a 900-wide dialog on a
                // 1080-wide screen is shifted right by 90.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                // restore() undoes this dialog's shift, so the next dialog is centred from the
                // origin again.
                canvas.restore();
            }
        }
        return screen;
    }
}
