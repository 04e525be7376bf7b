/*
 * Exercises the daily horoscope tabs opened by deep link. The tests check the current pager page,
 * the texts in its list, its error and not-available states, the decan card link and the toolbar
 * share. A ViewPager also keeps its neighbouring pages as children, so currentPage picks the child
 * whose left edge equals the pager's scroll offset. shownTexts lays that page's RecyclerView out
 * by hand and collects every TextView under each row. Files under daily/<day>/11.json act as the
 * day's data, and a test without a file sees the no-data paths.
 */
package com.galvizo.discovery.h12.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DailyHoroscopeFragmentTest {

    private val storage = TestStorage()

    @After
    fun tearDown() = storage.close()

    private fun open(deeplink: String) = openMain("deeplink" to deeplink)

    private fun currentPage(activity: MainActivity): View {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        // first throws NoSuchElementException if no child lines up with scrollX, for example when
        // the pager has not been laid out.
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
    }

    /** The texts of the list on the pager's current page. */
    private fun shownTexts(activity: MainActivity): List<String> {
        val list = currentPage(activity).findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out into a 1000 by 5000 box so that its adapter binds
        // rows. childCount counts only the rows that are bound.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).flatMap { i -> texts(list.getChildAt(i)) }
    }

    /**
     * Walks the view tree depth first in child order and returns the text of each TextView,
     * including subclasses such as Button. Other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun todayTabShowsTheDateAndTheCards() {
        storage.write("daily/${storage.day()}/11.json", "Work text", "Love text")
        val activity = open("/daily/today")
        // For /daily/today the current item is index 1. The tomorrow test below expects index 2.
        assertEquals(1, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val texts = shownTexts(activity)
        // The first text on the page is the date header, formatted for type_today.
        assertEquals(AppUtils.getFormattedDate(activity, "type_today"), texts.first())
        // containsAll ignores order, so this proves only that each title and each text appears
        // somewhere on the page.
        assertTrue(texts.containsAll(listOf("Title 1", "Love text", "Title 0", "Work text")))
    }

    @Test
    fun theDecanCardOpensTheDecansOfItsDay() {
        storage.write("daily/${storage.day()}/11.json", "Love text")
        val activity = open("/daily/today")
        // The decan card is found by its content text, decan_card_content, and a click on that
        // content view must navigate.
        val list = currentPage(activity).findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.content)?.text == activity.getString(R.string.decan_card_content) }
            .findViewById<View>(R.id.content).performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_decan, host.navController.currentDestination?.id)
        // The decan screen must receive the today tab's position, 1, as bundle_arg_tab_position.
        assertEquals(1, host.navController.currentBackStackEntry?.arguments?.getInt("bundle_arg_tab_position"))
    }

    @Test
    fun aTabWithoutDataShowsItsErrorState() {
        val activity = open("/daily/tomorrow")
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val page = currentPage(activity)
        assertEquals(View.GONE, page.findViewById<View>(R.id.recyclerView).visibility)
        val error = page.findViewById<TextView>(R.id.errorText)
        assertEquals(View.VISIBLE, error.visibility)
        // With no file for the day, the error text is the no-internet notice.
        assertEquals(activity.getString(R.string.user_notification_no_internet_connection), error.text.toString())
    }

    @Test
    fun weeklyTabInALanguageWithoutItShowsFeatureNotAvailable() {
        // commit writes synchronously, so the launch that follows reads the finished first launch
        // and the de language.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
            .putBoolean("pref_is_first_launch", false).putString("settings_language", "de").commit()
        val page = currentPage(open("/weekly"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.featureNotAvailable).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.recyclerView).visibility)
    }

    @Test
    fun shareOfATabWithoutDataSaysSoOncePerClick() {
        val toolbar = open("/daily/today").findViewById<Toolbar>(R.id.toolbar)
        // click counts from 0, so the toast count must grow by exactly one per menu action, first
        // 1 and then 2.
        repeat(2) { click ->
            toolbar.menu.performIdentifierAction(R.id.menu_share, 0)
            idle()
            assertEquals(click + 1, ShadowToast.shownToastCount())
            assertEquals(ApplicationProvider.getApplicationContext<MH13Application>().getString(R.string.no_horoscope_to_share),
                ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun shareSendsTheShownCardsOncePerClick() {
        storage.write("daily/${storage.day()}/11.json", "Love text")
        val activity = open("/daily/today")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val app = shadowOf(ApplicationProvider.getApplicationContext<MH13Application>())
        repeat(2) {
            toolbar.menu.performIdentifierAction(R.id.menu_share, 0)
            idle()
            // The share is wrapped in a chooser, so the text is read from the inner intent held in
            // EXTRA_INTENT.
            val shared = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            // The header is share_header formatted with the sign_name and tab_text_2 strings.
            assertTrue(shared.startsWith(activity.getString(R.string.share_header, activity.getString(R.string.sign_name), activity.getString(R.string.tab_text_2))))
            assertTrue(shared.contains("Title 0 : \nLove text"))
            // nextStartedActivity removes what it returns, so null here proves each click started
            // exactly one activity.
            assertEquals(null, app.nextStartedActivity)
        }
    }
}
