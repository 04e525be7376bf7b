/*
 * Room access for cached daily horoscopes keyed by date and language: observe the whole row or
 * only its decans column, insert, update, or delete by id.
 */
package com.galvizo.discovery.h12.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface DailyHoroscopeDao {
    /**
     * The date must equal the stored value exactly, so a timestamp that differs by any amount
     * finds no row; emits null when no row matches or decans is null.
     */
    @Query("SELECT decans FROM dailyhoroscopeentity WHERE date = :date AND lang = :lang")
    fun observeDailyDecansByDate(date: Long, lang: String): Flow<String?>

    @Query("SELECT * FROM dailyhoroscopeentity WHERE date = :date AND lang = :lang")
    fun observeDailyByDate(date: Long, lang: String): Flow<DailyHoroscopeEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDailyHoroscope(horoscope: DailyHoroscopeEntity)

    /**
     * Finds the row by primary key; if no row has that id, nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateDailyHoroscope(horoscope: DailyHoroscopeEntity)

    @Query("DELETE FROM dailyhoroscopeentity WHERE id = :id")
    suspend fun deleteDailyHoroscope(id: Long)
}
