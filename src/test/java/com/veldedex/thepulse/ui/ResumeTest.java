/*
 * Checks that a StoryActivity destroyed mid-conversation is rebuilt from stored state: the
 * reopened game shows the same rows, keeps the saved page and stats, and continues from that page.
 * It also counts DataSetObserver calls on the list's adapter to make sure new lines reach the
 * list.
 */
package com.veldedex.thepulse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.DataSetObserver;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veldedex.thepulse.Host;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResumeTest extends Host {

    @Test
    public void reopenedGameShowsTheConversationAndGoesOnAtTheSavedPage() {
        ActivityController<StoryActivity> first = open();
        idle(12000);
        button(first.get(), R.id.ChoiceButton11).performClick();
        idle(20000);
        button(first.get(), R.id.ChoiceButton11).performClick();   // "Are you hurt?": connection + 1
        idle(25000);
        List<String> before = rows(first.get());
        // Full teardown, so the second open() starts a new activity instance.
        first.pause().stop().destroy();

        StoryActivity again = open().get();
        idle(100);
        // The restored rows match the earlier ones in the same order.
        assertEquals(before, rows(again));
        assertEquals(2, CharacterStats.getStorypage(again));
        assertEquals(4, CharacterStats.getTotalConnection(again));
        idle(12000);
        assertEquals("Take the crowbar.", button(again, R.id.ChoiceButton11).getText().toString());

        // The list is told of every line that the reopened game adds.
        ListAdapter shown = ((ListView) again.findViewById(R.id.mainListView)).getAdapter();
        // A one-slot array gives the anonymous observer a counter it can change, as it may only
        // capture effectively final locals.
        int[] told = {0};
        shown.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        button(again, R.id.ChoiceButton11).performClick();
        idle(15000);
        List<String> after = rows(again);
        assertTrue(after.containsAll(Arrays.asList("Take the crowbar with you.", "Something is moving in the vents!")));
        // At least one change call per added line is required; extra calls are allowed.
        assertTrue(told[0] + " changes told for " + (after.size() - before.size()) + " lines",
                told[0] >= after.size() - before.size());
        // Old rows stay first and unchanged, so new lines are only appended.
        assertEquals(before, after.subList(0, before.size()));
    }
}
