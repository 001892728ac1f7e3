package com.veldedex.thepulse.model;

import android.util.SparseArray;

/**
 * The whole story: every page, built once, looked up by its number.
 */
public class Story {

    private final SparseArray<Page> mPages = new SparseArray<>();

    public Story() {
        mPages.put(0, new Page("Hello?\nIs anyone there?",
                new Choice("Who is this?", 1, "Who is this?"),
                new Choice("I'm here.", 1, "I'm here.")));
        mPages.put(1, new Page("It's Candice.\nI need your help."));
    }

    public Page getPage(int pageNumber) {
        return mPages.get(pageNumber);
    }
}
