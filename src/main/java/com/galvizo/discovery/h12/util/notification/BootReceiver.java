/*
 * Reschedules the daily reminder after the device boots. The stored reminder time string is read
 * from default preferences and parsed in 24-hour or 12-hour form depending on its length. The
 * parsed time is reduced to an hour and a minute and passed to
 * AppUtils.INSTANCE.scheduleDailyReminder.
 */
package com.galvizo.discovery.h12.util.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.galvizo.discovery.h12.R;
import com.galvizo.discovery.h12.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {
    private String timeFormat;
    private int hour;
    private int minute;

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Reschedule the daily reminder after the device has rebooted
            String time = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(context.getString(R.string.settings_reminders_time_key), null);
            // Without a saved time there is nothing to schedule, so the receiver returns.
            if (time == null) {
                return;
            }

            // Strings shorter than 6 characters are parsed as "HH:mm" (e.g. "12:30"). Longer ones
            // are parsed as "hh:mm a" (e.g. "07:30 PM").
            timeFormat = (time.length() < 6) ? "HH:mm" : "hh:mm a";
            // If parsing fails, this stays null, so formatting in the next block throws; that
            // exception is caught and recorded, and no reminder is scheduled.
            Date reminderTime = null;
            try {
                reminderTime = new SimpleDateFormat(timeFormat, Locale.ENGLISH).parse(time);
            }
            catch (Exception e) {
                e.printStackTrace();
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("Exception in BootReceiver - 1 // Code "+e.getMessage()));
            }

            try {
                // Formatting back with H and mm gives 24-hour numbers: for "07:30 PM", parsed as
                // hh:mm a, this yields hour 19 and minute 30.
                hour = Integer.valueOf(new SimpleDateFormat("H").format(reminderTime));
                minute = Integer.valueOf(new SimpleDateFormat("mm").format(reminderTime));

                AppUtils.INSTANCE.scheduleDailyReminder(context, hour, minute);
            }
            catch (Exception e){
                e.printStackTrace();
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("Exception in BootReceiver - 2 // Code "+e.getMessage()));
            }
        }
    }
}
