/*
 * Draws content clipped to a vertical band one slot wide, where the slot is the canvas width split
 * by divisor. The band's start moves with the fraction read at draw time, which makes the band
 * follow a moving value such as a pager position. The two classId branches differ only in the last
 * argument passed to clipRect_N_I0leg.
 */
package app.sydabex.com.feature.archive

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.LayoutDirection

import coil.network.RealNetworkObserver

import ir.tapsell.sdk.tpslav

class ArchiveScreenKtExternalSyntheticLambda17(
    val divisor: Int, 
    val fraction: Function0<Number>, 
    val classId: Int,
) : Function1<LayoutNodeDrawScope, Unit> {
    override fun invoke(drawScope: LayoutNodeDrawScope) {
        when (classId) {
            0 -> {

                // The fraction is read on every draw, not when the callback is built.
                val floatValue = fraction.invoke().toFloat()
                val canvasDrawScope = drawScope.canvasDrawScope
                // Take width 900, divisor 3 and fraction 1.5. The slot f is 300 and the offset f1
                // is 450, so left-to-right gives a band from 450 to 750. Right-to-left gives a
                // start of 900 − 450 − 300 = 150, so the band runs from 150 to 450.
                val f = canvasDrawScope.size.width / divisor
                val f1 = floatValue * f
                val f2 = if (drawScope.layoutDirection == LayoutDirection.Rtl) canvasDrawScope.size.width - f1 - f else f1
                val f3 = f2 + f
                val height = canvasDrawScope.size.height
                val drawContext: RealNetworkObserver = canvasDrawScope.drawContext
                val size = drawContext.size
                // Saving first means the clip applies only to this drawContent call.
                drawContext.canvas.save()
                try {
                    (drawContext.connectivityManager as tpslav).clipRect_N_I0leg(f2, 0f, f3, height, 0)
                    drawScope.drawContent()
                } finally {
                    // The finally block calls this helper with the size captured before clipping,
                    // so it runs even when drawContent throws.
                    `Scale$$ExternalSyntheticOutline0`.m(drawContext, size)
                }
            }

            else -> {
                val floatValue = fraction.invoke().toFloat()
                val canvasDrawScope = drawScope.canvasDrawScope
                val f = canvasDrawScope.size.width / divisor
                val f1 = floatValue * f
                // The right-to-left mirroring here matches the 0 branch.
                val f2 = if (drawScope.layoutDirection == LayoutDirection.Rtl) canvasDrawScope.size.width - f1 - f else f1
                val f3 = f2 + f
                val height = canvasDrawScope.size.height
                val drawContext: RealNetworkObserver = canvasDrawScope.drawContext
                val size = drawContext.size
                drawContext.canvas.save()
                try {
                    (drawContext.connectivityManager as tpslav).clipRect_N_I0leg(f2, 0f, f3, height, 1)
                    drawScope.drawContent()
                } finally {
                    `Scale$$ExternalSyntheticOutline0`.m(drawContext, size)
                }
            }

        }
    }
}
