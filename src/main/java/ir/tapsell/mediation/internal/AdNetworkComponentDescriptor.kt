/*
 * Builds an ad network component descriptor, passing an empty capability list when none is given.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor

internal class AdNetworkComponentDescriptor(
    name: String,
    initializerClass: String,
    gdprClass: String?,
    capabilities: List<String>?
) : ComponentDescriptor(
    name,
    initializerClass,
    gdprClass,
    capabilities ?: listOf()
)
