/*
 * A callable that empties the given banner container when invoked; every error code removes all
 * child views the same way.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class BannerContainerClearer(
    private val container: BannerContainer,
    private val error: Int
) : () -> Unit {

    override fun invoke() {
        when (error) {
            0 -> container.removeAllViews()
            else -> container.removeAllViews()
        }
    }
}
