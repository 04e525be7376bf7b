/*
 * Drives the settings screen, reached by clicking the settings navigation item, and checks the
 * reminder alarm, the language choice and the feedback dialog. openSettings takes the nav host's
 * primary navigation fragment as the PreferenceFragmentCompat. pref() finds a preference by the
 * string resource that holds its key and throws NullPointerException if none matches. Reminders
 * are read from the shadow AlarmManager, language from AppUtils and a new activity's
 * configuration, and feedback from the titles of the follow-up alert dialogs.
 */
package com.galvizo.discovery.h12.ui

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.util.AppUtils
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()

    /**
     * The package-level start helper returns a controller, and get() gives its activity.
     */
    private fun start(deeplink: String? = null) = com.galvizo.discovery.h12.start<MainActivity>("deeplink" to deeplink)

    private fun openSettings(activity: MainActivity): PreferenceFragmentCompat {
        activity.findViewById<android.view.View>(R.id.navigation_settings).performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
    }

    private fun <T : Preference> PreferenceFragmentCompat.pref(key: Int): T = findPreference(getString(key))!!

    @Test
    fun theReminderIsScheduledAtTheChosenTimeAndCancelledWhenTurnedOff() {
        val settings = openSettings(start().get())
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

        // Turning reminders on must schedule an alarm at hour 8 when no time has been chosen.
        settings.pref<Preference>(R.string.settings_reminders_key).performClick()
        idle()
        // nextScheduledAlarm removes the alarm from the shadow's list, so later checks use
        // peekNextScheduledAlarm, which leaves it in place.
        val atEight = Calendar.getInstance().apply { timeInMillis = alarms.nextScheduledAlarm!!.triggerAtTime }
        assertEquals(8, atEight[Calendar.HOUR_OF_DAY])

        settings.pref<Preference>(R.string.settings_reminders_time_key).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        // updateTime followed by the positive button reports 21:30 to the time preference, which
        // must reschedule the alarm.
        picker.updateTime(21, 30)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val chosen = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        assertEquals(listOf(21, 30), listOf(chosen[Calendar.HOUR_OF_DAY], chosen[Calendar.MINUTE]))
        // The summary must be the same string AppUtils builds for 21:30.
        assertEquals(AppUtils.formatTimeOfDay(21, 30), settings.pref<Preference>(R.string.settings_reminders_time_key).summary)

        // A second click on the reminders switch turns reminders off and must cancel the alarm.
        settings.pref<Preference>(R.string.settings_reminders_key).performClick()
        idle()
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun aChosenLanguageIsStoredAndAppliedWhenTheScreenIsCreatedAgain() {
        val controller = start()
        // callChangeListener runs the change listener with fr without setting the preference's
        // value itself.
        openSettings(controller.get()).pref<ListPreference>(R.string.settings_language_key).callChangeListener("fr")
        idle()
        assertEquals("fr", AppUtils.getLanguageCode())
        // A second start creates the screen again, and its configuration must carry the stored fr
        // locale.
        val next = start().get()
        assertEquals("fr", next.resources.configuration.locales[0].language)
    }

    @Test
    fun theFeedbackDialogLeadsToThankYouOnLikeAndToHelpUsImproveOnDislike() {
        val activity = start("/daily/today").get()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.menu_feedback, 0)
        // The like button must lead to the thank-you alert dialog.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.imageButtonLike).performClick()
        idle()
        assertEquals(app.getString(R.string.dialog_thank_you_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        toolbar.menu.performIdentifierAction(R.id.menu_feedback, 0)
        // The not-good button must lead to the help-us-improve dialog instead.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.imageButtonNotGood).performClick()
        idle()
        assertEquals(app.getString(R.string.dialog_help_us_improve_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }
}
