// Stand-in for Google Mobile Ads: an adaptive banner size 50 dp high.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Always 50 here, whatever the width; the SDK derives the height from the width and the
        // screen.
        return new AdSize(50);
    }

    public int getHeight() {
        return height;
    }
}
