package com.galvizo.discovery.h12.ui.viewmodel

import com.galvizo.discovery.h12.util.ConfigurationManager

/** The settings screen's view model. */
class SettingsViewModel(configurationManager: ConfigurationManager) : BaseViewModel(configurationManager)
