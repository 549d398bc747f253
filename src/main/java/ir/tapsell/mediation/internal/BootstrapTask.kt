package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.core.utils.common.rx.Filter
import ir.tapsell.mediation.sentry.SentryInitializer
import ir.tapsell.mediation.sentry.internal.SentryApi
import ir.tapsell.mediation.sentry.internal.SentryLogHandler
import ir.tapsell.mediation.sentry.internal.SentryReportScheduler
import ir.tapsell.mediation.session.SessionInitializer
import ir.tapsell.mediation.session.internal.FlagSetter
import ir.tapsell.mediation.session.internal.SessionCallback
import ir.tapsell.mediation.session.internal.SessionEventFilters
import ir.tapsell.mediation.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.core.utils.common.rx.justDo
import kotlin.uuid.getAppStatus
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readCentralDirectoryZipEntry
import java.io.File
import java.io.IOException
import java.net.URI

/**
 * Runs one of several unrelated tasks on [target], selected by [classId].
 */
class BootstrapTask(
    private val target: Any,
    private val classId: Int,
) : () -> Any {
    /**
     * Each branch casts target to the type its classId expects; a mismatched pair throws
     * ClassCastException.
     */
    override fun invoke(): Any = when (classId) {
        // Fires when the timeout scheduled by TimedAdapterInit expires. It does nothing if a
        // success or failure was already handled.
        0 -> { (target as TimedAdapterInit).onFailure("Tapsell timeout") }
        1 -> {
            val state = target as MediatorState
            // The default task is only scheduled while the mediator is not disabled and no
            // waterfalls are loaded yet.
            if (!getAppStatus(state.mediatorLifecycle).isDisabled && state.waterfalls.isEmpty()) {
                state.taskScheduler.scheduleTask(MediatorTasks.defaultTask)
            }
            Unit
        }
        2 -> {
            val initializer = target as SentryInitializer
            val networkCourier = initializer.networkCourier
            networkCourier.api = networkCourier.courier.createService(
                "https://example.com",
                SentryApi::class.java,
                networkCourier.serviceConfig,
            )

            val sentryLogHandler = initializer.sentryLogHandler
            // The config is applied once now, then applied again on every update through task 3.
            sentryLogHandler.applyLogConfig()
            (sentryLogHandler.settings.config.`stmt$delegate` as UpdatableConfig)
                .onConfigUpdate(BootstrapTask(sentryLogHandler, 3))

            val schedulingController = initializer.schedulingController
            // The config is applied once now, then applied again on every update through task 4.
            schedulingController.applyScheduleConfig()
            (schedulingController.settings.config.`stmt$delegate` as UpdatableConfig)
                .onConfigUpdate(BootstrapTask(schedulingController, 4))
            Unit
        }
        3 -> (target as SentryLogHandler).applyLogConfig()
        4 -> (target as SentryReportScheduler).applyScheduleConfig()
        5 -> {
            val initializer = target as SessionInitializer
            val appState = initializer.appState
            // Flag 0 is set on foreground and flag 1 on background.
            appState.lifecycleNotifier.onForeground.justDo(FlagSetter(appState, 0))
            appState.lifecycleNotifier.onBackground.justDo(FlagSetter(appState, 1))

            val sessionProvider = initializer.sessionProvider
            with(sessionProvider.sessionEvents) {
                // Each filter is added just before the callback subscribed after it, so keep this
                // order when adding steps.
                filters.add(Filter(SessionEventFilters.primaryFilter))
                justDo(SessionCallback(sessionProvider, 5))
                filters.add(Filter(SessionEventFilters.secondaryFilter))
                justDo(SessionCallback(sessionProvider, 1))
            }

            val appLifecycleNotifier: AppLifecycleNotifier = sessionProvider.lifecycleNotifier
            appLifecycleNotifier.onForeground.subscribe(
                SessionCallback(sessionProvider, 0),
                SessionCallback(sessionProvider, 2),
            )
            appLifecycleNotifier.onBackground.subscribe(
                SessionCallback(sessionProvider, 3),
                SessionCallback(sessionProvider, 4),
            )

            val sentryDataProvider = initializer.sentryDataProvider
            // This provider adds itself to the sentry module's report data collector.
            sentryDataProvider.sentryModule
                .reportDataCollector
                .dataProviders
                .add(sentryDataProvider)
            Unit
        }
        else -> {
            // Returns (file system, root) pairs, with jar roots listed before classpath
            // directories.
            val system = target as ResourceFileSystem
            val classLoader = system.classLoader
            // Only file: URLs name directories on disk, so other protocols are skipped.
            val dirs = classLoader.getResources("")
                .toList()
                .filter { it.protocol == "file" }
                .map { it.toURI() }
                .map { File(it).toOkioPath() }
                .map { system.systemFileSystem to it }

            val jars: List<Pair<FileSystem, Path>> =
                classLoader.getResources("META-INF/MANIFEST.MF")
                    .toList()
                    .map { it.toString() }
                    .filter { it.startsWith("jar:file:") }
                    .map { it.lastIndexOf("!").takeIf { idx -> idx != -1 }?.let { last -> it.substring(4, last) } }
                    .filterNotNull()
                    .map { URI.create(it) }
                    .map { File(it).toOkioPath() }
                    .map { openZipFileSystem(it, system.systemFileSystem) }
                    .map { it to ResourceFileSystem.ROOT }

            jars + dirs
        }
    }

    // Reads the zip's central directory and builds a file system over its entries.
    private fun openZipFileSystem(zipPath: Path, fileSystem: FileSystem): ZipFileSystem {
        // Every path below must close this handle.
        val handle = fileSystem.openReadOnly(zipPath)
        val zipFileSystem = try {
            // 22 bytes is the fixed size of the end of central directory record. A smaller file
            // cannot be a zip.
            var scanOffset = handle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${handle.size()}")
            }
            // The trailing comment is at most 65535 bytes. For a 100000-byte file, the scan runs
            // from offset 99978 down to 34442.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: EocdRecord
            var commentLength = 0
            // Scan backwards for the end of central directory record.
            while (true) {
                // A fresh source is opened at each candidate offset and closed in the finally
                // block.
                val source = handle.source(scanOffset).buffer()
                try {
                    if (source.readIntLe() == 101010256) {
                        // Zip fields are unsigned, so 16-bit reads are masked with 0xffff.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val centralDirectoryDisk = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // Multi-disk (spanned) archives are rejected.
                        if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4-byte central directory size.
                        source.skip(4L)
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentLength = source.readShortLe().toInt() and 0xffff
                        record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                        // Consumes the comment. Its text is not kept.
                        source.readUtf8(commentLength.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, if present, replaces the record read above.
            val zip64LocatorOffset = scanOffset - 20
            // The zip64 locator is 20 bytes and sits directly before the record found above.
            if (zip64LocatorOffset > 0L) {
                handle.source(zip64LocatorOffset).buffer().use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val zip64Disk = locator.readIntLe()
                        val zip64RecordOffset = locator.readLongLe()
                        // The total disk count must be 1.
                        if (locator.readIntLe() != 1 || zip64Disk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        handle.source(zip64RecordOffset).buffer().use { zip64Source ->
                            val signature = zip64Source.readIntLe()
                            if (signature != 101075792) {
                                throw IOException("bad zip: expected ${101075792.hex} but was ${signature.hex}")
                            }
                            // Skips the record size (8 bytes) and the two version fields (2 bytes
                            // each).
                            zip64Source.skip(12L)
                            val diskNumber = zip64Source.readIntLe()
                            val centralDirectoryDisk = zip64Source.readIntLe()
                            val entryCount = zip64Source.readLongLe()
                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 8-byte central directory size.
                            zip64Source.skip(8L)
                            val centralDirectoryOffset = zip64Source.readLongLe()
                            record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                        }
                    }
                }
            }

            val entries = ArrayList<ZipEntry>()
            handle.source(record.centralDirectoryOffset).buffer().use { centralDirectory ->
                val entryCount = record.entryCount
                for (index in 0L until entryCount) {
                    val entry = readCentralDirectoryZipEntry(centralDirectory)
                    // Local headers must lie before the central directory.
                    if (entry.offset >= record.centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Every entry is still read so the source advances. Only the ones keepPath
                    // accepts are indexed.
                    if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                        entries.add(entry)
                    }
                }
            }
            ZipFileSystem(zipPath, fileSystem, buildIndex(entries))
        } catch (e: Throwable) {
            // The handle is closed, any close error is attached as suppressed, and the original
            // error is rethrown.
            try {
                handle.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        // A failure to close the handle after a successful read is ignored.
        try {
            handle.close()
        } catch (ignored: Throwable) {
        }
        return zipFileSystem
    }
}
