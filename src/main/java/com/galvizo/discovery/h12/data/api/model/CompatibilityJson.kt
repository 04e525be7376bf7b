/*
 * Gson wrapper that maps the JSON categories array to a list of CategoryJson.
 */
package com.galvizo.discovery.h12.data.api.model

import com.google.gson.annotations.SerializedName

data class CompatibilityJson(
    @SerializedName("categories")
    val categoriesJson: ArrayList<CategoryJson>
)
