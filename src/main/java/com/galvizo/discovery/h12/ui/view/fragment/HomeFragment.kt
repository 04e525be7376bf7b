/*
 * Shows the home screen: it inflates the view binding, wires two buttons to navigation, and
 * observes HomeViewModel LiveData for horoscope text, loading state and a finished in-app update
 * download. The view model is created in onCreate, before onCreateView observes it. onCreate also
 * starts the in-app update flow, whose manager and listener are later used by the Snackbar action
 * and unregistered in onDestroy. The premium button's visibility is set in lifecycleScope
 * coroutines that read stored flows: first the usage count against a Remote Config threshold, then
 * on each resume whether ads may be shown. Each resume also logs a screen view to Firebase
 * Analytics.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentHomeBinding
import com.galvizo.discovery.h12.ui.viewmodel.HomeViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.RemoteConfigUtils
import com.galvizo.discovery.h12.util.extension.hideView
import com.galvizo.discovery.h12.util.extension.setViewInvisible
import com.galvizo.discovery.h12.util.extension.showView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * This class displays the home screen of the application.
 */
@AndroidEntryPoint
class HomeFragment: Hilt_HomeFragment() {

    /**
     * Set in onCreateView and not cleared in this class, so currentBinding throws if it is read
     * before the view is inflated.
     */
    private var binding: FragmentHomeBinding? = null

    /** Get non-nullable value of binding */
    private val currentBinding get() = binding!!

    /**
     * Assigned in onCreate and scoped to this fragment through ViewModelProvider(this), so every
     * later callback depends on onCreate having run first.
     */
    private lateinit var homeViewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - HomeFragment")
        // Must come before onCreateView, which observes this view model's LiveData and calls
        // fetchHoroscope.
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        homeViewModel.initInAppUpdate(this.requireContext(), this.requireActivity())
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView called - HomeFragment")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        val root: View = binding!!.root

        // Set premium subscription icon visibility
        updatePremiumSubscriptionButton()

        currentBinding.moreFactsButton.setOnClickListener {
            Timber.d("Button to view more facts has been clicked")
            AppUtils.navigateToFact(findNavController())
        }

        currentBinding.buttonPremiumSubscription.setOnClickListener {
            Timber.d("Button to go to premium subscription page has been clicked")
            AppUtils.navigate(findNavController(), R.id.action_home_to_premium_subscription, false)
        }

        // Horoscope section
        if (AppUtils.isNotHindiLocale(requireContext())) {
            // Observe horoscope text
            homeViewModel.horoscopeText.observe(viewLifecycleOwner) { horoscopeText ->
                showView(currentBinding.layoutFact)
                // The text is parsed as HTML, so markup is shown as styled text and not as raw
                // tags; the fact layout is only shown once a value arrives, and only when the
                // locale check passed.
                currentBinding.textFact.text = HtmlCompat.fromHtml(
                    horoscopeText,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
        }

        // Show or hide the loading animation
        homeViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showView(currentBinding.loadingAnimation)
                currentBinding.loadingAnimation.playAnimation()
            } else {
                hideView(currentBinding.loadingAnimation)
            }
        }

        // Display Snackbar when a downloaded In-App update is ready to be installed
        homeViewModel.isInAppUpdateCompleted.observe(viewLifecycleOwner) { isUpdateCompleted ->
            Timber.d("isInAppUpdateCompleted observer is triggered")
            // Only true shows the Snackbar and false does nothing; LiveData redelivers its last
            // value to a new observer, so a recreated view with a stored true shows it again.
            if (isUpdateCompleted) {
                showInAppUpdateSnackbar(currentBinding.homeLayout)
            }
        }

        // Fetch horoscope data
        homeViewModel.fetchHoroscope(true, requireContext())

        return root
    }

    /**
     * Displays a Snackbar allowing user to trigger the installation of a downloaded In-App update.
     * @param view the widget on which the Snackbar must be anchored
     */
    private fun showInAppUpdateSnackbar(view: View) {
        // The manager comes from initInAppUpdate; when it is null the update cannot be installed,
        // so the case is logged and reported as a non-fatal message and no Snackbar appears.
        if (homeViewModel.appUpdateManager != null) {
            Timber.d("Displaying  In-App Update snackbar")
            // LENGTH_INDEFINITE keeps the Snackbar on screen until the user taps the action or it
            // is dismissed.
            val snackbar = Snackbar.make(
                view,
                resources.getString(R.string.iau_snackbar_message),
                Snackbar.LENGTH_INDEFINITE
            )
            snackbar.setAction(resources.getString(R.string.iau_snackbar_action_button)) {
                // completeUpdate asks the update manager to install the already downloaded update.
                homeViewModel.appUpdateManager!!.completeUpdate()
            }
            snackbar.setActionTextColor(
                ContextCompat.getColor(
                    snackbar.context,
                    R.color.colorAccent
                )
            )

            // Places the Snackbar above the bottom navigation; that id must be found in the view
            // hierarchy when the Snackbar is shown.
            snackbar.setAnchorView(R.id.bottom_navigation)

            snackbar.show()
        } else {
            val message = "A downloaded In-App Update cannot be presented to the user because appUdateManager is null - HomeFragment ADNFX custom error"
            Timber.e(message)
            AppUtils.reportNonFatalMessage(message)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy called - HomeFragment")

        // Unregister the In-App Update listener
        try {
            // Both values must be non-null to unregister; the try/catch turns any exception from
            // the call into a logged, reported non-fatal message so teardown goes on.
            if (homeViewModel.appUpdateManager != null && homeViewModel.installStateListener != null) {
                Timber.d("Unregistering listener for In-App Update")
                (homeViewModel.appUpdateManager)!!.unregisterListener(homeViewModel.installStateListener!!)
            } else {
                Timber.w("Cannot unregister listener for In-App Update")
            }
        } catch (e: Exception) {
            val message = "Exception while trying to unregister listener for In-App Update: $e - HomeFragment ADNFX custom error"
            Timber.e(message)
            AppUtils.reportNonFatalMessage(message)
        }
    }

    override fun onResume() {
        super.onResume()

        lifecycleScope.launch {
            // first() reads only the current stored value and ends collection, so a later change
            // is only picked up on the next resume.
            val isAllowedAdsDisplay = homeViewModel.isAllowedAdsDisplay().first()
            Timber.d("HomeFragment - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")
            // When ads are allowed, the usage-count rule decides the button's visibility;
            // otherwise the button is hidden.
            if (isAllowedAdsDisplay) {
                Timber.d("Showing premium subscription icon")
                updatePremiumSubscriptionButton()
            } else {
                Timber.d("Hiding premium subscription icon")
                hideView(currentBinding.buttonPremiumSubscription)
            }
        }

        // Logs SCREEN_VIEW with the screen name Home on every resume, including when the user
        // returns from another screen.
        MH13Application.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Home")
        }
    }

    /**
     * Updates the premium subscription button visibility based on the usage number.
     */
    private fun updatePremiumSubscriptionButton() {
        lifecycleScope.launch {
            // Reads one value from the usage counter flow and stops collecting, like the ads check
            // in onResume.
            val usageNumber = homeViewModel.usageNumber().first()
            Timber.d("HomeFragment - onCreateView - Usage number value found: $usageNumber")

            val minUsageNumberToDisplayIap = RemoteConfigUtils.minUsageNumberToDisplayIap
            Timber.d("HomeFragment - onCreateView - minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap")

            // Example: with a threshold of 5, a usage number of 2 makes the button invisible,
            // while 5 or more shows it.
            if (usageNumber < minUsageNumberToDisplayIap) {
                setViewInvisible(currentBinding.buttonPremiumSubscription, true)
                Timber.d("HomeFragment - onCreateView - No Ads icon not displayed for the moment " +
                    "(usage number: $usageNumber - " +
                    "minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap)")
            } else {
                showView(currentBinding.buttonPremiumSubscription)
                Timber.d("HomeFragment - onCreateView - No Ads icon has been displayed " +
                    "(usage number: $usageNumber - " +
                    "minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap)")
            }
        }
    }
}
