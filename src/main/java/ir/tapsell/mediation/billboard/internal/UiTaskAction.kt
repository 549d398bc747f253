/*
 * When invoked, records an impression for the key through TapsellUtils.uiExecutor rather than on
 * the caller's thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellUtils

internal class UiTaskAction(
    val tracker: ImpressionTracker,
    val key: String
) : () -> Unit {

    override fun invoke() {
        TapsellUtils.uiExecutor { tracker.trackImpression(key) }
    }
}
