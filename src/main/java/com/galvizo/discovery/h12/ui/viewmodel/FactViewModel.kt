/*
 * Serves sign facts from a JSON array in the facts asset and tracks how many facts the user may
 * still read. loadFact reads and picks a fact off the main thread, then publishes it on one of two
 * LiveData streams, with isLoading set around the work. The facts counter lives in
 * ConfigurationManager: decreaseFactsRemaining lowers it, and resetFactsRemaining refills it from
 * Remote Config and signals factsReset.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager
import com.galvizo.discovery.h12.util.RemoteConfigUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.util.Calendar
import java.util.Random

/** Facts about the sign, read from the facts asset; non-premium users read a limited number of random facts. */
class FactViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager) {

    private val _randomFact = MutableLiveData<String>()
    val randomFact: LiveData<String> = _randomFact

    private val _factOfTheDay = MutableLiveData<String>()
    val factOfTheDay: LiveData<String> = _factOfTheDay

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _factsReset = MutableLiveData<Boolean>()
    val factsReset: LiveData<Boolean> = _factsReset

    val usageNumber: Flow<Int> get() = configurationManager.usageNumber

    val factsRemaining: Flow<Int> get() = configurationManager.factsRemaining

    fun factsRemaining(): Flow<Int> = factsRemaining

    fun isAllowedAdsDisplay(): Flow<Boolean> = adsAllowed

    /** Shows a random fact, or the fact of the day (the same one all day long), read from the facts asset. */
    fun loadFact(needFactOfTheDay: Boolean, context: Context) {
        viewModelScope.launch {
            _isLoading.value = true
            val fact = withContext(Dispatchers.IO) {
                val facts = AppUtils.readAssetFile(FACTS_ASSET)?.let { JSONArray(it) }
                if (facts == null || facts.length() == 0) {
                    context.getString(R.string.no_fact_available)
                } else {
                    // The daily pick takes the day of the year modulo the fact count, so it stays
                    // fixed for a calendar day: on day 45 with 30 facts the index is 15. A random
                    // pick takes any index from 0 to length minus one.
                    val index = if (needFactOfTheDay) Calendar.getInstance()[Calendar.DAY_OF_YEAR] % facts.length() else random.nextInt(facts.length())
                    AppUtils.replaceSignPlaceholder(facts.getString(index), context)
                }
            }
            // Each kind of fact has its own stream, so a daily request and a random request do not
            // overwrite each other.
            if (needFactOfTheDay) _factOfTheDay.value = fact else _randomFact.value = fact
            _isLoading.value = false
        }
    }

    fun decreaseFactsRemaining() {
        // Clamped at zero: 3 becomes 2, and 0 stays 0 instead of going negative.
        configurationManager.setFactsRemaining(maxOf(0, configurationManager.factsRemaining.value - 1))
    }

    /** A watched rewarded ad gives back the starting number of facts. */
    fun resetFactsRemaining() {
        configurationManager.setFactsRemaining(RemoteConfigUtils.getFactsNumber())
        _factsReset.value = true
    }

    companion object {
        const val FACTS_ASSET = "facts.json"
        /**
         * One generator is shared by all instances of this class.
         */
        private val random = Random()
    }
}
