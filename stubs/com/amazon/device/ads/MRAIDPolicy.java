// Stand-in for the Amazon ad bidding SDK: MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
