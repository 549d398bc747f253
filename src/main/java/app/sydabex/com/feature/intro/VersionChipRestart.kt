package app.sydabex.com.feature.intro

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class VersionChipLambda(
    private val flags: Int,
    private val extra: Int,
    private val color: Long,
    private val muted: Long,
    private val version: String,
    private val forced: Boolean,
) : @Composable () -> Unit {
    /** Replays the chip with the arguments captured at the last composition. */
    @Composable
    override fun invoke() { VersionChip(version, Color(color.toULong()), Color(muted.toULong()), forced) }
}
