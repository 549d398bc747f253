/*
 * Wraps UuidKt.Sparkle_3J_VO9M as a (Composer, Int) function object, forwarding the stored color,
 * modifier and count; it passes a fixed changed value and does not read its changed argument.
 */
package app.sydabex.com.feature.intro

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.uuid.UuidKt

class SparkleOverlay(
    private val color: Long,
    private val modifier: Modifier,
    private val count: Int,
    changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) { UuidKt.Sparkle_3J_VO9M(color, modifier, count, composer, AnchoredGroupPath.updateChangedFlags(385)) }
}
