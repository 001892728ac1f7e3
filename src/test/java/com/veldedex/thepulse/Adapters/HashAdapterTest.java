/*
 * Checks how HashAdapter turns one chat line into a styled row. The speaker and the marker
 * characters at a line's ends pick the text colour, horizontal gravity and font, and the markers
 * are removed from what is shown. The show helper feeds a single speaker and text pair and returns
 * the rendered TextView. A separate test checks that the pulse start time and duration go into the
 * lists handed to the constructor.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.ui.StoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HashAdapterTest extends Host {

    /**
     * Each call opens a new activity and adapter holding only this line, so earlier rows cannot
     * affect its styling. The four other lists stay empty.
     */
    private TextView show(String speaker, String text) {
        StoryActivity activity = open().get();
        ArrayList<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>(speaker, text));
        HashAdapter adapter = new HashAdapter(activity, R.layout.row_layout, data, new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        return adapter.getView(0, null, new ListView(activity)).findViewById(R.id.rowTextView);
    }

    /**
     * Reads the family name that Robolectric's legacy typeface shadow records, because a Typeface
     * does not expose one.
     */
    private static String font(TextView view) {
        return ((ShadowLegacyTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void pulseStartTimesAndDurationsGoToTheirOwnLists() {
        ArrayList<Integer> startTimes = new ArrayList<>();
        ArrayList<Integer> durations = new ArrayList<>();
        HashAdapter adapter = new HashAdapter(open().get(), R.layout.row_layout, new ArrayList<>(),
                new ArrayList<>(), startTimes, durations, new ArrayList<>());
        // The two values land in the very lists passed as the third and fourth constructor
        // arguments, which is how these lists are read back.
        adapter.addPulseStartTime(500);
        adapter.addPulseDuration(1500);
        assertEquals(Arrays.asList(500), startTimes);
        assertEquals(Arrays.asList(1500), durations);
    }

    @Test
    public void aLineInParenthesesShowsBold() {
        // The parentheses are removed and the bold-italic font is used, while a line without them
        // keeps the light font.
        TextView row = show("Candice", "(She stops answering.)");
        assertEquals("She stops answering.", row.getText().toString());
        assertTrue(font(row), font(row).contains("aileronbolditalic"));
        assertTrue(font(show("Candice", "Plain words.")).contains("aileronlight"));
    }

    @Test
    public void speakersAndMarkersPickTheColourAndPlaceAndTheMarkersAreStripped() {
        // This grey is shared by sound effects, headings and other centred system lines.
        int grey = Color.rgb(186, 186, 186);
        // Each case gives the speaker, the input, the expected shown text, the colour and the
        // horizontal gravity. Most markers wrap the line and both copies are removed. "[" and ">"
        // only lead and "_" only trails. A leading "-" removes every dash in the line, as "-the
        // radio-crackles-" shows, but a dash inside a plain line stays. Upper-case headings are
        // grey and centred with no marker at all.
        Object[][] cases = {
                {"Candice", "Hello?", "Hello?", Color.rgb(96, 220, 242), Gravity.LEFT},
                {"Player", "Who is this?", "Who is this?", Color.WHITE, Gravity.LEFT},
                {"General", "Report.", "Report.", Color.rgb(175, 10, 60), Gravity.LEFT},
                {"Candice", "%Battery low%", "Battery low", Color.rgb(249, 182, 82), Gravity.LEFT},
                {"Candice", "&Ellinor: go.&", "Ellinor: go.", Color.rgb(252, 238, 131), Gravity.LEFT},
                {"Candice", "@Markos: here.@", "Markos: here.", Color.rgb(238, 130, 238), Gravity.LEFT},
                {"Candice", "~Wills: stop.~", "Wills: stop.", Color.rgb(255, 153, 102), Gravity.LEFT},
                {"Candice", "#CLANG#", "CLANG", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "[Photo received", "Photo received", Color.WHITE, Gravity.LEFT},
                {"Candice", "=Aletha: hi.=", "Aletha: hi.", Color.rgb(239, 76, 130), Gravity.LEFT},
                {"Candice", "-the radio-crackles-", "the radiocrackles", Color.rgb(114, 178, 201), Gravity.LEFT},
                {"Candice", "+ORBIS ONLINE+", "ORBIS ONLINE", Color.rgb(187, 175, 255), Gravity.LEFT},
                {"Candice", "`Reading: 42`", "Reading: 42", Color.rgb(179, 255, 218), Gravity.LEFT},
                {"Candice", "$WHUUUUUM$", "WHUUUUUM", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "> Orbis speaks.", " Orbis speaks.", Color.rgb(204, 255, 255), Gravity.CENTER_HORIZONTAL},
                {"Candice", "]Quiet]", "Quiet", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "Connection dropped_", "Connection dropped", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "STATIC", "STATIC", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "CHAPTER TWO", "CHAPTER TWO", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "INCOMING CALL", "INCOMING CALL", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "RADIO SIGNAL LOST", "RADIO SIGNAL LOST", grey, Gravity.CENTER_HORIZONTAL},
                {"Candice", "Not a-marker", "Not a-marker", Color.rgb(96, 220, 242), Gravity.LEFT},
        };
        for (Object[] line : cases) {
            TextView row = show((String) line[0], (String) line[1]);
            // The input is used as the assertion message so that a failure names its case. Gravity
            // is masked to its horizontal bits so that any vertical gravity is ignored.
            assertEquals(line[1] + "", line[2], row.getText().toString());
            assertEquals(line[1] + "", line[3], row.getCurrentTextColor());
            assertEquals(line[1] + "", line[4], row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void textBetweenTwoBarsShowsBoldItalic() {
        TextView row = show("Candice", "She's a |medic| now.");
        Spanned text = (Spanned) row.getText();
        assertEquals("She's a medic now.", text.toString());
        // The bars are removed, and the first StyleSpan found is BOLD_ITALIC and covers exactly
        // "medic".
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD_ITALIC, bold.getStyle());
        assertEquals("medic", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
    }
}
