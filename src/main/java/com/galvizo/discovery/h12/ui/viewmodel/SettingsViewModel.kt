package com.galvizo.discovery.h12.ui.viewmodel

import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager

/** The settings screen's actions on the daily reminder. */
class SettingsViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager) {

    /** Turning the reminder on schedules it at [time]; turning it off cancels the alarm. */
    fun onReminderToggled(enabled: Boolean, time: String) {
        if (enabled) {
            AppUtils.setReminder(null, null, time)
        } else {
            AppUtils.setReminderEnabled(false)
            AppUtils.cancelDailyReminder(MH13Application.getAppContext())
        }
    }

    /** Schedules the reminder at the chosen time and returns the time as the settings show it. */
    fun onReminderTimeChosen(hour: Int, minute: Int): String {
        AppUtils.setReminder(hour, minute, null)
        return AppUtils.formatTimeOfDay(hour, minute)
    }
}
