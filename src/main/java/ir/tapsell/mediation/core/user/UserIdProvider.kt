package ir.tapsell.mediation.core.user

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.StoredIdDelegate
import ir.tapsell.mediation.core.internal.task.TaskScheduler

class UserIdProvider(
    val coreLifecycle: CoreLifecycle,
    val userInfoHolder: StoredIdDelegate,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig
) {
    /**
     * Stores the id under a fixed key first and then completes userIdAvailabilityState, so the id
     * is already saved once the state is complete.
     */
    internal fun updateUserId(id: String){
        userInfoHolder.userIdStore.storage.put("tapsell_user_id", id)
        coreLifecycle.userIdAvailabilityState.complete()
    }
}
