/*
 * Runs a branching story's chat screen. loadStory splits a Story page into lines and posts them to
 * the list on growing Handler delays. It then shows choice buttons, picks a choice itself on timed
 * pages, waits for a scheduled notification, or plays a chapter-end fade and an ad. The choice
 * handlers apply stat and item changes to CharacterStats, post the player's response lines, pick
 * the next page and call loadStory again. AddData logs each line with a full stat snapshot, which
 * onCreate replays and goBackOneChoice rewinds. Delayed callbacks read mCurrentPage when they run,
 * and most first check that the stored page still matches theirs.
 */
package com.veldedex.thepulse.ui;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.veldedex.thepulse.Adapters.AnimAdapter;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.ButtonAdapter;
import com.veldedex.thepulse.Adapters.DatabaseHelper;
import com.veldedex.thepulse.Adapters.HashAdapter;
import com.veldedex.thepulse.Adapters.SettingsDialogFragment;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Page;
import com.veldedex.thepulse.model.Story;
import java.util.ArrayList;
import java.util.Random;
import android.graphics.drawable.TransitionDrawable;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.animation.TranslateAnimation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Pattern;
import android.content.Intent;
import com.veldedex.thepulse.Adapters.HelperFunctions;
import com.veldedex.thepulse.Adapters.VisibilityApplication;
import android.view.Menu;
import android.view.MenuItem;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.veldedex.thepulse.Adapters.CreditsFragment;
import com.veldedex.thepulse.Adapters.FinalFragment;
import com.veldedex.thepulse.Adapters.RewardedChapterFragment;
import com.veldedex.thepulse.Adapters.RewardedChapterThreeFragment;
import com.veldedex.thepulse.Adapters.RewardedFragment;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import java.lang.reflect.Array;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.veldedex.thepulse.Adapters.MyNotificationClearer;
import com.veldedex.thepulse.Adapters.MyNotificationPublisher;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class StoryActivity extends BaseActivity {

    /**
     * Milliseconds a timed page waits, after its last line's slot plus one more gap, before it
     * chooses for the player. The automatic pick is posted at uptime + mTimer + mTimerInterval +
     * mButtonTime, and the buttons are disabled 200 ms earlier. With mTimer 9000, mTimerInterval
     * 2000 and this value at 3500, the buttons go dead at 14300 ms and the pick runs at 14500 ms.
     * The field is static and not final, so a change applies to every instance.
     */
    public static int mButtonTime = 3500;
    public static final String TAG = StoryActivity.class.getSimpleName();
    private static final String[] EMPTY_ARRAY = new String[0];
    /**
     * onCreate sets this twice, first to the application context and then to the activity itself,
     * so after onCreate it refers to this activity. getContext returns it, and the reward callback
     * in showRewardedAd passes it to CharacterStats.
     */
    private static Context mContext;
    private Animation shake;
    NotificationManager notificationManager;
    /**
     * Holds the button row. Each item is a Pair of the first and second button texts. Every add in
     * this class is guarded by getCount() == 0, so at most one row exists and index 0 is the row
     * on screen. The choice handlers and the timed picks remove index 0 once a choice is made.
     */
    private ButtonAdapter listAdapter2;
    /**
     * AnimAdapter over a list of strings that starts empty. Nothing in this class adds to it. The
     * notification waits and onResume remove its first item whenever it has one.
     */
    private AnimAdapter listAdapter3;
    /**
     * Dialog rows as (speaker, text) pairs. onCreate fills its list from the database, loadStory
     * appends story lines, and the choice handlers append the player's response lines and the
     * character's replies. It was also constructed with the flag, start-time, duration and
     * firstLoadList lists.
     */
    private HashAdapter listAdapter;
    private ListView mListView;
    private ImageView mGifImage;
    private TextView mTextView;
    private Button mChoice1;
    private ImageView mChoice1Gif;
    private Button mChoice2;
    private Button mFinalChoice;
    private Button mMenuButton;
    private ImageButton mBackButton;
    private ImageButton mSettingsButton;
    /**
     * The page last passed to loadStory. Runnables queued for a page read this field when they
     * run, not when they were posted, so after a newer loadStory they see the newer page. Many of
     * them therefore also compare CharacterStats.getStorypage with the page number they captured.
     */
    private Page mCurrentPage;
    /**
     * Source of every page. loadStory fetches pages by number with getPage.
     */
    private Story mStory;
    /**
     * Looping background track. onCreate creates it only when the music setting is on, so with
     * music off it stays null. Code that touches it either checks CharacterStats.getMusic first or
     * runs inside a try block. The end page swaps it for the theme track, and musicHandler
     * replaces or releases it when the setting changes.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Chapter sound. onCreate creates it whatever the sound setting. The chapter-end transition
     * releases and recreates it before playing, soundHandler changes only its volume, and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayerChapter;
    /**
     * Conversation log. AddData writes one row per line together with a stat snapshot. onCreate
     * replays the rows, loadStory reads the current page's rows to skip lines already shown, and
     * the restart and back methods delete from it.
     */
    DatabaseHelper myDB;
    /**
     * Joins the three adapters in the order onCreate adds them: dialog rows, then the button row,
     * then AnimAdapter rows. Because of that order, setSelection(mAdapter.getCount() - 1) scrolls
     * to the very last item whichever adapter it belongs to, while listAdapter.getCount() - 1 is
     * the position of the last dialog row.
     */
    private MergeAdapter mAdapter;
    /**
     * Text for the first button, chosen in loadStory. selectChoice1 also stores it as the third
     * field of each player response row it logs, which ties those rows to the button that was
     * pressed.
     */
    private String mChoice1Text;
    /**
     * Text for the second button, chosen in loadStory. It holds choice 3's text when an item or
     * health check swaps that choice in. selectChoice2 logs it as the third field of each player
     * response row.
     */
    private String mChoice2Text;
    /**
     * Main-thread Handler shared by several kinds of work. Timed-page callbacks are posted on it
     * with the token "delayToken", so the next loadStory can drop just those. Chapter-end steps
     * and the choice handlers' delayed work are posted by plain delay. onStop empties it
     * completely.
     */
    final Handler handler = new Handler();
    boolean isPaused = false;
    /**
     * Interstitial loaded in onCreate and shown at a chapter end if isLoaded reports true. Each
     * chapter-end page replaces its AdListener, and the listener drives the rest of the chapter
     * change.
     */
    private InterstitialAd mInterstitialAd;
    private int StartTime;
    private ArrayList<Boolean> pulseFlagList;
    private ArrayList<Boolean> flagList;
    /**
     * Passed to HashAdapter in onCreate. resetData clears it before the activity is recreated.
     */
    private ArrayList<Boolean> firstLoadList;
    private ArrayList<Boolean> timedFlagList;
    private ArrayList<Integer> startTimeList;
    private ArrayList<Integer> durationList;
    private Bitmap mBitmap;
    private FragmentManager fm;
    private SettingsDialogFragment settingsDialogFragment;
    private Drawable mDrawable;
    private LinearLayout mMainLayout;
    private Pair<String, String> Response;
    private ArrayList<Pair<String, String>> Choices;
    /**
     * Current music volume used by the fade timers, starting at 1.0. startFadeOut steps it down
     * until it is at or below 0, and startFadeIn steps it up until it is at least 0.7. The steps
     * run on Timer threads, not on the main thread.
     */
    float volume = 1.0f;
    /**
     * Queues the per-line runnables built in loadStory. They are posted by plain delay with no
     * token, so only a reference to the same Runnable object can remove one.
     */
    private Handler loadStoryHandler = new Handler();
    /**
     * onResume posts animRunnable here while a notification wait has not yet come due.
     */
    private Handler notificationHandler = new Handler();
    /**
     * Rewarded ad used to restore back chances and to unlock chapter restarts.
     * createAndLoadRewardedAd returns a new instance that starts loading at once, and
     * onRewardedAdClosedOuter swaps in a fresh one after showRewardedAd.
     */
    private RewardedAd rewardedAd;
    private Handler timeoutHandler = new Handler();
    private int notificationId;
    private ArrayList<Pair<String, String>> DialogList;
    /**
     * loadStory sets this when an item or stat check swaps choice 3 onto a button. selectChoice2
     * then takes the next page, the alternate pages and the response text from choice 3 instead of
     * choice 2.
     */
    private boolean mThirdChoiceUsed;
    private AnimationDrawable animationDrawable;
    private Pair<String, String> myMap;
    private Runnable finalizer =
            new Runnable() {
                public void run() {
                }
            };

    final Runnable notificationRunnable =
            new Runnable() {
                public void run() {
                }
            };
    /**
     * Running offset in milliseconds within the current page. loadStory starts it at the speed
     * setting, adds delay times the base gap for the first line, and adds one scaled gap for each
     * later line. After the loop it holds the last line's slot, which the button, notification,
     * timed-pick and chapter-end timers build on. The choice handlers reset it to 0 to space their
     * response lines.
     */
    private int mTimer;
    private Runnable animRunnable =
            new Runnable() {
                public void run() {
                }
            };
    final Runnable loadStoryRunnable =
            new Runnable() {
                public void run() {
                }
            };
    /**
     * Kept so that onPause can switch off the call-state listener registered in onCreate.
     */
    private TelephonyManager mTelephonyMgr;
    private int connectionNumber;
    private int healthNumber;
    private int trustNumber;
    private TextView mDeviceView;
    private TextView mEllinorView;
    private TextView mOrbisView;
    private TextView mWillsView;
    private TextView mRifleView;
    private TextView mTrustNumberView;
    private TextView mHealthNumberView;
    private TextView mConnectionNumberView;
    private TextView mKeyView;
    private TextView mPageNumberView;
    private int pageNumber;
    private int mTotalHealth;
    private int mTotalTrust;
    private TextView mVirusView;
    private TextView mAlethaView;
    private TextView mTruthView;
    private TextView mMarkosView;
    private TextView mChargesView;
    private int mNotificationDelay;
    private int sExplosion;
    private SoundPool sounds;
    private int notifyDelay;
    private PhoneStateListener mPhoneStateListener;
    private ImageView mSettingsOverlay;
    private boolean mReloadStory = true;
    /**
     * Gap multipliers chosen by the length of the previous line in loadStory: ×1, ×2 and ×3 for
     * the three bounded length ranges, and ×4 for everything else.
     */
    private int[] throttler = {1, 2, 3, 4};
    private String[] mDamages = {"*cough*\nSorry, I'm not feeling great...",
            "*cough*\nSorry, give just one second, I've got to stop my bleeding\n@beat\n@beat\nThat'll work, for now. Need to find something more permament though."};
    private int mPulseTimer;
    /**
     * Full-screen overlay used by the "$WHUUUUUM$" pulse and by the random glitch frames. Each
     * effect hides it again after a delay. The random-glitch path also resets its alpha to 0.3
     * when it restores it.
     */
    private ImageView mGlitchOverlay;
    /**
     * Shows a cropped snapshot strip of the layout in glitch case 8, then slides down and is
     * hidden again.
     */
    private ImageView mGlitchOverlay2;
    private ImageView mTotalOverlay;
    private TextView mBeatingView;
    /**
     * Gap before the current line in milliseconds: the base gap times the multiplier for the
     * previous line's length. After the loop it keeps the last line's gap. The timed-page
     * deadlines, the notification timers and the choice handlers' response spacing all reuse that
     * value.
     */
    private int mTimerInterval;
    /**
     * Base line gap in milliseconds, read again from CharacterStats.getSpeed at every loadStory.
     */
    private int mDefaultTimerInterval;
    /**
     * Music position. onPause and musicHandler save it; onResume and musicHandler restore it with
     * seekTo.
     */
    private int mSongPosition;
    /**
     * Animated loader. It shows while lines are still being posted or a reply is pending, switches
     * to the waiting animation on notification pages, and is hidden when the button row is added.
     */
    private ImageView mLoadingView;
    /**
     * Full-screen chapter art. onCreate hides it, and only the chapter transitions show it.
     */
    private ImageView mChapterView;

    // Plays the explosion sound on rare random occasions
    void soundRandomizer() {
        // Passed as the SoundPool priority; 0 is the lowest priority.
        int x = 0;
        // nextFloat is uniform on [0, 1), so the check below passes on about one call in 500.
        float random = r.nextFloat();
        if (random < 0.002f) {
            // The arguments are sound id, left volume, right volume, priority, a loop count of 0
            // for a single play, and a playback rate of 1.5, which plays the sound faster and
            // higher than recorded.
            sounds.play(sExplosion, 1, 1, x, 0, 1.5f);
        }
    }

    /**
     * Random used by soundRandomizer. Inside loadStory's notification branch, a local Runnable
     * also named r hides this field.
     */
    Random r = new Random();
    int id = 1;

    /**
     * Builds the screen once per activity instance. It binds views, starts the loader animation,
     * clears this app's notifications, prepares the ads and the call listener, joins the three
     * adapters and refills the dialog from every logged row. It then resumes at the stored page
     * with the stored delay, or starts page 0. resetData, the chapter restarts, goBackOneChoice,
     * changeFont and changeSpeed all return through here via recreate.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below. findViewById returns null for a
        // missing id, and the first call on that view would then throw.
        setContentView(R.layout.activity_story);
        mContext = getApplicationContext();

        // With music off no player is created, so mediaPlayer stays null until musicHandler(true)
        // makes one.
        if (CharacterStats.getMusic(this)) {
            // MediaPlayer.create returns a player that is already prepared, so onResume can call
            // seekTo and start without calling prepare.
            mediaPlayer = MediaPlayer.create(this, R.raw.nov25);
            mediaPlayer.setLooping(true);
        }
        mListView = findViewById(R.id.mainListView);
        mTextView = findViewById(R.id.rowTextView);
        mChoice1 = findViewById(R.id.ChoiceButton11);
        mChoice1Gif = findViewById(R.id.gif);
        mChoice2 = findViewById(R.id.ChoiceButton22);
        mFinalChoice = findViewById(R.id.finalChoice);
        mLoadingView = findViewById(R.id.loading);
        mBackButton = findViewById(R.id.backButton);
        mSettingsButton = findViewById(R.id.settingsButton);
        mMainLayout = findViewById(R.id.activity_story);
        mChapterView = findViewById(R.id.chapter);
        // Hidden until a chapter transition shows it.
        mChapterView.setVisibility(View.GONE);
        mSettingsOverlay = findViewById(R.id.settingsOverlay);
        mGlitchOverlay = findViewById(R.id.glitchOverlay);
        mGlitchOverlay2 = findViewById(R.id.glitchOverlay2);
        GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
        // GlideDrawableImageViewTarget is the Glide target that plays an animated drawable inside
        // an ImageView. Loading the raw resource into it starts the loader animation.
        Glide.with(getApplicationContext()).load(R.raw.audioloader).into(gifImage);
        mLoadingView.setVisibility(View.VISIBLE);
        // Kept for the whole activity; the glitch effects load their own shake animation
        // separately.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Overwrites the application context stored a few lines earlier, so from here on
        // getContext returns the activity.
        mContext = this;
        mStory = new Story();
        {
            // onResume clears notifications through this field too. cancelAll clears every
            // notification this app has posted.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        // Created whatever the sound setting. soundHandler and onDestroy call it without a null
        // check.
        mediaPlayerChapter = MediaPlayer.create(this, R.raw.chapter_static);
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(3000);
        // One helper serves the whole activity; AddData, onCreate, loadStory and the restart and
        // back methods all go through it.
        myDB = new DatabaseHelper(this);

        // Initialization runs in the background and this listener does nothing, so the ad loads
        // below start without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // loadAd is asynchronous. The chapter-end code later checks isLoaded, and if the ad is not
        // ready it calls the listener's onAdClosed itself.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The rewarded ad starts loading now so that it may be ready when the back button runs out
        // of chances.
        rewardedAd = createAndLoadRewardedAd();
        fm = getSupportFragmentManager();
        // One dialog instance is kept for the life of the activity. showEditDialog shows it, and
        // closeSettingsMenu dismisses the same object.
        settingsDialogFragment = SettingsDialogFragment.newInstance("Some Title");
        // Pauses the music and the chapter sound whenever a call rings or is answered. Only those
        // two states are handled: CALL_STATE_IDLE falls through to super, and nothing in this
        // listener restarts playback.
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (CharacterStats.getMusic(StoryActivity.this)) {
                            try {
                                // The try absorbs the failure when the music setting is on but the
                                // player was never created or has been released.
                                mediaPlayer.pause();
                            } catch (Exception e) {
                                Log.d("No MediaPlayer", e.toString());
                            }
                        }
                        if (CharacterStats.getSound(StoryActivity.this)) {
                            try {
                                // The same guard applies to the chapter sound when sound is on.
                                mediaPlayerChapter.pause();
                            } catch (Exception e) {
                                Log.d("No MediaPlayer", e.toString());
                            }
                        }
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // The null check before listen covers a device that provides no telephony service.
        mTelephonyMgr = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            // onPause switches this off again with LISTEN_NONE.
            mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        // Each adapter gets freshly created lists. Only dialog and firstLoadList are touched again
        // in this class: dialog by the restore loop below, and firstLoadList by resetData.
        mAdapter = new MergeAdapter();
        ArrayList<Pair<String, String>> dialog = new ArrayList<Pair<String, String>>();
        ArrayList<Pair<String, String>> choices = new ArrayList<Pair<String, String>>();
        ArrayList<String> animTexts = new ArrayList<String>();
        ArrayList<Boolean> timedFlags = new ArrayList<Boolean>();
        ArrayList<Boolean> pulseFlags = new ArrayList<Boolean>();
        ArrayList<Boolean> flags = new ArrayList<Boolean>();
        ArrayList<Integer> startTimes = new ArrayList<Integer>();
        ArrayList<Integer> durations = new ArrayList<Integer>();
        firstLoadList = new ArrayList<Boolean>();
        // The dialog list is handed to the adapter before the restore loop appends to it, so the
        // rows read below go into the same list object this adapter was given.
        listAdapter = new HashAdapter(this, R.layout.row_layout, dialog, flags, startTimes, durations, firstLoadList);
        listAdapter2 = new ButtonAdapter(this, R.layout.row_layout2, choices, timedFlags, pulseFlags);
        listAdapter3 = new AnimAdapter(this, R.layout.row_layout_anim, animTexts);

        // The order of addAdapter sets the positions in the list: dialog rows first, then the
        // button row, then AnimAdapter rows.
        mAdapter.addAdapter(listAdapter);
        mAdapter.addAdapter(listAdapter2);
        mAdapter.addAdapter(listAdapter3);

        mListView.setAdapter(mAdapter);
        CharacterStats.getChapter(this);

        // Restore the saved conversation
        Cursor cursor = myDB.getListContents();
        // Reads every logged row in the order getListContents returns them, with the PLAYER column
        // as speaker and RESPONSE as text. getColumnIndex returns -1 for a missing column, and
        // getString would then fail.
        while (cursor.moveToNext()) {
            String player = cursor.getString(cursor.getColumnIndex("PLAYER"));
            String response = cursor.getString(cursor.getColumnIndex("RESPONSE"));
            dialog.add(new Pair<String, String>(player, response));
            // Setting the same adapter again on each row makes the list rebuild its views; the
            // result after the loop is the same as setting it once.
            mListView.setAdapter(mAdapter);

        }
        cursor.close();
        // The back button icon shows the remaining back chances, from 0 to 3.
        setBackImage(CharacterStats.getBackChances(this));

        // A stored page of 0 means a fresh start, so page 0 loads with no extra delay.
        if (CharacterStats.getStorypage(this) == 0) {
            loadStory(0, 0);
        } else {
            // A stored page resumes with its stored delay, the number of base gaps added before
            // its first line. loadStory filters out this page's lines that are already in the log,
            // so only the missing ones are posted.
            loadStory(CharacterStats.getStorypage(this), CharacterStats.getDelay(this));
            // Runs right after loadStory returns, before any delayed line arrives, so it scrolls
            // to the end of the restored rows.
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }


//--- GAME START ---

    private void loadStory(int page, final int delay) {

        //Save scroll position
        Parcelable state = mListView.onSaveInstanceState();
        // Restore previous state (including selected item index and scroll position)
        mListView.onRestoreInstanceState(state);

        // Shows page number page, with delay extra base gaps before its first line. It cancels the
        // previous page's timed callbacks and removes lines already logged for the stored page.
        // Then it either writes an end page at once, or schedules one runnable per line and
        // arranges the page's ending: chapter transition, final button, notification wait, or
        // buttons with an optional automatic pick. choice keeps the requested number so callbacks
        // can check it against CharacterStats.getStorypage. Every caller stores the page before
        // calling, except onCreate, which passes the stored page itself.
        final int choice = page;

        //Cancel pending timed button callbacks from the previous page
        handler.removeCallbacksAndMessages("delayToken");



        // Set true here and set false again by the callbacks that add a button row. CharacterStats
        // keeps the flag, so it outlives this activity.
        CharacterStats.setPageLoading(StoryActivity.this, true);
        // The speed setting, in milliseconds, serves twice: as the first line's starting offset
        // and as the base gap between lines. With speed 1000, the first line of a page loaded with
        // delay 0 appears after 1000 ms.
        mTimer = CharacterStats.getSpeed(this);
        mDefaultTimerInterval = CharacterStats.getSpeed(this);
        // Every branch below reads the page fetched here, including callbacks that run long after
        // this call.
        mCurrentPage = mStory.getPage(page);



        // Notification pages keep whatever the loader already shows, because their branch below
        // swaps in the waiting animation. Every other page restarts the loader animation.
        if(!mCurrentPage.isNotify()){
            GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
            Glide.with(getApplicationContext())
                    .load(R.raw.audioloader)
                    .into(gifImage);
        }


        // The page's final and timed flags are pushed into ButtonAdapter before any button row for
        // this page is added.
        listAdapter2.addFinalFlag(mCurrentPage.isFinal());
        listAdapter2.addTimedFlag(mCurrentPage.isTimed());






        // Listeners are set again on every page; each call replaces the previous listener on the
        // same button.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // RewardedAd spends a back chance and rewinds if one is left; otherwise it offers
                // the rewarded-ad dialog.
                RewardedAd();
            }
        });

        mSettingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the settings dialog kept since onCreate.
                showEditDialog();
            }
        });

        final String text = mCurrentPage.getText();

        // Each newline-separated piece becomes one chat line. Some pieces are markers: "@beat"
        // only takes up time, "STATIC" can blank a page, "$WHUUUUUM$" triggers the pulse overlay,
        // and a leading "_" marks conditional text.
        final ArrayList<String> list = new ArrayList<String>(Arrays.asList(text.split("\n")));

        //Drop lines already shown for this page


        Cursor cur = myDB.getRecentListContents(CharacterStats.getStorypage(this));
        // Rows are fetched for the page stored in CharacterStats, which callers have already set
        // to page. They are therefore the lines this page has already written to the log, for
        // example before the app was closed partway through the page.
        final ArrayList<String> check_list = new ArrayList<>();

        while(cur.moveToNext()){
            // Column 2 of each row holds the text compared against the page's lines.
            check_list.add(cur.getString(2));
        }
        // The cursor is closed as soon as its texts are copied into the list.
        cur.close();

        // Logged "STATIC" rows are ignored, so "STATIC" markers on the page are never filtered out
        // as already shown.
        check_list.removeAll(Collections.singleton("STATIC"));

        // removeAll drops every copy of a matching line, not one per logged row. If "OK" was
        // logged once and appears twice on the page, both copies go.
        HashSet checkhash = new HashSet(check_list);
        list.removeAll(checkhash);

        //Check whether any real line is left
        boolean check = false;

        // A line counts as real when it is neither a pause marker nor "STATIC"; the scan stops at
        // the first one.
        for(int i = 0; i < list.size(); ++i) {
            if (!list.get(i).equals("@beat") && !list.get(i).equals("STATIC")) {
                check = true;
                break;

            }
        }

        // When nothing real is left, the page becomes a single "@beat". tokens then has one entry
        // that writes no row, yet the loop, the ending and the button row below still run, so a
        // page that was fully shown goes straight on to its ending.
        if (check == false){
            list.clear();
            list.add("@beat");
        }



        // The array is final so the per-line runnables below can capture it.
        final String[] tokens = list.toArray(new String[list.size()]);




        // End pages write all their lines immediately, with no per-line delays, and swap the music
        // to the theme track.
        if (mCurrentPage.isEndPage()) {

            // The old player is released before the new one is created, and the theme starts at
            // once instead of waiting for onResume.
            if (CharacterStats.getMusic(this)) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.pulse_theme);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }



            // Pushed again as true, so ButtonAdapter sees the end page as final whatever the
            // page's own flag says.
            listAdapter2.addFinalFlag(true);
            for (int i=0; i<tokens.length; i++) {



                // End-page lines are always spoken by "General", whatever the page's character.
                final Pair<String, String> chatLine = new Pair<String, String>("General",
                        tokens[i]);

                // Lines are added only while the stored page still equals this page. "@beat" lines
                // are neither shown nor logged.
                if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                    if (!tokens[i].equals("@beat")) {
                        listAdapter.add(chatLine);
                        // Each line is logged as it is added, with "NO_CHOICE" as the third field,
                        // so a later reload filters it out.
                        AddData(chatLine.first, tokens[i], "NO_CHOICE", false);
                        listAdapter.notifyDataSetChanged();
                    }
                }

            }

            // Added only when no button row exists, so loading the end page again does not stack a
            // second "End" row. The loader is hidden in the same check.
            if(listAdapter2.getCount() == 0) {
                mLoadingView.setVisibility(View.GONE);
                final Pair<String, String> buttonTexts = new Pair<String, String>("Candice", "End");
                if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                    listAdapter2.add(buttonTexts);
                    listAdapter2.notifyDataSetChanged();
                }

            }
        }


        //then start load process
        else {

            // One runnable per line is posted below, each at its own cumulative offset.
            for(int i=0; i<tokens.length; i++)
            {


                // Index of the last line; that line's runnable marks the page as reloaded.
                final int k = tokens.length -1;


                // Reset to the base gap for each line before the length multiplier is applied.
                mTimerInterval = mDefaultTimerInterval;

                // Only the first line gets the caller's extra wait. With speed 1000 and delay 3,
                // mTimer goes from 1000 to 4000, so the first line appears 4 s after loading.
                if(i == 0)
                {
                    mTimer += delay*mDefaultTimerInterval;
                }

                else {

                    //Slows down the reading speed based on string length
                    if (isBetween(tokens[i-1].length(), 1, 20))
                    {
                        // isBetween excludes both bounds, so the previous line's length picks the
                        // multiplier as follows: 2 to 19 characters ×1, 21 to 59 ×2, 61 to 109 ×3,
                        // and anything else ×4, including lengths 0, 1, 20, 60 and 110 or more.
                        // With a base of 1000 ms, a line that follows a 45-character line waits
                        // 2000 ms.
                        mTimerInterval = mTimerInterval * throttler[0];
                    } else if (isBetween(tokens[i-1].length(), 21, 60))
                    {
                        // Second bucket: the gap is doubled.
                        mTimerInterval = mTimerInterval * throttler[1];
                    } else if (isBetween(tokens[i-1].length(), 61, 110))
                    {
                        // Third bucket: the gap is tripled.
                        mTimerInterval = mTimerInterval * throttler[2];
                    } else
                    {
                        // Catch-all bucket: the gap is quadrupled. It also takes the exact
                        // boundary lengths the checks above leave out.
                        mTimerInterval = mTimerInterval * throttler[3];
                    }

                    // Offsets accumulate. With base 1000 and delay 0, lines following lines of
                    // lengths 10 and 45 land at 1000, 2000 (×1 after the 10-character line) and
                    // 4000 (×2 after the 45-character line).
                    mTimer = mTimer + mTimerInterval;
                }

                if ("@beat".equals(tokens[i]))
                {
                }

                // Copy of the loop index for the runnable below, which runs after the loop has
                // finished.
                final int index = i;

                // Posted on loadStoryHandler by reference, without the "delayToken" token, so the
                // token removal at the start of loadStory does not cancel it. Its page check keeps
                // a stale line from being added.
                Runnable delayToken = new Runnable() {
                    public void run() {

                        Pair<String, String> chatLine;

                        // The speaker is "General" on General pages and "Candice" for any other
                        // character.
                        if(mCurrentPage.getCharacter().equals("General"))
                        {
                            chatLine = new Pair<String, String>("General",
                                    tokens[index]);
                        } else{

                            chatLine = new Pair<String, String>("Candice",
                                    tokens[index]);
                        }

                        // Pause markers add nothing and log nothing; they only take up their time
                        // slot.
                        if ("@beat".equals(tokens[index]))
                        {
                            //do nothing
                        } else {

                            //-----------------------

                            if ("@beat".equals(tokens[index]))
                            {
                                //do nothing
                            } else {

                                // The pulse marker shows the pulse animation at full opacity and
                                // hides it after mTimerInterval, read when this line runs; that is
                                // normally the gap computed for the page's last line. The marker
                                // line itself is still added and logged below like any other text.
                                if("$WHUUUUUM$".equals(tokens[index]))
                                {
                                    final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mGlitchOverlay);

                                    mGlitchOverlay.setVisibility(View.VISIBLE);

                                    mGlitchOverlay.setAlpha(1.0f);
                                    // Disk caching is off for these effect animations, so each
                                    // load reads the raw resource again.
                                    Glide.with(getApplicationContext())
                                            .load(R.raw.pulse_two)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(gifImage);

                                    // A fresh Handler is used, so this hide is not touched by
                                    // onStop's clearing of the shared handler.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            // After hiding, the overlay's image is switched to
                                            // glitch4 while it is out of sight.
                                            mGlitchOverlay.setVisibility(View.GONE);

                                            Glide.with(getApplicationContext())
                                                    .load(R.raw.glitch4)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .into(gifImage);

                                        }
                                    }, mTimerInterval);


                                }

                                // Depends only on the page's first tokens, so either every line of
                                // a page is suppressed or none is. A lone "STATIC", two leading
                                // "STATIC", or fewer than four tokens starting "STATIC", "@beat"
                                // all blank the page: ["STATIC", "@beat", "Hello"] writes nothing.
                                // Suppressed lines are neither shown nor logged, but glitches and
                                // the last-line flag still run.
                                if((tokens.length == 1 && tokens[0].equals("STATIC")) || (tokens.length > 0 && tokens[0].equals("STATIC") && tokens[1].equals("STATIC")) || (tokens.length < 4 && tokens[0].equals("STATIC") && tokens[1].equals("@beat")) ){

                                    //blank line for "STATIC" regardless
                                }
                                else if (CharacterStats.getStorypage(StoryActivity.this) == choice)
                                {






                                    // A line of one character has no second character, so
                                    // this_item2 is then empty.
                                    String this_item = tokens[index].substring(0,1);

                                    String this_item2 = tokens[index].length() > 1 ? tokens[index].substring(1,2) : "";

                                    // Starts as the whole line and loses its prefix just below;
                                    // only conditional lines read it.
                                    String display_token = tokens[index];

                                    try {
                                        // Drops the three-character prefix of conditional lines.
                                        // For a line shorter than three characters, substring
                                        // throws and the empty catch keeps the whole line.
                                        display_token = display_token.substring(3);
                                    }
                                    catch (Exception e){


                                    }

                                    // Stays empty unless a conditional case below picks a half.
                                    // Conditional lines log this value instead of the raw token.
                                    String add_to_DB = "";


                                    // A leading "_" marks conditional text, and its second
                                    // character names the stat to test. "__" does nothing here, so
                                    // the raw token is shown and an empty string is logged.
                                    if(this_item.equals("_"))
                                    {

                                        //CONDITIONAL TEXT

                                        if (this_item2.equals("_")){

                                        }else {

                                            // Pattern.quote makes "}" a literal. separated[0] is
                                            // the text for a true stat and separated[1] the text
                                            // for a false one: a remainder "Yes.}No." gives "Yes."
                                            // when true and "No." when false.
                                            String[] separated = display_token.split(Pattern.quote("}"));

                                            // M tests getMarkos, E tests getEllinor, L tests
                                            // getEllinorMarkos and R tests getRifle. Any other
                                            // letter leaves chatLine as the raw token with its
                                            // prefix and logs an empty string. Conditional text is
                                            // always attributed to "Candice".
                                            switch (this_item2) {
                                                case "M":
                                                    if (CharacterStats.getMarkos(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[0]);

                                                    } else {
                                                        add_to_DB = separated[1];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                // The same true/false split, testing getEllinor.
                                                case "E":
                                                    if (CharacterStats.getEllinor(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                // Tests the combined getEllinorMarkos flag rather
                                                // than either flag alone.
                                                case "L":
                                                    if (CharacterStats.getEllinorMarkos(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                // Tests getRifle, which is also the flag the "rifle"
                                                // item check reads.
                                                case "R":
                                                    if (CharacterStats.getRifle(StoryActivity.this)) {
                                                        add_to_DB = separated[0];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        chatLine = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                            }
                                        }
                                    }


                                    // The row is added first and its first-load flag is recorded
                                    // right after, once for every added row.
                                    listAdapter.add(chatLine);

                                    // Only the page's first line is flagged true.
                                    if(index == 0)
                                    {
                                        listAdapter.addFirstLoad(true);
                                    }else
                                    {
                                        listAdapter.addFirstLoad(false);
                                    }



                                    // Conditional lines log the chosen half, and any failure
                                    // inside AddData is swallowed for them only. Other lines log
                                    // the raw token, including any marker text.
                                    if(this_item.equals("_"))
                                    {
                                        try {
                                            AddData(chatLine.first, add_to_DB, "NO_CHOICE", false);
                                        }catch (Exception e)
                                        {
                                            //do nothing
                                        }
                                    }else
                                    {
                                        // Logged with "NO_CHOICE" as the third field, like every
                                        // story line.
                                        AddData(chatLine.first, tokens[index], "NO_CHOICE", false);
                                    }

                                    listAdapter.notifyDataSetChanged();

                                    //Scroll to the bottom of the page
                                    mListView.setSelection((listAdapter.getCount()-1));

                                }



                            }

                            // Random glitch effects
                            if (new Random().nextInt(30) == 0) {


                                // About one line in 30 triggers a glitch. A second draw out of 30
                                // picks the effect: values 0 to 8 each have a 1-in-30 chance, and
                                // the other 21 in 30 only flash the overlay with its current image
                                // for 300 ms. A glitch can fire on suppressed STATIC lines too,
                                // but never on "@beat".
                                final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mGlitchOverlay);

                                // A local animation that hides the shake field; case 6 uses it.
                                final Animation shake = AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);

                                int end_delay;

                                // Each case sets end_delay, the time before the common restore
                                // below runs.
                                switch (new Random().nextInt(30)) {

                                    // Case 0 shows glitch3 for 600 ms.
                                    case 0:
                                        end_delay = 600;

                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch3)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);
                                        break;
                                    // Case 1 shows glitch4 for 300 ms.
                                    case 1:
                                        end_delay = 300;

                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch4)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        break;
                                    // Case 2 keeps its frame for a full second.
                                    case 2:

                                        end_delay = 1000;

                                        // Dims the overlay to 20 % before glitch11 loads; the
                                        // common restore later sets it to 30 %.
                                        mGlitchOverlay.setAlpha(0.2f);
                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch11)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);
                                        break;
                                    // Case 3 shows the overlay with whatever image it last had.
                                    case 3:
                                        end_delay = 300;
                                        break;
                                    // Case 4 shows glitch2 for 300 ms.
                                    case 4:
                                        end_delay = 300;

                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch2)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);
                                        break;
                                    case 5:

                                        end_delay = 20;

                                        // Case 5 makes the whole layout invisible for 20 ms; the
                                        // restore sets its alpha back to 1.
                                        mMainLayout.setAlpha(0);
                                        break;
                                    case 6:
                                        end_delay = 300;

                                        // Case 6 shakes the whole layout for as long as the
                                        // animation lasts, while the overlay shows for 300 ms.
                                        mMainLayout.startAnimation(shake);
                                        break;
                                    case 7:
                                        end_delay = 100;
                                        // Case 7 puts a still image into the overlay for 100 ms; a
                                        // later Glide load into the overlay replaces it.
                                        mGlitchOverlay.setImageResource(R.drawable.tracking);
                                        break;
                                    case 8:
                                        end_delay = 300;


                                        // Case 8 counts every item in the merged list, and only
                                        // lists with more than seven items get the snapshot
                                        // effect.
                                        final int no_messages = mListView.getCount();

                                        if (no_messages > 7) {
                                            // After 4.5 s the layout is drawn into its drawing
                                            // cache and copied. The crop takes the full width and
                                            // 200 px starting 50 px from the top, so the layout
                                            // must be at least 250 px tall or createBitmap throws.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    // High-quality drawing cache, built on demand and
                                                    // released at the 6 s mark.
                                                    mMainLayout.setDrawingCacheEnabled(true);
                                                    mMainLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                                    mMainLayout.buildDrawingCache();

                                                    //mBitmap is the full bitmap
                                                    mBitmap = Bitmap.createBitmap(mMainLayout.getDrawingCache());

                                                    // Cropper for the image view

                                                    final Bitmap bitmapOfWholeScreen = Bitmap.createBitmap(mBitmap, 0, 50, mBitmap.getWidth(), 200, null, true);

                                                    Bitmap bmOverlay = overlay(mBitmap, bitmapOfWholeScreen);

                                                    // The strip shows the cropped copy of the layout,
                                                    // not the full snapshot.
                                                    mGlitchOverlay2.setImageBitmap(bitmapOfWholeScreen);

                                                    // The strip view's height is set to 50 px through
                                                    // its layout params, which take effect at the next
                                                    // layout pass.
                                                    mGlitchOverlay2.getLayoutParams().height = 50;

                                                    // TranslateAnimation takes absolute pixel deltas: no
                                                    // horizontal move, and 0 to 2000 px down over 600
                                                    // ms.
                                                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 2000);
                                                    animation.setDuration(600);  // animation duration
                                                    // Without fill-after the view jumps back at the end.
                                                    // It stays visible there until the 6 s step hides
                                                    // it.
                                                    animation.setFillAfter(false);

                                                    mGlitchOverlay2.startAnimation(animation);  // start animation
                                                    mGlitchOverlay2.setVisibility(View.VISIBLE);


                                                }


                                            }, 4500);

                                            // At 6 s the strip is hidden, the list and loader
                                            // alpha go back to 1, and the drawing cache is
                                            // released.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {

                                                    mGlitchOverlay2.setVisibility(View.INVISIBLE);

                                                    mListView.setAlpha(1f);
                                                    mLoadingView.setAlpha(1f);
                                                    //Remove the bitmap
                                                    mMainLayout.setDrawingCacheEnabled(false);
                                                    // Frees the cached bitmap built at the 4.5 s mark.
                                                    mMainLayout.destroyDrawingCache();


                                                }


                                            }, 6000);
                                        }

                                        break;
                                    default:
                                        // The remaining 21 draws only flash the overlay for 300
                                        // ms.
                                        end_delay = 300;
                                }

                                // Every glitch shows the overlay. After end_delay it restores the
                                // layout alpha, sets the overlay to 30 % alpha and hides it.
                                mGlitchOverlay.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // Undoes case 5's blank layout; for the other cases the
                                        // alpha is already 1.
                                        mMainLayout.setAlpha(1f);
                                        mGlitchOverlay.setAlpha(0.3f);
                                        mGlitchOverlay.setVisibility(View.GONE);

                                    }
                                }, end_delay);
                            }

                            //----------------

                            if (k == index)
                            {
                                // Only a last line that is not "@beat" reaches here, so a page
                                // ending in a pause never sets this flag from the loop.
                                CharacterStats.setPageReloaded(StoryActivity.this, true);
                            }


                        }



                    }
                };

                // mTimer is the cumulative offset from now, so each line lands after the one
                // before it.
                loadStoryHandler.postDelayed(delayToken, mTimer);
            }



            //Reset Pulse Flag

            listAdapter.addPulseFlag(mCurrentPage.isPulse());
            // Pulse settings are pushed once per page, after the lines are scheduled and before
            // any of them has run.
            listAdapter.addPulseStartTime(mCurrentPage.getStartTime());


            // If this is the end of a chapter, do the chapter fade and admob
            // but wait until Android delivers the delayToken events, and maybe an extra second
            if (mCurrentPage.isChapterEnd()) {

                // One second after the last line's slot, this hides the settings button and
                // loader, swaps in the pulse art on chapter 5, fades the list out over 4 s, runs
                // the background transition forward, and fades the music out over 3 s.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        // The settings button stays hidden through the whole transition; the final
                        // step shows it again.
                        mSettingsButton.setVisibility(View.GONE);

                        mListView = findViewById(R.id.mainListView);

                        mLoadingView.setVisibility(View.INVISIBLE);


                        // Chapter 5 is the only chapter whose art appears before the ad; the
                        // others get their title art after the ad closes.
                        if(mCurrentPage.getChapter() == 5) {
                            //Stop and hide all chat elements
                            mListView.setVisibility(View.INVISIBLE);

                            //Show the chapter view screen
                            mChapterView.setVisibility(View.VISIBLE);


                            GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mChapterView);
                            Glide.with(getApplicationContext())
                                    .load(R.raw.pulse_two)
                                    .into(gifImage);

                        }

                        // Fill-after keeps the list at alpha 0 after the 4 s fade, until the
                        // fade-in started after the ad replaces this animation.
                        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                        mListView.startAnimation(fade);
                        fade.setDuration(4000);
                        fade.setFillAfter(true);

                        // The layout background must be a TransitionDrawable, or this cast throws.
                        // startTransition fades from its first layer to its second, and
                        // reverseTransition later fades back.
                        TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                        transition.startTransition(4000);
                        if (CharacterStats.getMusic(StoryActivity.this)) {
                            // Runs only with music on, because the fade steps call the music
                            // player directly.
                            startFadeOut(3000);
                        }

                    }
                }, mTimer + 1000);

                // The interstitial is attempted four seconds after the fade starts. With mTimer
                // 8000, the fade starts at 9000 ms and the ad at 13000 ms after loading.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            // Calls the listener set just below. It is already in place by then,
                            // because setAdListener runs during this loadStory, before either
                            // delayed step.
                            mInterstitialAd.getAdListener().onAdClosed();
                        }

                    }
                }, mTimer + 5000);


                // Set an AdListener.
                mInterstitialAd.setAdListener(new AdListener() {
                    // The rest of the chapter change runs only from onAdClosed, which the show
                    // attempt calls itself when no ad is loaded. The listener is replaced at every
                    // chapter end, so only the latest page's transition is attached.
                    @Override
                    public void onAdClosed() {
                        // One second after the ad closes, the list is hidden, the chapter art and
                        // sound play, and the background runs forward again over 5 s.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mListView.setVisibility(View.INVISIBLE);

                                //Show the chapter view screen
                                mChapterView.setVisibility(View.VISIBLE);


                                GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mChapterView);
                                // The chapter-end page's own chapter number is the chapter being
                                // entered. It picks the title art here, and further down it is
                                // stored as the current chapter.
                                if (mCurrentPage.getChapter() == 2) {
                                    Glide.with(getApplicationContext())
                                            .load(R.raw.ch2_title)
                                            .into(gifImage);
                                } else if (mCurrentPage.getChapter() == 3) {
                                    Glide.with(getApplicationContext())
                                            .load(R.raw.ch3_title)
                                            .into(gifImage);
                                } else if (mCurrentPage.getChapter() == 4) {
                                    Glide.with(getApplicationContext())
                                            .load(R.raw.epilogue)
                                            .into(gifImage);
                                    // Reaching the epilogue marks the game as beaten and turns
                                    // fast play on.
                                    CharacterStats.setBeatGame(StoryActivity.this, true);
                                    CharacterStats.setFastPlay(StoryActivity.this, true);
                                }
                                // Released and recreated so the sound plays once from the start;
                                // chapter 5 and sound-off skip this.
                                if(mCurrentPage.getChapter() != 5 && CharacterStats.getSound(StoryActivity.this)) {
                                    mediaPlayerChapter.release();
                                    mediaPlayerChapter = MediaPlayer.create(StoryActivity.this, R.raw.chapter_static);
                                    mediaPlayerChapter.setLooping(false);
                                    mediaPlayerChapter.start();
                                }

                                // Volume 0.7 is set whenever sound is on, including chapter 5,
                                // where the sound was not restarted.
                                if (CharacterStats.getSound(StoryActivity.this)) {
                                    mediaPlayerChapter.setVolume(0.7f, 0.7f);
                                }



                                TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                                // Runs the background forward over 5 s, alongside the chapter art.
                                transition.startTransition(5000);

                                // Six seconds later the list comes back, the stats are copied into
                                // the next chapter's restart slot, and the next page loads.
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        mListView.setVisibility(View.VISIBLE);

                                        // Hides the chapter art again as the list returns.
                                        mChapterView.setVisibility(View.GONE);

                                        // Remember which chapter you turned to
                                        int chapter = CharacterStats.getChapter(StoryActivity.this);

                                        //Carry over chapter stats

                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int love_total = CharacterStats.getTotalConnection(StoryActivity.this);

                                        // getChapter still returns the chapter being left, because
                                        // setChapter runs only after this switch. Leaving 1 fills
                                        // the chapter-two slot, leaving 2 fills the chapter-three
                                        // slot, and leaving 3 only raises the max chapter. Any
                                        // other value copies nothing.
                                        switch (chapter) {
                                            case 1:

                                                CharacterStats.setChapterTwoHealth(StoryActivity.this, health_total);
                                                CharacterStats.setChapterTwoTrust(StoryActivity.this, trust_total);
                                                CharacterStats.setChapterTwoConnection(StoryActivity.this, love_total);
                                                // The page after the chapter end is saved as that
                                                // chapter's start page. restartChapterThree reads
                                                // its slot back, while restartChapterTwo always
                                                // starts at 201.
                                                CharacterStats.setChapterTwoStoryPage(StoryActivity.this, mCurrentPage.getNextPage());
                                                // Each flag is copied one by one.
                                                // restartChapterThree restores exactly the flags
                                                // copied in the chapter-three case, so a flag left
                                                // out here is not carried into a chapter restart.
                                                CharacterStats.setChapterTwoVirus(StoryActivity.this, CharacterStats.getVirus(StoryActivity.this));
                                                CharacterStats.setChapterTwoTruth(StoryActivity.this, CharacterStats.getTruth(StoryActivity.this));
                                                CharacterStats.setChapterTwoEllinor(StoryActivity.this, CharacterStats.getEllinor(StoryActivity.this));
                                                CharacterStats.setChapterTwoRifle(StoryActivity.this, CharacterStats.getRifle(StoryActivity.this));
                                                CharacterStats.setChapterTwoMarkos(StoryActivity.this, CharacterStats.getMarkos(StoryActivity.this));
                                                CharacterStats.setChapterTwoDevice(StoryActivity.this, CharacterStats.getDevice(StoryActivity.this));
                                                CharacterStats.setChapterTwoBeating(StoryActivity.this, CharacterStats.getBeating(StoryActivity.this));
                                                CharacterStats.setChapterTwoCharges(StoryActivity.this, CharacterStats.getCharges(StoryActivity.this));
                                                CharacterStats.setChapterTwoKey(StoryActivity.this, CharacterStats.getKey(StoryActivity.this));
                                                CharacterStats.setChapterTwoOrbis(StoryActivity.this, CharacterStats.getOrbis(StoryActivity.this));
                                                CharacterStats.setChapterTwoEllinorMarkos(StoryActivity.this, CharacterStats.getEllinorMarkos(StoryActivity.this));
                                                CharacterStats.setChapterTwoEllinorMarkosVirus(StoryActivity.this, CharacterStats.getEllinorMarkosVirus(StoryActivity.this));
                                                CharacterStats.setChapterTwoChargesMarkos(StoryActivity.this, CharacterStats.getChargesMarkos(StoryActivity.this));
                                                CharacterStats.setChapterTwoMarkosVirus(StoryActivity.this, CharacterStats.getMarkosVirus(StoryActivity.this));
                                                CharacterStats.setChapterTwoWillsEllinor(StoryActivity.this, CharacterStats.getWillsEllinor(StoryActivity.this));
                                                CharacterStats.setChapterTwoEllinorCharges(StoryActivity.this, CharacterStats.getEllinorCharges(StoryActivity.this));
                                                CharacterStats.setChapterTwoWills(StoryActivity.this, CharacterStats.getWills(StoryActivity.this));
                                                CharacterStats.setChapterTwoDeviceEllinor(StoryActivity.this, CharacterStats.getDeviceEllinor(StoryActivity.this));


                                                // Raised only when it equals the chapter being left,
                                                // so it never goes down and never skips a chapter.
                                                // Max 1 leaving chapter 1 becomes 2, while max 3
                                                // replaying chapter 1 stays 3.
                                                if(CharacterStats.getMaxChapter(StoryActivity.this) == 1) { CharacterStats.setMaxChapter(StoryActivity.this, 2); }
                                                break;
                                            case 2:

                                                CharacterStats.setChapterThreeHealth(StoryActivity.this, health_total);
                                                CharacterStats.setChapterThreeTrust(StoryActivity.this, trust_total);
                                                CharacterStats.setChapterThreeConnection(StoryActivity.this, love_total);
                                                // Start page for a later restartChapterThree.
                                                CharacterStats.setChapterThreeStoryPage(StoryActivity.this, mCurrentPage.getNextPage());
                                                CharacterStats.setChapterThreeVirus(StoryActivity.this, CharacterStats.getVirus(StoryActivity.this));
                                                CharacterStats.setChapterThreeTruth(StoryActivity.this, CharacterStats.getTruth(StoryActivity.this));
                                                CharacterStats.setChapterThreeEllinor(StoryActivity.this, CharacterStats.getEllinor(StoryActivity.this));
                                                CharacterStats.setChapterThreeRifle(StoryActivity.this, CharacterStats.getRifle(StoryActivity.this));
                                                CharacterStats.setChapterThreeMarkos(StoryActivity.this, CharacterStats.getMarkos(StoryActivity.this));
                                                CharacterStats.setChapterThreeDevice(StoryActivity.this, CharacterStats.getDevice(StoryActivity.this));
                                                CharacterStats.setChapterThreeBeating(StoryActivity.this, CharacterStats.getBeating(StoryActivity.this));
                                                CharacterStats.setChapterThreeCharges(StoryActivity.this, CharacterStats.getCharges(StoryActivity.this));
                                                CharacterStats.setChapterThreeKey(StoryActivity.this, CharacterStats.getKey(StoryActivity.this));
                                                CharacterStats.setChapterThreeOrbis(StoryActivity.this, CharacterStats.getOrbis(StoryActivity.this));
                                                CharacterStats.setChapterThreeEllinorMarkos(StoryActivity.this, CharacterStats.getEllinorMarkos(StoryActivity.this));
                                                CharacterStats.setChapterThreeEllinorMarkosVirus(StoryActivity.this, CharacterStats.getEllinorMarkosVirus(StoryActivity.this));
                                                CharacterStats.setChapterThreeChargesMarkos(StoryActivity.this, CharacterStats.getChargesMarkos(StoryActivity.this));
                                                CharacterStats.setChapterThreeMarkosVirus(StoryActivity.this, CharacterStats.getMarkosVirus(StoryActivity.this));
                                                CharacterStats.setChapterThreeWillsEllinor(StoryActivity.this, CharacterStats.getWillsEllinor(StoryActivity.this));
                                                CharacterStats.setChapterThreeEllinorCharges(StoryActivity.this, CharacterStats.getEllinorCharges(StoryActivity.this));
                                                CharacterStats.setChapterThreeWills(StoryActivity.this, CharacterStats.getWills(StoryActivity.this));
                                                CharacterStats.setChapterThreeDeviceEllinor(StoryActivity.this, CharacterStats.getDeviceEllinor(StoryActivity.this));


                                                if(CharacterStats.getMaxChapter(StoryActivity.this) == 2) { CharacterStats.setMaxChapter(StoryActivity.this, 3); }
                                                break;
                                            // Leaving chapter 3 saves no snapshot; only the max
                                            // chapter can move.
                                            case 3:
                                                if(CharacterStats.getMaxChapter(StoryActivity.this) == 3) { CharacterStats.setMaxChapter(StoryActivity.this, 4); }
                                                break;
                                        }

                                        int new_chapter = mCurrentPage.getChapter();
                                        // Stored only after the copy above, which depends on
                                        // reading the old chapter.
                                        CharacterStats.setChapter(StoryActivity.this, new_chapter);

                                        // Fades the list back from 10 % to full over 4 s,
                                        // replacing the fill-after fade-out.
                                        AlphaAnimation fade = new AlphaAnimation(0.1f, 1.0f);
                                        mListView.startAnimation(fade);
                                        fade.setDuration(4000);
                                        fade.setFillAfter(true);

                                        if (CharacterStats.getMusic(StoryActivity.this)) {
                                            // startFadeIn begins from the volume the fade-out
                                            // left, around 0, and climbs to 0.7.
                                            startFadeIn(4000);
                                        }
                                        TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                                        // Reverses the background back to its first layer over 5
                                        // s.
                                        transition.reverseTransition(5000);

                                        // Brings back the settings button and the loader hidden at
                                        // the start of the transition.
                                        mSettingsButton.setVisibility(View.VISIBLE);
                                        mLoadingView.setVisibility(View.VISIBLE);

                                        // The next page is stored before loadStory, so its
                                        // already-shown filter and page checks use it. Delay 0
                                        // means no extra wait before its first line.
                                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getNextPage());
                                        CharacterStats.setDelay(StoryActivity.this, 0);
                                        loadStory(mCurrentPage.getNextPage(), 0);



                                    }
                                }, 6000);

                            }
                        }, 1000);

                    }
                });
            }

            else if (mCurrentPage.isFinal()) {

                // Reaching a final page sets fast play and marks the game beaten immediately,
                // before its lines finish.
                CharacterStats.setFastPlay(this, true);
                CharacterStats.setBeatGame(this, true);

                // One base gap after the last line's slot, a single button row is added if none
                // exists and the stored page still matches. A new Handler is used, so onStop's
                // clearing of the shared handler does not remove this.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        final Pair<String, String> buttonTexts = new Pair<String, String>("Candice",
                                "Hello");

                        if(listAdapter2.getCount() == 0 && CharacterStats.getStorypage(StoryActivity.this) == choice) {
                            mLoadingView.setVisibility(View.GONE);
                            listAdapter2.add(buttonTexts);
                            listAdapter2.notifyDataSetChanged();
                            CharacterStats.setPageLoading(StoryActivity.this, false);
                            //Scroll to the bottom of the page
                            mListView.setSelection((listAdapter.getCount()-1));
                            // Set whenever a button row is shown, as in the choice path.
                            mReloadStory = true;
                        }


                    }

                }, mTimer + mDefaultTimerInterval);

            }



            else {


                // Flags and totals are read once here; the check switch below tests these values,
                // not later changes.
                boolean flashlight = CharacterStats.getFlashlightWorks(this);
                boolean crowbar = CharacterStats.getHasCrowbar(this);
                boolean alcohol = CharacterStats.getHasAlcohol(this);
                boolean rifle = CharacterStats.getRifle(this);
                boolean aletha = CharacterStats.getAletha(this);
                boolean key = CharacterStats.getKey(this);
                boolean charges = CharacterStats.getCharges(this);
                boolean device = CharacterStats.getDevice(this);
                boolean ellinor = CharacterStats.getEllinor(this);
                // The totals are compared with the page's threshold in the health, trust and
                // compassion checks.
                int playerHealth = CharacterStats.getTotalHealth(this);
                int playerTrust = CharacterStats.getTotalTrust(this);
                int playerConnection = CharacterStats.getTotalConnection(this);

                // The slot one base gap after the last line. The waiting animation starts one
                // further gap after it.
                mNotificationDelay = mTimer + mDefaultTimerInterval;




                // Real-time notification wait, used unless fast play is on.
                if (mCurrentPage.isNotify() && !CharacterStats.getFastPlay(this)){

                    // The page's notify delay counts in 20-second units: a value of 3 waits 60000
                    // ms before the next page.
                    final int notifyDelay = mCurrentPage.getNotifyDelay()*20000;
                    // Page loaded when the wait ends; it is also passed along to notificationTest.
                    final int pageID = mCurrentPage.getNextPage();
                    final String notifyTitle = mCurrentPage.getNotificationTitle();
                    final String message = mCurrentPage.getNotificationMessage();

                    // Only on the first run of this wait does it record an id taken from the clock
                    // and the due time. Both are cast to int, which wraps the millisecond clock,
                    // and onResume casts the clock the same way before comparing.
                    if(!CharacterStats.getNotificationRan(this)) {
                        CharacterStats.setCurrentNotificationID(this, (int) System.currentTimeMillis());
                        CharacterStats.setCurrentTime(this, (int) System.currentTimeMillis() + notifyDelay);
                    }



                    // These local handlers hide the field, so neither the token removal at the
                    // start of loadStory nor onStop's clearing reaches these posts.
                    final Handler handler = new Handler();
                    final Handler loadHandler = new Handler();

                    // Schedules the system notification one gap after this point, due notifyDelay
                    // after that. The in-app wait below is posted for notifyDelay from now, so the
                    // two land about one gap apart.
                    final Runnable r = new Runnable() {
                        public void run() {
                            // notificationId is used as the notification's id and as the broadcast
                            // request code.
                            notificationTest(StoryActivity.this, notificationId, notifyTitle,
                                    message, notifyDelay, false, 0, pageID);

                        }
                    };

                    // When the wait ends, the next page loads only if the activity is visible, the
                    // current page still waits for a notification, and the stored page has not
                    // moved. Otherwise onResume advances the page once the due time has passed.
                    final Runnable loadStory = new Runnable() {
                        public void run() {

                            if (CharacterStats.getVisible(StoryActivity.this)) {

                                if (mCurrentPage.isNotify()) {

                                    if (CharacterStats.getStorypage(StoryActivity.this) == choice) {

                                        // Stores the delay this page was loaded with; the next
                                        // page itself is loaded with delay 0.
                                        CharacterStats.setDelay(StoryActivity.this, delay);
                                        CharacterStats.setStorypage(StoryActivity.this, pageID);
                                        // Cleared so that the next notification page records a
                                        // fresh due time.
                                        CharacterStats.setNotificationRan(StoryActivity.this, false);

                                        final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
                                        Glide.with(getApplicationContext())
                                                .load(R.raw.audioloader)
                                                .into(gifImage);


                                        // Goes through the normal page load, which also clears the
                                        // previous page's token callbacks.
                                        loadStory(pageID, 0);
                                    }
                                }
                            }

                            // Runs whether or not the page advanced.
                            if(listAdapter3.getCount() > 0) {
                                listAdapter3.remove(0);
                            }
                        }
                    };

                    // Switches the loader to the waiting animation once the last line has been
                    // shown.
                    loadHandler.postDelayed(new Runnable() {
                                                public void run() {

                                                    GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
                                                    Glide.with(getApplicationContext())
                                                            .load(R.raw.waiting)
                                                            .into(gifImage);

                                                }
                                            }, (mNotificationDelay + mTimerInterval));



                    // Posts only on the first run. The flag is set right after, so reloading the
                    // same page, for example through recreate, does not schedule a second
                    // notification.
                    if(!CharacterStats.getNotificationRan(this)) {
                        handler.postDelayed(r, mTimerInterval);
                    }

                    // The in-app wait gets the same first-run guard.
                    if(!CharacterStats.getNotificationRan(this)) {
                        loadHandler.postDelayed(loadStory, notifyDelay);
                    }
                    // Set after both checks so that both see the same value.
                    CharacterStats.setNotificationRan(this, true);

                }

                //FAST PLAY CONDITION- USER WANTS THE SHORT VERSION OF NOTIFICATION
                else if (mCurrentPage.isNotify() && CharacterStats.getFastPlay(this)){

                    // Fast play waits only until the last line's slot instead of the notify delay,
                    // and schedules no system notification.
                    final int notifyDelay = mTimer;
                    final int pageID = mCurrentPage.getNextPage();

                    // Same first-run bookkeeping as the real-time branch, with a due time only
                    // mTimer ahead.
                    if(!CharacterStats.getNotificationRan(this)) {
                        CharacterStats.setCurrentNotificationID(this, (int) System.currentTimeMillis());
                        CharacterStats.setCurrentTime(this, (int) System.currentTimeMillis() + notifyDelay);
                    }



                    final Handler handler = new Handler();

                    // Same visibility and page checks as the real-time wait, before moving to the
                    // next page.
                    final Runnable loadStory = new Runnable() {
                        public void run() {

                            if (CharacterStats.getVisible(StoryActivity.this)) {


                                if (mCurrentPage.isNotify()) {

                                    if (CharacterStats.getStorypage(StoryActivity.this) == choice) {

                                        CharacterStats.setDelay(StoryActivity.this, delay);
                                        CharacterStats.setStorypage(StoryActivity.this, pageID);
                                        CharacterStats.setNotificationRan(StoryActivity.this, false);

                                        final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
                                        Glide.with(getApplicationContext())
                                                .load(R.raw.audioloader)
                                                .into(gifImage);


                                        loadStory(pageID, 0);
                                    }
                                }
                            }
                            // Removes the first AnimAdapter row, as the real-time wait does.
                            if(listAdapter3.getCount() > 0) {
                                listAdapter3.remove(0);
                            }
                        }
                    };



                    // One wait per page load, guarded by the same flag.
                    if(!CharacterStats.getNotificationRan(this)) {
                        handler.postDelayed(loadStory, notifyDelay);
                    }
                    CharacterStats.setNotificationRan(this, true);

                }

                else {

                    // Check pages pick button texts from the stats read above. Holding an item, or
                    // health at or below the threshold, puts choice 3's text on the second button;
                    // trust or connection at or below the threshold puts it on the first. A check
                    // name missing from the switch leaves the texts and mThirdChoiceUsed as the
                    // previous page set them.
                    if (mCurrentPage.isCheckItem() || mCurrentPage.isCheckStats())
                    {

                        // Names are matched case-sensitively, so "Ellinor" needs its capital
                        // letter.
                        String check_thing = mCurrentPage.getThingToCheck();

                        switch(check_thing)
                        {
                            // Item checks share one pattern: held swaps choice 3 onto the second
                            // button, not held keeps choices 1 and 2.
                            case "flashlight" :
                                if(flashlight)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "alcohol" :
                                if(alcohol)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "crowbar" :
                                if(crowbar)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "key" :
                                if(key)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "charges" :
                                if(charges)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "rifle" :
                                if(rifle)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "device" :
                                if(device)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "Ellinor" :
                                if(ellinor)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "aletha" :
                                if(aletha)
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            // Health uses <=, so a threshold of 1 swaps in choice 3 at a health of
                            // 1 or less.
                            case "health" :
                                if(playerHealth <= mCurrentPage.getThreshold())
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice3().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "trust" :
                                // Trust at or below the threshold replaces the first button's text
                                // with choice 3's and keeps choice 2 on the second button.
                                if(playerTrust <= mCurrentPage.getThreshold())
                                {
                                    mChoice1Text = mCurrentPage.getChoice3().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;
                            case "compassion" :
                                // The "compassion" check compares the connection total against the
                                // same threshold field.
                                if(playerConnection <= mCurrentPage.getThreshold())
                                {
                                    mChoice1Text = mCurrentPage.getChoice3().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = true;
                                }else
                                {
                                    mChoice1Text = mCurrentPage.getChoice1().getText();
                                    mChoice2Text = mCurrentPage.getChoice2().getText();
                                    mThirdChoiceUsed = false;
                                }
                                break;


                        }



                    }else {

                        // Plain choice page: only choices 1 and 2.
                        mChoice1Text = mCurrentPage.getChoice1().getText();
                        mChoice2Text = mCurrentPage.getChoice2().getText();

                        mThirdChoiceUsed = false;
                    }


                    // The first element is the first button's text and the second element the
                    // second's.
                    final Pair<String, String> buttonChoices = new Pair<String, String>(
                            mChoice1Text,
                            mChoice2Text);


                    // An empty token list gets its buttons at once.
                    if (tokens.length == 0 && listAdapter2.getCount() == 0) {

                        if(listAdapter2.getCount() == 0 && CharacterStats.getStorypage(StoryActivity.this) == choice) {
                            mLoadingView.setVisibility(View.GONE);
                            listAdapter2.add(buttonChoices);
                            listAdapter2.notifyDataSetChanged();
                            CharacterStats.setPageLoading(StoryActivity.this, false);
                            //Scroll to the bottom of the page
                            mListView.setSelection((listAdapter.getCount()-1));
                            mReloadStory = true;
                        }

                    } else if(listAdapter2.getCount() == 0){

                        // One base gap after the last line, the buttons appear if no row exists
                        // and the page still matches. A new Handler keeps this outside onStop's
                        // clearing.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if(listAdapter2.getCount() == 0 && CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                    mLoadingView.setVisibility(View.GONE);
                                    listAdapter2.add(buttonChoices);
                                    listAdapter2.notifyDataSetChanged();
                                    // Loading ends only when the buttons are shown.
                                    CharacterStats.setPageLoading(StoryActivity.this, false);
                                    //Scroll to the bottom of the page
                                    mListView.setSelection((listAdapter.getCount()-1));
                                    mReloadStory = true;
                                }


                            }

                        }, mTimer + mDefaultTimerInterval);

                    }

                    // Timed pages queue their own ending on the shared handler under "delayToken",
                    // at uptime-based times, so the next loadStory or onStop can cancel it.
                    if(mCurrentPage.isTimed()) {

                        //Special timed pages skip the trust penalty
                        if(mCurrentPage.isSpecialTimed()) {

                            // Disables both buttons 200 ms before the automatic pick, so late taps
                            // do nothing. The try absorbs a missing button row.
                            handler.postAtTime(new Runnable() {
                                public void run() {

                                    final Button button1 = findViewById(R.id.ChoiceButton11);
                                    final Button button2 = findViewById(R.id.ChoiceButton22);

                                    try {
                                        button1.setEnabled(false);
                                        button2.setEnabled(false);
                                    }catch (Exception e)
                                    {

                                    }


                                }}, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime - 200);


                            // If the page did not lose trust, the pick is random between choices 1
                            // and 2 and costs nothing.
                            if (!mCurrentPage.isLostTrust()) {

                                handler.postAtTime(new Runnable() {
                                    public void run() {


                                        // The page's single character response is used whichever
                                        // choice is picked.
                                        String character_response = mCurrentPage.getCharacterResponse();

                                        //Randomly choose 1 or 2 for the choices
                                        int randomChoice = new Random().nextInt(2);

                                        final Button button1 = findViewById(R.id.ChoiceButton11);
                                        final Button button2 = findViewById(R.id.ChoiceButton22);

                                        // Buttons are re-enabled so that the next page's row
                                        // starts out enabled.
                                        if (button1 != null) {
                                            button1.setEnabled(true);
                                            button2.setEnabled(true);
                                        }


                                        //Code repeats for Choice 1 and Choice 2
                                        if (randomChoice == 0) {


                                            // Only the first non-zero change applies, in the order
                                            // health, trust, connection. A choice with health -1
                                            // and trust +1 changes health only. The setters
                                            // receive the change amount.
                                            if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                                                CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());
                                            } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                                                CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());
                                            } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                                                CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());
                                            }
                                            // The named flag is set to the choice's target value.
                                            // Pairing flags such as setEllinorCharges are only
                                            // ever set true here, and only when the new value is
                                            // true and the partner flag is already held.
                                            if (mCurrentPage.getChoice1().isChangeItemStatus()) {
                                                switch (mCurrentPage.getChoice1().getItemToCheck()) {
                                                    case "flashlight":
                                                        CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "alcohol":
                                                        CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "crowbar":
                                                        CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "key":
                                                        CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    // Gaining charges also records the pairing with each
                                                    // companion already held.
                                                    case "charges":
                                                        CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    case "rifle":
                                                        CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    // Gaining the device records the pairing when
                                                    // Ellinor is held.
                                                    case "device":
                                                        CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    // The companion is written first, so the three
                                                    // pairing checks below read its new value.
                                                    case "Ellinor":
                                                        CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                                if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                                }
                                                            }
                                                        }
                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    case "aletha":
                                                        CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "truth":
                                                        CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    // Gaining markos records pairings with Ellinor, the
                                                    // virus and charges, and also the triple when
                                                    // Ellinor and the virus are both held.
                                                    case "markos":
                                                        CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo())
                                                        {
                                                            if (CharacterStats.getEllinor(StoryActivity.this))
                                                            {
                                                                CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                                if (CharacterStats.getVirus(StoryActivity.this))
                                                                {
                                                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                                }
                                                            }
                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                            if (CharacterStats.getCharges(StoryActivity.this)) {
                                                                CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    case "beating":
                                                        CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "orbis":
                                                        CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    // Gaining wills records the pairing when Ellinor is
                                                    // held.
                                                    case "wills":
                                                        CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    // Gaining the virus records markosVirus when markos
                                                    // is held, and also the triple when Ellinor is held
                                                    // too.
                                                    case "virus":
                                                        CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;


                                                }
                                            }
                                            // Health is read after the change, so a choice that
                                            // drops it to 0 routes to the alternate page.
                                            int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                            int next_page = mCurrentPage.getChoice1().getNextPage();

                                            // Alternate page used when health is at or below 0.
                                            int health_trust_alt_page = mCurrentPage.getChoice1().getTrustHealthAltPage();




                                            String delete_token = "NO_CHOICE";


                                            // The reply is logged even when it is "-", and even if
                                            // the page has already moved on.
                                            AddData("Candice", character_response, delete_token, false);

                                            final Pair<String, String> chatLine = new Pair<String, String>("Candice",
                                                    character_response);

                                            // A "-" reply adds no row; only the loader shows.
                                            if (character_response.equals("-")) {
                                                mLoadingView.setVisibility(View.VISIBLE);
                                            } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                                // Added only while the stored page still matches
                                                // this timed page.
                                                listAdapter.add(chatLine);
                                                mLoadingView.setVisibility(View.VISIBLE);
                                                listAdapter.notifyDataSetChanged();

                                                //Scroll to the bottom of the page
                                                mListView.setSelection((mAdapter.getCount() -1));
                                            }

                                            // The try absorbs an already-empty button list.
                                            try {
                                                listAdapter2.remove(0);
                                            } catch (Exception e) {
                                                Log.d("No Button", e.toString());
                                            }


                                            // Both outcomes store and pass delay 2, so the next
                                            // page's first line waits two extra base gaps after
                                            // the reply.
                                            if (health_total <= 0) {
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                                loadStory(health_trust_alt_page, 2);
                                            } else {
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, next_page);
                                                loadStory(next_page, 2);
                                            }
                                        } else if (randomChoice == 1) {


                                            // Same handling as for choice 1, using choice 2's
                                            // values.
                                            if (mCurrentPage.getChoice2().getChangeHealth() != 0) {
                                                CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                                            } else if (mCurrentPage.getChoice2().getChangeTrust() != 0) {
                                                CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                                            } else if (mCurrentPage.getChoice2().getChangeConnection() != 0) {
                                                CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                                            }
                                            // Same item and pairing rules as the choice-1 switch.
                                            if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                                                switch (mCurrentPage.getChoice2().getItemToCheck()) {
                                                    case "flashlight":
                                                        CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "alcohol":
                                                        CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "crowbar":
                                                        CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "key":
                                                        CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    // Charges pairings, as for choice 1.
                                                    case "charges":
                                                        CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    case "rifle":
                                                        CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "device":
                                                        CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    // Ellinor is written before the pairing checks that
                                                    // read it.
                                                    case "Ellinor":
                                                        CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                                if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                                }
                                                            }
                                                        }
                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    case "aletha":
                                                        CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "truth":
                                                        CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    // Markos pairings, as for choice 1.
                                                    case "markos":
                                                        CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo())
                                                        {
                                                            if (CharacterStats.getEllinor(StoryActivity.this))
                                                            {
                                                                CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                                if (CharacterStats.getVirus(StoryActivity.this))
                                                                {
                                                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                                }
                                                            }
                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                            if (CharacterStats.getCharges(StoryActivity.this)) {
                                                                CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    case "beating":
                                                        CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "orbis":
                                                        CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        break;
                                                    case "wills":
                                                        CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                            if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;
                                                    // Virus pairings, as for choice 1.
                                                    case "virus":
                                                        CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {

                                                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;


                                                }
                                            }


                                            // Read after the change, so routing sees the new
                                            // health.
                                            int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                            int next_page = mCurrentPage.getChoice2().getNextPage();

                                            int health_trust_alt_page = mCurrentPage.getChoice2().getTrustHealthAltPage();




                                            String delete_token = "NO_CHOICE";

                                            // Logged with "NO_CHOICE", as in the choice-1 branch.
                                            AddData("Candice", character_response, delete_token, false);

                                            final Pair<String, String> chatLine = new Pair<String, String>("Candice",
                                                    character_response);

                                            if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                                listAdapter.add(chatLine);
                                                mLoadingView.setVisibility(View.VISIBLE);
                                                mAdapter.notifyDataSetChanged();

                                                //Scroll to the bottom of the page
                                                mListView.setSelection((mAdapter.getCount() -1));

                                            }

                                            listAdapter2.remove(0);


                                            // Delay 2 again, so the reply has room before the next
                                            // page's first line.
                                            if (health_total <= 0) {
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                                loadStory(health_trust_alt_page, 2);
                                            } else {
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, next_page);
                                                loadStory(next_page, 2);
                                            }


                                        }

                                    }
                                }, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime);

                            }
                            // Trust was lost: the third choice is taken
                            else {
                                // Lost trust: at the deadline this always takes choice 3, applies
                                // only its stat change and routes by health alone.
                                handler.postAtTime(new Runnable() {
                                    public void run() {

                                        // The same character response as on the other timed
                                        // branches.
                                        String character_response = mCurrentPage.getCharacterResponse();

                                        final Button button1 = findViewById(R.id.ChoiceButton11);
                                        final Button button2 = findViewById(R.id.ChoiceButton22);

                                        // Re-enabled for the next page's row.
                                        if (button1 != null) {
                                            button1.setEnabled(true);
                                            button2.setEnabled(true);
                                        }

                                        // The same first-non-zero rule as in the random pick.
                                        if (mCurrentPage.getChoice3().getChangeHealth() != 0) {
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice3().getChangeHealth());
                                        } else if (mCurrentPage.getChoice3().getChangeTrust() != 0) {
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice3().getChangeTrust());
                                        } else if (mCurrentPage.getChoice3().getChangeConnection() != 0) {
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice3().getChangeConnection());
                                        }

                                        // Read after the change; at 0 or below the choice's
                                        // alternate page is taken.
                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int next_page = mCurrentPage.getChoice3().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice3().getTrustHealthAltPage();


                                        // The reply is logged before the row is shown.
                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> chatLine = new Pair<String, String>("Candice",
                                                character_response);

                                        // A "-" reply only shows the loader.
                                        if (character_response.equals("-")) {
                                            mLoadingView.setVisibility(View.VISIBLE);
                                        } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(chatLine);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            listAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        // Removes the button row if it is still there.
                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Button", e.toString());
                                        }


                                        // The stored delay of 2 matches the one passed to
                                        // loadStory.
                                        if (health_total <= 0) {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                            loadStory(health_trust_alt_page, 2);
                                        } else {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, next_page);
                                            loadStory(next_page, 2);
                                        }


                                    }
                                }, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime);
                            }


                        } else {
                            // Ordinary timed page: the buttons are disabled 200 ms before the
                            // deadline, as in the special case.
                            handler.postAtTime(new Runnable() {
                                public void run() {

                                    final Button button1 = findViewById(R.id.ChoiceButton11);
                                    final Button button2 = findViewById(R.id.ChoiceButton22);


                                    // The try absorbs a missing button row; the failure is logged.
                                    try {
                                        button1.setEnabled(false);
                                        button2.setEnabled(false);
                                    } catch (Exception e)
                                    {
                                        Log.d("No Buttons", e.toString());
                                    }


                                }}, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime - 200);


                            // At the deadline a random choice is applied, then one trust is taken
                            // as a penalty.
                            handler.postAtTime(new Runnable() {
                                public void run() {


                                    // The same character response whichever choice is drawn.
                                    String character_response = mCurrentPage.getCharacterResponse();

                                    //Randomly choose 1 or 2 for the choices

                                    int randomChoice = new Random().nextInt(2);

                                    final Button button1 = findViewById(R.id.ChoiceButton11);
                                    final Button button2 = findViewById(R.id.ChoiceButton22);

                                    // Re-enabled for the next row.
                                    if (button1 != null) {
                                        button1.setEnabled(true);
                                        button2.setEnabled(true);
                                    }


                                    //Code repeats for Choice 1 and Choice 2
                                    if (randomChoice == 0) {

                                        // First non-zero change of choice 1.
                                        if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());
                                        } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());
                                        } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());
                                        }
                                        // Item changes and pairings for choice 1, as in the
                                        // special-timed branch.
                                        if (mCurrentPage.getChoice1().isChangeItemStatus()) {
                                            switch (mCurrentPage.getChoice1().getItemToCheck()) {
                                                case "flashlight":
                                                    CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "alcohol":
                                                    CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "crowbar":
                                                    CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "key":
                                                    CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                // Charges pairings with Ellinor and markos.
                                                case "charges":
                                                    CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                case "rifle":
                                                    CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "device":
                                                    CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                // Ellinor is written before the pairing checks that
                                                // read it.
                                                case "Ellinor":
                                                    CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                    }
                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)) {
                                                        CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)) {
                                                        CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                case "aletha":
                                                    CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "truth":
                                                    CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                // Markos pairings, including the triple with Ellinor
                                                // and the virus.
                                                case "markos":
                                                    CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo())
                                                    {
                                                        if (CharacterStats.getEllinor(StoryActivity.this))
                                                        {
                                                            CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                            if (CharacterStats.getVirus(StoryActivity.this))
                                                            {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        if (CharacterStats.getVirus(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                        if (CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                case "beating":
                                                    CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "orbis":
                                                    CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "wills":
                                                    CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                // Virus pairings with markos, and the triple with
                                                // Ellinor.
                                                case "virus":
                                                    CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;


                                            }
                                        }

                                        //A timed-out choice costs one trust
                                        CharacterStats.setTotalTrust(StoryActivity.this, -1);

                                        // Totals are read after the penalty. Health at or below 0
                                        // routes to the choice's alternate page; otherwise trust
                                        // at or below 0 routes to the page's altPage2. At trust 1
                                        // the penalty leaves 0, so altPage2 is taken.
                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        // The normal next page when neither total has run out.
                                        int next_page = mCurrentPage.getChoice1().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice1().getTrustHealthAltPage();



                                        // altPage2 belongs to the page, not the choice, so both
                                        // random outcomes share it.
                                        int alt_page2 = mCurrentPage.getAltPage2();

                                        // The reply is logged as "Candice" with "NO_CHOICE".
                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> chatLine = new Pair<String, String>("Candice",
                                                character_response);

                                        // A "-" reply adds no row.
                                        if (character_response.equals("-")) {
                                            mLoadingView.setVisibility(View.VISIBLE);
                                        } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(chatLine);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            listAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        // Removes the button row, logging if it is already gone.
                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Buttons", e.toString());
                                        }


                                        // Health is checked before trust, so losing both goes to
                                        // the health alternate page.
                                        if (health_total <= 0) {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                            loadStory(health_trust_alt_page, 2);
                                        }

                                        else if (trust_total <= 0)
                                        {
                                            // Trust ran out: go to the page-level alternate.
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, alt_page2);
                                            loadStory(alt_page2, 2);
                                        }

                                        else {
                                            // Neither total ran out: continue normally.
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, next_page);
                                            loadStory(next_page, 2);
                                        }
                                    } else if (randomChoice == 1) {

                                        // Mirror of the choice-1 pick for choice 2, with the same
                                        // trust penalty.
                                        if (mCurrentPage.getChoice2().getChangeHealth() != 0) {
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                                        } else if (mCurrentPage.getChoice2().getChangeTrust() != 0) {
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                                        } else if (mCurrentPage.getChoice2().getChangeConnection() != 0) {
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                                        }
                                        // Item changes and pairings for choice 2.
                                        if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                                            switch (mCurrentPage.getChoice2().getItemToCheck()) {
                                                case "flashlight":
                                                    CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "alcohol":
                                                    CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "crowbar":
                                                    CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "key":
                                                    CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                // Charges pairings for choice 2.
                                                case "charges":
                                                    CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                case "rifle":
                                                    CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "device":
                                                    CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                // Ellinor is written before the pairing checks.
                                                case "Ellinor":
                                                    CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                    }
                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)) {
                                                        CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)) {
                                                        CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                case "aletha":
                                                    CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "truth":
                                                    CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                // Markos pairings for choice 2.
                                                case "markos":
                                                    CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo())
                                                    {
                                                        if (CharacterStats.getEllinor(StoryActivity.this))
                                                        {
                                                            CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                                            if (CharacterStats.getVirus(StoryActivity.this))
                                                            {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        if (CharacterStats.getVirus(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                        if (CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                case "beating":
                                                    CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "orbis":
                                                    CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    break;
                                                case "wills":
                                                    CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                                        if (CharacterStats.getEllinor(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;
                                                // Virus pairings for choice 2.
                                                case "virus":
                                                    CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;


                                            }
                                        }

                                        //A timed-out choice costs one trust
                                        CharacterStats.setTotalTrust(StoryActivity.this, -1);

                                        // Read after the penalty, as in the choice-1 outcome.
                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        // Trust at or below 0 sends the player to altPage2 unless
                                        // health ran out first.
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int next_page = mCurrentPage.getChoice2().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice2().getTrustHealthAltPage();




                                        // The same page-level alternate as the choice-1 outcome.
                                        int alt_page2 = mCurrentPage.getAltPage2();

                                        // Logged before the row is shown.
                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> chatLine = new Pair<String, String>("Candice",
                                                character_response);

                                        // Added only while the stored page still matches.
                                        if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(chatLine);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            mAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        // The try absorbs an already-empty button list.
                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Buttons", e.toString());
                                        }


                                        // The same three-way routing as choice 1.
                                        if (health_total <= 0) {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                            loadStory(health_trust_alt_page, 2);
                                        }
                                        else if (trust_total <= 0)
                                        {
                                            // Trust ran out.
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, alt_page2);
                                            loadStory(alt_page2, 2);
                                        }
                                        else {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, next_page);
                                            loadStory(next_page, 2);
                                        }
                                    }

                                }
                            }, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime);
                        }
                    }
                }
            }
        }
    }

    //STOP BACKGROUND PROCESSES
    @Override
    protected void onStop() {
        super.onStop();

        // Drops every post on the shared handler, whatever its token: timed picks, chapter-end
        // steps and choice work still waiting. Lines queued on loadStoryHandler and posts on new
        // Handlers stay queued.
        handler.removeCallbacksAndMessages(null);
        // Set in every lifecycle exit and when buttons appear.
        mReloadStory = true;

        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        // mCurrentPage is set by onCreate's loadStory, so it is non-null here.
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
        // Tells the application-level tracker that this activity is paused.
        VisibilityApplication.activityPaused();
        isPaused = true;
        // While visible is false, the notification waits do not advance the page; onResume sets it
        // back.
        CharacterStats.setVisible(this, false);
        mReloadStory = true;
        try {
            // The try covers a player that is missing or released when music is off.
            mediaPlayer.pause();
            // The saved position lets onResume and musicHandler continue from the same point.
            mSongPosition = mediaPlayer.getCurrentPosition();
            CharacterStats.setSongPosition(this, mSongPosition);
        } catch (Exception e) {
            Log.d("No MediaPlayer", e.toString());
        }
        if (mTelephonyMgr != null) {
            // Stops call-state callbacks while paused.
            mTelephonyMgr.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        // Same removals as onStop, skipped on a chapter-end page.
        if (!mCurrentPage.isChapterEnd()) {
            timeoutHandler.removeCallbacks(finalizer);
            loadStoryHandler.removeCallbacks(loadStoryRunnable);
            notificationHandler.removeCallbacks(notificationRunnable);
        }
        // The stored page is recorded as the last one loaded.
        CharacterStats.setLastPageLoaded(this, CharacterStats.getStorypage(this));

    }

    //STOP ALL BACKGROUND PROCESSES ON DESTROY
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same reload flag as in onStop and onPause.
        mReloadStory = true;
        if (!mCurrentPage.isChapterEnd()) {
            timeoutHandler.removeCallbacks(finalizer);
            loadStoryHandler.removeCallbacks(loadStoryRunnable);
            notificationHandler.removeCallbacks(notificationRunnable);
        }
        // Marks the page as reloaded on the way out.
        CharacterStats.setPageReloaded(this, true);
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
        // Releases the chapter sound; it is not used after this.
        mediaPlayerChapter.release();
    }


    //RETRIEVE THE TEXT FROM THE SELECTED RADIO BUTTON AND PASS THAT TO THE DATABASE
    public void AddData(String textone, String texttwo, String textthree, boolean fromExpansion) {
        // Writes one row: speaker and text, then a snapshot of the stored chapter and page and
        // every flag and total, with booleans as 1 or 0, then the third text and fromExpansion as
        // 1 or 0. The page stored at call time is recorded, so response lines logged before the
        // next page is stored belong to the page where the choice was made. goBackOneChoice
        // restores the stats from these columns.
        int chapter = CharacterStats.getChapter(this);
        int storyPage = CharacterStats.getStorypage(this);
        // Each boolean flag becomes 1 or 0 for storage, and HelperFunctions.IntToBool turns it
        // back on restore.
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
        // Totals are stored as they are, without conversion.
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
        // 1 marks the player's own response lines; story lines and replies pass false.
        int fromExpansionInt = (fromExpansion) ? 1 : 0;
        // Arguments are positional and must follow DatabaseHelper.addData's parameter order.
        myDB.addData(textone, texttwo, chapter, storyPage, beating, charges, chargesMarkos, device, deviceEllinor, ellinor, ellinorCharges, ellinorMarkos, ellinorMarkosVirus, first, flashlightworks, hasalcohol, hascrowbar, key, markos, markosVirus, orbis, rifle, totalConnection, totalHealth, totalTrust, willsHealth, willsTrust, truth, virus, wills, willsEllinor, aletha, textthree, fromExpansionInt); //SAVES INFORMATION TO THEN USE FOR GOING BACK
    }

    //RESET PROGRESS AND SAVED CHOICES, THEN RELOAD THE STORY FROM THE FIRST PAGE
    public void resetData(View view) {
        // Bound to a view click. Resets the delay, the flashlight, health and trust to 3, the page
        // to 0 and the chapter to 1, deletes every logged row, and recreates, so onCreate starts
        // at page 0. Other flags, and the connection total, stay as they were.
        CharacterStats.setDelay(this, 0);
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setTotalHealthRestart(this, 3);
        CharacterStats.setTotalTrustRestart(this, 3);
        // Empties the whole log, so onCreate has nothing to replay.
        myDB.deleteData();
        // Cleared here and set again when a page's last line runs.
        CharacterStats.setPageReloaded(this, false);
        CharacterStats.setStorypage(this, 0);
        CharacterStats.setChapter(this, 1);
        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        // Clears the first-load list shared with HashAdapter before the rebuild.
        firstLoadList.clear();
        // Rebuilds the activity through onCreate, which sees page 0.
        recreate();

    }

    private void endOfGameRestart() {
        CharacterStats.getChapter(this);
    }

    //RESTART CHARACTER STATS AND DELETE PREVIOUS CHOICE IN DATABASE BEFORE RELOADING THE STORY
    public void restartData() {
        // Full reset: totals to 3, every flag to its starting value, and the page, delay, chapter,
        // max chapter, song position and notification flag cleared. The log is deleted,
        // CharacterStats.resetToDefaults runs, and MainActivity replaces this activity.
        CharacterStats.setTotalHealthRestart(this, 3);
        CharacterStats.setTotalTrustRestart(this, 3);
        CharacterStats.setTotalConnectionRestart(this, 3);
        // A fresh game starts with a working flashlight and without alcohol or a crowbar.
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        CharacterStats.setStorypage(this, 0);
        // The last-loaded page goes back to 0 along with the stored page.
        CharacterStats.setLastPageLoaded(this, 0);
        CharacterStats.setChapter(this, 1);
        // Cleared so the first notification page of the new game records its own due time.
        CharacterStats.setNotificationRan(this, false);
        // Music starts from the beginning next time.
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
        // Later chapters are locked again until reached.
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
        // Deletes every logged row.
        myDB.deleteData();

        CharacterStats.setChapter(this, 1);

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        timeoutHandler.removeCallbacks(null);
        loadStoryHandler.removeCallbacks(null);
        notificationHandler.removeCallbacks(null);

        // Marks the next start as a first play before the defaults reset runs.
        CharacterStats.setFirst(this, true);
        CharacterStats.resetToDefaults(this);

        // finish only schedules the close, so startActivity and the transition call below still
        // run.
        Intent i = new Intent(this, MainActivity.class);
        finish();
        startActivity(i);
        // The transition follows finish and startActivity, so the title fade applies when leaving
        // this screen.
        this.overridePendingTransition(R.anim.fade_in_title, R.anim.fade_out_title);
    }


    public void restartApp() {
        // restartData has already finished this activity and started MainActivity; recreate is
        // then called on this finishing activity.
        restartData();
        recreate();

    }


    ////////REMOVE  AND DELETE PREVIOUS CHOICE SO USER CAN CHOOSE DIFERENT OPTION
    public void goBackOneChoice() {
        // Rewinds to the previous choice page. It deletes the current page's rows, and for five
        // listed pages one more page, then the last row, then further trailing rows while
        // getRowResponseTag returns 1. It stores the page of the last remaining row, restores
        // every stat from that page's last row, and recreates, so onCreate replays the shortened
        // log and reloads that page.
        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
        int chapter;
        int storyPage;
        // The page whose rows are deleted first.
        storyPage = CharacterStats.getStorypage(this);
        int imageNumber = CharacterStats.getBackChances(this);
        // RewardedAd already spent the back chance, so the icon shows what is left.
        setBackImage(imageNumber);

        myDB.deletePreviousPage(storyPage);
        // For these five pages deleteLastPage also runs. 201 is the page restartChapterTwo starts
        // chapter two from.
        if (storyPage == 201 || storyPage == 651 || storyPage == 862 || storyPage == 978 || storyPage == 1069) {
            myDB.deleteLastPage();
        }

        // At least one row is always removed, even when the loop below removes no more.
        myDB.deleteLastRow();
        // skip rows that are only responses to reach the last choice page
        while (myDB.getRowResponseTag() == 1) {
            myDB.deleteLastRow();
        }
        // The last remaining row's page becomes the stored page and the last-loaded page.
        CharacterStats.setStorypage(this, myDB.getLastPageNumber());
        CharacterStats.setLastPageLoaded(this, myDB.getLastPageNumber());
        // Rows of the restored page; the loop below reads their stat columns.
        Cursor data = myDB.getRecentListContents(CharacterStats.getStorypage(this));
        // Fresh-game values: if the page has no rows left, these are what the stats get.
        chapter = 1;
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
        // Each row overwrites the values, so the page's last row wins.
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
        // Closed once its values are copied out.
        data.close();

        CharacterStats.setChapter(this, chapter);
        // The max chapter follows the restored chapter and can go down.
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
        // The Restart setters store absolute totals, unlike the setters the choice handlers pass
        // changes to.
        CharacterStats.setTotalConnectionRestart(this, totalConnection);
        CharacterStats.setTotalHealthRestart(this, totalHealth);
        CharacterStats.setTotalTrustRestart(this, totalTrust);
        // The wills totals are restored by their plain setters.
        CharacterStats.setWillsHealth(this, willsHealth);
        CharacterStats.setWillsTrust(this, willsTrust);
        CharacterStats.setTruth(this, HelperFunctions.IntToBool(truth));
        CharacterStats.setVirus(this, HelperFunctions.IntToBool(virus));
        CharacterStats.setWills(this, HelperFunctions.IntToBool(wills));
        CharacterStats.setWillsEllinor(this, HelperFunctions.IntToBool(willsEllinor));
        CharacterStats.setAletha(this, HelperFunctions.IntToBool(aletha));

        // The reloaded page starts without extra delay.
        CharacterStats.setDelay(this, 0);
        // recreate is deferred until this method returns, so the lines after it still run on this
        // instance.
        recreate();

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_settings) {
            // The settings menu item performs the full reset and returns to MainActivity.
            restartData();
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs settingsDialogFragment and fm assigned first, since neither field is initialized where
     * it is declared.
     */
    private void showEditDialog() {
        settingsDialogFragment.show(fm, "fragment_settings");
    }

    public void closeSettingsMenu() {
        // Dismisses the same instance that showEditDialog showed.
        settingsDialogFragment.dismiss();
    }

    private void showFinalDialog() {
        // Each show method builds a new fragment and shows it under its own tag; the local fm
        // hides the field.
        FragmentManager fm = getSupportFragmentManager();
        FinalFragment finalFragment = FinalFragment.newInstance("Some Title");
        finalFragment.show(fm, "fragment_final");
    }
    public void showCreditsDialog() {
        FragmentManager fm = getSupportFragmentManager();
        CreditsFragment creditsFragment = CreditsFragment.newInstance("Some Title");
        creditsFragment.show(fm, "fragment_credits");
    }
    public void showRewardedAdsDialog() {
        // Offered by RewardedAd when no back chances remain.
        FragmentManager fm = getSupportFragmentManager();
        RewardedFragment rewardedFragment = RewardedFragment.newInstance("Some Title");
        rewardedFragment.show(fm, "rewarded");
    }
    public void showRewardedAdsChapterDialog() {
        FragmentManager fm = getSupportFragmentManager();
        RewardedChapterFragment rewardedChapterFragment = RewardedChapterFragment.newInstance("Some Title");
        rewardedChapterFragment.show(fm, "rewarded_chapter");
    }
    public void showRewardedAdsThreeChapterDialog() {
        FragmentManager fm = getSupportFragmentManager();
        RewardedChapterThreeFragment rewardedChapterThreeFragment = RewardedChapterThreeFragment.newInstance("Some Title");
        rewardedChapterThreeFragment.show(fm, "rewarded_chapter_three");
    }
    public static Context getContext(){
        return mContext;
    }

    public void restartChapterThreeCheck(){
        // Shows the rewarded ad only if one is loaded. restartChapterThree runs from the reward
        // callback, so closing the ad early changes nothing. When no ad is loaded, only a log line
        // is written.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                }

                // The reward is the only callback here that changes game state.
                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    restartChapterThree();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                }

            };
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    public void restartChapterTwoCheck(){
        // Same flow as the chapter-three check, restarting chapter two when the reward is earned.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    restartChapterTwo();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                }

            };
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    public void restartChapterTwo(){
        // Restarts chapter 2 at page 201 with the chapter-two totals, clearing every story flag
        // rather than restoring it. The max chapter is set to 2 even if it was higher.
        CharacterStats.setMaxChapter(this, 2);

        CharacterStats.setChapter(this, 2);
        // 201 is also one of the pages goBackOneChoice treats specially.
        CharacterStats.setStorypage(this, 201);
        CharacterStats.setLastPageLoaded(this, 201);
        // Totals come from the slot filled when chapter 1 ended.
        CharacterStats.setTotalHealthRestart(this, CharacterStats.getChapterTwoHealth(this));
        CharacterStats.setTotalTrustRestart(this, CharacterStats.getChapterTwoTrust(this));
        CharacterStats.setTotalConnectionRestart(this, CharacterStats.getChapterTwoConnection(this));
        // Items reset as for a new game.
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        // Cleared here and set again when a page's last line runs.
        CharacterStats.setPageReloaded(this, false);

        // Lets the chapter's first notification page schedule a fresh wait.
        CharacterStats.setNotificationRan(this, false);

        // Every story flag is cleared rather than taken from the chapter-two slot.
        CharacterStats.setVirus(this, false);
        CharacterStats.setTruth(this, false);
        CharacterStats.setEllinor(this, false);
        CharacterStats.setRifle(this, false);
        CharacterStats.setMarkos(this, false);
        CharacterStats.setDevice(this, false);
        CharacterStats.setBeating(this, false);
        CharacterStats.setCharges(this, false);
        CharacterStats.setKey(this, false);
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

        // deleteSomeData is called with 2 and then 3.
        myDB.deleteSomeData(2);
        myDB.deleteSomeData(3);

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);

        // Rebuilds the activity, and onCreate loads page 201.
        recreate();
    }

    public void restartChapterThree(){
        // Restarts chapter 3 at its saved start page, restoring the totals and every flag from the
        // chapter-three slot filled when chapter 2 ended. The max chapter is set to 3.
        CharacterStats.setMaxChapter(this, 3);

        CharacterStats.setChapter(this, 3);
        // The start page saved at the end of chapter 2.
        CharacterStats.setStorypage(this, CharacterStats.getChapterThreeStoryPage(this));
        CharacterStats.setLastPageLoaded(this, CharacterStats.getChapterThreeStoryPage(this));
        // Totals come from the chapter-three slot.
        CharacterStats.setTotalHealthRestart(this, CharacterStats.getChapterThreeHealth(this));
        CharacterStats.setTotalTrustRestart(this, CharacterStats.getChapterThreeTrust(this));
        CharacterStats.setTotalConnectionRestart(this, CharacterStats.getChapterThreeConnection(this));
        // Items reset as for a new game.
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        CharacterStats.setPageReloaded(this, false);

        CharacterStats.setChapter(this, 3);

        // Lets the chapter's first notification page schedule a fresh wait.
        CharacterStats.setNotificationRan(this, false);

        // Each flag is restored from the chapter-three slot, which holds the same flags the
        // chapter-end copy saved.
        CharacterStats.setVirus(this, CharacterStats.getChapterThreeVirus(this));
        CharacterStats.setTruth(this, CharacterStats.getChapterThreeTruth(this));
        CharacterStats.setEllinor(this, CharacterStats.getChapterThreeEllinor(this));
        CharacterStats.setRifle(this, CharacterStats.getChapterThreeRifle(this));
        CharacterStats.setMarkos(this, CharacterStats.getChapterThreeMarkos(this));
        CharacterStats.setDevice(this, CharacterStats.getChapterThreeDevice(this));
        CharacterStats.setBeating(this, CharacterStats.getChapterThreeBeating(this));
        CharacterStats.setCharges(this, CharacterStats.getChapterThreeCharges(this));
        CharacterStats.setKey(this, CharacterStats.getChapterThreeKey(this));
        CharacterStats.setOrbis(this, CharacterStats.getChapterThreeOrbis(this));
        CharacterStats.setEllinorMarkos(this, CharacterStats.getChapterThreeEllinorMarkos(this));
        CharacterStats.setEllinorMarkosVirus(this, CharacterStats.getChapterThreeEllinorMarkosVirus(this));
        CharacterStats.setChargesMarkos(this, CharacterStats.getChapterThreeChargesMarkos(this));
        CharacterStats.setMarkosVirus(this, CharacterStats.getChapterThreeMarkosVirus(this));
        CharacterStats.setWillsEllinor(this, CharacterStats.getChapterThreeWillsEllinor(this));
        CharacterStats.setEllinorCharges(this, CharacterStats.getChapterThreeEllinorCharges(this));
        CharacterStats.setWills(this, CharacterStats.getChapterThreeWills(this));
        CharacterStats.setDeviceEllinor(this, CharacterStats.getChapterThreeDeviceEllinor(this));

        // deleteSomeData is called with 3 only.
        myDB.deleteSomeData(3);

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);

        // onCreate then loads the chapter-three start page.
        recreate();
    }

    public void selectChoice3(View view) {
        // Bound to a view. Restarts the current chapter: chapter 1 is a full reset back to
        // MainActivity, chapters 2 and 3 use their chapter restarts, and any other value shows the
        // final dialog.
        int chap = CharacterStats.getChapter(this);

        if(chap == 1){
            restartData();
        }else if(chap == 2){
            restartChapterTwo();
        }else if (chap == 3){
            restartChapterThree();
        }else{
            showFinalDialog();
        }
    }

    // the first choice is selected - halt the player from continuing choosing. Wait for the responses to be written first
    public void selectChoice1(View view) {

        // Disables both buttons at once so a second tap is ignored, fades them out over 750 ms,
        // and does the real work 200 ms later on the shared handler, which onStop clears.
        Button choice1View = findViewById(R.id.ChoiceButton11);
        Button choice2View = findViewById(R.id.ChoiceButton22);

        choice1View.setEnabled(false);
        choice2View.setEnabled(false);

        // Marks the pressed button as selected during the fade.
        choice1View.setSelected(true);

        ObjectAnimator anim = ObjectAnimator.ofFloat(choice1View, "alpha", 1f, 0f);
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(choice2View, "alpha", 1f, 0f);
        anim2.setDuration(750);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();


        // Everything below runs 200 ms later, on the main thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Button choice1View = findViewById(R.id.ChoiceButton11);
                Button choice2View = findViewById(R.id.ChoiceButton22);


                // Re-enables the buttons for later rows; the row itself is removed next.
                if(choice1View != null) {
                    choice1View.setEnabled(true);
                    choice2View.setEnabled(true);

                }

                // Removes the button row.
                listAdapter2.remove(0);


                // The loader shows while the response and the next page are written.
                mLoadingView.setVisibility(View.VISIBLE);

                // The first non-zero change wins, as in the timed picks.
                if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                    mCurrentPage.getChoice1().getChangeHealth();

                    CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());


                } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                    mCurrentPage.getChoice1().getChangeTrust();
                    CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());

                } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                    mCurrentPage.getChoice1().getChangeConnection();
                    CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());

                }

                // Item changes and pairings, with the same rules as the timed picks; a name
                // missing from the switch changes nothing.
                if (mCurrentPage.getChoice1().isChangeItemStatus() == true) {

                    switch (mCurrentPage.getChoice1().getItemToCheck()) {
                        case "crowbar":
                            CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "alcohol":
                            CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "rifle":
                            CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "flashlight":
                            CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "truth":
                            CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        // Gaining markos records pairings with Ellinor, the virus and charges.
                        case "markos":
                            CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getVirus(StoryActivity.this)){
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                                if(CharacterStats.getCharges(StoryActivity.this)){
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }

                            }
                            break;
                        case "Ellinor":
                            CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {


                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }

                                }

                            }
                            // These pairings are set only while Ellinor, as written above, is held.
                            if(CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)){
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            if(CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)){
                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                            }
                            if(CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)){
                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                            }
                            break;
                        // Gaining the device records the pairing when Ellinor is held.
                        case "device":
                            CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                }

                            }
                            break;
                        // Gaining wills records the pairing when Ellinor is held.
                        case "wills":
                            CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                }

                            }
                            break;
                        // Gaining charges records pairings with Ellinor and markos.
                        case "charges":
                            CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }

                            }
                            break;
                        // Gaining the virus records the triple when Ellinor and markos are held,
                        // and markosVirus when markos is held.
                        case "virus":
                            CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                if(CharacterStats.getEllinor(StoryActivity.this)){
                                    if(CharacterStats.getMarkos(StoryActivity.this)){
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)){
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }


                            }
                            break;
                        case "aletha":
                            CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "beating":
                            CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "orbis":
                            CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                        case "key":
                            CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                            break;
                    }
                }



                // Totals and flags are read after the changes above; health and trust drive the
                // routing below.
                int health, trust;
                boolean useFlashlight, useCrowbar, useAlcohol, useRifle, talkAletha;
                health = CharacterStats.getTotalHealth(StoryActivity.this);
                trust = CharacterStats.getTotalTrust(StoryActivity.this);
                useFlashlight = CharacterStats.getFlashlightWorks(StoryActivity.this);
                useCrowbar = CharacterStats.getHasCrowbar(StoryActivity.this);
                useAlcohol = CharacterStats.getHasAlcohol(StoryActivity.this);
                useRifle = CharacterStats.getRifle(StoryActivity.this);
                talkAletha = CharacterStats.getAletha(StoryActivity.this);

                // Routing targets from choice 1: the normal next page, the alternate for health or
                // trust at or below 0, and the flashlight alternate.
                int nextPage1 = mCurrentPage.getChoice1().getNextPage();
                int healthTrustAlt = mCurrentPage.getChoice1().getTrustHealthAltPage();
                int flashlightAlt = mCurrentPage.getChoice1().getFlashlightAltPage();

                // Whether this page diverts when the flashlight does not work.
                boolean useFlashlight2 = mCurrentPage.isCheckFlashlight();

                //Split response text into array of individual sentences to be displayed one at a time like chat messages
                //Pass each message into adapter and assign timer to add a delay between message views
                String responseText = mCurrentPage.getChoice1().getResponseText();
                final String[] tokensR = responseText.split("\n");
                // Response lines plus one. With 3 response lines the next page waits 4 base gaps
                // before its first line, which leaves room for the responses.
                final int delay1 = Array.getLength(tokensR) + 1;
                // Response lines start at 0 ms and are spaced by mTimerInterval, the gap left over
                // from the page's last line. loadStory resets mTimer for the next page.
                mTimer = 0;
                for (int i = 0; i < tokensR.length; i++) {
                    if (i == 0) {
                        mTimer = 0;

                    } else {
                        mTimer = mTimer + mTimerInterval;
                    }


                    final int finalI = i;


                    // A raw Pair; the player's lines are attributed to "Player".
                    Pair ResponseText = new Pair<>("Player", tokensR[i]);
                    // Logged at once, under the page where the choice was made because the new
                    // page is stored later, with the button text as the third field and
                    // fromExpansion true. "@beat" lines are logged too, though never shown.
                    AddData("Player", tokensR[i], mChoice1Text, true);

                    // Posted on the shared handler. These rows appear while the next page's lines
                    // are already scheduled.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Pause lines only take up their slot.
                            if(!"@beat".equals(tokensR[finalI])) {
                                listAdapter.add(ResponseText);
                                listAdapter.notifyDataSetChanged();
                                mListView.setSelection(mAdapter.getCount() - 1);
                            }
                        }
                    }, mTimer);


                }


                // Single-flag routing. The flag name maps to a number and the number to a getter;
                // a name missing from the lists reads as false and sends the player to the false
                // page. Health, then trust, at or below 0 override the flag.
                if (mCurrentPage.isCheckVariable() && mCurrentPage.getChoice1().isCheck()) {

                    String variableSelect = mCurrentPage.getChoice1().getVariableToCheck();
                    boolean isTrue;
                    int variableCase;
                    // The numbers only link this switch to the getter switch below.
                    switch (variableSelect) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "aletha":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        // An unknown name becomes -1, which the getter switch turns into false.
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 19:
                            isTrue = CharacterStats.getAletha(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }

                    // False picks the page the choice gives for a false flag; true picks its next
                    // page.
                    final int pageSelected;
                    if (isTrue == false){
                        pageSelected = mCurrentPage.getChoice1().getPageIfFalse();
                    } else {
                        pageSelected = mCurrentPage.getChoice1().getNextPage();
                    }

                    // Health and trust at or below 0 both use the same alternate page of the
                    // choice.
                    if(health<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else {
                        // Neither total ran out, so the flag decides.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, pageSelected);
                        mAdapter.notifyDataSetChanged();
                        loadStory(pageSelected, delay1);
                    }


                } else if(mCurrentPage.isCheckTwoVariables() && mCurrentPage.getChoice1().isCheck()) {

                    String variableSelect1 = mCurrentPage.getChoice1().getVariableOne();
                    String variableSelect2 = mCurrentPage.getChoice1().getVariableTwo();
                    boolean isTrue, isTrue2;
                    int variableCase;
                    // First flag name to number.
                    switch (variableSelect1) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }
                    // Second flag name to number; key and orbis use 19 and 20 here, matching the
                    // getter switch that follows.
                    switch (variableSelect2) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 20;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "key":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue2 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue2 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue2 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue2 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue2 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue2 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue2 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 19:
                            isTrue2 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 20:
                            isTrue2 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue2 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue2 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue2 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue2 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue2 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue2 = CharacterStats.getDevice(StoryActivity.this);
                            break;

                        case 10:
                            isTrue2 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue2 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue2 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue2 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue2 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue2 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue2 = false;
                            break;
                    }

                    // Health, then trust, override both flags.
                    if(health<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (isTrue) {
                        // The first flag wins over the second when both are true.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageOneIfTrue(), delay1);
                    } else if (isTrue2) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageTwoIfTrue(), delay1);
                    } else {
                        // Neither flag held.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageIfBothFalse(), delay1);
                    }


                } else if(mCurrentPage.isCheckThreeVariables() && mCurrentPage.getChoice1().isCheck()) {


                    String variableSelect1 = mCurrentPage.getChoice1().getVariableOne();
                    String variableSelect2 = mCurrentPage.getChoice1().getVariableTwo();
                    String variableSelect3 = mCurrentPage.getChoice1().getVariableThree();
                    boolean isTrue, isTrue2, isTrue3;
                    int variableCase;
                    switch (variableSelect1) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue = false;
                            break;
                    }
                    // The second flag uses the same numbers as the first.
                    switch (variableSelect2) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 21;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        case "key":
                            variableCase = 20;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue2 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue2 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue2 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue2 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue2 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue2 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue2 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 20:
                            isTrue2 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 21:
                            isTrue2 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue2 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue2 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue2 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue2 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue2 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue2 = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case 10:
                            isTrue2 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue2 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue2 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue2 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue2 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue2 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue2 = false;
                            break;
                    }
                    // The third flag uses 19 for key and 20 for orbis, matching its getter switch.
                    switch (variableSelect3) {
                        case "EllinorMarkosVirus":
                            variableCase = 0;
                            break;
                        case "EllinorMarkos":
                            variableCase = 1;
                            break;
                        case "ChargesMarkos":
                            variableCase = 2;
                            break;
                        case "markosvirus":
                            variableCase = 3;
                            break;
                        case "willsEllinor":
                            variableCase = 4;
                            break;
                        case "EllinorCharges":
                            variableCase = 5;
                            break;
                        case "DeviceEllinor":
                            variableCase = 6;
                            break;
                        case "orbis":
                            variableCase = 20;
                            break;
                        case "markos":
                            variableCase = 8;
                            break;
                        case "Ellinor":
                            variableCase = 7;
                            break;
                        case "truth":
                            variableCase = 14;
                            break;
                        case "alcohol":
                            variableCase = 16;
                            break;
                        case "rifle":
                            variableCase = 18;
                            break;
                        case "flashlight":
                            variableCase = 15;
                            break;
                        case "device":
                            variableCase = 9;
                            break;
                        case "virus":
                            variableCase = 10;
                            break;
                        case "wills":
                            variableCase = 12;
                            break;
                        case "beating":
                            variableCase = 13;
                            break;
                        case "charges":
                            variableCase = 11;
                            break;
                        case "key":
                            variableCase = 19;
                            break;
                        case "crowbar":
                            variableCase = 17;
                            break;
                        default:
                            variableCase = -1;
                            break;
                    }
                    switch (variableCase) {
                        case 0:
                            isTrue3 = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case 1:
                            isTrue3 = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case 2:
                            isTrue3 = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case 3:
                            isTrue3 = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case 4:
                            isTrue3 = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case 5:
                            isTrue3 = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case 6:
                            isTrue3 = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                        case 19:
                            isTrue3 = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case 20:
                            isTrue3 = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case 8:
                            isTrue3 = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case 7:
                            isTrue3 = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case 14:
                            isTrue3 = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case 16:
                            isTrue3 = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case 18:
                            isTrue3 = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case 9:
                            isTrue3 = CharacterStats.getDevice(StoryActivity.this);
                            break;

                        case 10:
                            isTrue3 = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case 12:
                            isTrue3 = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case 17:
                            isTrue3 = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case 13:
                            isTrue3 = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case 11:
                            isTrue3 = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case 15:
                            isTrue3 = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;

                        default:
                            isTrue3 = false;
                            break;
                    }

                    // Health, then trust, come first.
                    if(health<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if(trust<=0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (isTrue) {
                        // The flags are tried in order; the first true one decides.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageOneIfTrue(), delay1);
                    } else if (isTrue2) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageTwoIfTrue(), delay1);
                    }  else if (isTrue3) {
                        // The third flag's page is reached only when the first two are false.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageThreeIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageThreeIfTrue(), delay1);
                    } else {
                        // None of the three flags is held.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice1().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice1().getPageIfBothFalse(), delay1);
                    }


                } else if(mCurrentPage.isCheckConnection()) {
                    // Connection pages route on the total alone: at or above the threshold goes to
                    // the next page, below it to choice 1's connection alternate. Health and trust
                    // are not checked here.
                    if (CharacterStats.getTotalConnection(StoryActivity.this) >= mCurrentPage.getConnectionThreshold()) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage1);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage1, delay1);
                    } else {
                        // The alternate page for too little connection.
                        int connectionAltPage = mCurrentPage.getChoice1().getConnectionAltPage();
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, connectionAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(connectionAltPage, delay1);
                    }


                } else {



                    // Default routing: health, then trust, then a dead flashlight on a page that
                    // checks it, then the next page.
                    if (health <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (trust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, healthTrustAlt);
                        mAdapter.notifyDataSetChanged();
                        loadStory(healthTrustAlt, delay1);
                    } else if (useFlashlight == false && useFlashlight2 == true) {
                        // Diverts to the flashlight page.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, flashlightAlt);
                        // Clears the flashlight check on mCurrentPage before leaving it.
                        mCurrentPage.setCheckFlashlight(false);
                        mAdapter.notifyDataSetChanged();
                        loadStory(flashlightAlt, delay1);
                    } else {
                        // The normal next page.
                        CharacterStats.setDelay(StoryActivity.this, delay1);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage1);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage1, delay1);
                    }
                }


            }
        }, 200);
    }


    public void selectChoice2(final View v) {
        // Same flow as selectChoice1, for the second button. When mThirdChoiceUsed is set, the
        // next page, the alternate pages and the response text come from choice 3, while the stat
        // and item changes still come from choice 2.
        final Button choice1View = findViewById(R.id.ChoiceButton11);
        final Button choice2View = findViewById(R.id.ChoiceButton22);

        // Both buttons are disabled before the fade, so repeated taps are ignored.
        choice1View.setEnabled(false);

        choice2View.setEnabled(false);
        // Marks the pressed button as selected.
        choice2View.setSelected(true);

        ObjectAnimator anim = ObjectAnimator.ofFloat(choice1View, "alpha", 1f, 0.0f);
        anim.setDuration(750);
        anim.setInterpolator(new LinearInterpolator());
        anim.start();

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(choice2View, "alpha", 1f, 0.0f);
        anim2.setDuration(750);
        anim2.setInterpolator(new LinearInterpolator());
        anim2.start();


        // The real work runs 200 ms later on the shared handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run () {

                final Button choice1View = findViewById(R.id.ChoiceButton11);
                final Button choice2View = findViewById(R.id.ChoiceButton22);

                // Re-enabled for later rows before the row is removed.
                if(null != choice1View){
                    choice1View.setEnabled(true);
                    choice2View.setEnabled(true);
                }
                // Removes the button row.
                listAdapter2.remove(0);


                mLoadingView.setVisibility(View.VISIBLE);

                // The first non-zero change of choice 2 applies.
                if (!(mCurrentPage.getChoice2().getChangeHealth() == 0)) {
                    CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                } else if (!(mCurrentPage.getChoice2().getChangeTrust() == 0)) {
                    CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                } else if (!(mCurrentPage.getChoice2().getChangeConnection() == 0)) {
                    CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                }
                // Item changes and pairings for choice 2; a name missing from the switch changes
                // nothing.
                if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                    switch (mCurrentPage.getChoice2().getItemToCheck()) {
                        case "crowbar":
                            CharacterStats.setHasCrowbar(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "flashlight":
                            CharacterStats.setFlashlightWorks(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "alcohol":
                            CharacterStats.setHasAlcohol(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        // Gaining the virus records the pairings with markos, and the triple when
                        // Ellinor is held too.
                        case "virus":
                            CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if(CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                            }
                            break;
                        // Gaining markos records pairings with Ellinor, the virus and charges.
                        case "markos":
                            CharacterStats.setMarkos(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)){
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                    if(CharacterStats.getVirus(StoryActivity.this)) {
                                        CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                    }
                                }
                                if(CharacterStats.getVirus(StoryActivity.this)) {
                                    CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                }
                                if (CharacterStats.getCharges(StoryActivity.this)) {
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }
                            }
                            break;
                        // Gaining charges records pairings with Ellinor and markos.
                        case "charges":
                            CharacterStats.setCharges(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)) {
                                    CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                }
                                if(CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setChargesMarkos(StoryActivity.this, true);
                                }
                            }
                            break;
                        // Gaining wills records the pairing when Ellinor is held.
                        case "wills":
                            CharacterStats.setWills(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo()) {
                                if (CharacterStats.getEllinor(StoryActivity.this)) {
                                    CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                }
                            }
                            break;
                        case "beating":
                            CharacterStats.setBeating(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "Ellinor":
                            // The device, charges and wills combinations are set only when
                            // Ellinor is held after the write.
                            CharacterStats.setEllinor(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getMarkos(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkos(StoryActivity.this, true);
                                if(CharacterStats.getVirus(StoryActivity.this)) {
                                    CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                }
                            }
                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getDevice(StoryActivity.this)) {
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getCharges(StoryActivity.this)) {
                                CharacterStats.setEllinorCharges(StoryActivity.this, true);
                            }
                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getWills(StoryActivity.this)) {
                                CharacterStats.setWillsEllinor(StoryActivity.this, true);
                            }
                            break;
                        // Gaining the device records the pairing when Ellinor is held.
                        case "device":
                            CharacterStats.setDevice(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            if (mCurrentPage.getChoice2().isChangeItemStatusTo() && CharacterStats.getEllinor(StoryActivity.this)) {
                                CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                            }
                            break;
                        case "orbis":
                            CharacterStats.setOrbis(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "truth":
                            CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "rifle":
                            CharacterStats.setRifle(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "key":
                            CharacterStats.setKey(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                        case "aletha":
                            CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice2().isChangeItemStatusTo());
                            break;
                    }
                }

                String ResponseText = "";

                int trustHealthAltPage = 0;
                int flashlightAltPage = 0;
                // Totals read after the changes decide the overrides below.
                int totalHealth = CharacterStats.getTotalHealth(StoryActivity.this);
                int totalTrust = CharacterStats.getTotalTrust(StoryActivity.this);
                int nextPage = 0;
                // The flashlight state and the page's flashlight check drive the last fallback.
                boolean flashCheck = CharacterStats.getFlashlightWorks(StoryActivity.this);
                CharacterStats.getHasCrowbar(StoryActivity.this);
                CharacterStats.getHasAlcohol(StoryActivity.this);
                boolean check = mCurrentPage.isCheckFlashlight();

                // Choice 3 takes over the routing and the response text when it was swapped onto
                // the second button.
                if (mThirdChoiceUsed) {
                    nextPage = mCurrentPage.getChoice3().getNextPage();
                    trustHealthAltPage = mCurrentPage.getChoice3().getTrustHealthAltPage();
                    mCurrentPage.getChoice3().getHealthAltPage();
                    mCurrentPage.getChoice3().getTrustAltPage();
                    flashlightAltPage = mCurrentPage.getChoice3().getFlashlightAltPage();
                    ResponseText = mCurrentPage.getChoice3().getResponseText();
                }//end if (mThirdChoiceUsed)

                else {

                    // Normal case: choice 2 supplies everything.
                    nextPage = mCurrentPage.getChoice2().getNextPage();
                    trustHealthAltPage = mCurrentPage.getChoice2().getTrustHealthAltPage();
                    mCurrentPage.getChoice2().getHealthAltPage();
                    mCurrentPage.getChoice2().getTrustAltPage();
                    flashlightAltPage = mCurrentPage.getChoice2().getFlashlightAltPage();
                    ResponseText = mCurrentPage.getChoice2().getResponseText();
                }// end else


                // --Set up the response delay-time.
                final String[] tokensR = ResponseText.split("\n");//makes an array of lines
                // Works like delay1 in selectChoice1: the number of lines plus one, counted in
                // base gaps.
                final int waitTime = Array.getLength(tokensR) + 1;

                mTimer=0;// don't pause before drawing first text line

                // Response lines start at 0 ms and are spaced by the leftover gap.
                for (int timer = 0; timer < tokensR.length; timer++) {
                    if(timer==0) {
                        mTimer=0;
                    }
                    else{mTimer=mTimer+mTimerInterval;}
                    // Hides the Response field; each runnable gets its own pair.
                    final Pair<String, String> Response = new Pair<>("Player", tokensR[timer]);

                        // Logged immediately with the second button's text, whichever choice
                        // supplied the response.
                        AddData("Player",tokensR[timer], mChoice2Text, true);
                    // A copy of the loop index for the runnable.
                    final int index = timer;//wrapper for anonymous class

                    //start the pause between reading
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Pause lines add no row.
                            if(!"@beat".equals(tokensR[index])){
                                listAdapter.add(Response);
                                listAdapter.notifyDataSetChanged();
                                mListView.setSelection(mAdapter.getCount() - 1);
                            }// end if !@beat
                        }//end run
                    }, mTimer);

                }///end for each line in the response text

                // --Check a single story variable to pick the next page.
                if (mCurrentPage.isCheckVariable() && mCurrentPage.getChoice2().isCheck()) {
                    // A name missing from this switch leaves conditionTrue false, which selects
                    // the false page.
                    String condition = mCurrentPage.getChoice2().getVariableToCheck();

                    boolean conditionTrue = false;

                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                   // The false page comes from choice 2.
                   if (!conditionTrue) {
                    nextPage = mCurrentPage.getChoice2().getPageIfFalse();
                   }
                    else{
                        nextPage = mCurrentPage.getChoice2().getNextPage();
                    }



                    // Health, then trust, override the flag result.
                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    } else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    } else {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage, waitTime);
                    }
                }

                else if (mCurrentPage.isCheckTwoVariables() && mCurrentPage.getChoice2().isCheck()) {
                    // Two flag names from choice 2.
                    String condition = mCurrentPage.getChoice2().getVariableOne();
                    String condition2 = mCurrentPage.getChoice2().getVariableTwo();

                    // Both start false, so an unknown name counts as not held.
                    boolean conditionTrue = false;
                    boolean conditionTwoTrue = false;

                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition2) {
                        case "flashlight":
                            conditionTwoTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTwoTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTwoTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTwoTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTwoTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTwoTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTwoTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTwoTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTwoTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTwoTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTwoTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTwoTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTwoTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTwoTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTwoTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTwoTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTwoTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTwoTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTwoTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTwoTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTwoTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }


                    // Priority: health, trust, the first flag, the second flag, then both false.
                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (conditionTrue) {
                        // The first flag holds.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageOneIfTrue(), waitTime);
                    }
                    else if (conditionTwoTrue) {
                        // Only the second flag holds.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageTwoIfTrue(), waitTime);
                    }
                    else {
                        // Neither flag holds.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageIfBothFalse(), waitTime);
                    }
                }// Three variable check
                else if (mCurrentPage.isCheckThreeVariables() && mCurrentPage.getChoice2().isCheck()) {
                    // Three flag names from choice 2.
                    String condition = mCurrentPage.getChoice2().getVariableOne();
                    String condition2 = mCurrentPage.getChoice2().getVariableTwo();
                    String condition3 = mCurrentPage.getChoice2().getVariableThree();

                    // All three start false, so unknown names count as not held.
                    boolean conditionTrue = false;
                    boolean conditionTwoTrue = false;
                    boolean conditionThreeTrue = false;
                    switch (condition) {
                        case "flashlight":
                            conditionTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition2) {
                        case "flashlight":
                            conditionTwoTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionTwoTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionTwoTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionTwoTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionTwoTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionTwoTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionTwoTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionTwoTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionTwoTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionTwoTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionTwoTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionTwoTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionTwoTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionTwoTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionTwoTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionTwoTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionTwoTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionTwoTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionTwoTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionTwoTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionTwoTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }

                    switch (condition3) {
                        case "flashlight":
                            conditionThreeTrue = CharacterStats.getFlashlightWorks(StoryActivity.this);
                            break;
                        case "crowbar":
                            conditionThreeTrue = CharacterStats.getHasCrowbar(StoryActivity.this);
                            break;
                        case "alcohol":
                            conditionThreeTrue = CharacterStats.getHasAlcohol(StoryActivity.this);
                            break;
                        case "markos":
                            conditionThreeTrue = CharacterStats.getMarkos(StoryActivity.this);
                            break;
                        case "willsEllinor":
                            conditionThreeTrue = CharacterStats.getWillsEllinor(StoryActivity.this);
                            break;
                        case "virus":
                            conditionThreeTrue = CharacterStats.getVirus(StoryActivity.this);
                            break;
                        case "charges":
                            conditionThreeTrue = CharacterStats.getCharges(StoryActivity.this);
                            break;
                        case "wills":
                            conditionThreeTrue = CharacterStats.getWills(StoryActivity.this);
                            break;
                        case "beating":
                            conditionThreeTrue = CharacterStats.getBeating(StoryActivity.this);
                            break;
                        case "Ellinor":
                            conditionThreeTrue = CharacterStats.getEllinor(StoryActivity.this);
                            break;
                        case "device":
                            conditionThreeTrue = CharacterStats.getDevice(StoryActivity.this);
                            break;
                        case "orbis":
                            conditionThreeTrue = CharacterStats.getOrbis(StoryActivity.this);
                            break;
                        case "truth":
                            conditionThreeTrue = CharacterStats.getTruth(StoryActivity.this);
                            break;
                        case "rifle":
                            conditionThreeTrue = CharacterStats.getRifle(StoryActivity.this);
                            break;
                        case "key":
                            conditionThreeTrue = CharacterStats.getKey(StoryActivity.this);
                            break;
                        case "markosvirus":
                            conditionThreeTrue = CharacterStats.getMarkosVirus(StoryActivity.this);
                            break;
                        case "EllinorCharges":
                            conditionThreeTrue = CharacterStats.getEllinorCharges(StoryActivity.this);
                            break;
                        case "EllinorMarkos":
                            conditionThreeTrue = CharacterStats.getEllinorMarkos(StoryActivity.this);
                            break;
                        case "EllinorMarkosVirus":
                            conditionThreeTrue = CharacterStats.getEllinorMarkosVirus(StoryActivity.this);
                            break;
                        case "ChargesMarkos":
                            conditionThreeTrue = CharacterStats.getChargesMarkos(StoryActivity.this);
                            break;
                        case "DeviceEllinor":
                            conditionThreeTrue = CharacterStats.getDeviceEllinor(StoryActivity.this);
                            break;
                    }


                    // Priority: health, trust, then the three flags in order, then the both-false
                    // page.
                    if (totalHealth <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (totalTrust <= 0) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(trustHealthAltPage, waitTime);
                    }
                    else if (conditionTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageOneIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageOneIfTrue(), waitTime);
                    }
                    else if (conditionTwoTrue) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageTwoIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageTwoIfTrue(), waitTime);
                    }
                    else if (conditionThreeTrue) {
                        // Only the third flag holds.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageThreeIfTrue());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageThreeIfTrue(), waitTime);
                    }
                    else {
                        // None of the flags holds.
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, mCurrentPage.getChoice2().getPageIfBothFalse());
                        mAdapter.notifyDataSetChanged();
                        loadStory(mCurrentPage.getChoice2().getPageIfBothFalse(), waitTime);
                    }
                }
                // Check for connection with a number threshold
                else if (mCurrentPage.isCheckConnection()) {
                    // Connection pages ignore health and trust. Below the threshold, choice 2's
                    // connection alternate is used.
                    int totalConnection = CharacterStats.getTotalConnection(StoryActivity.this);

                    if (totalConnection >= mCurrentPage.getConnectionThreshold()) {
                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, nextPage);
                        mAdapter.notifyDataSetChanged();
                        loadStory(nextPage, waitTime);
                    } else {
                        // Alternate page for too little connection.
                        int cap = mCurrentPage.getChoice2().getConnectionAltPage();

                        CharacterStats.setDelay(StoryActivity.this, waitTime);
                        CharacterStats.setStorypage(StoryActivity.this, cap);
                        mAdapter.notifyDataSetChanged();
                        loadStory(cap, waitTime);
                    }
                }

                //  check for zero status and reroute or continue normally
                else if (totalHealth <= 0) {
                    // Health at or below 0 goes to the alternate page first.
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(trustHealthAltPage, waitTime);
                } else if (totalTrust <= 0) {
                    // Then trust at or below 0.
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, trustHealthAltPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(trustHealthAltPage, waitTime);
                } else if (!flashCheck && check) {
                    // A dead flashlight on a page that checks it diverts to the flashlight page
                    // and clears the page's check.
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, flashlightAltPage);
                    mAdapter.notifyDataSetChanged();
                    mCurrentPage.setCheckFlashlight(false);
                    loadStory(flashlightAltPage, waitTime);
                } else {
                    // Otherwise the next page, which is choice 3's when it was swapped in.
                    CharacterStats.setDelay(StoryActivity.this, waitTime);
                    CharacterStats.setStorypage(StoryActivity.this, nextPage);
                    mAdapter.notifyDataSetChanged();
                    loadStory(nextPage, waitTime);
                }
            }
        },200);

    }// end selectChoice2



    /**
     * Schedules a notification instead of posting it now. It builds one that opens StoryActivity
     * in a fresh task, makes sure the channel exists on API 26 and up, and sets a wake-up alarm
     * millisFromNow ahead that broadcasts the notification to MyNotificationPublisher. Replayable
     * adds a second alarm at the same time for MyNotificationClearer.
     */
    public void notificationTest(Context context, int notification_id,
                                 String notification_title, String contentText, int millisFromNow, boolean Replayable, int storyPage2, int storyPage3) {

        // The alarm time uses the wall clock, matching RTC_WAKEUP below.
        long futureInMillis = System.currentTimeMillis() + millisFromNow;
        Intent notificationIntent = new Intent(context, StoryActivity.class);
        // NEW_TASK with CLEAR_TASK replaces any existing task, so a tap starts a new StoryActivity
        // whose onCreate resumes from the stored page.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT: every notification shares this one content
        // intent, and its extras are refreshed on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26 on.
        if (Build.VERSION.SDK_INT >= 26) {
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not change its settings, so calling
            // this every time keeps one channel.
            NotificationChannel notificationChannel = new NotificationChannel("Channel_01", "channelOne", channelImportance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The channel id is set explicitly, which the notification needs on API 26 and up.
        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(notification_title)
                .setContentText(contentText)
                .setChannelId("Channel_01")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.pulse_icon)
                .build();

        Intent notificationIntent2 = new Intent(StoryActivity.this, MyNotificationPublisher.class);
        // The publisher receives the id and the notification object as extras.
        notificationIntent2.putExtra(MyNotificationPublisher.NOTIFICATION_ID, notification_id);
        notificationIntent2.putExtra(MyNotificationPublisher.NOTIFICATION, notification);
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // notification_id is the request code, so alarms for different ids get separate
        // PendingIntents.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, notification_id, notificationIntent2, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 19 and up, set is inexact, so the broadcast can arrive somewhat after
        // futureInMillis. RTC_WAKEUP wakes the device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent2);

        // The clearer alarm is set only for replayable notifications.
        if (Replayable) {
            Intent notificationIntent3 = new Intent(StoryActivity.this, MyNotificationClearer.class);
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, notification_id, notificationIntent3, 0);
            AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager2.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent3);
        }

    }

    /**
     * On resume: restart the music from the saved position and mark the activity visible. If the
     * page waits for a notification, either run animRunnable while it is still due in the future
     * or, once it is due, advance to the next page at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tells the application-level tracker that this activity is in front.
        VisibilityApplication.activityResumed();

        //Music start
        if ((CharacterStats.getMusic(this) == true)) {
            mediaPlayer.seekTo(CharacterStats.getSongPosition(this));
            mediaPlayer.start();
        }

        // Set before the check below, which reads it.
        CharacterStats.setVisible(this, true);
        boolean notification = mCurrentPage.isNotify();
        // Due time recorded when the wait began.
        int currentTime1 = CharacterStats.getCurrentTime(this);
        // Cast the same way as the stored due time, so both use the same wrapped int range.
        int currentTime2 = (int) System.currentTimeMillis();

        // A future due time means the wait has not finished yet.
        if ((notification == true) && (currentTime1 > currentTime2)) {
            notificationHandler.postDelayed(animRunnable, 0);

        } else if (notification == true) {
            // Past due: the next page is stored, the flag is cleared so a later notification page
            // records a new due time, and that page loads with no delay.
            int intentpage = mCurrentPage.getNextPage();
            CharacterStats.setStorypage(this, intentpage);
            CharacterStats.setNotificationRan(this, false);
            if (CharacterStats.getVisible(this) == true) {
                try {
                    // Clears any notification still showing for this wait.
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.d("No notification.", e.toString());
                }
                // Restarts the loader animation for the new page.
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(mLoadingView);
                Glide.with(getApplicationContext())
                        .load(R.raw.audioloader)
                        .into(imageViewTarget);

                loadStory(intentpage, 0);
            }
            // Removes the first AnimAdapter row if there is one.
            if (listAdapter3.getCount() > 0) {
                listAdapter3.remove(0);
            }
        }
    }

    /**
     * Saves the font size and rebuilds the activity so the new size applies.
     */
    public void changeFont(String font){
        CharacterStats.setFontSize(this, font);
        // recreate is deferred, so the setSelection below runs on this instance's list before the
        // rebuild.
        recreate();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    public void changeSpeed(){
        // Rebuilds the activity so that loadStory reads the new speed.
        recreate();
    }

    public View getViewByPosition(int pos, ListView listView) {
        // Visible positions map to child views; any other position asks the adapter for a new
        // view. With first visible 10 and five children, position 12 returns child 2 and position
        // 20 a freshly built view. With no children and first visible 0, the last index is -1, so
        // every position goes to getChildAt and gets null.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || (pos > lastListItemPosition && lastListItemPosition >= 0))
            return listView.getAdapter().getView(pos, null, listView);
        else
            return listView.getChildAt(pos - firstListItemPosition);
    }

    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        // Returns a new bitmap with bmp1's size and config, with bmp1 drawn at the origin and
        // bmp2's top-left corner at (100, 450); anything past the edges is clipped. Neither input
        // is changed.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 100, 450, null);
        return bmOverlay;
    }

    public static ArrayList<String> noConsecutiveDups(ArrayList<String> fixList) {
        // Collapses runs of equal neighbours into one entry, comparing with Objects.equals so
        // nulls are handled: [a, a, b, a] becomes [a, b, a]. An empty list throws at get(0).
        ArrayList<String> duplicatesListing = new ArrayList<String>();

        duplicatesListing.add(fixList.get(0));

        for (int i = 1; i < fixList.size(); i++) {
            if (!Objects.equals(fixList.get(i - 1), fixList.get(i))) {
                duplicatesListing.add(fixList.get(i));
            }
        }
        return duplicatesListing;

    }

    public void musicHandler(boolean isChecked) {
        // On: a new player loops the theme on end pages, or the usual track otherwise, from the
        // saved position. Off: pause, save the position and release; failures such as a missing
        // player are logged.
        if (isChecked == true) {
            if (mCurrentPage.isEndPage()) {
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.pulse_theme);
            } else {
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.nov25);
            }
            mediaPlayer.setLooping(true);
            // Resumes at the position saved by onPause or by the last switch-off.
            mediaPlayer.seekTo(CharacterStats.getSongPosition(this));
            mediaPlayer.start();
        } else if (isChecked == false) {
            try {
                mediaPlayer.pause();
                mSongPosition = mediaPlayer.getCurrentPosition();
                // Released after its position is saved.
                mediaPlayer.release();
                CharacterStats.setSongPosition(StoryActivity.this, mSongPosition);
            } catch (Exception e) {
                Log.d("No MediaPlayer", e.toString());
            }
        }
    }

    public void soundHandler(boolean isChecked) {
        if (isChecked == true) {
            // Only the chapter sound's volume changes and the player stays, so muting takes effect
            // at once and unmuting restores 0.7.
            mediaPlayerChapter.setVolume(0.7f, 0.7f);
        } else {
            mediaPlayerChapter.setVolume(0f, 0f);
        }
    }

    /**
     * Applies the current volume, then lowers it by the given step.
     * Can be used with a timer TimerTask to fade out the volume over time
     */
    private void fadeOutStep(float decreaseMultiplier) {

        mediaPlayer.setVolume(volume, volume);
        // The new level is applied on the next tick, so the volume sent to the player lags the
        // field by one step.
        volume = volume - decreaseMultiplier;
    }

    /**
     * Applies the current volume, then raises it by the given step.
     * Can be used with a timer TimerTask to fade in the volume over time
     */
    private void fadeInStep(float increaseMultiplier) {

        mediaPlayer.setVolume(volume, volume);
        // The same one-step lag as in the fade-out.
        volume = volume + increaseMultiplier;
    }

    /**
     * Fades the music out over about durationMillis, one step every 75 ms.
     */
    private void startFadeOut(final int durationMillis) {

        // Calculate decrement every 75 milliseconds
        final float decreaseMultiplier = 1f / (durationMillis / 75);
        // A daemon Timer thread runs the steps, so setVolume is called off the main thread and the
        // timer does not keep the process alive.
        final Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                fadeOutStep(decreaseMultiplier);
                // Stops once the level reaches 0. durationMillis / 75 is integer division, so 3000
                // gives 40 steps of 0.025; durations under 75 make the step infinite, and the
                // first tick ends the fade.
                if (volume <= 0f) {
                    timer.cancel();
                    timer.purge();
                }
            }
        };
        // Every 75 milliseconds, fadeOutStep() will be called until volume reaches 0
        timer.schedule(timerTask, 75, 75);
    }

    private void RewardedAd() {
        // One back chance is spent per rewind; with none left, the rewarded-ad dialog is offered
        // instead.
        if (CharacterStats.getBackChances(this) >= 1) {
            CharacterStats.setBackChances(this, CharacterStats.getBackChances(this) - 1);
            goBackOneChoice();

        } else {
            showRewardedAdsDialog();
        }

    }

    /**
     * Fades the music in, one step every 75 ms, up to 0.7.
     */
    private void startFadeIn(final int durationMillis) {

        // Calculate increment every 75 milliseconds
        final float increaseMultiplier = 1f / (durationMillis / 75);
        // 4000 ms gives 53 steps of about 0.0189 after integer division. From about 0 the level
        // reaches 0.7 after 38 ticks, roughly 2.85 s. If no fade-out ran and the volume is still
        // 1.0, one tick applies 1.0 and stops.
        final Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                fadeInStep(increaseMultiplier);
                if (volume >= 0.7f) {
                    timer.cancel();
                    timer.purge();
                }
            }
        };
        // Every 75 milliseconds, fadeInStep() will be called until volume reaches 0.7
        timer.schedule(timerTask, 75, 75);
    }

    private boolean isBetween(int num, int lowerBound, int upperBound) {
        // Both bounds are excluded: isBetween(20, 1, 20) is false.
        return lowerBound < num && num < upperBound;
    }

    public RewardedAd createAndLoadRewardedAd() {

        // Each call makes a new ad object and starts loading it. The callbacks are empty, so
        // readiness is only checked later with isLoaded.
        RewardedAd rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };

        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    public void setBackImage(int check) {
        // Maps the remaining back chances, 0 to 3, to icons; any other count uses the two-chance
        // icon.
        switch (check) {
            case 0:
                mBackButton.setImageResource(R.drawable.backnone);
                break;
            case 1:
                mBackButton.setImageResource(R.drawable.backone);
                break;
            case 2:
                mBackButton.setImageResource(R.drawable.backtwo);
                break;
            case 3:
                mBackButton.setImageResource(R.drawable.backthree);
                break;
            default:
                mBackButton.setImageResource(R.drawable.backtwo);
                break;
        }
    }

    public void onRewardedAdClosedOuter() {
        // Replaces the shown ad with a new loading one and refreshes the icon, which the reward
        // may have raised.
        rewardedAd = createAndLoadRewardedAd();
        setBackImage(CharacterStats.getBackChances(this));
    }

    public void showRewardedAd() {
        // If no ad is loaded, only a log line is written and the chances stay as they are.
        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    onRewardedAdClosedOuter();
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // Earning the reward restores all three back chances; mContext has been this
                    // activity since onCreate.
                    CharacterStats.setBackChances(mContext, 3);
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                }
            };
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }
}
