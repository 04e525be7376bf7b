package com.galvizo.discovery.h12.ui.inter

/** Called by the toolbar's share item. */
interface OnToolbarShareContentListener {
    fun onToolbarShareContentClicked(): Boolean
}
