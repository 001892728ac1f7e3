/*
 * Checks that every page reached from the four chapter starts exists in Story. It walks
 * breadth-first through every page number that a page or its choices name, and fails with the
 * missing number and the page that named it. It runs as plain JUnit, without Robolectric.
 */
package com.veldedex.thepulse.model;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

public class StoryTest {

    @Test
    public void everyPageThatIsNamedExists() {
        Story story = new Story();
        Deque<int[]> todo = new ArrayDeque<>();
        // The first pages of the four chapters. A parent of -1 marks a start page.
        for (int start : new int[]{0, 201, 651, 862}) {
            // Each entry pairs a page number with the page that named it, for the failure message.
            todo.add(new int[]{start, -1});
        }
        Set<Integer> seen = new HashSet<>();
        while (!todo.isEmpty()) {
            int[] link = todo.poll();
            // Set.add returns false for a repeat, so each page is checked once and cycles in the
            // story do not loop forever.
            if (!seen.add(link[0])) {
                continue;
            }
            Page page = story.getPage(link[0]);
            assertNotNull("page " + link[0] + ", named by page " + link[1], page);
            // Every link field is queued whatever its value, so each one must name a page that
            // getPage returns.
            for (int next : new int[]{page.getNextPage(), page.getAltPage2(), page.getAltPage3()}) {
                todo.add(new int[]{next, link[0]});
            }
            for (Choice choice : new Choice[]{page.getChoice1(), page.getChoice2(), page.getChoice3()}) {
                // A page with fewer than three choices has null in the unused slots.
                if (choice == null) {
                    continue;
                }
                for (int next : new int[]{choice.getNextPage(), choice.getTrustHealthAltPage(),
                        choice.getHealthAltPage(), choice.getTrustAltPage(), choice.getFlashlightAltPage(),
                        choice.getConnectionAltPage(), choice.getWillsTrustHealthAltPage(), choice.getPageIfFalse(),
                        choice.getPageOneIfTrue(), choice.getPageTwoIfTrue(), choice.getPageThreeIfTrue(),
                        choice.getPageIfBothFalse()}) {
                    todo.add(new int[]{next, link[0]});
                }
            }
        }
    }
}
