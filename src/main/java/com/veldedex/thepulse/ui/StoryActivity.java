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

public class StoryActivity extends BaseActivity {

    public static int mButtonTime = 3500;
    public static final String TAG = StoryActivity.class.getSimpleName();
    private static final String[] EMPTY_ARRAY = new String[0];
    private static Context mContext;
    private Animation shake;
    NotificationManager notificationManager;
    private ButtonAdapter listAdapter2;
    private AnimAdapter listAdapter3;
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
    private Page mCurrentPage;
    private Story mStory;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerChapter;
    DatabaseHelper myDB;
    private MergeAdapter mAdapter;
    private String mChoice1Text;
    private String mChoice2Text;
    final Handler handler = new Handler();
    boolean isPaused = false;
    private InterstitialAd mInterstitialAd;
    private int StartTime;
    private ArrayList<Boolean> pulseFlagList;
    private ArrayList<Boolean> flagList;
    private ArrayList<Boolean> firstLoadList;
    private ArrayList<Boolean> timedFlagList;
    private ArrayList<Integer> startTimeList;
    private ArrayList<Integer> durationList;
    private Bitmap mBitmap;
    private FragmentManager fm;
    private SettingsDialogFragment editNameDialogFragment;
    private Drawable mDrawable;
    private LinearLayout mMainLayout;
    private Pair<String, String> Response;
    private ArrayList<Pair<String, String>> Choices;
    /**
     * Volume 1.0 is full volume on the float scale from 0.0 to 1.0.
     */
    float volume = (float) 1.0;
    private Handler loadStoryHandler = new Handler();
    private Handler notificationHandler = new Handler();
    private RewardedAd rewardedAd;
    private Handler timeoutHandler = new Handler();
    private int notificationId;
    private ArrayList<Pair<String, String>> DialogList;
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
    /**
     * This starts true, so the story is reloaded unless something clears the flag.
     */
    private boolean mReloadStory = true;
    private int[] throttler = {1, 2, 3, 4};
    private String[] mDamages = {"*cough*\nSorry, I'm not feeling great...",
            "*cough*\nSorry, give just one second, I've got to stop my bleeding\n@beat\n@beat\nThat'll work, for now. Need to find something more permament though."};
    private int mPulseTimer;
    private ImageView mGlitchOverlay;
    private ImageView mGlitchOverlay2;
    private ImageView mTotalOverlay;
    private TextView mBeatingView;
    private int mTimerInterval;
    private int mDefaultTimerInterval;
    private int mSongPosition;
    private ImageView mLoadingView;
    private ImageView mChapterView;

    // Plays the explosion sound on rare random occasions
    void soundRandomizer() {
        int x = 0;
        // nextFloat() returns a value in [0, 1), so each call has a 0.2% chance of playing the
        // sound, about once in 500 calls. The sound plays at full volume, priority 0, no loop, at
        // 1.5x playback rate.
        float random = r.nextFloat();
        if (random < 0.002f) {
            sounds.play(sExplosion, 1, 1, x, 0, 1.5f);
        }
    }

    /**
     * The field initializer runs before onCreate, so soundRandomizer always has a generator to
     * draw from.
     */
    Random r = new Random();
    int id = 1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        // The static context is first set to the application context. It is replaced with the
        // activity itself further down.
        mContext = getApplicationContext();

        // The looping music player exists only when music was enabled at creation time. Otherwise
        // mediaPlayer stays null.
        if (CharacterStats.getMusic(this)) {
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
        mChapterView.setVisibility(View.GONE);
        mSettingsOverlay = findViewById(R.id.settingsOverlay);
        mGlitchOverlay = findViewById(R.id.glitchOverlay);
        mGlitchOverlay2 = findViewById(R.id.glitchOverlay2);
        // Glide is bound to the application context, so this load follows the application
        // lifecycle rather than the activity's.
        GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
        Glide.with(getApplicationContext()).load(R.raw.audioloader).into(gifImage);
        mLoadingView.setVisibility(View.VISIBLE);
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        mContext = this;
        mStory = new Story();
        {
            // This local variable shadows the notificationManager field, so the field is not
            // assigned here. cancelAll clears every notification this app has posted.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        mediaPlayerChapter = MediaPlayer.create(this, R.raw.chapter_static);
        // This is a fade from fully transparent to fully opaque over 3000 ms.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(3000);
        myDB = new DatabaseHelper(this);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The interstitial is requested at creation so that it has time to load before it is
        // shown.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        rewardedAd = createAndLoadRewardedAd();
        fm = getSupportFragmentManager();
        editNameDialogFragment = SettingsDialogFragment.newInstance("Some Title");
        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Playback pauses both when a call rings and when it is answered. The idle state
                // is not handled, so this listener never resumes playback.
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        // The music setting is read again at call time, so mediaPlayer may be null
                        // here. The catch then logs the failure instead of crashing.
                        if (CharacterStats.getMusic(StoryActivity.this)) {
                            try {
                                mediaPlayer.pause();
                            } catch (Exception e) {
                                Log.d("No MediaPlayer", e.toString());
                            }
                        }
                        if (CharacterStats.getSound(StoryActivity.this)) {
                            try {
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
        TelephonyManager telephonyManager = (TelephonyManager)
                getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService can return null for the telephony service, so call-state listening is
        // skipped in that case.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        mAdapter = new MergeAdapter();
        ArrayList<Pair<String, String>> dialog = new ArrayList<Pair<String, String>>();
        ArrayList<Pair<String, String>> choices = new ArrayList<Pair<String, String>>();
        ArrayList<String> animTexts = new ArrayList<String>();
        ArrayList<Boolean> timedFlags = new ArrayList<Boolean>();
        ArrayList<Boolean> pulseFlags = new ArrayList<Boolean>();
        ArrayList<Boolean> flags = new ArrayList<Boolean>();
        ArrayList<Integer> startTimes = new ArrayList<Integer>();
        ArrayList<Integer> durations = new ArrayList<Integer>();
        ArrayList<Boolean> firstLoads = new ArrayList<Boolean>();
        listAdapter = new HashAdapter(this, R.layout.row_layout, dialog, flags, startTimes, durations, firstLoads);
        listAdapter2 = new ButtonAdapter(this, R.layout.row_layout2, choices, timedFlags, pulseFlags);
        listAdapter3 = new AnimAdapter(this, R.layout.row_layout_anim, animTexts);

        // The order of addAdapter calls sets the row order in the merged list: dialogue rows
        // first, then choice buttons, then animated text.
        mAdapter.addAdapter(listAdapter);
        mAdapter.addAdapter(listAdapter2);
        mAdapter.addAdapter(listAdapter3);

        mListView.setAdapter(mAdapter);
        CharacterStats.getChapter(this);

        // Restore the saved conversation
        Cursor cursor = myDB.getListContents();
        // Rows come back in cursor order, and each becomes one (PLAYER, RESPONSE) dialogue pair.
        // getColumnIndex returns -1 for a missing column, which makes getString throw.
        while (cursor.moveToNext()) {
            String player = cursor.getString(cursor.getColumnIndex("PLAYER"));
            String response = cursor.getString(cursor.getColumnIndex("RESPONSE"));
            dialog.add(new Pair<String, String>(player, response));
            listAdapter = new HashAdapter(this, R.layout.row_layout, dialog, flags, startTimes, durations, firstLoads);
            mListView.setAdapter(mAdapter);

        }
        // The back button image is picked from the stored number of back chances.
        setBackImage(CharacterStats.getBackChances(this));

        // A saved page of 0 means the story starts fresh with no delay. Any other page resumes
        // there with the saved delay, and the list is then scrolled to its last row.
        if (CharacterStats.getStorypage(this) == 0) {
            loadStory(0, 0);
        } else {
            loadStory(CharacterStats.getStorypage(this), CharacterStats.getDelay(this));
            mListView.setSelection(mAdapter.getCount() - 1);
        }
    }
}
