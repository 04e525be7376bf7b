/*
 * Drives the chat screen: a question typed into the ask dialog must be stored as JSON under the
 * test storage root, and an answer file written there must show on a later launch. The helper that
 * asks opens the dialog, fills its EditText, presses the positive button and idles. The second
 * test checks that a blank question is refused with a toast and writes nothing.
 */
package com.galvizo.discovery.h12.ui

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.idle
import com.galvizo.discovery.h12.openMain
import com.galvizo.discovery.h12.ui.view.activity.MainActivity
import com.galvizo.discovery.h12.util.AppUtils
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val app = ApplicationProvider.getApplicationContext<MH13Application>()
    private val storage = TestStorage()

    @After
    fun tearDown() = storage.close()

    private fun open(extra: String, value: String) = openMain(extra to value)

    private fun ask(activity: MainActivity, question: String) {
        activity.findViewById<View>(R.id.askQuestion).performClick()
        // The dialog opened by the askQuestion click is the latest one, and its custom view is
        // cast to EditText, so this helper works only while that view is a bare EditText.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        (shadowOf(dialog).view as EditText).setText(question)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun visibility(activity: MainActivity, id: Int) = activity.findViewById<View>(id).visibility

    @Test
    fun aQuestionGoesToTheStoreThenItsAnswerShowsOnTheNextOpen() {
        val asking = open("deeplink", "/chat")
        ask(asking, "Will I travel this year?")
        // The id the app keeps for the current question names both the question file read here and
        // the answer file written below.
        val id = AppUtils.getChatCurrentQuestionId(app)
        val sent = JSONObject(File(storage.root, "horoscopes/chat/questions/$id.json").readText())
        assertEquals("Will I travel this year?", sent.getString("question"))
        assertEquals("English", sent.getString("language"))
        // While the question waits for its answer, the waiting view shows and the ask button is
        // disabled.
        assertEquals(View.VISIBLE, visibility(asking, R.id.chatWaiting))
        assertEquals(false, asking.findViewById<View>(R.id.askQuestion).isEnabled)

        // mkdirs is needed because the answers folder may not exist yet, and the answer file
        // reuses the question's id.
        File(storage.root, "horoscopes/chat/answers/$id.json").apply { parentFile!!.mkdirs() }.writeText("""{"answer":"Yes, in spring."}""")
        // This launch carries CHAT_ANSWER_READY instead of the chat deep link and must find the
        // answer by the stored id.
        val answered = open("CHAT_ANSWER_READY", "true")
        assertEquals("Yes, in spring.", answered.findViewById<TextView>(R.id.chatAnswer).text.toString())
        assertEquals(View.GONE, visibility(answered, R.id.chatWaiting))
        assertEquals(View.VISIBLE, visibility(answered, R.id.chatFeedback))
    }

    @Test
    fun anEmptyQuestionIsRefused() {
        val activity = open("deeplink", "/chat")
        // Three spaces must count as empty, so the question has to be trimmed before it is
        // checked.
        ask(activity, "   ")
        assertEquals(app.getString(R.string.chat_empty_question), ShadowToast.getTextOfLatestToast())
        // isNullOrEmpty covers both a chat folder that was never created and one that is empty.
        assertTrue(File(storage.root, "horoscopes/chat").listFiles().isNullOrEmpty())
        assertEquals(View.GONE, visibility(activity, R.id.chatWaiting))
    }
}
