package com.galvizo.discovery.h12.ui.adapter.model

/** One decan card: the day's title, the decan's name and dates, and its text. */
data class DecanCardViewItem(val contentTitle: String, val decanTitle: String, val decanDates: String, val content: String)
