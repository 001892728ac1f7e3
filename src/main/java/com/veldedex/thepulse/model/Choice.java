/*
 * Choice holds one selectable option on a story page: its text, the response text, the next page
 * number, amounts for health, trust and connection, several alternative page numbers, an
 * item-status change, and variable names paired with page numbers. The overloaded constructors
 * each fill a different subset of these fields, and anything a constructor does not take keeps the
 * Java default: 0 for ints, null for strings, false for booleans. mCheck is true exactly for the
 * constructors that take a variable name. Crowbar and alcohol state is not kept in this object;
 * those accessors go through CharacterStats with the held Context, which only Choice(Context) and
 * setContext assign.
 */
package com.veldedex.thepulse.model;

import android.content.Context;

public class Choice {

    private String mText;
    private String mResponseText;
    /**
     * Page number to go to; stays 0 for the constructors that route only through variable pages
     * and take no nextPage argument.
     */
    private int mNextPage;
    /**
     * Amounts passed in as changeHealth and changeTrust; both stay 0 for constructors that do not
     * take them.
     */
    private int mChangeHealth;
    private int mChangeTrust;
    /**
     * Each alt-page field below is 0 unless a constructor or setter writes it.
     */
    private int mHealthAltPage;
    private int mTrustAltPage;
    /**
     * Written only by setTruth and read by both isTruth and getTruth, so the two getters always
     * agree.
     */
    private boolean mTruth;
    /**
     * Written only by setFlashlightWorks; no constructor assigns it.
     */
    private boolean mFlashlightWorks;
    private int mTrustHealthAltPage;
    private int mWillsTrustHealthAltPage;
    private int mFlashlightAltPage;
    private int mChangeConnection;
    /**
     * Together with mItemToCheck and mChangeItemStatusTo, this describes an item update: whether
     * to change it, the item's name, and the value to set.
     */
    private boolean mChangeItemStatus;
    private boolean mChangeItemStatusTo;
    private String mItemToCheck;
    private int mConnectionAltPage;
    /**
     * Separate from mCheck; only setCheckVariable writes this field, so it stays false on every
     * freshly built choice.
     */
    private boolean mCheckVariable;
    /**
     * Single-variable check: the variable name, with mPageIfFalse as the page paired with it.
     */
    private String mVariableToCheck;
    private int mPageIfFalse;
    /**
     * Multi-variable check: up to three names, each with its own page, plus mPageIfBothFalse.
     */
    private String mVariableOne;
    private int mPageOneIfTrue;
    /**
     * Set true by every constructor that takes a variable name, false by the other story
     * constructors, and left at its default false by Choice(Context) and the last constructor.
     */
    private boolean mCheck;
    private String mVariableTwo;
    private int mPageTwoIfTrue;
    private int mPageIfBothFalse;
    private String mVariableThree;
    private int mPageThreeIfTrue;
    /**
     * Only needed by the crowbar and alcohol accessors, which pass it to CharacterStats.
     */
    private Context context;

    /**
     * The only constructor that sets the Context; every story field keeps its default until a
     * setter fills it.
     */
    public Choice(Context context) {

        this.context = context;

    }

    //Plain choice without stat changes
    public Choice(String text, int nextPage, String responseText) {
        // Every alt page, stat amount and variable field keeps its default, so a reader sees 0 or
        // null for each.
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mCheck = false;
    }

    //Choice with connection alt page
    public Choice(String text, int nextPage, String responseText, int connectionAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        // Four arguments, so this is chosen over the five-int-argument overload below, which fills
        // trust/health and flashlight alt pages instead.
        mConnectionAltPage = connectionAltPage;
        mCheck = false;
    }

    //Choice with health and trust changes and Will's trust/health alt page
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int willsTrustHealthAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        // The last int argument goes to mWillsTrustHealthAltPage, not to mTrustHealthAltPage or
        // mHealthAltPage.
        mWillsTrustHealthAltPage = willsTrustHealthAltPage;
        mCheck = false;
    }

    //Choice with stat changes and separate health and trust alt pages
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, int healthAltPage, int trustAltPage) {
        // Java picks among the three eight-argument constructors by the seventh parameter's type:
        // int here, boolean for the flashlight overload, String for the variable check.
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        // The last two ints fill distinct fields, for example (..., 0, -1, 0, 12, 15) stores
        // health alt page 12 and trust alt page 15.
        mHealthAltPage = healthAltPage;
        mTrustAltPage = trustAltPage;
        mCheck = false;
    }

    //Choice with both health and trust as alt pages
    public Choice(String text, int nextPage, String responseText, int trustHealthAltPage, int flashlightAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        // Argument order matters: the fourth value becomes mTrustHealthAltPage and the fifth
        // mFlashlightAltPage.
        mTrustHealthAltPage = trustHealthAltPage;
        mFlashlightAltPage = flashlightAltPage;
        mCheck = false;
    }

    //Choice with both health and trust as alt page, plus connection stat
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, int trustHealthAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        // Unlike the eight-int overload, one alt page here covers both health and trust, and
        // mHealthAltPage and mTrustAltPage stay 0.
        mTrustHealthAltPage = trustHealthAltPage;
        mChangeConnection = changeConnection;
        mCheck = false;
    }

    //Choice with health, trust and connection stat changes and alt page; the flashlight flag is not stored
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, boolean flashlightWorks, int trustHealthAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        // The stored fields match the seven-argument overload above, so both give the same choice
        // for the same numbers.
        mTrustHealthAltPage = trustHealthAltPage;
        mCheck = false;
    }

    //Choice with health, trust, and connection stat changes, option to check a variable
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, String variableToCheck, int pageIfFalse) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        // The variable name and its paired page; mCheck is set true so readers know this choice
        // carries a check.
        mVariableToCheck = variableToCheck;
        mPageIfFalse = pageIfFalse;
        mCheck = true;
    }

    //Choice with health, trust, and connection stat changes, option to check a variable, plus one alt page
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, String variableToCheck, int pageIfFalse, int trustAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        mVariableToCheck = variableToCheck;
        mPageIfFalse = pageIfFalse;

        // Adds a trust alt page to the single-variable check, so this choice carries both
        // mPageIfFalse and mTrustAltPage.
        mTrustAltPage = trustAltPage;
        mCheck = true;
    }

    //Choice with option to check two variables, each with its own page, plus a page if both are false
    public Choice(String text, String responseText, int changeHealth, int changeTrust, int changeConnection, String variableOne, int pageOneIfTrue, String variableTwo, int pageTwoIfTrue, int pageIfBothFalse) {
        // No nextPage argument, so mNextPage stays 0; the only pages this choice carries are
        // pageOneIfTrue, pageTwoIfTrue and pageIfBothFalse.
        mText = text;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        mVariableOne = variableOne;
        mPageOneIfTrue = pageOneIfTrue;
        mVariableTwo = variableTwo;
        mPageTwoIfTrue = pageTwoIfTrue;
        mPageIfBothFalse = pageIfBothFalse;
        mCheck = true;
    }

    //Choice with option to check three variables, each with its own page, plus a page if none are true
    public Choice(String text, String responseText, int changeHealth, int changeTrust, int changeConnection, String variableOne, int pageOneIfTrue, String variableTwo, int pageTwoIfTrue, String variableThree, int pageThreeIfTrue, int pageIfBothFalse) {
        mText = text;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        mVariableOne = variableOne;
        mPageOneIfTrue = pageOneIfTrue;
        mVariableTwo = variableTwo;
        mPageTwoIfTrue = pageTwoIfTrue;
        mVariableThree = variableThree;
        mPageThreeIfTrue = pageThreeIfTrue;
        // With three variables, the last argument still goes to mPageIfBothFalse and serves as the
        // page for none being true.
        mPageIfBothFalse = pageIfBothFalse;
        mCheck = true;
    }

    //Choice with both health and trust as alt page including item check, and alt page
    public Choice(String text, int nextPage, String responseText, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo, int trustHealthAltPage) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        // Item update alongside a shared trust/health alt page; stat amounts stay 0.
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mTrustHealthAltPage = trustHealthAltPage;
        mChangeItemStatusTo = changeItemStatusTo;
        mCheck = false;
    }

    //Choice with item status change
    public Choice(String text, int nextPage, String responseText, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        // Only the item update and basic routing are set; every stat amount and alt page is 0.
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mChangeItemStatusTo = changeItemStatusTo;
        mCheck = false;
    }

    //Choice with item status change and check a variable
    public Choice(String text, int nextPage, String responseText, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo, String variableToCheck, int pageIfFalse) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mChangeItemStatusTo = changeItemStatusTo;
        // Combines the item update with a single-variable check, so mCheck becomes true and stat
        // amounts stay 0.
        mVariableToCheck = variableToCheck;
        mPageIfFalse = pageIfFalse;
        mCheck = true;
    }

    //Choice with check three variables and special item
    public Choice(String text, int nextPage, String responseText, int trustAltPage, int changeHealth, int changeTrust, int changeConnection, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo, String variableOne, int pageOneIfTrue, String variableTwo, int pageTwoIfTrue, String variableThree, int pageThreeIfTrue, int pageIfBothFalse) {
        // Unlike the other overloads, the trust alt page comes fourth, before the stat amounts,
        // and nextPage is kept even though three variables are checked.
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        mVariableOne = variableOne;
        mPageOneIfTrue = pageOneIfTrue;
        mVariableTwo = variableTwo;
        mPageTwoIfTrue = pageTwoIfTrue;
        mVariableThree = variableThree;
        mPageThreeIfTrue = pageThreeIfTrue;
        mPageIfBothFalse = pageIfBothFalse;
        mTrustAltPage = trustAltPage;
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mChangeItemStatusTo = changeItemStatusTo;
        mCheck = true;
    }

    //Choice with check two variables and change item status
    public Choice(String text, String responseText, int changeHealth, int changeTrust, int changeConnection, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo, String variableOne, int pageOneIfTrue, String variableTwo, int pageTwoIfTrue, int pageIfBothFalse) {
        // Two-variable check with an item update and no nextPage argument; mNextPage stays 0.
        mText = text;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mChangeItemStatusTo = changeItemStatusTo;
        mVariableOne = variableOne;
        mPageOneIfTrue = pageOneIfTrue;
        mVariableTwo = variableTwo;
        mPageTwoIfTrue = pageTwoIfTrue;
        mPageIfBothFalse = pageIfBothFalse;
        mCheck = true;
    }

    //Choice with item check and health trust alt but no variable check
    public Choice(String text, int nextPage, String responseText, int changeHealth, int changeTrust, int changeConnection, int healthAltPage, boolean changeItemStatus, String itemToCheck, boolean changeItemStatusTo) {
        mText = text;
        mNextPage = nextPage;
        mResponseText = responseText;
        mChangeHealth = changeHealth;
        mChangeTrust = changeTrust;
        mChangeConnection = changeConnection;
        // The parameter named healthAltPage is stored in mTrustHealthAltPage, so
        // getTrustHealthAltPage returns it and getHealthAltPage still returns 0; mCheck is not
        // assigned here and stays false.
        mTrustHealthAltPage = healthAltPage;
        mChangeItemStatus = changeItemStatus;
        mItemToCheck = itemToCheck;
        mChangeItemStatusTo = changeItemStatusTo;

    }

    public int getHealthAltPage() {
        return mHealthAltPage;
    }

    public void setHealthAltPage(int healthAltPage) {
        mHealthAltPage = healthAltPage;
    }

    public int getTrustAltPage() {
        return mTrustAltPage;
    }

    public void setTrustAltPage(int trustAltPage) {
        mTrustAltPage = trustAltPage;
    }

    /**
     * Same value as getTruth.
     */
    public boolean isTruth() {
        return mTruth;
    }

    public void setTruth(boolean truth) {

        this.mTruth = truth;
    }

    public boolean isFlashlightWorks() {
        return mFlashlightWorks;
    }

    public void setFlashlightWorks(boolean flashlightWorks) {
        this.mFlashlightWorks = flashlightWorks;
    }

    public int getTrustHealthAltPage() {
        return mTrustHealthAltPage;
    }

    public void setTrustHealthAltPage(int trustHealthAltPage) {
        mTrustHealthAltPage = trustHealthAltPage;
    }

    public int getChangeHealth() {
        return mChangeHealth;
    }

    /**
     * Duplicate reader of mTruth alongside isTruth.
     */
    public boolean getTruth() {
        return mTruth;
    }

    public void setChangeHealth(int changeHealth) {
        mChangeHealth = changeHealth;

    }


    public int getChangeTrust() {

        return mChangeTrust;
    }

    public void setChangeTrust(int changeTrust) {
        mChangeTrust = changeTrust;
    }

    /**
     * Gives choices built by the story constructors a Context; until it is called their context is
     * null and the item accessors pass null on to CharacterStats.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public Context getContext() {

        return context;

    }

    public String getResponseText() {
        return mResponseText;
    }

    public void setResponseText(String responseText) {
        mResponseText = responseText;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getNextPage() {
        return mNextPage;
    }

    public void setNextPage(int nextPage) {
        mNextPage = nextPage;
    }

    public int getFlashlightAltPage() {
        return mFlashlightAltPage;
    }

    public void setFlashlightAltPage(int flashlightAltPage) {
        mFlashlightAltPage = flashlightAltPage;
    }

    /**
     * Nothing is cached on the choice: each call reads the current value through CharacterStats,
     * so two calls can differ if other code changes it in between.
     */
    public boolean isHasCrowbar() {

        return CharacterStats.getHasCrowbar(this.context);
    }

    public void setHasCrowbar(boolean hasCrowbar) {
        // Writes straight through CharacterStats with the held Context; this choice keeps no copy
        // of the flag.
        CharacterStats.setHasCrowbar(this.context, hasCrowbar);
    }

    public boolean isHasAlcohol() {
        // Same pass-through pattern as the crowbar accessors, keyed by this choice's Context.
        return CharacterStats.getHasAlcohol(this.context);
    }

    public void setHasAlcohol(boolean hasAlcohol) {
        CharacterStats.setHasAlcohol(this.context, hasAlcohol);
    }

    /**
     * Constructor-set flag telling whether this choice updates an item; getItemToCheck and
     * isChangeItemStatusTo give the item and its new value.
     */
    public boolean isChangeItemStatus() {
        return mChangeItemStatus;
    }

    public void setChangeItemStatus(boolean changeItemStatus) {
        mChangeItemStatus = changeItemStatus;
    }

    public boolean isChangeItemStatusTo() {
        return mChangeItemStatusTo;
    }

    public void setChangeItemStatusTo(boolean changeItemStatusTo) {
        mChangeItemStatusTo = changeItemStatusTo;
    }

    public String getItemToCheck() {
        return mItemToCheck;
    }

    public void setItemToCheck(String itemToCheck) {
        mItemToCheck = itemToCheck;
    }

    public int getChangeConnection() {
        return mChangeConnection;
    }

    public void setChangeConnection(int changeConnection) {
        mChangeConnection = changeConnection;
    }

    public int getConnectionAltPage() {
        return mConnectionAltPage;
    }

    public void setConnectionAltPage(int connectionAltPage) {
        mConnectionAltPage = connectionAltPage;
    }

    /**
     * Independent of isCheck; returns true only after setCheckVariable(true).
     */
    public boolean isCheckVariable() {
        return mCheckVariable;
    }

    public void setCheckVariable(boolean checkVariable) {
        mCheckVariable = checkVariable;
    }

    /**
     * Page paired with getVariableToCheck in single-variable checks; 0 when no such check was
     * configured.
     */
    public int getPageIfFalse() {
        return mPageIfFalse;
    }

    public void setPageIfFalse(int pageIfFalse) {
        mPageIfFalse = pageIfFalse;
    }

    public String getVariableToCheck() {
        return mVariableToCheck;
    }

    public void setVariableToCheck(String variableToCheck) {
        mVariableToCheck = variableToCheck;
    }

    public int getWillsTrustHealthAltPage() {
        return mWillsTrustHealthAltPage;
    }

    public void setWillsTrustHealthAltPage(int willsTrustHealthAltPage) {
        mWillsTrustHealthAltPage = willsTrustHealthAltPage;
    }

    /**
     * In three-variable choices this holds the page for none of the three being true.
     */
    public int getPageIfBothFalse() {
        return mPageIfBothFalse;
    }

    public void setPageIfBothFalse(int pageIfBothFalse) {
        mPageIfBothFalse = pageIfBothFalse;
    }

    public int getPageTwoIfTrue() {
        return mPageTwoIfTrue;
    }

    public void setPageTwoIfTrue(int pageTwoIfTrue) {
        mPageTwoIfTrue = pageTwoIfTrue;
    }

    public String getVariableTwo() {
        return mVariableTwo;
    }

    public void setVariableTwo(String variableTwo) {
        mVariableTwo = variableTwo;
    }

    /**
     * Page paired with getVariableOne; 0 for choices without a multi-variable check.
     */
    public int getPageOneIfTrue() {
        return mPageOneIfTrue;
    }

    public void setPageOneIfTrue(int pageOneIfTrue) {
        mPageOneIfTrue = pageOneIfTrue;
    }

    public String getVariableOne() {
        return mVariableOne;
    }

    public void setVariableOne(String variableOne) {
        mVariableOne = variableOne;
    }

    /**
     * Set only by the three-variable constructors or the setter; 0 otherwise, with
     * getVariableThree then null.
     */
    public int getPageThreeIfTrue() {
        return mPageThreeIfTrue;
    }

    public void setPageThreeIfTrue(int pageThreeIfTrue) {
        mPageThreeIfTrue = pageThreeIfTrue;
    }

    public String getVariableThree() {
        return mVariableThree;
    }

    public void setVariableThree(String variableThree) {
        mVariableThree = variableThree;
    }

    /**
     * True when a constructor took a variable name, so the variable and page fields hold
     * configured values rather than defaults.
     */
    public boolean isCheck() {
        return mCheck;
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }
}
