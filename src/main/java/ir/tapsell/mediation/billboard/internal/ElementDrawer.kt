/*
 * Builds billboard elements as child views of a ConstraintLayout, lays them out from their size
 * and position specs, and schedules when each appears and disappears. drawElements clears the
 * root, creates each element's view with its tagCode as view id and adds it as a child. It then
 * calls applyConstraints once for the whole list, and only after that hands appear and disappear
 * callbacks to TriggerResolver, keyed by ad id and a TaggedElement. applyConstraints copies the
 * root's current constraints into a ConstraintSet and rewrites each element's entry. For the
 * current orientation it sets size, ratio, padding, visibility and side anchors, then applies the
 * set back to the root.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.size.DimensionRatio
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerResolver
import ir.tapsell.mediation.billboard.ad.element.Element
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ElementDrawer(
    private val context: Context,
    private val triggerResolver: TriggerResolver,
) {

    /**
     * A null root does nothing. Views must exist as children with their ids before constraints are
     * applied, because ConstraintSet entries reach views only through their ids.
     */
    fun drawElements(root: ConstraintLayout?, elements: ArrayList<Element>) {
        root?.let { constraintLayout ->
            constraintLayout.removeAllViews()
            for (element in elements) {
                val view = element.createView(context)
                // The view id is the element's tagCode, so constraints keyed by tagCode below, and
                // anchors from other elements, land on this view.
                view?.id = element.tagCode
                // Stored even when null; applyConstraints then skips the size block for this
                // element but still connects and shows or hides its tagCode.
                element.view = view
                element.setOnClickListener(context)
                view?.let {
                    // Zero-by-zero params are placeholders; the real size comes from the
                    // ConstraintSet in applyConstraints.
                    constraintLayout.addView(it, ConstraintLayout.LayoutParams(0, 0))
                }
            }

            // Runs after every view is added, since an element may be anchored to any sibling,
            // including one later in the list.
            applyConstraints(constraintLayout, elements)

            for (element in elements) {
                Tlog.trace(
                    "Billboard",
                    "Draw",
                    "Drawing element.",
                    "Type" to element.type,
                    "Tag" to element.tag,
                )
                // The appear callback is scheduled for every element, whether or not a disappear
                // time exists.
                triggerResolver.schedule(
                    triggerTime = element.appearTime,
                    adId = element.adId,
                    state = TaggedElement(element.tag),
                ) {
                    element.appearView(context)
                }
                // A null disappearTime hits continue before schedule is called, so no disappear
                // callback is set and the loop moves to the next element.
                triggerResolver.schedule(
                    triggerTime = element.disappearTime ?: continue,
                    adId = element.adId,
                    state = TaggedElement(element.tag),
                ) {
                    element.disappearView()
                }
            }
        }
    }
    /**
     * Orientation is read at call time, so the same elements get their landscape specs in
     * landscape and their portrait specs in every other orientation.
     */
    fun applyConstraints(root: ConstraintLayout, elements: ArrayList<Element>) {
        val constraints = ConstraintSet()
        // Cloning keeps the constraints of any child not in elements; only listed tagCodes are
        // rewritten.
        constraints.clone(root)
        for (element in elements) {
            val tagCode = element.tagCode
            // Clearing drops earlier constraints for this id so a repeated call does not stack old
            // anchors with new ones.
            constraints.clear(tagCode)
            element.view?.let { view ->
                val pattern = DimensionRatio.pattern
                val size = element.size

                val deviceSize = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    size.landscape
                } else {
                    size.portrait
                }

                val width = deviceSize.width
                val height = deviceSize.height

                // With no width or height given, both become 0 (match constraint), so the size
                // comes entirely from the anchors.
                if (width == null && height == null) {
                    constraints.constrainWidth(view.id, 0)
                    constraints.constrainHeight(view.id, 0)
                }
                height?.let {
                    when (it) {
                        // In ConstraintSet a size of 0 means match constraint, stretching between
                        // the anchored sides.
                        DimensionSizeConstant.MATCH_CONSTRAINT -> constraints.constrainHeight(view.id, 0)
                        is DimensionSize.Exact -> constraints.constrainHeight(view.id, context.dpToPx(it.amount))

                        is DimensionSize.Percentage -> {
                            val value = it.amount
                            // Only values strictly between 0 and 1 are accepted, e.g. 0.5 gives
                            // half the parent height. Values such as 0, 1 or 50 are logged and
                            // fall back to match constraint.
                            if (value < 1 && value > 0) {
                                constraints.constrainPercentHeight(view.id, value)
                            } else {
                                Tlog.error(
                                    "Billboard",
                                    "Draw",
                                    "Invalid value was provided for element size.",
                                    "Value" to value,
                                )
                                constraints.constrainHeight(view.id, 0)
                            }
                        }

                        // WRAP_CONTENT sizes the view from its own content.
                        DimensionSizeConstant.WRAP_CONTENT -> constraints.constrainHeight(view.id, ConstraintSet.WRAP_CONTENT)
                    }
                }

                // Width follows the same rules as height: Exact amounts go through dpToPx, and
                // percentages outside the open range 0 to 1 fall back to match constraint.
                width?.let {
                    when (it) {
                        DimensionSizeConstant.MATCH_CONSTRAINT -> constraints.constrainWidth(view.id, 0)
                        is DimensionSize.Exact -> constraints.constrainWidth(view.id, context.dpToPx(it.amount))

                        is DimensionSize.Percentage -> {
                            val value = it.amount
                            if (value < 1 && value > 0) {
                                constraints.constrainPercentWidth(view.id, value)
                            } else {
                                Tlog.error(
                                    "Billboard",
                                    "Draw",
                                    "Invalid value was provided for element size.",
                                    "Value" to value,
                                )
                                constraints.constrainWidth(view.id, 0)
                            }
                        }

                        DimensionSizeConstant.WRAP_CONTENT -> constraints.constrainWidth(view.id, ConstraintSet.WRAP_CONTENT)
                    }
                }

                // A ratio is set only when it matches DimensionRatio.pattern. Otherwise it is
                // logged and ignored, leaving the sizes above unchanged. ConstraintLayout uses a
                // ratio only when at least one side is 0.
                deviceSize.dimensionRatio?.let { ratio ->
                    if (pattern.matches(ratio)) {
                        constraints.setDimensionRatio(view.id, ratio)
                    } else {
                        Tlog.error(
                            "Billboard",
                            "Draw",
                            "Invalid dimension ratio was provided for element size.",
                            "Value" to ratio,
                        )
                    }
                }

                // Padding goes onto the view itself, not into the ConstraintSet, and its values
                // reach setPadding without passing through dpToPx.
                deviceSize.padding?.let { padding ->
                    view.setPadding(padding.left, padding.top, padding.right, padding.bottom)
                }
            }

            // Element-specific constraints run after the generic size settings, so they can
            // override them, and before visibility and anchors are set.
            element.applyConstraints(context, constraints)

            // INVISIBLE rather than GONE keeps the view's space, so elements anchored to it stay
            // where they would be if it were shown.
            if (!element.isShownFor(context)) {
                constraints.setVisibility(element.tagCode, View.INVISIBLE)
            } else {
                constraints.setVisibility(element.tagCode, View.VISIBLE)
            }

            val marginWrapper = element.position

            // Anchors and margins are chosen per orientation in the same way as the size spec.
            val deviceMargin = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                marginWrapper.landscape
            } else {
                marginWrapper.portrait
            }

            // A side anchored to "PAGE" is attached to the parent layout.
            var tmp = deviceMargin.left
            // Any tag other than PAGE is turned into a view id with BillboardUtils.sumCharCodes.
            // elementSide.ref picks the target's side, and the margin goes through dpToPx.
            tmp?.let { margin ->
                constraints.connect(
                    element.tagCode,
                    ConstraintSet.LEFT,
                    if (margin.elementTag == "PAGE") ConstraintSet.PARENT_ID else BillboardUtils.sumCharCodes(margin.elementTag),
                    margin.elementSide.ref,
                    context.dpToPx(margin.margin)
                )
            } ?: run {
                // Without horizontal anchors the element is centered horizontally in the parent.
                if (deviceMargin.right == null) {
                    // Reached only when both left and right are null; with just a right anchor, no
                    // left constraint is added.
                    constraints.connect(
                        element.tagCode,
                        ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.LEFT
                    )
                    constraints.connect(
                        element.tagCode,
                        ConstraintSet.RIGHT,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.RIGHT
                    )
                }
            }
            // The right anchor is added independently; with both left and right set,
            // ConstraintLayout places the view between them.
            tmp = deviceMargin.right
            tmp?.let { margin ->
                constraints.connect(
                    element.tagCode,
                    ConstraintSet.RIGHT,
                    if (margin.elementTag == "PAGE") ConstraintSet.PARENT_ID else BillboardUtils.sumCharCodes(margin.elementTag),
                    margin.elementSide.ref,
                    context.dpToPx(margin.margin)
                )
            }
            // Top anchors use the same target and margin rules as left.
            tmp = deviceMargin.top
            tmp?.let { margin ->
                constraints.connect(
                    element.tagCode,
                    ConstraintSet.TOP,
                    if (margin.elementTag == "PAGE") ConstraintSet.PARENT_ID else BillboardUtils.sumCharCodes(margin.elementTag),
                    margin.elementSide.ref,
                    context.dpToPx(margin.margin)
                )
            } ?: run {
                // Without vertical anchors the element is centered vertically in the parent.
                if (deviceMargin.bottom == null) {
                    // Reached only when both top and bottom are null, which centers the view
                    // vertically in the parent.
                    constraints.connect(
                        element.tagCode,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    constraints.connect(
                        element.tagCode,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
            }
            // The bottom anchor is added independently; with top and bottom both set, the view
            // sits between them.
            tmp = deviceMargin.bottom
            tmp?.let { margin ->
                constraints.connect(
                    element.tagCode,
                    ConstraintSet.BOTTOM,
                    if (margin.elementTag == "PAGE") ConstraintSet.PARENT_ID else BillboardUtils.sumCharCodes(margin.elementTag),
                    margin.elementSide.ref,
                    context.dpToPx(margin.margin)
                )
            }
        }

        // All rewritten constraints are written to the children in one pass, after every element
        // is processed, so anchors between elements resolve together.
        constraints.applyTo(root)
        // Clearing the layout's stored ConstraintSet keeps an older set from being applied over
        // these constraints on a later layout pass.
        root.setConstraintSet(null)
        // Requests a new measure and layout so the new sizes and anchors take effect.
        root.requestLayout()
    }
}
