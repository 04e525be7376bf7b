/*
 * Room table of a daily payload string per date and language; decans is mutable and nullable, so
 * it can be set later and saved through updateDailyHoroscope.
 */
package com.galvizo.discovery.h12.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

@Entity
data class DailyHoroscopeEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val lang: String,
    val data: String,
    val date: Date,
    var decans: String?
)
