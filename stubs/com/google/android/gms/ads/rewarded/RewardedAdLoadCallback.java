/*
 * Stand-in for the Google Mobile Ads SDK (no ad server can be reached here): only the members
 * that The Pulse calls. Loading makes an ad loaded; showing one reports opened, then closed, on the
 * main looper. No ad is fetched or drawn.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
