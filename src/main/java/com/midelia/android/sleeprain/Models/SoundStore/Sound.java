/*
 * Holds one sound's display name, raw resource id and the id it gets once loaded (0 until set);
 * toString supplies the list row text.
 */
package com.midelia.android.sleeprain.Models.SoundStore;

public class Sound {
    private String mName;
    private int mResId;
    private int mSoundId;

    public Sound(String name, int resId) {
        mName = name;
        mResId = resId;
    }

    @Override
    public String toString() {
        return mName;
    }

    public int getResId() {
        return mResId;
    }

    public int getSoundId() {
        return mSoundId;
    }

    public void setSoundId(int soundId) {
        mSoundId = soundId;
    }
}
