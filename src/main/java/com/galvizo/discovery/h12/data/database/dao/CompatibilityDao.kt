/*
 * Room access for cached compatibility rows: read reactively by sign and language, write by
 * insert.
 */
package com.galvizo.discovery.h12.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CompatibilityDao {

    /**
     * Emits null while no row matches both sign and lang, and emits again after writes to the
     * table.
     */
    @Query("SELECT * FROM compatibilityentity WHERE sign = :sign AND lang = :lang")
    fun observeCompatibility(sign: Int, lang: String): Flow<CompatibilityEntity?>

    /**
     * REPLACE acts only on a primary key clash, and an entity with id 0 gets a newly generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCompatibility(compatibility: CompatibilityEntity)
}
