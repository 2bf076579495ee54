/*
 * Checks SplashScreenActivity against the billing stubs. Creating the splash loads every sound,
 * and the main screen is started only after a delay. The all-sounds flag follows the purchases
 * held in IabHelper.sPurchases, and a remembered purchase leaves no billing receiver registered.
 */
package com.midelia.android.sleeprain.Splash;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.midelia.android.sleeprain.IAP.util.*;
import com.midelia.android.sleeprain.Main.MainActivity;
import com.midelia.android.sleeprain.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleeprain.Models.SoundStore.Sound;
import com.midelia.android.sleeprain.Models.SoundStore.SoundStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private final Application mApplication = RuntimeEnvironment.getApplication();

    private SplashScreenActivity launch() {
        // Only create is run, not the full lifecycle.
        return Robolectric.buildActivity(SplashScreenActivity.class).create().get();
    }

    @Test
    public void preloadsAllSoundsThenStartsMainScreenAfterDelay() throws Exception {
        SplashScreenActivity splash = launch();
        // 25 distinct positive ids show each sound was loaded and given its own id.
        assertEquals(25, SoundStore.getInstance(mApplication).getSoundList().stream()
                .mapToInt(Sound::getSoundId).filter(id -> id > 0).distinct().count());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // Waits in real time; the start is then expected without idling the looper.
        Thread.sleep(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidStaysUnpaidUntilPurchaseBroadcast() {
        // The map is static and outlives a single test, so it is emptied to start unpaid.
        IabHelper.sPurchases.clear();
        launch();
        assertFalse(SettingPreferences.getPrefIapAllSounds(mApplication));

        String allSounds = "com.midelia.android.sleeprain.allsounds";
        // The stub reads sPurchases when queried, so the purchase must be added before the
        // broadcast triggers a query.
        IabHelper.sPurchases.put(allSounds, new Purchase(allSounds));
        mApplication.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        // Delivers the broadcast queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingPreferences.getPrefIapAllSounds(mApplication));
    }

    @Test
    public void rememberedPurchaseSkipsBillingSetup() {
        SettingPreferences.setPrefIapAllSounds(mApplication, true);
        launch();
        assertFalse(shadowOf(mApplication).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getBroadcastReceiver() instanceof IabBroadcastReceiver));
    }
}
