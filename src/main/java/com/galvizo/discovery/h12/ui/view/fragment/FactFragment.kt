/*
 * Shows one fact on screen and lets the user load another or share it, with random facts limited
 * by a remaining-facts count whenever ads are allowed. onCreate obtains the FactViewModel, and
 * onCreateView then wires the toolbar, the ad container, the LiveData observers and the buttons,
 * and finally calls startInitialization. startInitialization reads the adsAllowed and
 * factsRemaining flows once each to choose between a random fact and the fact of the day.
 * getRandomFact asks the ViewModel to load a fact and, only when ads are allowed and a random fact
 * was requested, decreases the remaining count. The continue-reading dialog offers a rewarded ad,
 * plus a premium option that appears once the stored usage number reaches a remote-config
 * threshold.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentFactsBinding
import com.galvizo.discovery.h12.ui.viewmodel.FactViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.RemoteConfigUtils
import com.galvizo.discovery.h12.util.extension.hideView
import com.galvizo.discovery.h12.util.extension.setupToolbar
import com.galvizo.discovery.h12.util.extension.setupToolbarNavigation
import com.galvizo.discovery.h12.util.extension.showView
import com.google.firebase.analytics.ktx.ParametersBuilder

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class FactFragment : Hilt_FactFragment() {

    // ViewModel of Fact Fragment
    internal lateinit var factViewModel: FactViewModel

    // View Binding of Fact Fragment
    private var _binding: FragmentFactsBinding? = null
    /**
     * Valid only between onCreateView assigning _binding and the view going away; reading it while
     * _binding is null throws NullPointerException.
     */
    internal val binding get() = _binding!!

    // On 'WhatsApp Share' button click
    private fun onWhatsAppShareClick(view: View) {

        Timber.d("WhatsApp share button has been clicked on facts interface")

        // Shares what the text view currently shows, so the shared text always matches the screen.
        val factText = binding.factTextView.text
        // The displayed text was built from HTML, so tags are stripped to share plain text.
        val stripFactText = AppUtils.stripHtmlTags(factText)

        // When there is no usable fact text, nothing is shared or logged; the user gets a toast
        // instead.
        if (AppUtils.isFactAvailable(stripFactText)) {

            // Firebase Analytics
            val bundle = Bundle()
            bundle.putString("app_screen", "facts")
            bundle.putString("app_action", "generic")
            AppUtils.logAnalyticsEvent("btn_click", bundle)

            // Each share button passes its own first argument: -1 for generic, 2 for Twitter and 3
            // here, with an empty package name.
            AppUtils.shareContent(
                3,
                "",
                stripFactText
            )
        } else showNoFactAvailable()
    }

    // On 'Watch Ad' button click from 'Continue Facts Reading' Dialog
    private fun onWatchAdClick(dialog: Dialog, context: Context, view: View) {

        if (AppUtils.isOnline()) {

            // The property is read into a local so that the null check and the branch choice rest
            // on a single read.
            val rewardedAd = rewardedAd

            // With an ad already loaded it is shown at once; otherwise an ad is requested, passing
            // true, under the same reward type "REWARD_TYPE_FACT_RESET".
            if (rewardedAd != null) {

                // Firebase Analytics
                val bundle = Bundle()
                bundle.putString("app_screen", "Dialog - Reward/IAP")
                bundle.putString("app_action", "watch_ad")
                AppUtils.logAnalyticsEvent("btn_click", bundle)

                // show the ad
                showRewardedAd(factViewModel, "fact", "REWARD_TYPE_FACT_RESET")

            } else {
                // ad is not loaded, request the ad
                requestRewardedAd(factViewModel, true, "REWARD_TYPE_FACT_RESET")
            }

            // The dialog closes on both online branches; when offline it stays open and only a
            // toast is shown, so the user can retry.
            dialog.dismiss()
        } else {
            val noInternetConnection = context.resources.getString(R.string.user_notification_no_internet_connection)
            AppUtils.showToast(context, noInternetConnection)
        }
    }

    // On 'Go Premium' button click from 'Continue Fact Reading' Dialog
    private fun onGoPremiumClick(dialog: Dialog, view: View) {

        // Firebase Analytics
        val bundleGoPremium = Bundle()
        bundleGoPremium.putString("app_screen", "Dialog - Reward/IAP")
        bundleGoPremium.putString("app_action", "go_premium")
        AppUtils.logAnalyticsEvent("btn_click", bundleGoPremium)
        // Two events are logged for one click: the generic button click and a dedicated premium
        // selection event.
        AppUtils.logAnalyticsEvent("select_premium", null)

        AppUtils.navigate(
            findNavController(),
            R.id.action_fact_to_premium_subscription,
            false
        )
        // Dismissed after navigation is requested, so the dialog does not remain over the premium
        // screen.
        dialog.dismiss()
    }

    // On 'loading' indicator change
    private fun onLoadingChanged(isLoading: Boolean) {
        // The animation is started only when the indicator is shown; hiding it makes no separate
        // animation call.
        if (isLoading) {
            // show the loading indicator
            showView(binding.loadingAnimation)
            binding.loadingAnimation.playAnimation()
        } else {
            // hide the loading indicator
            hideView(binding.loadingAnimation)
        }
    }

    // On Facts Reset Observed
    private fun onFactsResetObserved(factsReset: Boolean) {

        // Only a true emission acts; false values from factsReset are ignored.
        if (factsReset) {

            Timber.d("Observer triggered after facts remaining screen has been reset")
            getRandomFact()
            // Passing false makes updateFactDisplay skip displayFactOfTheDay, so the new random
            // fact arrives through the randomFact observer.
            updateFactDisplay(false)
        }
    }

    // Update Fact Display
    internal fun updateFactDisplay(displayFactOfTheDay: Boolean) {

        // Only true does anything here; the false calls elsewhere leave the display to the
        // observers.
        if (displayFactOfTheDay) {
            displayFactOfTheDay(factViewModel)
        }
    }

    // Create 'Continue Facts Reading' Dialog
    internal fun createContinueFactsReadingDialog(context: Context): Dialog {

        val factsReadDialog = Dialog(context)
        // The title bar is dropped, the window is stretched to full width with content height, and
        // its background is made transparent so only the inflated layout is visible.
        factsReadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        factsReadDialog.setContentView(R.layout.dialog_continue_facts_reading)
        // The Dialog already has its window at this point, so the non-null assertion holds.
        factsReadDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        factsReadDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Assumes the context is an Activity; any other context throws ClassCastException. Showing
        // is skipped while the activity finishes, but the listeners are still attached and the
        // dialog is still returned.
        if (!(context as Activity).isFinishing) {
            // show dialog
            factsReadDialog.show()

            // Firebase Analytics
            val bundleScreenView = Bundle()
            bundleScreenView.putString("app_screen", "Dialog - Reward/IAP")
            AppUtils.logAnalyticsEvent("scrn_view", bundleScreenView)
            val bundleContinueFactsDialog = Bundle()
            AppUtils.logAnalyticsEvent("continue_facts_reading_dialog", bundleContinueFactsDialog)
        }

        val viewWatchAd = factsReadDialog.findViewById<View>(R.id.viewWatchAd)
        viewWatchAd.setOnClickListener {
            onWatchAdClick(factsReadDialog, context, it)
        }

        val viewGoPremium = factsReadDialog.findViewById<View>(R.id.viewGoPremium)
        viewGoPremium.setOnClickListener {
            onGoPremiumClick(factsReadDialog, it)
        }

        // The premium option is decided asynchronously, so the dialog may already be visible
        // before it is shown or hidden.
        lifecycleScope.launch {

            // get the stored usage number
            val usageNumber = factViewModel.usageNumber.first()
            Timber.d("FactFragment - createContinueFactsReadingDialog - Usage number value found: $usageNumber")

            val minUsageNumberToDisplayIap = RemoteConfigUtils.minUsageNumberToDisplayIap
            Timber.d("FactFragment - createContinueFactsReadingDialog - minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap")

            val textViewDescription = factsReadDialog.findViewById<View>(R.id.textViewDescription) as TextView

            // Example: usage 3 with threshold 5 hides Go Premium and uses the no-IAP title; usage
            // 5 or more shows it with the regular title.
            if (usageNumber < minUsageNumberToDisplayIap) {
                hideView(viewGoPremium, false)
                // requireContext throws if the fragment has been detached by the time the flow
                // emits.
                textViewDescription.text = requireContext().resources.getString(R.string.reward_dialog_title_no_iap)
                Timber.d("FactFragment - createContinueFactsReadingDialog - ''Become Premium'' not displayed for the moment (usage number: $usageNumber - minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap)")
            } else {
                showView(viewGoPremium)
                textViewDescription.text = requireContext().resources.getString(R.string.reward_dialog_title)
                Timber.d("FactFragment - createContinueFactsReadingDialog - ''Become Premium'' has been displayed (usage number: $usageNumber - minUsageNumberToDisplayIap: $minUsageNumberToDisplayIap)")
            }
        }

        return factsReadDialog
    }

    // Show No Fact Available
    fun showNoFactAvailable() {
        Timber.i("No fact is available to be shared")
        val context = getFragmentContext()
        val noFactText = getFragmentContext().resources.getString(R.string.no_fact_available)
        AppUtils.showToast(context, noFactText)
    }

    //************************************ LIFECYCLE METHODS ***********************************//

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - FactFragment")
        // Scoped to this fragment, so the ViewModel outlives configuration changes and exists
        // before onCreateView needs it.
        factViewModel = ViewModelProvider(this)[FactViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Timber.d("onCreateView called - FactFragment")

        // inflate the layout for this fragment
        _binding = FragmentFactsBinding.inflate(inflater, container, false)
        val view = binding.root

        // set up the UI components
        setupToolbar(
            binding.toolbarLayout.toolbar,
            getFragmentContext(),
            R.string.app_name,
            null,
            findNavController(),
            lifecycleScope,
            factViewModel
        )

        setupToolbarNavigation(
            binding.toolbarLayout.toolbar,
            findNavController()
        )

        // A missing ad container is logged and reported as a non-fatal message instead of crashing
        // the screen.
        if (view.findViewById<View>(R.id.adViewContainer) != null) {

            val adViewContainer = view.findViewById<View>(R.id.adViewContainer) as FrameLayout
            loadAdView(adViewContainer, factViewModel) // load ad view
        } else {
            Timber.e("adViewContainer is null - FactFragment ADNFX custom error")
            AppUtils.reportNonFatalMessage("adViewContainer is null - FactFragment ADNFX custom error")
        }

        // The fact observers are registered only outside the Hindi locale; in that locale loadFact
        // still runs but these observers never write to the text view.
        if (AppUtils.isNotHindiLocale(getFragmentContext())) {

            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and no longer touch the binding.
            factViewModel.randomFact.observe(
                viewLifecycleOwner,
                FunctionObserver { factText: String ->
                    binding.factTextView.text = HtmlCompat.fromHtml(factText, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    // After every random fact is displayed, a coroutine is launched with
                    // FactFragmentRemainingFactsCheck built around this fragment.
                    lifecycleScope.launch(block = FactFragmentRemainingFactsCheck(this@FactFragment))
                }
            )

            // observe the fact of the day since we're facing the situation where we can't display any more random facts and we need to display the fact of the day instead
            factViewModel.factOfTheDay.observe(
                viewLifecycleOwner,
                FunctionObserver { factOfTheDay: String ->
                    Timber.d("Displaying the fact of the day since no new random facts are allowed to be displayed")
                    // Same HTML rendering as random facts, so both kinds look alike and are
                    // stripped the same way when shared.
                    binding.factTextView.text = HtmlCompat.fromHtml(factOfTheDay, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            )
        }

        // observe loading state and update UI accordingly
        factViewModel.isLoading.observe(viewLifecycleOwner, Observer { isLoading ->
            onLoadingChanged(isLoading)
        })

        // observe factsRemainingScreen value
        factViewModel.factsReset.observe(viewLifecycleOwner, Observer { isFactsRemainingScreenReset ->
            onFactsResetObserved(isFactsRemainingScreenReset)
        })

        // Each click listener forwards to its private handler with the clicked view.
        binding.randomButton.setOnClickListener {
            onRandomFactClick(it)
        }

        binding.shareGeneric.setOnClickListener {
            onGenericShareClick(it)
        }

        binding.shareTwitter.setOnClickListener {
            onTwitterShareClick(it)
        }

        // Share buttons appear only when the matching app is installed, so a click can never
        // target a missing app.
        if(AppUtils.isTwitterInstalled()) {
            showView(binding.shareTwitter)
        } else {
            hideView(binding.shareTwitter)
        }

        binding.shareWhatsapp.setOnClickListener {
            onWhatsAppShareClick(it)
        }

        if(AppUtils.isPackageInstalled("com.whatsapp")) {
            showView(binding.shareWhatsapp)
        }
        else {
            hideView(binding.shareWhatsapp)
        }

        // check the facts remaining screen value
        startInitialization()
        // startInitialization runs last, once the observers and listeners exist, so the first
        // loaded fact has somewhere to go.
        return view
    }

    // On 'Random Fact' button click
    private fun onRandomFactClick(view: View) {

        Timber.d("Random fact button has been clicked on facts interface")
        // The click logic runs in FactFragmentRandomFactClickAction, launched on the fragment's
        // lifecycle scope with this fragment passed in.
        lifecycleScope.launch(block = FactFragmentRandomFactClickAction(this@FactFragment))
    }

    // On 'Generic Share' button click
    private fun onGenericShareClick(view: View) {

        Timber.d("Generic share button has been clicked on facts interface")

        val factText = binding.factTextView.text
        val stripFactText = AppUtils.stripHtmlTags(factText)

        if (AppUtils.isFactAvailable(stripFactText)) {

            // Firebase Analytics
            val bundle = Bundle()
            bundle.putString("app_screen", "facts")
            bundle.putString("app_action", "generic")
            AppUtils.logAnalyticsEvent("btn_click", bundle)

            AppUtils.shareContent(
                -1,
                "",
                stripFactText
            )
        } else showNoFactAvailable()
    }


    // On 'Twitter Share' button click
    private fun onTwitterShareClick(view: View) {

        Timber.d("Twitter share button has been clicked on facts interface")

        val factText = binding.factTextView.text
        val stripFactText = AppUtils.stripHtmlTags(factText)

        if (AppUtils.isFactAvailable(stripFactText)) {

            // Firebase Analytics
            val bundle = Bundle()
            bundle.putString("app_screen", "facts")
            bundle.putString("app_action", "generic")
            AppUtils.logAnalyticsEvent("btn_click", bundle)

            // Twitter sharing passes the package name from getTwitterPackageName together with the
            // stripped text.
            AppUtils.shareContent(
                2,
                AppUtils.getTwitterPackageName(),
                stripFactText
            )
        } else showNoFactAvailable()
    }


    override fun onResume() {
        super.onResume()

        // set current screen
        val analytics = MH13Application.firebaseAnalytics
        // Logs a screen_view with screen_name "Facts" on every resume, including a return from
        // another screen.
        val builder = ParametersBuilder()
        builder.param("screen_name", "Facts")
        analytics.logEvent("screen_view", builder.bundle)
    }

    /**
     * loadFact is requested immediately, and the counter update happens afterwards in a coroutine
     * that reads adsAllowed once.
     */
    internal fun getRandomFact(needFactOfTheDay: Boolean = false) {

        // load a fact
        factViewModel.loadFact(needFactOfTheDay, getFragmentContext())

        lifecycleScope.launch {

            // check if ads are allowed to be displayed
            val isAllowedAdsDisplay = factViewModel.adsAllowed.first()
            Timber.d("FactFragment - getRandomFact - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")

            // Example: ads allowed with a random fact decreases the count; ads allowed with the
            // fact of the day leaves it; ads not allowed never changes it.
            if (isAllowedAdsDisplay) {

                if (!needFactOfTheDay) {

                    Timber.d("Decreasing facts remaining screen value since we are not requesting a fact of the day")

                    // decrease the facts remaining screen
                    factViewModel.decreaseFactsRemaining()
                }
            } else {
                Timber.d("We don't decrease factsRemainingScreen value since ads are not allowed to be displayed")
            }
        }
    }

    /**
     * Chooses the starting fact: ads not allowed means a random fact whatever the count; ads
     * allowed with a count above 0 means a random fact; a count of 0 or less means the fact of the
     * day.
     */
    fun startInitialization() {

        lifecycleScope.launch {

            // check if ads are allowed to be displayed
            val isAllowedAdsDisplay = factViewModel.adsAllowed.first()
            Timber.d("FactFragment - initialization - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")

            // With ads disallowed the remaining count is never read, so such users are not limited
            // by it.
            if (!isAllowedAdsDisplay) {
                Timber.d("We don't check factsRemainingScreen value since ads are not allowed to be displayed")
                updateFactDisplay(false)
                getRandomFact()
            } else {
                // get the stored facts remaining screen number
                val factsRemainingScreenNumber = factViewModel.factsRemaining.first()
                Timber.d("Facts Remaining screen value found: $factsRemainingScreenNumber")

                // Example: a count of 1 loads a random fact and triggers a decrease, while a count
                // of 0 falls through to the fact of the day.
                if (factsRemainingScreenNumber > 0) {
                    updateFactDisplay(false)
                    getRandomFact()
                } else {
                    // update fact display
                    updateFactDisplay(true)
                    Timber.d("No random fact allowed to be displayed, we display the fact of the day")
                    getRandomFact(true)
                }
            }
        }
    }
}
