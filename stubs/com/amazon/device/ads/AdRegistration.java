// Stand-in for the Amazon ad bidding SDK: does nothing.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static final AdRegistration INSTANCE = new AdRegistration();

    /**
     * Ignores the key and context and starts nothing, unlike the real SDK's registration.
     */
    public static AdRegistration getInstance(String appKey, Context context) {
        return INSTANCE;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }
}
