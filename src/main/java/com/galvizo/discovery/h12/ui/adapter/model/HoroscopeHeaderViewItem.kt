package com.galvizo.discovery.h12.ui.adapter.model

/** First row of a horoscope or decan list: the formatted date of the shown period. */
data class HoroscopeHeaderViewItem(val title: String)
