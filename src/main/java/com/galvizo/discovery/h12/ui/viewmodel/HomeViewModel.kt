/*
 * Drives the home screen. It shows the first entry of the daily horoscope from the repository,
 * exposes ad and usage flows from the shared configuration, and runs the Play flexible in-app
 * update. The update path is asynchronous: initInAppUpdate asks the store for update info, and
 * only when a flexible update is offered does it register an install listener and start the flow.
 * isInAppUpdateCompleted turns true once the download finishes.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import com.galvizo.discovery.h12.util.ConfigurationManager
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

class HomeViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager) {

    private val _horoscopeText = MutableLiveData<String>()
    val horoscopeText: LiveData<String> = _horoscopeText

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isInAppUpdateCompleted = MutableLiveData(false)
    val isInAppUpdateCompleted: LiveData<Boolean> = _isInAppUpdateCompleted

    /**
     * Set by initInAppUpdate and left public, so callers can reach the manager and the registered
     * listener after the flow starts.
     */
    var appUpdateManager: AppUpdateManager? = null
    var installStateListener: InstallStateUpdatedListener? = null

    /** Starts a flexible In-App Update when the store offers one; the home screen then offers to install it. */
    fun initInAppUpdate(context: Context, activity: Activity) {
        val manager = AppUpdateManagerFactory.create(context)
        appUpdateManager = manager
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Only the DOWNLOADED install status sets the flag; other install states are
                // ignored.
                val listener = InstallStateUpdatedListener { state ->
                    if (state.installStatus() == InstallStatus.DOWNLOADED) _isInAppUpdateCompleted.value = true
                }
                installStateListener = listener
                manager.registerListener(listener)
                // The request code lets the activity recognise the result of this update flow when
                // it comes back.
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, IN_APP_UPDATE_REQUEST_CODE)
            } else {
                Timber.d("No In-App Update available")
            }
        }
    }

    /** Shows today's horoscope on the home screen: the text of its first category. */
    fun fetchHoroscope(showLoading: Boolean, context: Context) {
        viewModelScope.launch {
            // The spinner shows only when the caller asks for it, and it is cleared after the
            // fetch either way.
            _isLoading.value = showLoading
            try {
                // Only the first entry's text is shown; an empty result leaves the previous text
                // in place.
                repository.getDailyHoroscope(0).firstOrNull()?.let { _horoscopeText.value = it.text }
            } catch (e: HoroscopeUnavailableException) {
                // An unavailable horoscope is only logged, and the screen keeps whatever text it
                // had.
                Timber.w("Today's horoscope is not available for home: ${e.message}")
            }
            _isLoading.value = false
        }
    }

    fun isAllowedAdsDisplay(): Flow<Boolean> = adsAllowed

    fun usageNumber(): Flow<Int> = configurationManager.usageNumber

    companion object {
        /**
         * Fixed code passed to startUpdateFlowForResult and returned with the activity result.
         */
        const val IN_APP_UPDATE_REQUEST_CODE = 38415
    }
}
