package com.galvizo.discovery.h12.data.repository

import android.content.Context
import com.galvizo.discovery.h12.R
import com.galvizo.discovery.h12.data.api.model.CategoryJson
import com.galvizo.discovery.h12.data.api.model.CompatibilityJson
import com.galvizo.discovery.h12.data.database.FirebaseHoroscopeDatabase
import com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity
import com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.MonthlyHoroscopeEntity
import com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity
import com.galvizo.discovery.h12.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

/** No horoscope text could be read: the file is absent or unreadable and nothing is cached. */
class HoroscopeUnavailableException(message: String, cause: Throwable? = null) : Exception(message, cause)

/**
 * Horoscope texts of the app's sign, read from cloud storage (one JSON file per item, in the shape of
 * [CompatibilityJson]) and cached in Room by language and date / week / month / other sign.
 *
 * Storage layout under `<firebase_storage_url>/<custom_horoscope_firebase_storage_folder>/<lang>/`:
 * `daily/<yyyy>/<M>/<d>/11.json`, `weekly/<yyyy>/<week>/11.json`, `monthly/<yyyy>/<M>/11.json`,
 * `decans/<yyyy>/<M>/<d>/11.json` and `compatibility/11/<otherSign>.json`.
 *
 * Cache keys: a daily row per (midnight of the day in local time, lang), whose `decans` column holds the
 * decans of that day; a weekly row per (yyyy * 100 + week, lang); a monthly row per (yyyy * 100 + M, lang);
 * a compatibility row per (other sign, lang).
 */
@Singleton
class FirebaseHoroscopeRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val database: FirebaseHoroscopeDatabase
) {
    private val gson = Gson()

    /** Serializes the read-download-write of a daily row, which the daily text and the decans share. */
    private val dailyRowMutex = Mutex()

    /** @param dayOffset -1 yesterday, 0 today, 1 tomorrow */
    suspend fun getDailyHoroscope(dayOffset: Int): List<CategoryJson> = withContext(Dispatchers.IO) {
        val lang = languageCode()
        val day = dayAt(dayOffset)
        val dao = database.dailyHoroscopeDao()
        dailyRowMutex.withLock {
            val cached = dao.observeDailyByDate(day.timeInMillis, lang).first()
            cachedOrDownloaded(cached?.data, "$lang/daily/${day.year()}/${day.month()}/${day.dayOfMonth()}/$SIGN.json") { json ->
                if (cached == null) {
                    dao.insertDailyHoroscope(DailyHoroscopeEntity(lang = lang, data = json, date = Date(day.timeInMillis), decans = null))
                } else {
                    dao.updateDailyHoroscope(cached.copy(data = json))
                }
            }
        }
    }

    suspend fun getWeeklyHoroscope(): List<CategoryJson> = withContext(Dispatchers.IO) {
        val lang = languageCode()
        val (weekYear, week) = currentWeek()
        val key = weekYear * 100 + week
        val dao = database.weeklyHoroscopeDao()
        val cached = dao.observeWeeklyHoroscope(key, lang).first()
        cachedOrDownloaded(cached?.data, "$lang/weekly/$weekYear/$week/$SIGN.json") { json ->
            cached?.let { dao.deleteWeeklyHoroscope(it.id) }
            dao.insertWeeklyHoroscope(WeeklyHoroscopeEntity(lang = lang, data = json, week = key))
        }
    }

    suspend fun getMonthlyHoroscope(): List<CategoryJson> = withContext(Dispatchers.IO) {
        val lang = languageCode()
        val today = dayAt(0)
        val key = today.year() * 100 + today.month()
        val dao = database.monthlyHoroscopeDao()
        val cached = dao.observeMonthlyHoroscope(key, lang).first()
        cachedOrDownloaded(cached?.data, "$lang/monthly/${today.year()}/${today.month()}/$SIGN.json") { json ->
            cached?.let { dao.deleteMonthlyHoroscope(it.id) }
            dao.insertMonthlyHoroscope(MonthlyHoroscopeEntity(lang = lang, data = json, month = key))
        }
    }

    /** The decans of a day, one category per decan. @param dayOffset -1 yesterday, 0 today, 1 tomorrow */
    suspend fun getDecans(dayOffset: Int): List<CategoryJson> = withContext(Dispatchers.IO) {
        val lang = languageCode()
        val day = dayAt(dayOffset)
        val dao = database.dailyHoroscopeDao()
        dailyRowMutex.withLock {
            val cached = dao.observeDailyByDate(day.timeInMillis, lang).first()
            cachedOrDownloaded(cached?.decans, "$lang/decans/${day.year()}/${day.month()}/${day.dayOfMonth()}/$SIGN.json") { json ->
                if (cached == null) {
                    // The daily text is not cached yet: the row holds the decans only until it is.
                    dao.insertDailyHoroscope(DailyHoroscopeEntity(lang = lang, data = "", date = Date(day.timeInMillis), decans = json))
                } else {
                    dao.updateDailyHoroscope(cached.copy(decans = json))
                }
            }
        }
    }

    /** Compatibility of the app's sign with [otherSign] (1..12). */
    suspend fun getCompatibility(otherSign: Int): List<CategoryJson> = withContext(Dispatchers.IO) {
        val lang = languageCode()
        val dao = database.compatibilityDao()
        val cached = dao.observeCompatibility(otherSign, lang).first()
        cachedOrDownloaded(cached?.data, "$lang/compatibility/$SIGN/$otherSign.json") { json ->
            dao.insertCompatibility(CompatibilityEntity(id = cached?.id ?: 0, lang = lang, sign = otherSign, data = json))
        }
    }

    /** The categories of the [cached] text when it reads, else of the file at [path], which [store] then caches. */
    private suspend fun cachedOrDownloaded(cached: String?, path: String, store: suspend (String) -> Unit): List<CategoryJson> {
        if (!cached.isNullOrEmpty()) {
            parseCategoriesOrNull(cached)?.let { return it }
        }
        val json = download(path)
        val categories = parseCategories(json, path)
        cache { store(json) }
        return categories
    }

    /**
     * Sends a question to the astrologers' chat service, whose message store lies in cloud storage:
     * the question goes to chat/questions/<id>.json, the astrologer's answer comes as chat/answers/<id>.json.
     */
    suspend fun sendChatQuestion(questionId: Int, question: String, language: String) = withContext(Dispatchers.IO) {
        val message = JSONObject().put("id", questionId).put("sign", SIGN).put("language", language).put("question", question)
        val url = storageUrl("chat/questions/$questionId.json")
        try {
            AppUtils.getStorageReference(url).putBytes(message.toString().toByteArray(Charsets.UTF_8)).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw HoroscopeUnavailableException("Chat unavailable: $url", e)
        }
        Unit
    }

    /** The astrologer's answer to [questionId], or null while there is none. */
    suspend fun getChatAnswer(questionId: Int): String? = withContext(Dispatchers.IO) {
        try {
            JSONObject(download("chat/answers/$questionId.json")).getString("answer")
        } catch (e: HoroscopeUnavailableException) {
            null
        }
    }

    private fun languageCode(): String = AppUtils.getLanguageCode().ifEmpty { DEFAULT_LANGUAGE }

    private fun storageUrl(path: String): String =
        context.getString(R.string.firebase_storage_url) + "/" +
            context.getString(R.string.custom_horoscope_firebase_storage_folder) + "/" + path

    /** Reads one file from cloud storage as UTF-8 text. */
    private suspend fun download(path: String): String {
        val url = storageUrl(path)
        try {
            val bytes = AppUtils.getStorageReference(url).getBytes(MAX_DOWNLOAD_SIZE_BYTES).await()
            Timber.d("FirebaseHoroscopeRepository - downloaded $url (${bytes.size} bytes)")
            return String(bytes, Charsets.UTF_8)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w("FirebaseHoroscopeRepository - download of $url failed: ${e.message}")
            throw HoroscopeUnavailableException("Horoscope unavailable: $url", e)
        }
    }

    /** The categories of a JSON text, sorted by their order; throws if the text is not a horoscope. */
    private fun parseCategories(json: String, source: String): List<CategoryJson> {
        try {
            val parsed: CompatibilityJson? = gson.fromJson(json, CompatibilityJson::class.java)
            val categories: List<CategoryJson?>? = parsed?.categoriesJson
            if (categories != null) {
                return categories.filterNotNull().sorted()
            }
        } catch (e: JsonParseException) {
            throw HoroscopeUnavailableException("Unreadable horoscope: $source", e)
        }
        throw HoroscopeUnavailableException("No categories in horoscope: $source")
    }

    private fun parseCategoriesOrNull(json: String): List<CategoryJson>? = try {
        parseCategories(json, "cache")
    } catch (e: HoroscopeUnavailableException) {
        Timber.w("FirebaseHoroscopeRepository - cached horoscope ignored: ${e.message}")
        null
    }

    /** Writes to the cache; a failed write only costs a later download. */
    private suspend fun cache(write: suspend () -> Unit) {
        try {
            write()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e, "FirebaseHoroscopeRepository - cache write failed")
        }
    }

    /** Midnight (local time) of today + [dayOffset] days. */
    private fun dayAt(dayOffset: Int): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.DAY_OF_MONTH, dayOffset)
    }

    /** The ISO week (weeks start on Monday, the first one has 4 days or more) and the year it belongs to. */
    private fun currentWeek(): Pair<Int, Int> {
        val calendar = Calendar.getInstance(Locale.FRANCE).apply {
            firstDayOfWeek = Calendar.MONDAY
            minimalDaysInFirstWeek = 4
        }
        val week = calendar.get(Calendar.WEEK_OF_YEAR)
        val month = calendar.get(Calendar.MONTH)
        var year = calendar.get(Calendar.YEAR)
        if (week > 50 && month == Calendar.JANUARY) {
            year--
        } else if (week == 1 && month == Calendar.DECEMBER) {
            year++
        }
        return year to week
    }

    private fun Calendar.year(): Int = get(Calendar.YEAR)

    private fun Calendar.month(): Int = get(Calendar.MONTH) + 1

    private fun Calendar.dayOfMonth(): Int = get(Calendar.DAY_OF_MONTH)

    companion object {
        /** The app's sign. */
        const val SIGN = 11

        private const val DEFAULT_LANGUAGE = "en"

        private const val MAX_DOWNLOAD_SIZE_BYTES = 1024L * 1024L
    }
}
