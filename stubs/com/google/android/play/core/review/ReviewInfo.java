// Stand-in for Play In-App Review's ReviewInfo (opaque; never produced, as the flow request always fails here).
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
