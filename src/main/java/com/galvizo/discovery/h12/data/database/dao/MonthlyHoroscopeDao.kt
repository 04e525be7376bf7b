/*
 * Room access for cached monthly horoscopes: observe the row for a month number and language,
 * insert with replace, delete by id.
 */
package com.galvizo.discovery.h12.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galvizo.discovery.h12.data.database.entity.MonthlyHoroscopeEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface MonthlyHoroscopeDao {

    /**
     * Emits null until a row matches both month and lang, and emits again after each write to the
     * table.
     */
    @Query("SELECT * FROM monthlyhoroscopeentity WHERE month = :month AND lang = :lang")
    fun observeMonthlyHoroscope(month: Int, lang: String): Flow<MonthlyHoroscopeEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMonthlyHoroscope(horoscope: MonthlyHoroscopeEntity)

    /**
     * Deleting the observed row makes observeMonthlyHoroscope emit null.
     */
    @Query("DELETE FROM monthlyhoroscopeentity WHERE id = :id")
    suspend fun deleteMonthlyHoroscope(id: Int)
}
