/*
 * Holds an id and a scope, either of which may be null.
 */
package ir.tapsell.mediation.core.internal

data class ApplicationSetInfo(
    val id: String?,
    val scope: Int?
)
