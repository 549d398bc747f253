/*
 * Wraps one of several composables that each take a single argument as a parameterless composable
 * value. The argument is stored untyped next to an integer kind that selects the composable when
 * the value is invoked.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.material3.SnackbarData
import androidx.compose.ui.graphics.vector.ImageVector
import app.sydabex.com.core.model.AppThemeMode
import app.sydabex.com.core.model.ContentSummary
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.feature.blog.BlogPost
import app.sydabex.com.feature.profile.SettingIcon
import app.sydabex.com.feature.profile.ThemePreviewSwatch
import coil.util.MusicSaraSnackbar
import ir.tapsell.sdk.BlogMeta
import app.sydabex.com.ui.components.CardArtwork

/** Adapter lambda that draws one single-argument composable, chosen by [kind], for [argument]. */
internal class DrawerItemLambda(
    private val kind: Int,
    private val argument: Any,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = when (kind) {
        0 -> DrawerHeader(argument as UserSession)
        1 -> BlogMeta(argument as BlogPost)
        2 -> ThemePreviewSwatch(argument as AppThemeMode)
        3 -> SettingIcon(argument as ImageVector)
        4 -> CardArtwork(argument as ContentSummary)
        else -> MusicSaraSnackbar(argument as SnackbarData)
    }
}
