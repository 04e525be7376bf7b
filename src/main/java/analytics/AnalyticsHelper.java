package analytics;

import android.content.Context;
import android.os.Bundle;

import com.galvizo.discovery.h12.util.AppUtils;

/**
 * Analytics of the old-version screens (activity/) over the program's AppUtils.logAnalyticsEvent, which
 * sends an event only with the user's consent.
 */
public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    /** Nothing to set up: the program's analytics start with the application. */
    public static void init(Context context) {
    }

    /** An event with the title, message and deep link of what it tracks (a push, a reminder). */
    public static void track(String event, String title, String message, String deeplink) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("message", message);
        params.putString("deeplink", deeplink);
        AppUtils.logAnalyticsEvent(event, params);
    }

    /** A free-text message, sent as the "message" parameter of a "log" event. */
    public static void log(String message) {
        Bundle params = new Bundle();
        params.putString("message", message);
        AppUtils.logAnalyticsEvent("log", params);
    }
}
