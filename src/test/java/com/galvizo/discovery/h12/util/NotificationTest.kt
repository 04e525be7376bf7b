/*
 * Checks the notification side of the app: the daily reminder receiver, reminder times and their
 * restore after boot, the push messaging service, and the first-launch permission flow. Alarms are
 * read with peekNextScheduledAlarm, which leaves the alarm in place. nextAlarmTime turns the
 * trigger time into hour and minute in the default time zone. Notifications, started intents and
 * requested permissions are read back from Robolectric shadows, and pushes from
 * FirebaseAnalytics.LOGGED_EVENTS.
 */
package com.galvizo.discovery.h12.util

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.service.MH13FirebaseMessagingService
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.util.notification.BootReceiver
import com.galvizo.discovery.h12.util.notification.ReminderReceiver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()
    private val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    private fun nextAlarmTime(): List<Int> {
        val time = Calendar.getInstance().apply { timeInMillis = alarms.peekNextScheduledAlarm()!!.triggerAtTime }
        return listOf(time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE])
    }

    @Test
    fun theReminderPostsADailyTitleThatOpensTodaysTab() {
        // The receiver is called directly with an empty Intent, so it must post without any
        // extras.
        ReminderReceiver().onReceive(app, Intent())
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The title must be one of push_daily_title_1 to push_daily_title_33, looked up by name.
        val titles = (1..33).map { app.getString(AppUtils.getStringResId("push_daily_title_$it")) }
        assertTrue(shadowOf(notification).contentTitle.toString() in titles)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // A tap opens MainActivity at tab position 1, the value the today tab carries in the daily
        // tests.
        assertEquals(1, tap.getIntExtra("bundle_arg_tab_position", -1))
    }

    @Test
    fun twelveAndTwentyFourHourTimesAreScheduledAtTheirHourAndReArmedAfterBoot() {
        // Both a 12-hour string with PM and a 24-hour string must parse: 8:30 PM gives 20:30, and
        // 12:30 stays 12:30.
        for ((time, expected) in listOf("8:30 PM" to listOf(20, 30), "12:30" to listOf(12, 30))) {
            AppUtils.setReminder(null, null, time)
            // time is passed as the assertion message, so a failure names the input that broke.
            assertEquals(time, expected, nextAlarmTime())

            // A reboot drops every alarm: cancel it in the alarm manager itself (scheduledAlarms is only a copy).
            app.getSystemService(AlarmManager::class.java).cancel(alarms.peekNextScheduledAlarm()!!.operation)
            assertEquals(null, alarms.peekNextScheduledAlarm())
            // BootReceiver must schedule the same time again from what setReminder stored.
            BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
            assertEquals(time, expected, nextAlarmTime())
        }
    }

    @Test
    fun aPushIsLoggedWithItsDeepLinkAndTheTokenIsStored() {
        // Consent for develop-improve is granted first, and the push is then looked for among the
        // logged analytics events.
        AppUtils.setConsentForDevelopImprove(app, true)
        val service = Robolectric.setupService(MH13FirebaseMessagingService::class.java)
        // The message is built from a Bundle with gcm.notification keys, the form in which
        // notification fields arrive.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("deeplink", "/weekly")
            putString("gcm.notification.title", "Your week")
            putString("gcm.notification.body", "is ready")
        }))
        // last takes the newest event named push.
        val push = FirebaseAnalytics.LOGGED_EVENTS.last { it.name == "push" }.params
        assertEquals(listOf("/weekly", "Your week", "is ready"), listOf("deeplink", "title", "message").map { push.getString(it) })

        service.onNewToken("token-1")
        // onNewToken must store the token unchanged under key fb in the preferences file named _.
        assertEquals("token-1", app.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fb", null))
    }

    @Test
    fun aFirstLaunchWithoutPermissionInvitesThenExplainsARefusal() {
        // No preferences are seeded, so this is a first launch, and the invitation dialog shows
        // once the main looper idles.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_enable).performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The asked flag must already be set once the request is made, before any answer arrives.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_is_permission_workflow_asked", false))

        // A denial reported back to the activity must lead to a showing explanation dialog that
        // has btn_allow.
        activity.onRequestPermissionsResult(19358, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        val explanation = ShadowDialog.getLatestDialog()
        assertTrue(explanation.isShowing && explanation.findViewById<android.view.View>(R.id.btn_allow) != null)
    }
}
