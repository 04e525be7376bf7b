package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** What every screen's view model shares: whether ads (and so the premium offer) are shown. */
abstract class BaseViewModel(protected val configurationManager: ConfigurationManager) : ViewModel() {
    val adsAllowed: Flow<Boolean> get() = configurationManager.isAllowedAdsDisplay()

    /** Puts the native ad's slot at its configured place in [items] while ads are allowed. */
    protected suspend fun addNativeAdPlaceholder(items: MutableList<Any>) {
        val position = MH13Application.getAppContext().resources.getInteger(R.integer.default_native_ad_position)
        if (adsAllowed.first() && items.size >= position) items.add(position, NativeAdPlaceholderViewItem)
    }
}
