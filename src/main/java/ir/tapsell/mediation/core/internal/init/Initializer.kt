package ir.tapsell.mediation.core.internal.init

import android.content.Context
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts the SDK's modules in the order TapsellInternals lists them, each after the modules it
 * depends on. A module whose class is not in the app, or whose start fails, is skipped, and so are
 * the modules that depend on it.
 */
object Initializer {

    fun initialize(context: Context) {
        val started = mutableSetOf<String>()
        for (descriptor in TapsellInternals.componentDescriptors) {
            if (descriptor.dependencies.all { it in started } && start(descriptor, context)) {
                started += descriptor.name
            }
        }
    }

    private fun start(descriptor: ComponentDescriptor, context: Context): Boolean {
        val initializer = try {
            Class.forName(descriptor.initializerClass).getDeclaredConstructor()
                .apply { isAccessible = true }
                .newInstance() as TapsellComponentInitializer
        } catch (e: ClassNotFoundException) {
            return false
        }
        return try {
            initializer.initialize(context)
            initializer.subComponents.forEach { start(it, context) }
            true
        } catch (e: Exception) {
            Tlog.error("Initialization", "Initialization of ${descriptor.name} has failed", e)
            false
        }
    }
}
