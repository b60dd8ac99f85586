// Stand-in for the ad-mediation SDK: the callbacks the app implements.
package com.doodlemobile.helper;

import android.app.Activity;
import android.os.Bundle;

public interface DoodleAdsListener {
    void onFacebookInterstitialDisplayed();

    void onFacebookInterstitialDismissed();

    Activity getActivity();

    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoShowStart(AdsType type);

    void onVideoAdsEcpm(AdsType type, float ecpm, String json, String adUnit, String placement, String network);

    void onVideoAdsShowed(AdsType type);

    void onVideoAdsClosed(AdsType type);

    void onVideoAdsSkipped(AdsType type);

    void onVideoAdsShowedFailed(AdsType type);

    void onVideoAdsReady(AdsType type);

    void onVideoAdLoadError(AdsType type, int errorCode);

    void onInterstitialAdLoaded();

    void onInterstitialAdShowed(AdsType type);

    void onInterstitialAdClosed();

    void onInterstitialAdEcpm(AdsType type, float ecpm, String json, String adUnit, String placement, String network);

    void onInterstitialAdLoadError(AdsType type, int errorCode);

    void onFacebookVideoCompleted();

    void onFacebookVideoClosed();

    void onFacebookLoggingImpression(AdsType type, float ecpm, String json, String adUnit, String placement, String network);

    void onFacebookVideoLoggingImpression(AdsType type, float ecpm, String json, String adUnit, String placement, String network);

    Bundle getCustomEventExtrasBundle();

    Class getCustomEventAdapterClass();

    void onAdaptiveBannerHeight(int height);

    String getApsAppKey();

    void onLoadMaxAmazonBanner(DoodleAdsMaxAmazonListener listener);
}
