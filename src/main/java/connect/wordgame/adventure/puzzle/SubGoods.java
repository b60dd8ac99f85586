/*
 * Subscription store item: on a successful purchase with a network connection it calls
 * PlatformManager.subscribeSuccess; a null purchase or no network is logged as expired instead.
 */
package connect.wordgame.adventure.puzzle;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.dm.doodlestorelibrary.Goods;

public class SubGoods extends Goods {

    private final Activity mainActivity;

    public SubGoods(Activity activity, String forIDInConsole) {
        super(forIDInConsole);
        mainActivity=activity;
    }

    @Override
    public void onPurchaseSuccess(Purchase purchase) {
        if(purchase!=null&&PlatformManager.instance.isNetworkAvailable()){
            Log.d("WordCross","SubGoods sku"+purchase.getSkus().get(0));
            PlatformManager.instance.subscribeSuccess();
        }else{
            Log.d("WordCross","SubGoods sku expired");
        }
    }
}
