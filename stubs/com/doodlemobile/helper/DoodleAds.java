// Stand-in for the ad-mediation SDK: no ad is shown; a rewarded video counts as shown and closed.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class DoodleAds {
    private static DoodleAdsListener listener;

    public static void onCreate(Activity activity, DoodleAdsListener l, Set<String> testDevices) {
        listener = l;
    }

    public static void onCreate(Activity activity, DoodleAdsListener l) {
        listener = l;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static boolean hasInterstitialAdsReady() {
        return false;
    }

    public static void showBanner(boolean show) {
    }

    public static void showBanner(int topMargin, boolean show) {
    }

    public static void showAdmobInterstitial(int topMargin) {
    }

    public static void showInterstitial() {
    }

    public static void showInterstitial(long delay) {
    }

    public static void showInterstitial(String tag) {
    }

    public static void showInterstitialOnLoaded(long delay) {
    }

    public static void showInterstitialOnLoaded(long delay, long timeout) {
    }

    public static void cancelInterstitialOnLoaded() {
    }

    public static boolean isVideoAdsReady() {
        return true;
    }

    // Posted, not called, because the game sets its closed runnable right after this call.
    public static void showVideoAds() {
        DoodleAdsListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onVideoAdsClosed(AdsType.Admob));
        }
    }
}
