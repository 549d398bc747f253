/*
 * Replays the last OptionSheet call when Compose recomposes that scope alone: each constructor
 * field is one argument of that call, and invoke passes them back unchanged with the supplied
 * composer.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Recomposition restart block for [OptionSheet].
 */
class ProfileSettingsOptionSheetRestartLambda(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val options: List<Any?>,
    val selected: Any?,
    val optionLabel: (Any?) -> String,
    val optionDescription: (Any?) -> String?,
    val leading: ComposableLambdaImpl,
    val onSelect: (Any?) -> Unit,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The stored flags get bit 0 set before adjustment, so a stored value of 0 is passed on as
        // updateChangedFlags(1); the incoming changed value is not used here.
        val updateChangedFlags = updateChangedFlags(changedFlags or 1)
        OptionSheet(icon, title, subtitle, options, selected, optionLabel, optionDescription, leading, onSelect, composer,
                updateChangedFlags)
    }
}
