/*
 * Loads the compatibility cards for one other sign in viewModelScope. Each category becomes a
 * HoroscopeCardViewItem, the base class may insert the ad placeholder, and the list goes to
 * compatibilityResults. A HoroscopeUnavailableException sets the no-connection text instead.
 * Loading is true during the call and false after either outcome.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeCardViewItem
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The compatibility of the app's sign with another sign: one card per category. */
class CompatibilityViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager) {

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    private val _compatibilityResults = MutableLiveData<MutableList<Any>>()
    val compatibilityResults: LiveData<MutableList<Any>> = _compatibilityResults

    /**
     * The same flow as adsAllowed, under the name the screen reads.
     */
    val isAllowedAdsDisplay: Flow<Boolean> get() = adsAllowed

    fun loadCompatibility(sign: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            val context = MH13Application.getAppContext()
            try {
                val items = repository.getCompatibility(sign)
                    .mapTo(mutableListOf<Any>()) { HoroscopeCardViewItem(it.title, it.text, it.rating.toDouble()) }
                addNativeAdPlaceholder(items)
                _compatibilityResults.value = items
            } catch (e: HoroscopeUnavailableException) {
                _errorMessage.value = context.getString(R.string.user_notification_no_internet_connection)
            }
            // Reached after a success and after the caught exception alike.
            _isLoading.value = false
        }
    }
}
