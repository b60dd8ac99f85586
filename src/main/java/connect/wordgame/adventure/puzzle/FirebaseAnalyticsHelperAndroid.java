/*
 * Sends game analytics to Firebase Analytics, each as a named event with a small Bundle of
 * parameters. The FirebaseAnalytics instance is obtained once in the constructor, and only when a
 * FirebaseApp exists. If no app exists or the lookup throws, the instance stays null and every
 * logging method does nothing. The level event turns raw counts of coins, hints, rockets and
 * lightning into range labels, so reports group players by range, not by exact value.
 */
package connect.wordgame.adventure.puzzle;

import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

public class FirebaseAnalyticsHelperAndroid extends FirebaseAnalyticsHelper {
    /**
     * Null when Firebase is not initialized, and every logging method checks it first. It can be
     * replaced through setmFirebaseAnalytics.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private final AndroidLauncher androidLauncher;

    public FirebaseAnalyticsHelperAndroid(AndroidLauncher androidLauncher) {
        this.androidLauncher = androidLauncher;
        // Obtain the FirebaseAnalytics instance.
        try {
            // getApps is checked first so the analytics instance is requested only after Firebase
            // has an app.
            List<FirebaseApp> apps = FirebaseApp.getApps(androidLauncher.getApplicationContext());
            if (!apps.isEmpty()) {
                mFirebaseAnalytics = FirebaseAnalytics.getInstance(androidLauncher.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void FirebaseAnalytics_log(String eventStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("sub",  "1");
            mFirebaseAnalytics.logEvent(eventStr, bundle);
        }
    }

    @Override
    public void firebaseAnalytics_daily_level_complete(String levelStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("level", levelStr);
            mFirebaseAnalytics.logEvent("daily_level_complete", bundle);
        }
    }

    @Override
    public void firebaseAnalytics_daily_level_start(String levelStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("level", levelStr);
            mFirebaseAnalytics.logEvent("daily_level_start", bundle);
        }
    }

    @Override
    public void firebaseAnalytics_level_complete(String levelStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("level", levelStr);
            mFirebaseAnalytics.logEvent("level_complete", bundle);
        }
    }

    @Override
    public void firebaseAnalytics_level_start(String levelStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("level", levelStr);
            mFirebaseAnalytics.logEvent("level_start", bundle);
        }
    }

    @Override
    public void firebaseAnalytics_hint_use(String hintStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("hint", hintStr);
            mFirebaseAnalytics.logEvent("hint_use", bundle);
        }
    }

    @Override
    public void firebaseAnalytics_lighteing_use(String lightningStr) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("lighteing", lightningStr);
            mFirebaseAnalytics.logEvent("lighteing_use", bundle);
        }
    }

    /**
     * Currency is always USD. The float price is widened to double for the value parameter.
     */
    @Override
    public void purchase(float price, String transactionId) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", "USD");
            bundle.putDouble("value", price);
            bundle.putString("transaction_id", transactionId);
            mFirebaseAnalytics.logEvent("purchase", bundle);
        }
    }

    @Override
    public void purchase_info(String purchase_info) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("purchase_type", purchase_info);
            mFirebaseAnalytics.logEvent("purchase_info", bundle);
        }
    }

    @Override
    public void ads_info(String ads_info) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ads_type", ads_info);
            mFirebaseAnalytics.logEvent("ads_info", bundle);
        }
    }


    /**
     * The event name is the lvl string itself, not a fixed name. Lightning is bucketed with
     * getHintString, so it shares the hint ranges. Example: coin 250, hint 7, rocket 12 and
     * lightning 35 are logged as 201-300, 7, 11-15 and 31-40.
     */
    @Override
    public void level(String lvl, int coin, int game_hint, int rocket, int Lighting) {
        if (mFirebaseAnalytics != null) {
            Bundle bundle = new Bundle();
            bundle.putString("coin", getCoinString(coin));
            bundle.putString("hint", getHintString(game_hint));
            bundle.putString("rocket", getRocketString(rocket));
            bundle.putString("lightning", getHintString(Lighting));
            mFirebaseAnalytics.logEvent(lvl, bundle);
        }
    }

    /**
     * Values of 20 or less, negatives included, are sent as the exact number. Above that come
     * ranges of ten up to 50, then "50+". Example: 20 gives "20", 21 gives "21-30" and 51 gives
     * "50+".
     */
    public String getHintString(int hint) {
        String hint_num = "";
        if (hint <= 20) {
            hint_num = hint + "";
        } else if (hint <= 30) {
            hint_num = "21-30";
        } else if (hint <= 40) {
            hint_num = "31-40";
        } else if (hint <= 50) {
            hint_num = "41-50";
        } else {
            hint_num = "50+";
        }
        return hint_num;
    }

    public FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public void setmFirebaseAnalytics(FirebaseAnalytics mFirebaseAnalytics) {
        this.mFirebaseAnalytics = mFirebaseAnalytics;
    }

    /**
     * Sets the experiment_1 user property so later events can be split by the given type. Nothing
     * happens when Firebase is unavailable.
     */
    public void setVersion(String type) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty("experiment_1",type);
        }
    }

    /**
     * Ranges widen as counts grow: steps of 5 up to 20, steps of 10 up to 100, steps of 50 up to
     * 300, steps of 100 up to 500, then "501+". Zero and negatives give "0". Example: 17 passes
     * the 15 check and lands in "16-20".
     */
    public static String getRocketString(int rocket) {
        String val = "";
        if (rocket < 1) {
            val = "0";
        } else if (rocket <= 5) {
            //1-5
            val = "1-5";
        } else if (rocket <= 10) {
            val = "6-10";
        } else if (rocket <= 15) {
            val = "11-15";
        } else if (rocket <= 20) {
            val = "16-20";
        } else if (rocket <= 30) {
            val = "21-30";
        } else if (rocket <= 40) {
            val = "31-40";
        } else if (rocket <= 50) {
            val = "41-50";
        } else if (rocket <= 60) {
            val = "51-60";
        } else if (rocket <= 70) {
            val = "61-70";
        } else if (rocket <= 80) {
            val = "71-80";
        } else if (rocket <= 90) {
            val = "81-90";
        } else if (rocket <= 100) {
            val = "91-100";
        } else if (rocket <= 150) {
            val = "101-150";
        } else if (rocket <= 200) {
            val = "151-200";
        } else if (rocket <= 250) {
            val = "201-250";
        } else if (rocket <= 300) {
            val = "251-300";
        } else if (rocket <= 400) {
            val = "301-400";
        } else if (rocket <= 500) {
            val = "401-500";
        } else {
            val = "501+";
        }
        return val;
    }


    /**
     * Buckets are 100 wide up to 1000 and 500 wide up to 3000, followed by "3001-5000",
     * "5001-10000" and "10001+". Any value of 100 or less, negatives included, gives "0-100".
     * Example: 1200 passes every check up to 1000 and returns "1001-1500".
     */
    public String getCoinString(int coin) {
        String val = "";
        if (coin <= 100) {
            val = "0-100";
        } else if (coin <= 200) {
            val = "101-200";
        } else if (coin <= 300) {
            val = "201-300";
        } else if (coin <= 400) {
            val = "301-400";
        } else if (coin <= 500) {
            val = "401-500";
        } else if (coin <= 600) {
            val = "501-600";
        } else if (coin <= 700) {
            val = "601-700";
        } else if (coin <= 800) {
            val = "701-800";
        } else if (coin <= 900) {
            val = "801-900";
        } else if (coin <= 1000) {
            val = "901-1000";
        } else if (coin <= 1500) {
            val = "1001-1500";
        } else if (coin <= 2000) {
            val = "1501-2000";
        } else if (coin <= 2500) {
            val = "2001-2500";
        } else if (coin <= 3000) {
            val = "2501-3000";
        } else if (coin <= 5000) {
            val = "3001-5000";
        } else if (coin <= 10000) {
            val = "5001-10000";
        } else {
            val = "10001+";
        }
        return val;
    }
}
