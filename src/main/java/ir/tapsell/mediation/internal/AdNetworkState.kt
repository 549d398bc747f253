/*
 * Pairs an ad network name with a mutable status that starts at NoFillResponse, and compares and
 * hashes on both fields.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork

internal class AdNetworkState (
    val name: AdNetwork.Name
) {

    var state: AdNetworkStatus = NoFillResponse

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdNetworkState) return false

        if (name != other.name) return false
        if (state != other.state) return false

        return true
    }

    /**
     * The hash depends on state, so changing state while this is a hash key loses the entry.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdNetworkState(name=$name, state=$state)"
    }

}
