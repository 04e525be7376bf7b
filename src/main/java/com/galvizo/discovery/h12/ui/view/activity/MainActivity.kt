/*
 * Hosts the app's bottom-navigation screens: it picks the display language, runs first-launch,
 * notification and ad-consent checks, and sends notification and deep-link intents to the right
 * screen. attachBaseContext runs before onCreate and wraps the base context in the chosen locale.
 * onCreate then sets the theme and calls initViews, which inflates the layout, obtains the view
 * model and only then calls runInitChecks, because that method uses the view model. onResume
 * refreshes premium status on every resume and follows any routing extras on the current intent
 * once. The companion's handlers are extension functions or take the activity, so they can reach
 * its private binding, view model and consent manager.
 */
package com.galvizo.discovery.h12.ui.view.activity

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.preference.PreferenceManager
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.ActivityMainBinding
import com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel
import com.galvizo.discovery.h12.ui.viewmodel.MainActivityViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ContextUtils
import com.galvizo.discovery.h12.util.GDPRUtils
import com.galvizo.discovery.h12.util.ad.GoogleMobileAdsConsentManager
import com.google.android.ump.FormError
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in initViews. onNavDestinationChanged reads it, so any use before initViews throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMainBinding

    /**
     * Set in initViews before runInitChecks runs. runInitChecks, the permission-result handler and
     * the dialog listeners all read it.
     */
    private lateinit var mainActivityViewModel: MainActivityViewModel

    /**
     * Assigned only inside the coroutine started by runInitChecks. gatherConsent is called after
     * that assignment, so its callback, through getConsentManager, finds the field set.
     */
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager

    /**
     * Returns the language code and also passes it to AppUtils.setLanguage. It uses the stored
     * "settings_langage" preference when present, and otherwise derives the code from the device's
     * first configured locale. attachBaseContext calls it with the base context on first launch,
     * before this activity has resources of its own.
     */
    fun resolveLanguage(context: Context) : String {
        // The sentinel string is both the getString default and the elvis fallback, so a missing
        // key and a stored null both lead to locale detection.
        var sharedPreferencesLanguage = PreferenceManager.getDefaultSharedPreferences(context).getString(
            "settings_langage",
            "string_no_legacy_value"
        ) ?: "string_no_legacy_value"
        if (sharedPreferencesLanguage == "string_no_legacy_value") {
            Timber.d("No legacy value found for langage from a previous version of the app, we'll define the preferred langage to use")
            val preferredLocale = ConfigurationCompat.getLocales(context.resources.configuration).get(0)
            Timber.d("Detected preferred locale: $preferredLocale")
            // take(2) keeps the first two characters of the locale's text form, so "fr_CA" becomes
            // "fr". That value is then matched against the locale resource strings.
            val preferredLanguage = preferredLocale.toString().take(2)
            // Each matching branch assigns the resource string itself, and any other language
            // falls back to the English locale string. For example, "it_IT" gives "it", which
            // matches none of the six branches, so the result is the English code.
            when (preferredLanguage) {
                context.getString(R.string.settings_english_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_english_locale)
                context.getString(R.string.settings_french_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_french_locale)
                context.getString(R.string.settings_spanish_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_spanish_locale)
                context.getString(R.string.settings_german_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_german_locale)
                context.getString(R.string.settings_portuguese_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_portuguese_locale)
                context.getString(R.string.settings_hindi_locale) -> sharedPreferencesLanguage = context.getString(R.string.settings_hindi_locale)
                else -> sharedPreferencesLanguage = context.getString(R.string.settings_english_locale)
            }
        } else {
            Timber.d("Legacy value found for langage from a previous version of the app: $sharedPreferencesLanguage")
        }
        // Both paths reach this call, so a stored legacy value is passed to AppUtils as well as a
        // freshly detected one.
        AppUtils.setLanguage(sharedPreferencesLanguage)
        return sharedPreferencesLanguage
    }

    /**
     * Called once per onCreate from initViews, after mainActivityViewModel is set. The synchronous
     * part handles first-launch bookkeeping, reminder setup and the notification-permission flag,
     * then starts the consent coroutine. Because launch returns without waiting,
     * onInitChecksCompleted at the end can run before the ad-consent work finishes.
     */
    fun runInitChecks()  {
        Timber.i("Initatilization checks are launching")

        MH13Application.getAnalytics().setUserProperty("appVersion", "5030100")


        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        var editor: SharedPreferences.Editor

        val isFirstLaunch = sharedPreferences.getBoolean("pref_is_first_launch", true)

        // The flag is written false before anything else in this branch, so the first-launch path
        // runs only while the preference is absent or still true. apply() persists asynchronously.
        if (isFirstLaunch) {
            Timber.i("First launch of the app")

            editor = sharedPreferences.edit()
            editor.putBoolean("pref_is_first_launch", false)
            editor.apply()

            mainActivityViewModel.onFirstLaunch()

            // Below API 33, posting notifications needs no runtime grant, so the reminder is set
            // straight away with the default time. On 33+ it is set only if POST_NOTIFICATIONS is
            // already granted; otherwise the incitation dialog is shown instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                Timber.d("Notifications automatically set at first launch for Android API < 33")
                AppUtils.setReminder(null, null, getString(R.string.settings_reminders_time_default_value))
            } else {
                Timber.d("Android API 33+ detected - We'll check if we can automatically set notifications at first launch")
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    Timber.d("As permission is granted on API 33+, we will automatically set notifications at first launch")
                    AppUtils.setReminder( null, null, getString(R.string.settings_reminders_time_default_value))
                } else {
                    Timber.d("As permission is not yet granted on API 33+, we won't automatically set notifications at first launch")
                    AppUtils.createNotificationIncitationDialog(this, this)
                }
            }
        } else {
            mainActivityViewModel.onRegularLaunch()
        }

        // On every launch at API 33+ without the notification permission, the countdown flag is
        // reset to false. When the permission is granted the stored flag is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Timber.d("Notification - initChecks - Android API 33+ detected")
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Timber.d("Notification - initChecks - Permission not yet granted, setting PREF_PERMISSION_WORKFLOW_COUNTDOWN_TRIGGERED to default value: false")

                editor = sharedPreferences.edit()
                editor.putBoolean("pref_permission_workflow_countdown_triggered", false)
                editor.apply()
            } else {
                Timber.d("Notification - initChecks - Permission already granted")
            }
        }

        // The coroutine belongs to lifecycleScope and is cancelled if the activity is destroyed.
        // first() suspends until the view model's flow emits, then uses only that first value.
        lifecycleScope.launch {
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)

            val isAllowedAdsDisplayFlowValue = mainActivityViewModel.isAllowedAdsDisplay().first()
            Timber.d("MainActivity - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplayFlowValue")

            // The consent form is gathered only when ads may be shown, and its result goes to
            // onConsentFormResult. Otherwise ad availability is refreshed without asking for
            // consent.
            if (isAllowedAdsDisplayFlowValue) {
                googleMobileAdsConsentManager.gatherConsent(this@MainActivity) { formError ->
                    onConsentFormResult(this@MainActivity, formError)
                }
            } else {
                Timber.i("GDPR - Not allowed to display ads, the consent form is not shown to user")
                MH13Application.updateAdsAvailability()
            }

            // onConsentFormResult checks canRequestAds too, so updateAdsAvailability can be
            // reached both here and from the form callback.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                MH13Application.updateAdsAvailability()

                // Three outcomes follow. A GDPR user who declined while ads are allowed gets an
                // analytics event and is sent to the premium screen with bundle_arg_is_gdpr_linked
                // set to true. A GDPR user who approved has consent saved from purposes. A
                // non-GDPR user is given develop-and-improve consent automatically.
                if (GDPRUtils.isUserConcernedByGdpr()) {
                    Timber.d("GDPR - User is concerned by GDPR")
                    if (!GDPRUtils.hasUserApprovedConsent()) {
                        Timber.d("GDPR - User has declined consent")
                        if (isAllowedAdsDisplayFlowValue) {
                            Timber.d("GDPR - User has declined consent and should be seeing ads")
                            AppUtils.logAnalyticsEvent("gdpr_user_rejecting_ads", Bundle())

                            val bundle = Bundle()
                            bundle.putBoolean("bundle_arg_is_gdpr_linked", true)
                            // If no fragment is found under nav_host_fragment, or it is not a
                            // NavHostFragment, this cast throws inside the coroutine.
                            val navHostFragment: NavHostFragment = this@MainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                            AppUtils.navigate(navHostFragment.navController, R.id.moveToPremiumSubscription, false, bundle)
                        } else {
                            Timber.d("GDPR - User has declined consent and shouldn't be seeing ads")
                        }
                    } else {
                        Timber.d("GDPR - User has approved consent")

                        AppUtils.saveConsentFromPurposes()
                    }
                } else {
                    Timber.d("GDPR - User is not concerned by GDPR")

                    AppUtils.setConsentForDevelopImprove(this@MainActivity.applicationContext, true)
                    Timber.d("As user is not concerned by GPDR, analytics events can be saved automatically")
                }
            } else {
                Timber.d("GDPR - User has neither approved or declined consent")
            }
        }

        // Reached as soon as the coroutine is launched, not when it completes.
        mainActivityViewModel.onInitChecksCompleted()
    }

    /**
     * Runs before onCreate, so the locale has to be decided from the base context. On first launch
     * it is resolved from preferences or the device locale; otherwise the code is read from
     * AppUtils. On API 33+, a non-empty per-app locale from LocaleManager replaces that choice and
     * is written back through setLanguage. The base context is finally wrapped with the chosen
     * locale.
     */
    override fun attachBaseContext(base: Context) {
        var localeApplied: String

        if (AppUtils.isFirstLaunch()) {
            localeApplied = resolveLanguage(base)
        } else {
            localeApplied = AppUtils.getLanguageCode()
        }

        Timber.d("Detected locale to use: $localeApplied")
        MH13Application.getAnalytics().setUserProperty("appLanguage", localeApplied)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Timber.d("Usage of per app language feature since we're on Android 13+")

            // The LocaleManager comes from the application context returned by MH13Application,
            // not from base.
            val localeManager = MH13Application.getAppContext().getSystemService(LocaleManager::class.java)
            val locales= localeManager.applicationLocales

            // Only the first application locale is consulted. An empty list or a blank language
            // keeps the value chosen above; for example, a per-app locale of "de" replaces a
            // stored "en".
            if (!locales.isEmpty) {
                val appLocaleLanguage = locales[0].language
                if (appLocaleLanguage != null && !TextUtils.isEmpty(appLocaleLanguage)) {
                    localeApplied = appLocaleLanguage
                    Timber.d("Detected locale to use after per app language detection: $localeApplied")
                    AppUtils.setLanguage(localeApplied)
                }
            }
        }

        Timber.d("Applied language ($localeApplied) on attachBaseContext")
        // Every resource lookup made through this activity afterwards uses the locale passed here.
        super.attachBaseContext(ContextUtils.updateLocale(base, AppUtils.parseLocale(localeApplied)))
    }

    /**
     * Order matters here: setContentView must come before findFragmentById so the nav host exists,
     * and the view model must be assigned before runInitChecks uses it.
     */
    fun initViews() {
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        mainActivityViewModel = ViewModelProvider(this)[MainActivityViewModel::class.java]

        runInitChecks()

        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // setupWithNavController installs its own item-selected listener. The
        // setOnItemSelectedListener call below replaces it, so every tap goes through
        // onBottomNavItemSelected.
        binding.bottomNavigation.setupWithNavController(navController)

        // Each bottom nav selection is handled manually
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            onBottomNavItemSelected(navController, item)
        }

        // Each destination change shows or hides the bottom bar through onNavDestinationChanged.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            onNavDestinationChanged(destination)
        }
    }

    /**
     * Handles only the in-app update request code. On cancel it logs an event and stores the
     * current day count, on OK it only logs, and any other result code logs an error event and
     * shows a general-issue toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == HomeViewModel.IN_APP_UPDATE_REQUEST_CODE) {
            Timber.d("onActivityResult has been called for In-App Update operation")
            when (resultCode) {
                //User has cancelled the In-App Update flow
                Activity.RESULT_CANCELED -> {
                    Timber.d("The In-App Update flow was cancelled")
                    val bundle = Bundle()
                    bundle.putString("app_result_code", Activity.RESULT_CANCELED.toString())
                    AppUtils.logAnalyticsEvent("IAU_Cancelled_In_App_Update_Flow", bundle)
                    // The current time is converted by AppUtils.millisToDays and saved as a Long
                    // under pref_last_cancelled_update_timestamp.
                    val timestampInDays: Long = AppUtils.millisToDays(System.currentTimeMillis())

                    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                    val editor = sharedPreferences.edit()
                    editor.putLong("pref_last_cancelled_update_timestamp", timestampInDays)
                    editor.apply()
                    Timber.d("Current timestamp in days saved for later usage: $timestampInDays")
                }
                //The user accepted, In-App Update can start
                Activity.RESULT_OK -> Timber.d("The In-App Update flow can continue")
                //Something is wrong, In-App Update process can't continue
                else -> {
                    Timber.i("The In-App Update flow failed with following result code: $resultCode")
                    val bundle = Bundle()
                    bundle.putString("app_result_code", resultCode.toString())
                    AppUtils.logAnalyticsEvent("IAU_Error_In_App_Update_Flow", bundle)
                    val notificationMessage = resources.getString(R.string.user_notification_general_issue)
                    AppUtils.showToast(this, notificationMessage)
                }
            }
        }
    }

    /**
     * The theme is set before super.onCreate so that views inflated afterwards use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set theme before calling super.onCreate(savedInstanceState)
        this.setTheme(AppUtils.getThemeResId())
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - MainActivity")

        initViews()
    }

    /**
     * Acts only on API 33+ and only for request code 19358. A denial shows the explanation dialog,
     * at most once while the view model's displayed flag stays true. A grant sets the reminder
     * with the default time.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("Notification - onRequestPermissionsResult - Init with request code $requestCode")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Timber.d("Notification - onRequestPermissionsResult - Android API 33+ detected")

            if (requestCode == 19358) {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Timber.d("Notification - onRequestPermissionsResult - PERMISSION_DENIED")

                    // A null LiveData value counts as not displayed.
                    val isExplanationNotificationDialogDisplayed = mainActivityViewModel.explanationDialogDisplayed().value ?: false;
                    if (!isExplanationNotificationDialogDisplayed) {
                        Timber.d("Notification - onRequestPermissionsResult - ExplanationNotificationDialog has not been displayed")

                        mainActivityViewModel.explanationDialogAccepted().value = false
                        // Before the dialog is created, the accepted flag is reset to false. The
                        // cancel listener sets it to true, and the dismiss listener only reads it.
                        val dialog = AppUtils.createNotificationExplanationDialog(this, this)
                        dialog.setOnDismissListener { di ->
                            onExplanationDialogDismissed(di)
                        }
                        dialog.setOnCancelListener { di ->
                            onExplanationDialogCancelled(di)
                        }
                        // Setting this flag makes later denials skip the dialog while the same
                        // view model holds it true.
                        mainActivityViewModel.explanationDialogDisplayed().value = true
                    } else {
                        Timber.d("Notification - onRequestPermissionsResult - ExplanationNotificationDialog has already been displayed on the current activity")
                    }

                } else {
                    // else case represents the grantResults[0] == PackageManager.PERMISSION_GRANTED
                    Timber.d("Notification - onRequestPermissionsResult - PERMISSION_GRANTED")
                    AppUtils.setReminder( null, null, getString(R.string.settings_reminders_time_default_value))
                }
            }
        } else {
            // API < 33 should not be able to pass here, nothing to do
            Timber.w("API < 33 should not be able to pass here for notification workflow in onRequestPermissionsResult")
        }
    }

    /**
     * On every resume, premium status is refreshed in a lifecycle-bound coroutine, then the
     * intent's routing extras are followed. The three extras are checked independently, so an
     * intent carrying several of them triggers several navigations in turn.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume called - MainActivity")

        lifecycleScope.launch {
            mainActivityViewModel.refreshPremiumStatus(true)
        }

        // Navigation failures inside the try blocks are caught and reported, so the extras are
        // still removed at the end even when routing fails.
        if (intent != null) {
            Timber.d("Intent is not null")
            val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val navController = navHostFragment.navController

            if (intent.hasExtra("bundle_arg_tab_position")) {
                // The default of 1 applies only if the extra exists but is not an int, since
                // hasExtra was already checked.
                val tabPosition = intent.getIntExtra("bundle_arg_tab_position", 1)
                Timber.d("An intent from a reminder notification has been found to redirect to an horoscope tab - ID: $tabPosition")
                try {
                    AppUtils.navigateToDailyHoroscope(navController, tabPosition, true)
                } catch (exception: Exception) {
                    val errorMessage = "Exception when trying to redirect to an horoscope tab (ID: $tabPosition) through a received notification - $exception - MainActivity ADNFX custom error"
                    Timber.e(errorMessage)
                    AppUtils.reportNonFatalMessage(errorMessage)
                }
            }

            if (intent.hasExtra("CHAT_ANSWER_READY")) {
                Timber.d("An intent has been found : chat answer is ready to be displayed")
                AppUtils.navigate(navController, R.id.moveToChat, true)
            }

            // Matching uses case-insensitive substring checks in a fixed order, and the first
            // match wins. For example, "app/daily/today" opens tab 1 and "app/weekly" opens tab 3,
            // while a link containing both "/premiumIAP" and "/chat" goes to premium. A null extra
            // becomes "null", matches nothing and is logged as unrecognized.
            if (intent.hasExtra("deeplink")) {
                val deeplink = intent.getStringExtra("deeplink")
                Timber.d("An intent from a push notification has been found with the following deeplink key: $deeplink")
                try {
                    if (deeplink.toString().contains("/daily/yesterday", true)) {
                        Timber.d("Deeplink requesting redirection to yesterday horoscope")
                        AppUtils.navigateToDailyHoroscope(navController, 0, true)
                    } else if (deeplink.toString().contains("/daily/today", true)) {
                        Timber.d("Deeplink requesting redirection to today horoscope")
                        AppUtils.navigateToDailyHoroscope(navController, 1, true)
                    } else if (deeplink.toString().contains("/daily/tomorrow", true)) {
                        Timber.d("Deeplink requesting redirection to tomorrow horoscope")
                        AppUtils.navigateToDailyHoroscope(navController, 2, true)
                    } else if (deeplink.toString().contains("/weekly", true)) {
                        Timber.d("Deeplink requesting redirection to weekly horoscope")
                        AppUtils.navigateToDailyHoroscope(navController, 3, true)
                    } else if (deeplink.toString().contains("/monthly", true)) {
                        Timber.d("Deeplink requesting redirection to monthly horoscope")
                        AppUtils.navigateToDailyHoroscope(navController, 4, true)
                    } else if (deeplink.toString().contains("/decans", true)) {
                        Timber.d("Deeplink requesting redirection to decans horoscope")
                        val bundle = Bundle()
                        bundle.putInt("bundle_arg_tab_position", 1)
                        AppUtils.navigate(navController, R.id.moveToDecan, true, bundle)
                    } else if (deeplink.toString().contains("/facts", true)) {
                        Timber.d("Deeplink requesting redirection to facts")
                        AppUtils.navigateToFact(navController)
                    } else if (deeplink.toString().contains("/compatibility", true)) {
                        Timber.d("Deeplink requesting redirection to compatibility")
                        AppUtils.navigate(navController, R.id.moveToCompatibility, true)
                    } else if (deeplink.toString().contains("/premiumIAP", true)) {
                        Timber.d("Deeplink requesting redirection to premium")
                        AppUtils.navigate(navController, R.id.moveToPremiumSubscription, true)
                    } else if (deeplink.toString().contains("/chat", true)) {
                        Timber.d("Deeplink requesting redirection to chat")
                        AppUtils.navigate(navController, R.id.moveToChat, true)
                    } else {
                        Timber.w("Deep link key is unrecognized: $deeplink")
                    }
                } catch (exception: Exception) {
                    val errorMessage = "Exception when trying to redirect after receving a push notification with a deeplink ($deeplink) - $exception - MainActivity ADNFX custom error"
                    Timber.e(errorMessage)
                    AppUtils.reportNonFatalMessage(errorMessage)
                }
            }

            // Followed once: a later resume leaves the user where they went
            listOf("bundle_arg_tab_position", "CHAT_ANSWER_READY", "deeplink").forEach(intent::removeExtra)
        }
    }

    /**
     * These handlers are private to the class. The extension functions reach the activity's
     * private binding and view model, and the others receive the activity or NavController they
     * need.
     */
    companion object {

        /**
         * Navigates to the tapped item's destination, then pops the back stack to that id without
         * removing it, so screens stacked above it are cleared. A pop failure is logged and
         * reported. It always returns true, so the item is shown as selected either way.
         */
        private fun onBottomNavItemSelected(navController: NavController, item: MenuItem): Boolean {
            NavigationUI.onNavDestinationSelected(item, navController)
            try {
                navController.popBackStack(item.itemId, false)
            } catch (exception: Exception) {
                val errorMessage = "Exception when trying to popBackStack this itemId: ${item.itemId} - Exception: $exception - MainActivity ADNFX custom error"
                Timber.e(errorMessage);
                AppUtils.reportNonFatalMessage(errorMessage)
            }
            return true
        }

        /**
         * Only the premium subscription destination hides the bottom bar, and every other
         * destination shows it again.
         */
        private fun MainActivity.onNavDestinationChanged(destination: NavDestination) {
            if (destination.id == R.id.navigation_premium_subscription) {
                binding.bottomNavigation.setVisibility(View.GONE)
            } else {
                binding.bottomNavigation.setVisibility(View.VISIBLE)
            }
        }

        /**
         * Reads the accepted flag set by the cancel listener; both outcomes only log.
         */
        private fun MainActivity.onExplanationDialogDismissed(di : DialogInterface){
            if (!(mainActivityViewModel.explanationDialogAccepted().value ?: false)) {
                Timber.d("Notification - onRequestPermissionsResult - ExplanationNotificationDialog has been dismissed")
            } else {
                Timber.d("Notification - onRequestPermissionsResult - ExplanationNotificationDialog - SKIPPING, no action required")
            }
        }

        /**
         * Sets the accepted flag to true before requesting the notification permission again, so
         * the dismiss listener sees it as accepted.
         */
        private fun MainActivity.onExplanationDialogCancelled(di : DialogInterface) {
            Timber.d("Notification - onRequestPermissionsResult - ExplanationNotificationDialog has been accepted")
            mainActivityViewModel.explanationDialogAccepted().value = true
            AppUtils.requestNotificationPermission(this);
        }

        /**
         * Called when consent approval process (accepting or rejecting) is finished.
         * @param formError and reason why it has been cancelled
         */
        private fun onConsentFormResult(mainActivity: MainActivity, formError: FormError?) {
            // A non-null error is only logged, and the ad check below runs whether or not the form
            // succeeded.
            if (formError != null) {
                Timber.i("GDPR - Consent not obtained in current session: ${formError.errorCode} - ${formError.message}")
            }
            val consentManager = getConsentManager(mainActivity)
            if (consentManager.canRequestAds()) {
                MH13Application.updateAdsAvailability()
            }
        }

        /**
         * Reads the lateinit field through the activity instance, because this companion has no
         * reference of its own to the activity.
         */
        private fun getConsentManager(mainActivity: MainActivity): GoogleMobileAdsConsentManager {
            return mainActivity.googleMobileAdsConsentManager
        }
    }
}
