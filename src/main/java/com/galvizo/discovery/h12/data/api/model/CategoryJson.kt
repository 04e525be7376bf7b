/*
 * Gson binds each JSON key to one property of a compatibility category, and categories sort by
 * their order value.
 */
package com.galvizo.discovery.h12.data.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CategoryJson(
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("rating")
    val rating: Float,
    @SerializedName("text")
    val text: String
) : Serializable, Comparable<CategoryJson> {
    /**
     * Compares order alone: order 2 against 5 gives -1, so 2 sorts first; equal orders give 0 even
     * when the other fields differ.
     */
    override fun compareTo(other: CategoryJson): Int {
        return when {
            order == other.order -> 0
            order < other.order -> -1
            order > other.order -> 1
            else -> 0
        }
    }
}
