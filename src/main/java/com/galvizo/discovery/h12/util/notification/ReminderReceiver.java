/*
 * Posts the daily reminder notification each time this broadcast arrives, after logging a
 * "reminder" analytics event. On Android O and later it first registers the notification channel.
 * It then builds a notification that opens MainActivity with a tab position extra and posts it
 * under a fixed id.
 */
package com.galvizo.discovery.h12.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.ui.view.activity.MainActivity;
import com.galvizo.discovery.h12.util.AppUtils;

import analytics.AnalyticsHelper;

public class ReminderReceiver extends BroadcastReceiver {
    /**
     * Posting under one fixed id makes each new reminder replace any one still shown instead of
     * stacking.
     */
    static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Init comes first because this receiver can run before any activity has started.
        AnalyticsHelper.init(context);
        AnalyticsHelper.track("reminder", "", "", "");

        // The daily notification: its tap opens today's horoscope tab.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(R.string.notification_channel_id);
        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.notification_channel_description));
            manager.createNotificationChannel(channel);
        }
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP drops
        // activities above an existing MainActivity.
        Intent openToday = new Intent(context, MainActivity.class)
                .putExtra("bundle_arg_tab_position", 1)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Auto-cancel removes the notification once it is tapped.
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(AppUtils.INSTANCE.getPushDailyTitle())
                .setContentIntent(AppUtils.INSTANCE.getPendingIntent(context, 0, openToday, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
