/*
 * Fetches one day's decans in viewModelScope and publishes them as a list headed by dayLabel, with
 * one DecanCardViewItem per decan. When ads are allowed, the base class also inserts the ad slot.
 * Loading, the list and a no-connection message each have their own LiveData, read through
 * functions rather than properties.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import com.galvizo.discovery.h12.ui.adapter.model.DecanCardViewItem
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeHeaderViewItem
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The decans of one day: a header with the day, one card per decan. */
class DecanViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager) {

    private val isLoading = MutableLiveData(false)
    private val errorMessage = MutableLiveData<String>()
    private val decans = MutableLiveData<MutableList<Any>>()

    fun isLoading(): LiveData<Boolean> = isLoading

    fun errorMessage(): LiveData<String> = errorMessage

    fun decans(): LiveData<MutableList<Any>> = decans

    /**
     * The same flow as adsAllowed, under the name the screen reads.
     */
    fun isAllowedAdsDisplayFlow(): Flow<Boolean> = adsAllowed

    /** [tabPosition] 0, 1, 2 = yesterday, today, tomorrow; [dayLabel] heads the list. */
    fun fetchDecans(tabPosition: Int, dayLabel: String) {
        viewModelScope.launch {
            isLoading.value = true
            val context = MH13Application.getAppContext()
            try {
                val items = mutableListOf<Any>(HoroscopeHeaderViewItem(dayLabel))
                // tabPosition - 1 shifts 0, 1, 2 to -1, 0, 1, so tomorrow calls getDecans(1).
                repository.getDecans(tabPosition - 1).mapTo(items) {
                    // Every card gets the same localized card title; the decan's own title goes in
                    // the second argument.
                    DecanCardViewItem(context.getString(R.string.decan_card_title), it.title, it.type, it.text)
                }
                addNativeAdPlaceholder(items)
                decans.value = items
            } catch (e: HoroscopeUnavailableException) {
                errorMessage.value = context.getString(R.string.user_notification_no_internet_connection)
            }
            // Reached after a success and after the caught exception alike.
            isLoading.value = false
        }
    }
}
