/*
 * Robolectric tests that start MainActivity with one intent extra at a time. They check which
 * navigation destination it lands on and, on tabbed screens, which tab argument it gets. A second
 * test checks that a deeplink is not replayed when the activity comes back from the background.
 */
package com.galvizo.discovery.h12

import androidx.navigation.fragment.NavHostFragment
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** The destination and tab (bundle_arg_tab_position, on the screens that have tabs) an intent extra leads to. */
    private fun land(extra: String, value: Any): Pair<Int?, Int?> {
        // An Int extra stays an Int so getInt can read the tab; every other value goes in as a
        // String, as a deeplink or the "true" flag does.
        val activity = openMain(extra to if (value is Int) value else value.toString())
        val entry = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentBackStackEntry!!
        // The tab is -1 when the entry's arguments lack the key, and null when the entry has no
        // arguments.
        return entry.destination.id to entry.arguments?.getInt("bundle_arg_tab_position", -1)
    }

    @Test
    fun eachDeepLinkAndExtraLandsOnItsScreen() {
        // A null tab marks a screen without tabs, where only the destination is compared.
        val expected = mapOf(
            "/daily/yesterday" to (R.id.navigation_daily_horoscope to 0),
            "/daily/today" to (R.id.navigation_daily_horoscope to 1),
            "/daily/tomorrow" to (R.id.navigation_daily_horoscope to 2),
            "/weekly" to (R.id.navigation_daily_horoscope to 3),
            "/monthly" to (R.id.navigation_daily_horoscope to 4),
            "/decans" to (R.id.navigation_decan to 1),
            "/facts" to (R.id.navigation_fact to null),
            "/compatibility" to (R.id.navigation_compatibility_choice to null),
            "/premiumIAP" to (R.id.navigation_premium_subscription to null),
            "/chat" to (R.id.navigation_chat to null),
            "/unknown" to (R.id.navigation_home to null))
        for ((link, screen) in expected) {
            val (destination, tab) = land("deeplink", link)
            // The link is the assertion message, so a failure names the link that went astray.
            assertEquals(link, screen.first, destination)
            if (screen.second != null) assertEquals(link, screen.second, tab)
        }
        // The tab extra alone, with no deeplink, opens the daily horoscope on that tab; 2 is the
        // same tab /daily/tomorrow reaches.
        assertEquals(R.id.navigation_daily_horoscope to 2, land("bundle_arg_tab_position", 2))
        // Any CHAT_ANSWER_READY extra opens the chat; only the destination is checked.
        assertEquals(R.id.navigation_chat, land("CHAT_ANSWER_READY", "true").first)
    }

    @Test
    fun aDeepLinkIsFollowedOnceNotOnEveryReturnToTheApp() {
        val controller = start<MainActivity>("deeplink" to "/facts")
        val navController = (controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Popping facts returns to home, the start destination.
        navController.popBackStack()
        assertEquals(R.id.navigation_home, navController.currentDestination!!.id)
        // The same activity instance, still holding the /facts intent, goes to the background and
        // back. If the deeplink were handled again on start or resume, the destination would be
        // facts again.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals(R.id.navigation_home, navController.currentDestination!!.id)
    }
}
