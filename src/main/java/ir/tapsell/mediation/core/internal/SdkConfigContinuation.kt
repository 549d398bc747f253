/*
 * Hands a single suspend SDK-config fetch to the given CoreRepository.
 */
package ir.tapsell.mediation.core.internal

internal class SdkConfigContinuation(private val sdkCore: CoreRepository) {
    suspend fun fetch() = sdkCore.fetchSdkConfig()
}
