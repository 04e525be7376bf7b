package com.galvizo.discovery.h12.ui.viewmodel

import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.util.ConfigurationManager

/** The chat with the astrologer (its screen comes with the chat feature). */
class ChatViewModel(
    private val repository: FirebaseHoroscopeRepository,
    configurationManager: ConfigurationManager
) : BaseViewModel(configurationManager)
