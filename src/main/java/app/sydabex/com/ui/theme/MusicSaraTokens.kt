package app.sydabex.com.ui.theme

import androidx.compose.runtime.Immutable

/**
 * Every field has a default, so MusicSaraTokens() is the complete standard token set.
 */
@Immutable
data class MusicSaraTokens(
    val spacing: MusicSaraSpacing = MusicSaraSpacing(),
    val radii: MusicSaraRadii = MusicSaraRadii(),
    val sizes: MusicSaraSizes = MusicSaraSizes(),
)
