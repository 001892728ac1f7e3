/*
 * Renders one ButtonAdapter row and reads which of its three buttons show and what they say. One
 * test sets each chapter through CharacterStats and checks the final button's label. The other
 * checks that a non-final row shows both choice labels whether timed or not, and that a final
 * timed row adds the final button.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.util.Pair;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.ui.StoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ButtonAdapterTest extends Host {

    /**
     * Builds the adapter over one pair of choice texts, one isFinal flag and one timed flag, then
     * renders position 0 with no recycled view so that a fresh row is inflated.
     */
    private View row(StoryActivity activity, boolean isFinal, boolean timed) {
        ArrayList<Pair<String, String>> choices = new ArrayList<>();
        choices.add(new Pair<>("Go left.", "Go right."));
        ButtonAdapter adapter = new ButtonAdapter(activity, R.layout.row_layout2, choices,
                new ArrayList<>(Arrays.asList(isFinal)), new ArrayList<>(Arrays.asList(timed)));
        return adapter.getView(0, null, new ListView(activity));
    }

    /**
     * Lists the visible buttons in a fixed order, both choices and then the final one, as
     * "[text]", so one string check covers both visibility and labels; for example, a non-final
     * row gives "[Go left.][Go right.]".
     */
    private static String shown(View row) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.ChoiceButton11, R.id.ChoiceButton22, R.id.finalChoice}) {
            Button button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.append('[').append(button.getText()).append(']');
            }
        }
        return shown.toString();
    }

    @Test
    public void theFinalButtonIsLabelledByChapter() {
        StoryActivity activity = open().get();
        // The index is the chapter minus one: chapters two and three share "Restart Chapter", and
        // chapter four gives "End Game".
        String[] labels = {"Restart Story", "Restart Chapter", "Restart Chapter", "End Game"};
        for (int chapter = 1; chapter <= 4; chapter++) {
            CharacterStats.setChapter(activity, chapter);
            assertEquals("[" + labels[chapter - 1] + "]", shown(row(activity, true, false)));
        }
    }

    @Test
    public void aChoicePageShowsTwoButtonsAndATimedOneKeepsThemBesideTheFinal() {
        StoryActivity activity = open().get();
        assertEquals("[Go left.][Go right.]", shown(row(activity, false, false)));
        assertEquals("[Go left.][Go right.]", shown(row(activity, false, true)));
        // A final row that is also timed keeps both choice buttons, whereas the untimed final rows
        // above show only the final button.
        assertEquals("[Go left.][Go right.][Restart Story]", shown(row(activity, true, true)));
    }
}
