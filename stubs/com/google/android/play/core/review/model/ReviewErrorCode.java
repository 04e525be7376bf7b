// Stand-in for Play In-App Review's error codes.
package com.google.android.play.core.review.model;

public @interface ReviewErrorCode {
    int PLAY_STORE_NOT_FOUND = -1;
}
