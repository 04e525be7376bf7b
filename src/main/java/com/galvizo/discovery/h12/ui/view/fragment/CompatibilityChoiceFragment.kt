/*
 * Builds the sign-choice screen. After setting up the toolbar with a fragment-scoped
 * CompatibilityViewModel, it gives each of the twelve sign cards a click that navigates to the
 * compatibility results for that card's number.
 */
package com.galvizo.discovery.h12.ui.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.databinding.FragmentCompatibilityChoiceBinding
import com.galvizo.discovery.h12.ui.viewmodel.CompatibilityViewModel
import com.galvizo.discovery.h12.util.AppUtils
import com.galvizo.discovery.h12.util.extension.setupToolbar
import com.galvizo.discovery.h12.util.extension.setupToolbarNavigation
import dagger.hilt.android.AndroidEntryPoint

/** The twelve signs; a click opens the compatibility of the app's sign with the chosen one. */
@AndroidEntryPoint
class CompatibilityChoiceFragment : Hilt_CompatibilityChoiceFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCompatibilityChoiceBinding.inflate(inflater, container, false)
        // Created here only to be handed to setupToolbar; this screen reads nothing from it.
        val compatibilityViewModel = ViewModelProvider(this)[CompatibilityViewModel::class.java]
        setupToolbar(binding.toolbar.toolbar, fragmentContext, R.string.app_name, null, findNavController(), lifecycleScope, compatibilityViewModel)
        setupToolbarNavigation(binding.toolbar.toolbar, findNavController())
        with(binding) {
            // The list order sets the number passed on. forEachIndexed counts from 0, so cardSign1
            // sends 1 and cardSign12 sends 12; reordering the list changes which number a card
            // sends.
            listOf(cardSign1, cardSign2, cardSign3, cardSign4, cardSign5, cardSign6,
                cardSign7, cardSign8, cardSign9, cardSign10, cardSign11, cardSign12)
        }.forEachIndexed { index, card ->
            card.setOnClickListener { AppUtils.navigateToCompatibilityResults(findNavController(), index + 1) }
        }
        return binding.root
    }
}
