/*
 * Checks LogcatLogHandler, which writes Tlog items to Logcat according to keys in the CoreConfig
 * storage. Each test clears Tlog's global handler list, adds only this handler, sets one storage
 * key, logs, and then reads Robolectric's ShadowLog. The After step removes the handler so it does
 * not stay registered past the test.
 */
package ir.tapsell.mediation.core

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.test.core.app.ApplicationProvider
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.LogcatLogHandler
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogcatLogHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val moshi = TapsellMoshi()
    /**
     * The handler is built on this config, so keys written into config.storage change how it
     * writes.
     */
    private val config = CoreConfig("tapsell_config", TapsellStorage(moshi, context), moshi)
    private val handler = LogcatLogHandler(config)

    // An SDK started by an earlier test in this sandbox may still log from its threads, through
    // its own handler: only this handler and these lines count here.
    private val lines = setOf("New ad was provided", "Unable to fetch image", "Duplicate ad report was provided  {Id=4}")

    /**
     * Keeps only entries whose tag starts with Tapsell and whose message is one of the expected
     * lines.
     */
    private fun tapsellLogs() = ShadowLog.getLogs().filter { it.tag.startsWith("Tapsell") && it.msg in lines }

    @Before
    fun onlyThisHandler() {
        // Tlog.handlers is global, so it is emptied before each test.
        Tlog.handlers.clear()
    }

    @After
    fun removeHandler() {
        Tlog.handlers.remove(handler)
    }

    @Test
    fun loggerHandsItemsOfTheConfiguredLevelAndAboveToLogcat() {
        Tlog.handlers.add(handler)
        // With level WARN, the info item is dropped and only the error reaches Logcat, with its
        // exception attached.
        config.storage["logcatLogLevel"] = "WARN"

        Tlog.info("Mediator", "New ad was provided")
        Tlog.error("Utils", "Unable to fetch image", IllegalStateException("offline"), "Url" to "u")

        val logs = tapsellLogs()
        assertEquals(1, logs.size)
        assertEquals(Log.ERROR, logs[0].type)
        // With the data flag unset, the tag is just Tapsell and the message carries no data.
        assertEquals("Tapsell", logs[0].tag)
        assertEquals("Unable to fetch image", logs[0].msg)
        assertEquals("offline", logs[0].throwable.message)
    }

    @Test
    fun dataFlagPutsTagsAndDataInTheLine() {
        Tlog.handlers.add(handler)
        // With data enabled, the item's tags join the Tapsell tag as "Tapsell Mediator , Report",
        // and the data is appended to the message as {Id=4} after two spaces.
        config.storage["logcatLogDataEnabled"] = true

        Tlog.warn("Mediator", "Report", "Duplicate ad report was provided", "Id" to 4)

        val log = tapsellLogs().single()
        assertEquals("Tapsell Mediator , Report", log.tag)
        assertEquals("Duplicate ad report was provided  {Id=4}", log.msg)
    }
}
