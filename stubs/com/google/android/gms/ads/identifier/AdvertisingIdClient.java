// Stand-in for Google's advertising id service: the zero id (no tracking).
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static class Info {
        /**
         * This gives a fixed id and never throws; the SDK asks Play services and throws when they
         * are missing.
         */
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }
}
