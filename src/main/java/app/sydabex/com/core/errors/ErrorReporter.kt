package app.sydabex.com.core.errors

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log
import app.sydabex.com.core.network.MusicSaraApi
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import retrofit2.HttpException

/**
 * Sends curated errors/crashes to the api ([MusicSaraApi.trackErrors]). Uploads only
 * run once [enabled] is `true`; until then reports are kept locally.
 *
 * Reports go to a local queue (offline-safe) and are uploaded in batches of up to 15,
 * at most once a minute, only when enabled.
 */
@Singleton
class ErrorReporter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val api: Lazy<@JvmSuppressWildcards MusicSaraApi>,
) {
    /** Null until the config is known; uploads only run when `true`. */
    @Volatile private var enabled: Boolean? = null

    /**
     * SupervisorJob keeps one failed persist or upload coroutine from cancelling the scope and
     * every later job.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val fileLock = Any()
    private val uploadMutex = Mutex()
    private val json = Json { encodeDefaults = true }

    /** Recent errors not yet persisted, deduped by level, type, first stack frame and message prefix. */
    private val pending = LinkedHashMap<String, PendingReport>()
    private var persistJob: Job? = null
    private var uploadJob: Job? = null
    /** Hard cap on how many unique errors this process will enqueue — a flood of
     *  distinct exceptions can't run away. */
    private var acceptedThisProcess = 0

    /** Turning reports on also sends what is queued, such as a crash of an earlier run. */
    fun setEnabled(value: Boolean) { enabled = value; if (value) scheduleUpload(0) }

    /** Puts [CrashHandler] in front of the thread's default handler, so a crash is recorded first. */
    fun install() {
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, Thread.getDefaultUncaughtExceptionHandler()))
    }

    private val queueFile: File by lazy { File(context.filesDir, "error_reports/queue.jsonl") }

    /**
     * Drops every pending report and the on-disk queue, so nothing captured earlier
     * is sent.
     */
    fun onConfig() {
        // Runs asynchronously, so a report() made just after this call may be cleared too. The
        // per-process acceptance count is not reset.
        scope.launch {
            synchronized(fileLock) {
                pending.clear()
                runCatching { queueFile.delete() }
            }
        }
    }

    /**
     * Capture an error. [type]/[message] default from [error]. Dedupes by
     * `level + first stack frame + type + message prefix`; a repeat increments the
     * pending count instead of adding a row. Silently no-ops when tracking is disabled.
     * All fields are capped so a flood of distinct errors can't balloon the local file
     * or the upload.
     */
    fun report(
        error: Throwable?,
        type: String = error?.javaClass?.name.orEmpty(),
        message: String = error?.message.orEmpty(),
        level: String = "error",
        context: Map<String, String> = emptyMap(),
    ) {
        // Null still records locally; only an explicit false drops the report.
        if (enabled == false) return // tracking is disabled
        // Capture can run on any thread, including the main/UI thread. Never let
        // reporting throw into the code being reported (it must not crash the app it's
        // observing) — guard the whole body.
        runCatching {
            val stack = error?.let { Log.getStackTraceString(it).take(STACK_CAP) }.orEmpty()
            // Log.getStackTraceString starts with the throwable's own "type: message" line, so the
            // first frame is the second line.
            val firstFrame = stack.lineSequence().drop(1).firstOrNull().orEmpty()
            // Only the first 80 message characters count, so messages that differ later merge into
            // one row.
            val key = "$level|$type|$firstFrame|${message.take(80)}"
            synchronized(fileLock) {
                val existing = pending[key]
                // Merging only works while the entry is still in memory. After a persist, a repeat
                // becomes a new row with count 1.
                if (existing != null) existing.count++
                else if (acceptedThisProcess < MAX_ACCEPTED_PER_PROCESS && pending.size < MAX_PENDING_MEMORY) {
                    acceptedThisProcess++
                    pending[key] = PendingReport(level, type.take(191), message.take(MESSAGE_CAP), stack, baseContext() + context.mapValues { it.value.take(CONTEXT_VALUE_CAP) })
                }
            }
            // Persist on a short debounce so a burst isn't a write per error.
            if (persistJob?.isActive != true) {
                persistJob = scope.launch { delay(PERSIST_DELAY_MS); persistPending() }
            }
            // While the config is unknown, reports sit in the queue file until setEnabled(true).
            if (enabled == true) scheduleUpload(UPLOAD_DELAY_MS)
        }
    }

    /**
     * Record a fatal crash synchronously (called from [CrashHandler] on the crashing
     * thread, bypassing the debounce/upload). Writes directly to the durable queue so
     * it survives the process dying; the next launch uploads it once enabled.
     */
    fun recordCrash(thread: Thread, throwable: Throwable) {
        val report = PendingReport(
            level = "fatal",
            type = throwable.javaClass.name,
            message = (throwable.message ?: "").take(MESSAGE_CAP),
            stack = Log.getStackTraceString(throwable).take(STACK_CAP),
            context = baseContext() + ("thread" to thread.name),
        )
        // Merge any not-yet-persisted pending errors with the crash, then persist+cap.
        synchronized(fileLock) { appendLocked(pending.values.toList() + report); pending.clear() }
    }

    private fun scheduleUpload(delayMs: Long) {
        // An upload that is already scheduled is not pushed back by new reports, so a steady
        // stream still uploads about once per delay.
        if (uploadJob?.isActive == true) return
        uploadJob = scope.launch { delay(delayMs); upload() }
    }

    private suspend fun upload() {
        uploadMutex.withLock {
            // Checked inside the mutex, so disabling between scheduling and running still skips
            // the send.
            if (enabled != true) return
            // Flushes in-memory reports first so they can join this batch.
            persistPending()
            val queued = synchronized(fileLock) { readLinesLocked() }
            if (queued.isEmpty()) return
            // The file is newest-first, so the 15 newest reports go first.
            val batch = queued.take(15)
            val payload = JsonObject(mapOf(
                "device" to JsonObject(mapOf(
                    "manufacturer" to JsonPrimitive(Build.MANUFACTURER ?: ""),
                    "model" to JsonPrimitive(Build.MODEL ?: ""),
                    "os_version" to JsonPrimitive(Build.VERSION.SDK_INT.toString()),
                )),
                "reports" to JsonArray(batch.mapNotNull { runCatching { json.parseToJsonElement(it).jsonObject }.getOrNull() }),
            ))
            val result = runCatching { api.get().trackErrors(payload) }
            // A 4xx is treated as permanent, so the batch is dropped instead of being retried
            // forever.
            val clientReject = (result.exceptionOrNull() as? HttpException)?.code()
                ?.let { it in 400..499 } == true
            if (result.isSuccess || clientReject) {
                // Remove ONLY the batch we actually sent by line identity, re-read under the
                // lock: while uploading, report()/recordCrash() may PREPEND new lines, so a
                // positional drop(n) could delete a NEW, never-sent crash instead of the batch.
                synchronized(fileLock) {
                    // Each line carries a random id, so identical text means the same report.
                    val now = readLinesLocked()
                    // Fast path: the sent batch is still a clean prefix (nothing prepended).
                    val remaining = if (now.take(batch.size) == batch) now.drop(batch.size)
                    // Prepends happened: drop only the exact batch lines wherever they are, so
                    // every NEW line is preserved. Sending a little twice (a rare duplicate)
                    // is safe; losing a crash never is.
                    else { val sent = batch.toSet(); if (sent.isEmpty()) now.toList() else now.filter { it !in sent } }
                    writeLinesLocked(remaining)
                }
                if (queued.size > batch.size) uploadJob = scope.launch { upload() } // more queued — drain promptly
            }
            // Any other failure: keep the queue for a later upload.
        }
    }

    /** Moves pending reports into the file-backed queue (newest first, capped). */
    private fun persistPending() {
        synchronized(fileLock) {
            if (pending.isEmpty()) return
            appendLocked(pending.values.toList())
            pending.clear()
        }
    }

    /** Caller must hold [fileLock]. Persists every entry now and trims to the cap before writing. */
    private fun appendLocked(entries: List<PendingReport>) {
        if (entries.isEmpty()) return
        runCatching {
            val lines = readLinesLocked()
            // Newest first: persisted-now entries before previously-queued lines;
            // keeping the head of the list keeps the newest entries, so a burst drops
            // the OLDEST queued entries, never the fresh ones.
            val all = entries.map { it.toJson().toString() } + lines
            // Example: 5 new entries on top of 38 queued lines keeps the 5 new ones and the 35
            // newest old ones.
            writeLinesLocked(all.take(40))
        }
    }

    /** Caller must hold [fileLock]. Returns the non-blank queued lines. Never throws. */
    private fun readLinesLocked(): List<String> = runCatching {
        if (queueFile.exists()) queueFile.readLines().filter { it.isNotBlank() } else emptyList()
    }.getOrDefault(emptyList())

    /** Caller must hold [fileLock]. Atomic tmp+rename so a crash mid-write can't truncate
     *  the queue to empty (this file is the sole durability point for fatal crashes). */
    private fun writeLinesLocked(lines: List<String>) { runCatching {
        val filtered = lines
        // An empty queue means no file, which readLinesLocked reads back as an empty list.
        if (filtered.isEmpty()) { queueFile.delete(); return }
        queueFile.parentFile?.mkdirs()
        val tmp = File(queueFile.parentFile, "${queueFile.name}.tmp")
        tmp.writeText(filtered.joinToString("\n", postfix = "\n"))
        // If the rename fails, the content is copied over the queue directly.
        if (!tmp.renameTo(queueFile)) { queueFile.writeText(tmp.readText()); tmp.delete() }
    } }

    /** One curated report in the local queue. */
    internal class PendingReport(
        val level: String,
        val type: String,
        val message: String,
        val stack: String,
        val context: Map<String, String>,
        val occurredAt: Long = System.currentTimeMillis(),
    ) {
        val id: String = UUID.randomUUID().toString()
        var count: Int = 1

        /**
         * Count is captured at serialization. Pending is cleared right after, so later repeats
         * never update this line.
         */
        fun toJson(): JsonObject = JsonObject(buildMap<String, JsonElement> {
            put("id", JsonPrimitive(id))
            put("level", JsonPrimitive(level))
            put("type", JsonPrimitive(type))
            put("message", JsonPrimitive(message))
            put("stack", JsonPrimitive(stack))
            put("count", JsonPrimitive(count))
            put("occurred_at", JsonPrimitive(occurredAt))
            put("app_version", JsonPrimitive("1.1.0"))
            put("app_version_code", JsonPrimitive(110))
            put("os_version", JsonPrimitive(Build.VERSION.SDK_INT.toString()))
            put("context", JsonObject(context.mapValues { JsonPrimitive(it.value) }))
        })
    }

    companion object {
        const val PERSIST_DELAY_MS = 5_000L
        const val UPLOAD_DELAY_MS = 60_000L
        const val MESSAGE_CAP = 500
        const val STACK_CAP = 10_000
        const val CONTEXT_VALUE_CAP = 200
        const val MAX_PENDING_MEMORY = 30
        const val MAX_ACCEPTED_PER_PROCESS = 100

        /** Process-state breadcrumbs attached to every report: the screen the user was
         *  on, time since process start, and memory — context impossible to reconstruct
         *  server-side from a stack alone. */
        val processStart = SystemClock.elapsedRealtime()
        /**
         * Volatile because it can be written from the UI thread and read from any reporting
         * thread.
         */
        @Volatile var currentScreen: String = ""

        fun baseContext(): Map<String, String> = buildMap {
            currentScreen.takeIf { it.isNotBlank() }?.let { put("screen", it) }
            // Whole seconds with integer division. Example: 125,400 ms gives "125s".
            put("uptime", "${(SystemClock.elapsedRealtime() - processStart) / 1000}s")
            val rt = Runtime.getRuntime()
            // Example: 64 MB total and 16 MB free gives "48/256 MB" on a 256 MB heap, with
            // truncating division.
            val usedMb = (rt.totalMemory() - rt.freeMemory()) / (1024 * 1024)
            val maxMb = rt.maxMemory() / (1024 * 1024)
            put("memory", "${usedMb}/${maxMb} MB")
        }
    }
}
