package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

/**
 * The component an ad network adapter registers under its network's name once it is built.
 */
interface AdapterComponent : TapsellModuleComponent
