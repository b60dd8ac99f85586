// Stand-in for the ad-mediation SDK: banner bidding callback type, never called.
package com.doodlemobile.helper;

public interface DoodleAdsMaxAmazonListener {
}
