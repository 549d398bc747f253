/*
 * Re-runs OfflineBanner with the modifier, callback and flag captured at construction, using
 * whichever composer the restart supplies.
 */
package app.sydabex.com.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The fields are fixed when the object is created, so a restart draws with those values rather
 * than any newer ones.
 */
class OfflineBannerRestart(private val modifier: Modifier, private val onRetry: () -> Unit, private val isRetrying: Boolean) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            OfflineBanner(
                modifier = modifier, onRetry = onRetry,
                isRetrying = isRetrying,
            )
        }
        // A composable lambda runs as (Composer, Int); the 1 forces the restarted banner to recompose.
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Any?).invoke(composer, 1)
    }
}
