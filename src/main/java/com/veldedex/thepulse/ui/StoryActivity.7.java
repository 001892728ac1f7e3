package com.veldedex.thepulse.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.commonsware.cwac.merge.MergeAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.veldedex.thepulse.Adapters.AnimAdapter;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.MyNotificationClearer;
import com.veldedex.thepulse.Adapters.MyNotificationPublisher;
import com.veldedex.thepulse.Adapters.VisibilityApplication;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;
import com.veldedex.thepulse.model.Page;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class StoryActivity extends BaseActivity {

    float volume = 1.0f;

    private static Context mContext;
    NotificationManager notificationManager;
    private RewardedAd rewardedAd;
    private Page mCurrentPage;
    private ListView mListView;
    private ImageButton mBackButton;
    private ImageView mLoadingView;
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerChapter;
    private int mSongPosition;
    private AnimAdapter listAdapter3;
    private MergeAdapter mAdapter;

    private Handler notificationHandler = new Handler();


    public void notificationTest(Context context, int notification_id,
                                 String notification_title, String contentText, int millisFromNow, boolean Replayable, int storyPage2, int storyPage3) {

        long futureInMillis = System.currentTimeMillis() + millisFromNow;
        Intent notificationIntent = new Intent(context, StoryActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification built here shares one
        // content PendingIntent. Tapping any of them reopens StoryActivity in a cleared task.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. Creating a channel again with the same id
        // keeps the existing one, so calling this on every notification is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            int channelImportance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("Channel_01", "channelOne", channelImportance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = new NotificationCompat.Builder(context)
                .setContentTitle(notification_title)
                .setContentText(contentText)
                .setChannelId("Channel_01")
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.pulse_icon)
                .build();

        Intent notificationIntent2 = new Intent(StoryActivity.this, MyNotificationPublisher.class);
        notificationIntent2.putExtra(MyNotificationPublisher.NOTIFICATION_ID, notification_id);
        notificationIntent2.putExtra(MyNotificationPublisher.NOTIFICATION, notification);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The request code is notification_id, so scheduling again with the same id replaces the
        // earlier pending alarm instead of adding a second one.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, notification_id, notificationIntent2, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device. On newer APIs, set() may
        // deliver late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent2);

        if (Replayable) {
            Intent notificationIntent3 = new Intent(StoryActivity.this, MyNotificationClearer.class);
            // This uses the same request code as the publisher broadcast, but the receiver class
            // differs, so it is a separate PendingIntent. It fires at the same moment as the
            // publish alarm.
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(context, notification_id, notificationIntent3, 0);
            AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager2.set(AlarmManager.RTC_WAKEUP, futureInMillis, pendingIntent3);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        VisibilityApplication.activityResumed();

        //Music start
        if ((CharacterStats.getMusic(this) == true)) {
            mediaPlayer.seekTo(CharacterStats.getSongPosition(this));
            mediaPlayer.start();
        }

        CharacterStats.setVisible(this, true);
        boolean notification = mCurrentPage.isNotify();
        int currentTime1 = CharacterStats.getCurrentTime(this);
        int currentTime2 = (int) System.currentTimeMillis();

        // A stored time still in the future means the wait is pending. Otherwise the wait is over
        // and the story moves on to the next page.
        if ((notification == true) && (currentTime1 > currentTime2)) {
            notificationHandler.postDelayed(animRunnable, 0);

        } else if (notification == true) {
            int intentpage = mCurrentPage.getNextPage();
            CharacterStats.setStorypage(this, intentpage);
            CharacterStats.setNotificationRan(this, false);
            if (CharacterStats.getVisible(this) == true) {
                try {
                    notificationManager.cancelAll();
                } catch (Exception e) {
                    Log.d("No notification.", e.toString());
                }
                GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(mLoadingView);
                Glide.with(getApplicationContext())
                        .load(R.raw.audioloader)
                        .into(imageViewTarget);

                loadStory(intentpage, 0);
            }
            // Drops the first list entry only if one exists, so an empty adapter is left alone.
            if (listAdapter3.getCount() > 0) {
                listAdapter3.remove(0);
            }
        }
    }

    public void changeFont(String font){
        CharacterStats.setFontSize(this, font);
        recreate();
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    public void changeSpeed(){
        recreate();
    }

    private Runnable animRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        // When no rows are laid out, last equals first minus one. With first at 0 this falls to
        // getChildAt, which returns null. Rows off screen get a fresh, unattached view from the
        // adapter.
        if (pos < firstListItemPosition || (pos > lastListItemPosition && lastListItemPosition >= 0))
            return listView.getAdapter().getView(pos, null, listView);
        else
            return listView.getChildAt(pos - firstListItemPosition);
    }

    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // The second bitmap sits at a fixed 100,450 pixel offset. The canvas takes its size from
        // bmp1, so anything past its edges is clipped.
        canvas.drawBitmap(bmp2, 100, 450, null);
        return bmOverlay;
    }

    public static ArrayList<String> noConsecutiveDups(ArrayList<String> fixList) {
        ArrayList<String> duplicatesListing = new ArrayList<String>();

        // The list must not be empty or get(0) throws. Example: [a, a, b, a] gives [a, b, a]. Only
        // neighbours are compared, and nulls compare equal.
        duplicatesListing.add(fixList.get(0));

        for (int i = 1; i < fixList.size(); i++) {
            if (!Objects.equals(fixList.get(i - 1), fixList.get(i))) {
                duplicatesListing.add(fixList.get(i));
            }
        }
        return duplicatesListing;

    }

    public void musicHandler(boolean isChecked) {
        if (isChecked == true) {
            if (mCurrentPage.isEndPage()) {
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.pulse_theme);
            } else {
                mediaPlayer = MediaPlayer.create(StoryActivity.this, R.raw.nov25);
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.seekTo(CharacterStats.getSongPosition(this));
            mediaPlayer.start();
        } else if (isChecked == false) {
            try {
                mediaPlayer.pause();
                // The position is read before release so the next create in musicHandler(true) can
                // seek back to it. After release the player cannot be reused until it is
                // recreated.
                mSongPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.release();
                CharacterStats.setSongPosition(StoryActivity.this, mSongPosition);
            } catch (Exception e) {
                Log.d("No MediaPlayer", e.toString());
            }
        }
    }

    public void soundHandler(boolean isChecked) {
        if (isChecked == true) {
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

        // The player receives the current value before the step is applied, so the field always
        // holds the next value, one step ahead of what is heard.
        mediaPlayer.setVolume(volume, volume);
        volume = volume - decreaseMultiplier;
    }

    /**
     * Applies the current volume, then raises it by the given step.
     * Can be used with a timer TimerTask to fade in the volume over time
     */
    private void fadeInStep(float increaseMultiplier) {

        mediaPlayer.setVolume(volume, volume);
        volume = volume + increaseMultiplier;
    }

    /**
     * The step is 1 over the whole number of 75 ms ticks. For example, 1500 ms gives 20 ticks and
     * 0.05 per tick, so a full fade from 1.0 reaches 0 in about 20 ticks. Durations below 75 make
     * the tick count 0.
     */
    private void startFadeOut(final int durationMillis) {

        // Calculate decrement every 75 milliseconds
        final float decreaseMultiplier = 1f / (durationMillis / 75);
        // A daemon Timer runs the task on its own thread, not the main thread, and does not keep
        // the process alive.
        final Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                fadeOutStep(decreaseMultiplier);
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
        // A stored back chance is spent first. The ad dialog appears only when none are left.
        if (CharacterStats.getBackChances(this) >= 1) {
            CharacterStats.setBackChances(this, CharacterStats.getBackChances(this) - 1);
            goBackOneChoice();

        } else {
            showRewardedAdsDialog();
        }

    }

    /**
     * Same arithmetic as startFadeOut. For example, from 0 at 0.05 per tick, the field reaches 0.7
     * after 14 ticks, and the last level applied is 0.65.
     */
    private void startFadeIn(final int durationMillis) {

        // Calculate increment every 75 milliseconds
        final float increaseMultiplier = 1f / (durationMillis / 75);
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
        // Both bounds are exclusive, so isBetween(5, 5, 10) is false.
        return lowerBound < num && num < upperBound;
    }

    public RewardedAd createAndLoadRewardedAd() {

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
        // Negative counts or counts above 3 fall to the default and show the two-chance image.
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
        // A RewardedAd can be shown only once, so a new one is loaded after each close and the
        // back image is refreshed.
        rewardedAd = createAndLoadRewardedAd();
        setBackImage(CharacterStats.getBackChances(this));
    }

    public void showRewardedAd() {
        // If the ad has not finished loading, nothing is shown and the request is only logged.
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
                    // The reward sets the count to 3 rather than adding to it.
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
