/*
 * Turns a successful purchase of one product into game state: onPurchaseSuccess hands the order id
 * to credit on the libGDX thread, which grants props, marks the offer bought, records and reports
 * the spend, refreshes the stage and calls billingSuccess last. The grants and the price in cents
 * are fixed at construction, and the piggy products add the stored piggy coins to the fixed coin
 * amount.
 */
package connect.wordgame.adventure.puzzle;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.badlogic.gdx.Gdx;
import com.dm.doodlestorelibrary.Goods;

import connect.wordgame.adventure.puzzle.data.Constants;
import connect.wordgame.adventure.puzzle.data.DayData;
import connect.wordgame.adventure.puzzle.data.MyEnum;
import connect.wordgame.adventure.puzzle.data.UserData;
import connect.wordgame.adventure.puzzle.stage.BaseStage;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Store item that credits its props, offer flags and purchase history, then runs the pending
 * billing callback. A negative hint, rocket or lightning amount is minutes of unlimited use.
 */
public class HintGoods extends Goods {

    /**
     * price is in cents and is divided by 100 wherever it is reported, so 499 becomes 4.99.
     */
    private final int price, coin, hint, rocket, lightning, adFreeDays;
    private final boolean adFreeForever;

    public HintGoods(Activity activity, String sku, int priceCents, int coin, int hint, int rocket, int lightning, boolean adFreeForever, int adFreeDays) {
        super(sku);
        this.price = priceCents;
        this.coin = coin;
        this.hint = hint;
        this.rocket = rocket;
        this.lightning = lightning;
        this.adFreeForever = adFreeForever;
        this.adFreeDays = adFreeDays;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        // A null purchase only logs; nothing is credited and billingSuccess is not called.
        if (purchase == null) {
            Log.d("WordCross", "HintGoods no purchase " + getSku());
            return;
        }
        // Saved data is loaded in ZenWordGame.create, so everything runs on the game thread; a
        // purchase restored at start-up then waits for the first frame.
        Gdx.app.postRunnable(() -> credit(purchase.getOrderId()));
    }

    private void credit(String orderId) {
        PlatformManager pm = PlatformManager.instance;
        String sku = getSku();
        int coins = coin;
        // For the two piggy products the coins from UserData.getPiggyCoins(false) are added, so
        // coin 0 with 500 stored credits 500; then both piggy coin values and the piggy left-times
        // count are set to zero.
        if (sku.equals("piggybuy1") || sku.equals("piggybuy2")) {
            coins += UserData.getPiggyCoins(false);
            UserData.setPiggyCoins(0, false);
            UserData.setPiggyCoins(0, true);
            DayData.setPiggyLeftTimes(0);
        }
        // Coins are credited only when positive, while the other props pass negative amounts
        // through as well.
        if (coins > 0) pm.storePropData(MyEnum.PropType.coin, coins);
        if (hint != 0) pm.storePropData(MyEnum.PropType.hint, hint);
        if (rocket != 0) pm.storePropData(MyEnum.PropType.rocket, rocket);
        if (lightning != 0) pm.storePropData(MyEnum.PropType.lightning, lightning);
        // One product may carry both ad-free forms; banners are closed once if either applies.
        if (adFreeForever) pm.storePropData(MyEnum.PropType.adfree, 0);
        if (adFreeDays > 0) pm.storePropData(MyEnum.PropType.adfree, adFreeDays);
        if (adFreeForever || adFreeDays > 0) pm.closeBannerAds();

        int normal = Arrays.asList(Constants.normalPack).indexOf(sku);
        int promotion = Arrays.asList(Constants.promotionPack).indexOf(sku);
        // Only one branch runs, and indexOf gives -1 for a product missing from a list, so the
        // word pass is checked only for a product in neither pack list. Promotion index 2 gives
        // limit slot 0, while index 5 and every later index give 3 through the min.
        if (normal >= 0) {
            UserData.setOfferBuyt(normal, true);
        } else if (promotion == 0) {
            DayData.setNewPlayerPackBuy(System.currentTimeMillis());
            UserData.setBuyNewPack(true);
        } else if (promotion == 1) {
            DayData.setCoinAddsBuy(pm.getNowDay(), true);
        } else if (promotion >= 2) {
            // Sale types 0-2 are the three booster sales, 3 is the no-ads sale.
            UserData.setOfferBuyLimit(Math.min(promotion - 2, 3), true);
        } else if (sku.equals(Constants.wordPass)) {
            UserData.setBoolean("WordPass" + pm.getWordPassStep(), true);
        }

        HashMap<String, Float> buys = UserData.loadBuyHashMap();
        // The history stores dollars keyed by the purchase time, while the running total on the
        // following line stays in cents.
        buys.put(String.valueOf(System.currentTimeMillis()), price / 100f);
        UserData.saveBuyHashMap(buys);
        UserData.setTransactionAmount(UserData.getTransactionAmount() + price);
        if (pm.firebaseAnalyticsHelper != null) {
            pm.firebaseAnalyticsHelper.purchase(price / 100f, orderId);
            pm.firebaseAnalyticsHelper.purchase_info(sku);
        }
        pm.purchaseVerifySuccess(sku, price / 100f, "USD", orderId);

        BaseStage baseStage = pm.getBaseStage();
        // Without a stage only the on-screen counters are skipped; the props were already stored
        // above.
        if (baseStage != null) {
            baseStage.updatePropNum(hint, rocket, lightning, coins);
        }
        pm.billingSuccess(sku);
    }
}
