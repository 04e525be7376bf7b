/*
 * Shows the daily horoscope screen: a ViewPager of tabs linked to a TabLayout, a toolbar, and a
 * DailyHoroscopeViewModel that is created in onCreate before any view exists. onCreateView builds
 * the pager, jumps to the requested tab, triggers a first load and reloads on later page changes;
 * defaultPosition decides whether a page selection reloads. A toolbar share click first subscribes
 * to two LiveData streams from the view model, then requests the share data. The list stream
 * builds the shared text for the tab that was open at click time.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentDailyHoroscopeBinding
import com.galvizo.discovery.h12.ui.adapter.SectionsPagerAdapter
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeCardViewItem
import com.galvizo.discovery.h12.ui.inter.OnToolbarShareContentListener
import com.galvizo.discovery.h12.ui.viewmodel.DailyHoroscopeViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.setupToolbar
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class DailyHoroscopeFragment : Hilt_DailyHoroscopeFragment(), OnToolbarShareContentListener {

    /**
     * When false, the next page selection only sets this back to true instead of reloading.
     * onResume also forces it to true.
     */
    private var defaultPosition = false
    lateinit var dailyHoroscopeViewModel: DailyHoroscopeViewModel
    private var _binding: FragmentDailyHoroscopeBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate called - DailyHoroscopeFragment")

        // Scoped to this fragment, so every view this fragment creates uses the same view model
        // instance.
        dailyHoroscopeViewModel = ViewModelProvider(this)[DailyHoroscopeViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        Timber.d("onCreateView called - DailyHoroscopeFragment")

        _binding = FragmentDailyHoroscopeBinding.inflate(inflater, container, false)
        val root = binding.root

        // The adapter is null when the fragment is not attached to an activity, which leaves the
        // pager empty.
        val sectionsPagerAdapter = if (activity != null) SectionsPagerAdapter(
            requireContext(),
            childFragmentManager,
        ) else null

        viewPager = root.findViewById(R.id.viewPager)
        viewPager.adapter = sectionsPagerAdapter

        val tabs: TabLayout = root.findViewById(R.id.tabs)
        tabs.setupWithViewPager(viewPager)

        // Passing this registers the fragment as the OnToolbarShareContentListener that receives
        // share clicks.
        binding.toolbar.toolbar.setupToolbar(
            requireContext(),
            R.string.app_name,
            this,
            findNavController(),
            lifecycleScope,
            dailyHoroscopeViewModel
        )

        // Falls back to tab 1 when there are no arguments or no ARG_TAB_POSITION entry.
        val startTabIndex = arguments?.getInt(ARG_TAB_POSITION, 1) ?: 1
        if (viewPager.currentItem != startTabIndex) {
            defaultPosition = false
            Timber.d("Default position will be set to: "+startTabIndex)
            viewPager.currentItem = startTabIndex
        } else {
            defaultPosition = true
        }

        loadHoroscope(dailyHoroscopeViewModel)

        viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                if (defaultPosition) {
                    loadHoroscope(dailyHoroscopeViewModel)
                } else {
                    defaultPosition = true
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        return root
    }

    override fun onToolbarShareContentClicked(): Boolean {
        // Captured at click time. The list observer uses this value even if the user swipes to
        // another tab before the data arrives.
        val pos = viewPager.currentItem

        var wasDataLoaded = false

        //get text data
        val shareTextData = dailyHoroscopeViewModel.getShareText()
        // Removing earlier observers keeps repeated share taps from stacking duplicate callbacks
        // on the same LiveData.
        shareTextData.removeObservers(viewLifecycleOwner)
        shareTextData.observe(viewLifecycleOwner,
            Observer { shareText: String? ->
                if (wasDataLoaded) {
                    // shareText!! throws if the view model emits null here.
                    AppUtils.showToast(
                        requireContext(),
                        shareText!!
                    )
                }
            })

        //get data
        val shareListData = dailyHoroscopeViewModel.getShareHoroscopeList()
        shareListData.removeObservers(viewLifecycleOwner)
        shareListData.observe(viewLifecycleOwner,
            Observer { shareHoroscopeList ->
                if (wasDataLoaded) {
                    if (shareHoroscopeList != null) {
                        val shareTag = requireContext().getShareHeader(AppUtils.getPeriodTypeKey(pos))
                        //build text
                        var shareText = shareTag
                        // Items that are not HoroscopeCardViewItem are skipped. For example,
                        // header "H" plus a card titled "Love" whose description holds a literal
                        // backslash-n between "a" and "b" gives "H\n\nLove : \na\nb".
                        for (item in shareHoroscopeList) {
                            if (item is HoroscopeCardViewItem) {
                                shareText = "$shareText\n\n${item.title} : \n${item.description.replace("\\n", "\n")}"
                            }
                        }
                        AppUtils.shareContent(-1, "", shareText)
                    } else {
                        Timber.w("horoscopeToShareList is null after *observe* triggering")
                    }
                }
            })
        // values already held by the LiveData are delivered on observe and skipped
        wasDataLoaded = true

        //request data
        requestShare(dailyHoroscopeViewModel, pos, requireContext().getShareHeader(AppUtils.getPeriodTypeKey(pos)), true)

        // Always reports the click as handled, whether or not data later arrives.
        return true
    }

    companion object {
        private const val ARG_TAB_POSITION = "bundle_arg_tab_position"
    }

    override fun onResume() {
        super.onResume()
        // Re-enables reloading on page selection each time the fragment resumes, overriding the
        // false that onCreateView may have set.
        defaultPosition = true
    }
}
