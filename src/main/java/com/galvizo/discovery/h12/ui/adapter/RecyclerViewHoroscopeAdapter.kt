/*
 * Fills a RecyclerView with horoscope cards, ad slots, informational "standard" cards and, except
 * on the sign compatibility screen, a header at position 0. getItemViewType chooses the type from
 * the position, mType and the entry's runtime class. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the same list entry to the expected model. Standard cards get
 * a click action chosen by their cardviewType: a settings redirection dialog for the notification
 * permission, or navigation to the decan screen. Horoscope cards show text, an optional rating and
 * share buttons that log an analytics event and pass a composed text to AppUtils.shareContent.
 */
package com.galvizo.discovery.h12.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.adapter.model.HeaderViewHolder
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeCardViewItem
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeHeaderViewItem
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdViewHolder
import com.galvizo.discovery.h12.ui.adapter.model.StandardCardViewHolder
import com.galvizo.discovery.h12.ui.adapter.model.StandardCardViewItem
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.hide
import com.galvizo.discovery.h12.util.extension.setVisible
import com.galvizo.discovery.h12.util.extension.show
import com.google.android.gms.ads.nativead.NativeAd
import timber.log.Timber

class RecyclerViewHoroscopeAdapter(
    private val context: Context,
    val mRecyclerViewItems: MutableList<Any>,
    private val mType: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Property form of the backing list; it returns the same instance, so changes made through it
     * need an adapter notification.
     */
    val items: MutableList<Any> get() = mRecyclerViewItems

    override fun getItemCount() = mRecyclerViewItems.size

    override fun getItemViewType(position: Int): Int = when {
        // For "type_sign_compatibility" the entry at index 0 is not forced to be a header and is
        // typed by its class like any other entry. For every other mType, index 0 must hold a
        // HoroscopeHeaderViewItem.
        position == 0 && mType != "type_sign_compatibility" -> VIEW_TYPE_HEADER
        mRecyclerViewItems[position] is NativeAd -> VIEW_TYPE_NATIVE_AD
        // Placeholders share the ad view type so their slot is laid out as an ad before the real
        // NativeAd is in the list.
        mRecyclerViewItems[position] is NativeAdPlaceholderViewItem -> VIEW_TYPE_NATIVE_AD
        // Anything not matched above is assumed to be a HoroscopeCardViewItem; another class would
        // fail the cast in onBindViewHolder.
        mRecyclerViewItems[position] is StandardCardViewItem -> VIEW_TYPE_STANDARD_CARD
        else -> VIEW_TYPE_HOROSCOPE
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
                // Only a loaded NativeAd is populated; a placeholder keeps its inflated layout.
                mRecyclerViewItems[position].takeIf { it is NativeAd }?.let { nativeAd ->
                    AppUtils.populateNativeAdView(nativeAd as NativeAd, (holder as NativeAdViewHolder).nativeAdView)
                }
            }
            VIEW_TYPE_STANDARD_CARD -> {
                with((holder as StandardCardViewHolder)) {
                    with(mRecyclerViewItems[position] as StandardCardViewItem) {
                        iconTypeView.text = iconType
                        titleView.text = title
                        contentView.text = content

                        // cardviewType selects the click behaviour on the content text. Cards with
                        // any other value get no new listener on this bind.
                        if (cardviewType == "cardview_type_notification_incitation") {
                            contentView.setOnClickListener {
                                Timber.i("Notification - onBindViewHolder - Card for notification permission has been clicked")

                                // Suggest re-enabling the permission through the default OS settings
                                val dialog = AppUtils.createSettingsRedirectionDialog(context)
                                dialog.setOnDismissListener { /* No default implementation */ }
                                // Only cancelling the dialog records the preference flag;
                                // dismissing it through the empty listener above records nothing.
                                dialog.setOnCancelListener {
                                    Timber.i("Notification - SettingsRedirectionNotificationDialog has been accepted")

                                    // Saving the fact that the OS settings redirection has been displayed
                                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                                    val editor = sharedPreferences.edit()
                                    editor.putBoolean(
                                        "pref_permission_workflow_android_settings_displayed",
                                        true
                                    )
                                    // apply() commits the edit to disk asynchronously and does not
                                    // report failure.
                                    editor.apply()
                                }
                            }
                        } else if (cardviewType == "cardview_type_decan") {
                            contentView.setOnClickListener {
                                Timber.i("Button to access decan has been clicked")

                                // Pass the sign's tab position to the decan screen
                                val args = Bundle()
                                // The decan screen receives the tab index that
                                // AppUtils.getTypeIndex derives from this adapter's mType.
                                args.putInt(
                                    "bundle_arg_tab_position",
                                    AppUtils.getTypeIndex(mType)
                                )

                                // The NavController is found from the item view's hierarchy, so
                                // this works only while the list sits inside a navigation host
                                // whose graph has this action.
                                Navigation.findNavController(itemView).navigate(
                                    R.id.action_daily_horoscope_to_decan,
                                    args,
                                    AppUtils.getStandardNavigationOptions(),
                                    null
                                )
                            }
                        }

                        // The content view is made visible on every standard card bind, whatever
                        // the card type.
                        contentView.show()
                    }
                }
            }
            else -> {
                with((holder as HoroscopeCardViewItemViewHolder)) {
                    with(mRecyclerViewItems[position] as HoroscopeCardViewItem) {
                        titleView.text = AppUtils.replaceEscapedNewlines(title)
                        contentView.text = AppUtils.replaceEscapedNewlines(content)
                        // A positive rating such as 3.5 is shown as 3.5f on the bar. A rating of
                        // zero or below hides the bar, so a recycled holder does not keep the
                        // previous item's stars.
                        if (rating > 0.toDouble()) {
                            ratingBar.rating = rating.toFloat()
                            ratingBar.show()
                        } else {
                            ratingBar.setVisible(false)
                        }

                        // Share the content
                        val dateStr = AppUtils.getFormattedDate(context, mType)
                        // The share text is read back from the views after replaceEscapedNewlines,
                        // so it matches the displayed text.
                        val title = titleView.text as String
                        val content = contentView.text as String
                        // For example, dateStr "Monday", title "Leo" and content "x\\ny" give
                        // "Monday", a blank line, "Leo : ", then "x" and "y" on separate lines;
                        // this text is captured by the listeners below.
                        val horoscopeContentToShare = "$dateStr\n\n$title : \n${content.replace("\\n", "\n")}"

                        // The listener is reassigned on each bind so a recycled holder shares its
                        // current item.
                        shareGenericButton.setOnClickListener {
                            val b = Bundle()
                            b.putString("app_screen", "horoscope")
                            b.putString("app_action", "generic")
                            AppUtils.logAnalyticsEvent("btn_click", b)

                            AppUtils.shareContent(
                                showShareSheetFlag = -1,
                                packageName = "",
                                contentToShare = horoscopeContentToShare
                            )
                        }

                        if (AppUtils.isTwitterInstalled()) {
                            shareTwitterButton.setOnClickListener {
                                val b = Bundle()
                                b.putString("app_screen", "horoscope")
                                b.putString("app_action", "twitter")
                                AppUtils.logAnalyticsEvent("btn_click", b)

                                // The arguments are positional: flag 2, the package name that
                                // AppUtils reports for Twitter, then the text.
                                AppUtils.shareContent(
                                    2,
                                    AppUtils.getTwitterPackageName(),
                                    horoscopeContentToShare
                                )
                            }
                        }

                        // The listener is only set when the package is installed, which matches
                        // the button visibility chosen in the holder's init block.
                        if (AppUtils.isPackageInstalled("com.whatsapp")) {
                            shareWhatsappButton.setOnClickListener {
                                val b = Bundle()
                                b.putString("app_screen", "horoscope")
                                b.putString("app_action", "whatsapp")
                                AppUtils.logAnalyticsEvent("btn_click", b)

                                AppUtils.shareContent(3, "", horoscopeContentToShare)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any view type other than header, ad or standard card falls through to the horoscope card
     * layout.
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
            VIEW_TYPE_STANDARD_CARD -> {
                StandardCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.cardview_standard,
                        parent,
                        false
                    )
                )
            }
            else -> HoroscopeCardViewItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.cardview_horoscope,
                    parent,
                    false
                )
            )
        }

    /**
     * The views are resolved once per holder. The visibility of the Twitter and WhatsApp buttons
     * is also decided only here, at creation, and not on later binds.
     */
    inner class HoroscopeCardViewItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val contentView: TextView = view.findViewById(R.id.content)
        val ratingBar: RatingBar = view.findViewById(R.id.rating_bar)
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
     * The values only need to be distinct, because getItemViewType and onCreateViewHolder compare
     * them against each other.
     */
    companion object {
        // View types returned by getItemViewType
        private const val VIEW_TYPE_HOROSCOPE = 0
        private const val VIEW_TYPE_NATIVE_AD = 1
        private const val VIEW_TYPE_HEADER = 2
        private const val VIEW_TYPE_STANDARD_CARD = 4
    }
}
