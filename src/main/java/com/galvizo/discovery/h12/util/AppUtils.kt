/*
 * Gathers app-wide helpers that mostly reach the process-wide context through
 * MH13Application.getAppContext() and keep their state in the default SharedPreferences rather
 * than in fields. The reminder helpers parse or take an hour and minute, compute the next
 * occurrence, arm a daily AlarmManager broadcast to ReminderReceiver and enable BootReceiver,
 * while cancelDailyReminder undoes both. Analytics events pass through logAnalyticsEvent, which
 * forwards them only once the stored develop-and-improve consent flag, set by
 * saveConsentFromPurposes from the TCF consent string, is true. The feedback and notification
 * dialogs chain together through click listeners. Each listener logs an event, closes the current
 * dialog and opens the next step: the in-app review, the store page, a support email, the
 * permission request or the settings screen.
 */
package com.galvizo.discovery.h12.util

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import androidx.preference.PreferenceManager

import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.util.extension.getPackageInfoCompat
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.safeNavigate
import com.galvizo.discovery.h12.util.extension.show
import com.galvizo.discovery.h12.util.notification.BootReceiver
import com.galvizo.discovery.h12.util.notification.ReminderReceiver
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

import java.io.IOException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.StringTokenizer

import timber.log.Timber

/**
 * Declares no properties. State that outlives a call is kept in the default SharedPreferences, in
 * the AlarmManager schedule and in the enabled state of BootReceiver, so helpers can be called in
 * any order once the application context is available.
 */
object AppUtils {

    // Android
    @JvmStatic
    fun isPackageInstalled(packageName: String): Boolean {
        // Returns true only when the package lookup succeeds. A NameNotFoundException means the
        // package is absent. Any other exception is logged and sent to Crashlytics through
        // reportNonFatalMessage. Both failure cases leave found false, so callers such as
        // isTwitterInstalled never see a throw.
        val pm = MH13Application.getAppContext().packageManager
        var found = false
        try {
            pm!!.getPackageInfoCompat(packageName)
            found = true
        } catch (e: PackageManager.NameNotFoundException) {
            // Not installed
        } catch (e: Exception) {
            val description = "Exception catched when checking if application is installed ($packageName) - Exception: $e - AppUtils EXAMPLECO custom error"
            Timber.e(description)
            reportNonFatalMessage(description)
        }
        return found
    }

    fun getStringResId(name: String) = getResourceIdByName(name, R.string::class.java)

    /**
     * Looks a resource ID up by name through reflection on a generated R class. A name that
     * matches no field, such as a stored theme key with no matching style, therefore fails at
     * runtime rather than at compile time. Both getStringResId and getThemeResId rely on this.
     */
    private fun getResourceIdByName(name: String, resourceClass: Class<*>): Int {
        try {
            val idField = resourceClass.getDeclaredField(name)
            // The field is static, so the object passed to getInt is ignored and the field's own
            // value is returned.
            return idField.getInt(idField)
        } catch (e: Exception) {
            // Wraps every lookup failure, whether a missing field or an access error, in a
            // RuntimeException naming the resource, so callers must pass only names that exist.
            throw RuntimeException("No resource ID found for: $name / $resourceClass", e)
        }
    }

    fun getVersionName(): String {
        val context: Context = MH13Application.getAppContext()
        val pm: PackageManager = context.packageManager
        // Has two fallbacks. A null versionName in the package info yields "Undefined Version",
        // while a failed lookup of the app's own package yields "Undefined". sendFeedbackEmail
        // prints whichever comes back.
        return try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            packageInfo?.versionName ?: "Undefined Version"
        } catch (e: PackageManager.NameNotFoundException) {
            "Undefined"
        }
    }

    fun getVersionCode(): Int {
        val context: Context = MH13Application.getAppContext()
        val pm: PackageManager = context.packageManager
        return try {
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            -1 // Error code, could not get the version code
        }
    }

    fun isFirstLaunch(): Boolean {
        val context = MH13Application.getAppContext()
        val sharedPref : SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        // Defaults to true when the key has never been written, so a fresh install counts as a
        // first launch until false is stored under pref_is_first_launch. Nothing in this object
        // writes that key.
        return sharedPref.getBoolean("pref_is_first_launch", true)
    }

    // Fragment Navigation
    fun navigate(navController: NavController, idRes: Int, supportPopUp: Boolean, bundle: Bundle? = null) {
        // With supportPopUp, the back stack is popped up to and including the graph's start
        // destination, and the target is launched single-top without restoring saved state and
        // without slide animations. Without it, the standard slide animations are used and the
        // back stack is kept.
        val navOptions: NavOptions = if (supportPopUp) {
            getPopUpNavOptions(navController)
        } else {
            getStandardNavigationOptions()
        }
        navController.safeNavigate(idRes, bundle, navOptions, null)
    }

    /**
     * Reads the start destination from the controller's current graph, so a graph must already be
     * set on navController before navigate is called with supportPopUp.
     */
    private fun getPopUpNavOptions(navController: NavController): NavOptions = NavOptions
        .Builder()
        .setLaunchSingleTop(true)
        .setRestoreState(false)
        .setPopUpTo(navController.graph.startDestinationId, true, false)
        .build()

    /**
     * Pairs the push animations with mirrored pop animations. The same options are shared by
     * navigate, navigateToFact and navigateToCompatibilityResults.
     */
    fun getStandardNavigationOptions() = navOptions {
        anim {
            enter = R.anim.slide_in_right
            exit = R.anim.slide_out_left
            popEnter = R.anim.slide_in_left
            popExit = R.anim.slide_out_right
        }
    }

    // Navigate to another specific fragment
    fun navigateToFact(navController: NavController) {
        // Uses the fixed home-to-fact action with the standard slide options and no arguments.
        navController.safeNavigate(R.id.action_home_to_fact, null, getStandardNavigationOptions(), null)
    }

    // Navigate to DailyHoroscopesFragment with a Bundle specifying the tab position
    fun navigateToDailyHoroscope(navController: NavController, tabPosition: Int, supportPopUp: Boolean) {
        val bundle = Bundle()
        // Passes the tab index under bundle_arg_tab_position and reuses navigate, so supportPopUp
        // has the same back-stack effect as there.
        bundle.putInt("bundle_arg_tab_position", tabPosition)

        navigate(navController, R.id.moveToDailyHoroscope, supportPopUp, bundle)
    }

    fun getFreeTrialProductId(): String {
        // Builds the ID from a fixed lowercase prefix, giving aquarius_free_trial_1. Locale.ROOT
        // keeps the lowercasing independent of the device language.
        val appName = "aquarius".lowercase(Locale.ROOT)
        val freeTrialProductId = "${appName}_free_trial_1"
        Timber.d("Free Trial product ID for IAP has been generated: $freeTrialProductId")
        return freeTrialProductId
    }

    fun getRemoveAdsProductId(): String {
        // Appends the pack returned by RemoteConfigUtils to the fixed prefix, so a pack value of 2
        // gives aquarius_remove_ads_2. The ID therefore changes whenever that remote value
        // changes.
        val adPack = RemoteConfigUtils.getRemoveAdsPack()
        val appName = "aquarius".lowercase(Locale.ROOT)
        val removeAdsProductId = "${appName}_remove_ads_$adPack"
        Timber.d("Product ID for IAP has been generated: $removeAdsProductId")
        return removeAdsProductId
    }

    // Toast
    @JvmStatic
    fun showToast(context: Context, message: String) {
        // Always uses LENGTH_LONG; openUrl relies on this helper to report that no app could open
        // a link.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    // File Reading
    @JvmStatic
    fun readAssetFile(filename: String): String? {
        // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8. On
        // an IOException, such as a missing file, the stack trace is printed and null is returned.
        val context = MH13Application.getAppContext()
        var content: String? = null

        try {
            val inputStream = context.assets.open(filename)
            val size = inputStream.available()

            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()

            content = String(buffer, StandardCharsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return content
    }

    // Network
    @JvmStatic
    fun isFactAvailable(fact: String): Boolean {
        val context = MH13Application.getAppContext()

        // A fact counts as available only when it is non-empty and differs from the
        // no_fact_available text of the current locale. A fact equal to that text is treated like
        // an empty one.
        return !TextUtils.isEmpty(fact) && fact != context.resources.getString(R.string.no_fact_available)
    }

    fun isNoInternetMessage(context: Context, message: String): Boolean {
        // Compares exactly against the localized no-internet notification text, so a message with
        // different case or extra whitespace does not match.
        return message == context.resources.getString(R.string.user_notification_no_internet_connection)
    }

    @JvmStatic
    fun isOnline(): Boolean {
        val context = MH13Application.getAppContext()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val isOnline: Boolean

        // From API 23 on, the result needs an active network, its capabilities and a Wi-Fi or
        // cellular transport. A network whose only transport is something else, such as Ethernet,
        // gives false. Older versions only ask whether the active network is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get the currently active network
            val network =
                connectivityManager.activeNetwork ?: return false

            // Now check if this network is online
            val capabilities =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            // Finally check if it has wifi or mobile data transports
            isOnline = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } else {
            //noinspection deprecation
            val networkInfo: NetworkInfo = connectivityManager.activeNetworkInfo ?: return false

            //noinspection deprecation
            isOnline = networkInfo.isConnected
        }

        return isOnline
    }

    // Alarms
    fun setReminderEnabled(enabled: Boolean) {
        // Writes the flag under settings_reminders_key. apply() updates the in-memory value at
        // once and writes to disk in the background.
        val context: Context = MH13Application.getAppContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putBoolean(context.getString(R.string.settings_reminders_key), enabled)
        editor.apply()
    }

    fun setReminder(hour: Int?, minute: Int?, time: String?) {
        // Accepts two input paths. A non-empty time string is parsed and stored as given.
        // Otherwise hour and minute are used and the stored text is formatted from them. Either
        // way the alarm is rescheduled and the text is saved under settings_reminders_time_key.
        val context: Context = MH13Application.getAppContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        var prefTime: String?

        if (time != null && time.isNotEmpty()) {
            // Parses h:mm with an optional AM/PM suffix. For "9:30 PM" the first split gives ["9",
            // "30 PM"] and the second gives ["30", "PM"], so parsedHour is 9, parsedMinute is 30
            // and hour24 becomes 21.
            val timeArray: Array<String> = time.split(":").toTypedArray()
            val minuteAndSuffix: Array<String> = timeArray[1].split(" ").toTypedArray()
            val parsedHour = timeArray[0].toInt()
            val parsedMinute = minuteAndSuffix[0].toInt()
            // The suffix is read only for strings of six or more characters. "9:30" (four) and
            // "21:45" (five) have none, so their hour is taken as already in 24-hour form.
            val suffix = if (time.length >= 6) minuteAndSuffix[1] else null
            // 12 AM maps to 0 and 12 PM stays 12, so "12:15 AM" schedules at 00:15 and "12:15 PM"
            // at 12:15. A null suffix matches neither case, because the nullable equals returns
            // false.
            val hour24 = when {
                suffix.equals("PM", ignoreCase = true) && parsedHour < 12 -> parsedHour + 12
                suffix.equals("AM", ignoreCase = true) && parsedHour == 12 -> 0
                else -> parsedHour
            }
            scheduleDailyReminder(context, hour24, parsedMinute)
            Timber.d("A reminder has been set for $time")
            prefTime = time
        } else {
            // Both hour and minute are force-unwrapped here, so a null or empty time together with
            // a null hour or minute throws NullPointerException.
            scheduleDailyReminder(context, hour!!, minute!!)
            // The stored text comes from the next occurrence computed again after scheduling. Only
            // the time of day is printed, so the day that may have been added does not show.
            val calendar: Calendar = getNextReminderTime(hour, minute)
            val alarmTime = formatCalendarTime(calendar)
            Timber.d("A reminder has been set for $alarmTime (from hour and minute values)")
            prefTime = alarmTime
        }

        val editor = sharedPreferences.edit()
        editor.putString(context.getString(R.string.settings_reminders_time_key), prefTime)
        editor.apply()

        // The enabled flag is turned on only where notifications can be posted: always below API
        // 33, and from API 33 only once POST_NOTIFICATIONS is granted. Otherwise the alarm is
        // armed but the preference is left as it was.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            setReminderEnabled(true)
            Timber.d("Checkbox for daily reminder has been checked for SettingsFragment (for API < 33)")
        }
        else if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            setReminderEnabled(true)
            Timber.d("Checkbox for daily reminder has been checked for SettingsFragment (for API >= 33)")
        }
    }

    @JvmStatic
    fun scheduleDailyReminder(context: Context, hour: Int, minute: Int) {
        // Calculate the time the Alarm should go off
        val calendar: Calendar = getNextReminderTime(hour, minute)
        // Request code 0 together with the ReminderReceiver component identifies the single
        // reminder alarm, and cancelDailyReminder builds the same pair to find it.
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with that identity.
        val intentAlarm = getBroadcastPendingIntent(
            context, 0, Intent(context, ReminderReceiver::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling first leaves at most one repeating alarm, so calling this again only moves
        // the time.
        alarmManager.cancel(intentAlarm)
        // RTC uses wall-clock time and does not wake the device, so a broadcast due while the
        // device sleeps is delivered when it next wakes. From API 19, repeating alarms are
        // inexact, and this one repeats about every INTERVAL_DAY from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, intentAlarm)

        // Enable in case of reboot
        val receiver = ComponentName(context, BootReceiver::class.java)
        // Enabling BootReceiver at runtime lets the reminder be set again after a reboot.
        // DONT_KILL_APP keeps the running process alive through the component change.
        context.packageManager.setComponentEnabledSetting(
            receiver,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** Cancels the daily alarm, and the re-arming after a reboot. */
    fun cancelDailyReminder(context: Context) {
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so nothing is
        // cancelled if no reminder was scheduled. Otherwise both the alarm and the PendingIntent
        // itself are cancelled, and a later lookup finds nothing.
        PendingIntent.getBroadcast(context, 0, Intent(context, ReminderReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)?.let { alarm ->
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(alarm)
            alarm.cancel()
        }
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, BootReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    private fun getNextReminderTime(hour: Int, minute: Int): Calendar {
        // Works in the default time zone, and a requested time equal to or before the current
        // minute rolls to tomorrow. At 14:20, asking for 9:00 or 14:20 gives tomorrow at that time
        // with seconds and milliseconds zeroed, while 14:21 gives today.
        val calendar = Calendar.getInstance()
        val now = System.currentTimeMillis()
        calendar.timeInMillis = now
        val nowHour = calendar[Calendar.HOUR_OF_DAY]
        val nowMinute = calendar[Calendar.MINUTE]

        // If alarm time is already past, set it for the same time next day
        if (hour < nowHour || hour == nowHour && minute <= nowMinute) {
            // The day is added before the hour and minute are set, so the date moves and the time
            // fields are then overwritten with the requested values.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }

    fun formatTimeOfDay(hour: Int, minute: Int): String {
        // Goes through the next-occurrence calendar only to obtain a Calendar holding the
        // requested fields. The date is not printed, so the result matches what setReminder stores
        // for the same hour and minute.
        val calendar = getNextReminderTime(hour, minute)
        return formatCalendarTime(calendar)
    }

    fun is24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(MH13Application.getAppContext())
    }

    private fun formatCalendarTime(calendar: Calendar?): String {
        val is24Hour = is24HourFormat()
        // The pattern follows the system 12/24-hour setting, so 21:05 prints as 9:05 PM in 12-hour
        // mode with an English locale. A null calendar yields an empty string.
        val dateFormat = if (is24Hour) "kk:mm" else "h:mm aa"
        if (calendar == null) return ""
        return DateFormat.format(dateFormat, calendar).toString()
    }

    fun getPendingIntent(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
        // From API 31 every PendingIntent must declare its mutability, so FLAG_IMMUTABLE is OR-ed
        // into the caller's flags there. Older versions receive the flags unchanged.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE or flags)!!
        } else {
            PendingIntent.getActivity(context, requestCode, intent, flags)!!
        }
    }

    private fun getBroadcastPendingIntent(context: Context, requestCode: Int, intent: Intent?, flags: Int): PendingIntent {
        // Applies the same API 31 rule for broadcasts. The intent parameter is nullable but
        // force-unwrapped, so callers must pass one.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, requestCode, intent!!, PendingIntent.FLAG_IMMUTABLE or flags)!!
        } else {
            PendingIntent.getBroadcast(context, requestCode, intent!!, flags)!!
        }
    }

    // Chats
    fun setChatCurrentQuestion(context: Context, chatCurrentQuestion: String) {
        // Each chat helper below reads or writes a single key of the default SharedPreferences and
        // logs the value. apply() makes a new value visible to the matching getter at once, while
        // the disk write happens in the background.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putString("pref_chat_current_question", chatCurrentQuestion)
        editor.apply()
        Timber.d("Chat current question set to: $chatCurrentQuestion")
    }

    fun getChatCurrentQuestion(context: Context): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to an empty string when no question has been stored.
        val chatCurrentQuestion = sharedPreferences.getString("pref_chat_current_question", "") ?: ""
        Timber.d("Chat current question retrieved: $chatCurrentQuestion")
        return chatCurrentQuestion
    }

    fun setChatCurrentQuestionId(context: Context, chatCurrentQuestionId: Int) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putInt("pref_chat_current_question_id", chatCurrentQuestionId)
        editor.apply()
        Timber.d("Chat current question ID set to: $chatCurrentQuestionId")
    }

    fun getChatCurrentQuestionId(context: Context): Int {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns -1 when no question ID has been written.
        val chatCurrentQuestionId = sharedPreferences.getInt("pref_chat_current_question_id", -1)
        Timber.d("Chat current question ID retrieved: $chatCurrentQuestionId")
        return chatCurrentQuestionId
    }

    fun setChatCurrentAnswer(context: Context, chatCurrentAnswer: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putString("pref_chat_current_answer", chatCurrentAnswer)
        editor.apply()
        Timber.d("Chat current answer set to: $chatCurrentAnswer")
    }

    fun getChatCurrentAnswer(context: Context): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Reads back as an empty string when no answer has been stored.
        val chatCurrentAnswer = sharedPreferences.getString("pref_chat_current_answer", "") ?: ""
        Timber.d("Chat current answer retrieved: $chatCurrentAnswer")
        return chatCurrentAnswer
    }

    fun setFullAnswerUnlockedByReward(context: Context, fullAnswerUnlockedByReward: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putBoolean("pref_is_full_answer_unlocked_due_to_reward", fullAnswerUnlockedByReward)
        editor.apply()
        Timber.d("Is full answer unlocked due to reward set to: $fullAnswerUnlockedByReward")
    }

    fun isFullAnswerUnlockedByReward(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to false, so the full answer counts as locked until
        // setFullAnswerUnlockedByReward stores true.
        val isFullUnlocked = sharedPreferences.getBoolean("pref_is_full_answer_unlocked_due_to_reward", false)
        Timber.d("Is full answer unlocked due to reward retrieved: $isFullUnlocked")
        return isFullUnlocked
    }

    fun setChatStatus(context: Context, status: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putString("pref_chat_status", status)
        editor.apply()
        Timber.d("Current chat status set to: $status")
    }

    fun getChatStatus(context: Context): String {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // An unset status reads as CHAT_STATUS_START_CONVERSATION, so a fresh install starts
        // there. The elvis covers a stored null.
        val currentStatus = sharedPreferences.getString("pref_chat_status", "CHAT_STATUS_START_CONVERSATION")
            ?: "CHAT_STATUS_START_CONVERSATION"
        Timber.d("Current chat status retrieved: $currentStatus")
        return currentStatus
    }

    fun setChatErrorUnlockTimestamp(context: Context, timestamp: Long) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putLong("pref_chat_error_unlock_timestamp", timestamp)
        editor.apply()
        Timber.d("Chat error unlock timestamp set to: $timestamp")
    }

    fun getChatErrorUnlockTimestamp(context: Context): Long {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns 0L when no timestamp has been stored.
        val errorUnlockTimestamp = sharedPreferences.getLong("pref_chat_error_unlock_timestamp", 0L)
        Timber.d("Chat error unlock timestamp retrieved: $errorUnlockTimestamp")
        return errorUnlockTimestamp
    }

    fun setWaitingAstrologerAnswer(context: Context, isWaiting: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        editor.putBoolean("pref_is_waiting_astrologer_answer", isWaiting)
        editor.apply()
        Timber.d("Is waiting astrologer answer set to: $isWaiting")
    }

    fun isWaitingAstrologerAnswer(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to false when the key was never written.
        val isWaiting = sharedPreferences.getBoolean("pref_is_waiting_astrologer_answer", false)
        Timber.d("Is waiting astrologer answer retrieved: $isWaiting")
        return isWaiting
    }

    // GDPR and Consent Management
    fun setConsentForDevelopImprove(context: Context, hasConsent: Boolean) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        // Stores the consent that logAnalyticsEvent checks before every event.
        editor.putBoolean("pref_has_consent_develop_improve_services", hasConsent)
        editor.apply()
        Timber.d("GDPR - Has consent to develop and improve services set to: $hasConsent")
    }

    fun hasConsentForDevelopImprove(context: Context): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Defaults to false, so no analytics event is sent until consent has been saved.
        val hasConsent = sharedPreferences.getBoolean("pref_has_consent_develop_improve_services", false)
        Timber.d("GDPR - Has consent to develop and improve services retrieved: $hasConsent")
        return hasConsent
    }

    fun saveConsentFromPurposes() {
        Timber.d("GDPR - Saving purpose for develop improve services from consent form")
        val context: Context = MH13Application.getAppContext()
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // IABTCF_PurposeConsents holds one '0' or '1' character per purpose, starting at purpose
        // 1. An empty or absent string leaves the stored consent untouched.
        val purposesConsents = prefs.getString("IABTCF_PurposeConsents", "") ?: ""
        if (purposesConsents.isNotEmpty()) {
            val purposeDevelopImproveServices = purposesConsents[9] // Note: In the list of purposes provided on the consent form, develop and improve services corresponding to purpose 10
            // Only the character '1' counts as consent, so for "1111111110" the tenth character is
            // '0' and false is stored. A non-empty string shorter than ten characters throws
            // StringIndexOutOfBoundsException.
            val hasConsentForDevelopImproveServices = (purposeDevelopImproveServices == '1')
            Timber.d("GDPR - purposesConsents: $purposesConsents")
            Timber.d("GDPR - purposeDevelopImproveServices: $purposeDevelopImproveServices")
            Timber.d("GDPR - hasConsentForDevelopImproveServices: $hasConsentForDevelopImproveServices")
            setConsentForDevelopImprove(context, hasConsentForDevelopImproveServices)
        }
    }

    // Analytics
    @JvmStatic
    fun logAnalyticsEvent(event: String, params: Bundle?) {
        // GDPR
        val context = MH13Application.getAppContext()
        // Consent is read on every call, so a value saved by saveConsentFromPurposes applies from
        // the next event on.
        if (hasConsentForDevelopImprove(context)) {
            val analytics = MH13Application.getAnalytics()

            // You can use the Api "Builder" from Firebase to create our parameter bundle
            // Created empty object
            val parametersBuilder = ParametersBuilder()

            // Add the string values of our "params" to this object
            if (params != null) {
                // Copies only String values, because getString returns null for values of other
                // types. For example, a bundle holding app_screen="X" and count=3 is sent with
                // just app_screen. A null params sends the event with no parameters.
                for (key in params.keySet()) {
                    if (params.get(key) != null) {
                        val value = params.getString(key)
                        if (value != null) parametersBuilder.param(key, value)
                    }
                }
            }

            // And send the object to Firebase Analytics
            analytics.logEvent(event, parametersBuilder.bundle)
        } else {
            Timber.d("GDPR - Analytic event won't be saved has consent to develop and improve services has not been gathered")
        }
    }

    // Prefs
    fun setLanguage(localeString: String) {
        val context: Context = MH13Application.getAppContext()
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        val editor = sharedPreferences.edit()
        // Stores the raw locale string under settings_language_key; getLanguageCode reads it back
        // lowercased.
        editor.putString(context.getString(R.string.settings_language_key), localeString)
        editor.apply()
    }

    fun getThemeResId(): Int {
        val context: Context = MH13Application.getAppContext()
        // The stored theme key, or settings_theme_default when none is stored, must be the exact
        // name of a style in R.style, otherwise getResourceIdByName throws.
        val themeKey = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(
                context.getString(R.string.settings_theme_key),
                context.getString(R.string.settings_theme_default)
            )

        return getResourceIdByName(themeKey!!, R.style::class.java)
    }

    fun parseLocale(localeString: String): Locale {
        // Splits a comma-separated "language,country" string. "pt,BR" gives Locale("pt", "BR"),
        // "en" gives Locale("en", "") and an empty string gives an empty Locale. StringTokenizer
        // skips empty tokens, so ",BR" yields language "BR".
        val localeFields = StringTokenizer(localeString, ",")

        val language = if (localeFields.hasMoreTokens()) localeFields.nextElement() as String else ""
        val country = if (localeFields.hasMoreTokens()) localeFields.nextElement() as String else ""

        return Locale(language, country)
    }

    @JvmStatic
    fun getLanguageCode(): String {
        val context: Context = MH13Application.getAppContext()

        // Returns an empty string when no language has been stored. The comparisons in
        // isNotHindiLocale and isAvailableForLanguage then match no non-empty locale resource.
        val lang = PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(context.getString(R.string.settings_language_key), "")

        // Locale.ROOT keeps the lowercasing the same whatever the device language. Locale
        // resources compared against this value must therefore be lowercase to match.
        return lang!!.lowercase(Locale.ROOT)
    }

    fun getSelectedLanguageName(): String {
        return try {
            val context: Context = MH13Application.getAppContext()
            val languageCode = getLanguageCode()
            // settings_language_values and settings_language_locales are read as parallel arrays.
            // The position of the current code in the locales array picks the entry at the same
            // position in the values array. A code missing from the list, or any exception such as
            // arrays of different lengths, gives the fixed English fallback phrase.
            val languageNames = context.resources.getStringArray(R.array.settings_language_values)
            val languageLocales = context.resources.getStringArray(R.array.settings_language_locales)

            // Name at the position of the selected locale, if it is in the list
            val selectedLanguage = languageLocales.indexOf(languageCode)
                .takeIf { it >= 0 }
                ?.let { languageNames[it] }
                ?: "The same language as the user query"
            Timber.i("SelectedLanguage", "Selected language: $selectedLanguage")
            selectedLanguage
        } catch (e: Exception) {
            "The same language as the user query"
        }
    }

    fun isNotHindiLocale(context: Context): Boolean {
        return getLanguageCode() != context.getString(R.string.settings_hindi_locale)
    }

    // Index 3 is the weekly tab, index 4 the monthly tab
    fun isAvailableForLanguage(context: Context, index: Int): Boolean {
        // The settings_spanish_locale and settings_german_locale codes drop only index 3, and the
        // Portuguese and Hindi codes drop both 3 and 4. Every other pair returns true, so
        // Portuguese with index 4 gives false and Spanish with index 4 gives true.
        val languageCode = getLanguageCode()

        if (languageCode == context.getString(R.string.settings_spanish_locale)) {
            if (index == 3) {
                return false
            }
        }

        if (languageCode == context.getString(R.string.settings_german_locale)) {
            if (index == 3) {
                return false
            }
        }

        if (languageCode == context.getString(R.string.settings_portuguese_locale)) {
            if (index == 3 || index == 4) {
                return false
            }
        }

        if (languageCode == context.getString(R.string.settings_hindi_locale)) {
            if (index == 3 || index == 4) {
                return false
            }
        }

        return true
    }

    // Network
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is added to the view intent. When no installed app can handle
            // the URI, the ActivityNotFoundException becomes a long toast with
            // user_notification_market_not_installed. The context must be an Activity because of
            // the cast below.
            val viewIntent = Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(url)
            }
            (context as Activity).startActivity(viewIntent)
        } catch (anfe: ActivityNotFoundException) {
            val message =
                context.getString(R.string.user_notification_market_not_installed)
            showToast(context, message)
        }
    }

    // Firebase
    @JvmStatic
    fun getStorageReference(url: String): StorageReference {
        // Use timeout for Firebase Storage to avoid endless waiting
        val originalRef = FirebaseStorage.getInstance().getReferenceFromUrl(url)
        // The 8000 ms limits are set on the FirebaseStorage instance that owns the reference,
        // which is the shared default instance. Every later download and operation through that
        // instance is therefore bounded, not only this reference.
        originalRef.storage.maxDownloadRetryTimeMillis = 8000L
        originalRef.storage.maxOperationRetryTimeMillis = 8000L

        return originalRef
    }

    // Utils
    fun millisToDays(millis: Long): Long {
        // Each step uses integer division and truncates toward zero. For example, 90,000,000 ms
        // becomes 90,000 s, then 1,500 min, then 25 h, then 1 day.
        val seconds = millis / 1000
        val minutes = seconds / 60
        val hours = minutes / 60
        return hours / 24
    }

    fun floorMod(dividend: Int, divisor: Int): Int {
        // Shifts a negative remainder by the divisor, so a positive divisor yields a value from 0
        // up to divisor - 1. floorMod(-7, 3) has remainder -1 and returns 2, and floorMod(7, 3)
        // returns 1. A divisor of 0 throws ArithmeticException.
        val remainder = dividend % divisor
        return if (remainder < 0) remainder + divisor else remainder
    }

    fun millisToSeconds(durationMs: Long): Long {
        // Truncates, so 1999 ms gives 1 and -1999 ms gives -1.
        return durationMs / 1000
    }

    fun randomInt(min: Int, max: Int): Int {
        // Both bounds are inclusive. randomInt(1, 33) passes 33 to nextInt and can return any
        // value from 1 to 33. min must be strictly less than max, and a new Random is created on
        // every call.
        if (min >= max) {
            throw IllegalArgumentException("max must be greater than min")
        }
        val rand = Random()
        return rand.nextInt(max - min + 1) + min
    }

    // Periods
    @JvmStatic
    fun getFormattedDate(context: Context, type: String): String {
        // Starts from today at midnight in the default time zone. It moves one day back for
        // type_yesterday or forward for type_tomorrow, compared case-insensitively. Any other
        // type, weekly and monthly included, formats today.
        val currentDate: Calendar = Calendar.getInstance()

        currentDate[Calendar.HOUR_OF_DAY] = 0
        currentDate[Calendar.MINUTE] = 0
        currentDate[Calendar.SECOND] = 0
        currentDate[Calendar.MILLISECOND] = 0

        if (type.equals("type_yesterday", ignoreCase = true)) {
            currentDate.add(Calendar.DAY_OF_MONTH, -1)
        } else if (type.equals("type_tomorrow", ignoreCase = true)) {
            currentDate.add(Calendar.DAY_OF_MONTH, 1)
        }

        // Format the date based on the language
        val dateFormat = context.resources.getString(R.string.abbrev_wday_month_day_no_year)
        // The pattern comes from a localized resource but is applied with Locale.getDefault(), so
        // day and month names follow the process default locale.
        val simpleDateFormat = SimpleDateFormat(dateFormat, Locale.getDefault())
        val formattedDate = simpleDateFormat.format(currentDate.time)

        // toDisplayText returns a nullable value here; a null result throws through the !!.
        return StringUtils.toDisplayText(formattedDate)!!
    }

    // Feedback
    @JvmStatic
    fun showFeedbackDialog(context: Context) {
        // Logs the toolbar click first, then opens the opinion dialog that starts the
        // like/so-so/dislike flow below.
        AppUtils.logAnalyticsEvent("click_toolbar_feedback", null)
        showOpinionDialog(context)
    }

    @JvmStatic
    fun openOtherApps(context: Context) {
        AppUtils.logAnalyticsEvent("click_toolbar_other_apps", null)

        // Open my publisher's landing page
        val publisher_url = context.getString(R.string.store_publisher_h12_url)
        // Opens the publisher page from resources through openUrl, so this context must also be an
        // Activity.
        openUrl(context, publisher_url)
    }

    @JvmStatic
    fun shareApp(context: Context) {
        AppUtils.logAnalyticsEvent("click_toolbar_share_app", null)

        // Subject and text come from resources, with the short store URL after a blank line. The
        // chooser also gets FLAG_ACTIVITY_NEW_TASK, so it can start from a non-Activity context.
        val sentIntent = Intent(Intent.ACTION_SEND).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_app_subject))
            putExtra(
                Intent.EXTRA_TEXT,
                context.getString(R.string.share_app_content) + "\n\n" + context.resources.getString(R.string.play_url_short)
            )
            type = "text/plain"
        }
        val chooser = Intent.createChooser(sentIntent, context.getString(R.string.share_app))
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    fun sendFeedbackEmail(usageNumber: Int?, question: String? = null, answer: String? = null) {
        // Builds a support email to email_support carrying the app version, device details and
        // usage count, plus the chat question and answer when both are given. It prefers one mail
        // client and opens a chooser. It runs on the application context, so the launched intent
        // carries FLAG_ACTIVITY_NEW_TASK.
        val context = MH13Application.getAppContext()
        val contactEmail = context.resources.getString(R.string.email_support)

        // Device Info
        val appVersionName = getVersionName()
        val appVersionCode = getVersionCode()
        // A null usage number is printed as N/A.
        val usageAsStr = usageNumber ?: "N/A"
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val release = Build.VERSION.RELEASE
        // Finds by reflection the VERSION_CODES constant whose value equals the running SDK_INT
        // and prints its name, such as TIRAMISU for 33. The first matching field wins, and null is
        // printed when no constant matches.
        val apiLevel = Build.VERSION_CODES::class.java.fields.firstOrNull { it.type == Int::class.java && it.getInt(null) == Build.VERSION.SDK_INT }?.name
        val deviceInfo = "$manufacturer $model $release $apiLevel"

        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            data = Uri.parse("mailto:")
            type = "message/rfc822"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(contactEmail)
            ) // email recipients
        }

        // The email_chat_feedback_suffix subject is used only when both question and answer are
        // non-null. Either one alone falls back to the help-us subject and also leaves out the Q
        // and A lines below.
        if (question != null && answer != null) {
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.resources.getString(R.string.app_name) + context.resources.getString(R.string.email_chat_feedback_suffix)
            )
        } else {
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.resources.getString(R.string.app_name) + context.resources.getString(R.string.email_help_us_subject_suffix)
            )
        }

        // The body is built as HTML with <br/> breaks and converted by HtmlCompat.fromHtml before
        // it goes into EXTRA_TEXT, so each label and value ends up on its own line.
        var printedContent: String =
            context.resources.getString(R.string.email_help_us_content_start) + "<br/><br/>" +
                    context.resources.getString(R.string.email_help_us_content_middle) + "<br/><br/>" +
                    context.resources.getString(R.string.email_help_us_content_app_name) + context.resources.getString(R.string.app_name) + "<br/>" +
                    context.resources.getString(R.string.email_help_us_content_app_version) + appVersionName + "<br/>" +
                    context.resources.getString(R.string.email_help_us_content_app_version_code) + appVersionCode + "<br/>" +
                    context.resources.getString(R.string.email_help_us_content_device) + deviceInfo + "<br/>" +
                    context.resources.getString(R.string.email_help_us_content_usage_number) + usageAsStr + "<br/>"

        if (question != null && answer != null) {
            printedContent = printedContent + "Q: $question<br/>" + "A: $answer<br/>"
        }

        emailIntent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(printedContent, 0))

        // Specifically use Gmail if possible
        val packageManager = context.packageManager
        // Scans every activity that can handle the intent and stops at the first whose package
        // name ends in .gm or whose class name contains gmail. The order is whatever
        // queryIntentActivities returns.
        val resolvedInfos = packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_ALL)
        var resolveInfo: ResolveInfo? = null
        for (info in resolvedInfos) {
            val packageName = info.activityInfo.packageName
            if (packageName.endsWith(".gm")) {
                resolveInfo = info
                break
            }
            val name = info.activityInfo.name
            if (name.lowercase(Locale.ROOT).contains("gmail")) {
                resolveInfo = info
                break
            }
        }
        // Setting the class name makes the intent explicit for that client. When no candidate was
        // found, the intent stays implicit.
        if (resolveInfo != null) emailIntent.setClassName(
            resolveInfo.activityInfo.packageName,
            resolveInfo.activityInfo.name
        )

        // Open Email Intent
        if (emailIntent.resolveActivity(context.packageManager) != null) {
            // The chooser starts only if some activity resolves the intent. Otherwise the failure
            // is logged and reported to Crashlytics, and the user sees nothing.
            val chooser = Intent.createChooser(emailIntent, context.getString(R.string.feedback_email_app_picker))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } else {
            Timber.e("Failed to find an email application to allow the user to contact us - AppUtils EXAMPLECO custom error")
            reportNonFatalMessage("Failed to find an email application to allow the user to contact us - AppUtils EXAMPLECO custom error")
        }
    }

    // In-app review
    fun requestInAppReview(context: Context) {
        // Create the ReviewManager instance
        val manager = ReviewManagerFactory.create(context)

        // Request an in-app review flow
        val request = manager.requestReviewFlow()
        // requestReviewFlow is asynchronous and this listener runs on completion. On success, the
        // review flow is launched on the Activity the context is cast to, and its completion does
        // not reveal whether a review card appeared. On failure, the thank-you dialog is shown
        // instead.
        request.addOnCompleteListener { requestTask: Task<ReviewInfo> ->
            // Handle the result of the in-app review flow request
            if (requestTask.isSuccessful) {
                // If flow can be launched, proceed with the rest of the logic:
                val reviewInfo = requestTask.result
                val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                flow.addOnCompleteListener { _ ->
                    // The flow is finished and we do not know whether or not the messages was displayed
                    Timber.d("launchInAppReview flow completion (dialog could have been shown or not)")
                }
            } else {
                // If flow cannot be launched, we display our own dialog
                Timber.d("launchInAppReview flow unsuccessful, we display our own dialog")
                showThankYouDialog(context)
            }
        }
    }

    // Share
    // Mode 2 shares to the given package, mode 3 to WhatsApp, any other mode through a generic chooser
    @JvmStatic
    fun shareContent(showShareSheetFlag: Int, packageName: String?, contentToShare: String) {
        // Uses the application context, so the chooser needs FLAG_ACTIVITY_NEW_TASK to start. The
        // shared text is the content, a blank line and the short store URL.
        val context = MH13Application.getAppContext()
        val playUrl = context.resources.getString(R.string.play_url_short)
        val fullContent = "$contentToShare\n\n" + playUrl

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        if (showShareSheetFlag == 2 || showShareSheetFlag == 3) {
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, fullContent)

            if (showShareSheetFlag == 2) {
                // With mode 2, a null packageName leaves the intent open to every app, because
                // setPackage(null) removes the restriction.
                shareIntent.setPackage(packageName)
            }

            if (showShareSheetFlag == 3) {
                shareIntent.setPackage("com.whatsapp")
            }

            if (showShareSheetFlag == 4) {
                shareIntent.setPackage("com.instagram.android")
            }

            // Share with
            val chooser = Intent.createChooser(shareIntent, context.getString(R.string.share))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } else {
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, fullContent)
            // Only the generic branch adds a subject, taken from share_horoscope_subject.
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                context.resources.getString(R.string.share_horoscope_subject)
            )

            // Share with
            val chooser = Intent.createChooser(shareIntent, context.getString(R.string.share))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        }
    }

    // Ads
    fun logAdsClicked(count: Int, logPrefix: String) {
        // count is the number before this click, and newCount is one higher. Only the milestones
        // 1, 5 and 10 send an analytics event: count 4 gives newCount 5 and ads_clicked_5, while
        // count 5 sends nothing. Nothing is stored here, so the caller keeps the counter.
        val newCount = count + 1
        val message = logPrefix + " " + newCount
        Timber.d(message)
        when (newCount) {
            1 -> {
                logAnalyticsEvent("ads_clicked_1", null)
            }
            5 -> {
                logAnalyticsEvent("ads_clicked_5", null)
            }
            10 -> {
                logAnalyticsEvent("ads_clicked_10", null)
            }
        }
    }

    fun notificationPermissionWorkflow(context: Context?, activity: Activity?) {
        // context is force-unwrapped for the permission check, and activity is force-unwrapped
        // when the request is made. When the permission is already granted, nothing is stored and
        // no request is made.
        Timber.d("Notification - notificationPermissionWorkflow - Launching Permission Worfkflow")

        // Check if the permission is already granted, and do nothing
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Notification - notificationPermissionWorkflow - Permission already granted")
        } else {
            Timber.d("Notification - notificationPermissionWorkflow - IsPermissionWorkflowAsked set to true")

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

            val editor = sharedPreferences.edit()
            // pref_is_permission_workflow_asked is written before the system dialog appears, so it
            // is true whatever the user then answers.
            editor.putBoolean("pref_is_permission_workflow_asked", true)
            editor.apply()

            requestNotificationPermission(activity)
        }
    }

    fun requestNotificationPermission(activity: Activity?) {
        // The answer is delivered to the activity's onRequestPermissionsResult under the request
        // code below.
        Timber.d("Notification - triggerSystemDialogForNotificationPermission - Launching system dialog for permission")
        // 19358 is the request code of the notification permission
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 19358)
    }

    // Dialogs /////////////////////////
    fun showOpinionDialog(context: Context) {
        // Every custom dialog in this section follows the same setup: no title, a full-width
        // window with a transparent background so the layout draws its own shape, and show() plus
        // screen-view analytics only while the Activity is not finishing. Listeners are attached
        // either way.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_opinion_matters)

        // Set the width as full width and height as content height
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        if (!(context as Activity).isFinishing) {
            dialog.show()

            // Analytics
            val analyticsBundle = Bundle()
            analyticsBundle.putString("app_screen", "Dialog - Feedback:ask")
            AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
            AppUtils.logAnalyticsEvent("feedback_ask_dialog", Bundle())
        }

        // Dislike and so-so lead to the same help-us-improve dialog and differ only in the
        // app_action they log. Like goes to the in-app review instead.
        val dislikeImageButton = dialog.findViewById<ImageButton>(R.id.imageButtonNotGood)
        dislikeImageButton.setOnClickListener { view: View? ->
            onFeedbackDislikeClicked(
                dialog,
                context,
                view
            )
        }
        val soSoImageButton = dialog.findViewById<ImageButton>(R.id.imageButtonSoSo)
        soSoImageButton.setOnClickListener { view: View? ->
            onFeedbackSoSoClicked(
                dialog,
                context,
                view
            )
        }
        val likeImageButton = dialog.findViewById<ImageButton>(R.id.imageButtonLike)
        likeImageButton.setOnClickListener { view: View? ->
            onFeedbackLikeClicked(
                dialog,
                context,
                view
            )
        }
    }

    private fun onFeedbackDislikeClicked(dialog: Dialog, context: Context, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Feedback:ask")
        analyticsBundle.putString("app_action", "dont-like")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.dismiss()
        showHelpUsImproveDialog(context)
    }

    private fun onFeedbackSoSoClicked(dialog: Dialog, context: Context, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Feedback:ask")
        analyticsBundle.putString("app_action", "soso")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.dismiss()
        showHelpUsImproveDialog(context)
    }

    private fun onFeedbackLikeClicked(dialog: Dialog, context: Context, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Feedback:ask")
        analyticsBundle.putString("app_action", "like")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        // Like also sends a dedicated feedback_like event besides the screen view.
        AppUtils.logAnalyticsEvent("feedback_like", Bundle())
        dialog.dismiss()
        requestInAppReview(context)
    }

    /**
     * Both buttons are created with null listeners, which makes them simply dismiss. The positive
     * button's listener is then replaced so it runs onRateClicked. A listener set directly on the
     * button does not dismiss by itself, which is why onRateClicked calls dismiss.
     */
    fun showThankYouDialog(context: Context) {
        // Create the builder
        val builder = AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.dialog_thank_you_title))
            .setMessage(context.resources.getString(R.string.dialog_thank_you_content))
            .setNegativeButton(
                context.resources.getString(R.string.dialog_close).uppercase(Locale.ROOT),
                null
            )
            .setPositiveButton(
                context.resources.getString(R.string.dialog_comment).uppercase(Locale.ROOT),
                null
            )

        // Create the AlertDialog
        val alertDialog = builder.create()

        // Show the AlertDialog
        if (!(context as Activity).isFinishing) {
            // Analytics
            val analyticsBundle = Bundle()
            analyticsBundle.putString("app_screen", "Dialog - Feedback:like")
            AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
            // The dialog's buttons exist only after show(), so the positive listener is attached
            // after this point.
            alertDialog.show()
        }

        // Set Click Listener for the button
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view: View? ->
            onRateClicked(
                alertDialog,
                context,
                view
            )
        }
    }

    private fun onRateClicked(dialog: AlertDialog, context: Context, view: View?) {
        dialog.dismiss()
        // Opens the store listing through openUrl. If no app can open it, the market-not-installed
        // toast appears.
        openUrl(context, "https://play.google.com/store/apps/details?id=com.galvizo.discovery.aquarius")
        var analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Feedback:like")
        analyticsBundle.putString("app_action", "rate")
        AppUtils.logAnalyticsEvent("btn_click", analyticsBundle)
        // A fresh empty Bundle is sent with feedback_rate, so the btn_click parameters are not
        // repeated on that event.
        analyticsBundle = Bundle()
        logAnalyticsEvent("feedback_rate", analyticsBundle)
    }

    fun showHelpUsImproveDialog(context: Context) {
        // Built like the thank-you dialog. The close button just dismisses, and the email button's
        // listener is replaced after show() so that it runs onEmailClicked.
        val builder = AlertDialog.Builder(context)
            .setTitle(context.resources.getString(R.string.dialog_help_us_improve_title))
            .setMessage(context.resources.getString(R.string.dialog_help_us_improve_content))
            .setNegativeButton(
                context.resources.getString(R.string.dialog_close).uppercase(Locale.ROOT),
                null
            )
            .setPositiveButton(
                context.resources.getString(R.string.dialog_email).uppercase(Locale.ROOT),
                null
            )

        // Create the AlertDialog
        val alertDialog = builder.create()

        // Show the AlertDialog
        if (!(context as Activity).isFinishing) {
            // Analytics
            alertDialog.show()
            val analyticsBundleDialogHelpUsImproveAsk = Bundle()
            analyticsBundleDialogHelpUsImproveAsk.putString(
                "app_screen",
                "Dialog - Feedback:don't like"
            )
            AppUtils.logAnalyticsEvent("btn_click", analyticsBundleDialogHelpUsImproveAsk)
        }

        // Set Click Listener for the button
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { view: View? ->
            onEmailClicked(
                alertDialog,
                view
            )
        }
    }

    private fun onEmailClicked(dialog: AlertDialog, view: View?) {
        // Analytics
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Feedback:don't like")
        analyticsBundle.putString("app_action", "email")
        AppUtils.logAnalyticsEvent("btn_click", analyticsBundle)
        dialog.dismiss()
        // Sends the feedback email with no usage number, question or answer, so the body shows N/A
        // and the help-us subject is used.
        sendFeedbackEmail(null)
    }

    // Notifications
    fun createNotificationIncitationDialog(context: Context, activity: Activity?): Dialog {
        // Shows the dialog when possible and also returns it, so the caller keeps a handle for
        // dismissing it later. Touching outside does not close it.
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_incitation_notification)

        // Set the width as full width and height as content height
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)

        if (!(context as Activity).isFinishing) {
            dialog.show()

            // Analytics
            val analyticsBundle = Bundle()
            analyticsBundle.putString("app_screen", "Dialog - Notification:Incitation")
            AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
            AppUtils.logAnalyticsEvent("incitation_dialog", Bundle())
        }

        // Set up the buttons
        val laterButton = dialog.findViewById<Button>(R.id.btn_later)
        // Later only logs and closes the dialog. Enable cancels it and starts
        // notificationPermissionWorkflow, which stores the asked flag before requesting the
        // permission.
        laterButton.setOnClickListener { view: View? -> onIncitationLater(dialog, view) }

        val approvalButton = dialog.findViewById<Button>(R.id.btn_enable)
        approvalButton.setOnClickListener { view: View? ->
            onIncitationApproved(
                dialog,
                context,
                activity,
                view
            )
        }
        return dialog
    }

    fun onIncitationLater(dialog: Dialog, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Incitation")
        analyticsBundle.putString("app_action", "later")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.dismiss()
    }

    private fun onIncitationApproved(dialog: Dialog, context: Context, activity: Activity?, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Incitation")
        analyticsBundle.putString("app_action", "approval")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        // cancel() rather than dismiss() also fires any cancel listener the caller set on the
        // returned dialog.
        dialog.cancel()
        notificationPermissionWorkflow(context, activity)
    }

    /**
     * Sets up its layout like the incitation dialog. Its allow button calls
     * requestNotificationPermission directly, so pref_is_permission_workflow_asked is not written
     * on this path.
     */
    fun createNotificationExplanationDialog(context: Context, activity: Activity?): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_explanation_notification)

        // Set the width as full width and height as content height
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        if (!(context as Activity).isFinishing) {
            dialog.show()

            // Analytics
            val analyticsBundle = Bundle()
            analyticsBundle.putString("app_screen", "Dialog - Notification:Explanation")
            AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
            AppUtils.logAnalyticsEvent("explanation_notification_dialog", Bundle())
        }

        // Set up the buttons
        val noButton = dialog.findViewById<Button>(R.id.btn_no)
        noButton.setOnClickListener { view: View? ->
            onNotificationExplanationRefused(
                dialog,
                view
            )
        }

        val allowButton = dialog.findViewById<Button>(R.id.btn_allow)
        allowButton.setOnClickListener { view: View? ->
            onNotificationExplanationApproved(
                dialog,
                activity,
                view
            )
        }
        return dialog
    }

    private fun onNotificationExplanationRefused(dialog: Dialog, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Explanation")
        analyticsBundle.putString("app_action", "refusal")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.dismiss()
    }

    private fun onNotificationExplanationApproved(dialog: Dialog, activity: Activity?, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Explanation")
        analyticsBundle.putString("app_action", "approval")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.cancel()
        requestNotificationPermission(activity)
    }

    /**
     * The confirm button leads to openNotificationSettings with the same context, which must be an
     * Activity because of the cast below.
     */
    fun createSettingsRedirectionDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_settings_redirection_notification)

        // Set the width as full width and height as content height
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)

        if (!(context as Activity).isFinishing) {
            dialog.show()

            // Analytics
            val analyticsBundle = Bundle()
            analyticsBundle.putString("app_screen", "Dialog - Notification:Settings Redirection")
            AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
            AppUtils.logAnalyticsEvent("settings_redirection_dialog", Bundle())
        }

        // Set up the buttons
        val noButton = dialog.findViewById<Button>(R.id.btn_no)
        noButton.setOnClickListener { view: View? ->
            onSettingsRedirectionDeclined(
                dialog,
                view
            )
        }

        val settingsButton = dialog.findViewById<Button>(R.id.btn_settings)
        settingsButton.setOnClickListener { view: View? ->
            onSettingsRedirectionConfirmed(
                dialog,
                context,
                view
            )
        }
        return dialog
    }

    private fun onSettingsRedirectionDeclined(dialog: Dialog, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Settings Redirection")
        analyticsBundle.putString("app_action", "do_not_enable")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.dismiss()
    }

    private fun onSettingsRedirectionConfirmed(dialog: Dialog, context: Context, view: View?) {
        val analyticsBundle = Bundle()
        analyticsBundle.putString("app_screen", "Dialog - Notification:Settings Redirection")
        analyticsBundle.putString("app_action", "redirect_to_settings")
        AppUtils.logAnalyticsEvent("scrn_view", analyticsBundle)
        dialog.cancel()
        openNotificationSettings(context)
    }

    fun openNotificationSettings(context: Context) {
        val intent: Intent
        // From API 26, the app's own notification page is opened by package name. Older versions
        // open the app details screen, addressed by a package: URI instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For Android 8.0 (Oreo) and above
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            // For versions below Android 8.0
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }

    fun getPushDailyTitle(): String {
        // Picks one of 33 titles: randomInt(1, 33) returns 1 to 33 inclusive, and 7, for example,
        // resolves push_daily_title_7 by reflection. Every name from push_daily_title_1 to
        // push_daily_title_33 must exist in R.string, otherwise getResourceIdByName throws.
        return MH13Application.getAppContext().getString(getStringResId("push_daily_title_" + randomInt(1, 33)))
    }

    // Text
    @JvmStatic
    fun replaceEscapedNewlines(content: String): String {
        // Turns the two-character sequence backslash-n into a real line break, so stored text
        // "a\nb" becomes two lines. Other escape sequences are left as they are.
        return content.replace("\\n", "\n")
    }

    // Twitter clients
    @JvmStatic
    fun isTwitterInstalled(): Boolean = isPackageInstalled("com.twitter.android") ||
            isPackageInstalled("com.twitter.android.lite") ||
            isPackageInstalled("it.mvilla.android.fenix2") ||
            isPackageInstalled("com.arthurivanets.owly") ||
            isPackageInstalled("com.klinker.android.twitter_l") ||
            isPackageInstalled("in.nfnlabs.stormit") ||
            isPackageInstalled("com.hootsuite.droid.full") ||
            isPackageInstalled("com.levelup.touiteur") ||
            isPackageInstalled("com.twidroid") ||
            isPackageInstalled("com.samruston.twitter") ||
            isPackageInstalled("com.twitpane") ||
            isPackageInstalled("io.friendly.twitter") ||
            isPackageInstalled("com.nick.mowen.albatross") ||
            isPackageInstalled("com.handmark.tweetcaster")

    /**
     * Checks the same fourteen package names in the same order as isTwitterInstalled and returns
     * the first installed one, or an empty string when none is. Each branch queries the package
     * manager again, and the two lists must stay in the same order for the two results to agree.
     */
    @JvmStatic
    fun getTwitterPackageName(): String = when {
        isPackageInstalled("com.twitter.android") -> "com.twitter.android"
        isPackageInstalled("com.twitter.android.lite") -> "com.twitter.android.lite"
        isPackageInstalled("it.mvilla.android.fenix2") -> "it.mvilla.android.fenix2"
        isPackageInstalled("com.arthurivanets.owly") -> "com.arthurivanets.owly"
        isPackageInstalled("com.klinker.android.twitter_l") -> "com.klinker.android.twitter_l"
        isPackageInstalled("in.nfnlabs.stormit") -> "in.nfnlabs.stormit"
        isPackageInstalled("com.hootsuite.droid.full") -> "com.hootsuite.droid.full"
        isPackageInstalled("com.levelup.touiteur") -> "com.levelup.touiteur"
        isPackageInstalled("com.twidroid") -> "com.twidroid"
        isPackageInstalled("com.samruston.twitter") -> "com.samruston.twitter"
        isPackageInstalled("com.twitpane") -> "com.twitpane"
        isPackageInstalled("io.friendly.twitter") -> "io.friendly.twitter"
        isPackageInstalled("com.nick.mowen.albatross") -> "com.nick.mowen.albatross"
        isPackageInstalled("com.handmark.tweetcaster") -> "com.handmark.tweetcaster"
        else -> ""
    }

    /**
     * Each ad unit getter below reads a string resource on every call, so the IDs change only
     * through resources.
     */
    @JvmStatic
    fun getAppOpenAdId(): String {
        // App Open Ad Unit ID on Admob
        return MH13Application.getAppContext().getString(R.string.app_open_id_prod)
    }

    @JvmStatic
    fun getRewardedAdId(): String {
        // Rewarded Ad Unit ID on Admob
        return MH13Application.getAppContext().getString(R.string.rewarded_id_prod)
    }

    @JvmStatic
    fun getHoroscopeBannerId(): String {
        // Banner Ad Unit ID on Admob
        return MH13Application.getAppContext().getString(R.string.horoscope_banner_id_prod)
    }

    @JvmStatic
    fun getHoroscopeInterstitialId(): String {
        // Interstitial Ad Unit ID on Admob
        return MH13Application.getAppContext().getString(R.string.horoscope_interstitial_id_prod)
    }

    @JvmStatic
    fun getHoroscopeNativeId(): String {
        // Native Ad Unit ID on Admob
        return MH13Application.getAppContext().getString(R.string.horoscope_native_id_prod)
    }

    /**
     * The adView must already have its headline, body and call-to-action views registered as a
     * TextView, a TextView and a Button, otherwise the casts fail. setNativeAd is called last,
     * after every asset view has been filled in.
     */
    fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction

        // This method ensures that the rating bar is only shown if a rating is available.
        if (nativeAd.starRating == null) {
            adView.starRatingView?.hide()
        } else {
            (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
            adView.starRatingView?.show()
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
    }

    // Zodiac Signs
    @JvmStatic
    fun getZodiacLogoRes(sign: Int): Int {
        // Numbers 1 to 12 map to the drawables below in order. 0, 13 or any other value falls back
        // to the aries logo.
        return when (sign) {
            1 -> R.drawable.logo_aries
            2 -> R.drawable.logo_taurus
            3 -> R.drawable.logo_gemini
            4 -> R.drawable.logo_cancer
            5 -> R.drawable.logo_leo
            6 -> R.drawable.logo_virgo
            7 -> R.drawable.logo_libra
            8 -> R.drawable.logo_scorpio
            9 -> R.drawable.logo_sagittarius
            10 -> R.drawable.logo_capricorn
            11 -> R.drawable.logo_aquarius
            12 -> R.drawable.logo_pisces
            else -> R.drawable.logo_aries
        }
    }

    @JvmStatic
    fun replaceSignPlaceholder(rawFact: String, context: Context): String {
        // Replaces every @SIGN with the sign_name string prefixed by # and wrapped in <b> tags, so
        // the result must be rendered as HTML to show the bold text.
        return rawFact.replace("@SIGN", "<b>#" + context.resources.getString(R.string.sign_name) + "</b>")
    }

    // Exceptions handling
    @JvmStatic
    fun stripHtmlTags(uncleanedString: CharSequence) = uncleanedString.replace("<.*?>".toRegex(), "")

    /**
     * Wraps the message in a new Exception, so Crashlytics records it as a non-fatal with this
     * call site's stack. If Crashlytics itself throws, the message goes to the error log instead.
     * The other reportNonFatal functions at the end share this body.
     */
    fun reportNonFatalException(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun getPeriodTypeKey(index: Int): String {
        // Index 1 has no branch of its own and reaches type_today through else, so every index
        // gives the same key as getDayTypeKey.
        return when (index) {
            0 -> "type_yesterday"
            2 -> "type_tomorrow"
            3 -> "type_weekly"
            4 -> "type_monthly"
            else -> "type_today"
        }
    }

    fun getDayTypeKey(index: Int): String {
        // Acts as the inverse of getTypeIndex for 0 to 4, so getTypeIndex(getDayTypeKey(3)) is 3.
        // An out-of-range index such as 7 becomes type_today and maps back to 1.
        return when (index) {
            0 -> "type_yesterday"
            1 -> "type_today"
            2 -> "type_tomorrow"
            3 -> "type_weekly"
            4 -> "type_monthly"
            else -> "type_today"
        }
    }

    fun md5(text: String): String {
        // Hashes the UTF-8 bytes of the text and prints the digest as lowercase hex. BigInteger(1,
        // …) treats the bytes as positive, and padStart restores any leading zeros that
        // toString(16) drops, so the result is always 32 characters.
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
        }
        val bytes = text.toByteArray()
        digest!!.update(bytes, 0, bytes.size)
        return BigInteger(1, digest.digest()).toString(16).padStart(32, '0')
    }

    fun getPeriodLabel(periodCode: String): String {
        val context = MH13Application.getAppContext()

        // Matches case-insensitively, so "p1m" and "P1M" give the same label. Any unknown code,
        // including an empty one, gets the P6M label.
        return when (periodCode.lowercase(Locale.ROOT)) {
            "P1W".lowercase(Locale.ROOT) -> context.resources.getString(R.string.P1W)
            "P1M".lowercase(Locale.ROOT) -> context.resources.getString(R.string.P1M)
            "P3M".lowercase(Locale.ROOT) -> context.resources.getString(R.string.P3M)
            "P6M".lowercase(Locale.ROOT) -> context.resources.getString(R.string.P6M)
            "P1Y".lowercase(Locale.ROOT) -> context.resources.getString(R.string.P1Y)
            else -> context.resources.getString(R.string.P6M) // Default to P6M
        }
    }

    fun getTypeIndex(type: String): Int {
        // Unknown types, type_today included, map to 1, which getDayTypeKey turns back into
        // type_today.
        return when (type) {
            "type_yesterday" -> 0
            "type_tomorrow" -> 2
            "type_weekly" -> 3
            "type_monthly" -> 4
            else -> 1 // All other types, including today
        }
    }

    fun navigateToCompatibilityResults(navController: NavController, signIndex: Int) {
        val bundle = Bundle()
        // The target reads the sign under bundle_arg_sign_index_to_compare_to. This navigation
        // always uses the standard slide options and keeps the back stack.
        bundle.putInt("bundle_arg_sign_index_to_compare_to", signIndex)
        navController.safeNavigate(
            R.id.action_compatibility_choice_to_compatibility_results,
            bundle,
            getStandardNavigationOptions(),
            null
        )
    }

    // Crashlytics
    fun reportNonFatalFailure(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun reportNonFatalError(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun reportNonFatalIssue(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun reportNonFatalProblem(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun reportNonFatalMessage(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

    fun reportNonFatalEvent(message: String) {
        try {
            FirebaseCrashlytics.getInstance().recordException(Exception(message))
        } catch (e: Exception) {
            Timber.e("The following custom non fatal exception couldn't be sent: $message - AppUtils EXAMPLECO custom error")
        }
    }

}
