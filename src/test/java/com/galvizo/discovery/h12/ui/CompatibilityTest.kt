/*
 * Checks the compatibility screen: it is opened by deep link, the Gemini card is picked, and then
 * the result is read. chooseGemini lets a test inspect the sign-choice screen through onChoice
 * before the pick happens. The first test seeds a result file and expects two logos and the
 * categories. The second seeds nothing and expects the no-internet views.
 */
package com.galvizo.discovery.h12.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.adapter.RecyclerViewHoroscopeAdapter
import com.galvizo.discovery.h12.ui.adapter.model.HoroscopeCardViewItem
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompatibilityTest {

    private val storage = TestStorage()

    @After
    fun tearDown() = storage.close()

    /** Opens the sign choice as the bottom navigation's deep link does, and picks Gemini (3). */
    private fun chooseGemini(onChoice: (MainActivity) -> Unit = {}): MainActivity {
        val activity = openMain("deeplink" to "/compatibility")
        onChoice(activity)
        activity.findViewById<View>(R.id.cardSign3).performClick()
        idle()
        return activity
    }

    /**
     * Drawables are compared by constantState because two loads of one resource give different
     * Drawable objects that share it.
     */
    private fun logo(activity: MainActivity, id: Int) = activity.findViewById<ImageView>(id).drawable.constantState

    @Test
    fun choosingASignShowsBothLogosAndItsCategories() {
        // The path pairs 11 with the picked card's number 3, and the categories come out in
        // reverse of the order written here.
        storage.write("compatibility/11/3.json", "Work together", "Love well")
        val activity = chooseGemini { choice ->
            val toolbar = choice.findViewById<View>(R.id.toolbarIncludeParent).findViewById<Toolbar>(R.id.toolbar)
            assertEquals(choice.getString(R.string.app_name), toolbar.title)
            // performIdentifierAction returns true only if the share item is handled, and the
            // share then shows up as a started chooser intent.
            assertTrue(toolbar.menu.performIdentifierAction(R.id.menu_share_app, 0))
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(choice.application).nextStartedActivity.action)
        }
        assertEquals(ResourcesCompat.getDrawable(activity.resources, R.drawable.logo_aquarius, null)!!.constantState, logo(activity, R.id.logoSign1))
        assertEquals(ResourcesCompat.getDrawable(activity.resources, R.drawable.logo_gemini, null)!!.constantState, logo(activity, R.id.logoSign2))
        val items = (activity.findViewById<RecyclerView>(R.id.recyclerView).adapter as RecyclerViewHoroscopeAdapter).items
        // Only HoroscopeCardViewItem entries are compared, so any other item types in the adapter
        // are ignored.
        assertEquals(listOf("Love well", "Work together"), items.filterIsInstance<HoroscopeCardViewItem>().map { it.content })
    }

    @Test
    fun aMissingFileShowsTheNoInternetViews() {
        val activity = chooseGemini()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noInternetConnectionText).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.recyclerView).visibility)
    }
}
