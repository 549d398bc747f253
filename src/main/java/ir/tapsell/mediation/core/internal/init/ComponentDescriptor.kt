/*
 * Open holder of a component's name, initializer and gdpr class names, and dependency names.
 */
package ir.tapsell.mediation.core.internal.init

open class ComponentDescriptor(
    val name: String,
    val initializerClass: String,
    val gdprClass: String? = null,
    val dependencies: List<String> = listOf()
)
