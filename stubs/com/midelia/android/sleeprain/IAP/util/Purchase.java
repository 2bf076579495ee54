/* Stand-in for Google Play in-app billing: one owned item, by its sku. */
package com.midelia.android.sleeprain.IAP.util;

public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku;
    }
}
