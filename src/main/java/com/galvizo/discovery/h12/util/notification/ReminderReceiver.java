package com.galvizo.discovery.h12.util.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvizo.discovery.h12.util.AppUtils;

public class ReminderReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        AppUtils.INSTANCE.logAnalyticsEvent("reminder", new Bundle());
    }
}
