package com.galvizo.discovery.h12.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import analytics.AnalyticsHelper;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Init comes first because this receiver can run before any activity has started.
        AnalyticsHelper.init(context);
        AnalyticsHelper.track("reminder", "", "", "");
    }
}
