/*
 * TapsellException subclass whose message names the component that could not be obtained.
 */
package ir.tapsell.mediation.core.internal.init

import ir.tapsell.mediation.core.internal.TapsellException

class ComponentNotAvailableException(component: String): TapsellException("Could not obtain Tapsell component $component")
