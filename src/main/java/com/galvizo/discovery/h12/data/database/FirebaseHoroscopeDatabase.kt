/*
 * Room database with four tables: daily horoscopes, compatibility texts, and weekly and monthly
 * horoscopes, each reached through its own DAO. Converters lets entity Date fields be stored as
 * epoch milliseconds. The schema is at version 1 with export off. Any change to an entity's
 * columns needs a higher version and a migration, or Room refuses to open the existing file.
 */
package com.galvizo.discovery.h12.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galvizo.discovery.h12.data.database.dao.CompatibilityDao
import com.galvizo.discovery.h12.data.database.dao.DailyHoroscopeDao
import com.galvizo.discovery.h12.data.database.dao.MonthlyHoroscopeDao
import com.galvizo.discovery.h12.data.database.dao.WeeklyHoroscopeDao
import com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity
import com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.MonthlyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity

/** The horoscope texts read from cloud storage, cached by language and period. */
@Database(
    entities = [
        DailyHoroscopeEntity::class,
        CompatibilityEntity::class,
        WeeklyHoroscopeEntity::class,
        MonthlyHoroscopeEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Without these converters, Room could not map a Date field such as DailyHoroscopeEntity's date
 * column.
 */
@TypeConverters(Converters::class)
abstract class FirebaseHoroscopeDatabase : RoomDatabase() {
    abstract fun dailyHoroscopeDao(): DailyHoroscopeDao

    abstract fun compatibilityDao(): CompatibilityDao

    abstract fun weeklyHoroscopeDao(): WeeklyHoroscopeDao

    abstract fun monthlyHoroscopeDao(): MonthlyHoroscopeDao
}
