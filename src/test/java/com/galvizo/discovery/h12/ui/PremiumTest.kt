/*
 * Tests when the premium offer shows and what follows a purchase or a refused consent, by seeding
 * default shared preferences before each launch. The usage count decides the home button: 1 leaves
 * it INVISIBLE and 2 shows it. The purchase test takes the premium fragment's
 * PremiumSubscriptionViewModel and calls onPurchasesUpdated directly while billing is unavailable.
 * The GDPR test writes IAB TCF keys so the launch lands on the premium screen, then checks that
 * both back and the accept button leave it there.
 */
package com.galvizo.discovery.h12.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(app)

    private fun launch(deeplink: String? = null) = openMain("deeplink" to deeplink)

    private fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    private fun visibility(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility

    @Test
    fun belowTheUsageThresholdHomeDoesNotOfferPremium() {
        // commit writes synchronously, so the launch right after reads pref_usage_number 1.
        preferences.edit().putBoolean("pref_is_first_launch", false).putInt("pref_usage_number", 1).commit()
        assertEquals(View.INVISIBLE, visibility(launch(), R.id.buttonPremiumSubscription))
    }

    @Test
    fun homeOffersPremiumWhereUnpaidBillingIsUnavailableThenATestPurchaseMakesThePremiumUser() {
        preferences.edit().putBoolean("pref_is_first_launch", false).putInt("pref_usage_number", 2).commit()
        val activity = launch()
        assertEquals(View.VISIBLE, visibility(activity, R.id.buttonPremiumSubscription))
        activity.findViewById<View>(R.id.buttonPremiumSubscription).performClick(); idle()
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        // For the same owner and class, ViewModelProvider returns the instance the fragment
        // already uses.
        val viewModel = ViewModelProvider(fragment)[PremiumSubscriptionViewModel::class.java]
        assertEquals(PremiumSubscriptionViewModel.IAP_BILLING_CLIENT_UNAVAILABLE, viewModel.billingClientStatus.value)
        // While billing is unavailable, the free-try button stays hidden and the bottom navigation
        // is gone on this screen.
        assertEquals(View.GONE, visibility(activity, R.id.removeAdsFreeTryButton))
        assertEquals(View.GONE, visibility(activity, R.id.bottom_navigation))

        // The test plays Google Play: it reports a completed purchase to the app's listener.
        val purchase = Purchase("""{"productId":"aquarius_free_trial_1","purchaseToken":"t","purchaseState":0}""", "")
        // An OK result with one purchase in purchaseState 0 must turn ads off and return to home.
        viewModel.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        idle()
        // first() takes the flow's current value, and runBlocking waits for it on the test thread.
        assertFalse(runBlocking { viewModel.adsAllowed.first() })
        assertEquals(R.id.navigation_home, navController(activity).currentDestination?.id)
        assertEquals(View.GONE, visibility(activity, R.id.buttonPremiumSubscription))
    }

    @Test
    fun aGdprUserWhoRefusedConsentGetsThePremiumScreenWithoutCloseOrBackAndStaysWhenTheFormFails() {
        // gdprApplies set to 1 with purpose consents of 0 is the refused-consent case that sends
        // the launch to the premium screen.
        preferences.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "0").commit()
        val activity = launch()
        assertEquals(R.id.navigation_premium_subscription, navController(activity).currentDestination?.id)
        assertEquals(View.GONE, visibility(activity, R.id.closeButton))
        assertEquals(View.VISIBLE, visibility(activity, R.id.acceptAdsButton))

        // Back must be swallowed on this screen, so the destination does not change.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertEquals(R.id.navigation_premium_subscription, navController(activity).currentDestination?.id)

        // The privacy options form cannot be shown here: its error is logged and the screen stays.
        activity.findViewById<View>(R.id.acceptAdsButton).performClick(); idle()
        assertEquals(R.id.navigation_premium_subscription, navController(activity).currentDestination?.id)
    }
}
