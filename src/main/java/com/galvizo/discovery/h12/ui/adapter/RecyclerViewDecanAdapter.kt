/*
 * Fills a RecyclerView from a mixed list. Position 0 is always treated as a header, ad entries (a
 * loaded NativeAd or a placeholder) share one ad layout, and every other entry is taken as a decan
 * card. getItemViewType picks the type from the position and the entry's runtime class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder reads the same list again
 * to fill it in. Binding a decan card builds a share text from the displayed strings plus a date
 * derived from mType, then wires share buttons that log an analytics event before calling
 * AppUtils.shareContent. The list is held and exposed by reference, so callers that change it must
 * notify the adapter.
 */
package com.galvizo.discovery.h12.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.adapter.model.DecanCardViewItem
import com.galvizo.discovery.h12.ui.adapter.model.HeaderViewHolder
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeHeaderViewItem
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdViewHolder
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.show
import com.google.android.gms.ads.nativead.NativeAd

class RecyclerViewDecanAdapter(
    private val context: Context,
    val mRecyclerViewItems: MutableList<Any>,
    private val mType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the adapter's own list instance, so edits made through it change what the adapter
     * displays.
     */
    fun getItems(): MutableList<Any> = mRecyclerViewItems

    override fun getItemCount() = mRecyclerViewItems.size

    /**
     * The position check runs before the class checks, so the entry at index 0 must be a
     * HoroscopeHeaderViewItem whatever it is, or the cast in onBindViewHolder fails.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> VIEW_TYPE_HEADER
        mRecyclerViewItems[position] is NativeAd -> VIEW_TYPE_NATIVE_AD
        // A placeholder gets the ad view type so the slot keeps its ad layout before a NativeAd
        // replaces it in the list.
        mRecyclerViewItems[position] is NativeAdPlaceholderViewItem -> VIEW_TYPE_NATIVE_AD
        else -> VIEW_TYPE_DECAN
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            VIEW_TYPE_HEADER -> {
                with((holder as HeaderViewHolder)) {
                    with(mRecyclerViewItems[position] as HoroscopeHeaderViewItem) {
                        headerTitleView.text = title
                    }
                }
            }
            VIEW_TYPE_NATIVE_AD -> {
                // takeIf lets only loaded ads through, so a placeholder binds nothing and its
                // inflated view is left as it is.
                mRecyclerViewItems[position].takeIf { it is NativeAd }?.let { nativeAd ->
                    AppUtils.populateNativeAdView(nativeAd as NativeAd, (holder as NativeAdViewHolder).nativeAdView)
                }
            }
            VIEW_TYPE_DECAN -> {
                with((holder as DecanCardViewItemViewHolder)) {
                    with(mRecyclerViewItems[position] as DecanCardViewItem) {
                        // Each field goes through AppUtils.replaceEscapedNewlines before display;
                        // the share text below is then read back from these views, so it matches
                        // what is shown.
                        titleView.text = AppUtils.replaceEscapedNewlines(contentTitle)
                        decanTitleView.text = AppUtils.replaceEscapedNewlines(decanTitle)
                        decanDatesView.text = AppUtils.replaceEscapedNewlines(decanDates)
                        contentView.text = AppUtils.replaceEscapedNewlines(content)

                        val dateStr = AppUtils.getFormattedDate(context, mType)
                        val title = titleView.text as String
                        val dates = decanDatesView.text as String
                        val decanTitle = decanTitleView.text as String
                        val content = contentView.text as String
                        // For example, dateStr "Monday", title "Aries", dates "21/03 - 30/03",
                        // decanTitle "First decan" and content "a\\nb" give "Monday", a blank
                        // line, "Aries : ", a blank line, the dates, the decan title, then "a" and
                        // "b" on separate lines.
                        val decanContentToShare = "$dateStr\n\n$title : \n\n$dates\n$decanTitle\n${content.replace("\\n", "\n")}"

                        // The listener is replaced on every bind, so a recycled holder always
                        // shares the text of the item it currently shows.
                        shareGenericButton.setOnClickListener {
                            val b = Bundle()
                            b.putString("app_screen", "decan")
                            b.putString("app_action", "generic")
                            AppUtils.logAnalyticsEvent("btn_click", b)

                            AppUtils.shareContent(
                                showShareSheetFlag = -1,
                                packageName = "",
                                contentToShare = decanContentToShare
                            )
                        }

                        // The click listener is attached only when Twitter is installed, which
                        // matches the visibility the holder sets in its init block.
                        if (AppUtils.isTwitterInstalled()) {
                            shareTwitterButton.setOnClickListener {
                                val b = Bundle()
                                b.putString("app_screen", "decan")
                                b.putString("app_action", "twitter")
                                AppUtils.logAnalyticsEvent("btn_click", b)

                                AppUtils.shareContent(
                                    showShareSheetFlag = 2,
                                    packageName = AppUtils.getTwitterPackageName(),
                                    contentToShare = decanContentToShare
                                )
                            }
                        }

                        // Unlike the Twitter button, this call passes an empty packageName, and
                        // only the flag value 3 sets it apart from the generic share.
                        if (AppUtils.isPackageInstalled("com.whatsapp")) {
                            shareWhatsappButton.setOnClickListener {
                                val b = Bundle()
                                b.putString("app_screen", "decan")
                                b.putString("app_action", "whatsapp")
                                AppUtils.logAnalyticsEvent("btn_click", b)

                                AppUtils.shareContent(
                                    showShareSheetFlag = 3,
                                    packageName = "",
                                    contentToShare = decanContentToShare
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * viewType is a value from getItemViewType; any value other than header or ad falls through to
     * the decan card layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_HEADER -> {
                HeaderViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.header_horoscope,
                        parent,
                        false
                    )
                )
            }
            VIEW_TYPE_NATIVE_AD -> {
                NativeAdViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.cardview_native_ads,
                        parent,
                        false
                    )
                )
            }
            else -> DecanCardViewItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cardview_decan,
                    parent,
                    false
                )
            )
        }

    /**
     * The views are looked up once when the holder is created. The share buttons' visibility is
     * also set only then, so it reflects whether the apps were installed at creation time and is
     * not rechecked on rebind.
     */
    inner class DecanCardViewItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val decanTitleView: TextView = view.findViewById(R.id.decanTitle)
        val decanDatesView: TextView = view.findViewById(R.id.decanDates)
        val contentView: TextView = view.findViewById(R.id.content)
        val shareGenericButton: ImageButton = view.findViewById(R.id.share_generic)
        val shareTwitterButton: ImageButton = view.findViewById(R.id.share_twitter)
        val shareWhatsappButton: ImageButton = view.findViewById(R.id.share_whatsapp)

        init {
            if (AppUtils.isTwitterInstalled()) {
                shareTwitterButton.show()
            } else {
                shareTwitterButton.hide()
            }
            if (AppUtils.isPackageInstalled("com.whatsapp")) {
                shareWhatsappButton.show()
            } else {
                shareWhatsappButton.hide()
            }
        }
    }

    /**
     * These integers only have to be distinct, because getItemViewType and onCreateViewHolder
     * compare them against each other.
     */
    companion object {
        // View types returned by getItemViewType
        private const val VIEW_TYPE_DECAN = 0
        private const val VIEW_TYPE_NATIVE_AD = 1
        private const val VIEW_TYPE_HEADER = 2
    }
}
