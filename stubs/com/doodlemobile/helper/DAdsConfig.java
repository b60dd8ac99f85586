// Stand-in for the ad-mediation SDK: an ad unit setting, unused since no ad is shown.
package com.doodlemobile.helper;

public class DAdsConfig {
    public DAdsConfig(AdsType type, String unitId) {
    }
}
