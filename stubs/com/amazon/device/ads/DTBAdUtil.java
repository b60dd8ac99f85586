// Stand-in for the Amazon ad bidding SDK: an empty banner request bundle.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdUtil {
    public static Bundle createAdMobBannerRequestBundle(String slotId, int width, int height) {
        return new Bundle();
    }
}
