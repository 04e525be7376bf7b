/*
 * Room table holding a compatibility payload string per sign and language; id 0 means Room
 * generates the key.
 */
package com.galvizo.discovery.h12.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CompatibilityEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val lang: String,
    val sign: Int,
    val data: String
)
