/*
 * Plays one sound at a time from a list, with a play/stop button and a sleep-timer length picked
 * from radio buttons. onCreate fills the list from the shared SoundStore and restores the recent
 * sound and duration from SettingPreferences. Row clicks and the button both go through playSound
 * and stopSound, which keep the playing flag and stream id in SettingPreferences in step. The
 * button label is read back from that flag. The sleep timer is a delayed Runnable on the main
 * looper that calls stopSound, and stopSound removes it again.
 */
package com.midelia.android.sleeprain.Main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midelia.android.sleeprain.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleeprain.Models.SoundStore.SoundStore;
import com.midelia.android.sleeprain.R;

public class MainActivity extends AppCompatActivity {

    private SoundStore mSoundStore;
    private ListView mSoundListView;
    private Button mPlayStopButton;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held in one field so removeCallbacks is given the same Runnable instance that postDelayed
     * posted.
     */
    private final Runnable mSleepTimer = this::stopSound;

    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSoundStore = SoundStore.getInstance(this);

        mSoundListView = findViewById(R.id.sound_list);
        mSoundListView.setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_single_choice, mSoundStore.getSoundList()));
        // The stored position is marked checked, which the single-choice row layout shows as the
        // selected row.
        mSoundListView.setItemChecked(SettingPreferences.getPrefRecentSound(this), true);
        mSoundListView.setOnItemClickListener((parent, view, position, id) -> playSound(position));

        mPlayStopButton = findViewById(R.id.play_stop_button);
        mPlayStopButton.setOnClickListener(v -> {
            if (SettingPreferences.isPlaying()) {
                stopSound();
            } else {
                playSound(SettingPreferences.getPrefRecentSound(this));
            }
        });
        updatePlayStopButton();

        // The radio buttons are tagged with their duration in seconds as a string, so a stored 900
        // selects the button tagged "900".
        RadioGroup durationGroup = findViewById(R.id.duration_group);
        ((RadioButton) durationGroup.findViewWithTag(String.valueOf(SettingPreferences.getPrefDuration(this)))).setChecked(true);
        durationGroup.setOnCheckedChangeListener((group, checkedId) -> SettingPreferences.setPrefDuration(this,
                Integer.parseInt((String) group.findViewById(checkedId).getTag())));
    }

    private void playSound(int position) {
        // Stopping first also removes the old timer, so an earlier timer cannot cut the new sound
        // short.
        if (SettingPreferences.isPlaying()) {
            stopSound();
        }
        // The stream id is kept so a later stopSound can stop this exact stream.
        SettingPreferences.setStreamId(mSoundStore.play(mSoundStore.getSoundList().get(position), 1.0f, -1));
        SettingPreferences.setPlaying(true);
        SettingPreferences.setPrefRecentSound(this, position);
        mSoundListView.setItemChecked(position, true);
        // The duration is in seconds; 1800 gives 1,800,000 ms, and the long literal keeps the
        // product out of int range.
        mHandler.postDelayed(mSleepTimer, SettingPreferences.getPrefDuration(this) * 1000L);
        updatePlayStopButton();
    }

    private void stopSound() {
        mSoundStore.stop(SettingPreferences.getStreamId());
        SettingPreferences.setPlaying(false);
        mHandler.removeCallbacks(mSleepTimer);
        updatePlayStopButton();
    }

    private void updatePlayStopButton() {
        mPlayStopButton.setText(SettingPreferences.isPlaying() ? R.string.stop : R.string.play);
    }
}
