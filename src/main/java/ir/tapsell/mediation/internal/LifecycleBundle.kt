/*
 * Pairs the core lifecycle with the mediator lifecycle as one value.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle

class LifecycleBundle(val coreLifecycle: CoreLifecycle, val lifecycle: MediatorLifecycle)
