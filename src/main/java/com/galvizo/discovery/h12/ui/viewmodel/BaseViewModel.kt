package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.flow.Flow

/** What every screen's view model shares: whether ads (and so the premium offer) are shown. */
abstract class BaseViewModel(protected val configurationManager: ConfigurationManager) : ViewModel() {
    val adsAllowed: Flow<Boolean> get() = configurationManager.isAllowedAdsDisplay()
}
