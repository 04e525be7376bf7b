package com.galvizo.discovery.h12.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.data.database.FirebaseHoroscopeDatabase
import com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity
import com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.MonthlyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DaoTest {

    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(),
        FirebaseHoroscopeDatabase::class.java).build()

    @After
    fun tearDown() = database.close()

    @Test
    fun dailyRowsAreFoundByDateAndLanguage() = runBlocking {
        val dao = database.dailyHoroscopeDao()
        dao.insertDailyHoroscope(DailyHoroscopeEntity(lang = "en", data = "day", date = Date(1000L), decans = null))
        val row = dao.observeDailyByDate(1000L, "en").first()!!
        assertEquals(Date(1000L), row.date)
        assertNull(dao.observeDailyByDate(1000L, "fr").first())
        assertNull(dao.observeDailyByDate(2000L, "en").first())

        dao.updateDailyHoroscope(row.copy().apply { decans = "decans" })
        assertEquals("decans", dao.observeDailyDecansByDate(1000L, "en").first())
        dao.deleteDailyHoroscope(row.id.toLong())
        assertNull(dao.observeDailyByDate(1000L, "en").first())
    }

    @Test
    fun weekMonthAndSignRowsAreFoundByTheirKeyAndLanguage() = runBlocking {
        database.weeklyHoroscopeDao().insertWeeklyHoroscope(WeeklyHoroscopeEntity(lang = "en", data = "w", week = 7))
        database.monthlyHoroscopeDao().insertMonthlyHoroscope(MonthlyHoroscopeEntity(lang = "en", data = "m", month = 3))
        database.compatibilityDao().insertCompatibility(CompatibilityEntity(lang = "en", sign = 4, data = "c"))

        assertEquals("w", database.weeklyHoroscopeDao().observeWeeklyHoroscope(7, "en").first()!!.data)
        assertNull(database.weeklyHoroscopeDao().observeWeeklyHoroscope(8, "en").first())
        assertEquals("m", database.monthlyHoroscopeDao().observeMonthlyHoroscope(3, "en").first()!!.data)
        assertNull(database.monthlyHoroscopeDao().observeMonthlyHoroscope(3, "de").first())
        assertEquals("c", database.compatibilityDao().observeCompatibility(4, "en").first().data)
    }
}
