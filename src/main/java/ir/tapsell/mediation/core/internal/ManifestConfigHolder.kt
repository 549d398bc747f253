/*
 * Holds a single ManifestConfig, exposed read-only as manifestConfig.
 */
package ir.tapsell.mediation.core.internal

class ManifestConfigHolder(
    val manifestConfig: ManifestConfig
)
