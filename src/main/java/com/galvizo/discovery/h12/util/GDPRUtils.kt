package com.galvizo.discovery.h12.util

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.galvizo.discovery.h12.MH13Application

/**
 * Reads the IAB TCF values that the consent SDK writes into the default shared preferences.
 */
object GDPRUtils {

    private const val IABTCF_GDPR_APPLIES = "IABTCF_gdprApplies"
    private const val IABTCF_PURPOSE_CONSENTS = "IABTCF_PurposeConsents"

    private fun preferences(): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(MH13Application.getAppContext())

    /** True when GDPR applies to the user (IABTCF_gdprApplies == 1). */
    @JvmStatic
    fun isUserConcernedByGdpr(): Boolean = preferences().getInt(IABTCF_GDPR_APPLIES, 0) == 1

    /** True when the user gave consent to purpose 1 (store and access information on the device). */
    @JvmStatic
    fun hasUserApprovedConsent(): Boolean {
        val purposeConsents = preferences().getString(IABTCF_PURPOSE_CONSENTS, "") ?: ""
        return purposeConsents.isNotEmpty() && purposeConsents[0] == '1'
    }

    /** Same as [hasUserApprovedConsent]. */
    @JvmStatic
    fun hasUserConsented(): Boolean = hasUserApprovedConsent()
}
