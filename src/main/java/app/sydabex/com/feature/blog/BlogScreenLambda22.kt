/*
 * Reads the window's current light-appearance flags for its system bars before changing them, so
 * the returned onDispose object can put them back when the effect leaves composition. Variant 0
 * records only the status-bar flag and turns it off when enabled is true. Every other variant
 * records both the status-bar and navigation-bar flags and sets both to enabled. The view's
 * context must be an Activity, or the cast throws ClassCastException.
 */
package app.sydabex.com.feature.blog

import android.app.Activity
import android.view.View
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.math.MathUtils
import app.sydabex.com.feature.collection.CollectionScreenLambda9Lambda8OnDispose1
import ir.tapsell.sdk.tpslav

/**
 * DisposableEffect bodies that change the system bar appearance and hand back
 * an onDispose result that restores the previous appearance.
 * [variant] selects which body runs.
 */
class BlogScreenLambda22(
    val view: View,
    val variant: Int,
    val enabled: Boolean,
) : (DisposableEffectScope) -> Any {

    override fun invoke(scope: DisposableEffectScope): Any {
        when (variant) {
            0 -> {
                val context = view.context
                val window = (context as Activity).window
                val controller = tpslav(window, view)
                // The flag is captured before any setter runs, so the restore object gets the
                // value from before this effect.
                val appearanceLightStatusBars = (controller.tpsla as MathUtils).isAppearanceLightStatusBars()
                // Force dark status bar icons while enabled
                if (enabled) {
                    controller.setAppearanceLightStatusBars(false)
                }
                return BlogDetailScreenOnDispose(controller, appearanceLightStatusBars)
            }
            else -> {
                val context = view.context
                val window = (context as Activity).window
                val controller = tpslav(window, view)
                val impl = controller.tpsla as MathUtils
                // Both old values are read before either setter runs, and are passed to the
                // restore object in the same order, status bar first.
                val appearanceLightStatusBars = impl.isAppearanceLightStatusBars()
                val appearanceLightNavigationBars = impl.isAppearanceLightNavigationBars()
                controller.setAppearanceLightStatusBars(enabled)
                controller.setAppearanceLightNavigationBars(enabled)
                return CollectionScreenLambda9Lambda8OnDispose1(
                    controller,
                    appearanceLightStatusBars,
                    appearanceLightNavigationBars,
                )
            }
        }
    }
}
