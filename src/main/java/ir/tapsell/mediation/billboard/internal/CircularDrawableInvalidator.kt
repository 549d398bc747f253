/*
 * A callback that asks the given circular progress drawable to redraw itself.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularDrawableInvalidator(private val drawable: CircularProgressDrawable) : Function0<Unit> {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}
