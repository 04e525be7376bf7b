/*
 * Runs FirebaseHoroscopeRepository against the temporary storage and an in-memory Room database.
 * Each read returns categories sorted by order and stores them, so after the files are deleted the
 * same calls return the same texts. A day with no file and nothing stored throws
 * HoroscopeUnavailableException, and one day's daily text and decans share one row.
 */
package com.galvizo.discovery.h12.data

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.galvizo.discovery.h12.TestStorage
import com.galvizo.discovery.h12.data.api.model.CategoryJson
import com.galvizo.discovery.h12.data.database.FirebaseHoroscopeDatabase
import com.galvizo.discovery.h12.data.repository.FirebaseHoroscopeRepository
import com.galvizo.discovery.h12.data.repository.HoroscopeUnavailableException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FirebaseHoroscopeRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val storage = TestStorage()
    /**
     * Each test gets a new in-memory database, so nothing stored carries over between tests.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, FirebaseHoroscopeDatabase::class.java).build()
    private val repository = FirebaseHoroscopeRepository(context, database)

    @After
    fun tearDown() {
        database.close()
        storage.close()
    }

    @Test
    fun readsEachPeriodSortedThenServesItFromRoomWhenTheFileIsGone() = runBlocking {
        val today = Calendar.getInstance()
        // Arguments are day offsets: getDailyHoroscope(0) reads today's file and getDecans(1)
        // tomorrow's, matching storage.day(1). Compatibility reads the file for sign 11 against 3.
        val files = listOf(
            storage.write("daily/${storage.day()}/11.json", "second", "first"),
            storage.write("decans/${storage.day(1)}/11.json", "decan 2", "decan 1"),
            storage.write("monthly/${today[Calendar.YEAR]}/${today[Calendar.MONTH] + 1}/11.json", "m2", "m1"),
            storage.write("compatibility/11/3.json", "c2", "c1"))
        val reads = listOf<suspend () -> List<CategoryJson>>({ repository.getDailyHoroscope(0) }, { repository.getDecans(1) },
            { repository.getMonthlyHoroscope() }, { repository.getCompatibility(3) })
        val first = reads.map { read -> read().map { it.text } }
        // Written "second", "first" and read "first", "second": order 1 goes to the last text, so
        // sorting by order reverses the write order.
        assertEquals(listOf("first", "second"), first[0])
        assertEquals(listOf("decan 1", "decan 2"), first[1])

        files.forEach { it.delete() }
        // With every file gone the results equal the first reads, so all four now come from Room.
        assertEquals(first, reads.map { read -> read().map { it.text } })
    }

    @Test(expected = HoroscopeUnavailableException::class)
    fun aMissingFileWithNothingCachedIsAnError(): Unit = runBlocking {
        // -1 is yesterday, for which no file was written.
        repository.getDailyHoroscope(-1)
    }

    @Test
    fun decansAndTheDailyTextOfOneDayShareOneRow() = runBlocking {
        storage.write("daily/${storage.day()}/11.json", "text")
        storage.write("decans/${storage.day()}/11.json", "decan")
        repository.getDecans(0)
        repository.getDailyHoroscope(0)
        // A single row for the day holds the daily JSON in data and the decans JSON in decans,
        // though the two were read separately.
        val cursor = database.query("SELECT data, decans FROM DailyHoroscopeEntity", null)
        assertEquals(1, cursor.count)
        cursor.moveToFirst()
        assertEquals(true, cursor.getString(0).contains("text") && cursor.getString(1).contains("decan"))
        cursor.close()
    }
}
