/*
 * Builds a native ad card from plain Android views and hands those views to the Tapsell mediation
 * SDK to fill and display. Every child view is created and nested into the card and container
 * while the object is constructed, so showAd only binds views that already exist. requestAd queues
 * a load for the zone on the SDK executor, showAd registers the slots and dispatches the show, and
 * destroyAd queues a teardown for an ad id. restyle recolors the same views in place and can be
 * called again at any time.
 */
package app.sydabex.com.core.ads

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import app.sydabex.com.R

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.internal.AdCallbackAction
import ir.tapsell.mediation.internal.DispatchLambda3
import ir.tapsell.mediation.internal.RequestLambda

/**
 * Native ad shown as an inline card with a forced RTL layout.
 * The SDK fills the provided logo/title/description/cta views; restyle() applies the palette.
 */
class NativeAd(
    activity: Activity,
    request: InlineAdRequest,
    var style: InlineAdStyle,
    listener: InlineAdListener,
) : InlineAd(activity, request, listener) {

    val density = activity.resources.displayMetrics.density
    /**
     * Truncates toward zero: at density 2.75, dp(12) is 33.0 and gives 33, and at density 1.5,
     * dp(1) gives 1.
     */
    fun dp(v: Int) = (v * density).toInt()

    // A font that fails to load falls back to the default typeface.
    private val regular: Typeface? = runCatching { ResourcesCompat.getFont(activity, R.font.iranyekanx_regular) }.getOrNull()
    private val bold: Typeface? = runCatching { ResourcesCompat.getFont(activity, R.font.iranyekanx_bold) }.getOrNull()

    val logo = ImageView(activity).apply { scaleType = ImageView.ScaleType.CENTER_CROP; importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO; clipToOutline = true }
    val adTag = label(10f, bold).apply { text = "تبلیغ" }
    val title = label(14f, bold)
    val description = label(12f, regular)
    /**
     * The minimum sizes are zeroed so the borderless style's default minimums cannot override the
     * 34dp height given at layout time or the 14dp side padding.
     */
    val cta = Button(activity, null, android.R.attr.borderlessButtonStyle).apply { isAllCaps = false; textSize = 12f; minHeight = 0; minimumHeight = 0; minWidth = 0; minimumWidth = 0; maxLines = 1; typeface = bold; setPadding(dp(14), 0, dp(14), 0) }

    val card = LinearLayout(activity).apply {
        orientation = LinearLayout.HORIZONTAL; layoutDirection = View.LAYOUT_DIRECTION_RTL; gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), dp(12), dp(12), dp(12))
        addView(logo, LinearLayout.LayoutParams(dp(52), dp(52)))
        addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            // The -1 and -2 values are MATCH_PARENT and WRAP_CONTENT.
            addView(adTag, LinearLayout.LayoutParams(-1, -2))
            addView(title, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(1) })
            addView(description, LinearLayout.LayoutParams(-1, -2).apply { topMargin = dp(2) })
        }, LinearLayout.LayoutParams(0, -2, 1f).apply { marginStart = dp(12); marginEnd = dp(10) })
        addView(cta, LinearLayout.LayoutParams(-2, dp(34)))
    }

    val container = NativeAdViewContainer(activity, null, 0, 0).apply { addView(card, FrameLayout.LayoutParams(-1, -2)) }

    init {
        // Kotlin runs property initializers in declaration order before this block, so every view
        // restyle touches already exists.
        restyle(style)
        // Logs the first non-empty layout of the card, then stops listening.
        container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val width = right - left
                // The nested checks keep the listener attached through passes where the width or
                // height is zero, such as while the slot is still collapsed.
                if (width > 0) {
                    val height = bottom - top
                    if (height > 0) {
                        Log.d("TapsellAds", "Native card for zone " + request.zoneId + " laid out " + width + "x" + height + ", shown=" + v.isShown)
                        v.removeOnLayoutChangeListener(this)
                    }
                }
            }
        })
    }

    /**
     * Produces single-line text ellipsized at the end. Start alignment follows the inherited RTL
     * direction, so the text sits at the right edge.
     */
    fun label(sp: Float, f: Typeface?) = TextView(activity).apply { textSize = sp; typeface = f; maxLines = 1; ellipsize = TextUtils.TruncateAt.END; textAlignment = View.TEXT_ALIGNMENT_VIEW_START }

    override val view: View
        get() = container

    override fun destroyAd(adId: String) {
        // The teardown runs asynchronously on the SDK executor after this method returns.
        TapsellUtils.cpuExecutor(AdCallbackAction(adId, 4))
    }

    override fun requestAd(listener: InlineAdLoadListener) {
        val zoneId = request.zoneId
        // When this check fails, the request counts as a failed attempt.
        if (TapsellAdNetwork.canRequest(zoneId)) {
            // Returning here keeps skipRequest from also running once a request is queued.
            TapsellUtils.cpuExecutor(RequestLambda(zoneId, 1, listener))
            return
        }
        TapsellAdNetwork.skipRequest("native ad request", listener)
    }

    @Throws(TapsellException::class)
    override fun showAd(adId: String) {
        // Each view is checked through the wrapper before it is assigned. A TapsellException from
        // these checks leaves showAd before anything is dispatched or reported.
        val wrapped = NativeAdView(container)
        with(wrapped) { logo.checkParentView() }; wrapped.logoView = logo
        with(wrapped) { title.checkParentView() }; wrapped.titleView = title
        with(wrapped) { description.checkParentView() }; wrapped.descriptionView = description
        with(wrapped) { cta.checkParentView() }; wrapped.ctaButtonView = cta
        // A show that fails later hides the slot, which is then released.
        val showListener = object : AdStateListener {
            override fun onAdImpression() = Unit
            override fun onAdFailed(reason: String) {
                Log.d("TapsellAds", "Native ad $adId for zone ${request.zoneId} failed: $reason")
                onMain { report(InlineAdState.Failed) }
            }
        }
        // The dispatch is asynchronous, so Shown is reported immediately. A later failure arrives
        // through onAdFailed, which moves to the main thread before reporting Failed.
        TapsellUtils.cpuExecutor(DispatchLambda3(adId, NativeAdView(wrapped), activity, showListener, 14))
        report(InlineAdState.Shown)
    }

    override fun restyle(style: InlineAdStyle) {
        // Storing the style keeps the public property in step with the last palette applied.
        this.style = style
        // New drawables are created on each call, so earlier backgrounds are replaced rather than
        // mutated.
        card.background = GradientDrawable().apply { setColor(style.surface); cornerRadius = style.cornerRadiusPx }
        logo.background = GradientDrawable().apply { setColor(style.placeholder); cornerRadius = dp(12).toFloat() }
        adTag.setTextColor(style.accent); title.setTextColor(style.text); description.setTextColor(style.muted)
        cta.setTextColor(style.onAccent)
        // A 999px radius exceeds half the button's 34dp height at common densities, which gives it
        // pill-shaped ends.
        cta.background = GradientDrawable().apply { setColor(style.accent); cornerRadius = 999f }
    }
}
