/*
 * Extension and plain functions that set a View's visibility. hide and setGone pick GONE or
 * INVISIBLE, and hideView and showView forward to the extensions.
 */
package com.galvizo.discovery.h12.util.extension

import android.view.View

/** Hides the view; [gone] also frees its space. */
fun View.hide(gone: Boolean = false) {
    visibility = if (gone) View.GONE else View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Unlike View.hide, gone defaults to true here, so hideView(v) gives GONE while v.hide() gives
 * INVISIBLE.
 */
fun hideView(view: View, gone: Boolean = true) = view.hide(gone)

fun showView(view: View) = view.show()

fun setViewInvisible(view: View, invisible: Boolean) {
    view.visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}
