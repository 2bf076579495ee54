/*
 * Splash screen that shows its layout for about a second and then opens MainActivity. If the
 * purchase flag is not yet set, it sets up in-app billing meanwhile. Once setup reports back, it
 * registers a receiver for purchase updates and queries the inventory for the all-sounds product,
 * saving the flag when that product is owned. It also creates the SoundStore so sound loading
 * starts early. onPause finishes the activity, so onDestroy releases the helper and receiver; the
 * billing callbacks check mIabHelper for null because onDestroy clears it.
 */
package com.midelia.android.sleeprain.Splash;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.midelia.android.sleeprain.IAP.util.IabBroadcastReceiver;
import com.midelia.android.sleeprain.IAP.util.IabHelper;
import com.midelia.android.sleeprain.IAP.util.IabResult;
import com.midelia.android.sleeprain.IAP.util.Inventory;
import com.midelia.android.sleeprain.IAP.util.Purchase;
import com.midelia.android.sleeprain.Main.MainActivity;
import com.midelia.android.sleeprain.Models.SettingStore.SettingPreferences;
import com.midelia.android.sleeprain.Models.SoundStore.SoundStore;
import com.midelia.android.sleeprain.R;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity
        implements IabBroadcastReceiver.IabBroadcastListener {

    private static final String TAG = "SplashScreenActivity";
    /**
     * Milliseconds, passed to Thread.sleep.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    private IabBroadcastReceiver mIabBroadcastReceiver;

    private IabHelper mIabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Billing is skipped once the flag is true, so mIabHelper and mIabBroadcastReceiver stay
        // null, which onDestroy checks for.
        if (SettingPreferences.getPrefIapAllSounds(this) != true) {
            Log.d(TAG, "Creating IAB helper.");
            String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            mIabHelper = new IabHelper(this, base64EncodedPublicKey);
            mIabHelper.enableDebugLogging(false);
            mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result.getMessage());
                    }
                    // onDestroy sets mIabHelper to null, so a setup result that arrives after
                    // teardown stops here.
                    if (mIabHelper == null) return;

                    // The receiver is only created after setup, and onDestroy unregisters it only
                    // if it exists.
                    mIabBroadcastReceiver = new IabBroadcastReceiver(SplashScreenActivity.this);
                    IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    registerReceiver(mIabBroadcastReceiver, broadcastFilter);
                    List<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.midelia.android.sleeprain.allsounds");
                    try {
                        // true requests item details for the listed product along with owned
                        // purchases, and null passes no subscription ids. If another async
                        // operation is running, the exception is only printed.
                        mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mQueryInventoryFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Builds the SoundStore singleton so all sounds begin loading while the splash is on
        // screen.
        SoundStore.getInstance(this);

        // The delay runs on a separate thread so the UI thread is not blocked. The finally block
        // starts MainActivity even if sleep is interrupted.
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(SPLASH_DISPLAY_LENGTH);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    Intent intent = MainActivity.newIntent(SplashScreenActivity.this);
                    startActivity(intent);
                }
            }
        };
        timerThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash off the back stack and leads to onDestroy once
        // MainActivity covers it.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mIabHelper != null) {
            // disposeWhenFinished lets a pending async query complete before release, and nulling
            // the field makes the callbacks return early.
            mIabHelper.disposeWhenFinished();
            mIabHelper = null;
        }
        if (mIabBroadcastReceiver != null) {
            unregisterReceiver(mIabBroadcastReceiver);
        }
    }

    @Override
    public void receivedBroadcast() {
        try {
            // Re-queries owned purchases whenever the purchases-updated broadcast arrives, reusing
            // the same listener.
            mIabHelper.queryInventoryAsync(mQueryInventoryFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    IabHelper.QueryInventoryFinishedListener mQueryInventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            Log.d(TAG, "Query inventory finished.");
            // The query result can arrive after onDestroy has cleared the helper; in that case
            // nothing is done.
            if (null != mIabHelper) {

                if (result.isFailure()) {
                    Log.d(TAG, "Failed to query inventory: " + result);
                    return;
                } else {
                    Log.d(TAG, "Query inventory was successful.");

                    Purchase allFanPurchase = inv.getPurchase("com.midelia.android.sleeprain.allsounds");
                    // A non-null purchase means the account owns the product. The flag is only
                    // ever set to true here, so later launches skip billing setup.
                    if (null != allFanPurchase) {
                        Log.d(TAG, allFanPurchase.toString());
                        SettingPreferences.setPrefIapAllSounds(SplashScreenActivity.this, true);
                    }
                }
            }
        }
    };
}
