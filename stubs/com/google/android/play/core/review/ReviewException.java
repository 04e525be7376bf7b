// Stand-in for Play In-App Review's ReviewException: the failure of a review flow request.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.model.ReviewErrorCode;

import java.util.Locale;

/**
 * Unlike Play's class, this has no getErrorCode(); getStatusCode() still gives the code.
 */
public class ReviewException extends ApiException {
    private static final long serialVersionUID = 1L;

    public ReviewException(int errorCode) {
        super(new Status(errorCode, String.format(Locale.ROOT, "Review Error(%d): %s", errorCode,
                errorCode == ReviewErrorCode.PLAY_STORE_NOT_FOUND
                        ? "The Play Store app is not available on this device." : "Review flow error.")));
    }
}
