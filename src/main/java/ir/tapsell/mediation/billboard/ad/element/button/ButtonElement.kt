/*
 * Builds an Android Button for a billboard ad element from its text, colors, font, size, gravity,
 * truncation and shape, and keeps its label in step with the ad's progress. createView configures
 * the Button and subscribes to this ad's relay in the shared AdUpdateBus. Each emission rewrites
 * the label from the progress value. addView runs the success callback and then starts the appear
 * animations. The constraint and lifecycle hooks do nothing here.
 */
package ir.tapsell.mediation.billboard.ad.element.button

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.AdUpdateBus
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.internal.DrawableResolver
import ir.tapsell.mediation.billboard.internal.ShapeOutlineProvider
import ir.tapsell.mediation.billboard.internal.TextTruncation
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.internal.startAnimations

internal class ButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    isClosable: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val text: String?,
    val textColor: Int,
    val fontName: String?,
    val textSize: DimensionSize?,
    val gravity: Alignment,
    val maxLines: Int,
    val backgroundColor: Int,
    val compactPadding: Boolean,
    val truncation: TextTruncation?,
    val shape: Shape?,
) : Element(
    Element.ElementType.Button,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    isClosable,
    onClick,
    appearAnimations
) {
    /**
     * If the provider returns anything other than an AdUpdateBus, this cast throws
     * ClassCastException when the element is constructed.
     */
    private val progressNotifier: AdUpdateBus =
        billboardComponent.derivedTrackerProvider.get() as AdUpdateBus

    override fun createView(context: Context): View {
        return Button(context).apply {
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)
            val defaultTypeFaceName = "vazir_regular"
            DrawableResolver.lazyResolver.let {
                typeface =
                    try {
                        // Loads fonts/<name>.ttf from the app assets, using vazir_regular when
                        // fontName is null. If that load throws, the error is logged and the
                        // default font is loaded instead, and this second load has no guard of its
                        // own.
                        Typeface.createFromAsset(
                            context.assets,
                            "fonts/${fontName ?: defaultTypeFaceName}.ttf"
                        )
                    } catch (e: Exception) {
                        Tlog.error(
                            tag = "Billboard",
                            subTag = "Utils",
                            message = "Could not find a font asset with the provided name",
                            "Name" to fontName

                        )
                        Typeface.createFromAsset(context.assets, "fonts/$defaultTypeFaceName.ttf")
                    }
            }
            setGravity((this@ButtonElement.gravity).toGravity)
            setMaxLines(this@ButtonElement.maxLines)
            // Adds 1 pixel and multiplies line height by 0.75, so lines sit tighter than the
            // font's normal spacing.
            setLineSpacing(1f, 0.75f)

            truncation?.apply { ellipsize = truncateAt }

            /* Adjust padding to be compact */
            if (compactPadding) {
                // Clears font padding and both the TextView and the View minimum sizes, so the
                // button can shrink to fit its text.
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0, 0, 0, 0)
            }

            // Only an Exact size is applied, through setTextSize(float), so the amount is read as
            // sp. Other kinds keep the Button's default size.
            this@ButtonElement.textSize?.apply { if (this is DimensionSize.Exact) textSize = this.amount.toFloat() }

            shape?.let {
                outlineProvider = ShapeOutlineProvider(it, this)
                clipToOutline = true
            }
            // Text containing %s is left unset here and appears only once the progress relay
            // emits. Null text is set as it is.
            this@ButtonElement.text.let { if (it == null || !it.contains("%s")) setText(it) }
            listenToListener()
        }
    }

    /**
     * Each call adds a new subscription. getOrPut creates the ad's relay when none exists, so the
     * button can subscribe before anything publishes.
     */
    private fun listenToListener() {

        // Refresh the button text whenever this ad's progress relay emits
        progressNotifier.updateRelays.getOrPut(adId) { PublishRelay() }
            .justDo {
                it.progress.let {progress ->
                    val btnText: String? = text?.let {
                        // With text "Skip in %s" and progress 5 the label becomes "Skip in 5".
                        // Text without %s stays unchanged at progress 0 and becomes empty at any
                        // other progress. Null text stays null.
                        if (it.contains("%s")) {

                            text.replace("%s", progress.toString())
                        } else when (progress) {
                            0 -> text.replace("%s", progress.toString())
                            else -> String()
                        }
                    }
                    (view as? Button)?.text = btnText
                }
            }
    }

    override fun applyConstraints(context: Context, set: ConstraintSet) {
    }

    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        // doOnSuccess runs before the appear animations start, not after they finish.
        doOnSuccess.invoke()
        view?.apply { this.startAnimations(animations = this@ButtonElement.animation) }
    }

    override fun onAppear() {
    }

    override fun onDisappear() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun removeView() {
    }
}
