/*
 * Starts the old compatibility result screen for sign 3. It compares the two logos by drawable
 * constant state, the suggestion texts, and the store link the download button opens.
 */
package com.galvizo.discovery.h12.activity

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.start
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OldCompatibilityScreenTest {

    private val app: Context = ApplicationProvider.getApplicationContext()

    /**
     * constantState is compared instead of the Drawable objects: each getDrawable returns a new
     * Drawable, but drawables of one resource share a constant state.
     */
    private fun logo(activity: SignCompatibilityResultActivity, id: Int) = activity.findViewById<ImageView>(id).drawable.constantState

    private fun drawable(id: Int) = ResourcesCompat.getDrawable(app.resources, id, null)!!.constantState

    @Test
    fun startedForGeminiItShowsBothLogosAndTheTextsAndItsButtonOpensTheGeminiApp() {
        val activity = start<SignCompatibilityResultActivity>("extra_sign" to 3).get()

        // Sign 3, Gemini, is the second logo; the first is Aquarius, sign 11, although only
        // extra_sign 3 was passed.
        assertEquals(drawable(R.drawable.logo_aquarius), logo(activity, R.id.logoSign1))
        assertEquals(drawable(R.drawable.logo_gemini), logo(activity, R.id.logoSign2))
        assertEquals("Discover everything about Gemini in its own app.", activity.findViewById<TextView>(R.id.textSuggestApp).text.toString())
        val button = activity.findViewById<Button>(R.id.buttonDownloadApp)
        assertEquals("Download the Gemini app", button.text.toString())

        // nextStartedActivity is the intent the click fired; its data is the store page of the
        // Gemini app's package.
        button.performClick()
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.galvizo.discovery.gemini",
            shadowOf(activity).nextStartedActivity.dataString
        )
    }
}
