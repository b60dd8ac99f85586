// Stand-in for the billing wrapper: a product the store can sell.
package com.dm.doodlestorelibrary;

import com.android.billingclient.api.Purchase;

public class Goods {
    private final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public void onPurchaseSuccess(Purchase purchase) {
    }
}
