/*
 * Made once per test object: tests write JSON category files into it and call close in @After. The
 * storage.root property carries the directory's path to the code that reads it.
 */
package com.galvizo.discovery.h12

import java.io.File
import java.nio.file.Files
import java.util.Calendar

/** A temporary storage root for the storage stand-in, with the horoscope files the tests write into it. */
class TestStorage {
    val root: File = Files.createTempDirectory("storage").toFile().also { System.setProperty("storage.root", it.path) }

    fun write(path: String, vararg texts: String): File = File(root, "horoscopes/en/$path").apply {
        parentFile!!.mkdirs()
        // Text i becomes category t<i> with order size minus i, so the last text gets order 1.
        // write(p, "b", "a") gives "a" order 1 and "b" order 2.
        writeText(texts.withIndex().joinToString(",", "{\"categories\":[", "]}") { (i, text) ->
            """{"type":"t$i","title":"Title $i","order":${texts.size - i},"rating":3.0,"text":"$text"}"""
        })
    }

    fun day(offset: Int = 0): String {
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }
        // Calendar months are 0-based, hence +1; there is no zero padding, so day 5 of month 3 is
        // ".../3/5".
        return "${day[Calendar.YEAR]}/${day[Calendar.MONTH] + 1}/${day[Calendar.DAY_OF_MONTH]}"
    }

    fun close() {
        System.clearProperty("storage.root")
        root.deleteRecursively()
    }
}
