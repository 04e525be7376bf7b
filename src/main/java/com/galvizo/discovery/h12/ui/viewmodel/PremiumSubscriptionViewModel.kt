/*
 * Runs the premium purchase through Play Billing in a fixed order. startBillingClientConnection
 * opens a client, then queryFreeTrialProduct loads the subscription's details and fills the trial
 * description and the regulatory text; only after that can launchBillingFlow start the purchase.
 * The class is also the client's purchase listener, so onPurchasesUpdated marks the user premium
 * and reports purchaseCompleted. Each outcome of the connection and the lookup is reported as a
 * companion status string on billingClientStatus, and the client is closed when the view model is
 * cleared.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager
import timber.log.Timber

/** The premium offer: a subscription with a free trial, bought through Play Billing, that removes the ads. */
class PremiumSubscriptionViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager),
    PurchasesUpdatedListener {

    private val _billingClientStatus = MutableLiveData<String>()
    val billingClientStatus: LiveData<String> = _billingClientStatus

    private val _freeTrialDescription = MutableLiveData<String>()
    val freeTrialDescription: LiveData<String> = _freeTrialDescription

    private val _regulatoryDetails = MutableLiveData<String>()
    val regulatoryDetails: LiveData<String> = _regulatoryDetails

    private val _purchaseCompleted = MutableLiveData<Boolean>()
    val purchaseCompleted: LiveData<Boolean> = _purchaseCompleted

    /**
     * Both are set asynchronously, and while productDetails is null launchBillingFlow does
     * nothing.
     */
    private var billingClient: BillingClient? = null
    private var productDetails: ProductDetails? = null

    /** Connects to Play Billing, then looks up the free-trial subscription; [isRetry] only changes the log. */
    fun startBillingClientConnection(isRetry: Boolean) {
        Timber.d("Starting billing client connection (retry: $isRetry)")
        val client = BillingClient.newBuilder(MH13Application.getAppContext()).setListener(this).enablePendingPurchases().build()
        // Each call builds a new client and replaces the stored one, so a retry works on a fresh
        // connection.
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> queryFreeTrialProduct(client)
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> _billingClientStatus.value = IAP_BILLING_CLIENT_UNAVAILABLE
                    BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> _billingClientStatus.value = IAP_BILLING_CLIENT_MISSING_FEATURE
                    else -> _billingClientStatus.value = IAP_BILLING_CLIENT_OTHER_ISSUE
                }
            }

            override fun onBillingServiceDisconnected() {
                // A dropped connection is reported without reconnecting; the caller can call
                // startBillingClientConnection again with isRetry set.
                _billingClientStatus.value = IAP_BILLING_COMPLETELY_UNAVAILABLE
            }
        })
    }

    private fun queryFreeTrialProduct(client: BillingClient) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(AppUtils.getFreeTrialProductId()).setProductType(BillingClient.ProductType.SUBS).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { _, detailsList ->
            val details = detailsList.firstOrNull()
            val phases = details?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            if (details == null || phases.isNullOrEmpty()) {
                _billingClientStatus.postValue(IAP_BILLING_CLIENT_NO_PRODUCT_AVAILABLE)
                return@queryProductDetailsAsync
            }
            productDetails = details
            val context = MH13Application.getAppContext()
            // The first pricing phase is read as the trial and the last as the recurring price.
            // With a free week followed by 4.99 a month, the description gets the week's label and
            // 4.99, and the regulatory text gets 4.99 and the month's label.
            val price = phases.last()
            _freeTrialDescription.postValue(context.getString(R.string.premium_free_trial_description,
                AppUtils.getPeriodLabel(phases.first().billingPeriod), price.formattedPrice))
            _regulatoryDetails.postValue(context.getString(R.string.premium_regulatory_details,
                price.formattedPrice, AppUtils.getPeriodLabel(price.billingPeriod)))
            // postValue is used because it can be called from any thread, not only the main one.
            _billingClientStatus.postValue(IAP_BILLING_CLIENT_AVAILABLE)
        }
    }

    fun launchBillingFlow(activity: Activity) {
        val details = productDetails ?: return
        // Uses the same first offer whose phases were displayed, so the purchase matches the price
        // shown.
        val offerToken = details.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(details).setOfferToken(offerToken).build()
        billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
            purchases.orEmpty().any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            configurationManager.setPremium(true)
            MH13Application.updateAdsAvailability()
            _purchaseCompleted.postValue(true)
        }
    }

    override fun onCleared() {
        // Closes whichever client the last startBillingClientConnection call created.
        billingClient?.endConnection()
    }

    companion object {
        /**
         * Status values posted on billingClientStatus; each one names an outcome of the connection
         * or the product lookup.
         */
        const val IAP_BILLING_CLIENT_AVAILABLE = "IAP_BILLING_CLIENT_AVAILABLE"
        const val IAP_BILLING_CLIENT_UNAVAILABLE = "IAP_BILLING_CLIENT_UNAVAILABLE"
        const val IAP_BILLING_CLIENT_OTHER_ISSUE = "IAP_BILLING_CLIENT_OTHER_ISSUE"
        const val IAP_BILLING_CLIENT_MISSING_FEATURE = "IAP_BILLING_CLIENT_MISSING_FEATURE"
        const val IAP_BILLING_COMPLETELY_UNAVAILABLE = "IAP_BILLING_COMPLETELY_UNAVAILABLE"
        const val IAP_BILLING_CLIENT_NO_PRODUCT_AVAILABLE = "IAP_BILLING_CLIENT_NO_PRODUCT_AVAILABLE"
    }
}
