// Stand-in for the maker's analytics SDK: does nothing.
package com.doodlemobile.doodle_bi;

import android.app.Application;

public class DoodleBI {
    public static void onCreate(Application app, String appsFlyerUid) {
    }

    public static void setAppVersion(String version) {
    }
}
