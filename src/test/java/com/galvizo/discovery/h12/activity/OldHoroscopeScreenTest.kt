/*
 * Writes horoscope files into a temporary storage and starts Horoscope12TemplateActivity for sign
 * 11 with a type. It lays out the list by hand and collects the header, title and content texts of
 * each bound row. The today type reads the daily file; another type reads the decans file.
 */
package com.galvizo.discovery.h12.activity

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.start
import com.galvizo.discovery.h12.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OldHoroscopeScreenTest {

    private val storage = TestStorage()
    private val app: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = storage.close()

    /** Starts the old horoscope screen by its explicit intent for that type and returns the texts its list shows. */
    private fun open(type: String): List<String> {
        val activity = start<Horoscope12TemplateActivity>("extra_type" to type, "extra_sign" to 11).get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Robolectric gives the list no size, so it is measured and laid out at 1080x10000 to get
        // rows bound; without this no rows would be found.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).flatMap { i ->
            listOf(R.id.headerTitle, R.id.title, R.id.content).mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
        }
    }

    @Test
    fun todayWithTheDaysFileListsItsCategories() {
        storage.write("daily/${storage.day()}/11.json", "Second text", "First text")
        // The date header comes first. Texts written "Second", "First" give "First text" order 1,
        // and it is listed first, so rows follow order.
        assertEquals(listOf(AppUtils.getFormattedDate(app, "type_today"), "Title 1", "First text", "Title 0", "Second text"), open("type_today"))
    }

    @Test
    fun anotherTypeListsTodaysDecans() {
        storage.write("decans/${storage.day()}/11.json", "Third decan", "First decan")
        // drop(1) skips the first text, the header, which this test does not fix.
        assertEquals(listOf("Title 1", "First decan", "Title 0", "Third decan"), open("type_decans").drop(1))
    }
}
