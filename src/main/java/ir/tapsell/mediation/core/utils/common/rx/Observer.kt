/*
 * Passes each element through the filters and then through one pacing mode before it reaches the
 * Executor. The debouncer is checked first, then the throttler, then every-Nth counting. With a
 * debouncer or throttler, the element is stored in currentElement and a task is scheduled on their
 * executor. The callbacks set in init emit whatever currentElement holds when they fire, so later
 * elements replace earlier ones that have not yet been sent. Without either, only each
 * bulkCount-th element is forwarded.
 */
package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.TapsellExecutor
import ir.tapsell.mediation.core.internal.TaskInvokeLambda
import ir.tapsell.mediation.core.internal.TaskRunner
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time

class Observer<T>(
    val on: Executor<T>,
    val filters: ArrayList<Filter>,
    val debouncer: Debouncer?,
    val throttler: TaskRunner?,
    val bulkCount: Int
) {
    /**
     * Counts elements since the last emission, in counting mode only.
     */
    var count = 0

    var currentElement: T? = null

    init {
        // This replaces any callback already set on the debouncer or throttler passed in.
        debouncer?.callback = {
            on.onNext(currentElement as T)
        }

        throttler?.callback = {
            on.onNext(currentElement as T)
        }
    }

   fun onNext(it: T) {
       for(filter in filters) {
           // A single rejecting filter drops the element before it is stored or counted.
           if(!filter.checker(it)) return
       }
       if (debouncer != null) {
           currentElement = it
           // A fresh id per element, so only the latest scheduled emission fires
           val id = IdGenerator.generateCustomId(6)
           debouncer.currentId = id
           (debouncer.executor as TapsellExecutor).schedule(
               debouncer.interval as Time,
               { if (debouncer.currentId == id) debouncer.callback?.invoke() }
           )
           return
       }
       if (throttler != null) {
           currentElement = it
           // Only one emission is scheduled per throttle window
           if (throttler.pendingId == null) {
               val id = IdGenerator.generateCustomId(12)
               throttler.pendingId = id
               (throttler.executor as TapsellExecutor).schedule(
                   throttler.interval as Time,
                   TaskInvokeLambda(throttler, id, 1)
               )
           }
           return
       }
       // With bulkCount 3, the first two elements only raise count, and the third resets it and is
       // emitted. With bulkCount 1, every element is emitted.
       if (bulkCount == ++count) {
           count = 0
           on.onNext(it)
       }
   }



}
