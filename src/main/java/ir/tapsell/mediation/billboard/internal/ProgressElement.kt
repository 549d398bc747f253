/*
 * A progress element that shows either a looping animation view or a circular drawable whose sweep
 * follows the progress published for its ad id. createView picks the view and, in the circular
 * case, subscribes to the ad's update relay. setProgress turns a percent into the drawable's 0–1
 * fraction. Adding the view only reports success and starts the appear animations, and the
 * lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Shows how far the ad's video has played as a filling circle, or, when [indeterminate] or
 * [looping], a progress animation that keeps running.
 */
internal class ProgressElement(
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
    val foregroundColor: Int,
    val backgroundColor: Int,
    val animated: Boolean,
    val indeterminate: Boolean,
    val looping: Boolean,
) : Element(
    ElementType.Progress,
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
    /**
     * Fetched from the billboard component and cast, so a provider that returns another type
     * throws ClassCastException when the element is built.
     */
    private val progressNotifier = billboardComponent.derivedTrackerProvider.get() as AdUpdateBus

    /**
     * indeterminate or looping takes precedence; animated matters only for the circular drawable.
     */
    override fun createView(context: Context): View =
        if (indeterminate || looping) {
            BackgroundView(context).apply {
                color = foregroundColor
                setBackgroundColor(backgroundColor)
            }
        } else {
            View(context).apply {
                background = CircularProgressDrawable().apply {
                    primaryColor = foregroundColor
                    secondaryColor = backgroundColor
                    animating = animated
                }
            }.also {
                // getOrPut shares one relay per ad id among all progress elements of that ad, and
                // each createView call adds another subscriber. A progress of 25 moves the sweep
                // to 0.25, a quarter turn.
                progressNotifier.updateRelays.getOrPut(adId) { PublishRelay() }
                    .justDo { position -> setProgress(position.progress.toFloat()) }
            }
        }

    /**
     * Moves the circle to [percent] of a full turn.
     */
    fun setProgress(percent: Float) {
        (view?.background as? CircularProgressDrawable)?.sweepAnimator?.animateTo(percent / 100f)
    }

    /**
     * Adds no constraints of its own.
     */
    override fun applyConstraints(context: Context, constraints: ConstraintSet) = Unit

    /**
     * doOnSuccess runs before the animations start. If view is still null, no animation is
     * started.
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

/**
 * The SDK's merged lambdas reach the [ProgressElement] under this name.
 */
internal typealias ProgressBarElement = ProgressElement
