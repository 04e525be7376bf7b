/*
 * Builds the preference screen from R.xml.preferences and wires its listeners to a
 * SettingsViewModel scoped to this fragment. Toggling the reminder passes the new state together
 * with the stored time. Picking a time in a TimePickerDialog hands the hour and minute to the view
 * model and shows the string it returns as the summary. A new language is set through AppUtils,
 * and both language and theme changes recreate the activity.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.app.TimePickerDialog
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.viewmodel.SettingsViewModel
import com.galvizo.discovery.h12.util.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/** The preference screen: daily reminder, its time, language and theme. */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
        val settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
        // Each !! lookup throws when its key is missing from the preferences XML.
        val timePreference = findPreference<Preference>(getString(R.string.settings_reminders_time_key))!!
        // Read on every call, so the toggle listener gets the most recently saved time; an unset
        // value falls back to the default string.
        val reminderTime = { preferenceManager.sharedPreferences!!.getString(timePreference.key, null)
            ?: getString(R.string.settings_reminders_time_default_value) }
        timePreference.summary = reminderTime()

        findPreference<SwitchPreferenceCompat>(getString(R.string.settings_reminders_key))!!.setOnPreferenceChangeListener { _, enabled ->
            settingsViewModel.onReminderToggled(enabled as Boolean, reminderTime())
            // Returning true lets the switch store its new state.
            true
        }
        timePreference.setOnPreferenceClickListener {
            val now = Calendar.getInstance()
            // The picker opens at the current clock time, not at the saved reminder time, and uses
            // the 24-hour format that AppUtils reports.
            TimePickerDialog(requireActivity(), { _, hour, minute ->
                timePreference.summary = settingsViewModel.onReminderTimeChosen(hour, minute)
            }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], AppUtils.is24HourFormat()).show()
            true
        }
        // Language and theme are applied when the activity is created again, once the choice is saved.
        findPreference<ListPreference>(getString(R.string.settings_language_key))!!.setOnPreferenceChangeListener { _, locale ->
            AppUtils.setLanguage(locale as String)
            // post lets this listener return true before recreate runs.
            requireView().post { requireActivity().recreate() }
            true
        }
        findPreference<ListPreference>(getString(R.string.settings_theme_key))!!.setOnPreferenceChangeListener { _, _ ->
            requireView().post { requireActivity().recreate() }
            true
        }
    }
}
