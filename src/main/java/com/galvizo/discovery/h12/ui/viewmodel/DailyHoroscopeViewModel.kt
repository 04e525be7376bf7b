/*
 * Holds one items list, one error text and one loading flag per tab, indexed 0 to TAB_COUNT - 1,
 * so each tab observes only its own. loadHoroscopes starts a coroutine for each tab offered in the
 * given language. Each coroutine fetches its period, builds a header, the category cards, optional
 * decan and notification cards and the ad slot, then publishes the list. requestShare hands a
 * tab's current list, or a message, to the share LiveData.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.api.model.CategoryJson
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeCardViewItem
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeHeaderViewItem
import com.galvizo.discovery.h12.ui.adapter.model.StandardCardViewItem
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.launch

/** The five tabs of the horoscope screen (yesterday, today, tomorrow, week, month), each a list for the adapter. */
class DailyHoroscopeViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager) {

    /**
     * Indexed by tab; a tab outside 0..4 makes every accessor throw IndexOutOfBoundsException.
     */
    private val horoscopes = List(TAB_COUNT) { MutableLiveData<MutableList<Any>>() }
    private val errors = List(TAB_COUNT) { MutableLiveData<String>() }
    private val loading = List(TAB_COUNT) { MutableLiveData(false) }
    /**
     * Only requestShare sets these two share values.
     */
    private val shareText = MutableLiveData<String?>()
    private val shareHoroscopeList = MutableLiveData<List<Any>?>()

    fun horoscope(tab: Int): LiveData<MutableList<Any>> = horoscopes[tab]

    fun errorMessage(tab: Int): LiveData<String> = errors[tab]

    fun isLoading(tab: Int): LiveData<Boolean> = loading[tab]

    fun getShareText(): LiveData<String?> = shareText

    fun getShareHoroscopeList(): LiveData<List<Any>?> = shareHoroscopeList

    /** Loads every tab whose period is offered in the current language. */
    fun loadHoroscopes(context: Context) {
        for (tab in 0 until TAB_COUNT) {
            if (AppUtils.isAvailableForLanguage(context, tab)) loadTab(tab, context)
        }
    }

    /**
     * Returns the Job. Each call starts a new coroutine, and a load already running for the same
     * tab is not cancelled here.
     */
    private fun loadTab(tab: Int, context: Context) = viewModelScope.launch {
        loading[tab].value = true
        try {
            // Tabs 3 and 4 have calls of their own. Tabs 0, 1 and 2 pass tab - 1, giving -1, 0 and
            // 1, so tomorrow (tab 2) calls getDailyHoroscope(1).
            val categories = when (tab) {
                3 -> repository.getWeeklyHoroscope()
                4 -> repository.getMonthlyHoroscope()
                else -> repository.getDailyHoroscope(tab - 1)
            }
            horoscopes[tab].value = buildItems(tab, categories, context)
        } catch (e: HoroscopeUnavailableException) {
            errors[tab].value = context.getString(R.string.user_notification_no_internet_connection)
        }
        // Reached after a success and after the caught exception alike.
        loading[tab].value = false
    }

    private suspend fun buildItems(tab: Int, categories: List<CategoryJson>, context: Context): MutableList<Any> {
        // The header comes first, dated for the tab's period.
        val items = mutableListOf<Any>(HoroscopeHeaderViewItem(AppUtils.getFormattedDate(context, AppUtils.getPeriodTypeKey(tab))))
        categories.mapTo(items) { HoroscopeCardViewItem(it.title, it.text, it.rating.toDouble()) }
        // Only the daily tabs 0..2 end with the decan card.
        if (tab <= 2) {
            items.add(StandardCardViewItem(context.getString(R.string.decan_card_icon), context.getString(R.string.decan_card_title),
                context.getString(R.string.decan_card_content), "cardview_type_decan"))
        }
        if (tab == 1 && isNotificationCardNeeded(context)) {
            // Index 1 puts the card right under the header, before the first category, giving
            // [header, notification, card1, …, decan].
            items.add(1, StandardCardViewItem(context.getString(R.string.notification_card_icon), context.getString(R.string.notification_card_title),
                context.getString(R.string.notification_card_content), "cardview_type_notification_incitation"))
        }
        // Added last, so its configured index counts the header and any extra cards already in the
        // list.
        addNativeAdPlaceholder(items)
        return items
    }

    /** Once the permission was asked for and refused (API 33+), today's tab offers the system settings until they were shown. */
    private fun isNotificationCardNeeded(context: Context): Boolean {
        // Below API 33 this permission has no runtime request, so no card is offered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return false
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Both flags default to false, so no card is shown until the permission workflow has
        // stored that it was asked.
        return preferences.getBoolean("pref_is_permission_workflow_asked", false) &&
            !preferences.getBoolean("pref_permission_workflow_android_settings_displayed", false)
    }

    /** Hands the cards of [tab] to the share observer, or a message when the tab has nothing to share. */
    fun requestShare(tab: Int) {
        // A tab with no items value yet, because it never loaded or every load failed, gets the
        // message; an empty list is still shared as a list.
        val items = horoscopes[tab].value
        if (items != null) {
            shareHoroscopeList.value = items
        } else {
            shareText.value = MH13Application.getAppContext().getString(R.string.no_horoscope_to_share)
        }
    }

    companion object {
        /**
         * Sizes the per-tab lists above and sets the range of the loop in loadHoroscopes.
         */
        const val TAB_COUNT = 5
    }
}
