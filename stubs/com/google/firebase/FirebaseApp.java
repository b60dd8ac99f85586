// Stand-in for Firebase: one default app, so analytics is created.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static final List<FirebaseApp> APPS = Collections.singletonList(new FirebaseApp());

    public static List<FirebaseApp> getApps(Context context) {
        return APPS;
    }
}
