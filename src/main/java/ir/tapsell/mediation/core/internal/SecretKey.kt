/*
 * App key variant that carries a secret string instead of an app id.
 */
package ir.tapsell.mediation.core.internal

internal data class SecretKey(val secret: String) : AppKey
