/*
 * Defines a billboard icon element: an ImageView showing a drawable resolved by name. The view
 * takes a tint, a background color and, when a shape is given, clipping to that shape's outline.
 * At construction the element subscribes to the component's relay for its ad id, and each signal
 * for that id clears pending. Most lifecycle hooks here are empty, so the icon only builds its
 * view, raises its elevation and starts its appear animations.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation

internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    sticky: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,

    val name: String,
    val label: String?,
    val tintColor: Int,
    val backgroundColor: Int,
    val shape: Shape?
) : Element(
    Element.ElementType.Icon,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    sticky,
    onClick,
    appearAnimations,
) {

    var pending = false

    init {
        // The component's mute relay must be set up before any IconElement is built.
        val mutationNotifier = billboardComponent.dependentStateProvider.get() as AdEventRelay
        mutationNotifier.subscribe(adId) {
            pending = false
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun createView(context: Context): View {
        val iconView = ImageView(context)
        // setColorFilter tints the drawable's pixels with tintColor, while the background color
        // stays untinted.
        iconView.setColorFilter(tintColor)
        iconView.setImageDrawable(DrawableResolver.resolve(context, name))
        iconView.setBackgroundColor(backgroundColor)
        shape?.let {
            iconView.outlineProvider = ShapeOutlineProvider(it, iconView)
            // Clipping to the outline makes the shape cut both the image and the background.
            iconView.clipToOutline = true
        }
        return iconView
    }

    override fun applyConstraints(context: Context, constraints: ConstraintSet) {
        // The constraint set is left untouched, and elevation is set only if the view already
        // exists.
        view?.elevation = 24f
    }

    override fun onAppear() {
    }

    override fun onDisappear() {
    }

    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        // doOnSuccess runs before the animation starts, so listeners are notified even when view
        // is null.
        doOnSuccess()
        // When view is null no animation runs, yet doOnSuccess has already fired.
        view?.startAnimations(animation)
    }

    override fun removeView() {
    }
}
