package com.veldedex.thepulse.Adapters;

import android.app.Application;

/**
 * The game's Application. It remembers whether the story screen is in front, so that
 * MyNotificationPublisher posts a notification only while the player is away.
 */
public class VisibilityApplication extends Application {

    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }
}
