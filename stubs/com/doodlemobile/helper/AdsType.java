// Stand-in for the ad-mediation SDK: ad network names.
package com.doodlemobile.helper;

public enum AdsType {
    Admob
}
