/*
 * Keeps one chat exchange in AppUtils preferences and copies it into the conversation LiveData
 * through publish. sendQuestion sends a trimmed question to the repository. Only after that
 * succeeds does it store the question and its id, clear the answer and mark the state as waiting.
 * refresh publishes the stored state and, while waiting, asks the repository for the answer to the
 * stored id. A null answer leaves the state waiting for a later refresh.
 */
package com.galvizo.discovery.h12.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galvizo.discovery.h12.MH13Application
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.ConfigurationManager
import kotlinx.coroutines.launch

/** The user's question to the astrologer and its answer, kept in the chat preferences of AppUtils. */
class ChatViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager) {

    /**
     * isWaitingAnswer is the stored waiting flag as it was when publish ran.
     */
    data class Conversation(val question: String, val answer: String, val isWaitingAnswer: Boolean)

    private val context get() = MH13Application.getAppContext()

    private val _conversation = MutableLiveData<Conversation>()
    val conversation: LiveData<Conversation> = _conversation

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    /**
     * Read from the configuration manager's usage counter on each access.
     */
    val usageNumber: Int get() = configurationManager.usageNumber.value

    /** Shows the stored conversation, with the answer once the astrologer has given it. */
    fun refresh() {
        // Publishing first shows the stored question at once, even while the answer fetch runs or
        // when it returns nothing.
        publish()
        if (!AppUtils.isWaitingAstrologerAnswer(context)) return
        viewModelScope.launch {
            // A null answer ends the coroutine and leaves every stored value as it was.
            val answer = repository.getChatAnswer(AppUtils.getChatCurrentQuestionId(context)) ?: return@launch
            AppUtils.setChatCurrentAnswer(context, answer)
            AppUtils.setWaitingAstrologerAnswer(context, false)
            AppUtils.setChatStatus(context, CHAT_STATUS_ANSWER_RECEIVED)
            publish()
        }
    }

    /** Sends [text] to the astrologer in the user's language; an empty question is refused. */
    fun sendQuestion(text: String) {
        val question = text.trim()
        if (question.isEmpty()) {
            _errorMessage.value = context.getString(R.string.chat_empty_question)
            return
        }
        viewModelScope.launch {
            // Whole seconds since the epoch, cut to Int; for example 12_345_678 ms gives 12_345.
            // Two questions sent within the same second get the same id.
            val questionId = (System.currentTimeMillis() / 1000).toInt()
            try {
                repository.sendChatQuestion(questionId, question, AppUtils.getSelectedLanguageName())
            } catch (e: HoroscopeUnavailableException) {
                // Nothing is stored on this path, so the previous conversation stays as it was.
                _errorMessage.value = context.getString(R.string.user_notification_no_internet_connection)
                return@launch
            }
            AppUtils.setChatCurrentQuestion(context, question)
            AppUtils.setChatCurrentQuestionId(context, questionId)
            // Cleared so the old answer does not show under the new question.
            AppUtils.setChatCurrentAnswer(context, "")
            AppUtils.setWaitingAstrologerAnswer(context, true)
            AppUtils.setChatStatus(context, CHAT_STATUS_WAITING_ANSWER)
            publish()
        }
    }

    private fun publish() {
        _conversation.value = Conversation(AppUtils.getChatCurrentQuestion(context), AppUtils.getChatCurrentAnswer(context),
            AppUtils.isWaitingAstrologerAnswer(context))
    }

    companion object {
        const val CHAT_STATUS_WAITING_ANSWER = "CHAT_STATUS_WAITING_ANSWER"
        const val CHAT_STATUS_ANSWER_RECEIVED = "CHAT_STATUS_ANSWER_RECEIVED"
    }
}
