/*
 * Process-wide registry of initialized module components, looked up by their component interface
 * class. It also holds the fixed list of known modules, with their initializer class names and the
 * modules each depends on, and the mediation app key that CoreInitializer assigns.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent

@VisibleForInternalUse
internal object TapsellInternals {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mediationAppKey: AppKey

    private val componentsByClass = LinkedHashMap<Class<*>, Any>()
    private val componentsByName = LinkedHashMap<String, Any>()

    val componentDescriptors: List<ComponentDescriptor> =
        listOf(
            ComponentDescriptor("Core", "ir.tapsell.mediation.core.CoreInitializer"),
            ComponentDescriptor(
                name = "Sentry",
                "ir.tapsell.mediation.sentry.SentryInitializer",
                dependencies = listOf("Core"),
            ),
            ComponentDescriptor(
                name = "Clock",
                "ir.tapsell.mediation.clock.ClockInitializer",
                dependencies = listOf("Core"),
            ),
            ComponentDescriptor(
                "Session",
                "ir.tapsell.mediation.session.SessionInitializer",
                dependencies = listOf("Core", "Sentry"),
            ),
            ComponentDescriptor(
                "Mediator",
                "ir.tapsell.mediation.MediatorInitializer",
                dependencies = listOf("Core", "Sentry"),
            ),
        )

    @VisibleForInternalUse
    fun <T> getComponent(c: Class<T>): T? =
        componentsByClass[c]?.let { c.cast(it) }

    fun registerComponent(name: String, componentClass: Class<*>, component: TapsellModuleComponent) {
        // Registering again under the same class or name replaces the earlier component.
        componentsByClass[componentClass] = component
        componentsByName[name] = component
    }

    @VisibleForInternalUse
    fun <T> requireComponent(c: Class<T>): T {
        return getComponent(c) ?: throw ComponentNotAvailableException(
            componentDescriptors.find { it.initializerClass == c.canonicalName }?.name
                ?: "Undetected component: $c"
        )
    }
}
