package com.galvizo.discovery.h12.util

import android.content.Context
import com.galvizo.discovery.h12.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

/**
 * Values the app reads from Firebase Remote Config. The defaults come from res/xml/remote_config_defaults.xml;
 * a fetched value replaces them once activated.
 */
object RemoteConfigUtils {

    private const val KEY_MIN_USAGE_NUMBER_TO_DISPLAY_IAP = "min_usage_number_to_display_iap"
    private const val KEY_REMOVE_ADS_PACK = "remove_ads_pack"
    private const val KEY_FACTS_NUMBER = "facts_number"

    fun init(context: Context) {
        Timber.d("RemoteConfigUtils - init for ${context.packageName}")
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Timber.d("RemoteConfigUtils - fetch and activate done, updated: ${task.result}")
            } else {
                Timber.w("RemoteConfigUtils - fetch failed, the defaults stay in use")
            }
        }
    }

    /** Number of app launches after which the premium offer is shown. */
    @JvmStatic
    val minUsageNumberToDisplayIap: Int
        get() = FirebaseRemoteConfig.getInstance().getLong(KEY_MIN_USAGE_NUMBER_TO_DISPLAY_IAP).toInt()

    /** Suffix of the "remove ads" product id. */
    @JvmStatic
    fun getRemoveAdsPack(): String = FirebaseRemoteConfig.getInstance().getString(KEY_REMOVE_ADS_PACK)

    /** Number of facts a user may read before the counter has to be reset. */
    @JvmStatic
    fun getFactsNumber(): Int = FirebaseRemoteConfig.getInstance().getLong(KEY_FACTS_NUMBER).toInt()
}
