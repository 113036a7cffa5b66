// Stand-in for Play in-app review's ReviewInfo (Play services are not here): an opaque token
// that the review request hands to the review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
