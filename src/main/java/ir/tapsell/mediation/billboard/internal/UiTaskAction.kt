package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class UiTaskAction(
    val tracker: ImpressionTracker,
    val key: String
) : () -> Unit {

    override fun invoke() {
        // track is always reached through uiExecutor, whatever thread calls invoke.
        uiExecutor { tracker.trackImpression(key) }
    }
}
