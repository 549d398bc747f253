/*
 * Replays the last ProfileSettingsScreen call when its scope recomposes alone. Both classId values
 * take the same path, and neither the constructor's changed value nor the incoming one is read.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Recomposition restart block for [ProfileSettingsScreen]; both [classId] branches redraw the screen.
 */
class ProfileSettingsScreenRestartLambda(
    val onBack: () -> Unit,
    val modifier: Modifier,
    val viewModel: ProfileSettingsViewModel,
    changed: Int,
    val classId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (classId) {
            0 -> {
                // The adjusted flags always start from 1, whatever flags either call carried.
                val updateChangedFlags = updateChangedFlags(1)
                ProfileSettingsScreen(onBack, modifier, viewModel, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = updateChangedFlags(1)
                ProfileSettingsScreen(onBack, modifier, viewModel, composer, updateChangedFlags)
            }
        }
    }
}
