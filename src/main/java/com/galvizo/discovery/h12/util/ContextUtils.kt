/*
 * Builds a context whose resources use a chosen locale and sets the process default locale to
 * match.
 */
package com.galvizo.discovery.h12.util

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import java.util.Locale

object ContextUtils {

    /** Returns a context whose resources use the given locale, which also becomes the default locale. */
    @JvmStatic
    fun updateLocale(context: Context, locale: Locale): Context {
        Locale.setDefault(locale)
        // Copied so the given context's configuration stays unchanged.
        val configuration = Configuration(context.resources.configuration)
        // From API 24 a locale list is set, also as the default list; older versions take a single
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.setLocale(locale)
        }
        return context.createConfigurationContext(configuration)
    }
}
