/*
 * Supplies a five-page pager. TAB_TITLES holds the string ids and its size gives the page count,
 * so positions run from 0 to 4. Each page is a PlaceholderFragment built from its position.
 */
package com.galvizo.discovery.h12.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.ui.view.fragment.PlaceholderFragment

private val TAB_TITLES = intArrayOf(R.string.tab_text_1, R.string.tab_text_2, R.string.tab_text_3, R.string.tab_text_4, R.string.tab_text_5)

/** The five pages of the horoscope screen: yesterday, today, tomorrow, week, month. */
class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page is resumed; the other pages
    // stop at STARTED.
    override fun getItem(position: Int): Fragment = PlaceholderFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence = context.resources.getString(TAB_TITLES[position])

    override fun getCount(): Int = TAB_TITLES.size
}
