package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

/**
 * The ad network adapters built into the app, and the order in which they come up.
 */
internal object AdNetworkOrder {
    /** Initialized as sub-components of the mediator. */
    val descriptors: List<ComponentDescriptor> = listOf(
        ComponentDescriptor(
            AdNetwork.Name.Tapsell.name,
            "ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer",
            null,
            listOf("Core", "Mediator"),
        ),
        ComponentDescriptor(
            AdNetwork.Name.Legacy.name,
            "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager",
            listOf("Core", "Mediator", "Session"),
        ),
    )

    /** The networks whose adapters have started initializing, in that order. */
    val history = mutableListOf<AdNetwork.Name>()

    /** The installed networks, in the order they came up. */
    val order: List<AdNetwork.Name>
        get() = history
}
