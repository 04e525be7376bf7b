/*
 * Shows a subscription offer screen whose layout follows the billing state reported by
 * PremiumSubscriptionViewModel. The view model is created in onCreate, its LiveData observers and
 * click handlers are wired in onCreateView, and the billing connection is started in
 * onViewCreated, so the observers are in place before any status arrives. Each billingClientStatus
 * string sets the purchase button's visibility and enabled state and an optional explanation text.
 * When the "bundle_arg_is_gdpr_linked" argument is true, the close button and support section are
 * hidden, an accept-ads option opens a consent form, and back presses are swallowed. The screen is
 * left only through navigateBack, after a close click, a completed purchase or granted consent.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentPremiumSubscriptionBinding
import com.galvizo.discovery.h12.ui.viewmodel.PremiumSubscriptionViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.GDPRUtils
import com.galvizo.discovery.h12.util.ad.GoogleMobileAdsConsentManager
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.show
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PremiumSubscriptionFragment : Hilt_PremiumSubscriptionFragment() {

    /**
     * Holds the inflated layout; the binding getter uses !!, so reading it before onCreateView
     * assigns this throws a NullPointerException.
     */
    private var _binding: FragmentPremiumSubscriptionBinding? = null
    private val binding get() = _binding!!
    private lateinit var premiumSubscriptionViewModel: PremiumSubscriptionViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - PremiumSubscriptionFragment")

        // ViewModelProvider(this) scopes the view model to this fragment, so it is kept across
        // configuration changes instead of being rebuilt with the view.
        premiumSubscriptionViewModel = ViewModelProvider(this).get(PremiumSubscriptionViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView called - PremiumSubscriptionFragment")

        _binding = FragmentPremiumSubscriptionBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.closeButton.setOnClickListener {
            Timber.d("Button to close the page has been clicked")
            navigateBack()
        }

        // The analytics event is logged before the billing flow starts; requireActivity throws if
        // the fragment is no longer attached.
        binding.removeAdsFreeTryButton.setOnClickListener {
            Timber.d("Button to try for free the premium subscription has been clicked")

            AppUtils.logAnalyticsEvent("IAP_Free_Trial_purchaseIntention", null)
            premiumSubscriptionViewModel.launchBillingFlow(requireActivity())
        }

        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed. Only the
        // exact strings below are handled, and any other value leaves the views as they are. For
        // example, "IAP_BILLING_CLIENT_MISSING_FEATURE" hides and disables the button and shows
        // the not-supported text.
        premiumSubscriptionViewModel.billingClientStatus.observe(viewLifecycleOwner) { result ->
            when(result){
                "IAP_BILLING_CLIENT_AVAILABLE" -> {
                    binding.removeAdsFreeTryButton.show()

                    binding.removeAdsFreeTryButton.setEnabled(true)

                    // Only this branch hides NoBillingDescription, so text shown by an earlier
                    // status stays visible through the toast-only branches.
                    binding.NoBillingDescription.hide(true)
                }
                "IAP_BILLING_CLIENT_UNAVAILABLE" -> {
                    binding.removeAdsFreeTryButton.hide(true)

                    binding.removeAdsFreeTryButton.setEnabled(false)

                    AppUtils.showToast(requireContext(), requireContext().getResources().getString(R.string.user_notification_subscription_service_unavailable))
                }
                "IAP_BILLING_CLIENT_OTHER_ISSUE" -> {
                    // Here the button stays visible and enabled while a toast reports the loading
                    // issue.
                    binding.removeAdsFreeTryButton.show()

                    binding.removeAdsFreeTryButton.setEnabled(true)

                    AppUtils.showToast(requireContext(), requireContext().getResources().getString(R.string.user_notification_loading_issue))
                }
                "IAP_BILLING_CLIENT_MISSING_FEATURE" -> {
                    binding.removeAdsFreeTryButton.hide(true)

                    binding.removeAdsFreeTryButton.setEnabled(false)

                    binding.NoBillingDescription.text = requireContext().resources.getString(R.string.user_notification_subscription_service_not_supported)
                    binding.NoBillingDescription.show()
                }
                "IAP_BILLING_COMPLETELY_UNAVAILABLE" -> {
                    binding.removeAdsFreeTryButton.hide(true)

                    binding.removeAdsFreeTryButton.setEnabled(false)

                    binding.NoBillingDescription.text = requireContext().resources.getString(R.string.user_notification_subscription_service_completely_unavailable)
                    binding.NoBillingDescription.show()
                }
                "IAP_BILLING_CLIENT_NO_PRODUCT_AVAILABLE" -> {
                    // The button stays usable here even though the description says no product is
                    // available.
                    binding.removeAdsFreeTryButton.show()

                    binding.removeAdsFreeTryButton.setEnabled(true)

                    binding.NoBillingDescription.text = requireContext().resources.getString(R.string.user_notification_no_product_available_for_iap)
                    binding.NoBillingDescription.show()
                }
            }
        }

        premiumSubscriptionViewModel.freeTrialDescription.observe(viewLifecycleOwner) { result ->
            binding.textFreeTryDescription.text = result
            binding.textFreeTryDescription.show()
        }

        premiumSubscriptionViewModel.regulatoryDetails.observe(viewLifecycleOwner) { result ->
            binding.textRegulatoryDetails.text = result
            binding.textRegulatoryDetails.show()
        }

        // The emitted value is ignored, so any emission is treated as a finished purchase.
        premiumSubscriptionViewModel.purchaseCompleted.observe(viewLifecycleOwner) { result ->
            // Hide the purchase views and leave the screen
            binding.removeAdsFreeTryButton.hide(true)
            binding.textFreeTryDescription.hide(true)
            binding.textRegulatoryDetails.hide(true)

            navigateBack()
        }

        // arguments may be null, which makes this a Boolean?, and the == true check below treats
        // null the same as false.
        val shouldProceedWithGDPR = arguments?.getBoolean("bundle_arg_is_gdpr_linked", false)
        if (shouldProceedWithGDPR == true) {
            Timber.d("GDPR - PremiumSubscriptionFragment needs to be adapted since it's GDPR linked")

            // Hide close button and support section, show the Accept Ads option
            binding.closeButton.hide(true)
            binding.textTitle.text = requireContext().resources.getString(R.string.iap_screen_title_incentive)
            binding.Support.hide(true)
            binding.acceptAdsIntro.show()
            binding.acceptAdsButton.show()
            binding.acceptAdsButton.setOnClickListener {
                Timber.d("GDPR - Button to accept ads has been clicked - Showing consent form")
                val bundle = Bundle()
                // These two bundle entries name the screen and the action for the "scrn_view"
                // event logged before the form opens.
                bundle.putString("app_screen", "Screen - ConsentFormOrIAP:Incitation")
                bundle.putString("app_action", "ConsentForm")
                AppUtils.logAnalyticsEvent("scrn_view", bundle)

                Timber.d("GDPR - Showing consent form")

                // The callback leaves the screen only when there is no error and GDPRUtils reports
                // consent; an error or a refusal is only logged and the user stays here.
                GoogleMobileAdsConsentManager.getInstance(requireContext()).showConsentForm(requireActivity()) { loadAndShowError ->
                    // Consent gathering failed.
                    if (loadAndShowError != null) {
                        Timber.w(
                            "GDPR - ConsentInformation error:" + String.format(
                                "%s",
                                loadAndShowError.getMessage()
                            )
                        )
                    } else if (!GDPRUtils.hasUserConsented()) {
                        Timber.d("GDPR - IAP Screen - User has declined consent")
                    }else {
                        Timber.d("GDPR - IAP Screen - User has approved consent")

                        navigateBack()
                    }
                }
            }

            // This callback is registered only in the GDPR case and is tied to viewLifecycleOwner,
            // so it is removed with the view. While the view exists it consumes every back press,
            // so with the close button hidden the user leaves only through consent or purchase.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // Back presses are swallowed while the screen is GDPR linked
                Timber.d("GDPR - Back button is disabled")
            }
        } else {
            Timber.d("GDPR - No adaptation needed for PremiumSubscriptionFragment since it's not GDPR linked")
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen logs another screen view.
        MH13Application.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Premium Subscription Incitation")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated called - PremiumSubscriptionFragment")

        Timber.d("View is created - Starting billing client connection")

        // The coroutine runs in the fragment's lifecycleScope, not the view's, so it is cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch {
            premiumSubscriptionViewModel.startBillingClientConnection(false)
        }
    }

    private fun navigateBack() {
        // Pops to the previous destination; the close button, purchase completion and consent all
        // share this single exit path.
        findNavController().popBackStack()
    }
}
