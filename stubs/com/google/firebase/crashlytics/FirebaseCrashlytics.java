// Stand-in for Firebase Crashlytics: records the exceptions and log lines it is given in memory and logs
// them through android.util.Log; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Every exception given to recordException in this process (stand-in only). */
    public static final List<Throwable> RECORDED_EXCEPTIONS = new CopyOnWriteArrayList<>();
    /** Every message given to log in this process (stand-in only). */
    public static final List<String> LOGGED_MESSAGES = new CopyOnWriteArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        RECORDED_EXCEPTIONS.add(throwable);
        Log.e(TAG, "recordException", throwable);
    }

    public void log(String message) {
        LOGGED_MESSAGES.add(message);
        Log.d(TAG, "log " + message);
    }
}
