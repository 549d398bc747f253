/*
 * A callback that asks the given linear progress drawable to redraw itself.
 */
package ir.tapsell.mediation.billboard.internal

internal class LinearDrawableInvalidator(private val drawable: LinearProgressDrawable) : Function0<Unit> {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}
