/*
 * Drives FactsActivity on Robolectric's paused main looper, advancing the clock by hand. The tests
 * check which fact is shown and how the random button's countdown grows. They also check that
 * closing the rewarded-ad dialog without an ad leaves the wait running.
 */
package com.galvizo.discovery.h12.activity

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.start
import com.galvizo.discovery.h12.util.AppUtils
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FactsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()

    /**
     * idleFor moves the looper clock forward by millis and runs every task due in that span; 0
     * runs only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun openFacts() = start<FactsActivity>().get().also { idle() }

    /**
     * Builds the expected text the way the screen does: the asset fact at index modulo the count,
     * sign placeholder replaced, HTML rendered to plain text.
     */
    private fun fact(index: Int): String {
        val facts = JSONArray(AppUtils.readAssetFile("facts.json")!!)
        val raw = facts.getString(index % facts.length())
        return HtmlCompat.fromHtml(AppUtils.replaceSignPlaceholder(raw, app), HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    /**
     * The fact text is read from the view with id moreFactButton.
     */
    private fun shownFact(activity: FactsActivity) = activity.findViewById<TextView>(R.id.moreFactButton).text.toString()

    @Test
    fun theRandomButtonBringsTheNextFactThenAWaitThatGrowsEachTime() {
        val activity = openFacts()
        assertEquals(fact(0), shownFact(activity))
        val random = activity.findViewById<Button>(R.id.buttonRandom)
        assertTrue(random.isEnabled)

        // 20 ms lets the click's posted work run without reaching the first one-second countdown
        // step.
        random.performClick(); idle(20)
        assertEquals(fact(1), shownFact(activity))
        assertFalse(random.isEnabled)
        // facts_delay_reset_parameters of remote_config_defaults: the first wait is minDelay, 5 s
        assertEquals(app.getString(R.string.facts_wait_countdown, 5), random.text.toString())

        // Five one-second steps use up the 5 s wait, which re-enables the button with its normal
        // label.
        repeat(5) { idle(1_000) } // the countdown steps once a second
        assertTrue(random.isEnabled)
        assertEquals(app.getString(R.string.facts_random_button), random.text.toString())

        random.performClick(); idle(20)
        assertFalse(random.isEnabled)
        // The second wait is 10 s, twice the first, so each wait grows on the last.
        assertEquals(app.getString(R.string.facts_wait_countdown, 10), random.text.toString())
    }

    @Test
    fun withoutARewardedAdTheWaitGoesOn() {
        val activity = openFacts()
        val random = activity.findViewById<Button>(R.id.buttonRandom)
        random.performClick(); idle(20)

        activity.findViewById<Button>(R.id.buttonNoWaiting).performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Tapping watch-ad with no rewarded ad closes the dialog. One second then passes, so the 5
        // s countdown reads 4 and the button stays disabled.
        dialog.findViewById<View>(R.id.viewWatchAd).performClick(); idle(1_000)
        assertFalse(dialog.isShowing)
        assertFalse(random.isEnabled)
        assertEquals(app.getString(R.string.facts_wait_countdown, 4), random.text.toString())
    }
}
