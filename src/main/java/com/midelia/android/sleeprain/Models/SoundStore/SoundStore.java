/*
 * Lazily created singleton that loads a fixed catalog of raw audio resources into one SoundPool
 * and plays them by the ids the pool hands back. The constructor builds the pool, then reload()
 * creates each Sound, loads it, stores its pool id on it and appends it to the list, so list
 * positions follow the order of the calls in reload(). play() returns a stream id, and stop()
 * takes that stream id back; SettingPreferences has a slot to hold one.
 */
package com.midelia.android.sleeprain.Models.SoundStore;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.midelia.android.sleeprain.R;

import java.util.ArrayList;
import java.util.List;

public class SoundStore {

    private static final String TAG = "SoundStore";
    public MediaPlayer mMediaPlayer;
    private static final int MAX_STREAMS = 1;
    private static SoundStore sSoundStore;
    private Context mContext;
    private SoundPool mSoundPool;
    private List<Sound> mSoundList;

    /**
     * Not synchronized. The first call builds the store and starts every load, and later calls
     * ignore their context and return the same instance.
     */
    public static SoundStore getInstance(Context context) {
        if (sSoundStore == null) {
            sSoundStore = new SoundStore(context);
        }

        return sSoundStore;
    }

    private SoundStore(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to the
        // Activity passed in.
        mContext = context.getApplicationContext();

        // With MAX_STREAMS at 1 only one stream plays at a time; starting another makes SoundPool
        // stop a playing stream to free the slot.
        mSoundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        reload();
    }

    private void reload() {
        // A fresh list is filled in call order, so getSoundList().get(0) is "Rain" and get(24) is
        // "Rain Mood".
        mSoundList = new ArrayList<>();
        Sound sound_1 = new Sound("Rain", R.raw.rain);
        load(sound_1);
        Sound sound_2 = new Sound("Rain On Parked Car", R.raw.rain_on_parked_car);
        load(sound_2);
        Sound sound_3 = new Sound("Heavy Rain", R.raw.heavy_rain);
        load(sound_3);
        Sound sound_4 = new Sound("Small Rain", R.raw.small_rain);
        load(sound_4);
        Sound sound_5 = new Sound("Dripping Rain", R.raw.dripping_rain);
        load(sound_5);
        Sound sound_6 = new Sound("Heavy Rain", R.raw.heavyrainloop);
        load(sound_6);
        Sound sound_7 = new Sound("Rain & Thunder", R.raw.thunder_and_rain_loop);
        load(sound_7);
        Sound sound_8 = new Sound("Rain & Thunder 2", R.raw.thunderrain);
        load(sound_8);
        Sound sound_9 = new Sound("Water & Rain", R.raw.water_rain);
        load(sound_9);
        Sound sound_10 = new Sound("Rain on Dry Leaves", R.raw.rain_on_dry_leaves);
        load(sound_10);
        Sound sound_11 = new Sound("November Rain", R.raw.november_rain);
        load(sound_11);
        Sound sound_12 = new Sound("Rain in Wood", R.raw.rain_wood);
        load(sound_12);
        Sound sound_13 = new Sound("Autumn Rain", R.raw.autumn_rain);
        load(sound_13);
        Sound sound_14 = new Sound("Cricket & Rain", R.raw.cricket_rain);
        load(sound_14);
        Sound sound_15 = new Sound("Soothing Rain", R.raw.soothing_rain);
        load(sound_15);
        Sound sound_16 = new Sound("Relax Rain", R.raw.relax_rain);
        load(sound_16);
        Sound sound_17 = new Sound("Ambient Rain", R.raw.ambient_rain);
        load(sound_17);
        Sound sound_18 = new Sound("Rain & Bird", R.raw.rain_bird);
        load(sound_18);
        Sound sound_19 = new Sound("Background Rain", R.raw.rain_background);
        load(sound_19);
        Sound sound_20 = new Sound("Light Rain", R.raw.light_rain);
        load(sound_20);
        Sound sound_21 = new Sound("Heavy Rain 2", R.raw.heavy_rain_2);
        load(sound_21);
        Sound sound_22 = new Sound("Summer Rain", R.raw.summer_rain);
        load(sound_22);
        Sound sound_23 = new Sound("Dropping Rain", R.raw.dropping_rain);
        load(sound_23);
        Sound sound_24 = new Sound("Light Rain on Porch", R.raw.light_rain_on_porch);
        load(sound_24);
        Sound sound_25 = new Sound("Rain Mood", R.raw.rain_mood);
        load(sound_25);
    }

    private void load(Sound sound) {
        // SoundPool.load returns an id straight away while decoding continues in the background.
        // The id is stored on the Sound so play() can find it later.
        int soundId = mSoundPool.load(mContext, sound.getResId(), 1);
        sound.setSoundId(soundId);
        mSoundList.add(sound);
    }

    public List<Sound> getSoundList() {
        return mSoundList;
    }

    public int play(Sound sound, float volume, int loop) {
        // Uses the same volume for left and right, priority 1 and normal rate 1.0. A loop of 0
        // plays once, -1 loops forever, and n repeats n more times. The result is the stream id,
        // or 0 if the pool could not play, for example before loading has finished.
        return mSoundPool.play(sound.getSoundId(), volume, volume, 1, loop, 1.f);
    }

    private void play(Sound sound) {
        // Plays through a new MediaPlayer instead of the pool and keeps it in the public
        // mMediaPlayer field.
        mMediaPlayer = MediaPlayer.create(mContext , sound.getResId());
        mMediaPlayer.start();
    }

    public void stop(int streamId) {
        // Expects the stream id returned by play(), not the Sound's load id.
        mSoundPool.stop(streamId);
    }
}
