/*
 * Provides Compose building blocks for navigation screens. `page` wraps `composable` so that every
 * registered destination fills the screen on the app background, offset below the status bar.
 * `RepeatModeIcon` maps a Media3 repeat mode to an animated icon, description and tint.
 * `playlistThumbPlaceholders` adds fixed-size rounded boxes to a lazy list.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Repeat
import androidx.compose.material.icons.rounded.RepeatOne
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.ArtworkPalette

/** Placeholder thumbnails whose surface alpha follows [alpha]. */
private fun LazyListScope.playlistThumbPlaceholders(count: Int, alpha: State<Float>) {
    // A count of zero adds no items.
    items(count) {
        // `alpha.value` is read inside each item's content, so a change in alpha recomposes those
        // items rather than the code that builds the list.
        Box(
            modifier = Modifier
                .size(70.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(appSurfaceAlt.copy(alpha = alpha.value)),
        )
    }
}

@Composable
private fun RepeatModeIcon(
    palette: ArtworkPalette,
    repeatMode: Int,
) {
    // The lambda uses `mode`, not `repeatMode`, so that the outgoing content keeps its old icon
    // while it animates out.
    AnimatedContent(targetState = repeatMode) { mode ->
        val icon = if (mode == Player.REPEAT_MODE_ONE) Icons.Rounded.RepeatOne else Icons.Rounded.Repeat
        // Any value other than ONE or ALL falls to the last branch, including REPEAT_MODE_OFF.
        val description = when (mode) {
            Player.REPEAT_MODE_ONE -> tx("player.ae40fd", "تکرار یک آهنگ")
            Player.REPEAT_MODE_ALL -> tx("player.3486d9", "تکرار صف پخش")
            else -> tx("player.276262", "تکرار خاموش")
        }
        // REPEAT_MODE_ALL, for example, shows the Repeat icon tinted `accentStrong`. Only OFF uses
        // `textPrimary`, which marks the inactive state.
        Icon(
            imageVector = icon,
            contentDescription = description,
            tint = if (mode == Player.REPEAT_MODE_OFF) palette.textPrimary else palette.accentStrong,
        )
    }
}

/** Registers a destination whose content sits on the app background below the status bar. */
internal fun NavGraphBuilder.page(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    // The top padding comes from the status bar insets read during composition. The back stack
    // entry is passed on so that the content can read its arguments.
    composable(route, arguments) { entry ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appBackground)
                .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            contentAlignment = Alignment.TopStart,
        ) { content(entry) }
    }
}
