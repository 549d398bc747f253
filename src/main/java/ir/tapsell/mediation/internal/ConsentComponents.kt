/*
 * Bundles the consent handler with the core and mediator lifecycles for ConsentStatusLambda.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle

internal class ConsentComponents(
    val userConsentHandler: UserConsentHandler,
    val coreLifecycle: CoreLifecycle,
    val lifecycle: MediatorLifecycle,
)
