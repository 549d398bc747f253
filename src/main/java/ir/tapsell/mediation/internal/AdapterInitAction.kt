/*
 * Task that starts one ad network adapter. It looks up the configuration for the initializer's
 * network by name in the mediator component. If a configuration is found, it logs a trace entry
 * and calls the initializer with the context, that configuration and a TimedAdapterInit built from
 * the configuration's timeout.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

class AdapterInitAction(
    val component: MediatorComponent,
    val initializer: AdapterInitializer<*>,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        val adNetwork = initializer.adNetwork
        // The cast requires the generated Dagger implementation; any other MediatorComponent
        // throws ClassCastException here.
        val config =
            (component as DaggerMediatorComponent).adNetworkConfigProvider.get()
                .adNetworks.firstOrNull { it.name == adNetwork }
        // A network with no matching configuration is skipped without a log entry.
        config?.let {
            with(Tlog) {
                internalLog(
                    LogItem(
                        "Requesting for adNetwork adapter initialization.",
                        setOf(Tag("Mediator"), Tag("Adapter"), Tag("Initialization")),
                        LogLevel.TRACE,
                        null,
                        null,
                        mapOf("AdNetwork" to initializer.adNetwork)
                    )
                )
            }
            initializer.initialize(context, it, TimedAdapterInit(component, initializer, it.timeout))
        }
    }
}
