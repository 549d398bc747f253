/*
 * Combines two unrelated behaviours, chosen by which public constructor builds the object. The
 * first sends an Int on to a callback, with a haptic tap when the value differs from threshold.
 * The second finds the dialog window above a view and the activity behind another view's context.
 * It copies the activity's light status and navigation bar setting onto the dialog and clips the
 * dialog content by threshold pixels from the top. It returns a value built from the content view
 * and its layout listener.
 */
package app.sydabex.com.feature.archive

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.Window

import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.math.MathUtils
import androidx.core.view.WindowInsetsControllerCompat
import androidx.datastore.core.AtomicInt
import androidx.navigation.compose.`NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`

import app.sydabex.com.feature.home.HomeScreenKtExternalSyntheticLambda0
import app.sydabex.com.ui.components.AppModalBottomSheetKtExternalSyntheticLambda4
import app.sydabex.com.ui.haptics.AppHaptics

/**
 * classId selects the branch in invoke. Each public constructor fills first and second with that
 * branch's objects.
 */
class ArchiveScreenKtExternalSyntheticLambda18 private constructor(
    val classId: Int,
    val threshold: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    constructor(threshold: Int, haptics: AppHaptics, callback: Function1<Int, Unit>) : this(
        0,
        threshold,
        haptics,
        callback,
    )

    constructor(view: View?, view1: View?, threshold: Int) : this(
        1,
        threshold,
        view,
        view1,
    )

    /**
     * A wrong argument type for the chosen branch fails its cast with a ClassCastException.
     */
    override fun invoke(p: Any?): Any? {
        return when (classId) {
            0 -> {
                val integer = p as Int
                // With threshold 2, a value of 3 taps and a value of 2 does not. The callback
                // receives the value in both cases.
                if (integer != threshold) {
                    (first as AppHaptics).tap()
                }
                (second as Function1<Int, Unit>).invoke(integer)
                Unit
            }

            else -> {
                // Walks upward from the first view's parent. Each step comes from
                // HomeScreenKtExternalSyntheticLambda0(28), and the sequence ends when that step
                // yields null.
                val sequence = generateSequence(
                    (first as View).parent,
                    HomeScreenKtExternalSyntheticLambda0(28),
                )
                // Keeps the nearest DialogWindowProvider in that chain, or null if there is none.
                val provider = sequence.filterIsInstance<DialogWindowProvider>().firstOrNull()
                var context: Context = (second as View).context
                var activity: Activity? = null
                // Unwraps ContextWrapper layers until it reaches an Activity. A context that is
                // neither an Activity nor a ContextWrapper ends the search with no activity.
                while (true) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    if (context !is ContextWrapper) {
                        activity = null
                        break
                    }
                    context = context.baseContext
                }
                val window: Window? = activity?.window
                val dialogWindow: Window? = provider?.window
                // The bar appearance is copied only when both windows were found, so a missing
                // dialog or activity leaves the dialog's bars as they are.
                if (dialogWindow != null && window != null) window.decorView.let { decorView ->
                    val ai = AtomicInt(decorView)
                    // The API level picks the WindowInsetsControllerCompat implementation: Impl35
                    // from 35, Impl30 from 30 and Impl26 below that.
                    val sdk = Build.VERSION.SDK_INT
                    val utils: MathUtils =
                        when {
                            sdk >= 35 -> WindowInsetsControllerCompat.Impl35(window, ai)
                            sdk >= 30 -> WindowInsetsControllerCompat.Impl30(window, ai)
                            else -> WindowInsetsControllerCompat.Impl26(window, ai)
                        }
                    dialogWindow.decorView.let { decorView1 ->
                        val ai1 = AtomicInt(decorView1)
                        val sdk1 = Build.VERSION.SDK_INT
                        val utils1: MathUtils =
                            when {
                                sdk1 >= 35 -> WindowInsetsControllerCompat.Impl35(
                                    dialogWindow,
                                    ai1
                                )
                                sdk1 >= 30 -> WindowInsetsControllerCompat.Impl30(
                                    dialogWindow,
                                    ai1
                                )
                                else -> WindowInsetsControllerCompat.Impl26(dialogWindow, ai1)
                            }
                        // The activity window's light or dark bar flags are copied onto the dialog
                        // window, so both show the same bar style.
                        utils1.setAppearanceLightStatusBars(utils.isAppearanceLightStatusBars)
                        utils1.setAppearanceLightNavigationBars(utils.isAppearanceLightNavigationBars)
                    }
                }
                // Without a dialog window this is null, and the clipping below is skipped.
                val view: View? = dialogWindow?.decorView?.findViewById(android.R.id.content)
                val i = threshold
                val lambda1 = AppModalBottomSheetKtExternalSyntheticLambda4(i)
                if (view != null) {
                    // Only pixels at threshold and below stay visible. With threshold 48 on an
                    // 800-pixel-tall view, the visible rect is (0, 48, width, 800).
                    view.clipBounds = Rect(0, i, view.width, view.height)
                    view.addOnLayoutChangeListener(lambda1)
                }
                // The result receives the content view, which may be null, along with 18 and the
                // same listener added above.
                `NavHostKt$NavHost$27$1$invoke$$inlined$onDispose$1`(view, 18, lambda1)
            }
        }
    }
}
