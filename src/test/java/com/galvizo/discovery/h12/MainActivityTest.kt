/*
 * Checks that a plain start of MainActivity opens the home destination with the bottom navigation
 * shown. Launches are counted in the application's configurationManager.
 */
package com.galvizo.discovery.h12

import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch() = openMain()

    @Test
    fun startsToHomeWithTheBottomNavigation() {
        val activity = launch()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.navigation_home, host.navController.currentDestination?.id)
        assertTrue(activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).isShown)
    }

    @Test
    fun firstLaunchIsCountedOnceThenRegularLaunchesCount() {
        val app = ApplicationProvider.getApplicationContext<MH13Application>()
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        launch()
        // The first launch turns pref_is_first_launch from its default true to false and sets
        // usageNumber to 1. A second launch in the same test adds one, giving 2.
        assertFalse(preferences.getBoolean("pref_is_first_launch", true))
        assertEquals(1, app.configurationManager.usageNumber.value)
        launch()
        assertEquals(2, app.configurationManager.usageNumber.value)
    }
}
