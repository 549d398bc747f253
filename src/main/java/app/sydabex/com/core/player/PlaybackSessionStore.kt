/*
 * Saves a playback queue and position as two JSON files in the app's files directory, writing
 * through AtomicFile so a failed write keeps the previous file. Callers send values into the
 * conflated channels, and two IO coroutines started at construction serialize each one, deleting
 * the file on null. load rebuilds a session only from a version 1 queue with entries, defaulting
 * the position.
 */
package app.sydabex.com.core.player

import android.content.Context
import android.util.AtomicFile
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PlaybackSessionStore(context: Context) {

    val queueFile = file(context, "playback_session_queue.json")
    val positionFile = file(context, "playback_session_position.json")
    val json = Json { ignoreUnknownKeys = true }

    // Conflated: only the latest pending value is written; null deletes the file.
    val queueWrites = Channel<SavedPlaybackQueue?>(Channel.CONFLATED)
    val positionWrites = Channel<SavedPlaybackPosition?>(Channel.CONFLATED)

    init {
        // SupervisorJob keeps a failure in one drain loop from cancelling the other.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        scope.launch { for (it in queueWrites) writeFile(queueFile, it?.let { v -> json.encodeToString(v) }) }
        scope.launch { for (it in positionWrites) writeFile(positionFile, it?.let { v -> json.encodeToString(v) }) }
    }

    private fun file(context: Context, name: String) = AtomicFile(File(context.filesDir, name))

    private fun readFile(file: AtomicFile): String? =
        runCatching { String(file.readFully()) }.getOrNull()

    private fun writeFile(file: AtomicFile, contents: String?) {
        if (contents == null) {
            file.delete()
            return
        }
        // If startWrite throws, the value is dropped and the loop waits for the next one.
        val fos: FileOutputStream = runCatching { file.startWrite() }.getOrNull() ?: return
        try {
            fos.write(contents.toByteArray())
            file.finishWrite(fos)
        } catch (e: Exception) {
            file.failWrite(fos)
        }
    }

    suspend fun load(): SavedPlaybackSession? = withContext(Dispatchers.IO) {
        val queueJson = readFile(queueFile) ?: return@withContext null
        val queue = runCatching { json.decodeFromString<SavedPlaybackQueue>(queueJson) }.getOrNull()
            ?: return@withContext null
        // Any other version or an empty queue counts as no session, and the position file is then
        // not read.
        if (queue.version != 1 || queue.entries.isEmpty()) return@withContext null

        val positionJson = readFile(positionFile)
        val position = positionJson?.let {
            runCatching { json.decodeFromString<SavedPlaybackPosition>(it) }.getOrNull()
        } ?: SavedPlaybackPosition()

        SavedPlaybackSession(queue, position)
    }
}
