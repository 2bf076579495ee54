/*
 * Checks MainActivity under Robolectric. Stored settings are restored into the list and radio
 * group, and a row click plays and remembers its sound. The button toggles between play and stop,
 * and the sleep timer stops play exactly at the chosen duration, counted from the latest play.
 */
package com.midelia.android.sleeprain.Main;

import android.app.Application;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.midelia.android.sleeprain.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleeprain.Models.SoundStore.SoundStore;
import com.midelia.android.sleeprain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application mApplication = RuntimeEnvironment.getApplication();

    /**
     * Reads the singleton's private mSoundPool by reflection so Robolectric's shadow can report
     * whether that resource was played.
     */
    private boolean played(int resId) throws Exception {
        Field soundPool = SoundStore.class.getDeclaredField("mSoundPool");
        soundPool.setAccessible(true);
        return shadowOf((SoundPool) soundPool.get(SoundStore.getInstance(mApplication))).wasResourcePlayed(resId);
    }

    private static void idleFor(long seconds) {
        // Advances the main looper's clock, running each delayed post that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void listsPlaysStopsAndTimesSounds() throws Exception {
        // Set before the activity is built so onCreate restores them.
        SettingPreferences.setPrefRecentSound(mApplication, 4);
        SettingPreferences.setPrefDuration(mApplication, 900);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sound_list);
        TextView playStop = activity.findViewById(R.id.play_stop_button);
        View durations = activity.findViewById(R.id.duration_group);
        assertEquals(25, list.getCount());
        assertEquals("Heavy Rain", list.getItemAtPosition(2).toString());
        assertEquals(4, list.getCheckedItemPosition());
        assertTrue(((Checkable) durations.findViewWithTag("900")).isChecked());

        shadowOf(list).performItemClick(2);
        assertTrue(played(R.raw.heavy_rain));
        assertEquals(2, SettingPreferences.getPrefRecentSound(activity));
        assertEquals("Stop", playStop.getText().toString());
        playStop.performClick();
        assertFalse(SettingPreferences.isPlaying());
        assertEquals("Play", playStop.getText().toString());

        // Clicking the radio button fires the group's listener, which stores 1800.
        durations.findViewWithTag("1800").performClick();
        assertEquals(1800, SettingPreferences.getPrefDuration(activity));
        playStop.performClick();
        idleFor(1200);
        // Worked timing: the play at 0 s posts a stop for 1800 s, and this click at 1200 s stops
        // and replays. That removes the first timer and posts one for 3000 s, so play survives to
        // 2999 s and ends at 3000 s.
        shadowOf(list).performItemClick(7);
        idleFor(1799);
        assertTrue(SettingPreferences.isPlaying());
        idleFor(1);
        assertFalse(SettingPreferences.isPlaying());
    }
}
