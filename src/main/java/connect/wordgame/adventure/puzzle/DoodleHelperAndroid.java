/*
 * Implements the platform helper on Android by forwarding nearly every call to the static
 * DoodleAds API or to the owning launcher activity. Its own state is small: a Play review manager
 * created once from the activity, and two reward-video callbacks that the ad callbacks later post
 * to the libGDX game thread. The no-argument interstitial and a closed reward video also send a
 * tracking event through the activity. Rating tries the in-app review flow first and falls back to
 * opening the store listing.
 */
package connect.wordgame.adventure.puzzle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.helper.DoodleAds;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class DoodleHelperAndroid extends DoodleHelper {
    /**
     * Created once in the constructor from the activity and reused for every rating request.
     */
    private ReviewManager manager;
    private static final String TAG = "DoodleHelperAndroid: ";
    private AndroidLauncher activity;
    public DoodleHelperAndroid(AndroidLauncher activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(activity);
    }

    /**
     * Makes the same check as isInterstitial: both ask DoodleAds whether an interstitial is
     * loaded.
     */
    public boolean hasAdsReady(){
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public void showBanner(boolean bottom) {
        DoodleAds.showBanner(bottom);
    }

    @Override
    public void showBanner(int topMargin, boolean show) {
        DoodleAds.showBanner(topMargin,show);
    }

    @Override
    public void showAdmobInterstitial(int topMargin) {
        DoodleAds.showAdmobInterstitial(topMargin);
    }

    @Override
    public void showInterstitial() {
        // Only this no-argument variant sends the "interstitial" tracking event; the delayed and
        // string variants forward the call without tracking.
        DoodleAds.showInterstitial();
        activity.AFADViewTrackEvent("interstitial");
    }

    @Override
    public void showInterstitial(long delay) {
        DoodleAds.showInterstitial(delay);
    }

    @Override
    public boolean isInterstitial() {
        return DoodleAds.hasInterstitialAdsReady();
    }

    @Override
    public void showInterstitial(String str) {
        DoodleAds.showInterstitial(str);
    }

    @Override
    public void showInterstitialOnLoaded(long delay) {
        DoodleAds.showInterstitialOnLoaded(delay);
    }



    @Override
    public void showInterstitialOnLoaded(long delay, long timeout) {
        DoodleAds.showInterstitialOnLoaded(delay, timeout);
    }

    @Override
    public void cancelInterstitialOnLoaded() {
        DoodleAds.cancelInterstitialOnLoaded();
    }

    @Override
    public void showVideoAds() {
        DoodleAds.showVideoAds();
    }


    @Override
    public boolean isVideoAdsReady() {
        return DoodleAds.isVideoAdsReady();
    }

    /**
     * Callbacks for the end of a reward video. They are run on the game thread through
     * Gdx.app.postRunnable, not on the thread that reports the ad event.
     */
    private Runnable videoClosedRunnable, videoSkippedRunnable;

    @Override
    public void setVideoClosedRunnable (Runnable runnable) {
        videoClosedRunnable = runnable;
    }

    @Override
    public void setVideoSkippedRunnable(Runnable runnable) {
        videoSkippedRunnable = runnable;
    }


    @Override
    public void onVideoAdsClosed() {
        // With no closed callback set, nothing is posted and no tracking event is sent. After
        // posting, the skipped callback is cleared but the closed one stays set, so a later close
        // posts it again unless the caller replaces it.
        if (videoClosedRunnable != null) {
            Gdx.app.postRunnable(videoClosedRunnable);
            activity.AFADViewTrackEvent("reward_video");
            videoSkippedRunnable = null;
        }
    }

    @Override
    public void onVideoAdsSkipped() {
        // The skipped callback runs once: it is cleared after posting, so a later skip does
        // nothing until setVideoSkippedRunnable is called again.
        if (videoSkippedRunnable != null) {
            Gdx.app.postRunnable(videoSkippedRunnable);
            videoSkippedRunnable = null;
        }
    }

    @Override
    public void rating() {
        try {
            // API 21 and above use the in-app review flow; older devices go straight to the store
            // page.
            if (Build.VERSION.SDK_INT >= 21) {
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // The listener runs when the request finishes. If the request fails, it opens the
                // store page instead of the review dialog.
                request.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        manager.launchReviewFlow(activity,reviewInfo);
                    } else {
                        // There was some problem, fall back to the store page.
                        rateToGoogle();
                    }
                });
            } else {
                rateToGoogle();
            }
        } catch (Exception e) {

        }
    }

    public void rateToGoogle(){
        try{
            // The intent is started inside runOnUiThread, so callers on the libGDX game thread can
            // use this method.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try{
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The market: scheme opens this app's store listing by package name. If no
                        // app handles it, the exception is printed and ignored.
                        intent.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }catch (java.lang.OutOfMemoryError e){
                        e.printStackTrace();
                        throw e;
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showLog(String content) {
        // Logs at debug level under TAG with a fixed prefix; a null content prints as "null".
        Log.d(TAG, "-----------------DEBUG:showLog: "+content);
    }

    @Override
    public int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    @Override
    public void downloadWordAudio(String path,String word){
        activity.downloadWordAudio(path, word);
    }

    @Override
    public void download(String str,DownListener listener){
        activity.download(str,listener);
    }

    @Override
    public boolean isNetworkAvailable() {
        return activity.isNetworkAvailable();
    }

    @Override
    public boolean checkNet() {
        return activity.checkNet();
    }

    @Override
    public void requestNotificationPermisssion() {
        activity.requestNotificationPermission();
    }

    @Override
    public void billingHandler(String purchaseKey) {
        activity.internalBilling(purchaseKey);
    }

    @Override
    public void subscribeHandler(String purchaseKey, String planId) {
        activity.subscribe(purchaseKey,planId);
    }

    @Override
    public void facebookLogin() {
        activity.facebookLogin();
    }

    @Override
    public void facebookLogout() {
        activity.facebookLogout();
    }

    @Override
    public boolean checkFacebookTokenValid() {
        return activity.checkFacebookTokenValid();
    }

    @Override
    public void purchaseVerifySuccess(String orderId, float price, String currency, String items) {
        activity.purchaseVerifySuccess(orderId,price, currency, items);
    }


}
