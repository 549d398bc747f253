package ir.tapsell.mediation.core.internal.init

/**
 * The object graph one SDK module registers with TapsellInternals for the other modules to use.
 */
interface TapsellModuleComponent
