/*
 * Bundles four no-argument actions behind one Function0 and picks the action by classId on each
 * invoke. Id 0 sets system bar appearance, id 1 returns a size or Integer.MAX_VALUE, id 2 negates
 * the flag for a callback, and every other id requests picture-in-picture.
 */
package app.sydabex.com

import android.app.Activity
import android.app.PictureInPictureParams
import android.util.Rational
import androidx.core.view.WindowInsetsControllerCompat

/** Shared no-argument lambda holder; [classId] selects which body runs. */
class MainActivityLambda0(
    private val `value`: Any?,
    private val arg: Boolean,
    private val classId: Int
) : Function0<Any?> {

    /**
     * Builds the same object as the primary constructor; only the parameter order differs.
     */
    constructor(arg: Boolean, `value`: Any?, classId: Int) : this(`value`, arg, classId)

    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                // Light system bars when the dark theme flag is off
                val mainActivity = `value` as MainActivity
                val window = mainActivity.getWindow()
                val decorView = mainActivity.getWindow().getDecorView()
                // The compat controller picks the insets controller for the running SDK.
                val windowInsetsControllerCompatImpl = WindowInsetsControllerCompat(window, decorView)
                // Both bars share the negated flag, so arg true turns light appearance off for the
                // status and navigation bars alike.
                val z = !arg
                windowInsetsControllerCompatImpl.setAppearanceLightStatusBars(z)
                windowInsetsControllerCompatImpl.setAppearanceLightNavigationBars(z)
                Unit
            }

            1 -> {
                // The list cast runs only when arg is false; an empty list yields 0.
                if (arg) Integer.MAX_VALUE else (`value` as List<*>).size
            }

            2 -> {
                (`value` as Function1<Boolean, Any?>).invoke(!arg)
                Unit
            }

            else -> {
                // Nothing happens unless arg is true and value is a non-null Activity.
                if (arg) {
                    val activity = `value` as Activity?
                    if (activity != null) {
                        try {
                            activity.enterPictureInPictureMode(
                                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()
                            )
                        } catch (th: Throwable) {
                            // The Result is built and dropped, so a failure never escapes and
                            // invoke still returns Unit.
                            Result.failure<Unit>(th)
                        }
                    }
                }
                Unit
            }
        }
    }
}
