/*
 * Status that reports a usable adapter and carries it. Two instances are equal, and hash alike,
 * exactly when their adapters are equal.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.Adapter

class AvailableStatus(
    val adapter: Adapter
) : AdapterStatus("Available") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableStatus) return false
        return adapter == other.adapter
    }

    override fun hashCode(): Int = adapter.hashCode()

    override fun toString(): String = "Available(adapter=$adapter)"
}
