package ir.tapsell.mediation.core.internal

/** Holds the core config for the component that asks for it. */
class CoreConfigHolder(val config: CoreConfig)
