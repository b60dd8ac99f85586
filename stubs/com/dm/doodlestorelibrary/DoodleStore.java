// Stand-in for the billing wrapper: every purchase answers unpaid unless a test calls setPaying(true).
package com.dm.doodlestorelibrary;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public class DoodleStore {
    public interface PurchaseFinishedListener {
        void onPurchaseFail(String msg);

        void onPurchaseSuccess();
    }

    private static PurchaseFinishedListener listener;
    private static boolean paying;
    private static int orders;

    public DoodleStore(String base64PublicKey, Goods[] goods) {
    }

    public static void setPurchaseFinishedListener(PurchaseFinishedListener l) {
        listener = l;
    }

    // For tests only: makes the following purchases pay (true) or fail again (false).
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void buy(Goods goods) {
        if (!paying) {
            if (listener != null) {
                listener.onPurchaseFail("billing unavailable");
            }
            return;
        }
        goods.onPurchaseSuccess(new Purchase(goods.getSku(), "local-order-" + (++orders)));
        if (listener != null) {
            listener.onPurchaseSuccess();
        }
    }
}
