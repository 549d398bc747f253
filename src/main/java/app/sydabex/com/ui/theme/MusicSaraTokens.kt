/*
 * Spacing, corner radius and size values grouped into one immutable token set, with all values
 * defaulted.
 */
package app.sydabex.com.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Immutable
data class MusicSaraTokens(
    val spacing: MusicSaraSpacing = MusicSaraSpacing(),
    val radii: MusicSaraRadii = MusicSaraRadii(),
    val sizes: MusicSaraSizes = MusicSaraSizes(),
)

@Immutable
data class MusicSaraSpacing(
    val xxs: Dp = 4.dp,
    val xxl: Dp = 32.dp,
    val huge: Dp = 80.dp,
)

@Immutable
data class MusicSaraRadii(
    val dialog: Dp = 28.dp,
    val pill: Dp = 999.dp,
)

/**
 * A plain class with no fields, so it compares by identity, which makes two separately built token
 * sets unequal.
 */
@Immutable
class MusicSaraSizes
