/*
 * Checks whether the fact screen must switch to its no-facts state. It takes the first value of
 * the ads flag, and only when ads are allowed does it read the first remaining-facts count. A
 * count of zero or less calls updateFactDisplay(true); in every other case the display is left as
 * it is.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Updates the fact view when a non-premium user has no facts remaining to read.
 */
internal class FactFragmentRemainingFactsCheck(private val fragment: FactFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isAllowedAdsDisplay = fragment.factViewModel.isAllowedAdsDisplay().first()
        Timber.d("FactFragment - onCreateView - isFactFeatureAvailable - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")
        if (isAllowedAdsDisplay) {
            Timber.d("Not a premium user, we need to check facts remaining screen value")
            val factsRemaining = fragment.factViewModel.factsRemaining().first()
            Timber.d("Facts Remaining screen value found: $factsRemaining")
            // A negative count takes the same path as zero.
            if (factsRemaining <= 0) {
                Timber.d("The view will be updated since there are no facts remaining to display - User action required to get more facts to read")
                fragment.updateFactDisplay(true)
            }
        }
    }
}
