/*
 * Base initializer for the legacy network: it starts the Tapsell SDK with the configured key and
 * hands back the adapter registry built by a subclass. buildComponent must run before that
 * registry is built, because it stores the core and session components in the shared
 * LegacyComponents holder that subclasses read. Every member except createAdapterRegistry is
 * final.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context

import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponentImpl
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponents
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.session.internal.SessionComponent
import ir.tapsell.sdk.Tapsell

internal abstract class AbstractLegacyInitializer : AdapterInitializer<LegacyComponent>() {

    final override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    ) {
        (context.applicationContext as? Application)?.let { app ->
            Tapsell.initialize(app, config.key)
            listener.onSuccess(createAdapterRegistry())
        } ?: listener.onFailure("Could not get application context needed to initialize.")
    }

    abstract fun createAdapterRegistry(): AdapterRegistry

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy

    final override val componentType: Class<LegacyComponent> = LegacyComponent::class.java

    @Throws(ComponentNotAvailableException::class)
    final override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): LegacyComponent {
        // Without a session component, no component is built and ComponentNotAvailableException is
        // thrown.
        val sessionComponent = TapsellInternals.getComponent(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Session")
        // These static fields outlive this call and are read when the adapter registry is created.
        LegacyComponents.coreComponent = core
        LegacyComponents.sessionComponent = sessionComponent
        return LegacyComponentImpl()
    }
}
