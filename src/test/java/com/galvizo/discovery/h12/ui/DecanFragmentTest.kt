/*
 * Tests the decans list reached by the /decans deep link and reads its items straight from
 * RecyclerViewDecanAdapter. The first test seeds today's file and expects the items in reverse of
 * the written order, with no ad placeholder left. The second starts with no file and checks the
 * no-internet views. It then writes the file and expects the retry button to load it into the same
 * screen.
 */
package com.galvizo.discovery.h12.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.adapter.RecyclerViewDecanAdapter
import com.galvizo.discovery.h12.ui.adapter.model.DecanCardViewItem
import com.galvizo.discovery.h12.ui.adapter.model.NativeAdPlaceholderViewItem
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecanFragmentTest {

    private val storage = TestStorage()

    @After
    fun tearDown() = storage.close()

    private fun openDecans() = openMain("deeplink" to "/decans")

    private fun items(activity: MainActivity) =
        (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as RecyclerViewDecanAdapter).getItems()

    @Test
    fun todaysDecansAreListedAndTheUnfilledAdSlotIsRemoved() {
        storage.write("decans/${storage.day()}/11.json", "third", "second", "first")
        val activity = openDecans()
        assertEquals(listOf("first", "second", "third"), items(activity).filterIsInstance<DecanCardViewItem>().map { it.content })
        assertFalse(items(activity).contains(NativeAdPlaceholderViewItem))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recyclerView).visibility)
    }

    @Test
    fun withoutDataTheNoInternetViewsShowAndRetryLoadsTheList() {
        val activity = openDecans()
        val retry = activity.findViewById<View>(R.id.noInternetConnectionButton)
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.noInternetConnectionText).visibility)
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)

        // The file is written only after the first load has failed, so only the retry click can
        // pick it up.
        storage.write("decans/${storage.day()}/11.json", "first")
        retry.performClick()
        idle()
        // Once the retry succeeds, the retry button hides and the list shows.
        assertEquals(View.GONE, retry.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.recyclerView).visibility)
        assertEquals(listOf("first"), items(activity).filterIsInstance<DecanCardViewItem>().map { it.content })
    }
}
