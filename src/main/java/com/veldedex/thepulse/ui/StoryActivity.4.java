package com.veldedex.thepulse.ui;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.veldedex.thepulse.Adapters.BaseActivity;
import com.veldedex.thepulse.Adapters.CreditsFragment;
import com.veldedex.thepulse.Adapters.DatabaseHelper;
import com.veldedex.thepulse.Adapters.FinalFragment;
import com.veldedex.thepulse.Adapters.RewardedChapterFragment;
import com.veldedex.thepulse.Adapters.RewardedChapterThreeFragment;
import com.veldedex.thepulse.Adapters.RewardedFragment;
import com.veldedex.thepulse.Adapters.SettingsDialogFragment;
import com.veldedex.thepulse.R;
import com.veldedex.thepulse.model.CharacterStats;

/**
 * Hosts the story screen. It restarts a chapter directly, or only after a rewarded ad has been
 * watched, and opens the settings, final, credits and rewarded dialogs.
 */
public class StoryActivity extends BaseActivity {
    private static Context mContext;
    DatabaseHelper myDB;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Selecting action_settings calls restartData and consumes the event. Any other item falls
     * through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_settings) {
            restartData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private SettingsDialogFragment editNameDialogFragment;

    private FragmentManager fm;

    /**
     * Needs editNameDialogFragment and fm assigned first, since neither field is initialized where
     * it is declared.
     */
    private void showEditDialog() {
        editNameDialogFragment.show(fm, "fragment_settings");
    }

    public void closeSettingsMenu() {
        editNameDialogFragment.dismiss();
    }

    /**
     * Every show method here creates a new fragment instance on each call. Calling one twice adds
     * two dialogs under the same tag.
     */
    private void showFinalDialog() {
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

    /**
     * Chapter three restarts only through onUserEarnedReward. If the ad is closed early or fails
     * to show, saved progress stays as it is. If no ad is loaded, the call only logs.
     */
    public void restartChapterThreeCheck(){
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
                    restartChapterThree();
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                }

            };
            // The callback is built fresh for each show, so the reward only ever triggers this
            // chapter's restart.
            rewardedAd.show(this, adCallback);
        } else {
            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
        }
    }

    /**
     * Same gating as restartChapterThreeCheck, but a granted reward restarts chapter two.
     */
    public void restartChapterTwoCheck(){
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

    /**
     * Rebuilds the saved state for the start of chapter two, then recreates the activity so it
     * loads from that state.
     */
    public void restartChapterTwo(){
        // The max chapter is overwritten with 2 even when it was higher before.
        CharacterStats.setMaxChapter(this, 2);

        CharacterStats.setChapter(this, 2);
        CharacterStats.setStorypage(this, 201);
        CharacterStats.setLastPageLoaded(this, 201);
        // Health, trust and connection come from the values stored for chapter two, not from the
        // current totals.
        CharacterStats.setTotalHealthRestart(this, CharacterStats.getChapterTwoHealth(this));
        CharacterStats.setTotalTrustRestart(this, CharacterStats.getChapterTwoTrust(this));
        CharacterStats.setTotalConnectionRestart(this, CharacterStats.getChapterTwoConnection(this));
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        CharacterStats.setPageReloaded(this, false);

        CharacterStats.setNotificationRan(this, false);

        // Every choice flag is cleared, because chapter two starts with none of them set.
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

        // Called with 2 and with 3, the restarted chapter and the one after it.
        myDB.deleteSomeData(2);
        myDB.deleteSomeData(3);

        // Pending posts of these runnables are dropped so none of them runs after recreate has
        // replaced this instance.
        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);

        // Must come last, so that the new instance reads the state written above.
        recreate();
    }

    /**
     * Unlike chapter two, this restores the stored chapter-three page, totals and flags instead of
     * clearing them.
     */
    public void restartChapterThree(){
        CharacterStats.setMaxChapter(this, 3);

        CharacterStats.setChapter(this, 3);
        // Story page and last loaded page both get the same stored chapter-three page.
        CharacterStats.setStorypage(this, CharacterStats.getChapterThreeStoryPage(this));
        CharacterStats.setLastPageLoaded(this, CharacterStats.getChapterThreeStoryPage(this));
        CharacterStats.setTotalHealthRestart(this, CharacterStats.getChapterThreeHealth(this));
        CharacterStats.setTotalTrustRestart(this, CharacterStats.getChapterThreeTrust(this));
        CharacterStats.setTotalConnectionRestart(this, CharacterStats.getChapterThreeConnection(this));
        CharacterStats.setFlashlightWorks(this, true);
        CharacterStats.setHasAlcohol(this, false);
        CharacterStats.setHasCrowbar(this, false);
        CharacterStats.setDelay(this, 0);
        CharacterStats.setPageReloaded(this, false);

        CharacterStats.setChapter(this, 3);

        CharacterStats.setNotificationRan(this, false);

        // Each flag is set back to the value kept for the start of chapter three.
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

        myDB.deleteSomeData(3);

        timeoutHandler.removeCallbacks(finalizer);
        loadStoryHandler.removeCallbacks(loadStoryRunnable);
        notificationHandler.removeCallbacks(notificationRunnable);

        recreate();
    }

    /**
     * Restarts the current chapter with no ad. The View parameter is ignored. Chapter 1 goes
     * through restartData, 2 and 3 through their own restart. Any other value, such as 0 or 4,
     * shows the final dialog.
     */
    public void selectChoice3(View view) {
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

    /**
     * These handlers are created during construction, so they post to the looper of the thread
     * that creates the activity.
     */
    private Handler loadStoryHandler = new Handler();

    private RewardedAd rewardedAd;

    private Handler notificationHandler = new Handler();

    final Runnable notificationRunnable = new Runnable() {
        public void run() {
        }
    };

    final Runnable loadStoryRunnable = new Runnable() {
        public void run() {
        }
    };

    private Handler timeoutHandler = new Handler();

    private Runnable finalizer = new Runnable() {
        public void run() {
        }
    };

}
