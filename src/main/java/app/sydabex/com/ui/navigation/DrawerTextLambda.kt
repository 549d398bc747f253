/*
 * Wraps one of several composables that each take a single string as a parameterless composable
 * value, with an integer kind choosing which one draws it.
 */
package app.sydabex.com.ui.navigation

import app.sydabex.com.feature.video.SheetTitle
import app.sydabex.com.feature.video.ToastChip
import coil.util.SectionEmptyText
import kotlin.ProfileAvatar
import kotlin.ProfileSectionLabel
import kotlin.uuid.VersionTransition

/** Adapter lambda that draws one text composable, chosen by [kind], for [text]. */
internal class DrawerTextLambda(
    private val kind: kotlin.Int,
    private val text: kotlin.String,
) : @androidx.compose.runtime.Composable () -> Unit {
    @androidx.compose.runtime.Composable
    override fun invoke() = when (kind) {
        0 -> DrawerSectionTitle(text)
        1 -> VersionTransition(text)
        2 -> ProfileAvatar(text)
        3 -> ProfileSectionLabel(text)
        4 -> SectionEmptyText(text)
        5 -> SheetTitle(text)
        else -> ToastChip(text)
    }
}
