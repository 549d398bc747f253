/*
 * Checks CoreConfig's typed getters over values held in TapsellStorage, and that values written
 * through SharedPreferences survive a new storage. serverConfig parses JSON into Map<String, Any>
 * as the SDK reads server config. Moshi reads untyped numbers as doubles, so getInteger and
 * getTime must convert them.
 */
package ir.tapsell.mediation.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.millis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoredConfigTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val moshi = TapsellMoshi()

    /** The server's config as the SDK receives it: a JSON object read as Map<String, Any>. */
    private fun serverConfig(json: String): Map<String, Any> =
        moshi.moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        ).fromJson(json)!!

    @Test
    fun fetchedNumbersAndFlagsAreReadBackAndListenersHearOfTheUpdate() {
        val config = CoreConfig("tapsell_config", TapsellStorage(moshi, context), moshi)
        var updates = 0
        // Counts how many times the config notifies its update listeners.
        config.onConfigUpdate { updates++ }

        // Four keys are stored in one putAll, followed by one updateConfig. After this the
        // listener has been called once in total.
        config.storage.putAll(serverConfig("""{"maxStoredReportsCount": 20, "configUpdateInterval": 3600000, "configUpdateEnabled": true, "logcatLogLevel": "WARN"}"""))
        config.updateConfig()

        // 20 comes back as an Int from a JSON number, and the configUpdateInterval of 3600000
        // reads back as millis(3600000).
        assertEquals(20, config.getInteger(1500, "maxStoredReportsCount"))
        assertEquals(millis(3_600_000L), config.getTime("configUpdateInterval", days(1L)))
        assertTrue(config.getBoolean("configUpdateEnabled", false))
        assertEquals("WARN", config.getString("logcatLogLevel", ""))
        // Missing keys and values of another type give the defaults.
        assertEquals(1500, config.getInteger(1500, "logcatLogLevel"))
        // An absent key gives the default time passed in.
        assertEquals(days(1L), config.getTime("missing", days(1L)))
        assertEquals(1, updates)
    }

    @Test
    fun storedValuesSurviveANewStorage() {
        val storage = TapsellStorage(moshi, context)
        val config = CoreConfig("tapsell_config", storage, moshi)
        // Storage alone is not enough to survive. Values reach SharedPreferences only after
        // persist writes them into an editor and the editor is committed.
        config.storage.putAll(serverConfig("""{"mediationReportRequestChunkCount": 7}"""))
        val editor = storage.sharedPreferences.edit()
        config.storage.persist(editor)
        editor.commit()

        // A fresh TapsellStorage on the same context reads the committed preferences, so 7 comes
        // back instead of the default 5.
        val reloaded = CoreConfig("tapsell_config", TapsellStorage(moshi, context), moshi)
        assertEquals(7, reloaded.getInteger(5, "mediationReportRequestChunkCount"))
    }
}
