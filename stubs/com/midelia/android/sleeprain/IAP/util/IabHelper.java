/*
 * Stand-in for Google Play in-app billing, answering at once: setup succeeds; a query answers
 * with the purchases in sPurchases, which holds none (unpaid) unless a test adds one.
 */
package com.midelia.android.sleeprain.IAP.util;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    public static final Map<String, Purchase> sPurchases = new HashMap<>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public static class IabAsyncInProgressException extends Exception {}

    public IabHelper(Context context, String base64PublicKey) {}

    public void enableDebugLogging(boolean enable) {}

    /**
     * Reports success at once on the caller's thread; the sample IabHelper instead binds to the
     * billing service and answers later.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup"));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
            QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory"), new Inventory(sPurchases));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(true, null, null, listener);
    }

    public void disposeWhenFinished() {}
}
