// Stand-in for Play In-App Review: the review flow completes at once; no dialog is shown.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    // For tests only: when true, requestReviewFlow fails.
    public static boolean requestFails;

    public Task<ReviewInfo> requestReviewFlow() {
        return requestFails ? new Task<>(null, false) : new Task<>(new ReviewInfo(), true);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        return new Task<>(null, true);
    }
}
