/*
 * Replays the last SettingToggleRow call when that row recomposes alone, reusing the icon, texts,
 * checked state, callback and enabled flag it was built with.
 */
package app.sydabex.com.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Recomposition restart block for [SettingToggleRow].
 */
class ProfileSettingsToggleRowRestartLambda(
    val icon: ImageVector,
    val title: String,
    val subtitle: String,
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val enabled: Boolean,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The flags always start from 1, and both the constructor's changed value and the incoming
        // one go unused.
        val updateChangedFlags = updateChangedFlags(1)
        SettingToggleRow(icon, title, subtitle, checked, onCheckedChange, enabled, composer, updateChangedFlags)
    }
}
