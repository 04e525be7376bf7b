package com.galvizo.discovery.h12.util

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's state that several screens share (usage count, premium, facts left), kept in the default
 * shared preferences. Each value is also a StateFlow seeded from the preferences; a setter writes the
 * preference first, then updates the flow.
 */
@Singleton
class ConfigurationManager @Inject constructor(@ApplicationContext private val context: Context) {

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private val _usageNumber = MutableStateFlow(preferences.getInt(PREF_USAGE_NUMBER, 0))
    val usageNumber: StateFlow<Int> = _usageNumber.asStateFlow()

    private val _isPremium = MutableStateFlow(preferences.getBoolean(PREF_IS_PREMIUM, false))
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    private val _factsRemaining =
        MutableStateFlow(preferences.getInt(PREF_FACTS_REMAINING, RemoteConfigUtils.getFactsNumber()))
    val factsRemaining: StateFlow<Int> = _factsRemaining.asStateFlow()

    @Synchronized
    fun incrementUsageNumber() {
        val usage = preferences.getInt(PREF_USAGE_NUMBER, 0) + 1
        preferences.edit().putInt(PREF_USAGE_NUMBER, usage).apply()
        _usageNumber.value = usage
    }

    fun setPremium(premium: Boolean) {
        preferences.edit().putBoolean(PREF_IS_PREMIUM, premium).apply()
        _isPremium.value = premium
    }

    /** Ads are shown to every user who has not bought the premium offer. */
    fun isAllowedAdsDisplay(): Flow<Boolean> = isPremium.map { !it }

    fun setFactsRemaining(count: Int) {
        preferences.edit().putInt(PREF_FACTS_REMAINING, count).apply()
        _factsRemaining.value = count
    }

    companion object {
        const val PREF_USAGE_NUMBER = "pref_usage_number"
        const val PREF_IS_PREMIUM = "pref_is_premium"
        const val PREF_FACTS_REMAINING = "pref_facts_remaining"
    }
}
