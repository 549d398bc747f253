/*
 * Shows the caller's leading content for one option, passing it the option and whether that option
 * is selected.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Draws the leading slot of one option row in [OptionSheet].
 */
class ProfileSettingsScreenOptionSheetLambda(
    val leading: ComposableLambdaImpl,
    val option: Any?,
    val isSelected: Boolean,
    val dirty: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // changed = 2 gives 2, so the row is skipped when the composer is skipping; changed = 3
        // gives 3, so leading is always called.
        if ((changed and 3) == 2 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            leading.invoke(option, isSelected, composer, (dirty shr 12) and 8)
        }
    }
}
