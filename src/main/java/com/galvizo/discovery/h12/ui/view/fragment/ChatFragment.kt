package com.galvizo.discovery.h12.ui.view.fragment

import dagger.hilt.android.AndroidEntryPoint

/** The chat with the astrologer: its screen comes with the chat feature. */
@AndroidEntryPoint
class ChatFragment : Hilt_ChatFragment()
