/*
 * Declares the platform services that the shared game code calls without touching Android
 * directly. These cover ads (banners, interstitials and reward videos), store rating, logging,
 * file downloads, network checks, notification permission, billing and subscriptions, Facebook
 * login and purchase reporting. A platform subclass supplies each method, and DoodleHelperAndroid
 * maps them onto the DoodleAds library and the launcher activity.
 */
package connect.wordgame.adventure.puzzle;

public abstract class DoodleHelper {
    public abstract boolean hasAdsReady();
    public abstract void showBanner(boolean bottom);

    public abstract void showBanner(int topMargin, boolean show);

    public abstract void showAdmobInterstitial(int topMargin);
    public abstract void showInterstitial();
    public abstract void showInterstitial(long delay);
    public abstract boolean isInterstitial();
    public abstract void showInterstitial(String str);

    public abstract void showInterstitialOnLoaded(long delay);
    public abstract void showInterstitialOnLoaded(long delay, long timeout);

    public abstract void cancelInterstitialOnLoaded();

    public abstract void showVideoAds();

    public abstract boolean isVideoAdsReady();

    /**
     * In DoodleHelperAndroid, the runnable set here is what onVideoAdsClosed posts to the game
     * thread, so set it before calling showVideoAds.
     */
    public abstract void setVideoClosedRunnable (Runnable runnable);

    public abstract void setVideoSkippedRunnable(Runnable runnable);

    //    *******************  构造视频完成  *******************
    public abstract void onVideoAdsClosed();

    public abstract void onVideoAdsSkipped();

    public abstract void rating();

    public abstract void showLog(String content);

    public abstract int getSdkVersion();

    public abstract void downloadWordAudio(String path, String word);

    /**
     * The listener's callbacks report the download's progress and outcome; see DownListener.
     */
    public abstract void download(String str,DownListener listener);

    public abstract boolean isNetworkAvailable();
    public abstract boolean checkNet();

    public abstract void requestNotificationPermisssion();

    public abstract void billingHandler(String purchaseKey);

    public abstract void subscribeHandler(String purchaseKey,String planId);

    public abstract void facebookLogin();

    public abstract void facebookLogout();

    public abstract boolean checkFacebookTokenValid();

    public abstract void purchaseVerifySuccess(String orderId, float price, String currency, String items);
}
