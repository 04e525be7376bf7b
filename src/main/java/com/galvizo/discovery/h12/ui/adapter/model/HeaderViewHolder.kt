package com.galvizo.discovery.h12.ui.adapter.model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R

/** Holder of header_horoscope: the date line at the top of a horoscope or decan list. */
class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val headerTitleView: TextView = view.findViewById(R.id.headerTitle)
}
