// Stand-in for Play Core's ReviewInfo (not served here): the token of one granted review request,
// handed back to launchReviewFlow.
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
