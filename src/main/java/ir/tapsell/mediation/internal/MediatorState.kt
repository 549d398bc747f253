package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class MediatorState(
    val coreLifecycle: CoreLifecycle,
    val networkCourier: AdNetworkConfigRepository,
    val taskScheduler: TaskScheduler,
    val mediatorLifecycle: MediatorLifecycle,
    val tapsellConfig: CoreConfig,
    storage: TapsellStorage,
) {
    /**
     * Created through storage under the "ad-waterfall" name and keyed by zone id.
     */
    val waterfalls = storage.createStoredMap("ad-waterfall", Waterfall::class.java)
    /**
     * Kept in memory only. Values are cast back to LifecycleState when a waterfall arrives.
     */
    val pendingStates = mutableMapOf<String, Any>()
}
