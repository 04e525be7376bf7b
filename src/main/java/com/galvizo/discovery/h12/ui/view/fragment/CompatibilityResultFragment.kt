/*
 * Shows how the sign stored in FirebaseHoroscopeRepository.SIGN matches a second sign whose index
 * comes from the fragment arguments, as a list driven by CompatibilityViewModel. onCreate gets the
 * ViewModel, onCreateView wires the toolbar, list, ad setup and LiveData observers, and
 * onViewCreated sets both sign logos and then asks the ViewModel to load. Each result emission
 * builds a fresh adapter and, if the ads flag and consent allow, requests a native ad. When it
 * loads, onNativeAdLoaded puts it into the placeholder row; showBackupBanner instead shows a
 * banner and removes that row.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.databinding.FragmentCompatibilityResultBinding
import com.galvizo.discovery.h12.ui.adapter.MarginItemDecoration
import com.galvizo.discovery.h12.ui.adapter.RecyclerViewHoroscopeAdapter
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.inter.FragmentCallback
import com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel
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

@AndroidEntryPoint
class CompatibilityResultFragment : Hilt_CompatibilityResultFragment(), FragmentCallback {

    /**
     * Set in onCreateView; every read goes through !!, so touching it before inflation throws.
     */
    private var binding: FragmentCompatibilityResultBinding? = null
    private val getBinding get() = binding!!
    /**
     * Assigned in onCreate, which runs before onCreateView reads it.
     */
    private lateinit var compatibilityViewModel: CompatibilityViewModel
    /**
     * Assigned only when compatibilityResults emits, so onNativeAdLoaded and showBackupBanner must
     * not run before the first result or the lateinit read throws.
     */
    private lateinit var recyclerViewAdapter : RecyclerViewHoroscopeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("onCreate called - CompatibilityResultFragment")
        // Scoped to this fragment rather than its view, so the same ViewModel and its loaded data
        // outlive view recreation.
        compatibilityViewModel = ViewModelProvider(this)[CompatibilityViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Timber.i("onCreateView called - CompatibilityResultFragment")

        binding = FragmentCompatibilityResultBinding.inflate(inflater, container, false)
        val view = binding!!.root


        setupToolbar(binding!!.toolbar.toolbar, fragmentContext, R.string.app_name, null, findNavController(), lifecycleScope, compatibilityViewModel)
        setupToolbarNavigation(binding!!.toolbar.toolbar, findNavController())

        // Setup RecyclerView
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)
        // Adds the compatibility-specific top margin between rows.
        recyclerView.addItemDecoration(MarginItemDecoration(resources.getDimensionPixelSize(R.dimen.recycler_view_compatibility_results_margin_top)))

        // getConsent runs before loadRewardAdThenObserve, so the consent step has already been
        // started when the ad work begins.
        getConsent(this)
        loadRewardAdThenObserve(compatibilityViewModel)

        // Observers use viewLifecycleOwner so they detach when the view is destroyed and are
        // re-added on the next onCreateView.
        compatibilityViewModel.isLoading.observe(viewLifecycleOwner) {
            updateLoadingState(it)
        }

        // The message text is ignored; any emission switches to the no-connection layout and
        // removes the list from layout.
        compatibilityViewModel.errorMessage.observe(viewLifecycleOwner) {
            binding!!.noInternet.noInternetConnectionDrawable.show()
            binding!!.noInternet.noInternetConnectionText.show()
            binding!!.recyclerView.setGone(true) }

        // Every emission replaces the adapter, so an ad already swapped into the old list is
        // dropped and a new native ad request follows.
        compatibilityViewModel.compatibilityResults.observe(viewLifecycleOwner) { horoscopeDataList ->
            // Hide no internet connection layout
            binding!!.noInternet.noInternetConnectionDrawable.setGone(true)
            binding!!.noInternet.noInternetConnectionText.setGone(true)

            // Show RecyclerView
            recyclerView.show()

            recyclerViewAdapter = RecyclerViewHoroscopeAdapter(
                requireActivity(),
                horoscopeDataList,
                "type_sign_compatibility"
            )
            recyclerView.adapter = recyclerViewAdapter

            lifecycleScope.launch {
                // first() reads only the current flag value and stops collecting, so a later
                // change to the flag does not trigger another request.
                val allowedAdsValue = compatibilityViewModel.isAllowedAdsDisplay.first()
                Timber.i("CompatibilityResultFragment - isAllowedAdsDisplay Flow value received: $allowedAdsValue")
                if (allowedAdsValue) {
                    // Both the app flag and the consent manager must allow ads; otherwise the
                    // placeholder stays until showBackupBanner or a new list removes it.
                    if (GoogleMobileAdsConsentManager.getInstance(fragmentContext).canRequestAds) {
                        Timber.i("GDPR - Can request Ads (Natives for compatibility result here)")

                        nativeAdLoader.loadAd(AdRequest.Builder().build())
                    } else {
                        Timber.i("GDPR - Cannot request Ads (Natives for compatibility result here)")
                    }
                }
            }
        }

        // Registers the remaining shared observers after this fragment's own ones.
        observeViewModel(compatibilityViewModel)

        return view
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding!!.loadingAnimation.show()
            binding!!.loadingAnimation.playAnimation()
        } else {
            binding!!.loadingAnimation.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument yields -1, which is passed unchanged to both the logo lookup and
        // loadCompatibility.
        val signIndexToCompareTo = arguments?.getInt("bundle_arg_sign_index_to_compare_to", -1)?: -1

        view.findViewById<ImageView>(R.id.logoSign1).setImageDrawable(ResourcesCompat.getDrawable(resources, AppUtils.getZodiacLogoRes(FirebaseHoroscopeRepository.SIGN), null))
        view.findViewById<ImageView>(R.id.logoSign2).setImageDrawable(ResourcesCompat.getDrawable(resources, AppUtils.getZodiacLogoRes(signIndexToCompareTo), null))

        // Called after onCreateView registered the observers, so loading, error and result values
        // all reach them.
        compatibilityViewModel.loadCompatibility(signIndexToCompareTo)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {

        Timber.d("Compatibility native ad has been loaded")

        val list = recyclerViewAdapter.items
        if (list != null) {
            // The list must be longer than the configured ad position; for example, if that
            // resource were 3, at least 4 items are needed before the placeholder is searched.
            if (list.size >= resources.getInteger(R.integer.default_native_ad_position) + 1) {
                val adIndex = list.indexOfFirst { it is NativeAdPlaceholderViewItem }
                if (adIndex != -1) {
                    // Replaces the placeholder item in place with the NativeAd object and redraws
                    // the whole list so the adapter renders the ad row.
                    list[adIndex] = nativeAd
                    recyclerViewAdapter.notifyDataSetChanged()
                } else {
                    // A list long enough but holding no placeholder is logged and reported as a
                    // non-fatal problem.
                    val msg = "Horoscope native ad has not been added to view (size: ${list.size} - nativeAdPlaceHolderIndex: $adIndex) - CompatibilityResultFragment ADNFX custom error"
                    Timber.e(msg)
                    AppUtils.reportNonFatalProblem(msg)
                }
                Timber.d("Horoscope native ad has been added to view - CompatibilityResultFragment")
            } else {
                val msg = "Horoscope native ad has not been added to view (size: ${list.size} - position: ${resources.getInteger(R.integer.default_native_ad_position) + 1}) - CompatibilityResultFragment ADNFX custom error"
                Timber.e(msg)
                AppUtils.reportNonFatalProblem(msg)
            }
        }
    }

    override fun showBackupBanner() {
        Timber.d("Trying to display a banner as backup for the native ad that failed to load - CompatibilityResultFragment")

        // The banner goes into adViewContainer; if the binding field is null the problem is only
        // reported.
        if (binding!!.adViewContainer != null) {
            showBanner(binding!!.adViewContainer, compatibilityViewModel)
        } else {
            val adContainerNullProblemMsg = "adViewContainer is null - CompatibilityResultFragment ADNFX custom error"
            Timber.e(adContainerNullProblemMsg)
            AppUtils.reportNonFatalMessage(adContainerNullProblemMsg)
        }

        // Same length check as onNativeAdLoaded, so both paths treat the list the same way.
        val list = recyclerViewAdapter.items
        if (list != null) {
            if (list.size >= resources.getInteger(R.integer.default_native_ad_position) + 1) {
                val adIndex = list.indexOfFirst { it is NativeAdPlaceholderViewItem }
                if (adIndex != -1) {
                    Timber.d("Trying to remove item in recyclerview where a native ad should have been loaded in the placeholder (position: $adIndex) - CompatibilityResultFragment")
                    // Removing the placeholder avoids an empty ad slot in the list once the banner
                    // replaces the native ad.
                    recyclerViewAdapter.items.removeAt(adIndex)
                    recyclerViewAdapter.notifyDataSetChanged()
                    Timber.d("Removed item in recyclerview where a native ad should have been loaded in the placeholder (position: $adIndex) - CompatibilityResultFragment")
                }
            } else {
                // Below the threshold nothing is removed and no problem is reported, unlike
                // onNativeAdLoaded.
                Timber.d("Cannot remove item in recyclerview where a native ad should have been loaded since size is unconventionnal - CompatibilityResultFragment")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, so returning to this screen counts as another screen view.
        MH13Application.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, "Compatibility - Result")
        }
    }
}
