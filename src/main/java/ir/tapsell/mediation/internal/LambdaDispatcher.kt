/*
 * Routes small initialisation, callback and factory bodies through one class, where [classId]
 * picks the body in invoke and [captured] is the single object it works on: the clock's start (9),
 * its time synchronization (10) and its session factory (11), and the clearing of a banner
 * container (27). Each body casts [captured] to the type it needs, so pairing an id with the wrong
 * object fails with ClassCastException at call time. Bodies that only cause side effects return
 * Unit; the factory body returns the built session. The other ids the shrinker merged here stand
 * in MergedLibraryCode.kt.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Looper
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider
import ir.tapsell.mediation.core.internal.AdvertisingIdProxy
import ir.tapsell.mediation.core.internal.ApplicationSetInfo
import ir.tapsell.mediation.core.internal.ConfigAndUserIdTaskOptions
import ir.tapsell.mediation.core.internal.CoreServices
import ir.tapsell.mediation.core.internal.MobileServiceInfo
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.ServiceBinderConnection
import ir.tapsell.mediation.core.internal.WorkManagerInitLambda
import ir.tapsell.mediation.core.internal.WorkManagerInitializer
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.AdvertisingInfo
import ir.tapsell.mediation.core.utils.common.days
import java.lang.reflect.InvocationTargetException
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.time.TrustedTime
import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.clock.ClockInitializer
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.internal.ClockSession
import ir.tapsell.mediation.clock.internal.ClockSyncTask
import ir.tapsell.mediation.clock.internal.ClockTimeStore
import ir.tapsell.mediation.clock.internal.ClockTimeouts
import ir.tapsell.mediation.clock.internal.SyncState
import ir.tapsell.mediation.clock.internal.ntp.NTPSyncException
import ir.tapsell.mediation.clock.internal.ntp.NtpClient
import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.seconds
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
     * Picks the body by [classId]; an id without a body here throws IllegalArgumentException.
     */
    override fun invoke(): Any? {
        when (classId) {
            9 -> {
                val clockInitializer = captured as ClockInitializer
                val tapsellClock = clockInitializer.getClock()
                val syncTask = (tapsellClock.lazyClock.value as ClockSession).syncTask
                // A stopped sync task rejects the start with IllegalStateException before any
                // scheduling happens.
                if (syncTask.state.get() == SyncState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                // A first sync (id 10) is scheduled one second later unless a sync is already
                // running.
                if (syncTask.state.get() != SyncState.SYNCING) {
                    TapsellExecutors.ioExecutor.schedule(seconds(1L), LambdaDispatcher(syncTask, 10))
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
                        "info" to googleApiAvailability.getErrorString(statusCode)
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
                            "info" to googleApiAvailability.getErrorString(statusCode)
                        )
                    } else {
                        val continueWithTask = TrustedTime.createClient(context)
                        val mainThread = TaskExecutors.MAIN_THREAD
                        // Both outcomes are delivered on the main thread; on success the clock
                        // source receives the ready client, and a failure is only logged.
                        continueWithTask.addOnSuccessListener(mainThread) { client -> clockSource.client = client }
                        continueWithTask.addOnFailureListener(mainThread) { e ->
                            Tlog.error("Clock", "trusted-time client initialization failed.", e)
                        }
                    }
                }
                return Unit
            }

            10 -> {
                val syncTask = captured as ClockSyncTask
                val state = syncTask.state
                val lastSyncTime = syncTask.lastSyncMs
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
                            val response = syncTask.ntpClient.requestTime(syncTask.timeoutMs, host)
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
                            val maxLatency = syncTask.deadlineMs
                            if (latency > maxLatency) {
                                throw NTPSyncException("Ignoring response from $host because the network latency ($latency ms) is longer than the required value ($maxLatency ms")
                            }
                            // The response is stored only after both checks pass.
                            syncTask.callback.update(response)
                            Tlog.debug(
                                "Clock",
                                "Time was synchronized successfully",
                                "responseTime" to latency.toString()
                            )
                        } catch (e: Throwable) {
                            try {
                                // The error is reported on the CPU executor; the finally block
                                // still resets the state even if that hand-off throws.
                                TapsellUtils.cpuExecutor { Tlog.error("Clock", "Time synchronization failed.", e, "host" to host) }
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
                val dependencies = (captured as TapsellClock).config
                // The same lock instance is shared by the sync task and the session that wraps it.
                val lock = Any()
                val ntpClient = NtpClient()
                val clockStorage = dependencies.storage
                val storageAction = ClockTimeStore(clockStorage, lock)
                val config = dependencies.timeouts.config
                val database = TapsellMoshi()
                // The stored clock config map is converted to JSON and parsed into the model. Any
                // failure along the way (missing entry, wrong type, parse error) yields null.
                val model = runCatching {
                    val stored = config.storage.get("clock")
                    val map = stored as? Map<*, *>
                    val json = database.moshi.adapter(Map::class.java).toJson(map)
                    database.moshi.adapter(ClockConfig.ClockConfigModel::class.java).fromJson(json)
                }.getOrNull()
                val configuredServers = model?.servers ?: emptyList()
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
                val d = ClockTimeouts.REQUEST_TIMEOUT_MS
                val d2 = ClockTimeouts.SYNC_INTERVAL_MS
                val d3 = ClockTimeouts.RESYNC_INTERVAL_MS
                val d4 = ClockTimeouts.SHORT_TIMEOUT_MS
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

            14 -> {
                val configProvider = captured as CoreServices
                val userIdProvider = configProvider.userIdProvider
                // Empty strings become null so that "no id" compares equal on both sides. For
                // example, stored "" and config "" both give null and nothing is fetched, while
                // stored "abc" and config "" trigger a fetch.
                val storedUserId = userIdProvider.userInfoHolder.id.takeIf { it.length > 0 }
                val configUserId = userIdProvider.tapsellConfig.getString("userId", "").takeIf { it.length > 0 }
                // Fetch the config again once the user id differs from the one it was fetched with
                if (storedUserId != configUserId) {
                    configProvider.taskScheduler.scheduleTask(ConfigAndUserIdTaskOptions.CONFIG_FETCH)
                }
                return Unit
            }
            16 -> {
                val userIdProvider = captured as UserIdProvider
                val userIdConfig = userIdProvider.tapsellConfig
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
                    WorkManagerInitializer.RETRY_DELAY,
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
                        val connection = ServiceBinderConnection()
                        try {
                            // A failed bind gives null. When the bind succeeds, take waits until
                            // the connection delivers the binder.
                            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                                null
                            } else {
                                val binder = connection.binderQueue.take() as IBinder
                                val advertisingIdInterface = AdvertisingIdProxy(binder)
                                val advertisingId = advertisingIdInterface.getAdvertisingId()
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
                val storedUserId = userIdProvider.userInfoHolder.id
                val userId = if (storedUserId.length > 0) storedUserId else null
                // A stored non-empty user id is published right away; otherwise a fetch task is
                // scheduled to obtain one.
                if (userId != null) {
                    userIdProvider.updateUserId(userId)
                } else {
                    userIdProvider.taskScheduler.scheduleTask(ConfigAndUserIdTaskOptions.USER_ID_FETCH)
                }
                val userIdConfig = userIdProvider.tapsellConfig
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
                userIdConfig.onConfigUpdate(
                    LambdaDispatcher(userIdProvider, 16)
                )
                val tapsellConfigProvider = coreInitializer.tapsellConfigProvider
                val providerConfig = tapsellConfigProvider.tapsellConfig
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
                tapsellConfigProvider.coreLifecycle.userIdAvailabilityState.wait {
                    LambdaDispatcher(tapsellConfigProvider, 14)()
                }
                providerConfig.onConfigUpdate(
                    tapsellConfigProvider::scheduleConfigCaptureTaskIfEnabled
                )
                // A one-off config fetch is always scheduled at start-up, separate from the
                // periodic one.
                taskScheduler2.scheduleTask(ConfigAndUserIdTaskOptions.CONFIG_FETCH)
                return Unit
            }
            27 -> {
                (captured as ViewGroup).removeAllViews()
                return Unit
            }

            else -> throw IllegalArgumentException("No LambdaDispatcher body for id $classId")

        }
    }
}
