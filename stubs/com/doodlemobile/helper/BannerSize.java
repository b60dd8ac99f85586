// Stand-in for the ad-mediation SDK: banner sizes.
package com.doodlemobile.helper;

public enum BannerSize {
    ADAPTIVE_BANNER_FULL
}
