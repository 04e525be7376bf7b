/*
 * Checks that home shows today's horoscope text from the daily/<day>/11.json file, and hides that
 * layout when the file is missing.
 */
package com.galvizo.discovery.h12.ui

import android.view.View
import android.widget.TextView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.openMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val storage = TestStorage()

    @After
    fun tearDown() = storage.close()

    private fun launchHome() = openMain()

    @Test
    fun homeShowsTodaysHoroscope() {
        // Of the two texts written, home must show the last one, Today is calm.
        storage.write("daily/${storage.day()}/11.json", "Later text", "Today is calm")
        val activity = launchHome()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutFact).visibility)
        assertEquals("Today is calm", activity.findViewById<TextView>(R.id.textFact).text.toString())
    }

    @Test
    fun homeWithoutTodaysFileShowsNoHoroscope() {
        val activity = launchHome()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutFact).visibility)
    }
}
