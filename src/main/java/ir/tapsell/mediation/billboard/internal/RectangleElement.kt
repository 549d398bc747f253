/*
 * A rectangle element: a View filled with backgroundColor and clipped by a ShapeOutlineProvider
 * when a shape is given. Adding it reports success at once and then runs its appear animations.
 * Its appear, disappear, pause, resume and remove hooks are empty.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * A plain coloured area, optionally clipped to a shape.
 */
internal class RectangleElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val backgroundColor: Int,
    val shape: Shape?,
) : Element(
    ElementType.Rectangle,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    mandatory,
    onClick,
    appearAnimations
) {

    override fun createView(context: Context): View = View(context).apply {
        setBackgroundColor(backgroundColor)
        // With a null shape, the view stays an unclipped rectangle.
        shape?.let {
            outlineProvider = ShapeOutlineProvider(it, this)
            // Without clipToOutline, the outline would affect only shadows, and the colour would
            // still fill the whole rectangle.
            clipToOutline = true
        }
    }

    override fun applyConstraints(context: Context, constraints: ConstraintSet) = Unit

    /**
     * Success is reported before the animations start, and nothing is animated if view is null.
     */
    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        doOnSuccess()
        view?.startAnimations(animation)
    }

    override fun onAppear() = Unit

    override fun onDisappear() = Unit

    override fun onPause() = Unit

    override fun onResume() = Unit

    override fun removeView() = Unit
}
