package com.galvizo.discovery.h12.data.database

import androidx.room.TypeConverter
import java.util.Date

/** Stores a [Date] as its milliseconds since the epoch (an INTEGER column). */
class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
