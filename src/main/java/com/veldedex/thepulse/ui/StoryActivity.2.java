package com.veldedex.thepulse.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.TransitionDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.core.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.veldedex.thepulse.Adapters.AnimAdapter;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.ButtonAdapter;
import com.veldedex.thepulse.Adapters.DatabaseHelper;
import com.veldedex.thepulse.Adapters.HashAdapter;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Page;
import com.veldedex.thepulse.model.Story;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * This activity plays story pages as a timed chat. Lines are revealed on handlers, followed by
 * choice buttons, chapter changes with an interstitial, notification waits or timed auto-choices.
 * Progress is kept in CharacterStats, and shown lines are recorded with AddData.
 */
public class StoryActivity extends BaseActivity{

    /**
     * Callbacks for timed choices are posted on this handler with the token "delayToken", and
     * loadStory removes them all by that token before building a new page. Android matches the
     * token by reference, not by equals. It works only because every use is the same interned
     * string literal. A token built at run time, or a post made without the token, is never
     * cancelled by that call.
     */
    final Handler handler = new Handler();

    private Story mStory;
    private Page mCurrentPage;

    private LinearLayout mMainLayout;
    private HashAdapter listAdapter;
    private ButtonAdapter listAdapter2;
    private AnimAdapter listAdapter3;
    private MergeAdapter mAdapter;

    private ListView mListView;
    private ImageButton mBackButton;
    private int mTimer;
    private int mTimerInterval;
    private int mDefaultTimerInterval;
    private int notifyDelay;
    private int notificationId;
    private int mNotificationDelay;
    private boolean mReloadStory = true;

    /**
     * Line reveals are posted here without a token, so the "delayToken" cancel at the start of
     * loadStory does not remove them. Each such callback checks, when it runs, that the saved
     * story page still equals the page it was scheduled for.
     */
    private Handler loadStoryHandler = new Handler();

    private ImageButton mSettingsButton;

    private ImageView mGlitchOverlay;
    private ImageView mGlitchOverlay2;
    private ImageView mLoadingView;
    private ImageView mSettingsOverlay;
    private ImageView mChapterView;

    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerChapter;

    private Bitmap mBitmap;

    int id = 1;

    /**
     * These three are fields rather than locals, so they carry over to the next page whenever a
     * check does not set them.
     */
    private boolean mThirdChoiceUsed;
    private String mChoice1Text;
    private String mChoice2Text;

    //Reading speed multipliers by length of the previous line
    private int[] throttler = {1, 2, 3, 4};

    private InterstitialAd mInterstitialAd;
    DatabaseHelper myDB;
    /**
     * This is the number of milliseconds, after the last line's interval, before a timed page
     * chooses on its own; the buttons lock 200 ms earlier. The field is public and static, so a
     * change applies to every later timed page.
     */
    public static int mButtonTime = 3500;

//--- GAME START ---

    private void loadStory(int page, final int delay) {

        //Save scroll position
        Parcelable state = mListView.onSaveInstanceState();
        // Restore previous state (including selected item index and scroll position)
        mListView.onRestoreInstanceState(state);

        // loadStory shows page `page` as chat lines revealed one by one, then its buttons, chapter
        // change, notification wait or timed auto-choice. `delay` adds that many reading intervals
        // before the first line. Every deferred step compares CharacterStats.getStorypage with
        // `choice` when it runs. Callers must therefore save the new story page before calling,
        // and leftover work from a page the player has already left does nothing.
        final int choice = page;

        //Cancel pending timed button callbacks from the previous page
        handler.removeCallbacksAndMessages("delayToken");



        // Page loading stays true until the choice or final button is added below, where it is set
        // back to false.
        CharacterStats.setPageLoading(StoryActivity.this, true);
        // mTimer is the running reveal time in milliseconds from now and starts one reading
        // interval out. mDefaultTimerInterval keeps the unscaled interval that each line's
        // interval is rebuilt from.
        mTimer = CharacterStats.getSpeed(this);
        mDefaultTimerInterval = CharacterStats.getSpeed(this);
        mCurrentPage = mStory.getPage(page);



        // Notification pages keep whatever the loading view already shows. Every other page starts
        // the loader animation.
        if(!mCurrentPage.isNotify()){
            GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
            Glide.with(getApplicationContext())
                    .load(R.raw.audioloader)
                    .into(gifImage);
        }


        // Both flags reach the button adapter before it receives this page's buttons. An end page
        // later forces the final flag to true.
        listAdapter2.addFinalFlag(mCurrentPage.isFinal());
        listAdapter2.addTimedFlag(mCurrentPage.isTimed());






        // The listeners are replaced on every load, so only the latest page's handlers are
        // attached.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RewardedAd();
            }
        });

        mSettingsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditDialog();
            }
        });

        final String text = mCurrentPage.getText();

        // Each newline-separated piece of the page text becomes one chat line, in order.
        final ArrayList<String> list = new ArrayList<String>(Arrays.asList(text.split("\n")));

        //Drop lines already shown for this page


        Cursor cur = myDB.getRecentListContents(CharacterStats.getStorypage(this));
        // Column 2 of the stored rows holds text already shown for the saved story page. The query
        // uses the saved page, not the `page` argument.
        final ArrayList<String> check_list = new ArrayList<>();

        while(cur.moveToNext()){
            check_list.add(cur.getString(2));
        }

        // "STATIC" entries are removed from the history so that STATIC lines on the page are never
        // dropped as already seen.
        check_list.removeAll(Collections.singleton("STATIC"));

        HashSet checkhash = new HashSet(check_list);
        // removeAll drops every occurrence of a matching text. A line that appears twice on one
        // page, or that equals any stored line, disappears entirely from this load once it has
        // been recorded.
        list.removeAll(checkhash);

        //Check whether any real line is left
        boolean check = false;

        // A page has content only if some line other than "@beat" and "STATIC" survives the
        // filter.
        for(int i = 0; i < list.size(); ++i) {
            if (!list.get(i).equals("@beat") && !list.get(i).equals("STATIC")) {
                check = true;
                break;

            }
        }

        // After this step tokens always holds at least one entry. An empty or fully seen page
        // becomes a single "@beat", which takes one timer slot and adds nothing to the chat.
        if (check == false){
            list.clear();
            list.add("@beat");
        }



        final String[] tokens = list.toArray(new String[list.size()]);




        // End pages skip the reveal timing. Every line is added and recorded at once, and only an
        // "End" button follows.
        if (mCurrentPage.isEndPage()) {

            if (CharacterStats.getMusic(this)) {
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.pulse_theme);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }



            // An end page forces the final flag to true, whatever the page's own final setting.
            listAdapter2.addFinalFlag(true);
            for (int i=0; i<tokens.length; i++) {

                int j = tokens.length;

                int k = tokens.length - 1;

                final Pair<String, String> friends = new Pair<String, String>("General",
                        tokens[i]);

                // Lines are added only while the saved story page is the one being loaded, so a
                // stale call does not write into a newer page.
                if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                    if (!tokens[i].equals("@beat")) {
                        listAdapter.add(friends);
                        AddData(friends.first, tokens[i], "NO_CHOICE", false);
                        listAdapter.notifyDataSetChanged();
                    }
                }

            }

            // The "End" button is added only when the button adapter is empty, so reloading the
            // end page does not stack buttons.
            if(listAdapter2.getCount() == 0) {
                mLoadingView.setVisibility(View.GONE);
                final Pair<String, String> friends = new Pair<String, String>("Candice", "End");
                if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                    listAdapter2.add(friends);
                    listAdapter2.notifyDataSetChanged();
                }

            }
        }


        //then start load process
        else {

            for(int i=0; i<tokens.length; i++)
            {

                int j = tokens.length;

                final int k = tokens.length -1;


                // The interval is rebuilt from the default on every iteration, so the multipliers
                // never compound from one line to the next.
                mTimerInterval = mDefaultTimerInterval;

                if(i == 0)
                {
                    // Only the first line carries the caller's extra delay. With a speed of 1000
                    // and a delay of 2, the first line appears at 1000 + 2 × 1000 = 3000 ms.
                    mTimer += delay*mDefaultTimerInterval;
                }

                else {

                    //Slows down the reading speed based on string length
                    if (isBetween(tokens[i-1].length(), 1, 20))
                    {
                        // Each later line waits the default interval times a multiplier chosen by
                        // the length of the line before it. With a speed of 1000, after a
                        // 15-character line the next one waits 1000 ms; after a 45-character line
                        // the next one waits 2000 ms.
                        mTimerInterval = mTimerInterval * throttler[0];
                    } else if (isBetween(tokens[i-1].length(), 21, 60))
                    {
                        mTimerInterval = mTimerInterval * throttler[1];
                    } else if (isBetween(tokens[i-1].length(), 61, 110))
                    {
                        mTimerInterval = mTimerInterval * throttler[2];
                    } else
                    {
                        // Any length outside the three ranges, including an empty line, takes the
                        // largest multiplier.
                        mTimerInterval = mTimerInterval * throttler[3];
                    }

                    // mTimer is cumulative. After the loop it holds the reveal time of the last
                    // line, and mTimerInterval holds the last line's scaled interval. The buttons,
                    // notification wait and timed auto-choice below are all scheduled from these
                    // two values.
                    mTimer = mTimer + mTimerInterval;
                }

                final String pageText = mCurrentPage.getText();

                new ArrayList<String>(Arrays.asList(pageText.split("\n")));


                if(mCurrentPage.getCharacter().equals("General"))
                {
                    final Pair<String, String> friends = new Pair<String, String>("General",
                            tokens[i]);
                } else{

                    final Pair<String, String> friends = new Pair<String, String>("Candice",
                            tokens[i]);
                }

                if ("@beat".equals(tokens[i]))
                {
                }

                // The loop index is copied into a final so each callback reads its own token.
                final int index = i;

                // There is one callback per line. The chat entry is built when the callback runs,
                // not when it is scheduled.
                Runnable delayToken = new Runnable() {
                    public void run() {

                        final String text = mCurrentPage.getText();

                        final ArrayList<String> list = new ArrayList<String>(Arrays.asList(text.split("\n")));


                        Pair<String, String> friends;

                        // A line is credited to "General" only when the page character is exactly
                        // "General". Any other character is shown as "Candice".
                        if(mCurrentPage.getCharacter().equals("General"))
                        {
                            friends = new Pair<String, String>("General",
                                    tokens[index]);
                        } else{

                            friends = new Pair<String, String>("Candice",
                                    tokens[index]);
                        }

                        // "@beat" lines only use up time. Nothing is shown, stored or glitched for
                        // them.
                        if ("@beat".equals(tokens[index]))
                        {
                            //do nothing
                        } else {

                            //-----------------------

                            if ("@beat".equals(tokens[index]))
                            {
                                //do nothing
                            } else {

                                // This exact token plays the overlay animation at full alpha. The
                                // hide delay is read from mTimerInterval when this callback runs.
                                // That is the last line's interval from the most recent load, not
                                // this line's own interval.
                                if("$WHUUUUUM$".equals(tokens[index]))
                                {
                                    // The same target is loaded again after hiding, so the view
                                    // already holds the other animation the next time it is shown.
                                    final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mGlitchOverlay);

                                    mGlitchOverlay.setVisibility(View.VISIBLE);

                                    mGlitchOverlay.setAlpha(1.0f);
                                    Glide.with(getApplicationContext())
                                            .load(R.raw.pulse_two)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(gifImage);

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            mGlitchOverlay.setVisibility(View.GONE);

                                            Glide.with(getApplicationContext())
                                                    .load(R.raw.glitch4)
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                    .into(gifImage);

                                        }
                                    }, mTimerInterval);


                                }

                                // Pages that open with STATIC show no lines at all: STATIC alone,
                                // STATIC followed by STATIC, or STATIC followed by @beat with
                                // fewer than four tokens. The first clause catches a single-token
                                // page, so short-circuiting means tokens[1] is read only when at
                                // least two tokens exist.
                                if((tokens.length == 1 && tokens[0].equals("STATIC")) || (tokens.length > 0 && tokens[0].equals("STATIC") && tokens[1].equals("STATIC")) || (tokens.length < 4 && tokens[0].equals("STATIC") && tokens[1].equals("@beat")) ){

                                    //blank line for "STATIC" regardless
                                }
                                else if (CharacterStats.getStorypage(StoryActivity.this) == choice)
                                {



                                    String story_page = String.valueOf(CharacterStats.getStorypage(StoryActivity.this));
                                    String inputted_page = String.valueOf(choice);



                                    // Every line that reaches this point must be at least two
                                    // characters long. A shorter one throws inside this callback,
                                    // and nothing after it in the callback runs.
                                    String this_item = tokens[index].substring(0,1);

                                    String this_item2 = tokens[index].substring(1,2);

                                    String display_token = tokens[index];

                                    try {
                                        // The first three characters are the prefix of a
                                        // conditional line. On a line of exactly two characters
                                        // substring throws and the full text is kept. On a line of
                                        // exactly three the result is empty.
                                        display_token = display_token.substring(3);
                                    }
                                    catch (Exception e){


                                    }

                                    String add_to_DB = "";


                                    // A line starting with "_" is conditional. Its second
                                    // character picks the flag (M, E, L or R), and the text after
                                    // the three-character prefix holds the true and false versions
                                    // split by "}". For a remainder of "Yes}No", "Yes" is shown
                                    // when the flag is set and "No" otherwise. The false side must
                                    // be present and non-empty: split drops trailing empty
                                    // strings, so "Yes}" yields one element and the false branch
                                    // throws.
                                    if(this_item.equals("_"))
                                    {

                                        //CONDITIONAL TEXT

                                        if (this_item2.equals("_")){

                                        }else {

                                            String[] separated = display_token.split(Pattern.quote("}"));

                                            // Any second character other than M, E, L or R leaves
                                            // the raw line, prefix included, as the shown text.
                                            // Lines that are substituted are always credited to
                                            // "Candice".
                                            switch (this_item2) {
                                                case "M":
                                                    if (CharacterStats.getMarkos(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[0]);

                                                    } else {
                                                        add_to_DB = separated[1];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                case "E":
                                                    if (CharacterStats.getEllinor(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                case "L":
                                                    if (CharacterStats.getEllinorMarkos(StoryActivity.this )) {
                                                        add_to_DB = separated[0];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                                case "R":
                                                    if (CharacterStats.getRifle(StoryActivity.this)) {
                                                        add_to_DB = separated[0];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[0]);
                                                    } else {
                                                        add_to_DB = separated[1];
                                                        friends = new Pair<String, String>("Candice",
                                                                separated[1]);
                                                    }
                                                    break;
                                            }
                                        }
                                    }


                                    listAdapter.add(friends);

                                    // Only the page's first shown entry is flagged as a first
                                    // load.
                                    if(index == 0)
                                    {
                                        listAdapter.addFirstLoad(true);
                                    }else
                                    {
                                        listAdapter.addFirstLoad(false);
                                    }



                                    if(this_item.equals("_"))
                                    {
                                        // For conditional lines the resolved text is stored, and a
                                        // failure while storing it is ignored. Plain lines store
                                        // the raw token and let any failure propagate.
                                        try {
                                            AddData(friends.first, add_to_DB, "NO_CHOICE", false);
                                        }catch (Exception e)
                                        {
                                            //do nothing
                                        }
                                    }else
                                    {
                                        AddData(friends.first, tokens[index], "NO_CHOICE", false);
                                    }

                                    listAdapter.notifyDataSetChanged();

                                    //Scroll to the bottom of the page
                                    mListView.setSelection((listAdapter.getCount()-1));

                                }



                            }

                            // Random glitch effects
                            if (new Random().nextInt(30) == 0) {


                                // A glitch fires on about one shown line in 30. A second draw of 0
                                // to 29 then picks the effect. Each of cases 0 to 8 comes up on
                                // about 1 line in 900, and the other 21 values fall to the
                                // default, which only shows the overlay for 300 ms.
                                final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mGlitchOverlay);

                                // The shake animation is loaded for every glitch but is started
                                // only in case 6.
                                final Animation shake = AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);

                                int end_delay;

                                switch (new Random().nextInt(30)) {

                                    case 0:
                                        end_delay = 600;

                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch3)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);
                                        break;
                                    case 1:
                                        end_delay = 300;

                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch4)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        break;
                                    case 2:

                                        end_delay = 1000;

                                        // Case 2 dims the overlay to 0.2, and the shared reset
                                        // below restores 0.3.
                                        mGlitchOverlay.setAlpha(0.2f);
                                        Glide.with(getApplicationContext())
                                                .load(R.raw.glitch11)
                                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                                .into(gifImage);
                                        AnimationUtils.loadAnimation(StoryActivity.this, R.anim.shake_glitch);
                                        break;
                                    case 3:
                                        end_delay = 300;
                                        break;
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

                                        // Case 5 blanks the whole layout for 20 ms, and the shared
                                        // reset restores full alpha.
                                        mMainLayout.setAlpha(0);
                                        break;
                                    case 6:
                                        end_delay = 300;

                                        mMainLayout.startAnimation(shake);
                                        break;
                                    case 7:
                                        end_delay = 100;
                                        // Case 7 sets a still image on the overlay. It stays as
                                        // the overlay's image until a later effect loads another
                                        // one.
                                        mGlitchOverlay.setImageResource(R.drawable.tracking);
                                        break;
                                    case 8:
                                        end_delay = 300;


                                        // Case 8 runs only when the list has more than seven rows.
                                        // At 4.5 s it snapshots the layout, copies a
                                        // 200-pixel-high strip starting 50 pixels from the top,
                                        // and slides it down 2000 pixels over 600 ms. At 6 s it
                                        // hides the strip and frees the drawing cache. The layout
                                        // must be at least 250 pixels tall, or Bitmap.createBitmap
                                        // rejects the strip.
                                        final int no_messages = mListView.getCount();

                                        if (no_messages > 7) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    mMainLayout.setDrawingCacheEnabled(true);
                                                    mMainLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                                    mMainLayout.buildDrawingCache();

                                                    //mBitmap is the full bitmap
                                                    mBitmap = Bitmap.createBitmap(mMainLayout.getDrawingCache());

                                                    // Cropper for the image view

                                                    final Bitmap bitmapOfWholeScreen = Bitmap.createBitmap(mBitmap, 0, 50, mBitmap.getWidth(), 200, null, true);

                                                    Bitmap bmOverlay = overlay(mBitmap, bitmapOfWholeScreen);

                                                    mGlitchOverlay2.setImageBitmap(bitmapOfWholeScreen);

                                                    mGlitchOverlay2.getLayoutParams().height = 50;

                                                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 2000);
                                                    animation.setDuration(600);  // animation duration
                                                    animation.setFillAfter(false);

                                                    mGlitchOverlay2.startAnimation(animation);  // start animation
                                                    mGlitchOverlay2.setVisibility(View.VISIBLE);


                                                }


                                            }, 4500);

                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {

                                                    mGlitchOverlay2.setVisibility(View.INVISIBLE);

                                                    mListView.setAlpha(1f);
                                                    mLoadingView.setAlpha(1f);
                                                    //Remove the bitmap
                                                    mMainLayout.setDrawingCacheEnabled(false);
                                                    mMainLayout.destroyDrawingCache();


                                                }


                                            }, 6000);
                                        }

                                        break;
                                    default:
                                        end_delay = 300;
                                }

                                // The overlay is made visible for every effect. That includes the
                                // default and case 3, which load nothing, so they show whatever
                                // image the overlay last held.
                                mGlitchOverlay.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        // This is the shared reset after end_delay: full alpha for
                                        // the layout, then 0.3 alpha for the overlay before it is
                                        // hidden. Overlays shown later start from 0.3 unless an
                                        // effect sets its own alpha.
                                        mMainLayout.setAlpha(1f);
                                        mGlitchOverlay.setAlpha(0.3f);
                                        mGlitchOverlay.setVisibility(View.GONE);

                                    }
                                }, end_delay);
                            }

                            //----------------

                            if (k == index)
                            {
                                // This flag is set only when the page's last token is actually
                                // shown. A page whose last token is "@beat" never reaches this
                                // step, because "@beat" skips the whole block.
                                CharacterStats.setPageReloaded(StoryActivity.this, true);
                            }


                        }



                    }
                };

                // All lines are posted in one pass, each with its own offset from now. They appear
                // in order even though none waits for another.
                loadStoryHandler.postDelayed(delayToken, mTimer);
            }



            //Reset Pulse Flag

            listAdapter.addPulseFlag(mCurrentPage.isPulse());
            // The pulse state is handed to the chat adapter once per load, after all reveals have
            // been scheduled.
            listAdapter.addPulseStartTime(mCurrentPage.getStartTime());


            // If this is the end of a chapter, do the chapter fade and admob
            // but wait until Android delivers the delayToken events, and maybe an extra second
            if (mCurrentPage.isChapterEnd()) {

                // This is the first stage of the chapter end, 1 s after the last line. It hides
                // the settings button and loader, fades the chat out over 4 s, and runs the
                // background transition. With music on, it also fades the music over 3 s.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        mSettingsButton.setVisibility(View.GONE);

                        mListView = (ListView) findViewById(R.id.mainListView);

                        mLoadingView.setVisibility(View.INVISIBLE);


                        // Chapter 5 shows the chapter view at once instead of waiting for the ad.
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

                        AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                        mListView.startAnimation(fade);
                        fade.setDuration(4000);
                        fade.setFillAfter(true);

                        // The layout background must be a TransitionDrawable; anything else throws
                        // here.
                        TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                        transition.startTransition(4000);
                        if (CharacterStats.getMusic(StoryActivity.this)) {
                            startFadeOut(3000);
                        }

                    }
                }, mTimer + 1000);

                // The interstitial is tried at mTimer + 5000, after the 4 s fade that began at
                // mTimer + 1000 has finished.
                handler.postDelayed(new Runnable() {
                    public void run() {

                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }

                    }
                }, mTimer + 5000);


                // Set an AdListener.
                mInterstitialAd.setAdListener(new AdListener() {
                    // The rest of the chapter change runs only from onAdClosed. If the ad is not
                    // loaded when the show attempt is made, nothing in this method moves the story
                    // on. The listener is replaced at every chapter end, so only the latest page's
                    // transition is attached.
                    @Override
                    public void onAdClosed() {
                        // This is the second stage, 1 s after the ad closes. It hides the chat,
                        // shows the chapter view with the title for chapter 2, 3 or 4, and runs a
                        // 5 s background transition.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                mListView.setVisibility(View.INVISIBLE);

                                //Show the chapter view screen
                                mChapterView.setVisibility(View.VISIBLE);


                                GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mChapterView);
                                // Reaching chapter 4 also marks the game beaten and turns on fast
                                // play.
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
                                    CharacterStats.setBeatGame(StoryActivity.this, true);
                                    CharacterStats.setFastPlay(StoryActivity.this, true);
                                }
                                // The chapter static sound plays only when sound is on and the
                                // chapter is not 5.
                                if(mCurrentPage.getChapter() != 5 && CharacterStats.getSound(StoryActivity.this)) {
                                    mediaPlayerChapter = MediaPlayer.create(StoryActivity.this, R.raw.chapter_static);
                                    mediaPlayerChapter.setLooping(false);
                                    mediaPlayerChapter.start();
                                }

                                if (CharacterStats.getSound(StoryActivity.this)) {
                                    mediaPlayerChapter.setVolume(0.7f, 0.7f);
                                }



                                TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                                transition.startTransition(5000);

                                // This is the third stage, 6 s later. It shows the chat again,
                                // carries the stats over, advances the chapter and loads the next
                                // page.
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        mListView.setVisibility(View.VISIBLE);

                                        mChapterView.setVisibility(View.GONE);

                                        // Remember which chapter you turned to
                                        int chapter = CharacterStats.getChapter(StoryActivity.this);

                                        //Carry over chapter stats

                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int love_total = CharacterStats.getTotalConnection(StoryActivity.this);

                                        // The stored chapter is still the one being left. Leaving
                                        // chapter 1 fills the chapter-two snapshot with the
                                        // current totals, flags and the page after this one.
                                        // Leaving chapter 2 fills the chapter-three snapshot.
                                        // Leaving chapter 3 only raises the max chapter, and any
                                        // other value copies nothing.
                                        switch (chapter) {
                                            case 1:

                                                CharacterStats.setChapterTwoHealth(StoryActivity.this, health_total);
                                                CharacterStats.setChapterTwoTrust(StoryActivity.this, trust_total);
                                                CharacterStats.setChapterTwoConnection(StoryActivity.this, love_total);
                                                CharacterStats.setChapterTwoStoryPage(StoryActivity.this, mCurrentPage.getNextPage());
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


                                                // The max chapter rises only when it equals the
                                                // chapter being left, so replaying an earlier
                                                // chapter neither lowers it nor skips one. Finishing
                                                // chapter 1 with max 1 gives 2; with max 3 it stays
                                                // at 3.
                                                if(CharacterStats.getMaxChapter(StoryActivity.this) == 1) { CharacterStats.setMaxChapter(StoryActivity.this, 2); }
                                                break;
                                            case 2:

                                                CharacterStats.setChapterThreeHealth(StoryActivity.this, health_total);
                                                CharacterStats.setChapterThreeTrust(StoryActivity.this, trust_total);
                                                CharacterStats.setChapterThreeConnection(StoryActivity.this, love_total);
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
                                            case 3:
                                                if(CharacterStats.getMaxChapter(StoryActivity.this) == 3) { CharacterStats.setMaxChapter(StoryActivity.this, 4); }
                                                break;
                                        }

                                        int new_chapter = mCurrentPage.getChapter();
                                        // The stored chapter is updated only after the snapshot
                                        // above, because the switch relies on the old value.
                                        CharacterStats.setChapter(StoryActivity.this, new_chapter);

                                        AlphaAnimation fade = new AlphaAnimation(0.1f, 1.0f);
                                        mListView.startAnimation(fade);
                                        fade.setDuration(4000);
                                        fade.setFillAfter(true);

                                        if (CharacterStats.getMusic(StoryActivity.this)) {
                                            startFadeIn(4000);
                                        }
                                        TransitionDrawable transition = (TransitionDrawable) mMainLayout.getBackground();
                                        // The background transition is reversed over 5 s, undoing
                                        // the one started when the chapter view appeared.
                                        transition.reverseTransition(5000);

                                        mSettingsButton.setVisibility(View.VISIBLE);
                                        mLoadingView.setVisibility(View.VISIBLE);

                                        // The story page is saved before loadStory so the new
                                        // load's guards match its own page. The delay is reset to
                                        // 0 so the next chapter's first line has no extra wait.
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

                // Reaching the final page marks the game beaten and turns on fast play as soon as
                // the page loads, before any line is shown.
                CharacterStats.setFastPlay(this, true);
                CharacterStats.setBeatGame(this, true);

                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        final Pair<String, String> friends = new Pair<String, String>("Candice",
                                "Hello");

                        // The empty-adapter and story-page checks keep a repeated or stale load
                        // from adding a second button.
                        if(listAdapter2.getCount() == 0 && CharacterStats.getStorypage(StoryActivity.this) == choice) {
                            mLoadingView.setVisibility(View.GONE);
                            listAdapter2.add(friends);
                            listAdapter2.notifyDataSetChanged();
                            CharacterStats.setPageLoading(StoryActivity.this, false);
                            //Scroll to the bottom of the page
                            mListView.setSelection((listAdapter.getCount()-1));
                            mReloadStory = true;
                        }


                    }

                }, mTimer + mDefaultTimerInterval);

            }



            else {


                // Item and stat values are read once when the page loads. Later changes do not
                // alter which buttons this page offers.
                boolean flashlight = CharacterStats.getFlashlightWorks(this);
                boolean crowbar = CharacterStats.getHasCrowbar(this);
                boolean alcohol = CharacterStats.getHasAlcohol(this);
                boolean rifle = CharacterStats.getRifle(this);
                boolean aletha = CharacterStats.getAletha(this);
                boolean key = CharacterStats.getKey(this);
                boolean charges = CharacterStats.getCharges(this);
                boolean device = CharacterStats.getDevice(this);
                boolean ellinor = CharacterStats.getEllinor(this);
                int playerHealth = CharacterStats.getTotalHealth(this);
                int playerTrust = CharacterStats.getTotalTrust(this);
                int playerConnection = CharacterStats.getTotalConnection(this);

                // mNotificationDelay is the moment the choice buttons would appear, one unscaled
                // interval after the last line.
                mNotificationDelay = mTimer + mDefaultTimerInterval;




                if (mCurrentPage.isNotify() && !CharacterStats.getFastPlay(this)){

                    // The page's notify delay counts in units of 20 s: a value of 3 waits 60000
                    // ms. The product is an int, so any value above 107374 overflows.
                    final int notifyDelay = mCurrentPage.getNotifyDelay()*20000;
                    final int pageID = mCurrentPage.getNextPage();
                    final String notifyTitle = mCurrentPage.getNotificationTitle();
                    final String message = mCurrentPage.getNotificationMessage();

                    // The id and due time are stored only on the first load of a waiting page, so
                    // reloading it during the wait keeps them. The (int) casts keep only the low
                    // 32 bits of the millisecond clock, so these values can be negative and do not
                    // read as wall-clock times.
                    if(!CharacterStats.getNotificationRan(this)) {
                        CharacterStats.setCurrentNotificationID(this, (int) System.currentTimeMillis());
                        CharacterStats.setCurrentTime(this, (int) System.currentTimeMillis() + (int)notifyDelay);
                    }

                    ArrayList<String> parsed_title = new ArrayList<>();

                    final String animation = mCurrentPage.getAnimation();

                    // These locals shadow the handler field. Callbacks posted on them are not
                    // removed by the "delayToken" cancel at the top of loadStory.
                    final Handler handler = new Handler();
                    final Handler loadHandler = new Handler();

                    final Runnable r = new Runnable() {
                        public void run() {
                            notificationTest(StoryActivity.this, notificationId, notifyTitle,
                                    message, notifyDelay, false, 0, pageID);

                        }
                    };

                    // The story moves to the next page only if the activity is visible, the page
                    // still waits on a notification, and the saved story page is still this one.
                    // Otherwise the story page stays where it is. In every case the first entry of
                    // listAdapter3, if there is one, is removed.
                    final Runnable loadStory = new Runnable() {
                        public void run() {

                            if (CharacterStats.getVisible(StoryActivity.this)) {

                                if (mCurrentPage.isNotify()) {

                                    if (CharacterStats.getStorypage(StoryActivity.this) == choice) {

                                        CharacterStats.setDelay(StoryActivity.this, delay);
                                        CharacterStats.setStorypage(StoryActivity.this, pageID);
                                        // Clearing the flag lets the next notification page
                                        // schedule its own wait.
                                        CharacterStats.setNotificationRan(StoryActivity.this, false);

                                        final GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
                                        Glide.with(getApplicationContext())
                                                .load(R.raw.audioloader)
                                                .into(gifImage);


                                        loadStory(pageID, 0);
                                    }
                                }
                            }

                            // This removal runs whether or not the page advanced.
                            if(listAdapter3.getCount() > 0) {
                                listAdapter3.remove(0);
                            }
                        }
                    };

                    // The waiting animation replaces the loader one last-line interval after the
                    // point where the buttons would have appeared.
                    loadHandler.postDelayed(new Runnable() {
                                                public void run() {

                                                    GlideDrawableImageViewTarget gifImage = new GlideDrawableImageViewTarget(mLoadingView);
                                                    Glide.with(getApplicationContext())
                                                            .load(R.raw.waiting)
                                                            .into(gifImage);

                                                }
                                            }, (mNotificationDelay + mTimerInterval));


                    long currentTime = System.currentTimeMillis();
                    int start = CharacterStats.getCurrentTime(this);

                    // Both posts depend on the flag read here, before it is set at the end of this
                    // block. Setting it earlier would stop the notification and the page advance
                    // from ever being scheduled. Because the flag persists, reloading the page
                    // during the wait schedules neither again.
                    if(!CharacterStats.getNotificationRan(this)) {
                        // The notification is requested mTimerInterval ms after this load, using
                        // the last line's interval, not after the full reveal time.
                        handler.postDelayed(r, mTimerInterval);
                    }

                    if(!CharacterStats.getNotificationRan(this)) {
                        loadHandler.postDelayed(loadStory, notifyDelay);
                    }
                    CharacterStats.setNotificationRan(this, true);

                }

                //FAST PLAY CONDITION- USER WANTS THE SHORT VERSION OF NOTIFICATION
                else if (mCurrentPage.isNotify() && CharacterStats.getFastPlay(this)){

                    // Fast play replaces the notification wait with the normal reveal time. The
                    // page moves on when its last line appears, and no notification is requested.
                    final int notifyDelay = mTimer;
                    final int pageID = mCurrentPage.getNextPage();
                    final String notifyTitle = mCurrentPage.getNotificationTitle();
                    final String message = mCurrentPage.getNotificationMessage();

                    if(!CharacterStats.getNotificationRan(this)) {
                        CharacterStats.setCurrentNotificationID(this, (int) System.currentTimeMillis());
                        CharacterStats.setCurrentTime(this, (int) System.currentTimeMillis() + (int)notifyDelay);
                    }

                    ArrayList<String> parsed_title = new ArrayList<>();

                    final String animation = mCurrentPage.getAnimation();

                    final Handler handler = new Handler();
                    final Handler loadHandler = new Handler();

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
                            if(listAdapter3.getCount() > 0) {
                                listAdapter3.remove(0);
                            }
                        }
                    };


                    long currentTime = System.currentTimeMillis();
                    int start = CharacterStats.getCurrentTime(this);

                    if(!CharacterStats.getNotificationRan(this)) {
                        // This is posted on the local handler, so like the slower path it survives
                        // the token cancel at the top of loadStory.
                        handler.postDelayed(loadStory, notifyDelay);
                    }
                    CharacterStats.setNotificationRan(this, true);

                }

                else {

                    // Item and stat checks decide which texts the two buttons show, and
                    // mThirdChoiceUsed records whether choice 3 took one of the two slots. Names
                    // are matched exactly and case-sensitively: "Ellinor" is capitalised, the rest
                    // are not. A name not listed leaves both texts and mThirdChoiceUsed as the
                    // previous page set them, and a null name throws.
                    if (mCurrentPage.isCheckItem() || mCurrentPage.isCheckStats())
                    {

                        String check_thing = mCurrentPage.getThingToCheck();

                        switch(check_thing)
                        {
                            case "flashlight" :
                                // For items, holding the item puts choice 3 in the second slot, so
                                // the buttons read choice 1 and choice 3.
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
                            case "health" :
                                // Health at or below the threshold puts choice 3 in the second
                                // slot. With a threshold of 2, health of exactly 2 already counts.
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
                                // Trust and compassion put choice 3 in the first slot instead and
                                // keep choice 2 second. With a threshold of 0 and trust 0, the
                                // buttons read choice 3 and choice 2.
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

                        mChoice1Text = mCurrentPage.getChoice1().getText();
                        mChoice2Text = mCurrentPage.getChoice2().getText();

                        mThirdChoiceUsed = false;
                    }


                    final Pair<String, String> buttonChoices = new Pair<String, String>(
                            mChoice1Text,
                            mChoice2Text);


                    // Buttons appear only when the button adapter is empty, so reloading a page
                    // does not add a second set.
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

                        // Buttons appear one unscaled interval after the last line. With mTimer at
                        // 4000 and a speed of 1000, that is 5000 ms after the load.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                if(listAdapter2.getCount() == 0 && CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                    mLoadingView.setVisibility(View.GONE);
                                    listAdapter2.add(buttonChoices);
                                    listAdapter2.notifyDataSetChanged();
                                    CharacterStats.setPageLoading(StoryActivity.this, false);
                                    //Scroll to the bottom of the page
                                    mListView.setSelection((listAdapter.getCount()-1));
                                    mReloadStory = true;
                                }


                            }

                        }, mTimer + mDefaultTimerInterval);

                    }

                    // Timed pages resolve themselves if the player does not answer. Both callbacks
                    // use absolute uptime-based times and the "delayToken" token, so the cancel at
                    // the start of the next loadStory removes them whenever any page loads. Uptime
                    // does not advance during deep sleep, so time the device spends asleep does
                    // not count toward the deadline.
                    if(mCurrentPage.isTimed()) {

                        //Special timed pages skip the trust penalty
                        if(mCurrentPage.isSpecialTimed()) {

                            // Worked numbers: with mTimer 4000, mTimerInterval 2000 and
                            // mButtonTime 3500, the buttons lock 9300 ms after the load and the
                            // auto-choice runs at 9500 ms. At a speed of 1000 the buttons appeared
                            // at 5000 ms, which leaves 4300 ms to choose.
                            handler.postAtTime(new Runnable() {
                                public void run() {

                                    final Button button1 = (Button) findViewById(R.id.ChoiceButton11);
                                    final Button button2 = (Button) findViewById(R.id.ChoiceButton22);

                                    // findViewById returns null when the buttons are not in the
                                    // layout. The resulting exception is swallowed and nothing is
                                    // locked.
                                    try {
                                        button1.setEnabled(false);
                                        button2.setEnabled(false);
                                    }catch (Exception e)
                                    {

                                    }


                                }}, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime - 200);


                            // Special timed pages pick choice 1 or 2 at random without the
                            // one-point trust penalty. When trust has been lost, they take the
                            // third choice instead.
                            if (!mCurrentPage.isLostTrust()) {

                                handler.postAtTime(new Runnable() {
                                    public void run() {


                                        String character_response = mCurrentPage.getCharacterResponse();

                                        //Randomly choose 1 or 2 for the choices
                                        int randomChoice = new Random().nextInt(2);

                                        final Button button1 = (Button) findViewById(R.id.ChoiceButton11);
                                        final Button button2 = (Button) findViewById(R.id.ChoiceButton22);

                                        // Only button1 is null-checked; button2 is expected
                                        // whenever button1 exists. Enabling them undoes the lock
                                        // applied 200 ms earlier.
                                        if (button1 != null) {
                                            button1.setEnabled(true);
                                            button2.setEnabled(true);
                                        }


                                        //Code repeats for Choice 1 and Choice 2
                                        if (randomChoice == 0) {


                                            // Only the first non-zero change among health, trust
                                            // and connection is applied. A choice that sets two of
                                            // them applies only the one that comes first in that
                                            // order.
                                            if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice1().getChangeHealth());
                                                CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());
                                            } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice1().getChangeTrust());
                                                CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());
                                            } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice1().getChangeConnection());
                                                CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());
                                            }
                                            // Combination flags are only ever set to true in this
                                            // switch. Turning an item off leaves them as they
                                            // were.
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
                                                        if (CharacterStats.getDevice(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getWills(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    case "aletha":
                                                        CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "truth":
                                                        CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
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
                                                    case "virus":
                                                        CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;


                                                }
                                            }
                                            int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                            int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                            int next_page = mCurrentPage.getChoice1().getNextPage();

                                            int health_trust_alt_page = mCurrentPage.getChoice1().getTrustHealthAltPage();

                                            int health_alt_page = mCurrentPage.getChoice1().getHealthAltPage();

                                            int trust_alt_page = mCurrentPage.getChoice1().getTrustAltPage();

                                            int alt_page2 = mCurrentPage.getAltPage2();

                                            String delete_token = "NO_CHOICE";

                                            boolean check_flashlight = mCurrentPage.isCheckFlashlight();

                                            // The response is stored even when it is "-".
                                            AddData("Candice", character_response, delete_token, false);

                                            final Pair<String, String> friends = new Pair<String, String>("Candice",
                                                    character_response);

                                            // A response of "-" adds no bubble and only brings the
                                            // loader back.
                                            if (character_response.equals("-")) {
                                                mLoadingView.setVisibility(View.VISIBLE);
                                            } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                                listAdapter.add(friends);
                                                mLoadingView.setVisibility(View.VISIBLE);
                                                listAdapter.notifyDataSetChanged();

                                                //Scroll to the bottom of the page
                                                mListView.setSelection((mAdapter.getCount() -1));
                                            }

                                            // The button row is removed here. An already empty
                                            // adapter throws, and the exception is logged and
                                            // ignored.
                                            try {
                                                listAdapter2.remove(0);
                                            } catch (Exception e) {
                                                Log.d("No Button", e.toString());
                                            }


                                            // Health at or below zero overrides the chosen page
                                            // and sends the story to the choice's health-and-trust
                                            // alternate.
                                            if (health_total <= 0) {
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                                loadStory(health_trust_alt_page, 2);
                                            } else {
                                                // The story page must be saved before loadStory. The
                                                // new load's guards compare against it, and
                                                // callbacks still pending from this page stop
                                                // matching once it changes. The delay of 2 gives the
                                                // next page's first line two extra reading
                                                // intervals, e.g. 2000 ms at a speed of 1000.
                                                CharacterStats.setDelay(StoryActivity.this, 2);
                                                CharacterStats.setStorypage(StoryActivity.this, next_page);
                                                loadStory(next_page, 2);
                                            }
                                        } else if (randomChoice == 1) {


                                            if (mCurrentPage.getChoice2().getChangeHealth() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice2().getChangeHealth());
                                                CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                                            } else if (mCurrentPage.getChoice2().getChangeTrust() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice2().getChangeTrust());
                                                CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                                            } else if (mCurrentPage.getChoice2().getChangeConnection() != 0) {
                                                String test = String.valueOf(mCurrentPage.getChoice2().getChangeConnection());
                                                CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                                            }
                                            if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                                                switch (mCurrentPage.getChoice2().getItemToCheck()) {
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
                                                        if (CharacterStats.getDevice(StoryActivity.this)) {
                                                            CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getCharges(StoryActivity.this)) {
                                                            CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getWills(StoryActivity.this)) {
                                                            CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                        }
                                                        break;
                                                    case "aletha":
                                                        CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
                                                    case "truth":
                                                        CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        break;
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
                                                    case "virus":
                                                        CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                        if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                            if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                                CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                            }

                                                            if (CharacterStats.getVirus(StoryActivity.this)) {
                                                                CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                            }
                                                        }
                                                        break;


                                                }
                                            }


                                            int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                            int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                            int next_page = mCurrentPage.getChoice2().getNextPage();

                                            int health_trust_alt_page = mCurrentPage.getChoice2().getTrustHealthAltPage();

                                            int health_alt_page = mCurrentPage.getChoice1().getHealthAltPage();

                                            int trust_alt_page = mCurrentPage.getChoice1().getTrustAltPage();

                                            int alt_page2 = mCurrentPage.getAltPage2();

                                            String delete_token = "NO_CHOICE";

                                            AddData("Candice", character_response, delete_token, false);

                                            final Pair<String, String> friends = new Pair<String, String>("Candice",
                                                    character_response);

                                            if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                                listAdapter.add(friends);
                                                mLoadingView.setVisibility(View.VISIBLE);
                                                mAdapter.notifyDataSetChanged();

                                                //Scroll to the bottom of the page
                                                mListView.setSelection((mAdapter.getCount() -1));

                                            }

                                            listAdapter2.remove(0);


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
                                // When trust has been lost, the auto-choice goes to choice 3's
                                // next page, or to its health-and-trust alternate when health is
                                // at or below zero.
                                handler.postAtTime(new Runnable() {
                                    public void run() {

                                        String character_response = mCurrentPage.getCharacterResponse();

                                        final Button button1 = (Button) findViewById(R.id.ChoiceButton11);
                                        final Button button2 = (Button) findViewById(R.id.ChoiceButton22);

                                        if (button1 != null) {
                                            button1.setEnabled(true);
                                            button2.setEnabled(true);
                                        }

                                        if (mCurrentPage.getChoice3().getChangeHealth() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeHealth());
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());
                                        } else if (mCurrentPage.getChoice3().getChangeTrust() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeTrust());
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());
                                        } else if (mCurrentPage.getChoice3().getChangeConnection() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeConnection());
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());
                                        }

                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int next_page = mCurrentPage.getChoice3().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice3().getTrustHealthAltPage();


                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> friends = new Pair<String, String>("Candice",
                                                character_response);

                                        if (character_response.equals("-")) {
                                            mLoadingView.setVisibility(View.VISIBLE);
                                        } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(friends);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            listAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Button", e.toString());
                                        }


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
                            // On regular timed pages the buttons lock 200 ms before the
                            // auto-choice, so no tap lands in that last window.
                            handler.postAtTime(new Runnable() {
                                public void run() {

                                    final Button button1 = (Button) findViewById(R.id.ChoiceButton11);
                                    final Button button2 = (Button) findViewById(R.id.ChoiceButton22);


                                    try {
                                        button1.setEnabled(false);
                                        button2.setEnabled(false);
                                    } catch (Exception e)
                                    {
                                        Log.d("No Buttons", e.toString());
                                    }


                                }}, "delayToken", SystemClock.uptimeMillis() + mTimer + mTimerInterval + mButtonTime - 200);


                            // Regular timed pages pick choice 1 or 2 at random, then apply the -1
                            // trust call for not answering.
                            handler.postAtTime(new Runnable() {
                                public void run() {


                                    String character_response = mCurrentPage.getCharacterResponse();

                                    //Randomly choose 1 or 2 for the choices

                                    int randomChoice = new Random().nextInt(2);

                                    final Button button1 = (Button) findViewById(R.id.ChoiceButton11);
                                    final Button button2 = (Button) findViewById(R.id.ChoiceButton22);

                                    if (button1 != null) {
                                        button1.setEnabled(true);
                                        button2.setEnabled(true);
                                    }


                                    //Code repeats for Choice 1 and Choice 2
                                    if (randomChoice == 0) {

                                        if (mCurrentPage.getChoice1().getChangeHealth() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeHealth());
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice1().getChangeHealth());
                                        } else if (mCurrentPage.getChoice1().getChangeTrust() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeTrust());
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice1().getChangeTrust());
                                        } else if (mCurrentPage.getChoice1().getChangeConnection() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice1().getChangeConnection());
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice1().getChangeConnection());
                                        }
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
                                                    if (CharacterStats.getDevice(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getCharges(StoryActivity.this)) {
                                                        CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getWills(StoryActivity.this)) {
                                                        CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                case "aletha":
                                                    CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "truth":
                                                    CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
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
                                                case "virus":
                                                    CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getVirus(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;


                                            }
                                        }

                                        //A timed-out choice costs one trust
                                        CharacterStats.setTotalTrust(StoryActivity.this, -1);

                                        // The totals are read after the -1 trust call, so its
                                        // effect counts in the trust check below.
                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int next_page = mCurrentPage.getChoice1().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice1().getTrustHealthAltPage();

                                        int health_alt_page = mCurrentPage.getChoice1().getHealthAltPage();

                                        int trust_alt_page = mCurrentPage.getChoice1().getTrustAltPage();

                                        int alt_page2 = mCurrentPage.getAltPage2();

                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> friends = new Pair<String, String>("Candice",
                                                character_response);

                                        if (character_response.equals("-")) {
                                            mLoadingView.setVisibility(View.VISIBLE);
                                        } else if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(friends);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            listAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Buttons", e.toString());
                                        }


                                        // Health is checked first, then trust, then the normal
                                        // page. A player at zero health goes to the
                                        // health-and-trust alternate whatever their trust is.
                                        // Otherwise trust at or below zero sends the story to the
                                        // page's alt page 2.
                                        if (health_total <= 0) {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                            loadStory(health_trust_alt_page, 2);
                                        }

                                        else if (trust_total <= 0)
                                        {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, alt_page2);
                                            loadStory(alt_page2, 2);
                                        }

                                        else {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, next_page);
                                            loadStory(next_page, 2);
                                        }
                                    } else if (randomChoice == 1) {

                                        if (mCurrentPage.getChoice2().getChangeHealth() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice2().getChangeHealth());
                                            CharacterStats.setTotalHealth(StoryActivity.this, mCurrentPage.getChoice2().getChangeHealth());
                                        } else if (mCurrentPage.getChoice2().getChangeTrust() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice2().getChangeTrust());
                                            CharacterStats.setTotalTrust(StoryActivity.this, mCurrentPage.getChoice2().getChangeTrust());
                                        } else if (mCurrentPage.getChoice2().getChangeConnection() != 0) {
                                            String test = String.valueOf(mCurrentPage.getChoice2().getChangeConnection());
                                            CharacterStats.setTotalConnection(StoryActivity.this, mCurrentPage.getChoice2().getChangeConnection());
                                        }
                                        if (mCurrentPage.getChoice2().isChangeItemStatus()) {
                                            switch (mCurrentPage.getChoice2().getItemToCheck()) {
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
                                                    if (CharacterStats.getDevice(StoryActivity.this)) {
                                                        CharacterStats.setDeviceEllinor(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getCharges(StoryActivity.this)) {
                                                        CharacterStats.setEllinorCharges(StoryActivity.this, true);
                                                    }

                                                    if (CharacterStats.getWills(StoryActivity.this)) {
                                                        CharacterStats.setWillsEllinor(StoryActivity.this, true);
                                                    }
                                                    break;
                                                case "aletha":
                                                    CharacterStats.setAletha(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
                                                case "truth":
                                                    CharacterStats.setTruth(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    break;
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
                                                case "virus":
                                                    CharacterStats.setVirus(StoryActivity.this, mCurrentPage.getChoice1().isChangeItemStatusTo());
                                                    if (mCurrentPage.getChoice1().isChangeItemStatusTo()) {

                                                        if (CharacterStats.getEllinor(StoryActivity.this) && CharacterStats.getMarkos(StoryActivity.this)) {
                                                            CharacterStats.setEllinorMarkosVirus(StoryActivity.this, true);
                                                        }

                                                        if (CharacterStats.getVirus(StoryActivity.this)) {
                                                            CharacterStats.setMarkosVirus(StoryActivity.this, true);
                                                        }
                                                    }
                                                    break;


                                            }
                                        }

                                        //A timed-out choice costs one trust
                                        CharacterStats.setTotalTrust(StoryActivity.this, -1);

                                        int health_total = CharacterStats.getTotalHealth(StoryActivity.this);
                                        int trust_total = CharacterStats.getTotalTrust(StoryActivity.this);
                                        int next_page = mCurrentPage.getChoice2().getNextPage();

                                        int health_trust_alt_page = mCurrentPage.getChoice2().getTrustHealthAltPage();


                                        int health_alt_page = mCurrentPage.getChoice1().getHealthAltPage();

                                        int trust_alt_page = mCurrentPage.getChoice1().getTrustAltPage();

                                        int alt_page2 = mCurrentPage.getAltPage2();

                                        AddData("Candice", character_response, "NO_CHOICE", false);

                                        final Pair<String, String> friends = new Pair<String, String>("Candice",
                                                character_response);

                                        if (CharacterStats.getStorypage(StoryActivity.this) == choice) {
                                            listAdapter.add(friends);
                                            mLoadingView.setVisibility(View.VISIBLE);
                                            mAdapter.notifyDataSetChanged();

                                            //Scroll to the bottom of the page
                                            mListView.setSelection((mAdapter.getCount() -1));

                                        }

                                        try {
                                            listAdapter2.remove(0);
                                        } catch (Exception e) {
                                            Log.d("No Buttons", e.toString());
                                        }


                                        if (health_total <= 0) {
                                            CharacterStats.setDelay(StoryActivity.this, 2);
                                            CharacterStats.setStorypage(StoryActivity.this, health_trust_alt_page);
                                            loadStory(health_trust_alt_page, 2);
                                        }
                                        else if (trust_total <= 0)
                                        {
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
}
