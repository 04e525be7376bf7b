/*
 * Room access for cached weekly horoscopes: observe the row for a week number and language, insert
 * with replace, delete by id.
 */
package com.galvizo.discovery.h12.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface WeeklyHoroscopeDao {

    /**
     * Emits null until a row matches both week and lang, and emits again after each write to the
     * table.
     */
    @Query("SELECT * FROM weeklyhoroscopeentity WHERE week = :week AND lang = :lang")
    fun observeWeeklyHoroscope(week: Int, lang: String): Flow<WeeklyHoroscopeEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWeeklyHoroscope(horoscope: WeeklyHoroscopeEntity)

    /**
     * Deleting the observed row makes observeWeeklyHoroscope emit null.
     */
    @Query("DELETE FROM weeklyhoroscopeentity WHERE id = :id")
    suspend fun deleteWeeklyHoroscope(id: Int)
}
