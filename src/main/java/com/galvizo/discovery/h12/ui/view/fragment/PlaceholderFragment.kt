/*
 * Each horoscope tab is an instance of this fragment, made by newInstance with its tab index in
 * the arguments. onCreateView either shows the not-available view for the current language, or
 * observes that tab's items, loading flag and error text in the DailyHoroscopeViewModel shared
 * through the parent fragment. When the items hold the native ad placeholder it starts an ad load.
 * The two ad callbacks then put the ad in the placeholder's slot or drop the slot, working on the
 * adapter's item list.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.IncludeFeatureNotAvailableBinding
import com.galvizo.discovery.h12.ui.adapter.RecyclerViewHoroscopeAdapter
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.inter.FragmentCallback
import com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.setGone
import com.galvizo.discovery.h12.util.extension.show
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import dagger.hilt.android.AndroidEntryPoint

/** One tab of the horoscope screen: the list of its period, or why there is none. */
@AndroidEntryPoint
class PlaceholderFragment : Hilt_PlaceholderFragment(), FragmentCallback {

    /**
     * Replaced on every new items value; it stays null until the first value arrives, so the ad
     * callbacks do nothing before then.
     */
    private var adapter: RecyclerViewHoroscopeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_placeholder, container, false)
        // requireArguments throws when the fragment has no arguments; a bundle without the key
        // gives tab 0.
        val tab = requireArguments().getInt(ARG_SECTION_NUMBER)
        val recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)
        val errorText = root.findViewById<TextView>(R.id.errorText)
        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)

        // Returning here registers no observers, so this tab shows nothing from the view model.
        if (!AppUtils.isAvailableForLanguage(fragmentContext, tab)) {
            IncludeFeatureNotAvailableBinding.bind(root.findViewById(R.id.featureNotAvailable)).root.show()
            recyclerView.setGone(true)
            return root
        }

        // Scoped to the parent fragment, so all tabs share one view model and its per-tab lists;
        // requireParentFragment throws when there is no parent.
        val viewModel = ViewModelProvider(requireParentFragment())[DailyHoroscopeViewModel::class.java]
        // Each items value hides any error text, shows the list again and builds a new adapter for
        // the tab's period.
        viewModel.horoscope(tab).observe(viewLifecycleOwner) { items ->
            errorText.setGone(true)
            recyclerView.show()
            adapter = RecyclerViewHoroscopeAdapter(requireActivity(), items, AppUtils.getPeriodTypeKey(tab))
            recyclerView.adapter = adapter
            // An ad load starts on every emission whose list still holds the placeholder.
            if (items.contains(NativeAdPlaceholderViewItem)) {
                // This fragment is passed in its FragmentCallback role, whose two overrides below
                // replace the placeholder.
                setupAds(this)
                adLoader().loadAd(AdRequest.Builder().build())
            }
        }
        val loadingAnimation = root.findViewById<LottieAnimationView>(R.id.loadingAnimation)
        viewModel.isLoading(tab).observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) loadingAnimation.show().also { loadingAnimation.playAnimation() } else loadingAnimation.hide(true)
        }
        // An error hides the list; a later items value hides the error and shows the list again.
        viewModel.errorMessage(tab).observe(viewLifecycleOwner) { message ->
            errorText.text = message
            errorText.show()
            recyclerView.setGone(true)
        }
        return root
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        replacePlaceholder(ad)
    }

    /** Without a native ad the empty slot is dropped. */
    override fun showBackupBanner() {
        replacePlaceholder(null)
    }

    /**
     * Edits the adapter's list in place. For example, [header, card, placeholder, card] becomes
     * [header, card, ad, card] with an ad, or [header, card, card] without one. With no adapter
     * yet, or no placeholder left, nothing changes.
     */
    private fun replacePlaceholder(ad: NativeAd?) {
        val items = adapter?.items ?: return
        val index = items.indexOf(NativeAdPlaceholderViewItem)
        if (index == -1) return
        if (ad == null) items.removeAt(index) else items[index] = ad
        // A full refresh, because the list may have lost an item or changed its type at one index.
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Bundle key for the tab index that onCreateView reads.
         */
        const val ARG_SECTION_NUMBER = "section_number"

        @JvmStatic
        fun newInstance(sectionNumber: Int) = PlaceholderFragment().apply {
            arguments = Bundle().apply { putInt(ARG_SECTION_NUMBER, sectionNumber) }
        }
    }
}
