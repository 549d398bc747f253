/*
 * App key variant that identifies the app by a plain id string.
 */
package ir.tapsell.mediation.core.internal

internal data class AppId(val id: String) : AppKey
