package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.TapsellExecutors
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor

/**
 * Holds back an observer's elements until none has come for [interval]; only the element with
 * [currentId] is delivered, through [callback].
 */
class Debouncer(val interval: Time) {
    val executor: Executor = TapsellExecutors.computationExecutor

    @Volatile
    var currentId: String? = null

    var callback: (() -> Unit)? = null
}
