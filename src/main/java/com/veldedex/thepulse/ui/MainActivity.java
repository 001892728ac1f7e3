package com.veldedex.thepulse.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

/**
 * (Home) Main Activity -
 * -- Effectively the initial splash screen.
 */
public class MainActivity extends AppCompatActivity
{
    private Boolean mStoryStarted;
    private Button mStartButton;

    private ImageView mTitle;
    private ImageView mStart;

    private int mSongPosition;

    private MediaPlayer mediaPlayerMain;

    //Delay before the title starts.
    int mTimer = 3000;
    Handler startStoryHandler = new Handler();
    Runnable startStoryRunnable = new Runnable() {
        public void run() {
            startStory();
        }
    };
    //Used to delay before running of the first title/animation.
    Handler startTitleHandler = new Handler();
    /**
     * This re-checks the first-run flag because onCreate posts this runnable even after it has
     * started StoryActivity; on later runs it then does nothing.
     */
    Runnable startTitleRunnable = new Runnable() {
        @Override
        public void run()
        {
            //First time opening the application check.
            if (CharacterStats.getFirst(MainActivity.this)) {
                //Title animation
                Glide
                        .with(getApplicationContext())
                        .load(R.raw.opening_title)
                        .into(new GlideDrawableImageViewTarget(mTitle));

                //Sounds and timers.
                mediaPlayerMain = MediaPlayer.create(MainActivity.this, R.raw.pt);
                mediaPlayerMain.setLooping(false);
                mediaPlayerMain.start();
                // With sound off the track still plays at zero volume, so the timing stays the
                // same either way.
                if (CharacterStats.getSound(MainActivity.this)) {
                    mediaPlayerMain.setVolume(0.7f, 0.7f);
                } else {
                    mediaPlayerMain.setVolume(0.0f, 0.0f);
                }

                //Run afterward.
                runTitles();
            }
        }
    };

    /**
     * The onCreate called when the application opens.
     * Creates the activity and looks to see if this is the first run or not.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //Super.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //If this is not the first run, jump straight to the story.
        if (!CharacterStats.getFirst(this)) {
            // The player is only created inside startTitleRunnable, so here it is still null and
            // the catch absorbs the exception.
            try {
                mediaPlayerMain.stop();
                mediaPlayerMain.release();
            } catch (Exception e) {
                Log.d("No MediaPlayer", e.toString());
            }

            //Leaves and turns this off.
            startActivity(new Intent(MainActivity.this, StoryActivity.class));
            overridePendingTransition(R.anim.fade_in_title, R.anim.fade_out_title);
            killActivity();
        }

        mTitle = findViewById(R.id.title);

        //Run the titles if neccessary.
        startTitleHandler.postDelayed(startTitleRunnable, mTimer);
    }

    /**
     * The story starts 16250 ms after the title begins, which is 3000 + 16250 = 19250 ms after
     * onCreate.
     */
    protected void runTitles()
    {
        //Start the story once the title animation has played.
        startStoryHandler.postDelayed(startStoryRunnable, 16250L);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // After release() the player is unusable, and later calls in startStory end in the catch.
        try {
            mediaPlayerMain.pause();
            mediaPlayerMain.release();
        } catch (Exception e) {
            Log.d("No MediaPlayer", e.toString());
        }
    }

    //Decrements volume.
    float volume = 1.0f;
    private void fadeOutStep(float deltaVolume)
    {
        mediaPlayerMain.setVolume(volume, volume);
        volume -= deltaVolume;
    }

    //Starts the Story to the first scene.
    private void startStory()
    {
        Intent story = new Intent(MainActivity.this, StoryActivity.class);
        // This is cleared before leaving, so the next launch skips the titles and goes straight to
        // StoryActivity.
        CharacterStats.setFirst(this, false);
        startActivity(story);
        overridePendingTransition(R.anim.fade_in_title, R.anim.fade_out_title);
        startStoryHandler.removeCallbacks(startStoryRunnable);
        try {
            mediaPlayerMain.pause();
            mediaPlayerMain.release();
        } catch (Exception e) {
            Log.d("No MediaPlayer", e.toString());
        }
        killActivity();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * The title and story runnables are dropped, so a screen that is left or rotated during the
     * titles neither plays them on nor opens the story.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        startTitleHandler.removeCallbacks(startTitleRunnable);
        startStoryHandler.removeCallbacks(startStoryRunnable);
    }

    /**
     * killActivity -
     * -- Finishes the activity.
     */
    private void killActivity()
    {
        finish();
    }

}
