/*
 * Adapts a wrapped function to a single-argument call. classId decides how the argument is checked
 * or converted before the call and what is returned afterwards. Cases 0 and the default take a
 * no-argument function, and the others take one argument.
 */
package ir.tapsell.mediation.core.internal

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.openSnapshots

import kotlin.jvm.internal.Lambda

// Wraps another function; classId selects how the argument is passed on to it
class SwitchingLambda : Lambda<Any?>, (Any?) -> Any? {

    @JvmField
    val classId: Int

    @JvmField
    val function: Lambda<*>

    constructor(classId: Int, function: (Any?) -> Any?) : super(1) {
        this.classId = classId
        this.function = function as Lambda<*>
    }

    constructor(classId: Int, function: () -> Any?) : super(1) {
        this.classId = classId
        this.function = function as Lambda<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                // The cast only checks that the argument is an array, and the function itself
                // receives nothing.
                value as Array<*>
                (function as () -> Any?).invoke()
            }
            1 -> (function as (Any?) -> Any?).invoke((value as Number).toLong())
            // nanoseconds to milliseconds
            2 -> (function as (Any?) -> Any?).invoke((value as Number).toLong() / 1000000L)
            3 -> {
                // The new snapshot's id is added to openSnapshots under the global lock before the
                // snapshot is returned.
                val snapshot = (function as (Any?) -> Any?).invoke(value as SnapshotIdSet) as Snapshot
                synchronized(lock) {
                    openSnapshots = openSnapshots.set(snapshot.id)
                }
                snapshot
            }
            else -> {
                // The Boolean is only cast and never used, and the function's result is discarded
                // in favour of Unit.
                value as Boolean
                (function as () -> Any?).invoke()
                Unit
            }
        }
    }
}
