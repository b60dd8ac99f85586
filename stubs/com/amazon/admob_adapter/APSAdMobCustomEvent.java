// Stand-in for the Amazon adapter class; only its class literal is used.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
