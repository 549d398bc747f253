/*
 * Declares a drawing scope that exposes its canvas size through drawContext and its layout
 * direction, plus abstract draw calls that implementers supply; sizes, offsets, points and colors
 * travel as packed Long values. Default arguments come from the scope itself: a circle centers on
 * getCenter(), and a rectangle given no size fills from topLeft to the far corner through
 * offsetSize. record hands this scope, as the Density, and its layout direction to a
 * GraphicsLayer.
 */
package app.sydabex.com.ui.components

import androidx.collection.`ObjectList$toString$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.math.MathUtils
import androidx.datastore.core.`SimpleActor$1`

import coil.network.RealNetworkObserver

@Suppress("INVISIBLE_MEMBER")
interface AppDrawScope : Density {
    fun getSize(): Long {
        return drawContext.size
    }

    fun getCenter(): Long {
        // The center comes from the same drawContext size as getSize, so the two always agree.
        return MathUtils.getCenter(drawContext.size)
    }

    val drawContext: RealNetworkObserver

    val layoutDirection: LayoutDirection

    fun drawArc(color: Long, startAngle: Float, sweepAngle: Float, topLeft: Long, size: Long, alpha: Float = 1.0f, style: Stroke)

    fun drawCircle(brush: RadialGradient, radius: Float, center: Long, style: DrawStyle)

    fun drawCircle(color: Long, radius: Float, center: Long = getCenter(), style: DrawStyle = Fill)

    fun drawImage(
        image: AndroidImageBitmap,
        srcOffset: Long = 0L,
        srcSize: Long,
        dstSize: Long = srcSize,
        alpha: Float = 1.0f,
        colorFilter: BlendModeColorFilter,
        filterQuality: Int = 1
    )

    fun drawLine(start: Long, end: Long, color: Long, strokeWidth: Float, blendMode: Int = 3)


    fun drawPath(path: Path, brush: Brush, alpha: Float = 1.0f, style: DrawStyle = Fill, blendMode: Int = 3)

    fun drawPath(path: Path, color: Long, alpha: Float = 1.0f, style: DrawStyle = Fill)
    /**
     * With a 100x80 canvas and topLeft (10, 20), the default size is 90x60.
     */
    fun drawRect(brush: Brush, topLeft: Long = 0L, size: Long = offsetSize(getSize(), topLeft), alpha: Float = 1f, style: DrawStyle = Fill)

    fun drawRect(color: Long, topLeft: Long = 0L, size: Long = offsetSize(getSize(), topLeft), alpha: Float = 1f, blendMode: Int = 3)
    fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long)

    fun record(layer: GraphicsLayer, size: Long, block: `ObjectList$toString$1`) {
        layer.record(this, layoutDirection, size, `SimpleActor$1`(this, 12, block))
    }

    companion object {
        /**
         * Size(size) and Offset(offset) read the packed Longs as width/height and x/y; the
         * difference is not clamped, so an offset past the edge gives a negative dimension, e.g.
         * width 100 and x 120 give -20.
         */
        fun offsetSize(size: Long, offset: Long): Long {
            return MathUtils.Size(
                Size(size).width - Offset(offset).x,
                Size(size).height - Offset(offset).y
            )
        }

        /**
         * Takes its default size from the canvas scope the same way drawRect does, then forwards
         * the call with alpha fixed at 1.0f.
         */
        fun LayoutNodeDrawScope.drawRoundRect(
            color: SolidColor,
            topLeft: Long = 0L,
            size: Long = offsetSize(canvasDrawScope.getSize(), topLeft),
            cornerRadius: Long,
            style: DrawStyle = Fill
        ) {
            drawRoundRect(color, topLeft, size, cornerRadius, 1.0f, style)
        }
    }
}
