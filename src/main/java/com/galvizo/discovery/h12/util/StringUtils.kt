package com.galvizo.discovery.h12.util

import java.util.Locale

object StringUtils {

    /** Text fit for display: underscores become spaces and the first letter is upper case. */
    @JvmStatic
    fun toDisplayText(s: String): String? {
        val text = s.replace('_', ' ').trim()
        if (text.isEmpty()) {
            return text
        }
        return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
    }
}
