/*
 * Stand-in for the Google Mobile Ads SDK (no ad server can be reached here): only the members
 * that The Pulse calls. Loading makes an ad loaded; showing one reports opened, then closed, on the
 * main looper. No ad is fetched or drawn.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        loaded = true;
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onRewardedAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        mainHandler.post(new Runnable() {
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() { });
                callback.onRewardedAdClosed();
            }
        });
    }
}
