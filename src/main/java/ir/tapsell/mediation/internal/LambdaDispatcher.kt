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
import android.content.pm.PackageManager
import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import androidx.collection.internal.Lock
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.time.TrustedTime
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
import ir.tapsell.mediation.core.internal.ConfigAndUserIdTaskOptions
import ir.tapsell.mediation.core.internal.ExpiringStorageMap
import ir.tapsell.mediation.core.internal.PeriodicTaskOptions
import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.sdk.SdkActions
import ir.tapsell.sdk.advertiser.`TapsellAdActivity$$ExternalSyntheticLambda2`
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











            27 -> {
                (captured as ViewGroup).removeAllViews()
                return Unit
            }


        }
    }
}
