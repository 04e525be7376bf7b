/*
 * Shows the chat screen from fragment_chat. When chat can't be offered, onCreateView shows the
 * not-available panel and returns before any observer is set. Otherwise it wires the intro's ask
 * button to a question dialog and redraws the question, waiting indicator, answer and feedback
 * views from each conversation value. Questions go out through chatViewModel.sendQuestion, and
 * onResume asks the view model to refresh.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.IncludeChatIntroBinding
import com.galvizo.discovery.h12.databinding.IncludeFeatureNotAvailableBinding
import com.galvizo.discovery.h12.ui.viewmodel.ChatViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.setGone
import com.galvizo.discovery.h12.util.extension.show
import dagger.hilt.android.AndroidEntryPoint

/** The chat with the astrologer: ask a question, then read the answer when it comes. */
@AndroidEntryPoint
class ChatFragment : Hilt_ChatFragment() {

    private lateinit var chatViewModel: ChatViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the conversation survives a view rebuild such as a rotation,
        // but not the fragment's removal.
        chatViewModel = ViewModelProvider(this)[ChatViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        val intro = IncludeChatIntroBinding.bind(view.findViewById(R.id.chatIntro))

        // Hindi has no chat, as it has no horoscope text; without a connection no question can go out.
        if (!AppUtils.isNotHindiLocale(fragmentContext) || !AppUtils.isOnline()) {
            val notAvailable = IncludeFeatureNotAvailableBinding.bind(view.findViewById(R.id.featureNotAvailable))
            notAvailable.root.show()
            intro.root.setGone(true)
            notAvailable.featureNotYetAvailableButton.setOnClickListener {
                AppUtils.navigateToDailyHoroscope(findNavController(), 1, true)
            }
            // Returning here leaves conversation and errorMessage unobserved, so nothing in this
            // view reacts to them; onResume still calls refresh.
            return view
        }

        val question = view.findViewById<TextView>(R.id.chatQuestion)
        val waiting = view.findViewById<View>(R.id.chatWaiting)
        val answer = view.findViewById<TextView>(R.id.chatAnswer)
        val feedback = view.findViewById<View>(R.id.chatFeedback)
        intro.askQuestion.setOnClickListener { askQuestion() }

        chatViewModel.conversation.observe(viewLifecycleOwner) { conversation ->
            question.text = conversation.question
            question.setGone(conversation.question.isEmpty())
            waiting.setGone(!conversation.isWaitingAnswer)
            answer.text = conversation.answer
            answer.setGone(conversation.answer.isEmpty())
            feedback.setGone(conversation.answer.isEmpty())
            // Disabled while an answer is awaited, so a second question cannot be sent over the
            // pending one.
            intro.askQuestion.isEnabled = !conversation.isWaitingAnswer
            // Set anew on each emission so the feedback mail carries the question and answer of
            // the latest conversation, not the first one.
            feedback.setOnClickListener {
                AppUtils.sendFeedbackEmail(chatViewModel.usageNumber, conversation.question, conversation.answer)
            }
        }
        // Errors reach the user as a toast; they do not change the view state set above.
        chatViewModel.errorMessage.observe(viewLifecycleOwner) { message -> AppUtils.showToast(fragmentContext, message) }
        return view
    }

    override fun onResume() {
        super.onResume()
        chatViewModel.refresh()
    }

    private fun askQuestion() {
        // The dialog sends the field's text as typed, empty text included; cancel only dismisses
        // it.
        val input = EditText(requireActivity()).apply { setHint(R.string.chat_question_hint) }
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.chat_ask_question)
            .setView(input)
            .setPositiveButton(R.string.chat_send) { _, _ -> chatViewModel.sendQuestion(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
