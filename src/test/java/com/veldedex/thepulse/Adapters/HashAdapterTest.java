package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class HashAdapterTest extends Host {

    private TextView show(String speaker, String text) {
        StoryActivity activity = open().get();
        ArrayList<Pair<String, String>> data = new ArrayList<>();
        data.add(new Pair<>(speaker, text));
        HashAdapter adapter = new HashAdapter(activity, R.layout.row_layout, data, new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        return adapter.getView(0, null, new ListView(activity)).findViewById(R.id.rowTextView);
    }

    private static String font(TextView view) {
        return ((ShadowLegacyTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    @Test
    public void aLineInParenthesesShowsBold() {
        TextView row = show("Candice", "(She stops answering.)");
        assertEquals("She stops answering.", row.getText().toString());
        assertTrue(font(row), font(row).contains("aileronbolditalic"));
        assertTrue(font(show("Candice", "Plain words.")).contains("aileronlight"));
    }
}
