/*
 * Records the widgets of a native ad and the container they must sit inside. checkParentView is a
 * member extension, so it can only be called on a View in a scope where a NativeAdView is the
 * receiver.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import ir.tapsell.mediation.core.internal.TapsellException

class NativeAdView(@JvmField val container: NativeAdViewContainer) {
    /**
     * The copy shares the same container and points at the same widget objects as the source.
     */
    constructor(view: NativeAdView) : this(view.container) {
        ctaButtonView = view.ctaButtonView
        titleView = view.titleView
        logoView = view.logoView
        descriptionView = view.descriptionView
    }

    @JvmField
    var ctaButtonView: Button? = null

    @JvmField
    var titleView: TextView? = null

    @JvmField
    var logoView: ImageView? = null

    @JvmField
    var descriptionView: TextView? = null

    // Walks up the view hierarchy and throws if the container is never reached.
    @Throws(TapsellException::class)
    fun View.checkParentView() {
        // The check climbs one parent per call and succeeds once a direct parent is the container.
        // As soon as a parent is not a ViewGroup (for example a null parent, or the root's
        // non-ViewGroup parent), the safe cast yields null and the exception is thrown.
        if (container != parent) {
            (parent as? ViewGroup)?.checkParentView() ?: throw TapsellException(
                "Illegal view was provided. All native view widgets must be inside the provided 'NativeAdViewContainer'"
            )
        }
    }
}
