package com.galvizo.discovery.h12.ui.adapter.model

/** Marks the list slot that a loaded native ad replaces, or that is removed when no ad loads. */
object NativeAdPlaceholderViewItem
