/*
 * Reports one log event to Sentry. captureEvent turns a message, a LogLevel, extra data and an
 * optional Throwable into three parts: an envelope header, an item header, and an event filled
 * with app, OS, device, user and tag details. It then hands them to sendEnvelope, which moves to
 * the IO dispatcher. There postEnvelope joins the three parts as JSON lines and posts them through
 * a lazily built SentryApi. The Moshi adapters and the API client are shared by every call on one
 * instance; posting errors come back as a failed Result instead of being thrown.
 */
package ir.tapsell.mediation.sentry.internal

import android.content.res.Configuration
import android.os.Build
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.platform
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import java.io.File
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Needs the Moshi wrapper for both the JSON adapters and the service. The SentryCollectorFactory
 * supplies every app, device and identifier value read while building an event.
 */
class SentryEnvelopeSender(
    private val moshi: TapsellMoshi,
    private val serviceGenerator: ServiceGenerator,
    private val helpers: SentryCollectorFactory,
    private val config: SentryConfig,
) {

    /**
     * Adapters are built once per sender and reused for every envelope; each of the three
     * serializes one line of an envelope.
     */
    private val header1Adapter = moshi.moshi.adapter(Header1Model::class.java)
    private val header2Adapter = moshi.moshi.adapter(Header2Model::class.java)
    private val eventAdapter = moshi.moshi.adapter(SentryEventModel::class.java)

    suspend fun captureEvent(
        message: String?,
        level: LogLevel,
        data: Map<String, Any?>,
        exception: Throwable?
    ): Result<Unit> {
        val url =
            config.envelopeUrl
        // A fresh random UUID per call, so every captured event gets its own id; sent_at is
        // Instant.toString, an ISO-8601 UTC instant ending in Z.
        val event_id = UUID.randomUUID().toString()
        val sent_at =
            Instant.now().toString()
        // The dsn comes from the helper factory's config, while the url above comes from the
        // config passed to this sender; the two are read separately.
        val dsn =
            helpers.config.dsn
        val header1 = Header1Model(
            event_id,
            sent_at,
            dsn
        )
        // The item header is built entirely from its defaults.
        val header2 =
            Header2Model()
        val sentryLevel = when (level) {
            // This when is an expression over the enum, so it must cover every LogLevel.
            // TRACE has no lower level of its own here and shares "debug".
            LogLevel.TRACE,
            LogLevel.DEBUG -> "debug"
            LogLevel.INFO -> "info"
            LogLevel.WARN -> "warning"
            LogLevel.ERROR -> "error"
            LogLevel.WTF -> "fatal"
        }
        // The message falls back to the exception's message, then to its direct cause's message,
        // then to an empty string. For example, a null message with an exception whose own message
        // is null and whose cause says "timeout" yields "timeout".
        val event = SentryEventModel(
            platform = "android",
            level = sentryLevel,
            release = "1.4.0-alpha03",
            message = message ?: exception?.message ?: exception?.cause?.message ?: "",
            modules = SentryEventModel.ModulesModel(
                tapsellVersion = "1.4.0-alpha03"
            ),
            contexts = SentryEventModel.ContextModel(
                app = SentryEventModel.ContextModel.AppModel(
                    name = helpers.applicationInfoHelper.context.let {
                        // The label goes through the package manager, so a label resource is
                        // resolved to its text. This runs outside any runCatching, so an exception
                        // here escapes captureEvent instead of becoming a failed Result.
                        it.applicationContext.applicationInfo.loadLabel(it.packageManager).toString()
                    },
                    packageName = helpers.applicationInfoHelper.context.applicationContext.packageName,
                    versionName = helpers.applicationInfoHelper.getApplicationVersion(),
                    versionCode = helpers.applicationInfoHelper.getApplicationVersionCode(),
                    minSdk = helpers.applicationInfoHelper.getApplicationMinSDKVersion(),
                    targetSdk = helpers.applicationInfoHelper.getApplicationTargetSDKVersion()
                ),
                os = SentryEventModel.ContextModel.OsModel(
                    name = "Android",
                    version = Build.VERSION.RELEASE?.lowercase(),
                    versionCode = Build.VERSION.SDK_INT,
                    rooted = isRooted()
                ),
                device = SentryEventModel.ContextModel.DeviceModel(
                    brand = Build.BRAND?.lowercase(),
                    model = Build.MODEL?.lowercase(),
                    family = Build.MODEL?.lowercase()?.uppercase(Locale.ENGLISH),
                    architecture = System.getProperty("os.arch"),
                    manufacturer = Build.MANUFACTURER?.lowercase(),
                    orientation = runCatching {
                        // Wrapped in runCatching so a failure reading the configuration leaves
                        // orientation null; any value other than portrait or landscape is sent as
                        // "unknown".
                        when (helpers.deviceInfoProvider.context.resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> "portrait"
                            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
                            else -> "unknown"
                        }
                    }.getOrNull(),
                    memorySize = helpers.deviceInfoCollector.memoryInfo?.totalRamCapacity,
                    freeMemory = helpers.deviceInfoCollector.memoryInfo?.freeRamCapacity,
                    lowMemory = helpers.deviceInfoCollector.memoryInfo?.lowMemory,
                    simulator = isEmulator(),
                    screenDensity = helpers.deviceInfoProvider.screenDensity,
                    screenDpi = null,
                    screenResolution = helpers.deviceInfoCollector.deviceInfoHelper.screenSize.run { "${x}*${y}" }
                ),
                user = SentryEventModel.UserModel(
                    consentStatus = PrivacySettingsProvider.userConsentStatus.toString(),
                    advertisingId = if (PrivacySettingsProvider.isUserConsentApproved) {
                        // The advertising id and the android id are only read when consent is
                        // approved; otherwise both stay null, while consentStatus is still sent.
                        helpers.googleServicesHelper.advertisingInfo?.id
                    } else {
                        null
                    },
                    androidId = if (PrivacySettingsProvider.isUserConsentApproved) {
                        helpers.deviceIdentifiers.androidId
                    } else {
                        null
                    },
                )
            ),
            tags = SentryEventModel.TagsModel(
                brand = Build.BRAND?.lowercase(),
                packageName = helpers.application.applicationContext.packageName,
                engine = platform.name,
                targetSdkVersion = helpers.applicationInfoHelper.getApplicationTargetSDKVersion(),
                minSdkVersion = helpers.applicationInfoHelper.getApplicationMinSDKVersion(),
                // The tag and the event carry the same level.
                level = sentryLevel,
                os = Build.VERSION.RELEASE?.lowercase(),
            ),
            extra = data,
            exception = if (exception != null) {
                // The reported chain starts with the thrown exception and follows cause links,
                // keeping at most five entries; for seven nested exceptions only the outer five
                // are sent. The cap also bounds the loop if a cause chain leads back to an earlier
                // exception.
                val allExceptions = mutableListOf<Throwable>()
                allExceptions.add(exception)
                var currentException = exception.cause
                while (currentException != null && allExceptions.size < 5) {
                    allExceptions.add(currentException)
                    currentException = currentException.cause
                }
                // Each Throwable in the chain becomes one item, outermost first, carrying every
                // frame of its own stack trace.
                SentryEventModel.ExceptionModel(
                    values = allExceptions.map {
                        // inApp marks frames whose class name starts with the mediation package
                        // prefix, so SDK frames stand apart from app and platform frames.
                        SentryEventModel.ExceptionModel.Item(
                            type = it.javaClass.canonicalName,
                            value = it.message,
                            module = null,
                            stacktrace = SentryEventModel.ExceptionModel.Item.StackTraceModel(
                                frames = it.stackTrace.map { stackTraceElement ->
                                    SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(
                                        filename = stackTraceElement.fileName,
                                        module = stackTraceElement.className,
                                        inApp = stackTraceElement.className.startsWith("ir.tapsell.mediation"),
                                        function = stackTraceElement.methodName,
                                        lineno = stackTraceElement.lineNumber
                                    )
                                }
                            )
                        )
                    }
                )
            } else {
                // Without a Throwable the event has no exception section and relies on the message
                // alone.
                null
            }
        )

        // The event is built on the caller's dispatcher; only the send switches to IO.
        return sendEnvelope(
            url = url,
            header1 = header1,
            header2 = header2,
            event = event,
        )
    }

    /**
     * Runs postEnvelope on Dispatchers.IO so serialization and the network call happen on the IO
     * pool; its Result passes through unchanged.
     */
    private suspend fun sendEnvelope(
        url: String,
        header1: Header1Model,
        header2: Header2Model,
        event: SentryEventModel,
    ): Result<Unit> = withContext(Dispatchers.IO) {
        postEnvelope(
            url,
            header1,
            header2,
            event,
        )
    }

    /**
     * Built on first use, which happens inside postEnvelope on the IO dispatcher. The base address
     * given here stays fixed, while each request passes the configured url to postReport.
     */
    private val api by lazy {
        serviceGenerator.createService("https://sentry.invalid/", SentryApi::class.java, moshi) as SentryApi
    }

    /**
     * Posts one event as a Sentry envelope: the envelope header, the item header and the event,
     * one JSON document a line.
     */
    private suspend fun postEnvelope(
        url: String,
        header1: Header1Model,
        header2: Header2Model,
        event: SentryEventModel,
    ): Result<Unit> = runCatching {
        // A blank url fails before anything is serialized or sent, and the caller receives this
        // TapsellException inside a failed Result.
        if (url.isBlank()) throw TapsellException("No sentry envelope url is configured")
        // The three JSON documents are joined with single newlines, with no trailing newline after
        // the event.
        val envelope = header1Adapter.toJson(header1) + "\n" + header2Adapter.toJson(header2) + "\n" +
            eventAdapter.toJson(event)
        val response = api.postReport(url, envelope.toRequestBody("application/x-sentry-envelope".toMediaType()))
        // Any response outside the 2xx range becomes a failure carrying the status code and
        // reason, for example "Error sending sentry event: 500 - ...".
        if (!response.isSuccessful) {
            throw TapsellException("Error sending sentry event: ${response.code()} - ${response.message()}")
        }
    }

    // Test-keys build or a known su binary / superuser app on the device
    private fun isRooted(): Boolean {
        // Build.TAGS can be null, hence the check; a build signed with test-keys counts as rooted
        // without probing any file.
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        val paths = arrayOf(
            "/data/local/bin/su", "/data/local/su", "/data/local/xbin/su", "/sbin/su", "/su/bin",
            "/su/bin/su", "/system/app/SuperSU", "/system/app/SuperSU.apk", "/system/app/Superuser",
            "/system/app/Superuser.apk", "/system/bin/failsafe/su", "/system/bin/su",
            "/system/sd/xbin/su", "/system/xbin/daemonsu", "/system/xbin/su"
        )
        // Stops at the first listed path that exists; false is returned only when no path was
        // found.
        for (path in paths) {
            try {
                if (File(path).exists()) {
                    return true
                }
            } catch (e: Exception) {
                // Paths that cannot be checked are skipped
            }
        }
        return false
    }

    // Build properties and files that are typical of emulators
    private fun isEmulator(): Boolean {
        val fingerprint = Build.FINGERPRINT
        val manufacturer = Build.MANUFACTURER
        val brand = Build.BRAND
        val model = Build.MODEL
        // This first check matches the official SDK emulator images by requiring all six
        // properties together. Each later check needs only one matching sign, and the first match
        // returns true.
        if (fingerprint.startsWith("google/sdk_gphone_") &&
            fingerprint.endsWith(":user/release-keys") &&
            manufacturer == "Google" &&
            Build.PRODUCT.startsWith("sdk_gphone_") &&
            brand == "google" &&
            model.startsWith("sdk_gphone_")
        ) {
            return true
        }
        if (fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||
            model.contains("google_sdk") || model.contains("Emulator") ||
            model.contains("Android SDK built for x86")
        ) {
            return true
        }
        val board = Build.BOARD
        // A device with this reference board name counts as an emulator unless its manufacturer
        // matches the one named here, compared ignoring case.
        if ("QC_Reference_Phone" == board && !"Xiaomi".equals(manufacturer, ignoreCase = true)) {
            return true
        }
        if (manufacturer.contains("Genymotion") || Build.HOST == "Build2") {
            return true
        }
        if (brand.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true
        }
        val product = Build.PRODUCT
        if (product == "google_sdk" || fingerprint.startsWith("generic")) {
            return true
        }
        if (model.lowercase(Locale.getDefault()).contains("droid4x")) {
            return true
        }
        val hardware = Build.HARDWARE
        if (hardware == "goldfish" || hardware == "vbox86" || product == "sdk" ||
            product == "google_sdk" || product == "sdk_x86" || product == "vbox86p"
        ) {
            return true
        }
        // Board, bootloader, hardware and product are lowercased before the substring test, so any
        // casing of the marker matches.
        if (board.lowercase(Locale.getDefault()).contains("nox") ||
            Build.BOOTLOADER.lowercase(Locale.getDefault()).contains("nox") ||
            hardware.lowercase(Locale.getDefault()).contains("nox") ||
            product.lowercase(Locale.getDefault()).contains("nox")
        ) {
            return true
        }
        val files = arrayOf(
            "/dev/socket/genyd", "/dev/socket/baseband_genyd", "/dev/socket/qemud",
            "/dev/qemu_pipe", "ueventd.android_x86.rc", "x86.prop", "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc", "fstab.ttVM_x86", "fstab.vbox86", "init.vbox86.rc",
            "ueventd.vbox86.rc", "fstab.andy", "ueventd.andy.rc", "fstab.nox", "init.nox.rc",
            "ueventd.nox.rc", "/system/app/IME/IME.apk",
            "/system/app/AmazeFileManager/AmazeFileManager.apk",
            "/system/app/Launcher/launcher_3.6.1_en_signed.apk",
            "/system/app/Launcher/lib/x86/libmaa.so"
        )
        // The same probe as in isRooted: the first file that exists marks the device as an
        // emulator, and false comes back only after every entry is missing or unreadable.
        for (file in files) {
            try {
                if (File(file).exists()) {
                    return true
                }
            } catch (e: Exception) {
                // Paths that cannot be checked are skipped
            }
        }
        return false
    }
}
