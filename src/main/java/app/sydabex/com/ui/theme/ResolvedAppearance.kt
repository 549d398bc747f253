/*
 * Holds one config resolved into dark and light color sets plus shared danger and intro colors.
 */
package app.sydabex.com.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ResolvedAppearance(
    val dark: MusicSaraExtendedColors,
    val light: MusicSaraExtendedColors,
    val danger: Color,
    val introBackgroundStart: Color,
    val introBackgroundEnd: Color,
)
