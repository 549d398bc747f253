/*
 * Packs two unrelated callbacks into one function object whose private constructor is reached only
 * through the two public ones, each of which fixes kind. The drawing path returns Unit and the
 * deferral path returns a Boolean.
 */
package app.sydabex.com.feature.intro

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.media.MediaUrlResolver

// Kind 0 draws the pulsing rings and the glow; kind 1 tells whether a pair's deferral time has passed.
class UpdatePulseLambda private constructor(
    private val kind: Int,
    private val state: Any,
    private val color: Long,
) : (Any?) -> Any {
    /**
     * Kind 0: state is an animated value that must be a Float, read as the pulse
     * phase.
     */
    constructor(color: Long, state: State<Float>) : this(
        kind = 0,
        state = state,
        color = color
    )

    /**
     * The color field holds the current time here, so kind 1 compares deferral times against it.
     */
    constructor(resolver: MediaUrlResolver, now: Long) : this(
        kind = 1,
        state = resolver,
        color = now
    )

    override fun invoke(receiver: Any?): Any {
        if (kind == 0) {
            val phase = (state as State<*>).value as Float
            with(receiver as DrawScope) {
                val baseRadius = 42.dp.toPx()
                // Two rings half a cycle apart: at phase 0.8 the second ring is at (0.8 + 0.5) % 1
                // = 0.3, so one ring fades out while the other is still small.
                val phases = listOf(
                    phase,
                    (phase + 0.5f) % 1f,
                )
                // color holds packed Color bits, which are turned back into a Color through
                // toULong.
                val tint = Color(color.toULong())
                for (phase in phases) {
                    // A ring grows from 42dp to 86dp and fades from alpha 0.28 to 0 as its phase
                    // goes from 0 to 1; phase 0.3 gives radius 42 + 13.2 = 55.2dp and alpha 0.196.
                    drawCircle(
                        color = tint.copy(alpha = (1f - phase) * 0.28f),
                        radius = 44.dp.toPx() * phase + baseRadius,
                        center = center,
                        style = Stroke(width = 1.5.dp.toPx()),
                    )
                }
                // Glow radius is 42 × 2.2 = 92.4dp, wider than the largest ring, fading from alpha
                // 0.35 at the centre to transparent at the edge.
                val glowRadius = baseRadius * 2.2f
                drawCircle(
                    brush = Brush.radialGradient(
                        listOf(tint.copy(alpha = 0.35f), Color.Transparent),
                        center,
                        glowRadius,
                    ),
                    radius = glowRadius,
                    center = center,
                    style = Fill,
                )
            }
            return Unit
        } else {
            // A null key or a missing map entry counts as 0, so such a pair is reported as due; an
            // entry equal to now also counts as passed.
            val key = (receiver as Pair<*, *>).second as String?
            val until = (state as MediaUrlResolver).deferredUntil[key] as Long?
            return (until ?: 0L) <= color
        }
    }
}
