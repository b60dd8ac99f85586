// Stand-in for DoodleHelperAndroid on the desktop: no ad is shown, a rewarded video counts as
// watched and closed at once, a purchase answers unpaid.
package connect.wordgame.adventure.puzzle.desktop;

import com.badlogic.gdx.Gdx;
import com.facebook.AccessToken;

import connect.wordgame.adventure.puzzle.DoodleHelper;
import connect.wordgame.adventure.puzzle.DownListener;
import connect.wordgame.adventure.puzzle.PlatformManager;
import connect.wordgame.adventure.puzzle.aws.ServerUtils;
import connect.wordgame.adventure.puzzle.data.GameData;
import connect.wordgame.adventure.puzzle.stage.LevelStage;

import java.net.NetworkInterface;
import java.util.Collections;

public class DesktopDoodleHelper extends DoodleHelper {
    private Runnable videoClosedRunnable, videoSkippedRunnable;

    @Override
    public boolean hasAdsReady() {
        return false;
    }

    @Override
    public void showBanner(boolean bottom) {
    }

    @Override
    public void showBanner(int topMargin, boolean show) {
    }

    @Override
    public void showAdmobInterstitial(int topMargin) {
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void showInterstitial(long delay) {
    }

    @Override
    public boolean isInterstitial() {
        return false;
    }

    @Override
    public void showInterstitial(String str) {
    }

    @Override
    public void showInterstitialOnLoaded(long delay) {
    }

    @Override
    public void showInterstitialOnLoaded(long delay, long timeout) {
    }

    @Override
    public void cancelInterstitialOnLoaded() {
    }

    // Posted, not called, because the game sets its closed runnable right after this call.
    @Override
    public void showVideoAds() {
        Gdx.app.postRunnable(this::onVideoAdsClosed);
    }

    @Override
    public boolean isVideoAdsReady() {
        return true;
    }

    @Override
    public void setVideoClosedRunnable(Runnable runnable) {
        videoClosedRunnable = runnable;
    }

    @Override
    public void setVideoSkippedRunnable(Runnable runnable) {
        videoSkippedRunnable = runnable;
    }

    @Override
    public void onVideoAdsClosed() {
        if (videoClosedRunnable != null) {
            Gdx.app.postRunnable(videoClosedRunnable);
            videoSkippedRunnable = null;
        }
    }

    @Override
    public void onVideoAdsSkipped() {
        if (videoSkippedRunnable != null) {
            Gdx.app.postRunnable(videoSkippedRunnable);
            videoSkippedRunnable = null;
        }
    }

    @Override
    public void rating() {
    }

    @Override
    public void showLog(String content) {
        Gdx.app.log("DoodleHelper", content);
    }

    @Override
    public int getSdkVersion() {
        return 0;
    }

    @Override
    public void downloadWordAudio(String path, String word) {
    }

    @Override
    public void download(String str, DownListener listener) {
    }

    // A non-loopback interface is up; System property "network.off=true" answers false.
    @Override
    public boolean isNetworkAvailable() {
        if (Boolean.getBoolean("network.off")) return false;
        try {
            for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (n.isUp() && !n.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public boolean checkNet() {
        return isNetworkAvailable();
    }

    @Override
    public void requestNotificationPermisssion() {
    }

    // Unpaid, as the billing stand-in answers: hide the loading overlay like AndroidLauncher's onPurchaseFail.
    @Override
    public void billingHandler(String purchaseKey) {
        Gdx.app.postRunnable(() -> {
            if (PlatformManager.instance.getBaseStage() != null) {
                PlatformManager.instance.getBaseStage().hideLoadingGroup();
            }
        });
    }

    @Override
    public void subscribeHandler(String purchaseKey, String planId) {
    }

    // Signs in as FacebookUtil does on Android, with the account of System property "facebook.userId"
    // (empty: the sign-in fails).
    @Override
    public void facebookLogin() {
        String userId = System.getProperty("facebook.userId", "local-player");
        if (!userId.isEmpty()) {
            AccessToken.setCurrentAccessToken(new AccessToken(userId));
            checkFacebookTokenValid();
        }
        Gdx.app.postRunnable(() -> {
            LevelStage stage = (LevelStage) PlatformManager.instance.getBaseStage();
            if (userId.isEmpty()) {
                stage.fbLoginError();
            } else {
                stage.fbLoginSuccess();
                ServerUtils.DBGet3(false);
            }
        });
    }

    @Override
    public void facebookLogout() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Override
    public boolean checkFacebookTokenValid() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            GameData.curId = token.getUserId();
        }
        return token != null;
    }

    @Override
    public void purchaseVerifySuccess(String orderId, float price, String currency, String items) {
    }
}
