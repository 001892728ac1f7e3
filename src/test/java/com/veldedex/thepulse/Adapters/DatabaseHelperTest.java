/*
 * Exercises DatabaseHelper's chat log on Robolectric's SQLite. Rows are saved with a speaker,
 * text, chapter, page and reply flag, and the tests read back the newest page number, the newest
 * row's flag and row counts. They then remove rows by page, one at a time, by chapter and all at
 * once.
 */
package com.veldedex.thepulse.Adapters;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.veldedex.thepulse.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest extends Host {

    private final DatabaseHelper db = new DatabaseHelper(context());

    /**
     * Fixes every other addData column to the same values, so rows differ only in speaker, text,
     * chapter, page and the closing reply flag.
     */
    private void save(String player, String text, int chapter, int page, int responseFlag) {
        db.addData(player, text, chapter, page, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 3, 0,
                0, 0, 0, 0, 0, "NO_CHOICE", responseFlag);
    }

    /**
     * try-with-resources closes the cursor once it has been counted.
     */
    private int count() {
        try (Cursor rows = db.getListContents()) {
            return rows.getCount();
        }
    }

    @Test
    public void theNewestRowNamesThePageToResumeAndWhetherItWasAReply() {
        save("Candice", "Hello?", 1, 0, 0);
        save("Player", "Who is this?", 1, 0, 1);
        save("Candice", "Hello?", 1, 1, 0);
        assertEquals(3, count());
        assertEquals(1, db.getLastPageNumber());
        // The newest row is Candice's line on page 1 with flag 0, and two rows carry page 0.
        assertEquals(0, db.getRowResponseTag());
        try (Cursor page = db.getRecentListContents(0)) {
            assertEquals(2, page.getCount());
        }
    }

    @Test
    public void goingBackRemovesTheLastPageAndTheRepliesThatLedToIt() {
        // An empty table reports page 0.
        assertEquals(0, db.getLastPageNumber());
        save("Candice", "Hello?", 1, 0, 0);
        save("Player", "Who is this?", 1, 0, 1);
        save("Player", "Tell me.", 1, 0, 1);
        save("Candice", "My name is Candice.", 1, 1, 0);
        // Removing page 1 leaves the second player reply newest, so the flag reads 1. The two
        // deleteLastRow calls then drop both replies, leaving Candice's first line.
        db.deletePreviousPage(1);
        assertEquals(1, db.getRowResponseTag());
        db.deleteLastRow();
        db.deleteLastRow();
        assertEquals(0, db.getRowResponseTag());
        assertEquals(1, count());

        save("Candice", "CHAPTER TWO", 2, 201, 0);
        save("Candice", "CHAPTER THREE", 3, 651, 0);
        // Removing chapter 3 leaves page 201 newest, and deleteLastPage drops that row too,
        // falling back to page 0.
        db.deleteSomeData(3);
        assertEquals(201, db.getLastPageNumber());
        db.deleteLastPage();
        assertEquals(0, db.getLastPageNumber());
        db.deleteData();
        assertEquals(0, count());
    }
}
