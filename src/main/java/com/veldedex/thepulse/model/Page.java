/*
 * Holds one page of a branching story: its text, up to three Choice links, and flags and numbers
 * that describe what should happen when the page is shown. The class only stores values. Each
 * constructor fills its own subset of fields, and every field it skips keeps its Java default
 * (false, 0 or null), except the character name, which starts as a fixed string. Overloads are
 * told apart only by parameter count, order and types, so which flag a call turns on depends on
 * the exact argument list it uses. Setters can change any field afterwards, and getters return
 * whatever was stored last.
 */
package com.veldedex.thepulse.model;

public class Page {



    /**
     * Every constructor assigns this, so it is null only when a caller passes null as the text.
     */
    private String mText;
    /**
     * The choice links stay null unless the chosen constructor takes them; the final-page and
     * end-page constructors also assign null explicitly.
     */
    private Choice mChoice1;
    private Choice mChoice2;
    /**
     * Only constructors that take three Choice arguments set this, so anything reading getChoice3
     * must allow for null.
     */
    private Choice mChoice3;
    private boolean mIsTimed = false;
    private boolean mIsPulse = false;
    /**
     * Set true only by the text-only constructor and the ending constructor; the endPage
     * constructor leaves it false.
     */
    private boolean mIsFinal = false;
    /**
     * No constructor assigns this; it stays false until setSetBoolean is called.
     */
    private boolean mSetBoolean;

    /**
     * Starts with a fixed name, and only the constructors that take a character argument replace
     * it, even with null if null is passed.
     */
    private String mCharacter = "Candice";
    private boolean mChapterEnd = false;
    private boolean mChangeChapter;
    private int mChapter;

    /**
     * Pages built without a nextPage argument report 0 here.
     */
    private int mNextPage;
    private String mAnimation;
    /**
     * Shared by the stats-check constructor, where it pairs with mThreshold, and by the item-check
     * constructors, where it pairs with mCheckItem.
     */
    private String mThingToCheck;
    private boolean mCheckItem = false;
    private boolean mCheckStats;
    private int mThreshold;

    /**
     * mNotify and mNotifyTimed are set by different constructors; none sets both, and only the
     * timed ones also fill mNotifyTimerClear.
     */
    private boolean mNotify = false;
    private boolean mNotifyTimed = false;
    private int mNotifyDelay;
    private String mNotificationTitle;
    private String mNotificationMessage;
    private int mNotifyTimerClear;

    private boolean mCheckConnection;
    private int mConnectionThreshold;

    private int mStartTime;
    private int mDuration;

    private boolean mSpecialTimed;
    /**
     * No constructor assigns this; it is 0 unless setAltPage3 is called.
     */
    private int mAltPage3;

    private boolean mEndPage;
    private String mWhichEnding;
    private boolean mEnding;

    private boolean mCheckItemSwitch;
    private String mItemSwitch;
    /**
     * Set true by every constructor that takes altPage2, and explicitly false by the timed
     * constructors without it; all others leave it false.
     */
    private boolean mLostTrust;
    private boolean mCheckFlashlight = false;
    private boolean mCheckVariable = false;
    private boolean mCheckTwoVariables;
    private boolean mCheckThreeVariables;

    private int mAltPage2;
    private String mCharacterResponse;

    /**
     * Only the endPage constructor fills this.
     */
    private String mPerson;


    /**
     * Builds a page with no choices that is marked final, so mIsFinal is true.
     */
    public Page(String text ) {
        mText = text;
        mChoice1 = null;
        mChoice2 = null;
        mIsFinal = true;
    }

    /**
     * Two choices and nothing else, so every flag keeps its default.
     */
    public Page(String text, Choice choice1, Choice choice2) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
    }

    /**
     * The only text-first constructor that sets the stats check; thingToCheck and threshold are
     * stored side by side.
     */
    public Page(String text, Choice choice1, Choice choice2, Choice choice3, boolean checkStats, String thingToCheck, int threshold) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mCheckStats = checkStats;
        mThingToCheck = thingToCheck;
        mThreshold = threshold;
    }

    /**
     * Differs from the connection-check constructor only by the two trailing Strings, so dropping
     * them sets mCheckConnection instead of mNotify.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean notify, int notifyDelay,  String notificationTitle, String notificationMessage) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mNotify = notify;
        mNotifyDelay = notifyDelay;
        mNotificationTitle = notificationTitle;
        mNotificationMessage = notificationMessage;
    }

    /**
     * The extra boolean before characterResponse is what separates this from the next overload:
     * with it, mSpecialTimed is set; without it, only mIsTimed is.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean timed, boolean specialTimed, String characterResponse) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mIsTimed = timed;
        mSpecialTimed = specialTimed;
        mCharacterResponse = characterResponse;
        mLostTrust = false;
    }

    public Page(String text, Choice choice1, Choice choice2, boolean timed, String characterResponse) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mIsTimed = timed;
        mCharacterResponse = characterResponse;
        mLostTrust = false;
    }

    /**
     * Supplying altPage2 is what turns mLostTrust on; the otherwise identical overload above sets
     * it false.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean timed, String characterResponse, int altPage2) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mIsTimed = timed;
        mCharacterResponse = characterResponse;
        mAltPage2 = altPage2;
        mLostTrust = true;
    }

    /**
     * chapterEnd is a boxed Boolean, so passing null throws a NullPointerException when it is
     * unboxed into the primitive field. Choices stay null on this page.
     */
    public Page(String text, Boolean chapterEnd, int nextPage, int chapter, String character, boolean pulse, int startTime, int duration) {
        mText = text;
        mChapterEnd = chapterEnd;
        mNextPage = nextPage;
        mChapter = chapter;
        mCharacter = character;
        mIsPulse = pulse;
        mStartTime = startTime;
        mDuration = duration;

    }

    /**
     * Same as the pulse variant above minus the pulse timing, so mIsPulse stays false and the
     * start time and duration stay 0.
     */
    public Page(String text, Boolean chapterEnd, int nextPage, int chapter, String character) {
        mText = text ;
        mChapterEnd = chapterEnd;
        mNextPage = nextPage;
        mChapter = chapter;
        mCharacter = character;

    }

    /**
     * No choices are stored, so nextPage and animation are the only onward data this page carries.
     */
    public Page(String text, boolean notifyTimed, int notifyDelay, int notifyTimerClear, String notificationTitle, String notificationMessage, int nextPage, String animation) {
        mText = text;

        mNotifyTimed = notifyTimed;
        mNotifyDelay = notifyDelay;
        mNotifyTimerClear = notifyTimerClear;
        mNotificationTitle = notificationTitle;
        mNotificationMessage = notificationMessage;
        mNextPage = nextPage;
        mAnimation = animation;
    }

    /**
     * Keeps two choices, unlike the previous overload, and carries no nextPage or animation.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean notifyTimed, int notifyDelay, int notifyTimerClear, String notificationTitle, String notificationMessage) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mNotifyTimed = notifyTimed;
        mNotifyDelay = notifyDelay;
        mNotifyTimerClear = notifyTimerClear;
        mNotificationTitle = notificationTitle;
        mNotificationMessage = notificationMessage;
    }

    /**
     * Mirrors the timed-notification constructor without notifyTimerClear, and sets mNotify rather
     * than mNotifyTimed.
     */
    public Page(String text, boolean notify, int notifyDelay, String notificationTitle, String notificationMessage, int nextPage, String animation) {
        mText = text;
        mNotify = notify;
        mNotifyDelay = notifyDelay;
        mNotificationTitle = notificationTitle;
        mNotificationMessage = notificationMessage;
        mNextPage = nextPage;
        mAnimation = animation;
    }

    /**
     * Overrides the default character; all flags stay false.
     */
    public Page(String text, Choice choice1, Choice choice2, String character) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCharacter = character;
    }

    /**
     * mChapterEnd is forced false here, so a page built this way reports a chapter change but
     * never a chapter end.
     */
    public Page(String text, Choice choice1, Choice choice2, String character, boolean changeChapter, int chapter) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCharacter = character;
        mChangeChapter = changeChapter;
        mChapterEnd = false;
        mChapter = chapter;
    }

    /**
     * Stores pulse timing alongside two choices; no check flags are set.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean pulse, int startTime, int duration) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mIsPulse = pulse;
        mStartTime = startTime;
        mDuration = duration;
    }

    /**
     * Four arguments set the flashlight flag. Adding one boolean, as in new Page(t, c1, c2, true,
     * false), selects the single-variable overload instead, and two or three extra booleans select
     * the two- and three-variable ones.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkFlashlight) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckFlashlight = checkFlashlight;
    }

    /**
     * The int after the flag is the only thing that separates this from the flashlight overload.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkConnection, int connectionThreshold) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckConnection = checkConnection;
        mConnectionThreshold = connectionThreshold;
    }

    /**
     * The last two booleans are not stored; they only give this overload a signature distinct from
     * the others.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkItemSwitch, String itemSwitch, boolean placeholder, boolean againPlaceholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckItemSwitch = checkItemSwitch;
        mItemSwitch = itemSwitch;
    }

    /**
     * The second boolean is ignored; only the first reaches mCheckVariable.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkVariable, boolean placeholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckVariable = checkVariable;

    }

    /**
     * Both trailing booleans are ignored; only checkTwoVariables is kept.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkTwoVariables, boolean placeholder, boolean againPlaceholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckTwoVariables = checkTwoVariables;

    }

    /**
     * Only the first boolean is kept; the three after it only fix the overload's arity.
     */
    public Page(String text, Choice choice1, Choice choice2, boolean checkThreeVariables, boolean placeholder, boolean againPlaceholder, boolean yetAnotherPlaceholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckThreeVariables = checkThreeVariables;

    }

    /**
     * Putting checkItem and thingToCheck first keeps this apart from the text-first overloads with
     * the same count of arguments.
     */
    public Page(boolean checkItem, String thingToCheck, String text, Choice choice1, Choice choice2, boolean checkVariable, boolean placeholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckVariable = checkVariable;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;

    }

    /**
     * Combines the item check, pulse timing and the single-variable flag; the final boolean is not
     * stored.
     */
    public Page(boolean checkItem, String thingToCheck, boolean pulse, int startTime, int duration, String text, Choice choice1, Choice choice2, boolean checkVariable, boolean placeholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckVariable = checkVariable;
        mIsPulse = pulse;
        mStartTime = startTime;
        mDuration = duration;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;

    }

    /**
     * Shares its arity with the three-choice overload below. An argument of type boolean in the
     * sixth position selects this one, while a Choice or null there can only match the other,
     * because null cannot convert to boolean.
     */
    public Page(boolean checkItem, String thingToCheck, String text, Choice choice1, Choice choice2, boolean checkTwoVariable, boolean placeholder, boolean againPlaceholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckTwoVariables = checkTwoVariable;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;

    }

    public Page(boolean checkItem, String thingToCheck, String text, Choice choice1, Choice choice2, Choice choice3, boolean checkVariable, boolean placeholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;
        mCheckVariable = checkVariable;

    }

    /**
     * mThingToCheck is assigned twice with the same value, so the result matches a single
     * assignment.
     */
    public Page(boolean checkItem, String thingToCheck, String text, Choice choice1, Choice choice2, Choice choice3, boolean checkTwoVariables, boolean placeholder, boolean againPlaceholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;
        mCheckTwoVariables = checkTwoVariables;
        mThingToCheck = thingToCheck;

    }

    /**
     * The only constructor that stores a third choice, an item check and a timed response
     * together; supplying altPage2 sets mLostTrust true.
     */
    public Page(String text, Choice choice1, Choice choice2, Choice choice3, boolean checkItem, String thingToCheck, boolean timed, String characterResponse, int altPage2) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mIsTimed = timed;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;
        mCharacterResponse = characterResponse;
        mAltPage2 = altPage2;
        mLostTrust = true;
    }

    /**
     * Three-choice form of the special-timed constructor; mLostTrust stays false.
     */
    public Page(String text, Choice choice1, Choice choice2, Choice choice3, boolean timed, boolean specialTimed, String characterResponse) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mIsTimed = timed;
        mSpecialTimed = specialTimed;
        mCharacterResponse = characterResponse;
        mLostTrust = false;
    }

    /**
     * Same as the previous overload plus altPage2, which flips mLostTrust to true.
     */
    public Page(String text, Choice choice1, Choice choice2, Choice choice3, boolean timed, boolean specialTimed, String characterResponse, int altPage2){
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mIsTimed = timed;
        mSpecialTimed = specialTimed;
        mCharacterResponse = characterResponse;
        mAltPage2 = altPage2;
        mLostTrust = true;
    }

    /**
     * Three choices with an item check; no variable flags are set.
     */
    public Page(String text, Choice choice1, Choice choice2, Choice choice3, boolean checkItem, String thingToCheck) {
        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mCheckItem = checkItem;
        mThingToCheck = thingToCheck;

    }

    /**
     * Does not set mIsFinal, so isFinal reports false for these pages; only mEndPage marks them.
     */
    public Page(boolean endPage, String person, String text) {
        mEndPage = endPage;
        mChoice1 = null;
        mChoice2 = null;
        mPerson = person;
        mText = text;

    }

    /**
     * A leading pulse boolean plus two ints keeps this distinct from the item-check variant that
     * begins with a boolean and a String.
     */
    public Page(boolean pulse, int startTime, int duration, String text, Choice choice1, Choice choice2, boolean checkVariable, boolean placeholder) {

        mText = text;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mCheckVariable = checkVariable;
        mIsPulse = pulse;
        mStartTime = startTime;
        mDuration = duration;

    }

    /**
     * Marks the page final and stores which ending it is; choices are null.
     */
    public Page(String text, boolean ending, String whichEnding){
        mText = text;
        mChoice1 = null;
        mChoice2 = null;
        mIsFinal = true;
        mEnding = ending;
        mWhichEnding = whichEnding;

    }


    public boolean isCheckFlashlight() {
        return mCheckFlashlight;
    }

    public void setCheckFlashlight(boolean checkFlashlight) {
        mCheckFlashlight = checkFlashlight;
    }

    /**
     * 0 unless the page came from a constructor taking altPage2 or the setter was used.
     */
    public int getAltPage2() {
        return mAltPage2;
    }

    public void setAltPage2(int altPage2) {
        mAltPage2 = altPage2;
    }

    /**
     * Null on every page whose constructor takes no characterResponse.
     */
    public String getCharacterResponse() {
        return mCharacterResponse;
    }

    public void setCharacterResponse(String characterResponse) {
        mCharacterResponse = characterResponse;
    }

    /**
     * The start time and duration are 0 on pages built without pulse timing.
     */
    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int startTime) {
        mStartTime = startTime;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public boolean isTimed() {
        return mIsTimed;
    }


    public boolean isPulse() {
        return mIsPulse;
    }

    public void setTimed(boolean isTimed) {
        mIsTimed = isTimed;
    }

    public void setPulse(boolean pulse) {
        mIsPulse = pulse;
    }

    /**
     * True only for pages from the two final-page constructors, unless changed later through
     * setFinal.
     */
    public boolean isFinal() {
        return mIsFinal;
    }

    public void setFinal(boolean aFinal) {
        mIsFinal = aFinal;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * May be null for final, end-page, chapter-end and notification-only pages.
     */
    public Choice getChoice1() {
        return mChoice1;
    }

    public void setChoice1(Choice choice1) {
        mChoice1 = choice1;
    }

    public Choice getChoice2() {
        return mChoice2;
    }

    public void setChoice2(Choice choice2) {
        mChoice2 = choice2;
    }

    public boolean isChapterEnd() {
        return mChapterEnd;
    }

    public void setChapterEnd(boolean chapterEnd) {
        mChapterEnd = chapterEnd;
    }

    /**
     * Returns the fixed starting name unless a constructor or setCharacter replaced it.
     */
    public String getCharacter() {
        return mCharacter;
    }

    public void setCharacter(String character) {
        mCharacter = character;
    }

    public boolean isChangeChapter() {
        return mChangeChapter;
    }

    public void setChangeChapter(boolean isChapter) {
        mChangeChapter = isChapter;
    }

    public int getChapter() {
        return mChapter;
    }

    public void setChapter(int chapter) {
        mChapter = chapter;
    }

    /**
     * Pages without nextPage report 0, so callers cannot tell an explicit 0 from an absent value.
     */
    public int getNextPage() {
        return mNextPage;
    }

    public void setNextPage(int nextPage) {
        mNextPage = nextPage;
    }

    public String getAnimation() {
        return mAnimation;
    }

    public void setAnimation(String animation) {
        mAnimation = animation;
    }

    public String getThingToCheck() {
        return mThingToCheck;
    }

    public void setThingToCheck(String thingToCheck) {
        mThingToCheck = thingToCheck;
    }

    public boolean isCheckItem() {
        return mCheckItem;
    }

    public void setCheckItem(boolean checkItem) {
        mCheckItem = checkItem;
    }


    /**
     * Null on any page built with two choices.
     */
    public Choice getChoice3() {
        return mChoice3;
    }

    public void setChoice3(Choice choice3) {
        mChoice3 = choice3;
    }

    /**
     * Reflects only setSetBoolean, since no constructor writes it.
     */
    public boolean isSetBoolean() {
        return mSetBoolean;
    }

    public void setSetBoolean(boolean setBoolean) {
        mSetBoolean = setBoolean;
    }



    /**
     * 0 unless the page was built with the stats-check constructor or setThreshold was called.
     */
    public int getThreshold() {
        return mThreshold;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    public boolean isCheckStats() {
        return mCheckStats;
    }

    public void setCheckStats(boolean checkStats) {
        mCheckStats = checkStats;
    }

    public boolean isNotify() {
        return mNotify;
    }

    public void setNotify(boolean notify) {
        mNotify = notify;
    }

    public boolean isNotifyTimed() {
        return mNotifyTimed;
    }

    public void setNotifyTimed(boolean notifyTimed) {
        mNotifyTimed = notifyTimed;
    }

    public int getNotifyDelay() {
        return mNotifyDelay;
    }

    public void setNotifyDelay(int notifyDelay) {
        mNotifyDelay = notifyDelay;
    }

    public String getNotificationTitle() {
        return mNotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        mNotificationTitle = notificationTitle;
    }

    public String getNotificationMessage() {
        return mNotificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        mNotificationMessage = notificationMessage;
    }

    /**
     * Non-zero only for pages from the timed-notification constructors.
     */
    public int getNotifyTimerClear() {
        return mNotifyTimerClear;
    }

    public void setNotifyTimerClear(int notifyTimerClear) {
        mNotifyTimerClear = notifyTimerClear;
    }

    public int getConnectionThreshold() {
        return mConnectionThreshold;
    }

    public void setConnectionThreshold(int connectionThreshold) {
        mConnectionThreshold = connectionThreshold;
    }

    public boolean isCheckConnection() {
        return mCheckConnection;
    }

    public void setCheckConnection(boolean checkConnection) {
        mCheckConnection = checkConnection;
    }

    public boolean isSpecialTimed() {
        return mSpecialTimed;
    }

    public void setSpecialTimed(boolean specialTimed) {
        mSpecialTimed = specialTimed;
    }

    /**
     * Reflects only setAltPage3, since no constructor writes it.
     */
    public int getAltPage3() {
        return mAltPage3;
    }

    public void setAltPage3(int altPage3) {
        mAltPage3 = altPage3;
    }

    public boolean isEndPage() {
        return mEndPage;
    }

    public void setEndPage(boolean endPage) {
        mEndPage = endPage;
    }

    public String getWhichEnding() {
        return mWhichEnding;
    }

    public void setWhichEnding(String whichEnding) {
        mWhichEnding = whichEnding;
    }

    public boolean isEnding() {
        return mEnding;
    }

    public void setEnding(boolean ending) {
        mEnding = ending;
    }

    public String getItemSwitch() {
        return mItemSwitch;
    }

    public void setItemSwitch(String itemSwitch) {
        mItemSwitch = itemSwitch;
    }

    public boolean isCheckItemSwitch() {
        return mCheckItemSwitch;
    }

    public void setCheckItemSwitch(boolean checkItemSwitch) {
        mCheckItemSwitch = checkItemSwitch;
    }

    /**
     * Reading this as true means the page was built with an altPage2 value or setLostTrust(true)
     * was called.
     */
    public boolean isLostTrust() {
        return mLostTrust;
    }

    public void setLostTrust(boolean lostTrust) {
        mLostTrust = lostTrust;
    }

    public boolean isCheckVariable() {
        return mCheckVariable;
    }

    public void setCheckVariable(boolean checkVariable) {
        mCheckVariable = checkVariable;
    }

    public boolean isCheckTwoVariables() {
        return mCheckTwoVariables;
    }

    public void setCheckTwoVariables(boolean checkTwoVariables) {
        mCheckTwoVariables = checkTwoVariables;
    }

    public boolean isCheckThreeVariables() {
        return mCheckThreeVariables;
    }

    public void setCheckThreeVariables(boolean checkThreeVariables) {
        mCheckThreeVariables = checkThreeVariables;
    }

    /**
     * Null unless the page came from the endPage constructor or setPerson was called.
     */
    public String getPerson() {
        return mPerson;
    }

    public void setPerson(String person) {
        mPerson = person;
    }
}
