package com.galvizo.discovery.h12.activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Applies what the facts screen's Remote Config fetch brought (fetch alone activates nothing). */
final class ConfigFetchListener implements OnCompleteListener<Void> {
    private final FactsActivity activity;

    ConfigFetchListener(FactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            activity.remoteConfig.activate();
        }
    }
}
