/*
 * Tests the facts screen. The shown fact comes from facts.json with the sign placeholder filled in
 * and the HTML stripped. Each random fact spends one counted fact until the continue dialog
 * appears. The expected text is rebuilt the same way the screen shows it, through
 * replaceSignPlaceholder and HtmlCompat legacy mode, so both sides compare as plain strings.
 */
package com.galvizo.discovery.h12.ui

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.util.AppUtils
import java.util.Calendar
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FactFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()

    private fun openFacts() = openMain("deeplink" to "/facts")

    private fun factText(activity: MainActivity) = activity.findViewById<TextView>(R.id.factTextView).text.toString()

    @Test
    fun aRandomFactShowsWithTheSignNamed() {
        val text = factText(openFacts())
        val facts = JSONArray(AppUtils.readAssetFile("facts.json")!!)
        // Every fact in the asset is turned into its shown form, and the screen's text must equal
        // one of them.
        val shown = (0 until facts.length()).map { facts.getString(it) }
            .map { HtmlCompat.fromHtml(AppUtils.replaceSignPlaceholder(it, app), HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
        assertTrue(text in shown)
        assertFalse(text.contains("@SIGN"))
    }

    @Test
    fun eachFactLowersTheCountThenTheContinueDialogAndTheFactOfTheDayCome() {
        val activity = openFacts()
        val remaining = app.configurationManager.factsRemaining
        // The count starts at 4, so four clicks bring it to 0.
        assertEquals(4, remaining.value)
        val random = activity.findViewById<View>(R.id.randomButton)
        repeat(4) { random.performClick(); idle() }
        assertEquals(0, remaining.value)
        val facts = JSONArray(AppUtils.readAssetFile("facts.json")!!)
        // With no facts left, the fact of the day is shown, picked as the day of the year modulo
        // the fact count. For example, day 100 with 30 facts gives index 10.
        val factOfTheDay = facts.getString(Calendar.getInstance()[Calendar.DAY_OF_YEAR] % facts.length())
        assertEquals(HtmlCompat.fromHtml(AppUtils.replaceSignPlaceholder(factOfTheDay, app), HtmlCompat.FROM_HTML_MODE_LEGACY).toString(),
            factText(activity))

        // A fifth click opens the continue dialog instead of spending, so the count stays at 0.
        random.performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(0, remaining.value)
        dialog.findViewById<View>(R.id.viewWatchAd).performClick(); idle()
        // Watching an ad with none loaded ends in the no-ad toast.
        assertEquals(app.getString(R.string.user_notification_no_ad_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutAdsTheCountIsUntouched() {
        // Premium is set before the launch, and three clicks must then leave factsRemaining as it
        // was.
        app.configurationManager.setPremium(true)
        val activity = openFacts()
        val before = app.configurationManager.factsRemaining.value
        repeat(3) { activity.findViewById<View>(R.id.randomButton).performClick(); idle() }
        assertEquals(before, app.configurationManager.factsRemaining.value)
    }
}
