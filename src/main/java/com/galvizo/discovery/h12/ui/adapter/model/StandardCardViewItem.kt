package com.galvizo.discovery.h12.ui.adapter.model

/** A plain card (decan link, notification incitation); [cardviewType] selects its click action. */
data class StandardCardViewItem(val iconType: String, val title: String, val content: String, val cardviewType: String)
