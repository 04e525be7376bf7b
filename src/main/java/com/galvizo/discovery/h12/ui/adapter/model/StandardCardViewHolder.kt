/*
 * Looks up the icon, title and content text views of a standard card once, when the holder is
 * created, so rebinding a row reuses them.
 */
package com.galvizo.discovery.h12.ui.adapter.model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galvizo.discovery.h12.R

/** Holder of cardview_standard. */
class StandardCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val iconTypeView: TextView = view.findViewById(R.id.iconType)
    val titleView: TextView = view.findViewById(R.id.title)
    val contentView: TextView = view.findViewById(R.id.content)
}
