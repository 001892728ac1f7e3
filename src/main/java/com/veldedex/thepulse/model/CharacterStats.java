/*
 * Saves a game's progress, story choices and settings in one private SharedPreferences file, using
 * static getter and setter pairs keyed by fixed strings. A setter opens an editor, writes one key,
 * commits it synchronously and then updates a matching static field. A getter reads its key and
 * returns that static field only when the key has never been stored. The static fields therefore
 * act both as first-run defaults and as an in-process copy, and eraseDatabase clears the file and
 * resets all of them together. The health, trust and connection totals are the exception: their
 * plain setters add a change to the stored value, and the Restart variants write an absolute
 * value.
 */
package com.veldedex.thepulse.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All members are static, so callers never create an instance: they call through the class name
 * and pass any Context that getPrefs can use to open the file.
 */
public class CharacterStats {

    /**
     * File name passed to getSharedPreferences. If it changes, every key written under the old
     * name becomes unreachable, and each getter then returns its static default.
     */
    private static String PREF_NAME = "PREFS";
    /*
    this class functions as a sort of database
    stores the check points ( positions in game) so the
    users session can be reloaded , and also serves as a class
    for storing variables that are shared across classes
    */
    private SharedPreferences sharedPreferences;
    /**
     * Starts true, so getFirst reports a first run until setFirst stores false under FIRST.
     * eraseDatabase puts it back to true.
     */
    private static boolean mFirst = true;
    /**
     * Fallback for the VIS key. It is false until setVisible stores a value.
     */
    private static boolean mVisible;
    // health, trust, connection points for Han / Ellinor / Any characters actively working
    private static int mTotalHealth = 3;
    /**
     * Like mTotalHealth above, this starts at 3, and getTotalTrust returns it while TOTAL_TRUST is
     * absent. The first setTotalTrust(context, 1) therefore stores 3 + 1 = 4.
     */
    private static int mTotalTrust = 3;
    /**
     * Fallback for TOTAL_CONNECTION. It starts at 3 like the other two totals, so
     * setTotalConnection(context, -1) on a fresh file stores 2.
     */
    private static int mTotalConnection = 3;
    //stats for Wills combat
    private static int mTotalWillsHealth = 3;
    /**
     * getWillsHealth and getWillsTrust return these starting values, 3 and 0, until WILLS_HEALTH
     * and WILLS_TRUST are stored.
     */
    private static int mTotalWillsTrust = 0;
    /**
     * A text setting stored under FONT_SIZE. It is separate from the boolean FONT key that
     * mMediumFont backs, so changing one does not change the other.
     */
    private static String mFontSize = "Small";
    /**
     * Has no initial value, so getPerson returns null until setPerson stores a string. Callers
     * must handle null.
     */
    private static String mPerson;
    // current time
    private static int mCurrentTime;
    // notification stuff
    private static int mCurrentNotificationID;

    // stuff for death or other situation!
    private static int mStoryPage;
    /**
     * Backs LAST_STORY_PAGE, a key separate from STORY_PAGE, so resetting the story page through
     * setmStorypageRestart leaves this value as it was.
     */
    private static int mLastPageLoaded;

    // ensure pages don't reload
    private static boolean mPageReloaded;

    /**
     * Fallback for the DELAY key, starting at 0. setDelayRestart writes 0 here and in the file.
     */
    private static int mDelay;
    /**
     * Music and sound both start enabled, so getMusic and getSound return true until the user
     * stores false.
     */
    private static boolean mMusic = true;
    private static boolean mSound = true;
    /**
     * Fallback for the NOTIF key. It stays false until setNotificationRan stores a value.
     */
    private static boolean mNotificationRan;
    // song positions
    private static int mSongPosition;
    /**
     * Two independent playback positions stored under SONG_POS and SONG_POS_MAIN. Both start at 0,
     * and writing one never changes the other.
     */
    private static int mSongPositionMain;

    /**
     * Placed among the field declarations but works like any getter: it reads BEATING and falls
     * back to mBeating. Java allows this method body to use a static field declared further down
     * the class.
     */
    public static boolean getBeating(Context context) {
        return getPrefs(context).getBoolean("BEATING", mBeating);
    }
    // some logic controls for continuing
    // if game stops and the user comes back, let this be false on start up
    private static boolean mPageLoading = true;
    /**
     * Default for CHAPTER_TO_RESTART, so getChapterToRestart returns 2 until a value is stored or
     * after eraseDatabase.
     */
    private static int mChapterToRestart = 2;
    /**
     * Fallback for BACK_CHANCES, starting at 0. The value is stored as given and never adjusted
     * inside this class.
     */
    private static int mBackChances;
    // logic gates
    private static boolean mCharges;
    /**
     * Combined flags such as EllinorCharges and ChargesMarkos are independent booleans with their
     * own keys. No setter here sets a combined flag when its parts are set, or the reverse, so
     * callers must write each one explicitly.
     */
    private static boolean mEllinorCharges;
    private static boolean mChargesMarkos;
    /**
     * Chapter-two snapshots of health, trust and connection start at 0, not at 3 like the running
     * totals. Their setters store the argument as an absolute value rather than adding it.
     */
    private static int mChapterTwoHealth;
    private static int mChapterTwoTrust;
    private static int mChapterTwoConnection;
    /**
     * Chapter-two flags mirror the chapter-one flag names but use separate keys, so a chapter-one
     * choice and its chapter-two copy can differ. Several keys are abbreviated: CHAPTER_TWO_CM,
     * _DE, _EC, _EM, _EMV, _MV and _WE.
     */
    private static boolean mChapterTwoCharges;
    private static boolean mChapterTwoRifle;
    private static boolean mChapterTwoVirus;
    private static boolean mChapterTwoDevice;
    private static boolean mChapterTwoDeviceEllinor;
    private static boolean mChapterTwoMarkos;
    private static boolean mChapterTwoEllinor;
    private static boolean mChapterTwoBeating;
    private static boolean mChapterTwoEllinorCharges;
    private static boolean mChapterTwoChargesMarkos;
    private static boolean mChapterTwoEllinorMarkos;
    private static boolean mChapterTwoEllinorMarkosVirus;
    private static boolean mChapterTwoMarkosVirus;
    private static boolean mChapterTwoTruth;
    /**
     * Despite sitting among the chapter-two fields, this backs the unprefixed key ELLINORMARKOS,
     * written without an underscore. A getter and setter must use that exact spelling to reach
     * stored values.
     */
    private static boolean mEllinorMarkos;
    /**
     * Backs CHAPTER_TWO_STORYPAGE, while chapter three uses CHAPTER_THREE_PAGE and the main page
     * uses STORY_PAGE. The three page numbers are stored independently.
     */
    private static int mChapterTwoStoryPage;
    private static boolean mChapterTwoWillsEllinor;
    private static boolean mChapterTwoWills;
    private static boolean mChapterTwoKey;
    private static boolean mChapterTwoOrbis;
    // private var for Chapter Three logic gates and gaining attrib
    private static int mChapterThreeHealth;
    /**
     * Chapter-three snapshots start at 0 and are stored under CHAPTER_THREE_HEALTH,
     * CHAPTER_THREE_TRUST and CHAPTER_THREE_CONNECTION as absolute values.
     */
    private static int mChapterThreeTrust;
    private static int mChapterThreeConnection;
    private static int mChapterThreeStoryPage;
    /**
     * Chapter-three flags each have their own key. The combined ones are abbreviated as
     * CHAPTER_THREE_EM, _EMV, _CM, _MV, _WE, _EC and _DE, matching the pattern of the chapter-two
     * keys.
     */
    private static boolean mChapterThreeKey;
    private static boolean mChapterThreeVirus;
    private static boolean mChapterThreeRifle;
    private static boolean mChapterThreeDevice;
    private static boolean mChapterThreeDeviceEllinor;
    private static boolean mChapterThreeBeating;
    private static boolean mChapterThreeMarkos;
    private static boolean mChapterThreeTruth;
    private static boolean mChapterThreeWills;
    private static boolean mChapterThreeMarkosVirus;
    private static boolean mChapterThreeEllinor;
    private static boolean mChapterThreeEllinorCharges;
    private static boolean mChapterThreeCharges;
    private static boolean mChapterThreeChargesMarkos;
    private static boolean mChapterThreeEllinorMarkos;
    private static boolean mChapterThreeOrbis;
    private static boolean mChapterThreeEllinorMarkosVirus;
    private static boolean mChapterThreeWillsEllinor;



    /**
     * Unprefixed flags stored under BEATING, MARKOS_VIRUS, KEY, WILLS_ELLINOR, ORBIS, WILLS,
     * BEAT_GAME, DEVICE_ELLINOR, ELLINOR_MARKOS_VIRUS and ALETHA. All start false.
     */
    private static boolean mBeating;
    private static boolean mMarkosVirus;
    private static boolean mKey;
    private static boolean mWillsEllinor;
    private static boolean mOrbis;
    private static boolean mWills;
    /**
     * Fallback for BEAT_GAME. Like the others it is cleared by eraseDatabase, so an erase also
     * forgets that the game was finished.
     */
    private static boolean mBeatGame;
    private static boolean mDeviceEllinor;
    private static boolean mEllinorMarkosVirus;
    private static boolean mAletha;

    // default play speed
    private static int mSpeed = 2000;

    // logic controls
    private static boolean mFlashlightWorks = true;
    /**
     * Item flags start false and the flashlight flag starts true. Their keys, ALCOHOL, CROWBAR and
     * FLASHLIGHT, do not share the field names.
     */
    private static boolean mHasAlcohol;
    private static boolean mHasCrowbar;
    /**
     * Fallback for FAST_PLAY, starting false. It is stored separately from the SPEED value, and
     * neither setter changes the other.
     */
    private static boolean mFastPlay;

    // tracking chapter
    private static int mChapter = 1;
    /**
     * CHAPTER and MAX_CHAPTER are separate keys that both start at 1. setMaxChapter writes
     * whatever it is given, so keeping it the highest chapter reached is up to the caller.
     */
    private static int mMaxChapter = 1;

    /**
     * Starts true and backs the boolean FONT key. It is written by setMediumFont and read by
     * getFont, whose name differs from the setter's.
     */
    private static boolean mMediumFont = true;

    // postive and negative decisions for chapter 1
    private static boolean mDevice;
    /**
     * Chapter-one choice flags stored under DEVICE, MARKOS, ELLINOR, RIFLE, VIRUS and TRUTH, all
     * false until set.
     */
    private static boolean mMarkos;
    private static boolean mEllinor;
    private static boolean mRifle;
    private static boolean mVirus;
    private static boolean mTruth;

    /**
     * Returns the stored CHAPTER_THREE_HEALTH, or 0 (the field's default) if chapter three has not
     * saved one yet.
     */
    public static int getChapterThreeHealth(Context context) {
        return getPrefs(context).getInt("CHAPTER_THREE_HEALTH", mChapterThreeHealth);
    }

    /**
     * Same pattern as the chapter-three health getter, using CHAPTER_THREE_TRUST and 0 as the
     * default.
     */
    public static int getChapterThreeTrust(Context context) {
        return getPrefs(context).getInt("CHAPTER_THREE_TRUST", mChapterThreeTrust);
    }

    /**
     * Same pattern, using CHAPTER_THREE_CONNECTION and 0 as the default.
     */
    public static int getChapterThreeConnection(Context context) {
        return getPrefs(context).getInt("CHAPTER_THREE_CONNECTION", mChapterThreeConnection);
    }

    /**
     * Stores the argument as the new value. Unlike setTotalHealth, it does not add to what was
     * stored, so setChapterTwoHealth(context, 2) always leaves 2.
     */
    public static void setChapterTwoHealth(Context context, int chapterTwoHealth) {
        // Each setter takes a fresh editor, and commit writes synchronously before returning. Its
        // boolean result is not checked here, and the static field is assigned afterwards either
        // way.
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_TWO_HEALTH", chapterTwoHealth);
        edit.commit();
        mChapterTwoHealth = chapterTwoHealth;
    }

    /**
     * Absolute write of CHAPTER_TWO_TRUST, mirrored into mChapterTwoTrust.
     */
    public static void setChapterTwoTrust(Context context, int chapterTwoTrust) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_TWO_TRUST", chapterTwoTrust);
        edit.commit();
        mChapterTwoTrust = chapterTwoTrust;
    }

    /**
     * Absolute write of CHAPTER_TWO_CONNECTION, mirrored into mChapterTwoConnection.
     */
    public static void setChapterTwoConnection(Context context, int chapterTwoConnection) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_TWO_CONNECTION", chapterTwoConnection);
        edit.commit();
        mChapterTwoConnection = chapterTwoConnection;
    }

    /**
     * Absolute write of CHAPTER_THREE_HEALTH. getChapterThreeHealth then returns exactly this
     * number.
     */
    public static void setChapterThreeHealth(Context context, int chapterThreeHealth) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_THREE_HEALTH", chapterThreeHealth);
        edit.commit();
        mChapterThreeHealth = chapterThreeHealth;
    }

    /**
     * Absolute write of CHAPTER_THREE_TRUST, mirrored into mChapterThreeTrust.
     */
    public static void setChapterThreeTrust(Context context, int chapterThreeTrust) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_THREE_TRUST", chapterThreeTrust);
        edit.commit();
        mChapterThreeTrust = chapterThreeTrust;
    }

    /**
     * Absolute write of CHAPTER_THREE_CONNECTION. The parameter is split across two lines but is
     * an ordinary int.
     */
    public static void setChapterThreeConnection(Context context, int
                                                         chapterThreeConnection) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_THREE_CONNECTION", chapterThreeConnection);
        edit.commit();
        mChapterThreeConnection = chapterThreeConnection;
    }

    /* Function to create the preferences database*/
    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. Android caches the
        // SharedPreferences instance per name within a process, so calling this on every get and
        // set reuses one object.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores under LOADING. getPageLoading returns true until this is first called, because
     * mPageLoading starts true.
     */
    public static void setPageLoading(Context context, boolean pageLoading) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("LOADING", pageLoading);
        edit.commit();
        mPageLoading = pageLoading;
    }

    /**
     * Returns the stored CHAPTER_TO_RESTART, or 2 if nothing has been saved.
     */
    public static int getChapterToRestart(Context context) {
        return getPrefs(context).getInt("CHAPTER_TO_RESTART", mChapterToRestart);

    }

    /**
     * Overwrites CHAPTER_TO_RESTART with the given chapter number, with no range check.
     */
    public static void setChapterToRestart(Context context, int chapterToRestart) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_TO_RESTART", chapterToRestart);
        edit.commit();
        mChapterToRestart = chapterToRestart;

    }

    /**
     * Clears every key in the PREFS file and puts each static field back to its initial value, so
     * afterwards every getter returns its default, as after a fresh install.
     */
    public static void eraseDatabase(Context context){
        // The whole file is wiped, including settings such as MUSIC, SOUND, SPEED and FONT_SIZE,
        // not only story progress.
        SharedPreferences preferences = getPrefs(context);
        // clear followed by commit removes every key synchronously. From then on each getter falls
        // back to its static field, which is why the fields are reset right after.
        preferences.edit().clear().commit();
        // Each value below must match the field's initializer above. If a default changes in one
        // place and not the other, getters return different values after an erase than after a
        // fresh install.
        mFirst = true;
        mVisible = false;
        mTotalHealth = 3;
        mTotalTrust = 3;
        mTotalConnection = 3;
        mTotalWillsHealth = 3;
        mTotalWillsTrust = 0;
        mFontSize = "Small";
        // Back to null, so getPerson returns null again after an erase.
        mPerson = null;
        mCurrentTime = 0;
        mCurrentNotificationID = 0;
        mStoryPage = 0;
        mLastPageLoaded = 0;
        mPageReloaded = false;
        mDelay = 0;
        mMusic = true;
        mSound = true;
        mNotificationRan = false;
        mSongPosition = 0;
        mSongPositionMain = 0;
        mPageLoading = true;
        // The restart chapter goes back to 2, matching its initializer, not to 0 like the other
        // chapter-related ints.
        mChapterToRestart = 2;
        mBackChances = 0;
        mCharges = false;
        mEllinorCharges = false;
        mChargesMarkos = false;
        mChapterTwoHealth = 0;
        mChapterTwoTrust = 0;
        mChapterTwoConnection = 0;
        mChapterTwoCharges = false;
        mChapterTwoRifle = false;
        mChapterTwoVirus = false;
        mChapterTwoDevice = false;
        mChapterTwoDeviceEllinor = false;
        mChapterTwoMarkos = false;
        mChapterTwoEllinor = false;
        mChapterTwoBeating = false;
        mChapterTwoEllinorCharges = false;
        mChapterTwoChargesMarkos = false;
        mChapterTwoEllinorMarkos = false;
        mChapterTwoEllinorMarkosVirus = false;
        mChapterTwoMarkosVirus = false;
        mChapterTwoTruth = false;
        mEllinorMarkos = false;
        mChapterTwoStoryPage = 0;
        mChapterTwoWillsEllinor = false;
        mChapterTwoWills = false;
        mChapterTwoKey = false;
        mChapterTwoOrbis = false;
        mChapterThreeHealth = 0;
        mChapterThreeTrust = 0;
        mChapterThreeConnection = 0;
        mChapterThreeStoryPage = 0;
        mChapterThreeKey = false;
        mChapterThreeVirus = false;
        mChapterThreeRifle = false;
        mChapterThreeDevice = false;
        mChapterThreeDeviceEllinor = false;
        mChapterThreeBeating = false;
        mChapterThreeMarkos = false;
        mChapterThreeTruth = false;
        mChapterThreeWills = false;
        mChapterThreeMarkosVirus = false;
        mChapterThreeEllinor = false;
        mChapterThreeEllinorCharges = false;
        mChapterThreeCharges = false;
        mChapterThreeChargesMarkos = false;
        mChapterThreeEllinorMarkos = false;
        mChapterThreeOrbis = false;
        mChapterThreeEllinorMarkosVirus = false;
        mChapterThreeWillsEllinor = false;
        mBeating = false;
        mMarkosVirus = false;
        mKey = false;
        mWillsEllinor = false;
        mOrbis = false;
        mWills = false;
        mBeatGame = false;
        mDeviceEllinor = false;
        mEllinorMarkosVirus = false;
        mAletha = false;
        // Play speed returns to 2000, the same value as the mSpeed initializer.
        mSpeed = 2000;
        mFlashlightWorks = true;
        mHasAlcohol = false;
        mHasCrowbar = false;
        mFastPlay = false;
        // Both the current and the highest chapter return to 1.
        mChapter = 1;
        mMaxChapter = 1;
        mMediumFont = true;
        mDevice = false;
        mMarkos = false;
        mEllinor = false;
        mRifle = false;
        mVirus = false;
        mTruth = false;
    }

    /**
     * Returns FAST_PLAY, or false if it has never been stored.
     */
    public static boolean getFastPlay(Context context) {
        return getPrefs(context).getBoolean("FAST_PLAY", mFastPlay);
    }

    /**
     * Stores the fast-play flag. It leaves SPEED alone, so callers that need both must set both.
     */
    public static void setFastPlay(Context context, boolean fastPlay) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("FAST_PLAY", fastPlay);
        edit.commit();
        mFastPlay = fastPlay;

    }

    /**
     * Returns BEAT_GAME, false until setBeatGame stores true.
     */
    public static boolean getBeatGame(Context context) {
        return getPrefs(context).getBoolean("BEAT_GAME", mBeatGame);
    }

    /**
     * Stores BEAT_GAME. The flag lasts across launches until it is overwritten or eraseDatabase
     * runs.
     */
    public static void setBeatGame(Context context, boolean beatGame) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("BEAT_GAME", beatGame);
        edit.commit();
        mBeatGame = beatGame;
    }

    /**
     * Reads DEVICE_ELLINOR, a flag independent of DEVICE and ELLINOR.
     */
    public static boolean getDeviceEllinor(Context context) {
        return getPrefs(context).getBoolean("DEVICE_ELLINOR", mDeviceEllinor);
    }

    public static void setDeviceEllinor(Context context, boolean deviceEllinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("DEVICE_ELLINOR", deviceEllinor);
        edit.commit();
        mDeviceEllinor = deviceEllinor;
    }

    public static boolean getEllinorMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("ELLINOR_MARKOS_VIRUS", mEllinorMarkosVirus);
    }

    /**
     * Writes ELLINOR_MARKOS_VIRUS only. The separate ELLINOR, MARKOS and VIRUS flags are
     * untouched.
     */
    public static void setEllinorMarkosVirus(Context context, boolean ellinorMarkosVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ELLINOR_MARKOS_VIRUS", ellinorMarkosVirus);
        edit.commit();
        mEllinorMarkosVirus = ellinorMarkosVirus;
    }

    /**
     * Returns WILLS, false until set.
     */
    public static boolean getWills(Context context) {
        return getPrefs(context).getBoolean("WILLS", mWills);
    }

    /**
     * Returns BACK_CHANCES, or 0 if it has never been stored.
     */
    public static int getBackChances(Context context) {
        return getPrefs(context).getInt("BACK_CHANCES", mBackChances);
    }

    /**
     * Stores the count as given. Any decrementing or limit checking happens in the caller.
     */
    public static void setBackChances(Context context, int backChances) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("BACK_CHANCES", backChances);
        edit.commit();
        mBackChances = backChances;
    }

    public static void setWills(Context context, boolean wills) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("WILLS", wills);
        edit.commit();
        mWills = wills;
    }

    /**
     * Returns ALETHA, false until set.
     */
    public static boolean getAletha(Context context) {
        return getPrefs(context).getBoolean("ALETHA", mAletha);
    }

    public static void setAletha(Context context, boolean aletha) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ALETHA", aletha);
        edit.commit();
        mAletha = aletha;
    }

    /**
     * Clears the app's default preferences file from PreferenceManager, which is a different file
     * from PREFS. Keys written by this class and its static fields stay as they are; eraseDatabase
     * is the method that clears those.
     */
    public static void resetToDefaults(Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Reads CHARGES_MARKOS, which is separate from CHARGES and MARKOS.
     */
    public static boolean getChargesMarkos(Context context) {
        return getPrefs(context).getBoolean("CHARGES_MARKOS", mChargesMarkos);
    }

    public static void setChargesMarkos(Context context, boolean chargesMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHARGES_MARKOS", chargesMarkos);
        edit.commit();
        mChargesMarkos = chargesMarkos;
    }

    public static boolean getMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("MARKOS_VIRUS", mMarkosVirus);
    }

    /**
     * Writes MARKOS_VIRUS, separate from the combined ELLINOR_MARKOS_VIRUS key.
     */
    public static void setMarkosVirus(Context context, boolean markosVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("MARKOS_VIRUS", markosVirus);
        edit.commit();
        mMarkosVirus = markosVirus;
    }

    public static boolean getWillsEllinor(Context context) {
        return getPrefs(context).getBoolean("WILLS_ELLINOR", mWillsEllinor);
    }

    /**
     * Writes WILLS_ELLINOR, separate from WILLS.
     */
    public static void setWillsEllinor(Context context, boolean willsEllinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("WILLS_ELLINOR", willsEllinor);
        edit.commit();
        mWillsEllinor = willsEllinor;
    }

    public static boolean getEllinorCharges(Context context) {
        return getPrefs(context).getBoolean("ELLINOR_CHARGES", mEllinorCharges);
    }

    /**
     * Writes ELLINOR_CHARGES, separate from ELLINOR and CHARGES.
     */
    public static void setEllinorCharges(Context context, boolean ellinorCharges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ELLINOR_CHARGES", ellinorCharges);
        edit.commit();
        mEllinorCharges = ellinorCharges;
    }

    public static boolean getOrbis(Context context) {
        return getPrefs(context).getBoolean("ORBIS", mOrbis);
    }

    /**
     * Stores ORBIS and mirrors it into mOrbis.
     */
    public static void setOrbis(Context context, boolean orbis) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ORBIS", orbis);
        edit.commit();
        mOrbis = orbis;
    }

    /**
     * The key is ELLINORMARKOS with no underscore. Renaming it would hide previously saved values,
     * and the getter would return the default false.
     */
    public static boolean getEllinorMarkos(Context context) {
        return getPrefs(context).getBoolean("ELLINORMARKOS", mEllinorMarkos);
    }

    public static void setEllinorMarkos(Context context, boolean ellinorMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ELLINORMARKOS", ellinorMarkos);
        edit.commit();
        mEllinorMarkos = ellinorMarkos;
    }

    public static boolean getCharges(Context context) {
        return getPrefs(context).getBoolean("CHARGES", mCharges);
    }

    /**
     * Stores CHARGES. Combined flags that include charges are not updated by this call.
     */
    public static void setCharges(Context context, boolean charges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHARGES", charges);
        edit.commit();
        mCharges = charges;
    }

    /**
     * Overwrites MAX_CHAPTER unconditionally. Calling it with 1 after 3 was stored leaves 1, so
     * callers compare against getMaxChapter first if it must only grow.
     */
    public static void setMaxChapter(Context context, int chapter) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("MAX_CHAPTER", chapter);
        edit.commit();
        mMaxChapter = chapter;
    }

    /**
     * Returns MAX_CHAPTER, or 1 if nothing has been stored.
     */
    public static int getMaxChapter(Context context) {
        return getPrefs(context).getInt("MAX_CHAPTER", mMaxChapter);
    }

    /**
     * Returns LOADING, or true if it has never been written.
     */
    public static boolean getPageLoading(Context context) {
        return getPrefs(context).getBoolean("LOADING", mPageLoading);
    }

    /**
     * Stores BEATING, which getBeating near the top of the class reads back.
     */
    public static void setBeating(Context context, boolean beating) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("BEATING", beating);
        edit.commit();
        mBeating = beating;
    }

    /**
     * Returns KEY, false until set.
     */
    public static boolean getKey(Context context) {
        return getPrefs(context).getBoolean("KEY", mKey);
    }

    public static void setKey(Context context, boolean key) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("KEY", key);
        edit.commit();
        mKey = key;
    }

    /**
     * Stores the argument unchanged under WILLS_TRUST. Once that key exists, getWillsTrust returns
     * this stored value.
     */
    public static void setWillsTrust(Context context, int willsTrust) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("WILLS_TRUST", willsTrust);
        edit.commit();
        mTotalWillsTrust += willsTrust;
    }

    /**
     * Returns WILLS_TRUST, or mTotalWillsTrust while the key is absent (0 on a fresh file).
     */
    public static int getWillsTrust(Context context) {
        return getPrefs(context).getInt("WILLS_TRUST", mTotalWillsTrust);
    }

    /**
     * Stores the argument unchanged under WILLS_HEALTH. Once the key exists, getWillsHealth
     * returns that value.
     */
    public static void setWillsHealth(Context context, int willsHealth) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("WILLS_HEALTH", willsHealth);
        edit.commit();
        mTotalWillsHealth += willsHealth;


    }

    /**
     * Returns WILLS_HEALTH, or mTotalWillsHealth while the key is absent (3 on a fresh file).
     */
    public static int getWillsHealth(Context context) {
        return getPrefs(context).getInt("WILLS_HEALTH", mTotalWillsHealth);
    }

    /**
     * The boolean is written under FONT, the key getFont reads. The FONT_SIZE string stays as it
     * was.
     */
    public static void setMediumFont(Context context, boolean font) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("FONT", font);
        edit.commit();
        mMediumFont = font;
    }

    /**
     * Returns FONT, or true (from mMediumFont) if it has never been stored.
     */
    public static boolean getFont(Context context) {
        return getPrefs(context).getBoolean("FONT", mMediumFont);
    }

    /**
     * Returns DEVICE, false until set.
     */
    public static boolean getDevice(Context context) {
        return getPrefs(context).getBoolean("DEVICE", mDevice);
    }

    public static void setDevice(Context context, boolean device) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("DEVICE", device);
        edit.commit();
        mDevice = device;
    }

    public static boolean getMarkos(Context context) {
        return getPrefs(context).getBoolean("MARKOS", mMarkos);
    }

    /**
     * Stores MARKOS. Combined flags such as MARKOS_VIRUS and CHARGES_MARKOS are separate.
     */
    public static void setMarkos(Context context, boolean markos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("MARKOS", markos);
        edit.commit();
        mMarkos = markos;
    }

    public static boolean getEllinor(Context context) {
        return getPrefs(context).getBoolean("ELLINOR", mEllinor);
    }

    /**
     * Stores ELLINOR and mirrors it into mEllinor.
     */
    public static void setEllinor(Context context, boolean ellinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ELLINOR", ellinor);
        edit.commit();
        mEllinor = ellinor;
    }

    public static boolean getRifle(Context context) {
        return getPrefs(context).getBoolean("RIFLE", mRifle);
    }

    /**
     * Stores RIFLE and mirrors it into mRifle.
     */
    public static void setRifle(Context context, boolean rifle) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("RIFLE", rifle);
        edit.commit();
        mRifle = rifle;
    }

    public static boolean getVirus(Context context) {
        return getPrefs(context).getBoolean("VIRUS", mVirus);
    }

    /**
     * Stores VIRUS. MARKOS_VIRUS and ELLINOR_MARKOS_VIRUS are separate keys.
     */
    public static void setVirus(Context context, boolean virus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("VIRUS", virus);
        edit.commit();
        mVirus = virus;
    }

    public static boolean getTruth(Context context) {
        return getPrefs(context).getBoolean("TRUTH", mTruth);
    }

    /**
     * Stores TRUTH and mirrors it into mTruth.
     */
    public static void setTruth(Context context, boolean truth) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("TRUTH", truth);
        edit.commit();
        mTruth = truth;
    }


    /**
     * Returns FIRST, or true on a fresh file or after eraseDatabase.
     */
    public static boolean getFirst(Context context) {
        return getPrefs(context).getBoolean("FIRST", mFirst);

    }

    public static void setFirst(Context context, boolean first) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("FIRST", first);
        edit.commit();
        mFirst = first;
    }

    /**
     * Stores SPEED exactly as given. The starting value is 2000.
     */
    public static void setSpeed(Context context, int speed) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("SPEED", speed);
        edit.commit();
        mSpeed = speed;

    }

    /**
     * Returns SPEED, or 2000 if it has never been stored.
     */
    public static int getSpeed(Context context) {
        return getPrefs(context).getInt("SPEED", mSpeed);
    }

    public static boolean getMusic(Context context) {
        return getPrefs(context).getBoolean("MUSIC", mMusic);
    }

    /**
     * The parameter has the same name as the static field and hides it inside this method, so the
     * assignment below must qualify the field with the class name.
     */
    public static void setMusic(Context context, boolean mMusic) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("MUSIC", mMusic);
        edit.commit();
        // Without the CharacterStats qualifier, this line would assign the parameter to itself and
        // leave the static field unchanged.
        CharacterStats.mMusic = mMusic;
    }

    public static boolean getSound(Context context) {
        return getPrefs(context).getBoolean("SOUND", mSound);
    }

    public static void setSound(Context context, boolean sound) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("SOUND", sound);
        edit.commit();
        mSound = sound;
    }

    /**
     * Returns the flag stored under NOTIF, false if it is absent.
     */
    public static boolean getNotificationRan(Context context) {
        return getPrefs(context).getBoolean("NOTIF", mNotificationRan);
    }

    public static void setNotificationRan(Context context, boolean notificationRan) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("NOTIF", notificationRan);
        edit.commit();
        mNotificationRan = notificationRan;
    }

    /**
     * Stores SONG_POS. The main position under SONG_POS_MAIN is unaffected.
     */
    public static void setSongPosition(Context context, int songPosition) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("SONG_POS", songPosition);
        edit.commit();
        CharacterStats.mSongPosition = songPosition;
    }

    /**
     * Returns SONG_POS, or 0 if it has never been stored.
     */
    public static int getSongPosition(Context context) {
        return getPrefs(context).getInt("SONG_POS", mSongPosition);
    }

    public static void setSongPositionMain(Context context, int songPositionMain) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("SONG_POS_MAIN", songPositionMain);
        edit.commit();
        mSongPositionMain = songPositionMain;
    }

    /**
     * Returns SONG_POS_MAIN, or 0 if it has never been stored.
     */
    public static int getSongPositionMain(Context context) {
        return getPrefs(context).getInt("SONG_POS_MAIN", mSongPositionMain);
    }

    public static boolean getVisible(Context context) {
        return getPrefs(context).getBoolean("VIS", mVisible);
    }

    /**
     * Stores the flag under VIS and mirrors it into mVisible.
     */
    public static void setVisible(Context context, boolean tVisible) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("VIS", tVisible);
        edit.commit();
        mVisible = tVisible;
    }

    /**
     * Returns CHAPTER, or 1 if nothing has been stored.
     */
    public static int getChapter(Context context) {
        return getPrefs(context).getInt("CHAPTER", mChapter);
    }

    /**
     * Overwrites CHAPTER. MAX_CHAPTER is not updated by this call.
     */
    public static void setChapter(Context context, int chapter) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER", chapter);
        edit.commit();
        mChapter = chapter;
    }

    /**
     * Returns TOTAL_HEALTH, or 3 if nothing has been stored. The additive setTotalHealth starts
     * from this value.
     */
    public static int getTotalHealth(Context context) {
        return getPrefs(context).getInt("TOTAL_HEALTH", mTotalHealth);
    }

    public static int getTotalTrust(Context context) {
        return getPrefs(context).getInt("TOTAL_TRUST", mTotalTrust);
    }

    public static int getTotalConnection(Context context) {
        return getPrefs(context).getInt("TOTAL_CONNECTION", mTotalConnection);
    }

    /**
     * Returns CHAPTER_TWO_HEALTH, or 0 if nothing has been stored.
     */
    public static int getChapterTwoHealth(Context context) {
        return getPrefs(context).getInt("CHAPTER_TWO_HEALTH", mChapterTwoHealth);
    }

    public static int getChapterTwoTrust(Context context) {
        return getPrefs(context).getInt("CHAPTER_TWO_TRUST", mChapterTwoTrust);
    }

    public static int getChapterTwoConnection(Context context) {
        return getPrefs(context).getInt("CHAPTER_TWO_CONNECTION", mChapterTwoConnection);
    }

    /**
     * The argument is a change, not a new total. It is added to the stored TOTAL_HEALTH value (the
     * in-memory default while none is stored), and the sum is stored and kept in mTotalHealth.
     * With 3 stored, setTotalHealth(context, -1) stores 2. To put an absolute value, use
     * setTotalHealthRestart.
     */
    public static void setTotalHealth(Context context, int health) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_HEALTH", getTotalHealth(context) + health);
        edit.commit();
        // Reading back after the commit returns the sum just written, so the static field matches
        // the file. With 3 stored and a change of -1, both end at 2.
        mTotalHealth = getTotalHealth(context);
    }

    /**
     * Same rule as setTotalHealth: trust is a delta added to the stored TOTAL_TRUST, and the sum is
     * written under TOTAL_TRUST. With 3 stored, a call with 2 stores 5.
     */
    public static void setTotalTrust(Context context, int trust) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_TRUST", getTotalTrust(context) + trust);
        edit.commit();
        // Re-reads the committed sum so mTotalTrust holds the same value as TOTAL_TRUST.
        mTotalTrust = getTotalTrust(context);


    }

    /**
     * Same rule as setTotalHealth: connection is a delta added to the stored TOTAL_CONNECTION.
     * With 3 stored, a call with -3 stores 0.
     */
    public static void setTotalConnection(Context context, int connection) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_CONNECTION", getTotalConnection(context) + connection);
        edit.commit();
        // Re-reads the committed sum so mTotalConnection holds the same value as TOTAL_CONNECTION.
        mTotalConnection = getTotalConnection(context);
    }

    /**
     * Returns FLASHLIGHT, or true if it has never been stored.
     */
    public static boolean getFlashlightWorks(Context context) {
        return getPrefs(context).getBoolean("FLASHLIGHT", mFlashlightWorks);
    }

    public static void setFlashlightWorks(Context context, boolean FlashlightWorksbool) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("FLASHLIGHT", FlashlightWorksbool);
        edit.commit();
        mFlashlightWorks = FlashlightWorksbool;
    }

    /**
     * Returns ALCOHOL, false until set.
     */
    public static boolean getHasAlcohol(Context context) {
        return getPrefs(context).getBoolean("ALCOHOL", mHasAlcohol);
    }

    public static void setHasAlcohol(Context context, boolean hasAlcoholBool) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("ALCOHOL", hasAlcoholBool);
        edit.commit();
        mHasAlcohol = hasAlcoholBool;
    }

    /**
     * Returns CROWBAR, false until set.
     */
    public static boolean getHasCrowbar(Context context) {
        return getPrefs(context).getBoolean("CROWBAR", mHasCrowbar);
    }

    public static void setHasCrowbar(Context context, boolean hasCrowbarBool) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CROWBAR", hasCrowbarBool);
        edit.commit();
        mHasCrowbar = hasCrowbarBool;

    }

    /**
     * Writes an absolute value, unlike setTotalHealth. For example, setTotalHealthRestart(context,
     * 3) followed by setTotalHealth(context, -1) leaves 2.
     */
    public static void setTotalHealthRestart(Context context, int health) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_HEALTH", health);
        edit.commit();
        mTotalHealth = health;
    }

    /**
     * Absolute write of TOTAL_CONNECTION. Later setTotalConnection calls add to this value.
     */
    public static void setTotalConnectionRestart(Context context, int connection) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_CONNECTION", connection);
        edit.commit();
        mTotalConnection = connection;
    }

    /**
     * Absolute write of TOTAL_TRUST. Later setTotalTrust calls add to this value.
     */
    public static void setTotalTrustRestart(Context context, int trust) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("TOTAL_TRUST", trust);
        edit.commit();
        mTotalTrust = trust;

    }

    /**
     * Returns DELAY, or 0 if it has never been stored.
     */
    public static int getDelay(Context context) {
        return getPrefs(context).getInt("DELAY", mDelay);
    }

    /**
     * Returns STORY_PAGE, or 0 if nothing has been stored. The method name uses a lowercase p.
     */
    public static int getStorypage(Context context) {
        return getPrefs(context).getInt("STORY_PAGE", mStoryPage);
    }

    /**
     * Returns LAST_STORY_PAGE, which is tracked apart from STORY_PAGE.
     */
    public static int getLastPageLoaded(Context context) {
        return getPrefs(context).getInt("LAST_STORY_PAGE", mLastPageLoaded);
    }

    public static void setDelay(Context context, int delay) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("DELAY", delay);
        edit.commit();
        mDelay = delay;
    }

    /**
     * Same result as setDelay(context, 0).
     */
    public static void setDelayRestart(Context context) {
        //Reset the delay to 0
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("DELAY", 0);
        edit.commit();
        mDelay = 0;

    }

    /**
     * Stores the main page number under STORY_PAGE. The chapter-specific page keys are separate.
     */
    public static void setStorypage(Context context, int storyPage) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("STORY_PAGE", storyPage);
        edit.commit();
        mStoryPage = storyPage;
    }

    /**
     * Stores CHAPTER_THREE_PAGE, which is separate from STORY_PAGE and CHAPTER_TWO_STORYPAGE.
     */
    public static void setChapterThreeStoryPage(Context context, int storyPage) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_THREE_PAGE", storyPage);
        edit.commit();
        mChapterThreeStoryPage = storyPage;
    }

    /**
     * Returns CHAPTER_THREE_PAGE, or 0 if nothing has been stored.
     */
    public static int getChapterThreeStoryPage(Context context) {
        return getPrefs(context).getInt("CHAPTER_THREE_PAGE", mChapterThreeStoryPage);
    }

    /**
     * Stores LAST_STORY_PAGE and mirrors it into mLastPageLoaded.
     */
    public static void setLastPageLoaded(Context context, int pageLoaded) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("LAST_STORY_PAGE", pageLoaded);
        edit.commit();
        mLastPageLoaded = pageLoaded;
    }

    /**
     * Same result as setStorypage(context, 0). LAST_STORY_PAGE and the chapter page keys keep
     * their values.
     */
    public static void setmStorypageRestart(Context context) {
        //Reset the story page to 0
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("STORY_PAGE", 0);
        edit.commit();
        mStoryPage = 0;
    }


    /**
     * Returns RELOADED, false until set.
     */
    public static boolean getPageReloaded(Context context) {
        return getPrefs(context).getBoolean("RELOADED", mPageReloaded);
    }

    /**
     * Stores RELOADED and mirrors it into mPageReloaded.
     */
    public static void setPageReloaded(Context context, boolean pageReloadedBool) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("RELOADED", pageReloadedBool);
        edit.commit();
        mPageReloaded = pageReloadedBool;
    }


    /**
     * Returns NOTIFICATION_ID, or 0 if nothing has been stored. Callers choose and store the next
     * ID themselves.
     */
    public static int getCurrentNotificationID(Context context) {
        return getPrefs(context).getInt("NOTIFICATION_ID", mCurrentNotificationID);
    }

    /**
     * Stores the ID as given, with no increment here.
     */
    public static void setCurrentNotificationID(Context context, int notId) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("NOTIFICATION_ID", notId);
        edit.commit();
        mCurrentNotificationID = notId;

    }

    /**
     * Returns CURRENT_TIME as an int, or 0 if nothing has been stored.
     */
    public static int getCurrentTime(Context context) {
        return getPrefs(context).getInt("CURRENT_TIME", mCurrentTime);
    }

    /**
     * Stores CURRENT_TIME as given and mirrors it into mCurrentTime.
     */
    public static void setCurrentTime(Context context, int time) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CURRENT_TIME", time);
        edit.commit();
        mCurrentTime = time;
    }

    /**
     * Returns FONT_SIZE, or "Small" while the key is absent.
     */
    public static String getFontSize(Context context) {
        return getPrefs(context).getString("FONT_SIZE", mFontSize);
    }

    /**
     * Stores FONT_SIZE. Under Android's putString, a null argument removes the key, after which
     * getFontSize returns the static field.
     */
    public static void setFontSize(Context context, String fontSize) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("FONT_SIZE", fontSize);
        edit.commit();
        mFontSize = fontSize;
    }

    /**
     * Returns PERSON, or mPerson, which is null unless setPerson has run in this process.
     */
    public static String getPerson(Context context) {
        return getPrefs(context).getString("PERSON", mPerson);
    }

    /**
     * The pronoun is stored as given. Under Android's putString, passing null removes the PERSON
     * key.
     */
    public static void setPerson(Context context, String pronoun) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString("PERSON", pronoun);
        edit.commit();
        mPerson = pronoun;
    }

    /**
     * Returns CHAPTER_THREE_VIRUS, false until set.
     */
    public static boolean getChapterThreeVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_VIRUS", mChapterThreeVirus);
    }

    /**
     * Stores CHAPTER_THREE_VIRUS. The chapter-one VIRUS key is untouched.
     */
    public static void setChapterThreeVirus(Context context, boolean chapterThreeVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_VIRUS", chapterThreeVirus);
        edit.commit();
        mChapterThreeVirus = chapterThreeVirus;
    }


    /**
     * Returns CHAPTER_THREE_TRUTH, false until set.
     */
    public static boolean getChapterThreeTruth(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_TRUTH", mChapterThreeTruth);
    }

    public static void setChapterThreeTruth(Context context, boolean boolChapterThreeTruth) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_TRUTH", boolChapterThreeTruth);
        edit.commit();
        mChapterThreeTruth = boolChapterThreeTruth;
    }

    /**
     * Returns CHAPTER_THREE_ELLINOR, false until set.
     */
    public static boolean getChapterThreeEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_ELLINOR", mChapterThreeEllinor);
    }

    public static void setChapterThreeEllinor(Context context, boolean boolChapterThreeEllinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_ELLINOR", boolChapterThreeEllinor);
        edit.commit();
        mChapterThreeEllinor = boolChapterThreeEllinor;
    }

    /**
     * Returns CHAPTER_THREE_RIFLE, false until set.
     */
    public static boolean getChapterThreeRifle(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_RIFLE", mChapterThreeRifle);
    }

    public static void setChapterThreeRifle(Context context, boolean boolChapterThreeRifle) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_RIFLE", boolChapterThreeRifle);
        edit.commit();
        mChapterThreeRifle = boolChapterThreeRifle;
    }

    /**
     * Returns CHAPTER_THREE_MARKOS, false until set.
     */
    public static boolean getChapterThreeMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_MARKOS", mChapterThreeMarkos);
    }

    public static void setChapterThreeMarkos(Context context, boolean boolChapterThreeMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_MARKOS", boolChapterThreeMarkos);
        edit.commit();
        mChapterThreeMarkos = boolChapterThreeMarkos;
    }

    /**
     * Returns CHAPTER_THREE_DEVICE, false until set.
     */
    public static boolean getChapterThreeDevice(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_DEVICE", mChapterThreeDevice);
    }

    public static void setChapterThreeDevice(Context context, boolean boolChapterThreeDevice) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_DEVICE", boolChapterThreeDevice);
        edit.commit();
        mChapterThreeDevice = boolChapterThreeDevice;
    }

    /**
     * Returns CHAPTER_THREE_BEATING, false until set.
     */
    public static boolean getChapterThreeBeating(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_BEATING", mChapterThreeBeating);
    }

    public static void setChapterThreeBeating(Context context, boolean boolChapterThreeBeating) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_BEATING", boolChapterThreeBeating);
        edit.commit();
        mChapterThreeBeating = boolChapterThreeBeating;
    }

    /**
     * Returns CHAPTER_THREE_CHARGES, false until set.
     */
    public static boolean getChapterThreeCharges(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_CHARGES", mChapterThreeCharges);
    }

    public static void setChapterThreeCharges(Context context, boolean boolChapterThreeCharges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_CHARGES", boolChapterThreeCharges);
        edit.commit();
        mChapterThreeCharges = boolChapterThreeCharges;
    }

    /**
     * Returns CHAPTER_THREE_KEY, false until set.
     */
    public static boolean getChapterThreeKey(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_KEY", mChapterThreeKey);
    }

    public static void setChapterThreeKey(Context context, boolean boolChapterThreeKey) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_KEY", boolChapterThreeKey);
        edit.commit();
        CharacterStats.mChapterThreeKey = boolChapterThreeKey;
    }

    /**
     * Returns CHAPTER_THREE_ORBIS, false until set.
     */
    public static boolean getChapterThreeOrbis(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_ORBIS", mChapterThreeOrbis);
    }

    public static void setChapterThreeOrbis(Context context, boolean boolChapterThreeOrbis) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_ORBIS", boolChapterThreeOrbis);
        edit.commit();
        CharacterStats.mChapterThreeOrbis = boolChapterThreeOrbis;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_EM, and its setter must write that exact string.
     */
    public static boolean getChapterThreeEllinorMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_EM", mChapterThreeEllinorMarkos);
    }

    public static void setChapterThreeEllinorMarkos(Context context, boolean boolChapterThreeEllinorMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_EM", boolChapterThreeEllinorMarkos);
        edit.commit();
        mChapterThreeEllinorMarkos = boolChapterThreeEllinorMarkos;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_EMV.
     */
    public static boolean getChapterThreeEllinorMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_EMV", mChapterThreeEllinorMarkosVirus);
    }

    /**
     * The parameter is written under CHAPTER_THREE_EMV and into mChapterThreeEllinorMarkosVirus.
     */
    public static void setChapterThreeEllinorMarkosVirus(Context context, boolean boolEllinorMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_EMV", boolEllinorMarkos);
        edit.commit();
        mChapterThreeEllinorMarkosVirus = boolEllinorMarkos;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_CM.
     */
    public static boolean getChapterThreeChargesMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_CM", mChapterThreeChargesMarkos);
    }

    public static void setChapterThreeChargesMarkos(Context context, boolean boolChapterThreeChargesMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_CM", boolChapterThreeChargesMarkos);
        edit.commit();
        mChapterThreeChargesMarkos = boolChapterThreeChargesMarkos;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_MV.
     */
    public static boolean getChapterThreeMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_MV", mChapterThreeMarkosVirus);
    }

    public static void setChapterThreeMarkosVirus(Context context, boolean boolChapterThreeMarkosVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_MV", boolChapterThreeMarkosVirus);
        edit.commit();
        mChapterThreeMarkosVirus = boolChapterThreeMarkosVirus;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_WE.
     */
    public static boolean getChapterThreeWillsEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_WE", mChapterThreeWillsEllinor);
    }

    public static void setChapterThreeWillsEllinor(Context context, boolean boolChapterThreeWillsEllinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_WE", boolChapterThreeWillsEllinor);
        edit.commit();
        mChapterThreeWillsEllinor = boolChapterThreeWillsEllinor;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_EC.
     */
    public static boolean getChapterThreeEllinorCharges(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_EC", mChapterThreeEllinorCharges);
    }

    public static void setChapterThreeEllinorCharges(Context context, boolean boolChapterThreeEllinorCharges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_EC", boolChapterThreeEllinorCharges);
        edit.commit();
        CharacterStats.mChapterThreeEllinorCharges = boolChapterThreeEllinorCharges;
    }

    /**
     * Returns CHAPTER_THREE_WILLS, false until set.
     */
    public static boolean getChapterThreeWills(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_WILLS", mChapterThreeWills);
    }

    public static void setChapterThreeWills(Context context, boolean boolChapterThreeWills) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_WILLS", boolChapterThreeWills);
        edit.commit();
        CharacterStats.mChapterThreeWills = boolChapterThreeWills;
    }

    /**
     * Uses the abbreviated key CHAPTER_THREE_DE.
     */
    public static boolean getChapterThreeDeviceEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_THREE_DE", mChapterThreeDeviceEllinor);
    }

    public static void setChapterThreeDeviceEllinor(Context context, boolean boolChapterThreeDeviceEllinor) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_THREE_DE", boolChapterThreeDeviceEllinor);
        edit.commit();
        mChapterThreeDeviceEllinor = boolChapterThreeDeviceEllinor;
    }

    /**
     * The chapter-two setters from here on each write one CHAPTER_TWO_ key and mirror it into the
     * matching field. Each key string must match the one in the getters further down.
     */
    public static void setChapterTwoBeating(Context context, boolean beating) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_BEATING", beating);
        edit.commit();
        mChapterTwoBeating = beating;
    }

    public static void setChapterTwoCharges(Context context, boolean charges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_CHARGES", charges);
        edit.commit();
        mChapterTwoCharges = charges;
    }

    /**
     * Writes CHAPTER_TWO_CM, the abbreviated key that getChapterTwoChargesMarkos reads.
     */
    public static void setChapterTwoChargesMarkos(Context context, boolean chargesMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_CM", chargesMarkos);
        edit.commit();
        mChapterTwoChargesMarkos = chargesMarkos;
    }

    public static void setChapterTwoDevice(Context context, boolean device) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_DEVICE", device);
        edit.commit();
        mChapterTwoDevice = device;
    }

    /**
     * Writes CHAPTER_TWO_DE, which getChapterTwoDeviceEllinor reads.
     */
    public static void setChapterTwoDeviceEllinor(Context context, boolean device) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_DE", device);
        edit.commit();
        mChapterTwoDeviceEllinor = device;
    }

    public static void setChapterTwoEllinor(Context context, boolean ellianBool) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_ELLINOR", ellianBool);
        edit.commit();
        mChapterTwoEllinor = ellianBool;
    }

    /**
     * Writes CHAPTER_TWO_EC, which getChapterTwoEllinorCharges reads.
     */
    public static void setChapterTwoEllinorCharges(Context context, boolean ellianCharges) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_EC", ellianCharges);
        edit.commit();
        mChapterTwoEllinorCharges = ellianCharges;
    }

    /**
     * Writes CHAPTER_TWO_EM, which getChapterTwoEllinorMarkos reads.
     */
    public static void setChapterTwoEllinorMarkos(Context context, boolean ellianMarkos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_EM", ellianMarkos);
        edit.commit();
        mChapterTwoEllinorMarkos = ellianMarkos;
    }

    /**
     * Writes CHAPTER_TWO_EMV, which getChapterTwoEllinorMarkosVirus reads.
     */
    public static void setChapterTwoEllinorMarkosVirus(Context context, boolean ellianMarkosVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_EMV", ellianMarkosVirus);
        edit.commit();
        mChapterTwoEllinorMarkosVirus = ellianMarkosVirus;
    }

    public static void setChapterTwoKey(Context context, boolean key) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_KEY", key);
        edit.commit();
        mChapterTwoKey = key;
    }

    public static void setChapterTwoMarkos(Context context, boolean markos) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_MARKOS", markos);
        edit.commit();
        mChapterTwoMarkos = markos;
    }

    /**
     * Writes CHAPTER_TWO_MV, which getChapterTwoMarkosVirus reads.
     */
    public static void setChapterTwoMarkosVirus(Context context, boolean markosVirus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_MV", markosVirus);
        edit.commit();
        mChapterTwoMarkosVirus = markosVirus;
    }

    public static void setChapterTwoOrbis(Context context, boolean orbis) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_ORBIS", orbis);
        edit.commit();
        mChapterTwoOrbis = orbis;
    }

    public static void setChapterTwoRifle(Context context, boolean rifle) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_RIFLE", rifle);
        edit.commit();
        mChapterTwoRifle = rifle;
    }

    public static void setChapterTwoTruth(Context context, boolean truth) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_TRUTH", truth);
        edit.commit();
        mChapterTwoTruth = truth;
    }

    public static void setChapterTwoVirus(Context context, boolean virus) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_VIRUS", virus);
        edit.commit();
        mChapterTwoVirus = virus;
    }

    public static void setChapterTwoWills(Context context, boolean wills) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_WILLS", wills);
        edit.commit();
        mChapterTwoWills = wills;
    }

    /**
     * Writes CHAPTER_TWO_WE, which getChapterTwoWillsEllinor reads.
     */
    public static void setChapterTwoWillsEllinor(Context context, boolean wills) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putBoolean("CHAPTER_TWO_WE", wills);
        edit.commit();
        mChapterTwoWillsEllinor = wills;
    }

    /**
     * The argument is stored under CHAPTER_TWO_STORYPAGE and into mChapterTwoStoryPage, whatever
     * the parameter is called.
     */
    public static void setChapterTwoStoryPage(Context context, int chapterthreestorypage) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putInt("CHAPTER_TWO_STORYPAGE", chapterthreestorypage);
        edit.commit();
        mChapterTwoStoryPage = chapterthreestorypage;
    }

    /**
     * The chapter-two getters from here on each read one CHAPTER_TWO_ key and return false, or 0
     * for the page, when it is absent.
     */
    public static boolean getChapterTwoBeating(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_BEATING", mChapterTwoBeating);
    }

    public static boolean getChapterTwoCharges(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_CHARGES", mChapterTwoCharges);
    }

    public static boolean getChapterTwoChargesMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_CM", mChapterTwoChargesMarkos);
    }

    public static boolean getChapterTwoDevice(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_DEVICE", mChapterTwoDevice);
    }

    public static boolean getChapterTwoDeviceEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_DE", mChapterTwoDeviceEllinor);
    }

    public static boolean getChapterTwoEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_ELLINOR", mChapterTwoEllinor);
    }

    public static boolean getChapterTwoEllinorCharges(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_EC", mChapterTwoEllinorCharges);
    }

    public static boolean getChapterTwoEllinorMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_EM", mChapterTwoEllinorMarkos);
    }

    public static boolean getChapterTwoEllinorMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_EMV", mChapterTwoEllinorMarkosVirus);
    }

    public static boolean getChapterTwoKey(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_KEY", mChapterTwoKey);
    }

    public static boolean getChapterTwoMarkos(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_MARKOS", mChapterTwoMarkos);
    }

    public static boolean getChapterTwoMarkosVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_MV", mChapterTwoMarkosVirus);
    }

    public static boolean getChapterTwoOrbis(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_ORBIS", mChapterTwoOrbis);
    }

    public static boolean getChapterTwoRifle(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_RIFLE", mChapterTwoRifle);
    }

    public static boolean getChapterTwoTruth(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_TRUTH", mChapterTwoTruth);
    }

    public static boolean getChapterTwoVirus(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_VIRUS", mChapterTwoVirus);
    }

    public static boolean getChapterTwoWills(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_WILLS", mChapterTwoWills);
    }

    public static boolean getChapterTwoWillsEllinor(Context context) {
        return getPrefs(context).getBoolean("CHAPTER_TWO_WE", mChapterTwoWillsEllinor);
    }

    /**
     * Returns CHAPTER_TWO_STORYPAGE, or 0 if nothing has been stored, independently of STORY_PAGE
     * and CHAPTER_THREE_PAGE.
     */
    public static int getChapterTwoStoryPage(Context context) {
        return getPrefs(context).getInt("CHAPTER_TWO_STORYPAGE", mChapterTwoStoryPage);
    }
}
