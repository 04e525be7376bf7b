package com.galvizo.discovery.h12.ui.adapter.model

/** One horoscope category card. The adapter reads the text as [content], the share builder as [description]. */
data class HoroscopeCardViewItem(val title: String, val content: String, val rating: Double) {
    val description: String get() = content
}
