// Stand-in for the Amazon ad bidding SDK: network names.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    ADMOB
}
