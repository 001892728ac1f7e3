/*
 * Stand-in for the Google Mobile Ads SDK (no ad server can be reached here): only the members
 * that The Pulse calls. Loading makes an ad loaded; showing one reports opened, then closed, on the
 * main looper. No ad is fetched or drawn.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() { });
            }
        });
    }
}
