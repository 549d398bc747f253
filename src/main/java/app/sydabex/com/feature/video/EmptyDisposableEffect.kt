/*
 * A disposable-effect result whose dispose does nothing, for effects needing no cleanup.
 */
package app.sydabex.com.feature.video

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposableEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
