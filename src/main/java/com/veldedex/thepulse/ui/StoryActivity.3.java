package com.veldedex.thepulse.ui;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.DatabaseHelper;
import com.veldedex.thepulse.Adapters.HelperFunctions;
import com.veldedex.thepulse.Adapters.VisibilityApplication;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Page;
import java.util.ArrayList;

/**
 * Story screen. It pauses music, unregisters the phone listener, cancels notifications and timed
 * story steps when hidden, and keeps progress in CharacterStats and in database rows used to step
 * back one choice.
 */
public class StoryActivity extends BaseActivity {

    private PhoneStateListener mPhoneStateListener;
    private TelephonyManager mTelephonyMgr;
    private Page mCurrentPage;
    private int mSongPosition;
    private MediaPlayer mediaPlayer;
    private ArrayList<Boolean> firstLoadList;

    DatabaseHelper myDB;

    boolean isPaused = false;
    /**
     * Each handler posts to the looper of the thread that creates the activity, which is the main
     * thread.
     */
    final Handler handler = new Handler();
    private Handler loadStoryHandler = new Handler();
    private Handler notificationHandler = new Handler();
    private Handler timeoutHandler = new Handler();
    private Runnable finalizer = new Runnable() {
        public void run() {
        }
    };
    final Runnable notificationRunnable = new Runnable() {
        public void run() {
        }
    };
    final Runnable loadStoryRunnable = new Runnable() {
        public void run() {
        }
    };
    /**
     * Set back to true in every teardown path and in onPause.
     */
    private boolean mReloadStory = true;

    //STOP BACKGROUND PROCESSES
    @Override
    protected void onStop() {
        super.onStop();

        // A null token removes every callback and message posted to this handler, not only the
        // story runnables.
        handler.removeCallbacksAndMessages(null);
        mReloadStory = true;

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        // The three story callbacks are cancelled only when the current page is not a chapter end.
        // mCurrentPage must be set before any lifecycle teardown runs.
        if (!mCurrentPage.isChapterEnd()) {
            timeoutHandler.removeCallbacks(finalizer);
            loadStoryHandler.removeCallbacks(loadStoryRunnable);
            notificationHandler.removeCallbacks(notificationRunnable);
        }

    }

    //PAUSE BACKGROUND PROCESSES
    @Override
    protected void onPause() {
        super.onPause();
        VisibilityApplication.activityPaused();
        isPaused = true;
        CharacterStats.setVisible(this, false);
        mReloadStory = true;
        // If the player is missing or cannot pause, the error is only logged, and the song
        // position is left as it was.
        try {
            mediaPlayer.pause();
            // The position is read after pausing, so the saved value matches where playback
            // stopped and can be used to resume.
            mSongPosition = mediaPlayer.getCurrentPosition();
            CharacterStats.setSongPosition(this, mSongPosition);
        } catch (Exception e) {
            Log.d("No MediaPlayer", e.toString());
        }
        if (mTelephonyMgr != null) {
            // LISTEN_NONE unregisters the phone state listener while the screen is not visible.
            mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        if (!mCurrentPage.isChapterEnd()) {
            timeoutHandler.removeCallbacks(finalizer);
            loadStoryHandler.removeCallbacks(loadStoryRunnable);
            notificationHandler.removeCallbacks(notificationRunnable);
        }
        // Records the page being shown so it can be compared with the story page on return.
        CharacterStats.setLastPageLoaded(this, CharacterStats.getStorypage(this));

    }

    //STOP ALL BACKGROUND PROCESSES ON DESTROY
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReloadStory = true;
        if (!mCurrentPage.isChapterEnd()) {
            timeoutHandler.removeCallbacks(finalizer);
            loadStoryHandler.removeCallbacks(loadStoryRunnable);
            notificationHandler.removeCallbacks(notificationRunnable);
        }
        // Marks the page as reloaded after destruction. resetData clears this flag before
        // recreating.
        CharacterStats.setPageReloaded(this, true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }


    //RETRIEVE THE TEXT FROM THE SELECTED RADIO BUTTON AND PASS THAT TO THE DATABASE
    public void AddData(String textone, String texttwo, String textthree, boolean fromExpansion) {
        // Snapshots the current page and every stat into one database row, so a later
        // goBackOneChoice can restore the state exactly as it was when this choice was made.
        int chapter = CharacterStats.getChapter(this);
        int storyPage = CharacterStats.getStorypage(this);
        // Booleans are stored as 1 or 0 and read back with HelperFunctions.IntToBool in
        // goBackOneChoice, so both sides must keep this encoding.
        int beating = (CharacterStats.getBeating(this)) ? 1 : 0;
        int charges = (CharacterStats.getCharges(this)) ? 1 : 0;
        int chargesMarkos = (CharacterStats.getChargesMarkos(this)) ? 1 : 0;
        int device = (CharacterStats.getDevice(this)) ? 1 : 0;
        int deviceEllinor = (CharacterStats.getDeviceEllinor(this)) ? 1 : 0;
        int ellinor = (CharacterStats.getEllinor(this)) ? 1 : 0;
        int ellinorCharges = (CharacterStats.getEllinorCharges(this)) ? 1 : 0;
        int ellinorMarkos = (CharacterStats.getEllinorMarkos(this)) ? 1 : 0;
        int ellinorMarkosVirus = (CharacterStats.getEllinorMarkosVirus(this)) ? 1 : 0;
        int first = (CharacterStats.getFirst(this)) ? 1 : 0;
        int flashlightworks = (CharacterStats.getFlashlightWorks(this)) ? 1 : 0;
        int hasalcohol = (CharacterStats.getHasAlcohol(this)) ? 1 : 0;
        int hascrowbar = (CharacterStats.getHasCrowbar(this)) ? 1 : 0;
        int key = (CharacterStats.getKey(this)) ? 1 : 0;
        int markos = (CharacterStats.getMarkos(this)) ? 1 : 0;
        int markosVirus = (CharacterStats.getMarkosVirus(this)) ? 1 : 0;
        int orbis = (CharacterStats.getOrbis(this)) ? 1 : 0;
        int rifle = (CharacterStats.getRifle(this)) ? 1 : 0;
        int totalConnection = CharacterStats.getTotalConnection(this);
        int totalHealth = CharacterStats.getTotalHealth(this);
        int totalTrust = CharacterStats.getTotalTrust(this);
        int willsHealth = CharacterStats.getWillsHealth(this);
        int willsTrust = CharacterStats.getWillsTrust(this);
        int truth = (CharacterStats.getTruth(this)) ? 1 : 0;
        int virus = (CharacterStats.getVirus(this)) ? 1 : 0;
        int wills = (CharacterStats.getWills(this)) ? 1 : 0;
        int willsEllinor = (CharacterStats.getWillsEllinor(this)) ? 1 : 0;
        int aletha = (CharacterStats.getAletha(this)) ? 1 : 0;
        int fromExpansionInt = (fromExpansion) ? 1 : 0;
        // The argument order must match DatabaseHelper.addData exactly. The third text and the
        // expansion flag come after the stats, not beside the other two texts.
        myDB.addData(textone, texttwo, chapter, storyPage, beating, charges, chargesMarkos, device, deviceEllinor, ellinor, ellinorCharges, ellinorMarkos, ellinorMarkosVirus, first, flashlightworks, hasalcohol, hascrowbar, key, markos, markosVirus, orbis, rifle, totalConnection, totalHealth, totalTrust, willsHealth, willsTrust, truth, virus, wills, willsEllinor, aletha, textthree, fromExpansionInt); //SAVES INFORMATION TO THEN USE FOR GOING BACK
    }

    //RESET PROGRESS AND SAVED CHOICES, THEN RELOAD THE STORY FROM THE FIRST PAGE
    public void resetData(View view) {
        CharacterStats.setDelay(this, 0);
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setTotalHealthRestart(this, 3);
        CharacterStats.setTotalTrustRestart(this, 3);
        myDB.deleteData();
        CharacterStats.setPageReloaded(this, false);
        CharacterStats.setStorypage(this, 0);
        CharacterStats.setChapter(this, 1);
        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        // firstLoadList must be non-null here. It is emptied so the recreated screen treats every
        // page as loaded for the first time.
        firstLoadList.clear();
        recreate();

    }

    private void endOfGameRestart() {
        CharacterStats.getChapter(this);
    }

    //RESTART CHARACTER STATS AND DELETE PREVIOUS CHOICE IN DATABASE BEFORE RELOADING THE STORY
    public void restartData() {
        CharacterStats.setTotalHealthRestart(this, 3);
        CharacterStats.setTotalTrustRestart(this, 3);
        CharacterStats.setTotalConnectionRestart(this, 3);
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        CharacterStats.setStorypage(this, 0);
        CharacterStats.setLastPageLoaded(this, 0);
        CharacterStats.setChapter(this, 1);
        CharacterStats.setNotificationRan(this, false);
        CharacterStats.setSongPosition(this, 0);

        CharacterStats.setVirus(this, false);
        CharacterStats.setTruth(this, false);
        CharacterStats.setRifle(this, false);
        CharacterStats.setEllinor(this, false);
        CharacterStats.setMarkos(this, false);
        CharacterStats.setDevice(this, false);
        CharacterStats.setBeating(this, false);
        CharacterStats.setCharges(this, false);
        CharacterStats.setKey(this, false);
        CharacterStats.setMaxChapter(this, 1);
        CharacterStats.setOrbis(this, false);
        CharacterStats.setEllinorMarkos(this, false);
        CharacterStats.setEllinorMarkosVirus(this, false);
        CharacterStats.setChargesMarkos(this, false);
        CharacterStats.setMarkosVirus(this, false);
        CharacterStats.setWillsEllinor(this, false);
        CharacterStats.setEllinorCharges(this, false);
        CharacterStats.setWills(this, false);
        CharacterStats.setDeviceEllinor(this, false);
        CharacterStats.setAletha(this, false);
        myDB.deleteData();

        CharacterStats.setChapter(this, 1);

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        timeoutHandler.removeCallbacks(null);
        loadStoryHandler.removeCallbacks(null);
        notificationHandler.removeCallbacks(null);

        CharacterStats.setFirst(this, true);
        // resetToDefaults runs after the individual setters, so any value it writes wins over the
        // ones set above.
        CharacterStats.resetToDefaults(this);

        Intent i = new Intent(this, MainActivity.class);
        // The transition is set before finish so the title fade applies when leaving this screen.
        this.overridePendingTransition(R.anim.fade_in_title, R.anim.fade_out_title);
        finish();
        startActivity(i);
    }


    public void restartApp() {
        restartData();
        recreate();

    }


    ////////REMOVE  AND DELETE PREVIOUS CHOICE SO USER CAN CHOOSE DIFERENT OPTION
    public void goBackOneChoice() {
        // Pending story callbacks are cancelled first, so a timed step cannot run while saved rows
        // are being removed.
        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        int chapter;
        int storyPage;
        storyPage = CharacterStats.getStorypage(this);
        int imageNumber = CharacterStats.getBackChances(this);
        // The back image shown depends on how many back chances remain.
        setBackImage(imageNumber);

        myDB.deletePreviousPage(storyPage);
        // On these page numbers one extra stored page is removed before the row removal below, so
        // stepping back from them lands one page further back than from other pages.
        if (storyPage == 201 || storyPage == 651 || storyPage == 862 || storyPage == 978 || storyPage == 1069) {
            myDB.deleteLastPage();
        }

        myDB.deleteLastRow();
        // skip rows that are only responses to reach the last choice page
        while (myDB.getRowResponseTag() == 1) {
            myDB.deleteLastRow();
        }
        // Both the story page and the last loaded page move to the newest row that remains after
        // the deletions.
        CharacterStats.setStorypage(this, myDB.getLastPageNumber());
        CharacterStats.setLastPageLoaded(this, myDB.getLastPageNumber());
        Cursor data = myDB.getRecentListContents(CharacterStats.getStorypage(this));
        chapter = 1;
        // Defaults apply when no saved row exists: chapter 1, health, trust and connection 3,
        // first and flashlight on, every other flag off.
        int beating = 0;
        int charges = 0;
        int chargesMarkos = 0;
        int device = 0;
        int deviceEllinor = 0;
        int ellinor = 0;
        int ellinorCharges = 0;
        int ellinorMarkos = 0;
        int ellinorMarkosVirus = 0;
        int first = 1;
        int flashlightWorks = 1;
        int hasAlcohol = 0;
        int hasCrowbar = 0;
        int key = 0;
        int markos = 0;
        int markosVirus = 0;
        int orbis = 0;
        int rifle = 0;
        int totalConnection = 3;
        int totalHealth = 3;
        int totalTrust = 3;
        int willsHealth = 3;
        int willsTrust = 3;
        int truth = 0;
        int virus = 0;
        int wills = 0;
        int willsEllinor = 0;
        int aletha = 0;
        // Each row overwrites every value, so the last row of the cursor wins. With no rows, the
        // defaults above stay, which match the fresh-start values that restartData writes.
        while (data.moveToNext()) {
            chapter = data.getInt(data.getColumnIndex("CHAPTER"));
            beating = data.getInt(data.getColumnIndex("BEATING"));
            charges = data.getInt(data.getColumnIndex("CHARGES"));
            chargesMarkos = data.getInt(data.getColumnIndex("CHARGES_MARKOS"));
            device = data.getInt(data.getColumnIndex("DEVICE"));
            deviceEllinor = data.getInt(data.getColumnIndex("DEVICE_ELLINOR"));
            ellinor = data.getInt(data.getColumnIndex("ELLINOR"));
            ellinorCharges = data.getInt(data.getColumnIndex("ELLINOR_CHARGES"));
            ellinorMarkos = data.getInt(data.getColumnIndex("ELLINOR_MARKOS"));
            ellinorMarkosVirus = data.getInt(data.getColumnIndex("ELLINOR_MARKOS_VIRUS"));
            first = data.getInt(data.getColumnIndex("FIRST"));
            flashlightWorks = data.getInt(data.getColumnIndex("FLASHLIGHT_WORKS"));
            hasAlcohol = data.getInt(data.getColumnIndex("HAS_ALCOHOL"));
            hasCrowbar = data.getInt(data.getColumnIndex("HAS_CROWBAR"));
            key = data.getInt(data.getColumnIndex("KEYS"));
            markos = data.getInt(data.getColumnIndex("MARKOS"));
            markosVirus = data.getInt(data.getColumnIndex("MARKOS_VIRUS"));
            orbis = data.getInt(data.getColumnIndex("ORBIS"));
            rifle = data.getInt(data.getColumnIndex("RIFLE"));
            totalConnection = data.getInt(data.getColumnIndex("TOTAL_CONNECTION"));
            totalHealth = data.getInt(data.getColumnIndex("TOTAL_HEALTH"));
            totalTrust = data.getInt(data.getColumnIndex("TOTAL_TRUST"));
            willsHealth = data.getInt(data.getColumnIndex("TOTAL_WILLS_HEALTH"));
            willsTrust = data.getInt(data.getColumnIndex("TOTAL_WILLS_TRUST"));
            truth = data.getInt(data.getColumnIndex("TRUTH"));
            virus = data.getInt(data.getColumnIndex("VIRUS"));
            wills = data.getInt(data.getColumnIndex("WILLS"));
            willsEllinor = data.getInt(data.getColumnIndex("WILLS_ELLINOR"));
            aletha = data.getInt(data.getColumnIndex("ALETHA"));
        }

        CharacterStats.setChapter(this, chapter);
        // The max chapter is pulled back to the restored chapter as well, not only the current
        // chapter.
        CharacterStats.setMaxChapter(this, chapter);
        CharacterStats.setBeating(this, HelperFunctions.IntToBool(beating));
        CharacterStats.setCharges(this, HelperFunctions.IntToBool(charges));
        CharacterStats.setChargesMarkos(this, HelperFunctions.IntToBool(chargesMarkos));
        CharacterStats.setDevice(this, HelperFunctions.IntToBool(device));
        CharacterStats.setDeviceEllinor(this, HelperFunctions.IntToBool(deviceEllinor));
        CharacterStats.setEllinor(this, HelperFunctions.IntToBool(ellinor));
        CharacterStats.setEllinorCharges(this, HelperFunctions.IntToBool(ellinorCharges));
        CharacterStats.setEllinorMarkos(this, HelperFunctions.IntToBool(ellinorMarkos));
        CharacterStats.setEllinorMarkosVirus(this, HelperFunctions.IntToBool(ellinorMarkosVirus));
        CharacterStats.setFirst(this, HelperFunctions.IntToBool(first));
        CharacterStats.setFlashlightWorks(this, HelperFunctions.IntToBool(flashlightWorks));
        CharacterStats.setHasAlcohol(this, HelperFunctions.IntToBool(hasAlcohol));
        CharacterStats.setHasCrowbar(this, HelperFunctions.IntToBool(hasCrowbar));
        CharacterStats.setKey(this, HelperFunctions.IntToBool(key));
        CharacterStats.setMarkos(this, HelperFunctions.IntToBool(markos));
        CharacterStats.setMarkosVirus(this, HelperFunctions.IntToBool(markosVirus));
        CharacterStats.setOrbis(this, HelperFunctions.IntToBool(orbis));
        CharacterStats.setRifle(this, HelperFunctions.IntToBool(rifle));
        CharacterStats.setTotalConnectionRestart(this, totalConnection);
        CharacterStats.setTotalHealthRestart(this, totalHealth);
        CharacterStats.setTotalTrustRestart(this, totalTrust);
        CharacterStats.setWillsHealth(this, willsHealth);
        CharacterStats.setWillsTrust(this, willsTrust);
        CharacterStats.setTruth(this, HelperFunctions.IntToBool(truth));
        CharacterStats.setVirus(this, HelperFunctions.IntToBool(virus));
        CharacterStats.setWills(this, HelperFunctions.IntToBool(wills));
        CharacterStats.setWillsEllinor(this, HelperFunctions.IntToBool(willsEllinor));
        CharacterStats.setAletha(this, HelperFunctions.IntToBool(aletha));

        CharacterStats.setDelay(this, 0);
        recreate();

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
    }
}
