// Stand-in for FirebaseAnalyticsHelperAndroid on the desktop: analytics events are logged.
package connect.wordgame.adventure.puzzle.desktop;

import com.badlogic.gdx.Gdx;

import connect.wordgame.adventure.puzzle.FirebaseAnalyticsHelper;

public class DesktopFirebaseAnalyticsHelper extends FirebaseAnalyticsHelper {
    private void log(String event, String params) {
        Gdx.app.log("Analytics", event + " " + params);
    }

    @Override
    public void FirebaseAnalytics_log(String eventStr) {
        log(eventStr, "sub=1");
    }

    @Override
    public void firebaseAnalytics_daily_level_complete(String levelStr) {
        log("daily_level_complete", "level=" + levelStr);
    }

    @Override
    public void firebaseAnalytics_daily_level_start(String levelStr) {
        log("daily_level_start", "level=" + levelStr);
    }

    @Override
    public void firebaseAnalytics_lighteing_use(String lightningStr) {
        log("lighteing_use", "lighteing=" + lightningStr);
    }

    @Override
    public void firebaseAnalytics_level_complete(String levelStr) {
        log("level_complete", "level=" + levelStr);
    }

    @Override
    public void firebaseAnalytics_level_start(String levelStr) {
        log("level_start", "level=" + levelStr);
    }

    @Override
    public void level(String lvl, int coin, int game_hint, int rocket, int Lighting) {
        log(lvl, "coin=" + coin + " hint=" + game_hint + " rocket=" + rocket + " lightning=" + Lighting);
    }

    @Override
    public void firebaseAnalytics_hint_use(String hintStr) {
        log("hint_use", "hint=" + hintStr);
    }

    @Override
    public void purchase_info(String purchase_info) {
        log("purchase_info", "purchase_type=" + purchase_info);
    }

    @Override
    public void ads_info(String adsStr) {
        log("ads_info", "ads_type=" + adsStr);
    }

    @Override
    public void purchase(float price, String transactionId) {
        log("purchase", "currency=USD value=" + price + " transaction_id=" + transactionId);
    }
}
