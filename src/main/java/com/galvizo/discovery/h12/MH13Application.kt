/*
 * Sets up process-wide services when the app starts and keeps static handles to the application
 * and its context for code that has no context of its own. onCreate stores those handles, then
 * starts Firebase, logging and Remote Config, and only then calls super.onCreate, which injects
 * the fields. updateAdsAvailability can run before that injection finished and returns early if
 * so. Ads start at most once per process, and only for a non-premium user whose consent allows ad
 * requests.
 */
package com.galvizo.discovery.h12

import android.annotation.SuppressLint
import android.content.Context
import com.galvizo.discovery.h12.util.ConfigurationManager
import com.galvizo.discovery.h12.util.RemoteConfigUtils
import com.galvizo.discovery.h12.util.ad.GoogleMobileAdsConsentManager
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.HiltAndroidApp
import timber.log.Timber
import javax.inject.Inject

@HiltAndroidApp
class MH13Application : Hilt_MH13Application() {

    @Inject
    lateinit var configurationManager: ConfigurationManager

    override fun onCreate() {
        // Set first, so getAppContext and getAnalytics work from here on; before this, reading the
        // lateinit field throws.
        appContext = applicationContext
        instance = this
        FirebaseApp.initializeApp(this)
        // Plants the debug tree only when none is planted yet, so log lines are not printed twice.
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
        RemoteConfigUtils.init(this)
        // Hilt_MH13Application.onCreate injects the fields, then calls Application.onCreate.
        super.onCreate()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var appContext: Context

        @SuppressLint("StaticFieldLeak")
        private var instance: MH13Application? = null

        /**
         * Process-wide flag; once it is true, MobileAds.initialize is not called again.
         */
        private var adsStarted = false

        @JvmStatic
        fun getAppContext(): Context = appContext

        @JvmStatic
        fun getAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)

        @JvmStatic
        val firebaseAnalytics: FirebaseAnalytics
            get() = getAnalytics()

        @JvmStatic
        fun firebaseAnalytics(): FirebaseAnalytics = getAnalytics()

        /**
         * Starts the Mobile Ads SDK once ads may be shown: the user is not premium and the consent
         * gathered at start allows ad requests. Called when consent is known and after a purchase.
         */
        @JvmStatic
        fun updateAdsAvailability() {
            val application = instance ?: return
            // isInjected guards the lateinit read, which would throw before super.onCreate
            // injected the fields; isPremium.value is read afresh on each call.
            if (!application.isInjected() || application.configurationManager.isPremium.value) {
                return
            }
            if (!adsStarted && GoogleMobileAdsConsentManager.getInstance(appContext).canRequestAds()) {
                adsStarted = true
                MobileAds.initialize(appContext)
                Timber.d("Ads availability updated: Mobile Ads started")
            }
        }
    }

    private fun isInjected(): Boolean = this::configurationManager.isInitialized
}
