/*
 * Routes many small initialisation, callback and factory bodies through one class, where [classId]
 * picks the body in invoke and [captured] is the single object it works on. Most bodies register
 * further LambdaDispatcher instances (or sibling lambda classes) as config-update handlers,
 * lifecycle waits or scheduled tasks, so one initialiser body fans out into later callbacks keyed
 * by other ids. For example, id 17 (core start) registers ids 16 and 14, and id 20 (mediation
 * start) registers ids 22 and 0. Each body casts [captured] to the type it needs, so pairing an id
 * with the wrong object fails with ClassCastException at call time. Bodies that only cause side
 * effects return Unit; factory bodies return the built object or null.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import androidx.collection.internal.Lock
import app.sydabex.com.core.ads.InlineAdLoadListener
import com.google.android.gms.appset.AppSet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.time.TrustedTime
import com.squareup.moshi.Types
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.billboard.internal.AnimatedDrawable
import ir.tapsell.mediation.billboard.internal.BillboardElement
import ir.tapsell.mediation.billboard.internal.BillboardImageLoader
import ir.tapsell.mediation.billboard.internal.ImageLoaderFactory
import ir.tapsell.mediation.billboard.internal.JavascriptBridge
import ir.tapsell.mediation.billboard.internal.PagedOnboardAd
import ir.tapsell.mediation.billboard.internal.ProgressDrawable
import ir.tapsell.mediation.billboard.internal.WebViewController
import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.clock.ClockInitializer
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.internal.ClockSession
import ir.tapsell.mediation.clock.internal.`ClockSource$$ExternalSyntheticLambda1`
import ir.tapsell.mediation.clock.internal.ClockSyncTask
import ir.tapsell.mediation.clock.internal.ClockTimeouts
import ir.tapsell.mediation.clock.internal.SyncState
import ir.tapsell.mediation.clock.internal.ntp.NTPSyncException
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.AdvertisingIdInterface
import ir.tapsell.mediation.core.internal.AdvertisingServiceConnection
import ir.tapsell.mediation.core.internal.ApplicationSetInfo
import ir.tapsell.mediation.core.internal.ConfigAndUserIdTaskOptions
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.ExpiringStorageMap
import ir.tapsell.mediation.core.internal.MobileServiceInfo
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.TimeThrottler
import ir.tapsell.mediation.core.internal.UpdatableConfig
import ir.tapsell.mediation.core.internal.WorkManagerInitLambda
import ir.tapsell.mediation.core.internal.WorkerManagerInitChecker
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.AdvertisingInfo
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.Observer
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.sdk.SdkActions
import ir.tapsell.sdk.SdkCallback
import ir.tapsell.sdk.advertiser.`TapsellAdActivity$$ExternalSyntheticLambda2`
import ir.tapsell.mediation.core.utils.common.rx.justDo
import java.lang.reflect.InvocationTargetException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import kotlin.jvm.internal.Lambda

/**
 * Runs one of several small function bodies, chosen by [classId], against the [captured] object.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class LambdaDispatcher(
    @JvmField val captured: Any?,
    @JvmField val classId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Picks the body by [classId]. Ids 0 to 28 have their own branch, and any other value falls
     * into the install-source check at the end, so an unknown id returns a Boolean and does not
     * throw.
     */
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val adNetworkConfig = captured as AdNetworkEnabler
                // The ad-network config fetch is skipped entirely while the app status reports
                // disabled.
                if (!adNetworkConfig.config.appStatus.isDisabled()) {
                    val taskScheduler = adNetworkConfig.taskScheduler
                    taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions)
                }
                return Unit
            }

            1 -> {
                val imageLoaderFactory = captured as ImageLoaderFactory
                // Each call builds a new image loader from the factory's context; nothing is
                // cached here.
                return BillboardImageLoader(imageLoaderFactory.context)
            }

            2 -> {
                val animatedDrawable = captured as AnimatedDrawable
                // Asks the drawable's callback to redraw it, so the next animation or progress
                // frame appears.
                animatedDrawable.invalidateSelf()
                return Unit
            }

            3 -> {
                val progressDrawable = captured as ProgressDrawable
                progressDrawable.invalidateSelf()
                return Unit
            }

            4 -> {
                val onboardAd = captured as PagedOnboardAd
                val root = onboardAd.rootLayout
                // Nothing is drawn unless both the root layout and a previous page exist. If
                // either is null the body returns Unit without rendering.
                if (root != null) {
                    val previousPage = onboardAd.getPreviousPage()
                    if (previousPage != null) {
                        val elements = previousPage.elements
                        val elementRenderer = previousPage.elementRenderer
                        elementRenderer.render(root, elements)
                        val pageView = previousPage.pageView
                        val pauseRoot = pageView.layout
                        // The pause layout is drawn into the page view's own layout, and only when
                        // both that layout and the pause layout are present.
                        if (pauseRoot != null) {
                            val pauseLayout = previousPage.pauseLayout
                            if (pauseLayout != null) {
                                pageView.elementRenderer.render(pauseRoot, pauseLayout.elements)
                            }
                        }
                    }
                }
                return Unit
            }

            5 -> {
                val element = captured as BillboardElement
                val adId = element.adId
                // Dismisses the page for this element's ad id through its page controller.
                element.pageController.triggerPageDismiss(adId)
                return Unit
            }

            6 -> {
                Tlog.trace("Billboard", "Javascript", "Webview was closed successfully.")
                // The element is reached through the bridge's close action, whose captured object
                // must be a BillboardElement; otherwise the cast throws after the trace line has
                // already been logged.
                val element = (captured as JavascriptBridge).closeAction.captured as BillboardElement
                val adId = element.adId
                element.pageController.triggerPageDismiss(adId)
                return Unit
            }

            7 -> {
                val cm = captured as ConsoleMessage
                val message = cm.message()
                val tags = mutableSetOf(Tag("Billboard"), Tag("Javascript"))
                // Maps WebView console levels to SDK log levels. For example, a JavaScript
                // console.warn arrives as WARNING and is logged as WARN, and any level not listed
                // also becomes WARN.
                val level = when (cm.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                    ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                    ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                    ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                    ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                    else -> LogLevel.WARN
                }
                val sourceId = cm.sourceId()
                val lineNumber = cm.lineNumber()
                val data = mapOf(
                    "SourceId" to sourceId,
                    "LineNumber" to lineNumber
                )
                // The script's source id and line number go into the log data, with fixed
                // Billboard and Javascript tags.
                Tlog.LogItem(message, tags, level, data = data).log()
                return Unit
            }

            8 -> {
                val webViewController = captured as WebViewController
                val webView = webViewController.webView
                // Both calls are null-safe, so if no WebView has been created the body does
                // nothing.
                webView?.setVisibility(View.GONE)
                val webView2 = webViewController.webView
                webView2?.invalidate()
                return Unit
            }

            9 -> {
                val clockInitializer = captured as ClockInitializer
                val tapsellClock = clockInitializer.getClock()
                val syncTask = (tapsellClock.session.value as ClockSession).syncTask
                // A stopped sync task rejects the start with IllegalStateException before any
                // scheduling happens.
                if (syncTask.state.get() == SyncState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                // A first sync (id 10) is scheduled one second later unless a sync is already
                // running.
                if (syncTask.state.get() != SyncState.SYNCING) {
                    TapsellExecutors.scheduler.schedule(seconds(1L), LambdaDispatcher(syncTask, 10))
                }
                val clockSource = tapsellClock.clockSource
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                val context = clockSource.context
                val statusCode = googleApiAvailability.isGooglePlayServicesAvailable(context, versionCode)
                // A status other than 0 means Play services are not usable, so only an error with
                // the decoded status is logged.
                if (statusCode != 0) {
                    Tlog.error(
                        "Clock",
                        "trusted-time client initialization skipped because gms is not available.",
                        "info" to ConnectionResult.zza(statusCode)
                    )
                } else {
                    var gmsVersion = 0
                    try {
                        // Reads the installed Play services version code; if the package is
                        // missing the version stays 0 and fails the check below.
                        gmsVersion = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.w("GooglePlayServicesUtil", "Google Play services is missing.")
                    }
                    if (gmsVersion < 242335031) {
                        Tlog.error(
                            "Clock",
                            "trusted-time client initialization skipped because gms out-dated!",
                            "version" to gmsVersion,
                            "info" to ConnectionResult.zza(statusCode)
                        )
                    } else {
                        val continueWithTask = TrustedTime.createClient(context)
                        val onClientReady = `TapsellAdActivity$$ExternalSyntheticLambda2`(ClockClientLambda(clockSource, 16), 4)
                        val mainThread = TaskExecutors.MAIN_THREAD
                        // Both outcomes are delivered on the main thread; on success the clock
                        // source receives the ready client.
                        continueWithTask.addOnSuccessListener(mainThread, onClientReady)
                        continueWithTask.addOnFailureListener(mainThread, `ClockSource$$ExternalSyntheticLambda1`())
                    }
                }
                return Unit
            }

            10 -> {
                val syncTask = captured as ClockSyncTask
                val state = syncTask.state
                val lastSyncTime = syncTask.lastSyncTime
                if (state.get() == SyncState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                // Tries the servers in order until one synchronizes successfully
                for (host in syncTask.servers as List<String>) {
                    // The atomic swap claims the sync. If the state was already SYNCING, that host
                    // is skipped and the state stays SYNCING, so every remaining host is skipped
                    // too.
                    if (state.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val startTime = SystemClock.elapsedRealtime()
                        Tlog.debug("Clock", "Start time synchronization: ".plus(host))
                        try {
                            val response = syncTask.ntpClient.requestTime(syncTask.timeout, host)
                            // The server time corrected by the measured offset, as of the
                            // response's elapsed-realtime stamp.
                            val currentNtpTime = response.ntpTime + response.offset
                            val responseElapsedRealtime = response.elapsedRealtime
                            // Projects the NTP time to now by adding the elapsed time since the
                            // response. For example, a response stamped at elapsed 5000 ms, read
                            // at 5200 ms, with corrected time T gives T + 200, and a negative
                            // result is rejected.
                            if (SystemClock.elapsedRealtime() - responseElapsedRealtime + currentNtpTime < 0L) {
                                throw NTPSyncException(
                                    "Invalid time " + (SystemClock.elapsedRealtime() - responseElapsedRealtime + currentNtpTime) +
                                        " received from " + host
                                )
                            }
                            // Latency runs from just before the request to after validation. With
                            // maxLatency 1000 ms, a 1500 ms round trip is rejected and the next
                            // host is tried.
                            val latency = SystemClock.elapsedRealtime() - startTime
                            val maxLatency = syncTask.maxLatency
                            if (latency > maxLatency) {
                                throw NTPSyncException("Ignoring response from $host because the network latency ($latency ms) is longer than the required value ($maxLatency ms")
                            }
                            // The response is stored only after both checks pass.
                            syncTask.timeStore.update(response)
                            Tlog.debug(
                                "Clock",
                                "Time was synchronized successfully",
                                "responseTime" to latency.toString()
                            )
                        } catch (e: Throwable) {
                            try {
                                // The error is reported on the CPU executor; the finally block
                                // still resets the state even if that hand-off throws.
                                TapsellUtils.cpuExecutor(ErrorLambda(e, 19, host))
                            } finally {
                                // On failure the state returns to IDLE and the attempt time is
                                // recorded before the next host is tried; because the state is
                                // IDLE again, that host can claim the sync.
                                state.set(SyncState.IDLE)
                                lastSyncTime.set(SystemClock.elapsedRealtime())
                            }
                            continue
                        }
                        // On success the state returns to IDLE, the sync time is recorded and the
                        // loop ends.
                        state.set(SyncState.IDLE)
                        lastSyncTime.set(SystemClock.elapsedRealtime())
                        break
                    }
                }
                return Unit
            }

            11 -> {
                val dependencies = (captured as TapsellClock).dependencies
                // The same lock instance is shared by the sync task and the session that wraps it.
                val lock = Lock(26)
                val ntpClient = NtpClient()
                val clockStorage = dependencies.storage
                val storageAction = SdkActions.Action(clockStorage, 13, lock)
                val config = dependencies.configHolder.config
                val database = config.database as TapsellMoshi
                // The stored clock config map is converted to JSON and parsed into the model. Any
                // failure along the way (missing entry, wrong type, parse error) yields null.
                val model = runCatching {
                    val stored = (config.lock as ExpiringStorageMap).get("clock")
                    val map = stored as? Map<*, *>
                    val json = database.moshi.adapter(Map::class.java).toJson(map)
                    database.moshi.adapter(ClockConfig.ClockConfigModel::class.java).fromJson(json)
                }.getOrNull()
                val configuredServers = model?.ntpServers ?: emptyList()
                // A missing model or an empty ntpServers list both fall back to the built-in host
                // list, in the order tried by id 10.
                val servers = if (configuredServers.isEmpty()) listOf(
                    "ntp.iranet.ir",
                    "ntp.day.ir",
                    "ir.pool.ntp.org",
                    "0.ir.pool.ntp.org",
                    "1.ir.pool.ntp.org",
                    "2.ir.pool.ntp.org",
                    "0.pool.ntp.org",
                    "1.pool.ntp.org",
                    "2.pool.ntp.org",
                    "3.pool.ntp.org",
                    "time.apple.com",
                    "time.google.com"
                ) else configuredServers
                val d = ClockTimeouts.requestTimeout
                val d2 = ClockTimeouts.syncInterval
                val d3 = ClockTimeouts.cacheExpiration
                val d4 = ClockTimeouts.maxLatency
                // Builds a new session around a sync task that uses the chosen servers and the
                // fixed request, interval, cache and latency timeouts.
                return ClockSession(
                    ClockSyncTask(
                        ntpClient,
                        lock,
                        storageAction,
                        servers,
                        d,
                        d2,
                        d3,
                        d4
                    ), lock
                )
            }

            12 -> {
                Tlog.info("Initialization", "Tapsell initialization completed")
                ((captured as CoreComponentImpl).coreLifecycleProvider.get() as CoreLifecycle).postInitState.complete()
                return Unit
            }

            13 -> {
                val applicationInfoHelper = captured as ApplicationInfoHelper
                val context = applicationInfoHelper.context
                val packageManager = context.getPackageManager()
                // Returns the app's metadata bundle, or null when the package manager is null, the
                // info has no metadata or the package is not found.
                return try {
                    // From API 33 the flags overload that takes ApplicationInfoFlags is used;
                    // older levels take the plain int overload.
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageManager?.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.ApplicationInfoFlags.of(128L)
                        )?.metaData
                    } else {
                        packageManager?.getApplicationInfo(
                            context.getPackageName(),
                            128
                        )?.metaData
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }

            14 -> {
                val configProvider = captured as TapsellConfigProvider
                val userIdProvider = configProvider.userIdProvider
                // Empty strings become null so that "no id" compares equal on both sides. For
                // example, stored "" and config "" both give null and nothing is fetched, while
                // stored "abc" and config "" trigger a fetch.
                val storedUserId = userIdProvider.userIdStorage.userId.takeIf { it.length > 0 }
                val configUserId = userIdProvider.config.getString("userId", "").takeIf { it.length > 0 }
                // Fetch the config again once the user id differs from the one it was fetched with
                if (storedUserId != configUserId) {
                    configProvider.taskScheduler.scheduleTask(ConfigAndUserIdTaskOptions.configFetch)
                }
                return Unit
            }

            15 -> {
                val storage = captured as TapsellStorage
                // The boxed Long type is used because generic map values need java.lang.Long, not
                // primitive long.
                return storage.moshi.adapter<Map<String, Long>>(
                    Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        Long::class.javaObjectType
                    )
                )
            }

            16 -> {
                val userIdProvider = captured as UserIdProvider
                val userIdConfig = userIdProvider.config
                // The update flag defaults to true, so with no config a periodic user-id task runs
                // with a one-day default interval.
                val enabled = userIdConfig.getBoolean("userIdUpdateEnabled", true)
                val taskScheduler = userIdProvider.taskScheduler
                if (enabled) {
                    val time = userIdConfig.getTime("userIdUpdateInterval", days(1L))
                    taskScheduler.schedulePeriodicTask(PeriodicTaskOptions(time, 2))
                } else {
                    // Disabling the update flag cancels the periodic fetch by its task name.
                    taskScheduler.cancelTask("tapsell_user_id_fetch_task")
                }
                return Unit
            }

            17 -> {
                val coreInitializer = captured as CoreInitializer
                val logHandler = coreInitializer.logHandler
                // The handler list is changed while holding the Tlog monitor.
                synchronized(Tlog) {
                    (Tlog.handlers as ArrayList<Any?>).add(logHandler)
                }
                val workerManagerInitChecker = coreInitializer.workerManagerInitChecker
                // The WorkManager init check runs on the CPU executor after the checker's fixed
                // delay.
                TapsellUtils.cpuExecutor(
                    WorkerManagerInitChecker.initCheckDelay,
                    WorkManagerInitLambda(workerManagerInitChecker, 1)
                )
                val googleServicesHelper = coreInitializer.googleServicesHelper
                // The device info is gathered only when none of the three values has been set yet,
                // so a second run skips the blocking calls.
                if (googleServicesHelper.advertisingInfo == null && googleServicesHelper.applicationSetInfo == null && googleServicesHelper.mobileServiceInfo == null) {
                    // The body blocks below, on the service binder queue and on Tasks.await, so
                    // calling it on the main thread throws.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw IllegalStateException("fetchAdvertisingId Cannot be called from the main thread")
                    }
                    val appInfoHelper = googleServicesHelper.appInfoHelper
                    val vendingPackageInfo = appInfoHelper.getPackageInfo("com.android.vending")
                    val context = googleServicesHelper.context
                    // The advertising id is requested only when the Play Store package is
                    // installed; otherwise it is null.
                    googleServicesHelper.advertisingInfo = if (vendingPackageInfo == null) {
                        null
                    } else {
                        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
                            .setPackage("com.google.android.gms")
                        val connection = AdvertisingServiceConnection()
                        try {
                            // A failed bind gives null. When the bind succeeds, take waits until
                            // the connection delivers the binder.
                            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                                null
                            } else {
                                val binder = connection.queue.take() as IBinder
                                val advertisingIdInterface = AdvertisingIdInterface(binder)
                                val advertisingId = advertisingIdInterface.getId()
                                val limitAdTracking = advertisingIdInterface.isLimitAdTrackingEnabled()
                                AdvertisingInfo(advertisingId, limitAdTracking)
                            }
                        } catch (e: Exception) {
                            null
                        } finally {
                            // Unbinding runs in every case, including after a failed bind or an
                            // exception.
                            context.unbindService(connection)
                        }
                    }
                    // The app set id is read by reflection so that the SDK works without the app set library
                    googleServicesHelper.applicationSetInfo = try {
                        val client = AppSet::class.java.getMethod("getClient", Context::class.java).invoke(null, context)
                        val appSetIdTask = client.javaClass.getMethod("getAppSetIdInfo").invoke(client)
                        // Waits for the app set id task to finish on this thread.
                        val appSetIdInfo = Tasks::class.java.getMethod("await", Task::class.java).invoke(null, appSetIdTask)
                        val getId = appSetIdInfo.javaClass.getMethod("getId")
                        val getScope = appSetIdInfo.javaClass.getMethod("getScope")
                        val id = getId.invoke(appSetIdInfo) as String
                        val scope = getScope.invoke(appSetIdInfo) as Int
                        ApplicationSetInfo(id, scope)
                    } catch (e: ClassNotFoundException) {
                        Tlog.warn("Utils", "Google Play Services SDK not found for app set id!")
                        null
                    } catch (e: InvocationTargetException) {
                        Tlog.warn("Utils", "Google Play Services not available for app set id")
                        null
                    } catch (e: Exception) {
                        Tlog.error("Utils", "Encountered an error getting app set id: $e")
                        null
                    }
                    val gmsPackageInfo = appInfoHelper.getPackageInfo("com.google.android.gms")
                    googleServicesHelper.mobileServiceInfo = if (gmsPackageInfo == null) {
                        null
                    } else {
                        // From API 28 the long version code is read; earlier levels widen the int
                        // code.
                        val gmsVersion = if (Build.VERSION.SDK_INT >= 28) gmsPackageInfo.longVersionCode
                        else gmsPackageInfo.versionCode.toLong()
                        MobileServiceInfo(gmsVersion)
                    }
                }
                PrivacySettingsProvider.userConsentStatus
                val applicationInfoHelper = coreInitializer.applicationInfoHelper
                val packageName = applicationInfoHelper.context.getPackageName()
                val installerPackageName = applicationInfoHelper.getInstallerPackageName(packageName)
                // A null installer name is stored as an empty string.
                PrivacySettingsProvider.installationSource = installerPackageName ?: ""
                val userIdProvider = coreInitializer.userIdProvider
                val storedUserId = userIdProvider.userIdStorage.userId
                val userId = if (storedUserId.length > 0) storedUserId else null
                // A stored non-empty user id is published right away; otherwise a fetch task is
                // scheduled to obtain one.
                if (userId != null) {
                    userIdProvider.updateUserId(userId)
                } else {
                    userIdProvider.taskScheduler.scheduleTask(ConfigAndUserIdTaskOptions.userIdFetch)
                }
                val userIdConfig = userIdProvider.config
                val enabled = userIdConfig.getBoolean("userIdUpdateEnabled", true)
                val taskScheduler = userIdProvider.taskScheduler
                // This repeats id 16 once for the current config, and id 16 is then registered so
                // later config updates repeat it.
                if (enabled) {
                    val time = userIdConfig.getTime("userIdUpdateInterval", days(1L))
                    taskScheduler.schedulePeriodicTask(PeriodicTaskOptions(time, 2))
                } else {
                    taskScheduler.cancelTask("tapsell_user_id_fetch_task")
                }
                (userIdConfig.`stmt$delegate` as UpdatableConfig).onConfigUpdate(
                    LambdaDispatcher(userIdProvider, 16)
                )
                val tapsellConfigProvider = coreInitializer.tapsellConfigProvider
                val providerConfig = tapsellConfigProvider.config
                // Periodic config refresh defaults to off. When enabled, the interval defaults to
                // one day.
                val configUpdateEnabled = providerConfig.getBoolean("configUpdateEnabled", false)
                val taskScheduler2 = tapsellConfigProvider.taskScheduler
                if (configUpdateEnabled) {
                    val time2 = providerConfig.getTime("configUpdateInterval", days(1L))
                    taskScheduler2.schedulePeriodicTask(PeriodicTaskOptions(time2, 0))
                } else {
                    taskScheduler2.cancelTask("tapsell_config_fetch_task")
                }
                // Once a user id is available, id 14 refetches config if the id differs from the
                // one in config.
                tapsellConfigProvider.coreLifecycle.userIdAvailabilityState.wait(
                    LambdaDispatcher(tapsellConfigProvider, 14)
                )
                (providerConfig.`stmt$delegate` as UpdatableConfig).onConfigUpdate(
                    tapsellConfigProvider::scheduleConfigCaptureTaskIfEnabled
                )
                // A one-off config fetch is always scheduled at start-up, separate from the
                // periodic one.
                taskScheduler2.scheduleTask(ConfigAndUserIdTaskOptions.configFetch)
                return Unit
            }

            18 -> {
                val observer = captured as Observer
                val currentElement = observer.currentElement
                // Replays the latest element to the observer's onNext; with no element yet,
                // nothing is emitted.
                if (currentElement != null) {
                    observer.on.onNext.invoke(currentElement)
                }
                return Unit
            }

            19 -> {
                val log = Tlog.info
                log.message = "Adapter registration completed"
                log.withTags(Tag("Mediator"), Tag("Adapter"))
                log.withData("Available Adapters", (captured as AdapterRegistry).adapters.keys)
                // The adapter names are forced into the logcat output along with the message.
                log.logCatForceDataInclusion = true
                log.log()
                return Unit
            }

            20 -> {
                (captured as MediatorInitializer).startMediation()
                return Unit
            }

            21 -> {
                val connectivityProvider = captured as ConnectivityProvider
                // A safe cast, so a missing or mismatched service gives null instead of throwing.
                return connectivityProvider.context.getSystemService("connectivity") as? ConnectivityManager
            }

            22 -> {
                (captured as TapsellProxySelector).reloadProxies()
                return Unit
            }

            23 -> {
                captured as SdkCallback
                return Unit
            }

            24 -> {
                (captured as AdStateListener).onAdImpression()
                return Unit
            }

            25 -> {
                val timeoutTracker = captured as TimeoutTracker
                // Every id still pending is moved to the timed-out list and failed with the same
                // timeout message; the count is read once before the loop.
                val pending = timeoutTracker.pending as ArrayList<*>
                val size = pending.size
                var index = 0
                while (index < size) {
                    val id = pending[index] as String
                    index++
                    (timeoutTracker.timedOut as ArrayList<String>).add(id)
                    timeoutTracker.fail(id, "Tapsell timeout")
                }
                return Unit
            }

            26 -> {
                (captured as InlineAdLoadListener).onFailure("Failed to request ad. App is inactive.")
                return Unit
            }

            27 -> {
                (captured as ViewGroup).removeAllViews()
                return Unit
            }

            28 -> {
                val telephonyProvider = captured as LazyContextHolder
                // Uses the application context; a missing or mismatched service gives null.
                return telephonyProvider.context.applicationContext.getSystemService("phone") as? TelephonyManager
            }

            else -> {
                val installSourceProvider = captured as UserConsentHandler
                // Answers whether the app was installed from Google Play; this branch also serves
                // every id not listed above.
                return installSourceProvider.applicationInfoHelper.isAppInstalledFromGooglePlay()
            }
        }
    }
}
