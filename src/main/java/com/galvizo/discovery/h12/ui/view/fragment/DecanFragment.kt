/*
 * Shows a list of decans for one day tab, with a loading animation, a no-internet view with a
 * retry button, and a native ad slot inside the list. onResume asks the view model to fetch decans
 * for the tab position read from the arguments in onViewCreated. LiveData observers registered in
 * onCreateView then switch between the list and the error views, build a new adapter for each
 * emitted list and, when the ads setting and consent allow it, request a native ad.
 * onNativeAdLoaded puts the ad in place of the first NativeAdPlaceholderViewItem, while
 * showBackupBanner loads a banner instead and removes that placeholder. Both ad callbacks work on
 * the latest adapter's list, so a decans emission must come before them.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentDecansBinding
import com.galvizo.discovery.h12.ui.adapter.RecyclerViewDecanAdapter
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.inter.FragmentCallback
import com.galvizo.discovery.h12.ui.viewmodel.DecanViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ad.GoogleMobileAdsConsentManager
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.setGone
import com.galvizo.discovery.h12.util.extension.setupToolbar
import com.galvizo.discovery.h12.util.extension.setupToolbarNavigation
import com.galvizo.discovery.h12.util.extension.show
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * [DecanFragment] displays the decans depending on the tab position.
 * An ad can be displayed in this fragment
 */
@AndroidEntryPoint
class DecanFragment : Hilt_DecanFragment(), FragmentCallback {

    // View binding - Declare the binding instance variable
    private var binding: FragmentDecansBinding? = null
    // Non-null assertion used below, can throw null pointer exception
    private fun getBinding() = binding!!

    /**
     * Created in onCreate and scoped to this fragment by ViewModelProvider(this), so it survives
     * view recreation and exists before onCreateView registers observers on it.
     */
    private lateinit var decanViewModel: DecanViewModel
    /**
     * Replaced by a new instance on every decans emission; both ad callbacks edit the item list of
     * whichever instance is current.
     */
    private lateinit var recyclerViewAdapter: RecyclerViewDecanAdapter
    /**
     * Starts at 1 and is overwritten from the fragment arguments in onViewCreated; it chooses both
     * the day fetched and the day key given to the adapter.
     */
    private var tabPosition: Int = 1

    /**
     * Fallback for a failed native ad: puts a banner in the container when the layout has one,
     * otherwise reports a non-fatal message, and in both cases drops the placeholder row so no
     * empty slot stays in the list.
     */
    override fun showBackupBanner() {
        Timber.i("Trying to display a banner as backup for the native ad that failed to load - DecanFragment")
        // Add a BannerAd object to the view that ad is failing to load
        getBinding().adViewContainer?.let { loadBannerAd(it, decanViewModel) } ?: run {
            val warningMessage = "adViewContainer is null - DecanFragment ADNFX custom error"
            Timber.e(warningMessage)
            AppUtils.reportNonFatalMessage(warningMessage)
        }

        // Then, remove the item of the placeholder for that ad in the recyclerview
        recyclerViewAdapter.getItems()?.let { recyclerViewItems ->
            if (recyclerViewItems.size >= resources.getInteger(R.integer.default_native_ad_position) + 1) {
                // Get the index of the NativeAdPlaceholderViewItem in order to remove it
                val nativeAdPlaceHolderIndex = recyclerViewItems.indexOfFirst { item -> item is NativeAdPlaceholderViewItem }

                // The placeholder may already be gone, for example replaced by an ad or removed
                // earlier, in which case indexOfFirst gives -1 and the list is left as is.
                if (nativeAdPlaceHolderIndex != -1) {
                    Timber.i("Trying to remove item in recyclerview where a native ad should have been loaded in the placeholder (position: $nativeAdPlaceHolderIndex) - DecanFragment")
                    recyclerViewItems.removeAt(nativeAdPlaceHolderIndex)
                    // The list was changed in place, and the removal shifts every later row up by
                    // one, so the whole list is refreshed.
                    recyclerViewAdapter.notifyDataSetChanged()
                    Timber.i("Removed item in recyclerview where a native ad should have been loaded in the placeholder (position: $nativeAdPlaceHolderIndex) - DecanFragment")
                }
            } else {
                Timber.i("Cannot remove item in recyclerview where a native ad should have been loaded since size is unconventionnal - DecanFragment")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - DecanFragment")
        decanViewModel = ViewModelProvider(this)[DecanViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.d("onCreateView called - DecanFragment")

        // Inflate the layout and set the binding instance
        binding = FragmentDecansBinding.inflate(inflater, container, false)
        val rootView: View = binding!!.root

        // Initialize toolbar
        getBinding().toolbarLayout.toolbar.setupToolbar(fragmentContext, R.string.app_name, null, findNavController(), lifecycleScope, decanViewModel)
        // Initialize Up navigation from toolbar
        getBinding().toolbarLayout.toolbar.setupToolbarNavigation(navController = findNavController())

        // Get a reference to the RecyclerView
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is attached later, in the decans observer, so the list stays empty until the
        // first emission.
        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)
        // Initialize the native ad
        setupAds(this)
        // Observe events received from the viewmodel
        observeDecanEvents(decanViewModel)
        // Observe the viewmodel
        observeViewModel(decanViewModel)

        // Create an observer which will modify visibility of the loading bar
        decanViewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            onLoadingChanged(isLoading)
        }

        // The retry button only refetches when a connection is found; see onReloadClick.
        getBinding().noInternetConnection
            .noInternetConnectionButton
            .setOnClickListener {
            onReloadClick(it)
        }

        // Display the error view and hide the list
        decanViewModel.errorMessage().observe(viewLifecycleOwner) {
            // Any error emission, whatever its text, swaps the list for the no-internet views; the
            // message itself is not shown.
            toggleNoInternetViews(true)
            getBinding().recyclerView.setGone(true)
        }

        // Each emission builds a new adapter instead of updating the old one and repeats the ad
        // check, so a refetch from onResume can lead to another native ad request.
        decanViewModel.decans().observe(viewLifecycleOwner) { decanViewItems ->
            toggleNoInternetViews(false)
            getBinding().recyclerView.show()
            // Instantiate a RecyclerView Adapter for the decans
            recyclerViewAdapter = RecyclerViewDecanAdapter(requireActivity(), decanViewItems, AppUtils.getDayTypeKey(tabPosition))
            recyclerView.adapter = recyclerViewAdapter

            // Only load ads if their display is allowed
            lifecycleScope.launch {
                // first() takes only the current value of the flow and stops collecting, so later
                // changes to the setting do not trigger requests here.
                val isAllowedAdsDisplay: Boolean = decanViewModel.isAllowedAdsDisplayFlow().first()
                Timber.d("DecanFragment - isAllowedAdsDisplay Flow value received: $isAllowedAdsDisplay")

                if (isAllowedAdsDisplay) {
                    // An ad is requested only when both the app setting and the consent manager
                    // allow it; nothing in this path removes the placeholder row otherwise.
                    val googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(fragmentContext)
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        Timber.d("GDPR - Can request Ads (Natives for decans here)")
                        adLoader().loadAd(AdRequest.Builder().build())
                    } else {
                        Timber.d("GDPR - Cannot request Ads (Natives for decans here)")
                    }
                }
            }
        }

        return rootView
    }

    /**
     * Replaces the first NativeAdPlaceholderViewItem in the current adapter's list with the
     * NativeAd object itself, so the list then holds view items and an ad side by side; each miss
     * is reported as a non-fatal problem, not thrown.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        Timber.i("Decan native ad has been loaded")
        // Show the ad
        // note: if size != ... the native ad will not be displayed, need to review it
        recyclerViewAdapter.getItems()?.let { recyclerViewItems ->
            if (recyclerViewItems.size >= resources.getInteger(R.integer.default_native_ad_position) + 1) {
                // Get the index of the NativeAdPlaceholderViewItem in order to replace it by the corresponding native ad
                val nativeAdPlaceHolderIndex = recyclerViewItems.indexOfFirst { item -> item is NativeAdPlaceholderViewItem }

                // Reached only when the list has at least the resource value plus one items, e.g.
                // 4 or more for a value of 3; the placeholder is searched across the whole list,
                // not at that position.
                if (nativeAdPlaceHolderIndex != -1) {
                    recyclerViewItems[nativeAdPlaceHolderIndex] = ad
                    // Note that the specified position must be in the boundaries of the array
                    recyclerViewAdapter.notifyDataSetChanged()
                } else {
                    val warningMessage = "Decan native ad has not been added to view (size: ${recyclerViewItems.size} - nativeAdPlaceHolderIndex: $nativeAdPlaceHolderIndex) - DecanFragment ADNFX custom error"
                    Timber.e(warningMessage)
                    AppUtils.reportNonFatalProblem(warningMessage)
                }

                Timber.i("Decan native ad has been added to view")
            } else {
                // The position reported is the minimum size the list had to reach, which is the
                // resource value plus one.
                val warningMessage = "Decan native ad has not been added to view (size: ${recyclerViewItems.size} - position: ${resources.getInteger(R.integer.default_native_ad_position) + 1}) - DecanFragment ADNFX custom error"
                Timber.e(warningMessage)
                AppUtils.reportNonFatalProblem(warningMessage)
            }
        }
    }

    /**
     * Runs on every return to the fragment, so each resume logs a screen view and fetches the
     * decans again.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume called - DecanFragment")
        // Track screen view
        MH13Application.firebaseAnalytics().logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Horoscope - type_decans")
        }

        loadDecans()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated called - DecanFragment")

        // Missing arguments or a missing key both give 1. This runs before onResume, so loadDecans
        // uses the argument value.
        tabPosition = this.arguments?.getInt("bundle_arg_tab_position", 1) ?: 1
    }

    /**
     * Shows or hides the image, the text and the retry button together: true shows all three,
     * false removes all three from the layout with setGone(true).
     */
    private fun toggleNoInternetViews(hasNoInternet: Boolean) {
        if (hasNoInternet) {
            getBinding().noInternetConnection
                .noInternetConnectionDrawable
                .show()

            getBinding().noInternetConnection
                .noInternetConnectionText
                .show()

            getBinding().noInternetConnection
                .noInternetConnectionButton
                .show()
        } else {
            getBinding().noInternetConnection
                .noInternetConnectionDrawable
                .setGone(true)

            getBinding().noInternetConnection
                .noInternetConnectionText
                .setGone(true)

            getBinding().noInternetConnection
                .noInternetConnectionButton
                .setGone(true)
        }
    }

    /**
     * Turns the tab position into a day key, formats that day as a label with the fragment
     * context, and passes the position and the label to the view model; results come back through
     * the decans or errorMessage observers.
     */
    private fun loadDecans() {
        Timber.d("getDecans called - DecanFragment")

        val dayTypeKey: String = AppUtils.getDayTypeKey(tabPosition)
        val dayLabel = AppUtils.getFormattedDate(fragmentContext, dayTypeKey)
        decanViewModel.fetchDecans(tabPosition, dayLabel)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        with(getBinding().loadingAnimation) {
            // The animation is started each time loading begins.
            if (isLoading) {
                this.show()
                playAnimation()
            } else {
                this.hide()
            }
        }
    }

    /**
     * The clicked view is not read; the parameter only matches the listener call.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onReloadClick(view: View) {
        Timber.d("Button to try to reload decan has been clicked")
        // When offline, the error views stay and only a toast is shown. When online, they are
        // hidden at once and the list reappears once decans are emitted.
        if (AppUtils.isOnline()) {
            toggleNoInternetViews(false)
            loadDecans()
        } else {
            Timber.d("No active Internet connection found - DecanFragment")
            AppUtils.showToast(this@DecanFragment.fragmentContext, this@DecanFragment.fragmentContext.resources.getString(R.string.user_notification_no_internet_connection))
        }
    }
}
