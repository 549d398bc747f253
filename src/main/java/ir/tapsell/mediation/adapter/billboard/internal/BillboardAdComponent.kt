package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * The billboard network's adapter component, registered under its ad network name.
 */
interface BillboardAdComponent : AdapterComponent
