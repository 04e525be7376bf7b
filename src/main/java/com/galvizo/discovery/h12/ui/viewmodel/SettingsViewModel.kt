package com.galvizo.discovery.h12.ui.viewmodel

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager
import com.galvizo.discovery.h12.util.notification.BootReceiver
import com.galvizo.discovery.h12.util.notification.ReminderReceiver

/** The settings screen's actions on the daily reminder. */
class SettingsViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager) {

    /** Turning the reminder on schedules it at [time]; turning it off cancels the alarm. */
    fun onReminderToggled(enabled: Boolean, time: String) {
        if (enabled) {
            AppUtils.setReminder(null, null, time)
        } else {
            AppUtils.setReminderEnabled(false)
            val context = MH13Application.getAppContext()
            PendingIntent.getBroadcast(context, 0, Intent(context, ReminderReceiver::class.java),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let { alarm ->
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm)
                alarm.cancel()
            }
            // No reminder to re-arm after a reboot either.
            context.packageManager.setComponentEnabledSetting(ComponentName(context, BootReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
        }
    }

    /** Schedules the reminder at the chosen time and returns the time as the settings show it. */
    fun onReminderTimeChosen(hour: Int, minute: Int): String {
        AppUtils.setReminder(hour, minute, null)
        return AppUtils.formatTimeOfDay(hour, minute)
    }
}
