/*
 * Holds the main activity's startup bookkeeping: counting launches, granting the first batch of
 * facts, and the explanation dialog flags. refreshPremiumStatus opens a short-lived Play Billing
 * connection and reads the owned subscriptions. It then writes the premium flag into
 * ConfigurationManager, asks the application to update ad availability and closes the connection.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.util.ConfigurationManager
import com.galvizo.discovery.h12.util.RemoteConfigUtils
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

class MainActivityViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager) {

    /**
     * Exposed as MutableLiveData, so the screen itself sets and observes these flags.
     */
    private val explanationDialogDisplayed = MutableLiveData(false)
    private val explanationDialogAccepted = MutableLiveData(false)

    /** The first start counts as the first use and grants the starting number of facts. */
    fun onFirstLaunch() {
        configurationManager.incrementUsageNumber()
        // Both launch paths count the launch, but only the first start sets the facts counter;
        // later starts keep what is left.
        configurationManager.setFactsRemaining(RemoteConfigUtils.getFactsNumber())
    }

    fun onRegularLaunch() {
        configurationManager.incrementUsageNumber()
    }

    fun isAllowedAdsDisplay(): Flow<Boolean> = adsAllowed

    fun onInitChecksCompleted() {
        Timber.d("Initialization checks completed - usage number: ${configurationManager.usageNumber.value}")
    }

    fun explanationDialogDisplayed(): MutableLiveData<Boolean> = explanationDialogDisplayed

    fun explanationDialogAccepted(): MutableLiveData<Boolean> = explanationDialogAccepted

    /** Reads the owned subscriptions from Play Billing; premium follows them when billing answers. */
    fun refreshPremiumStatus(refresh: Boolean) {
        if (!refresh) return
        // The purchase listener is empty, so purchase updates are ignored; this client only reads
        // owned purchases.
        val client = BillingClient.newBuilder(MH13Application.getAppContext()).setListener { _, _ -> }.enablePendingPurchases().build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup closes the client and leaves the premium flag unchanged.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return client.endConnection()
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                client.queryPurchasesAsync(params) { result, purchases ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // Premium is set from any OK answer. No purchased subscription, including
                        // an empty list, sets it to false, and pending purchases do not count.
                        configurationManager.setPremium(purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED })
                        MH13Application.updateAdsAvailability()
                    }
                    // Closed after every query answer, OK or not, so each call uses its own
                    // connection.
                    client.endConnection()
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }
}
