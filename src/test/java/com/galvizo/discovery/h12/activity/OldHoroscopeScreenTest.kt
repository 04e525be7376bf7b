package com.galvizo.discovery.h12.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.util.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OldHoroscopeScreenTest {

    private val storage = TestStorage()
    private val app: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = storage.close()

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    /** Starts the old horoscope screen by its explicit intent, for today, and returns the texts its list shows. */
    private fun openToday(): List<String> {
        val intent = Intent(app, Horoscope12TemplateActivity::class.java)
            .putExtra("extra_type", "type_today").putExtra("extra_sign", 11)
        val activity = Robolectric.buildActivity(Horoscope12TemplateActivity::class.java, intent).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return (0 until list.childCount).flatMap { i ->
            listOf(R.id.headerTitle, R.id.title, R.id.content).mapNotNull { list.getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
        }
    }

    @Test
    fun todayWithTheDaysFileListsItsCategories() {
        storage.write("daily/${storage.day()}/11.json", "Second text", "First text")
        assertEquals(listOf(AppUtils.getFormattedDate(app, "type_today"), "Title 1", "First text", "Title 0", "Second text"), openToday())
    }

    @Test
    fun withoutTheDaysFileTheErrorToastShows() {
        assertEquals(listOf(AppUtils.getFormattedDate(app, "type_today")), openToday())
        assertEquals(app.getString(R.string.notification_horoscope_error), ShadowToast.getTextOfLatestToast())
    }
}
