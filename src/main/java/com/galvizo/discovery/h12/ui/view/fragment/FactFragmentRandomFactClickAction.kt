/*
 * Handles a tap on the random-fact button. It takes only the first value of the ads flag, and when
 * ads are not allowed it asks the fragment for a random fact at once. When ads are allowed it also
 * reads the remaining-facts count, then either shows the continue-reading dialog or fetches a
 * fact.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import timber.log.Timber

/**
 * Shows a random fact, or the dialog to continue reading when a non-premium user has no facts remaining.
 */
internal class FactFragmentRandomFactClickAction(private val fragment: FactFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the flow emits once and keeps only that value, so a later change
        // of the flag does not run this action again.
        val isAllowedAdsDisplay = fragment.factViewModel.isAllowedAdsDisplay().first()
        Timber.d("FactFragment - onCreateView - buttonRandom setOnClickListener - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")
        if (!isAllowedAdsDisplay) {
            fragment.getRandomFact()
        } else {
            Timber.d("Not a premium user, we need to check facts remaining screen value")
            val factsRemaining = fragment.factViewModel.factsRemaining().first()
            Timber.d("Facts Remaining screen value found: $factsRemaining")
            // A count below zero is handled like zero: -1 or 0 shows the dialog, while 1 fetches a
            // fact.
            if (factsRemaining <= 0) {
                Timber.d("Dialog to continue facts reading will be displayed")
                fragment.createContinueFactsReadingDialog(fragment.requireActivity())
            } else {
                fragment.getRandomFact()
            }
        }
    }
}
