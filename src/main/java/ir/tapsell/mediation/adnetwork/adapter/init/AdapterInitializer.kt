/*
 * Sets up one ad network's adapter. It looks up the core and mediator components, builds this
 * adapter's own component from them, adds the network to AdNetworkOrder.history, and registers the
 * component under the network's name. It then hands itself to the mediator on the CPU executor.
 * Subclasses supply the network name, component type and builder, and the three-argument
 * initialize that takes the network's config and listener.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.core.internal.TapsellUtils
import android.content.Context

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkOrder
import ir.tapsell.mediation.internal.DaggerMediatorComponent

abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    /**
     * Assigned only inside initialize(context); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: T

    abstract val adNetwork: AdNetwork.Name

    @Throws(ComponentNotAvailableException::class)
    final override fun initialize(context: Context) {
        // Throws when core or mediator is not registered yet, so both must be registered before
        // any adapter initializes.
        val coreComponent =
            TapsellInternals.getComponent(CoreComponent::class.java) as? CoreComponent
                ?: throw ComponentNotAvailableException("Core")

        val mediatorComponent =
            TapsellInternals.getComponent(MediatorComponent::class.java) as? MediatorComponent
                ?: throw ComponentNotAvailableException("Mediator")

        component = buildComponent(coreComponent, mediatorComponent)

        AdNetworkOrder.history.add(adNetwork)
        // Runs after component is assigned, so anything looking it up by name finds a built
        // instance.
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)

        // The ad network's own setup runs on the CPU executor
        TapsellUtils.cpuExecutor {
            (mediatorComponent as DaggerMediatorComponent).initializeAdNetwork(this, context)
        }

    }

    abstract fun initialize(
            context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener
    )

    @Throws(ComponentNotAvailableException::class)
    abstract fun buildComponent(coreComponent: CoreComponent, mediatorComponent: MediatorComponent): T

    /**
     * Type the component is registered under; it should be the same class as T.
     */
    abstract val componentType: Class<T>

}
