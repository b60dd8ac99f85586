// Stand-in for the ad-mediation SDK: a banner unit setting, unused since no ad is shown.
package com.doodlemobile.helper;

public class BannerConfig {
    public BannerConfig(AdsType type, String unitId, boolean adaptive, BannerSize size, int refresh) {
    }
}
