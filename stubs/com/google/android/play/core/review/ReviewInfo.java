// Stand-in for Play In-App Review: an opaque review handle.
package com.google.android.play.core.review;

public class ReviewInfo {
}
