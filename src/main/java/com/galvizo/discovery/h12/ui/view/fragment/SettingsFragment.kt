package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import com.galvizo.discovery.h12.R
import dagger.hilt.android.AndroidEntryPoint

/** The preference screen: daily reminder, its time, language and theme. */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }
}
