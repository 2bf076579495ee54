/*
 * Persists three user settings in the app's default SharedPreferences: the most recent sound, a
 * duration and whether the all-sounds purchase is owned. It also holds two static in-memory
 * values, a stream id and a playing flag. Each getter supplies its own default when nothing has
 * been saved.
 */
package com.midelia.android.sleeprain.Models.SettingStore;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingPreferences {
    private static final String PREF_RECENT_SOUND = "PREF_RECENT_SOUND";
    private static final String PREF_DURATION = "PREF_DURATION";
    private static final String PREF_IAP_ALL_SOUNDS = "PREF_IAP_ALL_SOUNDS";


    /**
     * These two are plain static fields, not preferences, so they last only as long as the process
     * and start as 0 and false.
     */
    private static int mStreamId;
    private static boolean mIsPlaying;

    public static int getPrefRecentSound(Context context) {
        // Returns 0 until a value has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_RECENT_SOUND, 0);
    }

    public static void setPrefRecentSound(Context context, int recentSound) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_RECENT_SOUND, recentSound)
                .apply();
    }

    public static int getPrefDuration(Context context) {
        // Falls back to 3600 when no duration has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(PREF_DURATION, 3600);
    }

    public static void setPrefDuration(Context context, int duration) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(PREF_DURATION, duration)
                .apply();
    }

    public static boolean getPrefIapAllSounds(Context context) {
        // Stays false until setPrefIapAllSounds(true) is called, which SplashScreenActivity does
        // once it finds the purchase.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_IAP_ALL_SOUNDS, false);
    }

    public static void setPrefIapAllSounds(Context context, boolean allSounds) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_IAP_ALL_SOUNDS, allSounds)
                .apply();
    }
    public static int getStreamId() {
        return mStreamId;
    }

    public static void setStreamId(int streamId) {
        mStreamId = streamId;
    }

    public static void setPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    public static boolean isPlaying() {
        return mIsPlaying;
    }
}
