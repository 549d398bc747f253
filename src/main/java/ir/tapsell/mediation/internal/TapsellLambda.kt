package ir.tapsell.mediation.internal

import android.app.Activity
import android.os.Bundle
import android.util.Log

import androidx.compose.foundation.text.DefaultCursorThickness
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.`LegacyTextFieldState$onValueChange$1`
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.CursorAnimationState
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.billboard.internal.AdResponseCallback
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.sdk.AdListeners
import ir.tapsell.sdk.AdStateListener2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * One Function1 whose work is chosen by classId. Fields first to fifth are cast per branch, so a
 * mismatched argument fails with ClassCastException when invoked, not when built.
 */
@Suppress("ClassName")
internal class TapsellLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?, 
    val fifth: Any?,
    val classId: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Branch 3. The tag goes into third and the properties into fourth, matching the casts there.
     */
    constructor(layout: PopupLayout, function: (() -> Unit)?, properties: PopupProperties, tag: String,
                direction: LayoutDirection):
            this(classId = 3, first = layout, second = function, third = tag, fourth = properties, fifth = direction)

    /**
     * Any classId outside 0 to 4 falls to the else branch, so 5 reaches the native-ad code.
     */
    constructor(adMediator: AdMediator, adId: String, adView: NativeAdView, activity: Activity,
                listener: AdListeners.NativeAdListener):
            this(classId = 5, first = adMediator, second = adView, third = adId, fourth = activity, fifth = listener)

    /**
     * Branches 0 and else ignore p1. The others cast it to their own receiver type.
     */
    override fun invoke(p1 :Any?): Any? {
        return when (classId) {
            //adbanner
            0 -> {
        val rootView = second as BannerContainer
        rootView.apply {
        // The log warns that existing children will be removed. That work is posted through
        // uiExecutor.
        if (childCount > 0) {
            Log.w("Tapsell", "Provided ad container cannot contain any child views. The views will be removed.")
            TapsellUtils.uiExecutor(LambdaDispatcher(rootView, 27))
        }
    }

    val showHandler = first as AdMediator
    val showHandler1 = showHandler.showHandler
    val adId = third as String
    val mainActivity = fourth as Activity
    // Null when the id was already shown or is unknown. Otherwise the id is now marked shown, so
    // showing it again fails.
    val loadInfo =
        showHandler1.findAdFillInfo(adId, fifth as AdStateListener2)
    loadInfo?.let {
        // Throws TapsellException when the adapter is not available.
        val theAdapter = showHandler1.getAdapter(it.adNetworkName, it.type)
        // A non-banner adapter is skipped without notice, though the id is already marked shown.
        if (theAdapter is BannerAdapter) {
            val options = when (val options = loadInfo.options) {
                is AdOptions.Banner -> options
                else -> null
            }
            val bannerAdShowRequest =
                BannerAdShowRequest(it, fifth, showHandler1.reportManager)
            theAdapter.showAd(it.id, rootView, mainActivity, bannerAdShowRequest)
        }
    }
    return Unit
}
            //textfield cursor
            1 -> {
        (p1 as LayoutNodeDrawScope).run {
        // Content is drawn first so the cursor lies over the text.
        drawContent()
        val floatValue = (first as CursorAnimationState).cursorAlpha
        // Zero alpha draws nothing.
        if (floatValue != 0f) {
        val value = third as TextFieldValue
        val i1 = value.selection.start
        // The selection is in original offsets, but the layout holds transformed text, so map
        // before asking for the rect.
        val j = (second as OffsetMapping).originalToTransformed(i1)

        // With no layout yet, an empty rect at the origin is used.
        val cursorRect = (fourth as LegacyTextFieldState).layoutResult?.value?.getCursorRect(j)
        ?: Rect(0f, 0f, 0f, 0f)

        val cursorWidth = DefaultCursorThickness.toPx()

        // Center the line on the cursor position, kept inside the drawing bounds
        val cursorWidthInt = cursorWidth / 2
        // For example, width 2px and canvas 100px. A cursor at 99 gives min(100, 99) = 99. A
        // cursor at 0 gives min(1, 99) = 1, held at least 1. The stroke never crosses an edge.
        val left = kotlin.math.min(
        cursorRect.left + cursorWidthInt,
        this.canvasDrawScope.size.width - cursorWidthInt
        )
        val x = left.coerceAtLeast(cursorWidthInt)
        val topLeft = Offset(x, cursorRect.top)

        // End point of the line
        val bottomLeft = Offset(x, cursorRect.bottom)

        // Draw the cursor
        val brush = fifth as SolidColor
        val canvas = this.canvasDrawScope.drawParams.canvas
            with(this.canvasDrawScope) {
                // Reuse the cached stroke paint, creating it on first use
                val paint = this.strokePaint ?: Paint().apply {
                    style = PaintingStyle.Stroke
                    this@with.strokePaint = this
                }

                // Colour comes from the brush, with the blink alpha applied.
                brush.applyTo(this.size, paint, floatValue)

                // The paint is cached on the draw scope and reused, so each setting is reset here
                // in case an earlier draw changed it.
                if (paint.colorFilter != null) {
                    paint.colorFilter = null
                }

                if (paint.blendMode != BlendMode.SrcOver) {
                    paint.blendMode = BlendMode.SrcOver
                }

                val platformPaint = paint.asFrameworkPaint()
                if (platformPaint.strokeWidth != cursorWidth) {
                    paint.strokeWidth = cursorWidth
                }

                if (platformPaint.strokeMiter != 4.0f) {
                    platformPaint.strokeMiter = 4.0f
                }
                if (paint.strokeCap != StrokeCap.Butt) {
                    paint.strokeCap = StrokeCap.Butt
                }
                if (paint.strokeJoin != StrokeJoin.Miter) {
                    paint.strokeJoin = StrokeJoin.Miter
                }

                if (!platformPaint.isFilterBitmap) {
                    paint.filterQuality = FilterQuality.Low
                }

                // A vertical line from the top of the cursor rect to its bottom at x.
                canvas.drawLine(topLeft, bottomLeft, paint)
            }
         }
        }
        return Unit
    }
            //TextfieldModifierNode
            2 -> (p1 as LegacyTextInputMethodRequest).apply {
        // Fields taken from the node are null when textInputModifierNode is null.
        val textInputModifierNode =
            (second as AndroidLegacyPlatformTextInputServiceAdapter).textInputModifierNode
        state = first as TextFieldValue
        imeOptions = third as ImeOptions
        onEditCommand = fourth as AdResponseCallback
        onImeActionPerformed = fifth as `LegacyTextFieldState$onValueChange$1`
        legacyTextFieldState = textInputModifierNode?.legacyTextFieldState
        textFieldSelectionManager = textInputModifierNode?.textFieldSelectionManager
        viewConfiguration = textInputModifierNode?.let {
            it.currentValueOf(LocalViewConfiguration)
        }
        return Unit
    }
            //popup window
            3 -> (p1 as DisposableEffectScope).run {
        val popupLayout: PopupLayout = first as PopupLayout
        with(popupLayout) {
            // Added when the effect starts. onDispose removes it, so each add pairs with one
            // removal.
            windowManager.addView(popupLayout, params)
            updateParameters((second as (() -> Unit)?), (fourth as PopupProperties),
                third as String, fifth as LayoutDirection)
            onDispose {
                // Composition is disposed before the view is removed. removeViewImmediate removes
                // it at once.
                disposeComposition()
                // Remove the window
                windowManager.removeViewImmediate(popupLayout)
            }
        }
    }
            //NavHost
            4 -> (p1 as NavBackStackEntry).let { entry ->
        first as Ref.BooleanRef
        first.element = true
        second as ArrayList<NavBackStackEntry>
        // Saved entries from the stored start index up to and including this entry go along with
        // it. The index then moves past it, so each is passed once. For example, start 2 and entry
        // at 4 give subList(2, 5), three entries, and the next start is 5.
        val indexOfBackStackEntry = second.indexOf(entry)
        val savedEntries = if (indexOfBackStackEntry != -1) {
            val savedEntryIds =
                third as Ref.IntRef
            val savedEntries =
                second.subList(savedEntryIds.element, indexOfBackStackEntry + 1)
            savedEntryIds.element = indexOfBackStackEntry + 1
            savedEntries
        } else {
            // An entry not in the list brings no saved entries.
            emptyList()
        }
        (fourth as NavHostController).addEntryToBackStack(entry.destination, fifth as Bundle?, entry, savedEntries)
        return Unit
    }
            //adnative
            else -> {
        val adMediator = first as AdMediator
        val sl =
            adMediator.showHandler
        val adId = third as String
        val adView = second as NativeAdView
        val mainActivity = fourth as Activity
        // Same rule as the banner path: a repeated or unknown id gives null.
        val loadInfo = sl.findAdFillInfo(adId, fifth as AdListeners.NativeAdListener)
        loadInfo?.let {
            val adapter = sl.getAdapter(it.adNetworkName, it.type)
            // A non-native adapter is skipped, and the id stays marked shown.
            if (adapter is NativeAdapter) {
                val options = when (val options = loadInfo.options) {
                    is AdOptions.Native -> options
                    else -> null
                }
                val nativeAdShowRequest =
                    NativeAdShowRequest(it, fifth, sl.reportManager)
                adapter.showAd(it.id, adView, mainActivity, nativeAdShowRequest)
            }
        }
        return Unit
     }
        }
    }
}
