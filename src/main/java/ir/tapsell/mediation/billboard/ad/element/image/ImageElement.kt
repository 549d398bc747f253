/*
 * Shows one image of a billboard ad as an ImageView. createView sets the configured scaling, an
 * optional shape clip and a placeholder, then requests imageUrl through an ImageLoader taken from
 * the component. addView only reports success and starts the element's animations, and the
 * constraint and lifecycle hooks do nothing. removeView cancels the load for the same imageUrl
 * and, if a view was created, removes its foreground placeholder.
 */
package ir.tapsell.mediation.billboard.ad.element.image

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.billboard.ad.element.Element.ElementType
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.billboard.internal.ContentScale
import ir.tapsell.mediation.billboard.internal.ImageLoader
import ir.tapsell.mediation.billboard.internal.ShapeOutlineProvider
import ir.tapsell.mediation.billboard.internal.startAnimations

internal class ImageElement(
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
    private val imageUrl: String?,
    private val contentScale: ContentScale,
    private val shape: Shape?,
    private val placeholder: Placeholder?
) : Element(
    ElementType.Image,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    sticky,
    onClick,
    appearAnimations
) {

    /**
     * Set once per element from the component's provider; the cast throws at construction if the
     * provider yields another type.
     */
    private lateinit var imageLoader: ImageLoader

    init {
        imageLoader = billboardComponent.instancePairProvider.get() as ImageLoader
    }

    override fun createView(context: Context): View =
        ImageView(context).apply {
            // Each ContentScale value maps to one ImageView scale type; this when has no else, so
            // a new ContentScale value needs a branch here to compile.
            scaleType = when (contentScale) {
                ContentScale.FIT_XY -> ImageView.ScaleType.FIT_XY
                ContentScale.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
                ContentScale.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
            }
            // With a shape, the outline provider gives the view that shape and clipToOutline keeps
            // drawing inside it; with null the view stays rectangular.
            shape?.let {
                outlineProvider = ShapeOutlineProvider(it, this)
                clipToOutline = true
            }
            placeholder?.let {
                BillboardUtils.applyPlaceholder(this, it)
            }
            // The load is tied to this view and imageUrl, which may be null; the first callback
            // drops the background and the second clears the bitmap.
            imageLoader.load(
                this,
                imageUrl,
                {
                    background = null
                },
                {
                    setImageBitmap(null)
                }
            )
        }

    override fun applyConstraints(context: Context, set: ConstraintSet) = Unit

    /**
     * The success callback runs before the animations start, and the animations are skipped when
     * view is null.
     */
    override fun addView(context: Context, doOnSuccess: () -> Unit) {
        doOnSuccess()
        view?.startAnimations(animation)
    }

    override fun onResume() = Unit

    override fun onDisappear() = Unit

    override fun onPause() = Unit

    override fun onAppear() = Unit

    /**
     * The cancel uses the same imageUrl that was passed to load, so both calls refer to one
     * request.
     */
    override fun removeView() {
        imageLoader.cancel(imageUrl)
        view?.let {
            BillboardUtils.removeForegroundPlaceholder(it)
        }
    }

}
